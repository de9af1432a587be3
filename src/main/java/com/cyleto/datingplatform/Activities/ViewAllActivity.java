/*
 * Shows one of the user's media lists (public photos, private photos or video links) in a
 * three-column grid. The "key" extra picks the list and the "isFromEdit" extra picks an editing
 * adapter or a viewing one. In edit mode, a remove callback posts the media id to the remove
 * endpoint. On success the item is dropped from the stored profile model and the grid, and a
 * MEDIA_REMOVE broadcast is sent. In view mode, an upload tap either opens a dialog that posts a
 * video link or starts a photo chain: storage permission, gallery-or-camera choice, optional
 * camera permission, decode and downscale, crop, save to a fixed file, upload and delete. The crop
 * step hands bitmaps over through fields on the application object, while isPublicImage, imageUri
 * and selectedImagePath carry state between the asynchronous steps.
 */
package com.cyleto.datingplatform.Activities;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyleto.datingplatform.Adapters.UserEditProfileAdapter;
import com.cyleto.datingplatform.Adapters.UserProfileAdapter;
import com.cyleto.datingplatform.Adapters.ViewAllMediaForEditAdapter;
import com.cyleto.datingplatform.ApiConfig.ApiUrl;
import com.cyleto.datingplatform.AsyncTaskUtil.ParseJSON;
import com.cyleto.datingplatform.Interfaces.OnDocumentUploadListener;
import com.cyleto.datingplatform.Pojos.CommonPojo;
import com.cyleto.datingplatform.Pojos.UserDetailPojoItem;
import com.cyleto.datingplatform.Pojos.UserDetailPojoMyphotoItem;
import com.cyleto.datingplatform.Pojos.UserDetailPojoMyvideoItem;
import com.cyleto.datingplatform.R;
import com.cyleto.datingplatform.Utils.ApplicationController;
import com.cyleto.datingplatform.Utils.PrefsUtil;
import com.cyleto.datingplatform.Utils.YoutubeUtil;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Request codes in use: 1 and 2 for camera and gallery results, 45 and 46 for storage and camera
 * permissions, and 555 for the crop screen. Both result handlers branch on these values.
 */
public class ViewAllActivity extends AppCompatActivity {

    private Context mContext;
    private TextView txtTitle;
    private ImageView imgBack;
    private RecyclerView rvViewAll;
    /**
     * Passed only to the viewing adapters; an upload tap with isPhoto true starts the photo chain,
     * otherwise it opens the video link dialog.
     */
    private OnDocumentUploadListener listener;
    private UserEditProfileAdapter.OnMediaRemoveListener mediaRemoveListener;
    /**
     * Passed only to the editing adapter; each removal goes through serviceCallForRemoveMedia with
     * type "public", "private" or "video".
     */
    private ViewAllMediaForEditAdapter.MyMediaRemoveListener myMediaRemoveListener;
    /**
     * Set from the "key" extra; init compares it case-insensitively with photos, photosPrivate and
     * videos.
     */
    private String KEY = "";
    /**
     * Stays false when the intent carries no "isFromEdit" extra, which selects the viewing
     * adapters.
     */
    private boolean IS_FROM_EDIT = false;
    // OPEN Camera for pic
    private int PICK_FROM_CAMERA = 1;
    private int SELECT_PICTURE = 2;
    /**
     * MediaStore row created by openMyCamera just before the capture intent; onActivityResult
     * reads the camera's output back from it, so it must hold the same URI between the two calls.
     */
    private Uri imageUri;
    /**
     * Holds the gallery file path below API 19, and later the saved crop file path that
     * serviceCallForAddPhoto uploads and then deletes.
     */
    private String selectedImagePath;
    /**
     * Set on every photo upload tap but read only when the upload request is built, after the
     * permission, picker, camera and crop steps have all returned.
     */
    private boolean isPublicImage = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_all);

        // Runs first because init reads KEY and IS_FROM_EDIT to choose the list and adapter.
        getIntentData();

        // The callbacks are built before init so the adapters created there receive non-null
        // listeners; they use mContext only when invoked, by which time init has set it.
        listener = new OnDocumentUploadListener() {
            @Override
            public void onUploadClick(boolean isPhoto, int position, boolean isPrivate) {
                if (isPhoto) {
                    if (isPrivate) {
                        isPublicImage = false;
                    } else {
                        isPublicImage = true;
                    }
                    // The photo source popup opens either directly from here or later from
                    // onRequestPermissionsResult once code 45 is granted.
                    checkStoragePermission();
                } else {
                    openDialogForAddYoutubeVideoLink();
                }
            }
        };

        mediaRemoveListener = new UserEditProfileAdapter.OnMediaRemoveListener() {
            @Override
            public void onVideoRemove(int position) {
                Toast.makeText(mContext, "Video remove with position " + position, Toast.LENGTH_SHORT).show();
                RecyclerView.Adapter adapter = rvViewAll.getAdapter();
                if (adapter instanceof UserEditProfileAdapter) {
                    ((UserEditProfileAdapter) adapter).removeVideo(position);
                    PrefsUtil.isRequiredRefreshVideoList = true;
                }
            }

            @Override
            public void onPhotoRemove(int position, boolean isPublic) {

            }
        };

        myMediaRemoveListener = new ViewAllMediaForEditAdapter.MyMediaRemoveListener() {
            @Override
            public void onMyPicRemove(int position, boolean isPrivate, String imageId) {
                // The isPrivate flag becomes the type string that serviceCallForRemoveMedia later
                // uses to pick which profile list to edit.
                if (isPrivate) {
                    serviceCallForRemoveMedia(position, "private", imageId);
                } else {
                    serviceCallForRemoveMedia(position, "public", imageId);
                }
            }

            @Override
            public void onMyVideoRemove(int position, String videoId) {
                serviceCallForRemoveMedia(position, "video", videoId);
            }
        };
        init();
    }

    /**
     * Get Key for show data
     */
    private void getIntentData() {
        KEY = getIntent().getStringExtra("key");
        IS_FROM_EDIT = getIntent().getBooleanExtra("isFromEdit", false);
    }

    private void init() {
        mContext = this;

        txtTitle = findViewById(R.id.txtTitle);
        imgBack = findViewById(R.id.imgBack);

        rvViewAll = findViewById(R.id.rvViewAll);
        // Three cells per row for every list type.
        rvViewAll.setLayoutManager(new GridLayoutManager(mContext, 3));

        // All lists come from the profile model stored through PrefsUtil, not from a network call.
        UserDetailPojoItem profileModel = PrefsUtil.with(mContext).getProfileModel();
        if (KEY.equalsIgnoreCase("photos")) {
            txtTitle.setText("Photos");
            List<UserDetailPojoMyphotoItem> myphotoList = profileModel.getMyphoto();
            // The editing adapter gets the remove callback and the viewing one the upload
            // callback; the boolean passed to the editing adapter is false for the public list and
            // true for the private list.
            if (IS_FROM_EDIT) {
                ViewAllMediaForEditAdapter adapter = new ViewAllMediaForEditAdapter(mContext, myphotoList, false, myMediaRemoveListener);
                rvViewAll.setAdapter(adapter);
            } else {
                UserProfileAdapter userProfileAdapter = new UserProfileAdapter(mContext, myphotoList, listener, true, false);
                rvViewAll.setAdapter(userProfileAdapter);
            }
        } else if (KEY.equalsIgnoreCase("photosPrivate")) {
            txtTitle.setText("Private Photos");
            List<UserDetailPojoMyphotoItem> myprivatePhotoList = profileModel.getMyprivatePhoto();
            if (IS_FROM_EDIT) {
                ViewAllMediaForEditAdapter adapter = new ViewAllMediaForEditAdapter(mContext, myprivatePhotoList, true, myMediaRemoveListener);
                rvViewAll.setAdapter(adapter);
            } else {
                UserProfileAdapter userProfileAdapter = new UserProfileAdapter(mContext, myprivatePhotoList, listener, true, false);
                rvViewAll.setAdapter(userProfileAdapter);
            }
        } else if (KEY.equalsIgnoreCase("videos")) {
            txtTitle.setText("Videos");
            // The converted items are collected into a fresh list for the adapter.
            List<UserDetailPojoMyvideoItem> myVideoList = new ArrayList<>();
            myVideoList.addAll(getYoutubeCodedList(profileModel));
            if (IS_FROM_EDIT) {
                ViewAllMediaForEditAdapter adapter = new ViewAllMediaForEditAdapter(mContext, myVideoList, myMediaRemoveListener);
                rvViewAll.setAdapter(adapter);
            } else {
                UserProfileAdapter userProfileAdapter = new UserProfileAdapter(mContext, myVideoList, listener, false);
                rvViewAll.setAdapter(userProfileAdapter);
            }
        } else {
            // Any other key leaves the grid with no adapter and only shows a toast.
            Toast.makeText(mContext, "Nothing else", Toast.LENGTH_SHORT).show();
        }

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Reduces each video link to its video id (YoutubeUtil.videoId).
     */
    public List<UserDetailPojoMyvideoItem> getYoutubeCodedList(UserDetailPojoItem userDetailPojoItem) {
        List<UserDetailPojoMyvideoItem> myvideoItemList = new ArrayList<>();
        for (int i = 0; i < userDetailPojoItem.getMyvideo().size(); i++) {
            UserDetailPojoMyvideoItem myvideoItem = userDetailPojoItem.getMyvideo().get(i);
            String videoLink = myvideoItem.getVideo();
            // setVideo overwrites the link on the item object itself, so afterwards it holds
            // whatever YoutubeUtil.videoId returned instead of the original link.
            myvideoItem.setVideo(YoutubeUtil.videoId(videoLink));
            myvideoItemList.add(myvideoItem);
        }
        return myvideoItemList;
    }

    /**
     * Check permission for gallery image
     */
    private void checkStoragePermission() {
        // Storage access is requested because savePicture writes the cropped image under
        // PrefsUtil.dirPath before upload; code 45 routes the grant back to popupImageSource.
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 45);
        } else {
            popupImageSource();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The length check covers an empty grantResults array; every other outcome, including an
        // unknown request code, ends in the denial toast.
        if (requestCode == 45 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            popupImageSource();
        } else if (requestCode == 46 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openMyCamera();
        } else {
            Toast.makeText(mContext, "Permission denied", Toast.LENGTH_SHORT).show();
        }
    }

    private void popupImageSource() {
        final CharSequence[] items = {"Gallery", "Camera"};
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("Pick from");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                // Indexes follow the items array: 0 is Gallery and 1 is Camera.
                switch (item) {
                    case 0: {
                        Intent intent = new Intent();
                        intent.setType("image/*");
                        // Asks the picker for content already on the device; the chooser lets the
                        // user pick which app handles ACTION_PICK.
                        intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
                        intent.setAction(Intent.ACTION_PICK);
                        startActivityForResult(Intent.createChooser(intent, "Pick From"), SELECT_PICTURE);
                        break;
                    }
                    case 1: {
                        // Camera permission is asked only when this item is chosen; code 46
                        // resumes at openMyCamera after a grant.
                        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(ViewAllActivity.this, new String[]{Manifest.permission.CAMERA}, 46);
                        } else {
                            openMyCamera();
                        }
                        break;
                    }
                }
            }
        });
        builder.create().show();
    }

    public void openMyCamera() {
        try {
            // An empty MediaStore entry is inserted first so the camera app writes the full-size
            // photo into it through EXTRA_OUTPUT, rather than returning only a small thumbnail in
            // the result.
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.TITLE, "New Picture");
            values.put(MediaStore.Images.Media.DESCRIPTION, "From your Camera");
            imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(intent, PICK_FROM_CAMERA);
        } catch (ActivityNotFoundException e) {
            // Only a missing camera app is caught here; the user gets a toast instead of a crash.
            Toast.makeText(mContext, "Camera error", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //GET IMAGE FROM THE CAMERA
        if (requestCode == PICK_FROM_CAMERA && resultCode == RESULT_OK) {
            // With EXTRA_OUTPUT set, the result intent carries no image, so the bitmap is read
            // back from imageUri.
            int h = 1280, w = 960;
            if (resultCode == RESULT_OK) {
                try {
                    // This full-size decode is used first to read the dimensions for the size
                    // check.
                    Bitmap thumbnail = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
                    BitmapFactory.Options bfo = new BitmapFactory.Options();
                    bfo.inSampleSize = 4;
                    h = thumbnail.getHeight();
                    w = thumbnail.getWidth();

                    // Both sides must exceed the limits. A photo 4000 high and 3000 wide is
                    // re-decoded at inSampleSize 4, about 1000 by 750, while an image 1200 high
                    // goes to crop unscaled whatever its width.
                    if (h > 1280 && w > 960) {
                        // The second decode opens the file path taken from MediaStore's DATA
                        // column, and inSampleSize 4 keeps every fourth pixel on each side.
                        Bitmap bitmap = BitmapFactory.decodeFile(getRealPathFromURI(imageUri), bfo);
                        ((ApplicationController) getApplication()).img = bitmap;
                        // The bitmap reaches CropActivity through the application object's img
                        // field, not the intent; request code 555 brings control back here and
                        // then on to savePicture.
                        Intent i = new Intent(mContext, CropActivity.class);
                        startActivityForResult(i, 555);
                        System.out.println("Need to resize");
                    } else {
                        ((ApplicationController) getApplication()).img = thumbnail;
                        Intent i = new Intent(mContext, CropActivity.class);
                        startActivityForResult(i, 555);
                    }
                } catch (Exception e) {
                    // Any failure, including a null bitmap or path, ends in the toast without
                    // starting the crop.
                    e.printStackTrace();
                    Toast.makeText(mContext, "Could not load the image", Toast.LENGTH_SHORT).show();
                }

            }
            //GALLERY IMAGE PICK CODE
        } else if (requestCode == SELECT_PICTURE && resultCode == RESULT_OK) {
            // The picked item's URI arrives in data; the camera branch does not use data at all.
            Uri selectedImage = data.getData();
            int h = 1280, w = 960;
            Bitmap bmp = null;
            BitmapFactory.Options bf = new BitmapFactory.Options();
            bf.inSampleSize = 4;
            // Below API 19 the image is decoded from a file path. From API 19 on, it is decoded
            // through a file descriptor, and a large one is scaled down from that bitmap, as the
            // picked item may have no readable file path.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                selectedImagePath = getRealPathFromURI(selectedImage);
                // This first decode at full size only yields the dimensions for the check below.
                bmp = BitmapFactory.decodeFile(selectedImagePath);

                h = bmp.getHeight();
                w = bmp.getWidth();

                if (h > 1280 && w > 960) {
                    Bitmap bitmap = BitmapFactory.decodeFile(getRealPathFromURI(selectedImage), bf);

                    ((ApplicationController) getApplication()).img = bitmap;
                    Intent i = new Intent(mContext, CropActivity.class);
                    startActivityForResult(i, 555);
                } else {
                    ((ApplicationController) getApplication()).img = bmp;
                    Intent i = new Intent(mContext, CropActivity.class);
                    startActivityForResult(i, 555);
                }
            } else {
                ParcelFileDescriptor parcelFileDescriptor;
                try {
                    parcelFileDescriptor = getContentResolver().openFileDescriptor(selectedImage, "r");
                    FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
                    Bitmap image = BitmapFactory.decodeFileDescriptor(fileDescriptor);
                    // The descriptor is closed right after the decode.
                    parcelFileDescriptor.close();

                    // A file that is not an image decodes to null.
                    if (image == null) {
                        Toast.makeText(mContext, "Could not load the image", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    h = image.getHeight();
                    w = image.getWidth();

                    if (h > 1280 && w > 960) {
                        // A quarter of each side, as inSampleSize 4 gives.
                        Bitmap bitmap = Bitmap.createScaledBitmap(image, w / 4, h / 4, true);
                        ((ApplicationController) getApplication()).img = bitmap;
                        Intent i = new Intent(mContext, CropActivity.class);
                        startActivityForResult(i, 555);
                    } else {
                        ((ApplicationController) getApplication()).img = image;
                        Intent i = new Intent(mContext, CropActivity.class);
                        startActivityForResult(i, 555);
                    }
                } catch (FileNotFoundException e) {
                    // A missing file or a failed close is only logged; no toast is shown and no
                    // crop starts.
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        } else if (requestCode == 555 & resultCode == RESULT_OK) {
            // The application object's cropped field is read when the crop screen returns OK; any
            // other result, such as a cancel, does nothing.
            savePicture(((ApplicationController) getApplication()).cropped);
        }
    }


    public void savePicture(Bitmap compressbitmap) {
        FileOutputStream outStream = null;
        try {
            // Nothing is written or uploaded when the directory cannot be made.
            if (createDir(PrefsUtil.dirPath)) {
                // The fixed file name means each save overwrites the previous one; the file
                // remains until a successful upload deletes it.
                outStream = new FileOutputStream(PrefsUtil.dirPath + File.separator
                        + "gallery_pic" + ".jpg");
                compressbitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);

                selectedImagePath = PrefsUtil.dirPath + File.separator + "gallery_pic.jpg";
                // selectedImagePath must already point at the saved file, because the upload reads
                // it both for the multipart part and for the delete afterwards.
                serviceCallForAddPhoto();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (outStream != null) {
                    outStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * mkdir makes only the last path segment, so it returns false when a parent directory is
     * missing; an existing path counts as success without further checks.
     */
    public Boolean createDir(String dirPath) {
        boolean isDirectoryCreated;
        File dir = new File(dirPath);
        if (!dir.exists()) {
            isDirectoryCreated = (dir.mkdir());
        } else {
            isDirectoryCreated = true;
        }
        if (isDirectoryCreated) {
            return true;
        }
        return false;
    }

    /**
     * Reads the file path from the DATA column of the first row of a managed query, whose cursor
     * the activity keeps track of; getColumnIndexOrThrow throws if the column is absent.
     */
    public String getRealPathFromURI(Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = managedQuery(contentUri, proj, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }

    /**
     * Open Dialog for add Video
     */
    private void openDialogForAddYoutubeVideoLink() {
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so the dialog closes only through the cancel icon or after the server
        // replies.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_add_youtube_like);

        // Copies the window's current attributes, then widens the dialog to the full screen width
        // with its height fitted to the content.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(layoutParams);

        TextView txtAddVideo = dialog.findViewById(R.id.txtAddVideo);
        ImageView imgCancel = dialog.findViewById(R.id.imgCancel);
        final EditText edtVideoLink = dialog.findViewById(R.id.edtVideoLink);

        imgCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        txtAddVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimmed, so a link of only spaces counts as empty and shows the field error
                // instead of sending a request.
                String videoLink = edtVideoLink.getText().toString().trim();
                if (videoLink.equals("")) {
                    edtVideoLink.setError("mandatory field");
                } else {
                    serviceCallForAddVideo(dialog, videoLink);
                }
            }
        });
        dialog.show();
    }

    private void serviceCallForAddPhoto() {
        // Keys and values are appended in step, so each index pairs a field name with its value
        // for ParseJSON.
        ArrayList<String> key = new ArrayList<>();
        ArrayList<String> value = new ArrayList<>();

        key.add("user_id");
        value.add(PrefsUtil.with(mContext).readString(PrefsUtil.userId));
        // The privacy chosen with the upload cell, as the edit profile screen sends it.
        key.add("privacy");
        if (isPublicImage) {
            value.add("public");
        } else {
            value.add("private");
        }

        // The saved file goes out as the "image" part. On success the local copy is deleted; on
        // failure it stays until the next save overwrites it.
        new ParseJSON(mContext, ApiUrl.URL_ADD_PHOTO, key, value, CommonPojo.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSuccess, Object response) {
                if (isSuccess) {
                    CommonPojo responsePojo = (CommonPojo) response;
                    Toast.makeText(mContext, responsePojo.getMessage(), Toast.LENGTH_SHORT).show();
                    File file = new File(selectedImagePath);
                    boolean isDelete = file.delete();
                    Log.e("isDelete", "isDelete " + isDelete);
                } else {
                    Toast.makeText(mContext, response.toString(), Toast.LENGTH_LONG).show();
                }
            }
        }, "image", new File(selectedImagePath));
    }


    private void serviceCallForAddVideo(final Dialog dialog, String videoLink) {
        ArrayList<String> key = new ArrayList<>();
        ArrayList<String> value = new ArrayList<>();

        key.add("user_id");
        value.add(PrefsUtil.with(mContext).readString(PrefsUtil.userId));

        key.add("videolink");
        value.add(videoLink);
        // The dialog is dismissed on both outcomes; the new video is not added to the stored
        // profile or to the grid here.
        new ParseJSON(mContext, ApiUrl.URL_ADD_VIDEO, key, value, CommonPojo.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSuccess, Object response) {
                dialog.dismiss();
                if (isSuccess) {
                    CommonPojo responsePojo = (CommonPojo) response;
                    Toast.makeText(mContext, responsePojo.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext, response.toString(), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * @param position position of adapter
     * @param type     "public", "private" or "video"
     * @param id       imageId or videoId
     */
    private void serviceCallForRemoveMedia(final int position, final String type, final String id) {
        ArrayList<String> key = new ArrayList<>();
        ArrayList<String> value = new ArrayList<>();

        key.add("user_id");
        value.add(PrefsUtil.with(mContext).readString(PrefsUtil.userId));

        key.add("media_id");
        value.add(id);
        // On success the stored profile, the grid and receivers of MEDIA_REMOVE are all updated;
        // on failure only a toast shows and nothing local changes.
        new ParseJSON(mContext, ApiUrl.URL_REMOVE_MEDIA, key, value, CommonPojo.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSuccess, Object response) {
                if (isSuccess) {
                    UserDetailPojoItem userDetailPojoItem = PrefsUtil.with(mContext).getProfileModel();
                    if (type.equals("public")) {
                        List<UserDetailPojoMyphotoItem> myphotoList = userDetailPojoItem.getMyphoto();
                        // Removes only the first photo whose image id matches; with no match the
                        // list is unchanged, but the adapter row at position is still removed
                        // below.
                        for (int i = 0; i < myphotoList.size(); i++) {
                            if (myphotoList.get(i).getImageid().equals(id)) {
                                myphotoList.remove(i);
                                break;
                            }
                        }
                        // After the model list is updated, the adapter row is removed; the cast
                        // holds because this callback is given only to ViewAllMediaForEditAdapter.
                        userDetailPojoItem.setMyphoto(myphotoList);
                        ((ViewAllMediaForEditAdapter) rvViewAll.getAdapter()).removePhoto(position);

                        // Carries the type and id so that other screens listening for MEDIA_REMOVE
                        // can drop the same item.
                        Intent intent = new Intent("MEDIA_REMOVE");
                        intent.putExtra("type", "public");
                        intent.putExtra("id", id);
                        sendBroadcast(intent);
                    } else if (type.equals("private")) {
                        List<UserDetailPojoMyphotoItem> myprivatePhotoList = userDetailPojoItem.getMyprivatePhoto();
                        for (int i = 0; i < myprivatePhotoList.size(); i++) {
                            if (myprivatePhotoList.get(i).getImageid().equals(id)) {
                                myprivatePhotoList.remove(i);
                                break;
                            }
                        }
                        userDetailPojoItem.setMyprivatePhoto(myprivatePhotoList);

                        ((ViewAllMediaForEditAdapter) rvViewAll.getAdapter()).removePhoto(position);
                        Intent intent = new Intent("MEDIA_REMOVE");
                        intent.putExtra("type", "private");
                        intent.putExtra("id", id);
                        sendBroadcast(intent);
                    } else {
                        List<UserDetailPojoMyvideoItem> myvideoList = userDetailPojoItem.getMyvideo();
                        for (int i = 0; i < myvideoList.size(); i++) {
                            // Videos are matched by getImageid as well, against the videoId passed
                            // from onMyVideoRemove.
                            if (myvideoList.get(i).getImageid().equals(id)) {
                                myvideoList.remove(i);
                                break;
                            }
                        }
                        // Video rows are removed from the grid through removePhoto too.
                        userDetailPojoItem.setMyvideo(myvideoList);

                        ((ViewAllMediaForEditAdapter) rvViewAll.getAdapter()).removePhoto(position);
                        Intent intent = new Intent("MEDIA_REMOVE");
                        intent.putExtra("type", "video");
                        intent.putExtra("id", id);
                        sendBroadcast(intent);
                    }
                    // Writing the model back stores the shortened list for later getProfileModel
                    // reads, including this screen's next init.
                    PrefsUtil.with(mContext).setProfileModel(userDetailPojoItem);
                } else {
                    Toast.makeText(mContext, response.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
