/*
 * Lets the user pick an image for an ad from the gallery or the camera, shrinks large images,
 * sends the bitmap through CropActivity, and then shows the cropped result in imgAd. A tap on
 * imgCamera starts the flow: storage permission (request 45), a Gallery/Camera dialog, camera
 * permission (request 46) if needed, then an activity result for the chosen source, and finally
 * request 555 for cropping. Bitmaps go to and come back from CropActivity through the img and
 * cropped fields of the ApplicationController instance, not through intent extras. A horizontal
 * RecyclerView also lists three page names through HereToAdapter.
 */
package com.cyleto.datingplatform.Activities;

import android.Manifest;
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
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.cyleto.datingplatform.Adapters.HereToAdapter;
import com.cyleto.datingplatform.Pojos.GenderModelItem;
import com.cyleto.datingplatform.R;
import com.cyleto.datingplatform.Utils.ApplicationController;
import com.cyleto.datingplatform.Utils.PrefsUtil;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PostNewAdActivity extends AppCompatActivity implements View.OnClickListener
{
    private Context mContext;
    private ImageView imgCamera,imgAd;
    private RecyclerView rvPages;
    private List<GenderModelItem> list;
    private HereToAdapter adapter;
    /**
     * MediaStore row created by openMyCamera just before the capture, and read back in
     * onActivityResult. The camera writes the full-size photo to this Uri rather than returning it
     * in the result intent.
     */
    private Uri imageUri;
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult. Cropping
     * uses the literal 555, and the permission requests use 45 and 46.
     */
    private int PICK_FROM_CAMERA = 1,SELECT_PICTURE = 2;
    /**
     * Set by the pre-KITKAT gallery branch and by savePicture. Nothing in this class reads it
     * back.
     */
    private String selectedImagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_new_ad);
        init();
    }

    private void init()
    {
        mContext = this;
        ((ImageView)findViewById(R.id.imgBack)).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onBackPressed();
            }
        });
        imgCamera = findViewById(R.id.imgCamera);
        imgAd = findViewById(R.id.imgAd);
        rvPages = findViewById(R.id.rvPages);
        // The page list scrolls sideways. Its three entries are built here, and only the first,
        // "Home Page", is created with the flag true.
        rvPages.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,false));
        list = new ArrayList<>();
        list.add(new GenderModelItem("Home Page",true));
        list.add(new GenderModelItem("Messages",false));
        list.add(new GenderModelItem("User Profile Page",false));
        adapter = new HereToAdapter(mContext,list);
        rvPages.setAdapter(adapter);

        // Only imgCamera is routed to this activity's onClick, which tells views apart by
        // reference.
        imgCamera.setOnClickListener(this);
    }

    @Override
    public void onClick(View view)
    {
        if(view==imgCamera)
        {
            checkStoragePermission();
        }
    }

    /**
     * Storage permission is checked before any source is offered. If it is missing, the flow
     * pauses here and resumes in onRequestPermissionsResult under code 45.
     */
    private void checkStoragePermission()
    {
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
        {
            ActivityCompat.requestPermissions(PostNewAdActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 45);
        }
        else
        {
            popupImageSource();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Each granted code resumes the step it interrupted: 45 reopens the source dialog and 46
        // opens the camera. A denial, an empty result (an interrupted request) or any other code
        // only shows a toast.
        if (requestCode == 45 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
        {
            popupImageSource();
        }
        else if (requestCode == 46 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
        {
            openMyCamera();
        }
        else
        {
            Toast.makeText(mContext, "Permission denied", Toast.LENGTH_SHORT).show();
        }
    }

    private void popupImageSource()
    {
        // The order of these items fixes the dialog indexes used by the switch below: 0 is Gallery
        // and 1 is Camera.
        final CharSequence[] items = { "Gallery", "Camera" };

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("Pick from");
        builder.setItems(items, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int index)
            {
                switch (index)
                {
                    case 0:
                        Intent intent = new Intent();
                        intent.setType("image/*");
                        // Asks the picker to offer only items stored on the device.
                        intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
                        intent.setAction(Intent.ACTION_PICK);
                        startActivityForResult(Intent.createChooser(intent,"Pick From"), SELECT_PICTURE);
                        break;
                    case 1:
                        // Camera permission is checked only when the camera is chosen. A missing
                        // grant resumes through code 46 into openMyCamera.
                        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
                        {
                            ActivityCompat.requestPermissions(PostNewAdActivity.this, new String[]{Manifest.permission.CAMERA}, 46);
                        }
                        else
                        {
                            openMyCamera();
                        }
                        break;
                }
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    public void openMyCamera()
    {
        try
        {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.TITLE, "New Picture");
            values.put(MediaStore.Images.Media.DESCRIPTION, "From your Camera");
            // Inserting the row first gives the camera app a Uri to write into, so that the result
            // intent does not need to carry the image.
            imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(intent, PICK_FROM_CAMERA);
        }
        catch (ActivityNotFoundException e)
        {
            // Reached when no installed app handles ACTION_IMAGE_CAPTURE.
            Toast.makeText(mContext, "Camera error", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        super.onActivityResult(requestCode, resultCode, intent);

        // The photo is read from imageUri, not from the result intent, because EXTRA_OUTPUT sent
        // it there.
        if (requestCode == PICK_FROM_CAMERA && resultCode == RESULT_OK)
        {
            if (resultCode == RESULT_OK)
            {
                try
                {
                    // Loads the full-size photo first, only to measure it. A failure anywhere in
                    // this block ends in the toast below and no crop is started.
                    Bitmap image = MediaStore.Images.Media.getBitmap(mContext.getContentResolver(), imageUri);

                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // A sample size of 4 makes the decoder return a quarter of each side, so one
                    // sixteenth of the pixels.
                    options.inSampleSize = 4;

                    int h = image.getHeight();
                    int w = image.getWidth();

                    // Large images are decoded again downsampled before cropping
                    if (h > 1280 && w > 960)
                    {
                        // Example: a 3000 high by 4000 wide photo passes both limits and is
                        // decoded again from its file path at about 750 by 1000. A photo 1000 high
                        // by 4000 wide fails the height test and goes to CropActivity at full
                        // size.
                        Bitmap bmp = BitmapFactory.decodeFile(getRealPathFromURI(imageUri), options);
                        ((ApplicationController)PostNewAdActivity.this.getApplication()).img = bmp;
                        Intent next = new Intent(mContext, CropActivity.class);
                        next.putExtra("cropRatio","app");
                        startActivityForResult(next, 555);
                    }
                    else
                    {
                        ((ApplicationController)PostNewAdActivity.this.getApplication()).img = image;
                        Intent next = new Intent(mContext, CropActivity.class);
                        next.putExtra("cropRatio","app");
                        startActivityForResult(next, 555);
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    Toast.makeText(mContext, "Could not load the image", Toast.LENGTH_SHORT).show();
                }
            }
        }
        else if (requestCode == SELECT_PICTURE && resultCode == RESULT_OK)
        {
            // The picked item's content Uri comes back in the result intent's data.
            Uri selectedImageUri = intent.getData();

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 4;

            // Before API 19 the picked Uri is turned into a file path through the DATA column.
            // From 19 on, the full image is decoded through a file descriptor, and a large one is
            // scaled down from that bitmap, as the picked item may have no readable file path.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
            {
                selectedImagePath = getRealPathFromURI(selectedImageUri);

                // Decodes the whole file once to read its size. For a large image the file is
                // decoded a second time with the sample size.
                Bitmap image = BitmapFactory.decodeFile(selectedImagePath);

                int h = image.getHeight();
                int w = image.getWidth();

                if (h > 1280 && w > 960)
                {
                    Bitmap bmp = BitmapFactory.decodeFile(getRealPathFromURI(selectedImageUri), options);
                    ((ApplicationController)PostNewAdActivity.this.getApplication()).img = bmp;
                    Intent next = new Intent(mContext, CropActivity.class);
                    next.putExtra("cropRatio","app");
                    startActivityForResult(next, 555);
                }
                else
                {
                    ((ApplicationController)PostNewAdActivity.this.getApplication()).img = image;
                    Intent next = new Intent(mContext, CropActivity.class);
                    next.putExtra("cropRatio","app");
                    startActivityForResult(next, 555);
                }
            }
            else
            {
                ParcelFileDescriptor parcelFileDescriptor;

                try
                {
                    parcelFileDescriptor = getContentResolver().openFileDescriptor(selectedImageUri, "r");

                    FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
                    Bitmap image = BitmapFactory.decodeFileDescriptor(fileDescriptor);
                    // The descriptor is closed as soon as the full bitmap is decoded.
                    parcelFileDescriptor.close();

                    // A file that is not an image decodes to null.
                    if (image == null)
                    {
                        Toast.makeText(mContext, "Could not load the image", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    int h = image.getHeight();
                    int w = image.getWidth();

                    // Both sides must exceed their limits. Example: 4000 high by 3000 wide becomes
                    // 1000 by 750, while 4000 wide by 1200 high stays full size.
                    if (h > 1280 && w > 960)
                    {
                        // A quarter of each side, as inSampleSize 4 gives.
                        Bitmap bmp = Bitmap.createScaledBitmap(image, w / 4, h / 4, true);
                        ((ApplicationController)PostNewAdActivity.this.getApplication()).img = bmp;
                        Intent next = new Intent(mContext, CropActivity.class);
                        next.putExtra("cropRatio","app");
                        startActivityForResult(next, 555);
                    }
                    else
                    {
                        ((ApplicationController)PostNewAdActivity.this.getApplication()).img = image;
                        Intent next = new Intent(mContext, CropActivity.class);
                        next.putExtra("cropRatio","app");
                        startActivityForResult(next, 555);
                    }
                }
                catch (FileNotFoundException e)
                {
                    e.printStackTrace();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
        else if (requestCode == 555 & resultCode == RESULT_OK)
        {
            Bitmap bmp = ((ApplicationController)PostNewAdActivity.this.getApplication()).cropped;

            imgAd.setVisibility(View.VISIBLE);
            imgAd.setImageBitmap(bmp);
        }
    }

    /**
     * Resolves a content Uri to a file path by reading the DATA column of the first row.
     * managedQuery hands the cursor's lifecycle to the activity, which is why it is not closed
     * here.
     */
    public String getRealPathFromURI(Uri contentUri)
    {
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = managedQuery(contentUri, proj, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }

    /**
     * Writes the bitmap into PrefsUtil.dirPath as "ad.jpg" and records that path in
     * selectedImagePath. If the directory cannot be created, nothing is written and the path is
     * left unchanged.
     */
    public void savePicture(Bitmap bmp)
    {
        FileOutputStream fileOutputStream = null;

        try
        {
            boolean dirCreated = createDir(PrefsUtil.dirPath);

            if (dirCreated)
            {
                fileOutputStream = new FileOutputStream(PrefsUtil.dirPath + File.separator + "ad.jpg");
                // PNG is lossless, so the quality value 100 has no effect on the output.
                bmp.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                selectedImagePath = PrefsUtil.dirPath + File.separator + "ad.jpg";
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            // The stream is closed here whether or not compress succeeded. It is still null if the
            // directory step failed or the open threw.
            if (fileOutputStream != null)
            {
                try
                {
                    fileOutputStream.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns true if the folder already exists or was just created. The unboxed result drives
     * savePicture.
     */
    public Boolean createDir(String dirPath)
    {
        boolean created = true;
        File myNewFolder = new File(dirPath);

        if (!myNewFolder.exists())
        {
            // mkdir creates only the last path segment, so if a parent folder is missing this
            // returns false.
            if (!myNewFolder.mkdir())
            {
                created = false;
            }
        }
        return created;
    }
}
