/*
 * Shows another user's profile to the logged-in viewer, loaded by one profile request built from
 * the intent's id extra and the stored user id. The success callback fills the header, the
 * interest row, the photo and video grids (at most six items each, with a view-all link above
 * that) and label and answer cells for the dynamic fields. If the server says the viewer is
 * blocked, a dialog sends them back instead. The options popup offers favorite, gift, block,
 * message and like actions; each makes a ParseJSON request and flips a local flag only on success,
 * and the popup reads those flags each time it opens. Full photo and video lists reach
 * ViewAllForVisiterActivity through lists held on ApplicationController, which onDestroy clears.
 */
package com.cyleto.datingplatform.Activities;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.cyleto.datingplatform.Adapters.GiftAdapter;
import com.cyleto.datingplatform.Adapters.InterestAdapter;
import com.cyleto.datingplatform.Adapters.UserDetailAdapter;
import com.cyleto.datingplatform.ApiConfig.ApiUrl;
import com.cyleto.datingplatform.AsyncTaskUtil.ParseJSON;
import com.cyleto.datingplatform.Pojos.CommonPojo;
import com.cyleto.datingplatform.Pojos.DynamicFieldPojoItem;
import com.cyleto.datingplatform.Pojos.GiftPojo;
import com.cyleto.datingplatform.Pojos.GiftPojoItem;
import com.cyleto.datingplatform.Pojos.UserDetailPojo;
import com.cyleto.datingplatform.Pojos.UserDetailPojoItem;
import com.cyleto.datingplatform.Pojos.UserDetailPojoMyinterestItem;
import com.cyleto.datingplatform.Pojos.UserDetailPojoMyphotoItem;
import com.cyleto.datingplatform.Pojos.UserDetailPojoMyvideoItem;
import com.cyleto.datingplatform.R;
import com.cyleto.datingplatform.TestPojo.FavoritesPojo;
import com.cyleto.datingplatform.Utils.ApplicationController;
import com.cyleto.datingplatform.Utils.BoldUtil;
import com.cyleto.datingplatform.Utils.PixcelUtil;
import com.cyleto.datingplatform.Utils.PrefsUtil;
import com.cyleto.datingplatform.Utils.YoutubeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener for the back, option, info, gallery and view-all controls;
 * onClick tells them apart by comparing view references.
 */
public class ProfileVisitorActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Set to this activity in init and then used as the context for every view, adapter, dialog,
     * toast and request built later.
     */
    private Context mContext;
    private TextView txtUsername, txtHereTo, txtGender, txtRelation, txtUserCity, txtUserDescription,
            txtGenderType, txtNoImagePrivateFound, txtViewAllVideos, txtViewAllPhotos, txtViewAllPhotosPrivate, txtNoImagesFound, txtNoVideoFound, txtNoInterestFound;
    private ImageView imgBack, imgOption, imgInfo, imgGallery, imgProfile;
    private RecyclerView rvInterests, rvPhotos, rvPhotosPrivate, rvVideos;
    private LinearLayout linlayContainer, linlayContainerGallery, linlayPartnerRoot, linlayDynamicField, linlayDynamicFieldPartner;
    private Switch switchAllow;
    /**
     * Profile from the last successful load. It is assigned only when the viewer is not blocked,
     * and the view-all click handlers read it to pass the full lists on.
     */
    private UserDetailPojoItem userDetailPojoItem;
    /**
     * Backing lists are created once in init and handed to their adapters, so later code fills
     * them in place and calls notifyDataSetChanged rather than replacing them.
     */
    private List<UserDetailPojoMyinterestItem> interestList;
    /**
     * Filled by serviceCallForGetGifts just before openGiftDialog builds its adapter from it; each
     * fetch makes a new list.
     */
    private List<GiftPojoItem> giftPojoItems;
    private InterestAdapter adapterInterest;
    private List<UserDetailPojoMyphotoItem> photosList, photoPrivateList;
    private UserDetailAdapter photosAdapter, potosPrivateAdapter;
    private List<UserDetailPojoMyvideoItem> videosList;
    private UserDetailAdapter videosAdapter;
    /**
     * The visited user's username from the profile response, passed to ChatActivity as
     * receiverName; it is empty until the profile loads.
     */
    private String NAME = "";
    /**
     * True when the profile response marks this user as one of the viewer's favorites. Each
     * successful favorite request flips it, and it sets the popup entry's label.
     */
    private boolean isFavoutired = false;
    /**
     * Pixel y offset for the options popup. It stays 0 when neither height is found, and
     * showSortPopup then places the popup relative to imgOption instead.
     */
    private int TOP_POPUP_DISTANCE = 0;
    /**
     * Block state from the profile response, 1 when the viewer has blocked this user. It picks the
     * block or unblock URL and the popup label, and each successful request flips it.
     */
    private int IS_THIS_BLOCK = 0;
    /**
     * Intent extras. isFromChat makes the send-message entry go back to the calling screen instead
     * of opening a new chat.
     */
    private boolean isFromFavorite = false, isFromChat = false;
    /**
     * Whether the viewer has liked this user, from the profile response; it decides whether the
     * next like request sends like or dislike.
     */
    private boolean IS_LIKED = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        // Runs before init so TOP_POPUP_DISTANCE is ready before any popup can open.
        getStatusbarHeight();
        isFromFavorite = getIntent().getBooleanExtra("isFromFavorite", false);
        // init also starts the profile request, so the views must be found and the adapters
        // attached before the response arrives.
        init();
    }

    //    status bar plus action bar height, used as the popup's top offset
    private void getStatusbarHeight() {
        int statusHeight = 0;
        // Looks up the status bar height by name among the platform's dimension resources.
        // getIdentifier returns 0 when there is no such resource, which leaves the height at 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusHeight = getResources().getDimensionPixelSize(resourceId);
        }
        Log.e("ProfileVisitorAct", "notification bar height :" + statusHeight);

        // Reads the theme's actionBarSize attribute; getDimension falls back to 0 when the theme
        // lacks it, and recycle releases the TypedArray once the value is copied out.
        TypedArray tv = getTheme().obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
        int actionBarHeight = (int) tv.getDimension(0, 0);
        tv.recycle();
        Log.e("ProfileVisitorAct", "action bar height :" + actionBarHeight);

        // Example: a 24 px status bar and a 56 px action bar give 80, so the popup's top edge sits
        // 80 px below the top of the screen.
        TOP_POPUP_DISTANCE = (statusHeight + actionBarHeight);
    }

    private void init() {
        // getBooleanExtra defaults to false when the extra is absent; any exception is logged and
        // leaves isFromChat false.
        try {
            isFromChat = getIntent().getBooleanExtra("isFromChat", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mContext = this;
        switchAllow = findViewById(R.id.switchAllow);
        txtUsername = findViewById(R.id.txtUsername);
        txtHereTo = findViewById(R.id.txtHereTo);
        txtGender = findViewById(R.id.txtGender);
        txtRelation = findViewById(R.id.txtRelation);
        imgBack = findViewById(R.id.imgBack);
        imgOption = findViewById(R.id.imgOption);
        imgInfo = findViewById(R.id.imgInfo);
        imgGallery = findViewById(R.id.imgGallery);
        imgProfile = findViewById(R.id.imgProfile);
        txtUserCity = findViewById(R.id.txtUserCity);
        txtUserDescription = findViewById(R.id.txtUserDescription);
        txtNoInterestFound = findViewById(R.id.txtNoInterestFound);
        txtNoImagesFound = findViewById(R.id.txtNoImagesFound);
        txtNoVideoFound = findViewById(R.id.txtNoVideoFound);
        txtViewAllPhotos = findViewById(R.id.txtViewAllPhotos);
        txtViewAllPhotosPrivate = findViewById(R.id.txtViewAllPhotosPrivate);
        txtViewAllVideos = findViewById(R.id.txtViewAllVideos);
        txtGenderType = findViewById(R.id.txtGenderType);
        txtNoImagePrivateFound = findViewById(R.id.txtNoImagePrivateFound);

        // Only the three view-all links get the bold typeface from BoldUtil.
        txtViewAllPhotos.setTypeface(BoldUtil.boldFace(mContext));
        txtViewAllPhotosPrivate.setTypeface(BoldUtil.boldFace(mContext));
        txtViewAllVideos.setTypeface(BoldUtil.boldFace(mContext));

        linlayDynamicField = findViewById(R.id.linlayDynamicField);
        linlayContainer = findViewById(R.id.linlayContainer);
        linlayContainerGallery = findViewById(R.id.linlayContainerGallery);

        linlayPartnerRoot = findViewById(R.id.linlayPartnerRoot);
        linlayDynamicFieldPartner = findViewById(R.id.linlayDynamicFieldPartner);

        rvInterests = findViewById(R.id.rvInterests);
        // Interests scroll sideways in a single row, while the photos, private photos and videos
        // below use three-column grids.
        rvInterests.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        interestList = new ArrayList<>();
        adapterInterest = new InterestAdapter(mContext, interestList);
        rvInterests.setAdapter(adapterInterest);

        rvPhotos = findViewById(R.id.rvPhotos);
        rvPhotos.setLayoutManager(new GridLayoutManager(mContext, 3));
        photosList = new ArrayList<>();
        // Both photo grids use the three-argument UserDetailAdapter constructor with true; the
        // video grid uses the two-argument one.
        photosAdapter = new UserDetailAdapter(mContext, photosList, true);
        // Nested scrolling is switched off on each grid, so the grids do not take part in nested
        // scrolling with a scrolling parent.
        rvPhotos.setNestedScrollingEnabled(false);
        rvPhotos.setAdapter(photosAdapter);

        rvPhotosPrivate = findViewById(R.id.rvPhotosPrivate);
        rvPhotosPrivate.setLayoutManager(new GridLayoutManager(mContext, 3));
        photoPrivateList = new ArrayList<>();
        potosPrivateAdapter = new UserDetailAdapter(mContext, photoPrivateList, true);
        rvPhotosPrivate.setNestedScrollingEnabled(false);
        rvPhotosPrivate.setAdapter(potosPrivateAdapter);

        rvVideos = findViewById(R.id.rvVideos);
        rvVideos.setLayoutManager(new GridLayoutManager(mContext, 3));
        videosList = new ArrayList<>();
        videosAdapter = new UserDetailAdapter(mContext, videosList);
        rvVideos.setNestedScrollingEnabled(false);
        rvVideos.setAdapter(videosAdapter);

        // All seven controls share this activity as their listener, and onClick dispatches on the
        // view that was clicked.
        imgBack.setOnClickListener(this);
        imgOption.setOnClickListener(this);
        imgInfo.setOnClickListener(this);
        imgGallery.setOnClickListener(this);
        txtViewAllPhotos.setOnClickListener(this);
        txtViewAllPhotosPrivate.setOnClickListener(this);
        txtViewAllVideos.setOnClickListener(this);
        // Called last, once every view and adapter that the response callback writes into exists.
        serviceCallForGetUserData();
    }

    /**
     * Runs when the allow switch changes. It sends the logged-in user's id and the visited user's
     * id to URL_ALLOW_PRIVATE_PHOTOS and shows the server's message, or the error text, as a
     * toast.
     */
    private void serviceCallForAllowPrivetPic(boolean isChecked) {
        // Keys and values go in two parallel lists, each key added just before its value, so index
        // i in one pairs with index i in the other. Every request in this class follows the same
        // pattern.
        ArrayList<String> listKeys = new ArrayList<>();
        ArrayList<String> listValues = new ArrayList<>();
        listKeys.add("user_id");
        listValues.add(PrefsUtil.with(mContext).readString(PrefsUtil.userId));

        listKeys.add("allowed_user_id");
        listValues.add(getIntent().getStringExtra("id"));

        // ParseJSON hands back isSuccess with a CommonPojo on success; on failure the toString of
        // data is shown as the error.
        new ParseJSON(mContext, ApiUrl.URL_ALLOW_PRIVATE_PHOTOS, listKeys, listValues, CommonPojo.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSuccess, Object data) {
                if (isSuccess) {
                    CommonPojo commonPojo = (CommonPojo) data;
                    Toast.makeText(mContext, commonPojo.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext, data.toString(), Toast.LENGTH_SHORT).show();

                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Views are compared by reference against the fields set in init. A new clickable view
        // therefore needs both a setOnClickListener call in init and a branch here.
        if (v == imgBack) {
            onBackPressed();
        } else if (v == imgOption) {
            showSortPopup();
        } else if (v == imgInfo) {
            // Info and gallery work as two tabs: one container is shown, the other is gone, and
            // the icons swap so the selected one shows its highlighted drawable.
            linlayContainer.setVisibility(View.VISIBLE);
            linlayContainerGallery.setVisibility(View.GONE);
            imgInfo.setImageResource(R.drawable.ic_user_selected);
            imgGallery.setImageResource(R.drawable.ic_gallery);
        } else if (v == imgGallery) {
            linlayContainer.setVisibility(View.GONE);
            linlayContainerGallery.setVisibility(View.VISIBLE);
            imgGallery.setImageResource(R.drawable.ic_gallery_selected);
            imgInfo.setImageResource(R.drawable.ic_user_info);
        } else if (v == txtViewAllPhotos) {
            ((ApplicationController) getApplication()).photoListGloble.clear();
            ((ApplicationController) getApplication()).photoListGloble.addAll(userDetailPojoItem.getMyphoto());
            // The global list is cleared and refilled from this profile's full list just before
            // launch, so ViewAllForVisiterActivity sees the complete set and not what an earlier
            // screen left; the key extra says which set it is.
            Intent intent = new Intent(mContext, ViewAllForVisiterActivity.class);
            intent.putExtra("key", "photos");
            startActivity(intent);
        } else if (v == txtViewAllPhotosPrivate) {
            ((ApplicationController) getApplication()).photoListGloble.clear();
            ((ApplicationController) getApplication()).photoListGloble.addAll(userDetailPojoItem.getMyprivatePhoto());

            // Private photos go through the same photoListGloble as public ones; only the key
            // extra tells the next screen which kind it received.
            Intent intent = new Intent(mContext, ViewAllForVisiterActivity.class);
            intent.putExtra("key", "photosPrivate");
            startActivity(intent);
        } else if (v == txtViewAllVideos) {
            ((ApplicationController) getApplication()).videoListGloble.clear();
            ((ApplicationController) getApplication()).videoListGloble.addAll(userDetailPojoItem.getMyvideo());
            // The video items in the global list are the same objects that setupVideos shortened,
            // so they already hold the reduced value.
            Intent intent = new Intent(mContext, ViewAllForVisiterActivity.class);
            intent.putExtra("key", "videos");
            startActivity(intent);
        }
    }

    /**
     * Loads the visited profile and is the single place that fills the screen; init calls it once.
     */
    private void serviceCallForGetUserData() {
        ArrayList<String> listKeys = new ArrayList<>();
        ArrayList<String> listValues = new ArrayList<>();
        // login_user_id is the viewer, and user_id is the visited user taken from the intent's id
        // extra.
        listKeys.add("login_user_id");
        listValues.add(PrefsUtil.with(mContext).readString(PrefsUtil.userId));

        listKeys.add("user_id");
        listValues.add((getIntent().getStringExtra("id")));


        new ParseJSON(mContext, ApiUrl.URL_GET_USER_PROFILE, listKeys, listValues, UserDetailPojo.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSuccess, Object data) {
                if (isSuccess) {
                    UserDetailPojo userDetailPojo = (UserDetailPojo) data;
                    // This local shadows the field of the same name; the field is set from it only
                    // in the not-blocked branch below.
                    UserDetailPojoItem userDetailPojoItem = userDetailPojo.getUserDetailPojoItem();
                    // 1 means the visited user has blocked the viewer. Nothing is filled in, and
                    // the dialog cannot be cancelled, so OK is the only way out and it leaves the
                    // screen.
                    if (userDetailPojoItem.getAreYouBloked() == 1) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                        builder.setCancelable(false);
                        builder.setTitle("Alert");
                        builder.setMessage("You are block from this person");
                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                onBackPressed();
                            }
                        });
                        builder.show();
                    } else {
                        // Stored so that onClick can later copy the full photo and video lists for
                        // the view-all screen.
                        ProfileVisitorActivity.this.userDetailPojoItem = userDetailPojoItem;

                        try {
                            // The initial state is set before the listener is attached, so loading
                            // the profile does not itself send an allow request; only later
                            // toggles do. A null value throws here and is caught, leaving the
                            // switch in its default state with no listener.
                            if (userDetailPojoItem.getAllowedprivatephoto().equalsIgnoreCase("yes")) {
                                switchAllow.setChecked(true);
                            } else {
                                switchAllow.setChecked(false);
                            }
                            switchAllow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    serviceCallForAllowPrivetPic(isChecked);
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            // Anything other than yes, in any letter case, counts as not liked. A
                            // null value throws, is caught, and leaves IS_LIKED at its current
                            // value, which is false on first load.
                            if (userDetailPojoItem.getIsLike().equalsIgnoreCase("yes")) {
                                IS_LIKED = true;
                            } else {
                                IS_LIKED = false;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        NAME = userDetailPojoItem.getUsername();
                        // The flag starts false and is only raised here, so any other value leaves
                        // it false.
                        if (userDetailPojoItem.getIsfavourite().equalsIgnoreCase("yes")) {
                            isFavoutired = true;
                        }
                        // Glide decodes the image to a Bitmap so that setResource can wrap it in a
                        // circular RoundedBitmapDrawable before it reaches imgProfile. The
                        // placeholder shows while loading, and the error drawable shows if the
                        // load fails.
                        Glide.with(mContext).asBitmap().load(userDetailPojoItem.getProfileImg()).apply(new RequestOptions().placeholder(R.drawable.no_image).error(R.drawable.img_no_image_found)).into(new BitmapImageViewTarget(imgProfile) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), resource);
                                circularBitmapDrawable.setCircular(true);
                                imgProfile.setImageDrawable(circularBitmapDrawable);
                            }
                        });
                        // Example: values X and Y give "X , Y", with a space on each side of the
                        // comma, while the name line below gives "name,age" with no spaces.
                        txtGenderType.setText(userDetailPojoItem.getGenderprefrence() + " , " + userDetailPojoItem.getGenderCategory());
                        txtUserCity.setText(userDetailPojoItem.getLocation());
                        txtUsername.setText(userDetailPojoItem.getUsername() + "," + userDetailPojoItem.getAge());
                        txtUserDescription.setText(userDetailPojoItem.getAboutus());

                        txtHereTo.setText(userDetailPojoItem.getHereto());
                        txtGender.setText(userDetailPojoItem.getGenderprefrence());
                        txtRelation.setText(userDetailPojoItem.getRelationship());

                        // Items are appended without clearing the list first; an empty list hides
                        // the row and shows the no-interest text instead.
                        if (userDetailPojoItem.getMyinterest().size() > 0) {
                            interestList.addAll(userDetailPojoItem.getMyinterest());
                            adapterInterest.notifyDataSetChanged();
                        } else {
                            rvInterests.setVisibility(View.GONE);
                            txtNoInterestFound.setVisibility(View.VISIBLE);
                        }

                        // Each section fills its own adapter list or switches to its empty-state
                        // text; setupDynamicFields also draws the partner section when that list
                        // is non-empty.
                        setupPublicPhotos(userDetailPojoItem);
                        setupPrivatePhoto(userDetailPojoItem);
                        setupVideos(userDetailPojoItem);
                        setupDynamicFields(userDetailPojoItem);

                        // Read last, after every section is built; both the popup label and
                        // apiCallForBlockUnblockUser use it.
                        IS_THIS_BLOCK = userDetailPojoItem.getIsUserBlocked();
                    }
                } else {
                    // On failure nothing is drawn; only the error text is shown.
                    Toast.makeText(mContext, data.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Shows at most six private photos in the grid. Above six it also reveals the view-all link,
     * whose handler fills photoListGloble from the full private list at click time. Example: 8
     * photos show indices 0 to 5 plus the link, 4 photos show all four and hide the link, and none
     * hides the grid and shows the empty text.
     */
    private void setupPrivatePhoto(UserDetailPojoItem userDetailPojoItem) {
        if (userDetailPojoItem.getMyprivatePhoto().size() > 0) {
            if (userDetailPojoItem.getMyprivatePhoto().size() > 6) {
                txtViewAllPhotosPrivate.setVisibility(View.VISIBLE);
                for (int i = 0; i < 6; i++) {
                    photoPrivateList.add(userDetailPojoItem.getMyprivatePhoto().get(i));
                }
            } else {
                photoPrivateList.addAll(userDetailPojoItem.getMyprivatePhoto());
                txtViewAllPhotosPrivate.setVisibility(View.GONE);
            }
            potosPrivateAdapter.notifyDataSetChanged();
        } else {
            rvPhotosPrivate.setVisibility(View.GONE);
            txtNoImagePrivateFound.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the video grid from the profile's videos and reduces each item's link through
     * YoutubeUtil.videoId as it goes. Above six items it also fills videoListGloble with the full
     * list and shows the view-all link.
     */
    private void setupVideos(UserDetailPojoItem userDetailPojoItem) {
        // Cleared first, because this method rebuilds the grid list from scratch, unlike the photo
        // setup methods.
        videosList.clear();
        if (userDetailPojoItem.getMyvideo().size() > 0) {
            if (userDetailPojoItem.getMyvideo().size() > 6) {
                ((ApplicationController) getApplication()).videoListGloble.clear();
                ((ApplicationController) getApplication()).videoListGloble.addAll(userDetailPojoItem.getMyvideo());
                txtViewAllVideos.setVisibility(View.VISIBLE);
                for (int i = 0; i < userDetailPojoItem.getMyvideo().size(); i++) {
                    UserDetailPojoMyvideoItem userDetailPojoMyvideoItem = userDetailPojoItem.getMyvideo().get(i);
                    String videoLink = userDetailPojoMyvideoItem.getVideo();
                    // Each value is reduced to its video id (YoutubeUtil.videoId). setVideo
                    // changes the item itself, so the same objects in the profile's list, and in
                    // any list they were copied into, now hold the shortened value.
                    userDetailPojoMyvideoItem.setVideo(YoutubeUtil.videoId(videoLink));
                    videosList.add(userDetailPojoMyvideoItem);
                }
                // Every video is shortened, since "view all" shows them all; the grid keeps six.
                videosList.subList(6, videosList.size()).clear();
                videosAdapter.notifyDataSetChanged();
            } else {
                // Six or fewer: every item is shortened and shown, and the view-all link's
                // visibility is left as it was.
                for (int i = 0; i < userDetailPojoItem.getMyvideo().size(); i++) {
                    UserDetailPojoMyvideoItem userDetailPojoMyvideoItem = userDetailPojoItem.getMyvideo().get(i);
                    String videoLink = userDetailPojoMyvideoItem.getVideo();
                    userDetailPojoMyvideoItem.setVideo(YoutubeUtil.videoId(videoLink));
                    videosList.add(userDetailPojoMyvideoItem);
                }

                videosAdapter.notifyDataSetChanged();
            }
        } else {
            // No videos: the grid is hidden and the empty-state text is shown.
            rvVideos.setVisibility(View.GONE);
            txtNoVideoFound.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Works like setupPrivatePhoto, with two differences. Above six it also copies the full list
     * into photoListGloble right away, and at six or fewer it leaves the view-all link's
     * visibility as it was.
     */
    private void setupPublicPhotos(UserDetailPojoItem userDetailPojoItem) {
        if (userDetailPojoItem.getMyphoto().size() > 0) {
            if (userDetailPojoItem.getMyphoto().size() > 6) {
                ((ApplicationController) getApplication()).photoListGloble.clear();
                ((ApplicationController) getApplication()).photoListGloble.addAll(userDetailPojoItem.getMyphoto());
                txtViewAllPhotos.setVisibility(View.VISIBLE);
                // Only the first six photos, indices 0 to 5, go to the grid.
                for (int i = 0; i < 6; i++) {
                    photosList.add(userDetailPojoItem.getMyphoto().get(i));
                }
            } else {
                photosList.addAll(userDetailPojoItem.getMyphoto());
            }
            photosAdapter.notifyDataSetChanged();
        } else {
            rvPhotos.setVisibility(View.GONE);
            txtNoImagesFound.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Lays out the profile's own dynamic fields two per row under linlayDynamicField. Each cell is
     * a vertical pair: a small label and a black answer line.
     */
    private void setupDynamicFields(UserDetailPojoItem userDetailPojoItem) {
        // Width 0 with weight 1 makes the cells in a row split its width evenly, and a row holding
        // a single cell gives that cell the full width. One params object, with a 16 px top
        // margin, is shared by every cell.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.weight = 1;
        params.setMargins(0, 16, 0, 0);
        List<DynamicFieldPojoItem> dynamicFieldPojoItems = userDetailPojoItem.getDynamicFieldPojoItem();
        // Holds the current row between iterations. An odd index always follows an even one, so
        // the row is set before any odd index uses it.
        LinearLayout linlayRoot = null;
        for (int i = 0; i < dynamicFieldPojoItems.size(); i++) {
            // Even indices start a new horizontal row and add it to the container; odd indices add
            // their cell to the row started just before. Example: five fields give rows [0,1],
            // [2,3] and [4].
            if (i % 2 == 0) {
                linlayRoot = new LinearLayout(mContext);
                linlayRoot.setLayoutParams(new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
                linlayRoot.setOrientation(LinearLayout.HORIZONTAL);

                LinearLayout linlayContainer = new LinearLayout(mContext);
                linlayContainer.setLayoutParams(params);
                linlayContainer.setOrientation(LinearLayout.VERTICAL);

                TextView textView = new TextView(mContext);
                textView.setText(dynamicFieldPojoItems.get(i).getLabel());
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                linlayContainer.addView(textView);

                TextView txtAnswer = new TextView(mContext);
                StringBuilder stringBuilder = new StringBuilder();
                // Answers are joined with a comma and a space, with nothing after the last one, so
                // A, B and C become "A, B, C".
                int sizeAnswer = dynamicFieldPojoItems.get(i).getDefaultValue().size();
                for (int j = 0; j < sizeAnswer; j++) {
                    if (j == sizeAnswer - 1) {
                        stringBuilder.append(dynamicFieldPojoItems.get(i).getDefaultValue().get(j));
                    } else {
                        stringBuilder.append(dynamicFieldPojoItems.get(i).getDefaultValue().get(j));
                        stringBuilder.append(", ");
                    }
                }
                // A blank result, from no answers or only whitespace, shows None selected.
                if (!stringBuilder.toString().trim().equals(""))
                    txtAnswer.setText(stringBuilder.toString());
                else txtAnswer.setText("None selected");
                txtAnswer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                txtAnswer.setTextColor(Color.BLACK);
                linlayContainer.addView(txtAnswer);
                linlayRoot.addView(linlayContainer);
                linlayDynamicField.addView(linlayRoot);
            } else {
                // Second cell of a row: built the same way, but attached to linlayRoot, which is
                // already in the container.
                LinearLayout linlayContainer = new LinearLayout(mContext);
                linlayContainer.setLayoutParams(params);
                linlayContainer.setOrientation(LinearLayout.VERTICAL);

                TextView textView = new TextView(mContext);
                textView.setText(dynamicFieldPojoItems.get(i).getLabel());
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                linlayContainer.addView(textView);

                TextView txtAnswer = new TextView(mContext);
                StringBuilder stringBuilder = new StringBuilder();
                int sizeAnswer = dynamicFieldPojoItems.get(i).getDefaultValue().size();
                for (int j = 0; j < sizeAnswer; j++) {
                    if (j == sizeAnswer - 1) {
                        stringBuilder.append(dynamicFieldPojoItems.get(i).getDefaultValue().get(j));
                    } else {
                        stringBuilder.append(dynamicFieldPojoItems.get(i).getDefaultValue().get(j));
                        stringBuilder.append(", ");
                    }
                }
                if (!stringBuilder.toString().trim().equals(""))
                    txtAnswer.setText(stringBuilder.toString());
                else txtAnswer.setText("None selected");
                txtAnswer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                txtAnswer.setTextColor(Color.BLACK);
                linlayContainer.addView(txtAnswer);
                linlayRoot.addView(linlayContainer);
            }
        }
        // The partner section is built and made visible only when the partner list is non-empty;
        // otherwise linlayPartnerRoot keeps the visibility the layout gives it.
        if (userDetailPojoItem.getDynamicFieldPojoItemPartner().size() > 0) {
            setupDynamicFieldForPartner(userDetailPojoItem);
        }
    }

    /**
     * Same two-per-row layout as setupDynamicFields, used for the partner preference fields under
     * linlayDynamicFieldPartner.
     */
    private void setupDynamicFieldForPartner(UserDetailPojoItem userDetailPojoItem) {
        linlayPartnerRoot.setVisibility(View.VISIBLE);

        // Existing partner rows are removed first, so a repeat call redraws instead of appending;
        // the own-field container is not cleared this way.
        linlayDynamicFieldPartner.removeAllViews();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.weight = 1;
        params.setMargins(0, 16, 0, 0);
        List<DynamicFieldPojoItem> dynamicFieldPojoItems = userDetailPojoItem.getDynamicFieldPojoItemPartner();
        LinearLayout linlayRoot = null;
        for (int i = 0; i < dynamicFieldPojoItems.size(); i++) {
            if (i % 2 == 0) {
                linlayRoot = new LinearLayout(mContext);
                linlayRoot.setLayoutParams(new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
                linlayRoot.setOrientation(LinearLayout.HORIZONTAL);

                LinearLayout linlayContainer = new LinearLayout(mContext);
                linlayContainer.setLayoutParams(params);
                linlayContainer.setOrientation(LinearLayout.VERTICAL);

                TextView textView = new TextView(mContext);
                textView.setText(dynamicFieldPojoItems.get(i).getLabel());
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                linlayContainer.addView(textView);

                TextView txtAnswer = new TextView(mContext);
                StringBuilder stringBuilder = new StringBuilder();
                int sizeAnswer = dynamicFieldPojoItems.get(i).getDefaultValue().size();
                for (int j = 0; j < sizeAnswer; j++) {
                    if (j == sizeAnswer - 1) {
                        stringBuilder.append(dynamicFieldPojoItems.get(i).getDefaultValue().get(j));
                    } else {
                        stringBuilder.append(dynamicFieldPojoItems.get(i).getDefaultValue().get(j));
                        stringBuilder.append(", ");
                    }
                }
                // Unlike the own-field version there is no None selected fallback, so an empty
                // answer list leaves the line blank.
                txtAnswer.setText(stringBuilder.toString());
                txtAnswer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                txtAnswer.setTextColor(Color.BLACK);
                linlayContainer.addView(txtAnswer);
                linlayRoot.addView(linlayContainer);
                linlayDynamicFieldPartner.addView(linlayRoot);
            } else {
                LinearLayout linlayContainer = new LinearLayout(mContext);
                linlayContainer.setLayoutParams(params);
                linlayContainer.setOrientation(LinearLayout.VERTICAL);

                TextView textView = new TextView(mContext);
                textView.setText(dynamicFieldPojoItems.get(i).getLabel());
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                linlayContainer.addView(textView);

                TextView txtAnswer = new TextView(mContext);
                StringBuilder stringBuilder = new StringBuilder();
                int sizeAnswer = dynamicFieldPojoItems.get(i).getDefaultValue().size();
                for (int j = 0; j < sizeAnswer; j++) {
                    if (j == sizeAnswer - 1) {
                        stringBuilder.append(dynamicFieldPojoItems.get(i).getDefaultValue().get(j));
                    } else {
                        stringBuilder.append(dynamicFieldPojoItems.get(i).getDefaultValue().get(j));
                        stringBuilder.append(", ");
                    }
                }
                txtAnswer.setText(stringBuilder.toString());
                txtAnswer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                txtAnswer.setTextColor(Color.BLACK);
                linlayContainer.addView(txtAnswer);
                linlayRoot.addView(linlayContainer);
            }
        }
    }

    /**
     * open gift popup to select the gift.
     */
    private void openGiftDialog() {
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.popup_gift_list);
        // Attributes are copied from the dialog's window and only width and height are changed, so
        // the dialog spans the screen width and wraps its height while keeping its other window
        // settings.
        final WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);

        ImageView imgCancel = dialog.findViewById(R.id.imgCancel);
        TextView txtSendNow = dialog.findViewById(R.id.txtSendNow);
        RecyclerView rvGift = dialog.findViewById(R.id.rvGift);
        rvGift.setLayoutManager(new GridLayoutManager(mContext, 5));
        // giftPojoItems must already be filled, which is why only the gift-list callback opens
        // this dialog. The grid has five columns, and PixcelUtil.findScreenWidth gets the same
        // count.
        final GiftAdapter giftAdapter = new GiftAdapter(mContext, giftPojoItems, PixcelUtil.findScreenWidth(this, 5));
        rvGift.setAdapter(giftAdapter);

        imgCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        txtSendNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getSelectedGift returns null until a gift is picked; in that case the dialog
                // stays open and only a prompt is shown.
                GiftPojoItem giftPojoItem = giftAdapter.getSelectedGift();
                if (giftPojoItem != null) {
                    // The dialog is dismissed before the request is sent, and the result comes
                    // back later as a toast.
                    dialog.dismiss();
                    serviceCallForSendGift(giftPojoItem.getGiftId());
                } else {
                    Toast.makeText(mContext, "please select gift", Toast.LENGTH_SHORT).show();
                }
            }
        });
        dialog.show();
    }

    /**
     * Fetches the gift catalogue with no parameters and opens the picker only after it arrives; a
     * failure shows the error and no dialog.
     */
    private void serviceCallForGetGifts() {
        ArrayList<String> listKeys = new ArrayList<>();
        ArrayList<String> listValues = new ArrayList<>();

        new ParseJSON(mContext, ApiUrl.URL_GIFT_LIST, listKeys, listValues, GiftPojo.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSuccess, Object data) {
                if (isSuccess) {
                    GiftPojo giftPojo = (GiftPojo) data;
                    // A new list is made on each fetch, so a second open shows the latest
                    // catalogue rather than a doubled one.
                    giftPojoItems = new ArrayList<>();
                    giftPojoItems.addAll(giftPojo.getGiftPojoItem());
                    openGiftDialog();
                } else {
                    Toast.makeText(mContext, data.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Sends the chosen gift id from the logged-in user to the visited user. Success shows a fixed
     * confirmation rather than the server's message.
     */
    private void serviceCallForSendGift(String giftId) {
        ArrayList<String> listKeys = new ArrayList<>();
        ArrayList<String> listValues = new ArrayList<>();
        listKeys.add("user_id");
        listValues.add(PrefsUtil.with(mContext).readString(PrefsUtil.userId));

        listKeys.add("receiver_user_id");
        listValues.add((getIntent().getStringExtra("id")));

        listKeys.add("giftid");
        listValues.add(giftId);

        new ParseJSON(mContext, ApiUrl.URL_SEND_GIFT, listKeys, listValues, CommonPojo.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSuccess, Object data) {
                if (isSuccess) {
                    Toast.makeText(mContext, "Gift has been sent", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext, data.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Toggles the favorite state. The same request to URL_ADD_FAVOURITE is sent whether or not the
     * user is currently a favorite, and on success isFavoutired and the given label flip together.
     * The label belongs to the popup, which is already dismissed; the next popup reads the flag.
     */
    private void serviceCallForAddToFavourite(final TextView txtFavorite) {
        ArrayList<String> listKeys = new ArrayList<>();
        ArrayList<String> listValues = new ArrayList<>();

        listKeys.add("user_id");
        listValues.add(PrefsUtil.with(mContext).readString(PrefsUtil.userId));

        listKeys.add("favourited_user_id");
        listValues.add(getIntent().getStringExtra("id"));

        new ParseJSON(mContext, ApiUrl.URL_ADD_FAVOURITE, listKeys, listValues, FavoritesPojo.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSuccess, Object data) {
                if (isSuccess) {
                    FavoritesPojo favoritesPojo = (FavoritesPojo) data;
                    if (isFavoutired) {
                        isFavoutired = false;
                        txtFavorite.setText("Add to favorite");
                    } else {
                        isFavoutired = true;
                        txtFavorite.setText("Remove from favorite");
                    }
                    Toast.makeText(mContext, favoritesPojo.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext, data.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Builds the options popup fresh on each tap and labels its entries from isFavoutired,
     * IS_THIS_BLOCK and IS_LIKED. Each entry dismisses the popup before starting its action.
     */
    private void showSortPopup() {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(LAYOUT_INFLATER_SERVICE);
        final View popupView = inflater.inflate(R.layout.popup_visitor, null);
        final PopupWindow changeSortPopUp = new PopupWindow(mContext);
        changeSortPopUp.setContentView(popupView);
        changeSortPopUp.setWidth(ListPopupWindow.WRAP_CONTENT);
        changeSortPopUp.setHeight(ListPopupWindow.WRAP_CONTENT);
        // Being focusable with a background drawable set lets a touch outside the popup, or Back,
        // close it.
        changeSortPopUp.setFocusable(true);
        changeSortPopUp.setBackgroundDrawable(new BitmapDrawable());
        // x is 90 px left of imgOption's x. y is TOP_POPUP_DISTANCE, or 140 px below imgOption's y
        // when that is 0. Example: imgOption at x 600 with TOP_POPUP_DISTANCE 80 places the popup
        // at (510, 80).
        if (TOP_POPUP_DISTANCE != 0) {
            changeSortPopUp.showAtLocation(popupView, Gravity.NO_GRAVITY, (int) imgOption.getX() - 90, TOP_POPUP_DISTANCE);
        } else {
            changeSortPopUp.showAtLocation(popupView, Gravity.NO_GRAVITY, (int) imgOption.getX() - 90, (int) imgOption.getY() + 140);
        }
        final TextView txtFavorite = popupView.findViewById(R.id.txtFavorite);
        final TextView txtBlockUser = popupView.findViewById(R.id.txtBlockUser);
        final TextView txtLikeUser = popupView.findViewById(R.id.txtLikeUser);
        final ImageView imgLike = popupView.findViewById(R.id.imgLike);
        final LinearLayout linlayFavorite = popupView.findViewById(R.id.linlayFavorite);
        final LinearLayout linlayGiveGift = popupView.findViewById(R.id.linlayGiveGift);
        LinearLayout linlaySendMessage = popupView.findViewById(R.id.linlaySendMessage);
        LinearLayout linlayLike = popupView.findViewById(R.id.linlayLike);
        LinearLayout linlayBlock = popupView.findViewById(R.id.linlayBlock);
        if (isFavoutired) {
            txtFavorite.setText("Remove from favorite");
        } else {
            txtFavorite.setText("Add to favorite");
        }

        // Only 0 reads as not blocked here; any other value labels the entry Unblock user.
        if (IS_THIS_BLOCK == 0) {
            txtBlockUser.setText("Block user");
        } else {
            txtBlockUser.setText("Unblock user");
        }

        if (IS_LIKED) {
            imgLike.setImageResource(R.drawable.ic_like_red);
            txtLikeUser.setText("Dislike");
        } else {
            imgLike.setImageResource(R.drawable.ic_like_pink);
            txtLikeUser.setText("Like");
        }

        linlayFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeSortPopUp.dismiss();
                serviceCallForAddToFavourite(txtFavorite);
            }
        });

        linlayGiveGift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeSortPopUp.dismiss();
                serviceCallForGetGifts();
            }
        });

        linlayBlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeSortPopUp.dismiss();
                apiCallForBlockUnblockUser(txtBlockUser);
            }
        });

        linlaySendMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeSortPopUp.dismiss();
                // An id made only of spaces counts as invalid. When the screen was opened from a
                // chat, going back returns to that chat instead of stacking a second ChatActivity.
                if (!getIntent().getStringExtra("id").trim().equals("")) {
                    if (!isFromChat) {
                        Intent intent = new Intent(mContext, ChatActivity.class);
                        intent.putExtra("receiverId", getIntent().getStringExtra("id"));
                        intent.putExtra("receiverName", NAME);
                        startActivity(intent);
                    } else {
                        onBackPressed();
                    }
                } else {
                    Toast.makeText(mContext, "Invalid User", Toast.LENGTH_SHORT).show();
                }
            }
        });

        linlayLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeSortPopUp.dismiss();
                // Uses the same id check as send message. The popup's image and label are passed
                // on, but the request only flips IS_LIKED, which the next popup reads.
                if (!getIntent().getStringExtra("id").trim().equals("")) {
                    serviceCallForLikedDislike(imgLike, txtLikeUser);
                } else {
                    Toast.makeText(mContext, "Invalid User", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * make api call for like dislike user
     *
     * @param imgLike
     * @param txtLikeUser
     */
    private void serviceCallForLikedDislike(final ImageView imgLike, final TextView txtLikeUser) {
        ArrayList<String> listKeys = new ArrayList<>();
        ArrayList<String> listValues = new ArrayList<>();

        listKeys.add("user_id");
        listValues.add(PrefsUtil.with(mContext).readString(PrefsUtil.userId));

        listKeys.add("likedby");
        listValues.add(getIntent().getStringExtra("id"));

        // type comes from the current flag: like when not yet liked, dislike otherwise.
        listKeys.add("type");
        if (!IS_LIKED) {
            listValues.add("like");
        } else {
            listValues.add("dislike");
        }

        new ParseJSON(mContext, ApiUrl.URL_LIKE_DISLIKE, listKeys, listValues, CommonPojo.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSuccess, Object data) {
                if (isSuccess) {
                    CommonPojo commonPojo = (CommonPojo) data;
                    // The flag flips only on success. The like toast shows getSuccess, and the
                    // dislike toast shows getMessage.
                    if (!IS_LIKED) {
                        IS_LIKED = true;
                        Toast.makeText(mContext, commonPojo.getSuccess(), Toast.LENGTH_SHORT).show();
                    } else {
                        IS_LIKED = false;
                        Toast.makeText(mContext, commonPojo.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    // Broadcasts the LikeDislike action with the visited user's id after either
                    // change, so any registered receiver can update.
                    Intent intent = new Intent("LikeDislike");
                    intent.putExtra("userId", getIntent().getStringExtra("id"));
                    sendBroadcast(intent);
                } else {
                    Toast.makeText(mContext, data.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Blocks or unblocks the visited user according to IS_THIS_BLOCK, then flips the flag and the
     * given label on success.
     */
    private void apiCallForBlockUnblockUser(final TextView textView) {
        ArrayList<String> ListKeys = new ArrayList<>();
        ArrayList<String> listValues = new ArrayList<>();
        // Here user_id is the visited user and blockedBy is the logged-in user, the reverse of the
        // other requests, where user_id is the viewer.
        ListKeys.add("user_id");
        listValues.add(getIntent().getStringExtra("id"));

        ListKeys.add("blockedBy");
        listValues.add(PrefsUtil.with(mContext).readString(PrefsUtil.userId));

        String url = "";
        // 1 picks the unblock URL; 0 or any other value picks block.
        if (IS_THIS_BLOCK == 1) {
            url = ApiUrl.URL_UNBLOCK_USER;
        } else {
            url = ApiUrl.URL_BLOCK_USER;
        }
        new ParseJSON(mContext, url, ListKeys, listValues, CommonPojo.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSuccess, Object data) {
                if (isSuccess) {
                    CommonPojo commonPojo = (CommonPojo) data;
                    Toast.makeText(mContext, commonPojo.getMessage(), Toast.LENGTH_SHORT).show();
                    if (IS_THIS_BLOCK == 1) {
                        IS_THIS_BLOCK = 0;
                        textView.setText("Block user");
                    } else {
                        IS_THIS_BLOCK = 1;
                        textView.setText("Unblock user");
                    }
                } else {
                    Toast.makeText(mContext, data.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void setupSocialMediaStatus(UserDetailPojoItem userDetailPojoItem) {

    }

    /**
     * Clears both application-wide lists when this screen is destroyed, so the full lists copied
     * for view-all do not stay behind.
     */
    @Override
    protected void onDestroy() {
        ((ApplicationController) getApplication()).photoListGloble.clear();
        ((ApplicationController) getApplication()).videoListGloble.clear();
        super.onDestroy();
    }
}
