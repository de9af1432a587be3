package com.cyleto.datingplatform.Utils;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Width of one grid column, for the adapters that size their images to it.
 */
public class PixcelUtil {

    /**
     * A third of the screen width, for the three-column grids.
     */
    public static int findScreenWidth(Activity activity) {
        return findScreenWidth(activity, 3);
    }

    public static int findScreenWidth(Activity activity, int columns) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels / columns;
    }
}
