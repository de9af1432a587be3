/*
 * Lets a user edit a profile: relationship status, interests, public photos, private photos and
 * YouTube videos. The stored profile is loaded from PrefsUtil into a spinner and four grids, and
 * changes go to the server through ParseJSON. Photo upload runs as a chain: upload click, confirm
 * alert, storage permission, gallery or camera, optional quarter-size downscale, crop screen, JPEG
 * written under PrefsUtil.dirPath, upload, then a profile reload that refills one grid. The image
 * passes between these steps through ApplicationController's img and cropped fields, and its
 * privacy is carried in isPublicImage. Removals come from the adapters' remove callback, which
 * calls the server, or from MEDIA_REMOVE broadcasts, and the "View all" links stay visible only
 * above five items.
 */
package com.cyleto.datingplatform.Fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.cyleto.datingplatform.Activities.CropActivity;
import com.cyleto.datingplatform.Activities.ViewAllActivity;
import com.cyleto.datingplatform.Adapters.InterestGridAdapter;
import com.cyleto.datingplatform.Adapters.UserEditProfileAdapter;
import com.cyleto.datingplatform.ApiConfig.ApiUrl;
import com.cyleto.datingplatform.AsyncTaskUtil.ParseJSON;
import com.cyleto.datingplatform.Interfaces.OnDocumentUploadListener;
import com.cyleto.datingplatform.Interfaces.OnTabFinderValidation;
import com.cyleto.datingplatform.MainActivity;
import com.cyleto.datingplatform.Pojos.CommonPojo;
import com.cyleto.datingplatform.Pojos.InterestPojo;
import com.cyleto.datingplatform.Pojos.InterestPojoItem;
import com.cyleto.datingplatform.Pojos.UserDetailPojo;
import com.cyleto.datingplatform.Pojos.UserDetailPojoItem;
import com.cyleto.datingplatform.Pojos.UserDetailPojoMyinterestItem;
import com.cyleto.datingplatform.Pojos.UserDetailPojoMyphotoItem;
import com.cyleto.datingplatform.Pojos.UserDetailPojoMyvideoItem;
import com.cyleto.datingplatform.R;
import com.cyleto.datingplatform.Utils.ApplicationController;
import com.cyleto.datingplatform.Utils.BoldUtil;
import com.cyleto.datingplatform.Utils.PrefsUtil;
import com.cyleto.datingplatform.Utils.YoutubeUtil;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import static android.app.Activity.RESULT_OK;

/**
 * Implements the tab validation callbacks so a host can trigger the interests and relationship
 * save through tab2finder, and it handles clicks on the three "View all" links itself.
 */
@SuppressLint("ValidFragment")
public class EditPersonalInfoFragment extends Fragment implements OnTabFinderValidation,
        View.OnClickListener {

    /**
     * Grids for interests (5 columns) and for public photos, private photos and videos (3 columns
     * each), all set up in init.
     */
    private RecyclerView rvInterests, rvPhotos, rvPhotosPrivate, rvVideos;

    private InterestGridAdapter interestGridAdapter;
    private List<InterestPojoItem> interestPojoItemList;
    private UserDetailPojoItem userDetailPojoItem;
    /**
     * These three lists are the objects passed to the adapters in init, so the setup methods
     * refill them in place rather than assigning new lists, and every change to them is followed
     * by a notify call on the matching adapter.
     */
    public List<UserDetailPojoMyphotoItem> PHOTO_LIST = new ArrayList<>();
    public List<UserDetailPojoMyphotoItem> PHOTO_PRIVATE_LIST = new ArrayList<>();
    public List<UserDetailPojoMyvideoItem> VIDEO_LIST = new ArrayList<>();
    /**
     * Across this class an item at list index i is notified to its adapter as position i + 1, one
     * above the list index.
     */
    public UserEditProfileAdapter PHOTO_ADAPTER, PHOTO_PRIVATE_ADAPTER, VIDEO_ADAPTER;
    /**
     * Static, so they hold the links from whichever view hierarchy init ran on last;
     * updateViewAllStatus shows or hides them by flag.
     */
    public static TextView txtViewAllPhotos, txtViewAllPhotosPrivate, txtViewAllVideos;

    private Spinner sprRelationship;
    private Uri imageUri;
    /**
     * Request codes for startActivityForResult; 555 is used for the crop screen, and 45 and 46 for
     * the storage and camera permission requests.
     */
    private int PICK_FROM_CAMERA = 1, SELECT_PICTURE = 2;
    /**
     * Path of the picked image on older devices, and after savePicture the path of the JPEG that
     * serviceCallForAddPhoto uploads and then deletes.
     */
    private String selectedImagePath;

    /**
     * Set at upload-click time and read only after the picker, the crop screen and the server
     * reply, so it decides both the privacy value sent and which photo grid is rebuilt afterwards.
     */
    private boolean isPublicImage = true;
    private BroadcastReceiver receiver;
    private boolean isFromLogin;
    private OnDocumentUploadListener listener;
    private LinearLayout linlayPublicaImage, linlayPrivateImage, linlayVideoImage;

    /**
     * Built in onCreateView before init, because init hands it to the photo and video adapters.
     */
    private UserEditProfileAdapter.OnMediaRemoveListener mediaRemoveListener;

    public EditPersonalInfoFragment(){
    }

    /**
     * isFromLogin hides the three media sections, and it makes a successful save or upload end in
     * MainActivity. It is kept in the arguments, so a fragment that the system makes again
     * (rotation, process restore) through the no-argument constructor reads it back in
     * onCreateView.
     */
    @SuppressLint("ValidFragment")
    public EditPersonalInfoFragment(boolean isFromLogin){
        Bundle arguments = new Bundle();
        arguments.putBoolean("isFromLogin", isFromLogin);
        setArguments(arguments);
    }

    /**
     * Non-cancelable notice shown before any photo upload; only OK continues the chain, into the
     * storage permission check, while Cancel ends it with nothing picked.
     */
    private void preventAlertOfUploadPhoto(){
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCancelable(false);
        builder.setTitle(R.string.title_alert_of_photo_upload);
        builder.setMessage(R.string.msg_alert_of_photo_upload);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                checkStoragePermission();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Assigns both adapter listeners first, then init, then the three setup calls; init
        // creates the adapters the setups notify and loads userDetailPojoItem they read, so this
        // order cannot be swapped.
        View view = inflater.inflate(R.layout.fragment_edit_personal, container, false);
        isFromLogin = getArguments().getBoolean("isFromLogin");

        // Upload tile clicks from the adapters: a photo click records public or private in
        // isPublicImage before the chain starts, and any other click asks for a YouTube link
        // instead.
        listener = new OnDocumentUploadListener() {
            @Override
            public void onUploadClick(boolean isPhoto, int position, boolean isPrivate) {
                if(isPhoto){
                    if(isPrivate){
                        isPublicImage = false;
                    } else {
                        isPublicImage = true;
                    }
                    preventAlertOfUploadPhoto();
                } else {
                    openDialogForAddYoutubeVideoLink();
                }
            }
        };

        Log.e("EditPersonalInfoFrm","isFromLogin:"+isFromLogin);

        // The adapter's position is used unchanged as a list index to look up the media id in
        // serviceCallForRemoveMedia.
        mediaRemoveListener = new UserEditProfileAdapter.OnMediaRemoveListener() {
            @Override
            public void onPhotoRemove(int position, boolean isPrivate) {
                if(isPrivate){
                    serviceCallForRemoveMedia(position,true,true);
                }else {
                    Log.e("TAG", "MEDIA ID" + PHOTO_LIST.get(position).getImageid());
                    serviceCallForRemoveMedia(position, true, false);
                }
            }

            @Override
            public void onVideoRemove(int position) {
                Log.e("TAG","VIDEO REMOVE "+VIDEO_LIST.get(position).getImageid());
                serviceCallForRemoveMedia(position, false,false);
            }
        };

        init(view);
        setupPublicPhotos(userDetailPojoItem);
        setupPrivatePhotos(userDetailPojoItem);
        setupVideos(userDetailPojoItem);

        // Sign-up flow: all three media sections are hidden, leaving only relationship and
        // interests.
        if(isFromLogin){
            linlayPublicaImage.setVisibility(View.GONE);
            linlayPrivateImage.setVisibility(View.GONE);
            linlayVideoImage.setVisibility(View.GONE);
        }

        // Handles MEDIA_REMOVE broadcasts carrying a type of public, private or video and a media
        // id. It removes the first item with that id from the matching list and notifies its
        // adapter at index + 1; if no item matches, nothing is removed. It never shows a link, so
        // the "View all" link can only be hidden here, never shown.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String type = intent.getStringExtra("type");
                String id = intent.getStringExtra("id");

                if(type.equals("public")){
                    for(int i = 0; i < PHOTO_LIST.size(); i++){
                        if(id.equals(PHOTO_LIST.get(i).getImageid())){
                            PHOTO_LIST.remove(i);
                            PHOTO_ADAPTER.notifyItemRemoved(i + 1);
                            break;
                        }
                    }

                    // "View all" stays only while more than 5 items remain; the adapter's count is
                    // capped at 6 by isSetMax, so the list's own size decides.
                    if(PHOTO_LIST.size() <= 5){
                        updateViewAllStatus(0,false);
                    }

                }else if(type.equals("private")){
                    for(int i = 0; i < PHOTO_PRIVATE_LIST.size(); i++){
                        if(id.equals(PHOTO_PRIVATE_LIST.get(i).getImageid())){
                            PHOTO_PRIVATE_LIST.remove(i);
                            PHOTO_PRIVATE_ADAPTER.notifyItemRemoved(i + 1);
                            break;
                        }
                    }

                    if(PHOTO_PRIVATE_LIST.size() <= 5){
                        updateViewAllStatus(1,false);
                    }

                }else if(type.equals("video")) {

                    for (int i = 0; i < VIDEO_LIST.size(); i++) {
                        if (id.equals(VIDEO_LIST.get(i).getImageid())) {
                            VIDEO_LIST.remove(i);
                            VIDEO_ADAPTER.notifyItemRemoved(i + 1);
                            break;
                        }
                    }

                    if(VIDEO_LIST.size() <= 5){
                        updateViewAllStatus(2,false);
                    }

                }
            }
        };

        // Paired with the unregister in onDestroyView.
        getActivity().registerReceiver(receiver, new IntentFilter("MEDIA_REMOVE"));
        // The view is returned before the interest request started in init has answered; the
        // interest grid fills later, in that request's callback.
        return view;
    }

    @Override
    public void onDestroyView() {
        // Unregistered here rather than in onDestroy so each register in onCreateView has exactly
        // one unregister when its view goes away.
        getActivity().unregisterReceiver(receiver);
        super.onDestroyView();
    }

    /**
     * flag 0 is public photos, 1 private photos, 2 videos; isADd true makes the link visible,
     * false removes it from layout, and any other flag changes nothing.
     */
    public void updateViewAllStatus(int flag,boolean isADd){
        if(flag == 0){
            if(isADd){
                txtViewAllPhotos.setVisibility(View.VISIBLE);
            }else {
                txtViewAllPhotos.setVisibility(View.GONE);
            }
        }else if(flag == 1){
            if(isADd){
                txtViewAllPhotosPrivate.setVisibility(View.VISIBLE);
            }else {
                txtViewAllPhotosPrivate.setVisibility(View.GONE);
            }
        }else if(flag == 2){
            if(isADd){
                txtViewAllVideos.setVisibility(View.VISIBLE);
            }else {
                txtViewAllVideos.setVisibility(View.GONE);
            }
        }
    }

    private void init(View view) {

        // The profile saved in PrefsUtil is the source for the spinner, the media grids and,
        // later, the preselected interests.
        userDetailPojoItem = PrefsUtil.with(getActivity()).getProfileModel();
        sprRelationship = view.findViewById(R.id.sprRelationship);
        linlayPublicaImage = view.findViewById(R.id.linlayPublicaImage);
        linlayPrivateImage = view.findViewById(R.id.linlayPrivateImage);
        linlayVideoImage = view.findViewById(R.id.linlayVideoImage);
        String userRelationship = userDetailPojoItem.getRelationship();
        List<String> statusList = new ArrayList<>();
        statusList.add("Relationship status");
        statusList.add("Single");
        statusList.add("Taken");
        statusList.add("Open");
        statusList.add("Married");

        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout
                .simple_spinner_dropdown_item, statusList);
        sprRelationship.setAdapter(adapter);
        // equalsIgnoreCase matches stored values such as "single" to "Single"; a null or unknown
        // relationship matches nothing and leaves the spinner on the placeholder at index 0, which
        // isValidField rejects.
        try {
            for (int i = 0; i < statusList.size(); i++) {
                if (statusList.get(i).equalsIgnoreCase(userRelationship)) {
                    sprRelationship.setSelection(i);
                    break;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        rvInterests = view.findViewById(R.id.rvInterests);
        rvPhotos = view.findViewById(R.id.rvPhotos);
        rvPhotosPrivate = view.findViewById(R.id.rvPhotosPrivate);
        rvVideos = view.findViewById(R.id.rvVideos);

        txtViewAllPhotos = view.findViewById(R.id.txtViewAllPhotos);
        txtViewAllPhotosPrivate = view.findViewById(R.id.txtViewAllPhotosPrivate);
        txtViewAllVideos = view.findViewById(R.id.txtViewAllVideos);

        txtViewAllPhotos.setTypeface(BoldUtil.boldFace(getActivity()));
        txtViewAllPhotosPrivate.setTypeface(BoldUtil.boldFace(getActivity()));
        txtViewAllVideos.setTypeface(BoldUtil.boldFace(getActivity()));

        rvInterests.setLayoutManager(new GridLayoutManager(getActivity(), 5));
        rvPhotos.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        rvPhotosPrivate.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        rvVideos.setLayoutManager(new GridLayoutManager(getActivity(), 3));

        rvInterests.setNestedScrollingEnabled(false);
        rvPhotos.setNestedScrollingEnabled(false);
        rvPhotosPrivate.setNestedScrollingEnabled(false);
        rvVideos.setNestedScrollingEnabled(false);

        // The trailing true on the two photo adapters and isPrivatePhoto on the private one are
        // the only differences between the three adapters; all three share both listeners.
        PHOTO_ADAPTER = new UserEditProfileAdapter(getActivity(),PHOTO_LIST,listener,mediaRemoveListener,true);
        PHOTO_ADAPTER.isSetMax = true;

        PHOTO_PRIVATE_ADAPTER = new UserEditProfileAdapter(getActivity(),PHOTO_PRIVATE_LIST,listener,mediaRemoveListener,true);
        PHOTO_PRIVATE_ADAPTER.isSetMax = true;
        PHOTO_PRIVATE_ADAPTER.isPrivatePhoto = true;
        VIDEO_ADAPTER = new UserEditProfileAdapter(getActivity(),VIDEO_LIST,listener,mediaRemoveListener);
        VIDEO_ADAPTER.isSetMax = true;

        interestPojoItemList = new ArrayList<>();
        interestGridAdapter = new InterestGridAdapter(getActivity(), interestPojoItemList);
        rvInterests.setAdapter(interestGridAdapter);
        rvPhotos.setAdapter(PHOTO_ADAPTER);
        rvPhotosPrivate.setAdapter(PHOTO_PRIVATE_ADAPTER);
        rvVideos.setAdapter(VIDEO_ADAPTER);

        txtViewAllPhotos.setOnClickListener(this);
        txtViewAllPhotosPrivate.setOnClickListener(this);
        txtViewAllVideos.setOnClickListener(this);

        // Started last, once interestGridAdapter exists, because its callback fills
        // interestPojoItemList and notifies that adapter.
        serviceCallForGetInterestList();
    }

    /**
     * Rebuilds the public grid from the given profile. The link shows only for more than five
     * photos: six photos show "View all", five or fewer hide it.
     */
    private void setupPublicPhotos(UserDetailPojoItem userDetailPojoItem) {
        PHOTO_LIST.clear();
        if(userDetailPojoItem.getMyphoto().size() > 5){
            updateViewAllStatus(0,true);
        }else {
            updateViewAllStatus(0,false);
        }
        PHOTO_LIST.addAll(userDetailPojoItem.getMyphoto());
        PHOTO_ADAPTER.notifyDataSetChanged();
    }

    private void setupPrivatePhotos(UserDetailPojoItem userDetailPojoItem) {
        PHOTO_PRIVATE_LIST.clear();
        if(userDetailPojoItem.getMyprivatePhoto().size() > 5){
            updateViewAllStatus(1,true);
        }else {
            updateViewAllStatus(1,false);
        }
        PHOTO_PRIVATE_LIST.addAll(userDetailPojoItem.getMyprivatePhoto());
        PHOTO_PRIVATE_ADAPTER.notifyDataSetChanged();
    }

    /**
     * Same rule as the photo setups, but each item's video value is replaced by what
     * YoutubeUtil.videoId returns for it before it is added. This changes the profile's own item
     * objects, not copies made here.
     */
    private void setupVideos(UserDetailPojoItem userDetailPojoItem) {
        VIDEO_LIST.clear();

        if(userDetailPojoItem.getMyvideo().size() > 5){
            updateViewAllStatus(2,true);
        }else {
            updateViewAllStatus(2,false);
        }

        for (int i = 0; i < userDetailPojoItem.getMyvideo().size(); i++) {
            UserDetailPojoMyvideoItem myvideoItem = userDetailPojoItem.getMyvideo().get(i);
            myvideoItem.setVideo(YoutubeUtil.videoId(myvideoItem.getVideo()));
            VIDEO_LIST.add(myvideoItem);
        }
        VIDEO_ADAPTER.notifyDataSetChanged();
    }

    @Override
    public void tab1finder() {

    }

    @Override
    public void onClick(View v) {
        if (v == txtViewAllPhotos){
            Intent intent = new Intent(getActivity(), ViewAllActivity.class);
            intent.putExtra("key","photos");
            intent.putExtra("isFromEdit",true);
            startActivity(intent);
        } else if (v == txtViewAllPhotosPrivate){
            Intent intent = new Intent(getActivity(), ViewAllActivity.class);
            intent.putExtra("key","photosPrivate");
            intent.putExtra("isFromEdit",true);
            startActivity(intent);
        } else if (v == txtViewAllVideos){
            Intent intent = new Intent(getActivity(), ViewAllActivity.class);
            intent.putExtra("key","videos");
            intent.putExtra("isFromEdit",true);
            startActivity(intent);
        }
    }

    /**
     * Fetches every available interest with no request parameters and lists them all in the grid.
     * Those whose id appears in the profile's myinterest are flagged selected. Example: server
     * interests with ids 1, 2 and 3 and a profile holding 2 give three grid items with only 2
     * selected; an empty myinterest adds all three unselected. A failed request only shows its
     * message as a toast.
     */
    private void serviceCallForGetInterestList() {
        ArrayList<String> key = new ArrayList<>();
        final ArrayList<String> value = new ArrayList<>();
        new ParseJSON(getActivity(), ApiUrl.URL_INTEREST_LIST, key, value, InterestPojo.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSuccess, Object object) {
                if (isSuccess) {
                    InterestPojo interestPojo = (InterestPojo) object;
                    interestPojoItemList.clear();

                    List<UserDetailPojoMyinterestItem> tempList = userDetailPojoItem.getMyinterest();
                    if(tempList.size() > 0) {
                        for (int i = 0; i < interestPojo.getInterestPojoItem().size(); i++) {

                            boolean isSelected = false;

                            String interestId = interestPojo.getInterestPojoItem().get(i).getId();
                            InterestPojoItem pojoItem = null;
                            // The match test comes first in each pass, so a later match still
                            // flags the item even after the else branch has already stored it;
                            // pojoItem is non-null after any pass over a non-empty list.
                            for (int j = 0; j < tempList.size(); j++) {

                                if (interestId.equals(tempList.get(j).getId())) {
                                    isSelected = true;
                                    pojoItem = interestPojo.getInterestPojoItem().get(i);
                                    pojoItem.setSelected(true);
                                    break;
                                } else if (!isSelected) {
                                    pojoItem = interestPojo.getInterestPojoItem().get(i);
                                    isSelected = true;
                                }
                            }

                            if (pojoItem != null){
                                interestPojoItemList.add(pojoItem);
                            }
                        }
                    } else {
                        for(int h = 0; h < interestPojo.getInterestPojoItem().size() ; h++){
                            interestPojoItemList.add(interestPojo.getInterestPojoItem().get(h));
                        }
                    }

                    interestGridAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(getActivity(), object.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void tab2finder() {
        if (isValidField())
            serviceCallForSave();
    }

    /**
     * Sends user_id, one indexed key per selected interest, and the spinner's text. Example: two
     * selected interests give keys user_id, interestid[0], interestid[1], relationship, each
     * paired with its value in order. On success the profile is reloaded with false, which
     * rebuilds the video grid, or goes to MainActivity in the sign-up flow.
     */
    private void serviceCallForSave() {
        ArrayList<String> key = new ArrayList<>();
        final ArrayList<String> value = new ArrayList<>();
        key.add("user_id");
        value.add(PrefsUtil.with(getActivity()).readString(PrefsUtil.userId));

        List<InterestPojoItem> selectedList = interestGridAdapter.getSelectedInterest();
        for(int i = 0; i < selectedList.size(); i++ ){
            key.add("interestid["+ i +"]");
            value.add(selectedList.get(i).getId());
        }

        key.add("relationship");
        value.add(sprRelationship.getSelectedItem().toString());
        new ParseJSON(getActivity(), ApiUrl.URL_ADD_INTEREST, key, value, CommonPojo.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSuccess, Object object) {
                if (isSuccess) {
                    CommonPojo commonPojo = (CommonPojo) object;
                    Toast.makeText(getActivity(), commonPojo.getMessage(), Toast.LENGTH_SHORT).show();
                    serviceCallForGetProfile(false);
                } else {
                    Toast.makeText(getActivity(), object.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Position 0 is the "Relationship status" placeholder, so any real choice is required, and at
     * least one interest must be selected in the grid.
     */
    public boolean isValidField() {

        if (sprRelationship.getSelectedItemPosition() == 0) {
            Toast.makeText(getActivity(), "select relationship status", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (interestGridAdapter.getSelectedInterest().size() <= 0) {
            Toast.makeText(getActivity(), "select interest", Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    /**
     * Write access is asked for before choosing a source, since savePicture later writes the
     * cropped image under PrefsUtil.dirPath.
     */
    private void checkStoragePermission() {
        if (ActivityCompat.checkSelfPermission(getActivity(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 45);
        } else {
            popupImageSource();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // an interrupted request delivers empty results
        if (requestCode == 45 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            popupImageSource();
        } else if (requestCode == 46 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openMyCamera();
        } else {
            Toast.makeText(getActivity(), "Permission denied", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Choice 0 starts a system picker for local images with SELECT_PICTURE. Choice 1 checks camera
     * permission, requesting it with code 46 if missing, and opens the camera once it is held.
     */
    private void popupImageSource() {
        CharSequence[] items = {"Gallery", "Camera"};
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Pick from");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        Intent intent = new Intent();
                        intent.setType("image/*");
                        intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
                        intent.setAction(Intent.ACTION_PICK);
                        startActivityForResult(Intent.createChooser(intent, "Pick From"),
                                SELECT_PICTURE);
                        break;
                    case 1:
                        if (ActivityCompat.checkSelfPermission(getActivity(),
                                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            requestPermissions(new String[]{Manifest.permission.CAMERA}, 46);
                        } else {
                            openMyCamera();
                        }
                        break;
                }
            }
        });
        builder.create().show();
    }

    /**
     * Inserts an empty MediaStore image entry to get a URI and tells the camera to write the full
     * picture there. imageUri is kept so onActivityResult can read it back; a device with no
     * camera app only gets a toast.
     */
    public void openMyCamera() {
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.TITLE, "New Picture");
            values.put(MediaStore.Images.Media.DESCRIPTION, "From your Camera");
            imageUri = getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(intent, PICK_FROM_CAMERA);

        } catch (ActivityNotFoundException e) {
            Toast.makeText(getActivity(), "Camera error", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Full-width, non-cancelable dialog for a video link. Blank text or text containing neither
     * "youtube" nor "youtu.be" gets an inline error and stays open. Any other text goes to
     * serviceCallForAddVideo, whose callback closes the dialog whether the request worked or not.
     */
    private void openDialogForAddYoutubeVideoLink() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_add_youtube_like);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(dialog.getWindow().getAttributes());
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(params);
        final TextView txtAddVideo = dialog.findViewById(R.id.txtAddVideo);
        ImageView imgCancel = dialog.findViewById(R.id.imgCancel);
        final EditText edtVideoLink = dialog.findViewById(R.id.edtVideoLink);
        imgCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        txtAddVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String videoLink = edtVideoLink.getText().toString().trim();
                if (videoLink.equals(""))
                    edtVideoLink.setError("mandatory field");
                else if (videoLink.contains("youtube") || videoLink.contains("youtu.be"))
                    serviceCallForAddVideo(dialog, videoLink);
                else
                    edtVideoLink.setError("invalid youtube link");
            }
        });
        dialog.show();
    }

    /**
     * Handles three results in turn: camera and gallery images go to CropActivity, and its crop
     * result goes to savePicture. The image to crop is handed over through the application
     * object's img field, not the intent. Results not OK, or with other request codes, do nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bitmap bitmap = null;
        if (requestCode == PICK_FROM_CAMERA && resultCode == RESULT_OK) {

            if (resultCode == RESULT_OK) {
                try {
                    bitmap = MediaStore.Images.Media
                            .getBitmap(getActivity().getContentResolver(), imageUri);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = 4;

                    int h = bitmap.getHeight();
                    int w = bitmap.getWidth();
                    // A picture is reduced only when both sides are large. Example: 3000 wide by
                    // 4000 high is re-read from its file at inSampleSize 4, about 750 by 1000; 900
                    // wide by 2000 high fails the width test and goes to crop at full size.
                    if ((h > 1280) && (w > 960)) {
                        bitmap = BitmapFactory.decodeFile(getRealPathFromURI(imageUri), options);

                        ((ApplicationController) getActivity().getApplication()).img = bitmap;
                        startActivityForResult(new Intent(getActivity(), CropActivity.class), 555);
                        System.out.println("Need to resize");
                    } else {
                        ((ApplicationController) getActivity().getApplication()).img = bitmap;
                        startActivityForResult(new Intent(getActivity(), CropActivity.class), 555);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "Camera error", Toast.LENGTH_SHORT).show();
                }
            }

        } else if (requestCode == SELECT_PICTURE && resultCode == RESULT_OK) {
            // The gallery result's URI is all the rest of this branch reads; the pre-19 path reads
            // a file from it, and the later path opens it through the content resolver.
            Uri uri = data.getData();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 4;

            // Before API 19 the picked URI is resolved through the DATA column. From 19 on it is
            // read through a file descriptor, and a large one is scaled down from that bitmap.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                // Here the image is decoded twice when large: first at full size to measure it,
                // then again at inSampleSize 4 from the same file.
                selectedImagePath = getRealPathFromURI(uri);
                bitmap = BitmapFactory.decodeFile(selectedImagePath);
                int h = bitmap.getHeight();
                int w = bitmap.getWidth();
                if ((h > 1280) && (w > 960)) {
                    bitmap = BitmapFactory.decodeFile(getRealPathFromURI(uri), options);

                    ((ApplicationController) getActivity().getApplication()).img = bitmap;
                    startActivityForResult(new Intent(getActivity(), CropActivity.class), 555);
                } else {
                    ((ApplicationController) getActivity().getApplication()).img = bitmap;
                    startActivityForResult(new Intent(getActivity(), CropActivity.class), 555);
                }
            } else {
                //Code for kitkat and newer version
                ParcelFileDescriptor parcelFileDescriptor;
                try {

                    parcelFileDescriptor = getActivity().getContentResolver().openFileDescriptor(uri, "r");
                    FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
                    bitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor);
                    parcelFileDescriptor.close();

                    // Example: a 4032 by 3024 pick passes both tests and becomes 1008 by 756.
                    int h = bitmap.getHeight();
                    int w = bitmap.getWidth();
                    if ((h > 1280) && (w > 960)) {
                        // A quarter of each side, as inSampleSize 4 gives, scaled from the bitmap
                        // already read, as the picked item may have no readable file path.
                        bitmap = Bitmap.createScaledBitmap(bitmap, w / 4, h / 4, true);

                        ((ApplicationController) getActivity().getApplication()).img = bitmap;
                        startActivityForResult(new Intent(getActivity(), CropActivity.class), 555);
                    } else {
                        ((ApplicationController) getActivity().getApplication()).img = bitmap;
                        startActivityForResult(new Intent(getActivity(), CropActivity.class), 555);
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 555 & resultCode == RESULT_OK) {
            // The crop screen's output is read from the application object's cropped field, the
            // partner of the img field set above.
            savePicture(((ApplicationController) getActivity().getApplication()).cropped);
        }
    }

    /**
     * Writes the bitmap as a quality-100 JPEG to the fixed name gallery_pic.jpg, so each upload
     * overwrites the last one. It then records that path and starts the upload. If the directory
     * cannot be made, nothing is written or uploaded. Any exception is only logged, and the stream
     * is closed in every case.
     */
    public void savePicture(Bitmap bmp) {
        FileOutputStream fos = null;
        try {
            if (createDir(PrefsUtil.dirPath)) {
                fos = new FileOutputStream(PrefsUtil.dirPath + File.separator + "gallery_pic" + ".jpg");
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                selectedImagePath = PrefsUtil.dirPath + File.separator + "gallery_pic" + ".jpg";
                serviceCallForAddPhoto();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Uses mkdir, which creates only the last directory in the path, so it returns false when a
     * parent is missing; an existing path, file or directory, counts as success.
     */
    public Boolean createDir(String dirPath) {
        File add_dir = new File(dirPath);
        if (!add_dir.exists()) {
            if (add_dir.mkdir()) {
                return true;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    /**
     * Reads the MediaStore DATA column of the first row for the URI; managedQuery ties the cursor
     * to the activity's lifecycle.
     */
    public String getRealPathFromURI(Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = getActivity().managedQuery(contentUri, proj, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }

    /**
     * Sends user_id and the typed link; on success it reloads the profile with false so the video
     * grid is rebuilt from the server's copy.
     */
    private void serviceCallForAddVideo(final Dialog dialog, String videoLink) {
        ArrayList<String> key = new ArrayList<>();
        final ArrayList<String> value = new ArrayList<>();
        key.add("user_id");
        value.add(PrefsUtil.with(getActivity()).readString(PrefsUtil.userId));
        key.add("videolink");
        value.add(videoLink);
        new ParseJSON(getActivity(), ApiUrl.URL_ADD_VIDEO, key, value, CommonPojo.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSuccess, Object object) {
                dialog.dismiss();
                if (isSuccess) {
                    CommonPojo commonPojo = (CommonPojo) object;
                    Toast.makeText(getActivity(), commonPojo.getMessage(), Toast.LENGTH_SHORT).show();
                    serviceCallForGetProfile(false);
                } else {
                    Toast.makeText(getActivity(), object.toString(), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Sends user_id, a privacy of public or private taken from isPublicImage, and the saved JPEG
     * under the part name image. On success the local JPEG is deleted and the profile reloaded
     * with true, so one photo grid is rebuilt. On failure the file stays for the next upload to
     * overwrite.
     */
    private void serviceCallForAddPhoto() {
        ArrayList<String> key = new ArrayList<>();
        final ArrayList<String> value = new ArrayList<>();
        key.add("user_id");
        value.add(PrefsUtil.with(getActivity()).readString(PrefsUtil.userId));
        key.add("privacy");
        if(isPublicImage){
            value.add("public");
        }else {
            value.add("private");
        }
        new ParseJSON(getActivity(), ApiUrl.URL_ADD_PHOTO, key, value, CommonPojo.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSuccess, Object object) {
                if (isSuccess) {
                    CommonPojo commonPojo = (CommonPojo) object;
                    Toast.makeText(getActivity(), commonPojo.getMessage(), Toast.LENGTH_SHORT).show();
                    //after uploading photo from sdcard, delete it also

                    File file = new File(selectedImagePath);
                    try {
                        boolean isDeleted = file.delete();
                        Log.e("TAG", "Image deleted from sdcard " + isDeleted);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    serviceCallForGetProfile(true);
                } else {
                    Toast.makeText(getActivity(), object.toString(), Toast.LENGTH_LONG).show();
                }
            }
        }, "image", new File(selectedImagePath));
    }

    /**
     * Stores the fetched profile in PrefsUtil first, so init and later removals read the newest
     * copy. In the sign-up flow it marks the user logged in, saves the returned user id, opens
     * MainActivity and finishes this activity. Otherwise isPhotoUpdate true rebuilds the photo
     * grid chosen by isPublicImage, and false rebuilds the video grid.
     */
    private void serviceCallForGetProfile(final boolean isPhotoUpdate) {
        ArrayList<String> key = new ArrayList<>();
        ArrayList<String> value = new ArrayList<>();
        key.add("user_id");
        value.add(PrefsUtil.with(getActivity()).readString(PrefsUtil.userId));
        new ParseJSON(getActivity(), ApiUrl.URL_GET_USER_PROFILE, key, value, UserDetailPojo.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSuccess, Object object) {
                if (isSuccess) {
                    UserDetailPojo userDetailPojo = (UserDetailPojo) object;
                    UserDetailPojoItem userDetailPojoItem = userDetailPojo.getUserDetailPojoItem();
                    PrefsUtil.with(getActivity()).setProfileModel(userDetailPojoItem);

                    if(isFromLogin){
                        Log.e("EditPersonalInfoFrm","isProfileCompleted :"+userDetailPojoItem.getProfilecompleted());
                        PrefsUtil.with(getActivity()).write(PrefsUtil.isLogin, true);
                        PrefsUtil.with(getActivity()).write(PrefsUtil.userId, userDetailPojoItem.getUserId());
                        Intent intent = new Intent(getActivity(), MainActivity.class);
                        startActivity(intent);
                        getActivity().finish();
                    } else {
                        if(isPhotoUpdate){
                            if(isPublicImage){
                                setupPublicPhotos(userDetailPojoItem);
                            }else {
                                setupPrivatePhotos(userDetailPojoItem);
                            }
                        }else {
                            setupVideos(userDetailPojoItem);
                        }
                    }

                } else {
                    Toast.makeText(getActivity(), object.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (PrefsUtil.isRequiredRefreshVideoList) {
            Toast.makeText(getActivity(), "need to refresh video list", Toast.LENGTH_SHORT).show();
            PrefsUtil.isRequiredRefreshVideoList = false;
        }
    }


    /**
     * Builds a new list of the profile's video items, each with its video value replaced in place
     * by YoutubeUtil.videoId's result, the same conversion setupVideos applies.
     */
    public List<UserDetailPojoMyvideoItem> getYoutubeCodedList(UserDetailPojoItem userDetailPojoItem) {
        List<UserDetailPojoMyvideoItem> videoItemsList = new ArrayList<>();
        for (int i = 0; i < userDetailPojoItem.getMyvideo().size(); i++) {

            UserDetailPojoMyvideoItem myvideoItem = userDetailPojoItem.getMyvideo().get(i);

            myvideoItem.setVideo(YoutubeUtil.videoId(myvideoItem.getVideo()));
            videoItemsList.add(myvideoItem);
        }
        return videoItemsList;
    }

    /**
     * The media id is read from the list at adapterPosition when the request is built. On success
     * the item at that same index is removed and notified at adapterPosition + 1. The stored
     * profile is then overwritten with all three current lists, so a later init shows the removal.
     */
    private void serviceCallForRemoveMedia(final int adapterPosition, final boolean isPhotos, final boolean isPrivate) {

        ArrayList<String> keys = new ArrayList<>();
        ArrayList<String> values = new ArrayList<>();

        keys.add("user_id");
        values.add(PrefsUtil.with(getActivity()).readString(PrefsUtil.userId));

        keys.add("media_id");

        if (isPhotos) {
            if(isPrivate){
                values.add(PHOTO_PRIVATE_LIST.get(adapterPosition).getImageid());
            }else {
                values.add(PHOTO_LIST.get(adapterPosition).getImageid());
            }
        }else {
            values.add(VIDEO_LIST.get(adapterPosition).getImageid());
        }

        new ParseJSON(getActivity(), ApiUrl.URL_REMOVE_MEDIA, keys, values, CommonPojo.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSuccess, Object object) {
                if (isSuccess) {
                    if (isPhotos) {
                        if(isPrivate){
                            PHOTO_PRIVATE_LIST.remove(adapterPosition);
                            PHOTO_PRIVATE_ADAPTER.notifyItemRemoved(adapterPosition+1);

                            // Two visibility checks run; the list-size check comes last, so its
                            // result is the one that stays. Example: removing one of seven photos
                            // leaves six, and the link stays visible.
                            if(PHOTO_PRIVATE_ADAPTER.getItemCount() <= 6){
                                updateViewAllStatus(1,false);
                            }else {
                                updateViewAllStatus(1,true);
                            }

                            if(PHOTO_PRIVATE_LIST.size() > 5){
                                updateViewAllStatus(1,true);
                            }else {
                                updateViewAllStatus(1,false);
                            }

                        }else {
                            PHOTO_LIST.remove(adapterPosition);
                            PHOTO_ADAPTER.notifyItemRemoved(adapterPosition+1);

                            if(PHOTO_ADAPTER.getItemCount() <= 6){
                                updateViewAllStatus(0,false);
                            }else {
                                updateViewAllStatus(0,true);
                            }

                            if(PHOTO_LIST.size() > 5){
                                updateViewAllStatus(0,true);
                            }else {
                                updateViewAllStatus(0,false);
                            }
                        }
                    } else {
                        VIDEO_LIST.remove(adapterPosition);
                        VIDEO_ADAPTER.notifyItemRemoved(adapterPosition+1);

                        if(VIDEO_ADAPTER.getItemCount() <= 6){
                            updateViewAllStatus(2,false);
                        }else {
                            updateViewAllStatus(2,true);
                        }

                        if(VIDEO_LIST.size() > 5){
                            updateViewAllStatus(2,true);
                        }else {
                            updateViewAllStatus(2,false);
                        }
                    }

                    UserDetailPojoItem detailPojoItem = PrefsUtil.with(getActivity()).getProfileModel();
                    detailPojoItem.setMyphoto(PHOTO_LIST);
                    detailPojoItem.setMyprivatePhoto(PHOTO_PRIVATE_LIST);
                    detailPojoItem.setMyvideo(VIDEO_LIST);
                    PrefsUtil.with(getActivity()).setProfileModel(detailPojoItem);

                } else {
                    // On failure no list, grid or stored profile changes; only the server's
                    // message is shown.
                    Toast.makeText(getActivity(), object.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
