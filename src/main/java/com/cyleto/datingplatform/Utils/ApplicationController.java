package com.cyleto.datingplatform.Utils;

import android.app.Application;
import android.graphics.Bitmap;
import android.location.Location;

import com.cyleto.datingplatform.Pojos.UserDetailPojoMyphotoItem;
import com.cyleto.datingplatform.Pojos.UserDetailPojoMyvideoItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds what the screens hand to each other: the last known location, the bitmap going to and
 * coming back from CropActivity, and the media lists of the profile being viewed.
 */
public class ApplicationController extends Application {

    public Location currentLocation;
    public Bitmap img;
    public Bitmap cropped;
    public List<UserDetailPojoMyphotoItem> photoListGloble = new ArrayList<>();
    public List<UserDetailPojoMyvideoItem> videoListGloble = new ArrayList<>();
}
