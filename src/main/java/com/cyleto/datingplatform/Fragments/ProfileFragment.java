/*
 * Shows the signed-in user's own profile and lets the user add a photo to it. On each resume,
 * setupProfileData rebuilds the screen from the profile model stored by PrefsUtil: the round
 * avatar, the header text, the interests, capped photo and video grids, and two-column grids of
 * dynamic label/value fields. Icon taps switch between an info pane and a gallery pane, and
 * view-all links open ViewAllActivity. The adapters' upload callback starts a chain: storage
 * permission, then a choice of source, then gallery pick or camera capture, then optional
 * downsampling, then CropActivity, then saving and upload. Bitmaps pass between steps through
 * ApplicationController fields, and server calls go through ParseJSON.
 */
package com.cyleto.datingplatform.Fragments;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.cyleto.datingplatform.Activities.CropActivity;
import com.cyleto.datingplatform.Activities.EditProfileActivity;
import com.cyleto.datingplatform.Activities.ViewAllActivity;
import com.cyleto.datingplatform.Adapters.InterestAdapter;
import com.cyleto.datingplatform.Adapters.UserProfileAdapter;
import com.cyleto.datingplatform.ApiConfig.ApiUrl;
import com.cyleto.datingplatform.AsyncTaskUtil.ParseJSON;
import com.cyleto.datingplatform.Interfaces.OnDocumentUploadListener;
import com.cyleto.datingplatform.Pojos.CommonPojo;
import com.cyleto.datingplatform.Pojos.DynamicFieldPojo;
import com.cyleto.datingplatform.Pojos.DynamicFieldPojoItem;
import com.cyleto.datingplatform.Pojos.UserDetailPojo;
import com.cyleto.datingplatform.Pojos.UserDetailPojoItem;
import com.cyleto.datingplatform.Pojos.UserDetailPojoMyinterestItem;
import com.cyleto.datingplatform.Pojos.UserDetailPojoMyphotoItem;
import com.cyleto.datingplatform.Pojos.UserDetailPojoMyvideoItem;
import com.cyleto.datingplatform.R;
import com.cyleto.datingplatform.Utils.ApplicationController;
import com.cyleto.datingplatform.Utils.BoldUtil;
import com.cyleto.datingplatform.Utils.FileUtil;
import com.cyleto.datingplatform.Utils.PrefsUtil;
import com.cyleto.datingplatform.Utils.YoutubeUtil;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Besides the edit icon, which has its own listener, every clickable view registered in init uses
 * this fragment as its listener, and onClick tells them apart by reference.
 */
public class ProfileFragment extends Fragment implements View.OnClickListener{
    /**
     * linlayContainer and linlayContainerGallery are the two panes that onClick shows one at a
     * time. The dynamic-field containers are emptied and refilled on every profile refresh.
     */
    private LinearLayout linlayContainer, linlayContainerGallery,linlayDynamicField;
    private LinearLayout linlayPartnerRoot, linlayDynamicFieldPartner;
    private RecyclerView rvPhotos, rvVideos, rvInterests, rvPhotosPrivate;
    private InterestAdapter adapterInterest;
    /**
     * The adapters keep the list objects they were built with, so these lists are cleared and
     * refilled in place and never reassigned. A new list object would leave its adapter showing
     * the old one.
     */
    private List<UserDetailPojoMyinterestItem> interestList;
    private List<UserDetailPojoMyphotoItem> photoList, photoPrivateList;
    private List<UserDetailPojoMyvideoItem> videoList;
    private UserProfileAdapter userProfilePhotoAdapter, userProfileVideoAdapter, userProfilePrivatePhotoAdapter;
    private TextView txtUsername, txtUserCity, txtUserDescription, txtHereTo, txtGender, txtRelation;
    private TextView txtViewAllPhotos, txtViewAllPhotosPrivate, txtViewAllVideos;
    private TextView txtNoInterestFound, txtNoImagesFound, txtNoImagePrivateFound, txtNoVideoFound;
    private ImageView imgInfo, imgGallery, imgEdit, imgProfile;
    /**
     * This one callback is shared by all three grids. Only isOpenGallery is acted on; position and
     * isDelete are ignored here.
     */
    private OnDocumentUploadListener listener;

    /**
     * These request codes route results in onActivityResult, alongside the literals 45 and 46 for
     * permissions and 555 for cropping. All five values must stay distinct or results would reach
     * the wrong branch.
     */
    private int PICK_FROM_CAMERA=41;
    private int SELECT_PICTURE=42;
    /**
     * Before KitKat it holds the picked file's path, and after cropping it holds the saved crop.
     * serviceCallForAddPhoto reads it twice: once to build the upload and again in its callback to
     * delete the file. It must therefore not change while an upload is in flight.
     */
    private String selectedImagePath;
    /**
     * Set by openMyCamera before the camera starts and read back when the capture result arrives,
     * so it has to outlive the trip to the camera app.
     */
    private Uri imageUri;


    /**
     * Reloading from the stored model on every resume makes changes visible after returning from
     * other screens such as EditProfileActivity. It depends on onCreateView having already run
     * init, because setupProfileData writes into the lists and views created there.
     */
    @Override
    public void onResume() {
        super.onResume();
        setupProfileData(PrefsUtil.with(getActivity()).getProfileModel());
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The listener is built before init because init hands it to the photo and video adapters.
        // Created afterwards, those adapters would receive null.
        View view= inflater.inflate(R.layout.fragment_profile,container,false);
        listener = new OnDocumentUploadListener() {
            @Override
            public void onUploadClick(boolean isOpenGallery, int position, boolean isDelete) {
                if(isOpenGallery) {
                    checkStoragePermission();
                }
            }
        };
        init(view);
        return view;
    }

    /**
     * Binds the views, gives each list its adapter and wires the clicks. It holds no profile data;
     * setupProfileData fills everything later.
     */
    private void init(View view){
        imgInfo=view.findViewById(R.id.imgInfo);
        imgGallery=view.findViewById(R.id.imgGallery);
        imgEdit=view.findViewById(R.id.imgEdit);
        imgProfile=view.findViewById(R.id.imgProfile);
        txtUsername=view.findViewById(R.id.txtUsername);
        txtUserCity=view.findViewById(R.id.txtUserCity);
        txtUserDescription=view.findViewById(R.id.txtUserDescription);
        txtHereTo=view.findViewById(R.id.txtHereTo);
        txtGender=view.findViewById(R.id.txtGender);
        txtRelation=view.findViewById(R.id.txtRelation);
        txtViewAllPhotos =view.findViewById(R.id.txtViewAllPhotos);
        txtViewAllPhotosPrivate =view.findViewById(R.id.txtViewAllPhotosPrivate);
        txtViewAllVideos=view.findViewById(R.id.txtViewAllVideos);

        txtNoInterestFound=view.findViewById(R.id.txtNoInterestFound);
        txtNoImagesFound=view.findViewById(R.id.txtNoImagesFound);
        txtNoImagePrivateFound=view.findViewById(R.id.txtNoImagePrivateFound);
        txtNoVideoFound=view.findViewById(R.id.txtNoVideoFound);

        txtViewAllPhotos.setTypeface(BoldUtil.boldFace(getActivity()));
        txtViewAllPhotosPrivate.setTypeface(BoldUtil.boldFace(getActivity()));
        txtViewAllVideos.setTypeface(BoldUtil.boldFace(getActivity()));

        linlayContainer=view.findViewById(R.id.linlayContainer);
        linlayContainerGallery=view.findViewById(R.id.linlayContainerGallery);
        linlayDynamicField=view.findViewById(R.id.linlayDynamicField);
        linlayPartnerRoot=view.findViewById(R.id.linlayPartnerRoot);
        linlayDynamicFieldPartner=view.findViewById(R.id.linlayDynamicFieldPartner);

        //setup interest list
        rvInterests=view.findViewById(R.id.rvInterests);
        // Interests scroll sideways in one row, while photos and videos use wrapping grids.
        rvInterests.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL,false));
        interestList=new ArrayList<>();
        adapterInterest=new InterestAdapter(getActivity(),interestList);
        rvInterests.setAdapter(adapterInterest);

        // setup photo
        rvPhotos=view.findViewById(R.id.rvPhotos);
        // Three columns combined with the cap of six items in setupPublicPhotos show at most two
        // rows.
        rvPhotos.setLayoutManager(new GridLayoutManager(getActivity(),3));
        photoList=new ArrayList<>();
        userProfilePhotoAdapter=new UserProfileAdapter(getActivity(),photoList,listener,true,false);
        // With nested scrolling off, the grid does not take part in the scrolling of an enclosing
        // scrolling parent.
        rvPhotos.setNestedScrollingEnabled(false);
        rvPhotos.setAdapter(userProfilePhotoAdapter);

        // setup photo Private
        rvPhotosPrivate=view.findViewById(R.id.rvPhotosPrivate);
        rvPhotosPrivate.setLayoutManager(new GridLayoutManager(getActivity(),3));
        photoPrivateList=new ArrayList<>();
        userProfilePrivatePhotoAdapter=new UserProfileAdapter(getActivity(),photoPrivateList,listener,true,false);
        rvPhotosPrivate.setNestedScrollingEnabled(false);
        rvPhotosPrivate.setAdapter(userProfilePrivatePhotoAdapter);

        // setup video
        rvVideos=view.findViewById(R.id.rvVideos);
        rvVideos.setLayoutManager(new GridLayoutManager(getActivity(),3));
        videoList=new ArrayList<>();
        // The video grid uses the adapter constructor with a single flag, unlike the two photo
        // grids, which share identical flags.
        userProfileVideoAdapter=new UserProfileAdapter(getActivity(),videoList,listener,false);
        rvVideos.setNestedScrollingEnabled(false);
        rvVideos.setAdapter(userProfileVideoAdapter);

        imgInfo.setOnClickListener(this);
        imgGallery.setOnClickListener(this);

        txtViewAllPhotos.setOnClickListener(this);
        txtViewAllPhotosPrivate.setOnClickListener(this);
        txtViewAllVideos.setOnClickListener(this);

        // The extra isFromProfile=true travels with the intent. On return, onResume reloads the
        // stored profile, so whatever that model then holds is what appears.
        imgEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent editProfileIntent=new Intent(getActivity(), EditProfileActivity.class);
                editProfileIntent.putExtra("isFromProfile", true);
                getActivity().startActivity(editProfileIntent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The info tab shows the details pane and the edit icon. The gallery tab hides both and
        // shows the media pane. Each branch sets both icons so exactly one looks selected.
        if(v==imgInfo){
            linlayContainer.setVisibility(View.VISIBLE);
            linlayContainerGallery.setVisibility(View.GONE);
            imgEdit.setVisibility(View.VISIBLE);
            imgInfo.setImageResource(R.drawable.ic_user_selected);
            imgGallery.setImageResource(R.drawable.ic_gallery);
        }else if(v == imgGallery) {
            linlayContainer.setVisibility(View.GONE);
            linlayContainerGallery.setVisibility(View.VISIBLE);
            imgEdit.setVisibility(View.GONE);
            imgGallery.setImageResource(R.drawable.ic_gallery_selected);
            imgInfo.setImageResource(R.drawable.ic_user_info);
        }else if(v == txtViewAllPhotos){
            // "photos", "photosPrivate" and "videos" are the values ViewAllActivity receives under
            // "key" to pick which full list to show.
            Intent allPhotoIntent=new Intent(getActivity(),ViewAllActivity.class);
            allPhotoIntent.putExtra("key","photos");
            startActivity(allPhotoIntent);
        }else if(v == txtViewAllPhotosPrivate){
            Intent allPhotoPrivateIntent=new Intent(getActivity(),ViewAllActivity.class);
            allPhotoPrivateIntent.putExtra("key","photosPrivate");
            startActivity(allPhotoPrivateIntent);
        }else if(v == txtViewAllVideos){
            Intent allVideosIntent=new Intent(getActivity(),ViewAllActivity.class);
            allVideosIntent.putExtra("key","videos");
            startActivity(allVideosIntent);
        }
    }

    /*you can pass UserDetailPojoItem UserDetailPojo.getUserDetailPojoItem()*/
    public void setupProfileData(UserDetailPojoItem item){

        // Clearing first keeps repeated calls, one per resume, from adding the same items again.
        // item must be non-null, and so must each list it returns, since their size() is called
        // directly.
        interestList.clear();
        photoList.clear();
        photoPrivateList.clear();
        videoList.clear();

        // Loading asBitmap makes Glide hand setResource a Bitmap, which is wrapped in a
        // RoundedBitmapDrawable marked circular. The placeholder shows while loading and the error
        // drawable if the load fails.
        Glide.with(getActivity())
                .asBitmap()
                .load(item.getProfileImg())
                .apply(new RequestOptions()
                        .placeholder(R.drawable.no_image)
                        .error(R.drawable.img_no_image_found)
                        .centerCrop())
                .into(new BitmapImageViewTarget(imgProfile){
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(getActivity().getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        imgProfile.setImageDrawable(circularBitmapDrawable);
                    }
                });

        txtUserCity.setText(item.getLocation());
        // Name and age are joined with a comma, so a user named Sam aged 27 reads "Sam, 27".
        txtUsername.setText(item.getUsername()+", "+item.getAge());
        txtUserDescription.setText(item.getAboutus());
        txtHereTo.setText(item.getHereto());
        txtGender.setText(item.getGenderprefrence());
        txtRelation.setText(item.getRelationship());

        setupInterestList(item);
        setupPublicPhotos(item);
        setupPrivatePhoto(item);
        setupVideos(item);
        setupDynamicData(item);
    }

    private void setupInterestList(UserDetailPojoItem item) {
        // An empty interest list hides the strip and shows the "no interest" text. Otherwise the
        // strip is refilled and shown.
        if(item.getMyinterest().size()>0){
            interestList.addAll(item.getMyinterest());
            adapterInterest.notifyDataSetChanged();
            txtNoInterestFound.setVisibility(View.GONE);
            rvInterests.setVisibility(View.VISIBLE);
        }else {
            rvInterests.setVisibility(View.GONE);
            txtNoInterestFound.setVisibility(View.VISIBLE);
        }
    }

    private void setupPublicPhotos(UserDetailPojoItem item) {
        int countPhotoSize = item.getMyphoto().size();
        // Up to six photos appear here, and "View all" is shown only when more exist. With nine
        // photos, indexes 0 to 5 are added and the link appears. With exactly six, the count is
        // not above six, so all six are added and the link is hidden. With zero, the grid is
        // hidden and the empty message shown.
        if(countPhotoSize>0){
            if(countPhotoSize>6){
                txtViewAllPhotos.setVisibility(View.VISIBLE);
                for(int i=0;i<6; i++)
                    photoList.add(item.getMyphoto().get(i));
                txtNoImagesFound.setVisibility(View.GONE);
                rvPhotos.setVisibility(View.VISIBLE);
            }else {
                txtViewAllPhotos.setVisibility(View.GONE);
                txtNoImagesFound.setVisibility(View.GONE);
                rvPhotos.setVisibility(View.VISIBLE);
                photoList.addAll(item.getMyphoto());
            }
            // One notify after either branch is enough, since both only add to photoList.
            userProfilePhotoAdapter.notifyDataSetChanged();

        }else {
            rvPhotos.setVisibility(View.GONE);
            txtNoImagesFound.setVisibility(View.VISIBLE);
        }
    }

    private void setupPrivatePhoto(UserDetailPojoItem item) {
        int countPrivatePhotoSize = item.getMyprivatePhoto().size();
        // Same six-item cap and link rules as the public photos, applied to getMyprivatePhoto and
        // the private grid.
        if(countPrivatePhotoSize>0){
            if(countPrivatePhotoSize>6){
                txtViewAllPhotosPrivate.setVisibility(View.VISIBLE);
                for(int i=0;i<6; i++)
                    photoPrivateList.add(item.getMyprivatePhoto().get(i));
                txtNoImagePrivateFound.setVisibility(View.GONE);
                rvPhotosPrivate.setVisibility(View.VISIBLE);
            }else {
                txtViewAllPhotosPrivate.setVisibility(View.GONE);
                txtNoImagePrivateFound.setVisibility(View.GONE);
                rvPhotosPrivate.setVisibility(View.VISIBLE);
                photoPrivateList.addAll(item.getMyprivatePhoto());
            }
            userProfilePrivatePhotoAdapter.notifyDataSetChanged();
        }else {
            rvPhotosPrivate.setVisibility(View.GONE);
            txtNoImagePrivateFound.setVisibility(View.VISIBLE);
        }
    }

    // Links are reduced to their video id by YoutubeUtil.videoId
    private void setupVideos(UserDetailPojoItem item) {
        int countVideoSize = item.getMyvideo().size();
        if(countVideoSize>0){
            // Same six-item cap as the photos. Each item's video field is rewritten through
            // setVideo before the item is added, so the adapter receives the shortened form.
            if(countVideoSize>6) {
                txtViewAllVideos.setVisibility(View.VISIBLE);
                for (int i = 0; i < 6; i++) {
                    UserDetailPojoMyvideoItem userDetailPojoMyvideoItem=item.getMyvideo().get(i);
                    userDetailPojoMyvideoItem.setVideo(YoutubeUtil.videoId(userDetailPojoMyvideoItem.getVideo()));
                    videoList.add(userDetailPojoMyvideoItem);
                }
                txtNoVideoFound.setVisibility(View.GONE);
                rvVideos.setVisibility(View.VISIBLE);
            }else{
                txtViewAllVideos.setVisibility(View.GONE);
                // Five or fewer videos are all added, each with the same rewrite as the capped
                // branch.
                for (int i = 0; i < item.getMyvideo().size(); i++) {
                    UserDetailPojoMyvideoItem userDetailPojoMyvideoItem = item.getMyvideo().get(i);
                    userDetailPojoMyvideoItem.setVideo(YoutubeUtil.videoId(userDetailPojoMyvideoItem.getVideo()));
                    videoList.add(userDetailPojoMyvideoItem);
                }
                txtNoVideoFound.setVisibility(View.GONE);
                rvVideos.setVisibility(View.VISIBLE);
            }
            userProfileVideoAdapter.notifyDataSetChanged();
        }else {
            rvVideos.setVisibility(View.GONE);
            txtNoVideoFound.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Lays the fields out two per row. An even index starts a new horizontal row holding the left
     * cell, and the next odd index adds the right cell to that same row. For five fields this
     * gives rows (0,1), (2,3) and (4), and the last row holds one cell that stretches over the
     * full width.
     */
    public void setupDynamicData(UserDetailPojoItem item){

        // Without this, each refresh would stack another copy of every row.
        linlayDynamicField.removeAllViews(); // remove all views

        // Zero width with weight 1 splits a row evenly between its two cells. setMargins takes
        // pixels, so the 16 top margin is 16 px, not dp. One params object is shared by every
        // cell.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        param.weight = 1;
        param.setMargins(0, 16, 0, 0);

        final List<DynamicFieldPojoItem> dynamicData = item.getDynamicFieldPojoItem();
        // mainLayout lives outside the loop so that an odd iteration can reach the row made by the
        // even one before it. The loop starts at 0, so it is always set before its first use.
        LinearLayout mainLayout = null,addLayoutLeft,addLayoutRight;
        TextView txtLeft,txtLeftValue,txtRight,txtRightValue;
        for (int i=0; i<dynamicData.size(); i++){
           if(i%2==0){
                mainLayout = new LinearLayout(getActivity());
                mainLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                mainLayout.setOrientation(LinearLayout.HORIZONTAL);

                addLayoutLeft=new LinearLayout(getActivity());
                addLayoutLeft.setLayoutParams(param);
                addLayoutLeft.setOrientation(LinearLayout.VERTICAL);

                txtLeft= new TextView(getActivity());
                txtLeft.setText(dynamicData.get(i).getLabel());
                // Labels are 10sp in the default text colour. Values below use the same size in
                // black.
                txtLeft.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                addLayoutLeft.addView(txtLeft);

                txtLeftValue= new TextView(getActivity());
                StringBuilder strLeftValue=new StringBuilder();

                // Joins the field's values with ", " and omits it after the last. ["A","B","C"]
                // becomes "A, B, C", one value stands alone, and an empty list gives empty text.
                int sizeDefaultValueLeft=dynamicData.get(i).getDefaultValue().size();
                for(int j=0;j<sizeDefaultValueLeft;j++){
                    if(j==sizeDefaultValueLeft-1) {
                        strLeftValue.append(dynamicData.get(i).getDefaultValue().get(j));
                    }else {
                        strLeftValue.append(dynamicData.get(i).getDefaultValue().get(j));
                        strLeftValue.append(", ");
                    }
                }

                txtLeftValue.setText(strLeftValue.toString());
                txtLeftValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                txtLeftValue.setTextColor(Color.BLACK);
                addLayoutLeft.addView(txtLeftValue);

                mainLayout.addView(addLayoutLeft);
                // The row is attached as soon as its left cell exists. A later right cell is added
                // to a row that is already on screen.
                linlayDynamicField.addView(mainLayout);
            }else{
                addLayoutRight=new LinearLayout(getActivity());
                addLayoutRight.setLayoutParams(param);
                addLayoutRight.setOrientation(LinearLayout.VERTICAL);

                txtRight= new TextView(getActivity());
                txtRight.setText(dynamicData.get(i).getLabel());
                txtRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                addLayoutRight.addView(txtRight);

                txtRightValue= new TextView(getActivity());
                StringBuilder strRightValue=new StringBuilder();

                int sizeDefaultValueRight=dynamicData.get(i).getDefaultValue().size();
                for(int j=0;j<sizeDefaultValueRight;j++){
                    if(j==sizeDefaultValueRight-1) {
                        strRightValue.append(dynamicData.get(i).getDefaultValue().get(j));
                    }else {
                        strRightValue.append(dynamicData.get(i).getDefaultValue().get(j));
                        strRightValue.append(", ");
                    }
                }
                txtRightValue.setText(strRightValue.toString());
                txtRightValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                txtRightValue.setTextColor(Color.BLACK);
                addLayoutRight.addView(txtRightValue);
                // Adds the right cell to the row made in the previous, even iteration.
                mainLayout.addView(addLayoutRight);
            }
        }

        // The partner section is made visible only when partner fields exist, and hidden again
        // when they are gone.
        if(item.getDynamicFieldPojoItemPartner().size()>0)
            setupDynamicFieldForPartner(item);
        else
            linlayPartnerRoot.setVisibility(View.GONE);
    }

    private void setupDynamicFieldForPartner(UserDetailPojoItem item) {

        // Shows the partner section before filling it. setupDynamicData calls this only when the
        // partner list is non-empty, and hides the section otherwise.
        linlayPartnerRoot.setVisibility(View.VISIBLE);
        // Partner rows are built exactly as in setupDynamicData, only from
        // getDynamicFieldPojoItemPartner and into linlayDynamicFieldPartner.
        linlayDynamicFieldPartner.removeAllViews(); // remove all views

        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        param.weight = 1;
        param.setMargins(0, 16, 0, 0);

        final List<DynamicFieldPojoItem> dynamicDataPartner = item.getDynamicFieldPojoItemPartner();
        LinearLayout mainLayout = null,addLayoutLeft,addLayoutRight;
        TextView txtLeft,txtLeftValue,txtRight,txtRightValue;
        for (int i=0; i<dynamicDataPartner.size(); i++){
            if(i%2==0){
                mainLayout = new LinearLayout(getActivity());
                mainLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                mainLayout.setOrientation(LinearLayout.HORIZONTAL);

                addLayoutLeft=new LinearLayout(getActivity());
                addLayoutLeft.setLayoutParams(param);
                addLayoutLeft.setOrientation(LinearLayout.VERTICAL);

                txtLeft= new TextView(getActivity());
                txtLeft.setText(dynamicDataPartner.get(i).getLabel());
                txtLeft.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                addLayoutLeft.addView(txtLeft);

                txtLeftValue= new TextView(getActivity());
                StringBuilder strLeftValue=new StringBuilder();

                int sizeDefaultValueLeft=dynamicDataPartner.get(i).getDefaultValue().size();
                for(int j=0;j<sizeDefaultValueLeft;j++){
                    if(j==sizeDefaultValueLeft-1) {
                        strLeftValue.append(dynamicDataPartner.get(i).getDefaultValue().get(j));
                    }else {
                        strLeftValue.append(dynamicDataPartner.get(i).getDefaultValue().get(j));
                        strLeftValue.append(", ");
                    }
                }
                txtLeftValue.setText(strLeftValue.toString());
                txtLeftValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                txtLeftValue.setTextColor(Color.BLACK);
                addLayoutLeft.addView(txtLeftValue);

                mainLayout.addView(addLayoutLeft);
                linlayDynamicFieldPartner.addView(mainLayout);
            }else{
                addLayoutRight=new LinearLayout(getActivity());
                addLayoutRight.setLayoutParams(param);
                addLayoutRight.setOrientation(LinearLayout.VERTICAL);

                txtRight= new TextView(getActivity());
                txtRight.setText(dynamicDataPartner.get(i).getLabel());
                txtRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                addLayoutRight.addView(txtRight);

                txtRightValue= new TextView(getActivity());
                StringBuilder strRightValue=new StringBuilder();

                int sizeDefaultValueRight=dynamicDataPartner.get(i).getDefaultValue().size();
                for(int j=0;j<sizeDefaultValueRight;j++){
                    if(j==sizeDefaultValueRight-1) {
                        strRightValue.append(dynamicDataPartner.get(i).getDefaultValue().get(j));
                    }else {
                        strRightValue.append(dynamicDataPartner.get(i).getDefaultValue().get(j));
                        strRightValue.append(", ");
                    }
                }
                txtRightValue.setText(strRightValue.toString());
                txtRightValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                txtRightValue.setTextColor(Color.BLACK);
                addLayoutRight.addView(txtRightValue);
                mainLayout.addView(addLayoutRight);

            }
        }
    }

    private void openDialogForAddYoutubeVideoLink(){
        // Because the dialog is not cancelable, back presses and outside taps do not close it.
        // Only the cancel icon dismisses it.
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_add_youtube_like);

        // Copies the window's current attributes so that only width and height change. The dialog
        // then spans the screen width and wraps its content height.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(layoutParams);

        final TextView txtAddVideo = dialog.findViewById(R.id.txtAddVideo);
        ImageView imgCancel = dialog.findViewById(R.id.imgCancel);
        final EditText edtVideoLink=dialog.findViewById(R.id.edtVideoLink);

        imgCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });

        txtAddVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A link that is blank after trimming gets an inline "mandatory field" error on
                // the text box.
                if(edtVideoLink.getText().toString().trim().equals(""))
                    edtVideoLink.setError("mandatory field");
            }
        });
        dialog.show();

    }

    private void serviceCallForAddVideo(final Dialog dialog,String videoLink){
        // ParseJSON pairs names and values by index, so every name must be added in the same order
        // as its value.
        ArrayList<String> parameterName=new ArrayList<>();
        ArrayList<String> parameterValue=new ArrayList<>();

        parameterName.add("user_id");
        parameterValue.add(PrefsUtil.with(getActivity()).readString(PrefsUtil.userId));

        parameterName.add("videolink");
        parameterValue.add(videoLink);

        new ParseJSON(getActivity(), ApiUrl.URL_ADD_VIDEO, parameterName, parameterValue, CommonPojo.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSuccess, Object object) {
                // The dialog is dismissed before either toast, so it closes on failure as well as
                // success. On failure, object's string form is shown as the message.
                dialog.dismiss();
                if (isSuccess) {
                    CommonPojo commonPojo=(CommonPojo)object;
                    Toast.makeText(getActivity(), commonPojo.getMessage(), Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(getActivity(), object.toString(), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    private void checkStoragePermission() {
        // When the storage permission is missing, the request uses code 45, and
        // onRequestPermissionsResult opens the source picker once it is granted. When it is
        // already granted, the picker opens at once.
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},45);
        }else
            popupImageSource();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Each request asks for a single permission, so only grantResults[0] is checked. An empty
        // array, as when a request is interrupted, falls through to "Permission denied", as does
        // any other code or a refusal.
        if(requestCode == 45 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
            popupImageSource();
        }else if(requestCode == 46 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openMyCamera();
        }else {
            Toast.makeText(getActivity(), "Permission denied", Toast.LENGTH_SHORT).show();
        }
    }

    private void popupImageSource(){
        // The switch below relies on this order: index 0 is Gallery and 1 is Camera.
        final CharSequence[] items = { "Gallery", "Camera"};
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Pick from");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                switch (item) {
                    case 0:
                        // Picks one image from sources that hold it on the device. The chooser is
                        // started from the host activity with SELECT_PICTURE.
                        Intent intent = new Intent();
                        intent.setType("image/*");
                        intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
                        intent.setAction(Intent.ACTION_PICK);
                        getActivity().startActivityForResult(Intent.createChooser(intent, "Pick From"), SELECT_PICTURE);
                        break;
                    case 1:
                        // The camera permission is checked only when Camera is chosen. Code 46
                        // brings a granted result back to openMyCamera.
                        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            requestPermissions(new String[]{Manifest.permission.CAMERA},46);
                        }else {
                            openMyCamera();
                        }
                        break;
                    default:
                        break;
                }

            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    public void openMyCamera() {
        try {
            // Inserting an empty MediaStore row yields a content Uri. Passing that Uri as
            // EXTRA_OUTPUT has the camera write the full-size photo there, rather than only
            // returning a small thumbnail. The Uri is kept in imageUri for the result.
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.TITLE, "New Picture");
            values.put(MediaStore.Images.Media.DESCRIPTION, "From your Camera");
            imageUri = getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT,imageUri );
            getActivity().startActivityForResult(intent,PICK_FROM_CAMERA);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getActivity(), "Camera error", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.e("ProfileFrm","onActivityResult "+ requestCode);

        if (requestCode == PICK_FROM_CAMERA && resultCode == Activity.RESULT_OK) {
            if(resultCode == Activity.RESULT_OK){
                try {
                    // Reads the whole captured photo back from imageUri so its size can be
                    // checked.
                    Bitmap thumbnail=MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), imageUri);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // inSampleSize 4 decodes a quarter of each side, a sixteenth of the pixels. A
                    // 4000×3000 source yields 1000×750.
                    options.inSampleSize = 4;
                    int nh = thumbnail.getHeight() ;
                    int nw = thumbnail.getWidth();
                    // Both sides must exceed the limits. A portrait 1080 wide by 1920 high is
                    // downsampled. A landscape 1920 wide by 1080 high fails nh > 1280 and goes to
                    // cropping at full size.
                    if(nh > 1280 && nw > 960){
                        // large images are decoded again downsampled before cropping
                        Bitmap scaledBitmap = BitmapFactory.decodeFile(FileUtil.getRealPathFromUriOld(getActivity(),imageUri),options);
                        ((ApplicationController) getActivity().getApplication()).img = scaledBitmap;
                        Intent intent = new Intent(getActivity(),CropActivity.class);
                        getActivity().startActivityForResult(intent,555);
                        System.out.println("Need to resize");
                    }else{
                        ((ApplicationController) getActivity().getApplication()).img=thumbnail;
                        Intent intent = new Intent(getActivity(),CropActivity.class);
                        getActivity().startActivityForResult(intent,555);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure while reading or resizing the capture ends here with a toast,
                    // and no crop is started.
                    Toast.makeText(getActivity(), "Camera error", Toast.LENGTH_SHORT).show();
                }
            }
        }else if(requestCode == SELECT_PICTURE && resultCode == Activity.RESULT_OK) {
            // The content Uri of the picked image, carried by the returned intent.
            final Uri selectedImageUri = data.getData();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 4;
            // Before KitKat the Uri is turned into a file path and decoded from the file. From
            // KitKat on, the image is read through a file descriptor from the ContentResolver.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                selectedImagePath = FileUtil.getRealPathFromUriOld(getActivity(),selectedImageUri);
                // The full decode is only for measuring. When the image is large, the file is
                // decoded again with inSampleSize 4.
                Bitmap orgBitmap = BitmapFactory.decodeFile(selectedImagePath);
                int nh = orgBitmap.getHeight();
                int nw = orgBitmap.getWidth();
                if(nh > 1280 && nw > 960){
                    Bitmap scaledBitmap = BitmapFactory.decodeFile(FileUtil.getRealPathFromUriOld(getActivity() ,selectedImageUri),options);
                    ((ApplicationController) getActivity().getApplication()).img = scaledBitmap;
                    Intent intent = new Intent(getActivity(),CropActivity.class);
                    getActivity().startActivityForResult(intent,555);
                }else{
                    ((ApplicationController) getActivity().getApplication()).img=orgBitmap;
                    Intent intent = new Intent(getActivity(),CropActivity.class);
                    getActivity().startActivityForResult(intent,555);
                }
            }else {
                ParcelFileDescriptor parcelFileDescriptor;
                try {
                    // Opened read-only and closed right after decoding. The decoded bitmap no
                    // longer needs the descriptor.
                    parcelFileDescriptor = getActivity().getContentResolver().openFileDescriptor(selectedImageUri, "r");
                    FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
                    Bitmap orgBitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor);
                    parcelFileDescriptor.close();
                    int nh = orgBitmap.getHeight();
                    int nw = orgBitmap.getWidth();
                    // Same threshold as the camera branch. A large image is scaled to a quarter of
                    // each side from the bitmap already read, as the picked item may have no
                    // readable file path.
                    if(nh > 1280 && nw > 960){
                        // Scaled with filtering. For example, 4000×3000 becomes 1000×750, matching
                        // the inSampleSize of the other branches.
                        Bitmap scaledBitmap = Bitmap.createScaledBitmap(orgBitmap, nw / 4, nh / 4, true);
                        ((ApplicationController) getActivity().getApplication()).img = scaledBitmap;
                        Intent intent = new Intent(getActivity(), CropActivity.class);
                        getActivity().startActivityForResult(intent, 555);
                    }else{
                        ((ApplicationController) getActivity().getApplication()).img=orgBitmap;
                        Intent intent = new Intent(getActivity(),CropActivity.class);
                        getActivity().startActivityForResult(intent,555);
                    }
                }catch (FileNotFoundException e) {
                    e.printStackTrace();
                }catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }else if (requestCode == 555 & resultCode == Activity.RESULT_OK){
            // The cropped bitmap is saved as "gallery_pic" and uploaded from selectedImagePath;
            // an empty path means it could not be saved.
            selectedImagePath= FileUtil.savePicture(((ApplicationController) getActivity().getApplication()).cropped,"gallery_pic");
            if(!selectedImagePath.isEmpty())
                serviceCallForAddPhoto();
        }
    }

    /**
     * Fetches the profile again and refreshes a single grid: public photos when isPhotoUpdate is
     * true, videos otherwise. Here the whole list is loaded with no six-item cap, and videos get
     * the same rewrite as in setupVideos.
     */
    private void serviceCallForGetProfile(final boolean isPhotoUpdate) {
        ArrayList<String> parameterName=new ArrayList<>();
        ArrayList<String> parameterValue=new ArrayList<>();

        parameterName.add("user_id");
        parameterValue.add(PrefsUtil.with(getActivity()).readString(PrefsUtil.userId));

        new ParseJSON(getActivity(), ApiUrl.URL_GET_USER_PROFILE, parameterName, parameterValue, UserDetailPojo.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSuccess, Object object) {
                if (isSuccess) {
                    UserDetailPojo  userDetailPojo = ((UserDetailPojo) object);
                    UserDetailPojoItem item = userDetailPojo.getUserDetailPojoItem();
                    if(isPhotoUpdate){
                        // The list is cleared even when the server returns no items.
                        photoList.clear();
                        if(item.getMyphoto().size()!=0){
                            photoList.addAll(item.getMyphoto());
                            userProfilePhotoAdapter.notifyDataSetChanged();
                        }
                    }else{
                        videoList.clear();
                        if(item.getMyvideo().size()!=0){
                            for(int i=0; i<item.getMyvideo().size(); i++) {
                                UserDetailPojoMyvideoItem userDetailPojoMyvideoItem = item.getMyvideo().get(i);
                                // Same shortening as setupVideos.
                                userDetailPojoMyvideoItem.setVideo(YoutubeUtil.videoId(userDetailPojoMyvideoItem.getVideo()));
                                videoList.add(userDetailPojoMyvideoItem);
                            }
                            userProfileVideoAdapter.notifyDataSetChanged();
                        }
                    }

                } else {
                    Toast.makeText(getActivity(), object.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Sends user_id together with the saved crop, attached under the name "image" as ParseJSON's
     * extra arguments.
     */
    private void serviceCallForAddPhoto(){
        ArrayList<String> parameterName=new ArrayList<>();
        ArrayList<String> parameterValue=new ArrayList<>();

        parameterName.add("user_id");
        parameterValue.add(PrefsUtil.with(getActivity()).readString(PrefsUtil.userId));

        new ParseJSON(getActivity(), ApiUrl.URL_ADD_PHOTO, parameterName, parameterValue, CommonPojo.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSuccess, Object object) {
                if (isSuccess) {
                    CommonPojo commonPojo=(CommonPojo)object;
                    Toast.makeText(getActivity(), commonPojo.getMessage(), Toast.LENGTH_SHORT).show();
                    // After a successful upload, the local copy at selectedImagePath is deleted
                    // and the delete result is logged. On failure the file is kept and the message
                    // is shown.
                    File file = new File(selectedImagePath);
                    boolean isDelete = file.delete();
                    Log.e("isDelete","isDelete "+ isDelete);
                }else{
                    Toast.makeText(getActivity(), object.toString(), Toast.LENGTH_LONG).show();
                }
            }
        },"image",new File(selectedImagePath));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Posts user_id to URL_GET_DYNAMIC_FIELD and expects a DynamicFieldPojo. On failure, object's
     * string form is shown as a toast.
     */
    private void serviceCallForGetDynamicFields(){
        ArrayList<String> parameterName=new ArrayList<>();
        ArrayList<String> parameterValue=new ArrayList<>();

        parameterName.add("user_id");
        parameterValue.add(PrefsUtil.with(getActivity()).readString(PrefsUtil.userId));

        new ParseJSON(getActivity(), ApiUrl.URL_GET_DYNAMIC_FIELD, parameterName, parameterValue, DynamicFieldPojo.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSuccess, Object object) {
                if (isSuccess) {
                    DynamicFieldPojo dynamicFieldPojo=(DynamicFieldPojo)object;
                    dynamicFieldPojo.getDynamicFieldPojoItem();
                } else {
                    Toast.makeText(getActivity(), object.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void setupSocialMediaStatus(UserDetailPojoItem item) {
    }
}
