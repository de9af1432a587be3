/*
 * Runs the app's main screen, which swaps one fragment container between home, profile, messages
 * and the other sections from a side drawer and a bottom bar, using each fragment's tag to tell
 * which screen is showing. On create it shows home, then checks location permissions and GPS
 * before starting a timer that polls for a location and stores the first fix in the shared
 * ApplicationController; a listener keeps that fix current. Two broadcast receivers update the
 * drawer's avatar or location text and the badge counters kept in PrefsUtil. Filter and search
 * results come back from FilterActivity and are posted to the server together with the stored
 * coordinates, and the response is handed to the reused home fragment. Logout posts the user and
 * device ids, clears preferences and restarts at the login screen with a fresh task.
 */
package com.cyleto.datingplatform;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.design.internal.NavigationMenuView;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DividerItemDecoration;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.google.firebase.iid.FirebaseInstanceId;
import com.cyleto.datingplatform.Activities.EditProfileActivity;
import com.cyleto.datingplatform.Activities.FilterActivity;
import com.cyleto.datingplatform.Activities.LoginActivity;
import com.cyleto.datingplatform.ApiConfig.ApiUrl;
import com.cyleto.datingplatform.AsyncTaskUtil.ParseJSON;
import com.cyleto.datingplatform.Fragments.AccountSettingsFragments;
import com.cyleto.datingplatform.Fragments.FavoritesFragment;
import com.cyleto.datingplatform.Fragments.HomeFragment;
import com.cyleto.datingplatform.Fragments.LikedYouFragment;
import com.cyleto.datingplatform.Fragments.MatchedFragment;
import com.cyleto.datingplatform.Fragments.MembershipPlanFragment;
import com.cyleto.datingplatform.Fragments.MessageFragment;
import com.cyleto.datingplatform.Fragments.NotificationFragment;
import com.cyleto.datingplatform.Fragments.PaymentHistoryFragment;
import com.cyleto.datingplatform.Fragments.ProfileFragment;
import com.cyleto.datingplatform.Fragments.ViewGalleryFragment;
import com.cyleto.datingplatform.Fragments.VisitorFrgment;
import com.cyleto.datingplatform.Pojos.CommonPojo;
import com.cyleto.datingplatform.Pojos.HomePojo;
import com.cyleto.datingplatform.Pojos.UserDetailPojoItem;
import com.cyleto.datingplatform.Utils.ApplicationController;
import com.cyleto.datingplatform.Utils.PrefsUtil;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements both listener interfaces so that the drawer menu reaches onNavigationItemSelected and
 * every toolbar or bottom-bar icon reaches onClick, where the clicked view is matched by identity.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener {

    /**
     * Set to this in init, so it is null until init runs; Glide, dialogs, toasts and preference
     * reads all use it.
     */
    private Context mContext;
    private DrawerLayout drawerLayout;
    private NavigationView navigationView;
    private ActionBarDrawerToggle toggle;
    private TextView txtTitle,txtHeaderLocation;
    private TextView txtNotificationCounter,txtMsgCounter;
    private ImageView imgUserBottomMenu, imgTitleLogo,imgSearch,imgHome,imgVisitor,imgMessage,imgHamburger,imgNotification,imgProfile,imgFilter;
    /**
     * Holds the last ProfileFragment created here; onActivityResult forwards any request code it
     * does not handle to this fragment, and does nothing for those codes while it is still null.
     */
    private Fragment profileFrm;
    /**
     * The home fragment instance that the bottom Home icon and the filter results reuse; the
     * drawer's Home item replaces it with a fresh instance.
     */
    private HomeFragment homeFrm;
    private LocationManager locationManager;
    /**
     * A single listener instance, so the object passed to requestLocationUpdates on each timer
     * tick is the same one removeUpdates releases in onDestroy.
     */
    private MyLocationUpdater myLocationUpdater;
    private CardView linlayBottom;
    /**
     * Both receivers are registered at the end of onCreate and unregistered in onDestroy, so they
     * only run while this activity exists.
     */
    private BroadcastReceiver receiverProfilePicUpdate,receiverCounterUpdate;
    /**
     * Created lazily by startTimerForGetLocation and set back to null whenever it is cancelled,
     * either after the first location fix or in onDestroy.
     */
    private Timer timer = null;
    private TimerTask timerTask = null;
    /**
     * Written by the timer callback and by MyLocationUpdater; the copy that other code reads is
     * the one on ApplicationController.
     */
    private Location currentLocation = null;
    /**
     * Chosen on the timer's background thread and then read on the main thread inside
     * runOnUiThread.
     */
    private String provider = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // init must run before anything else here, because it sets mContext and finds the icons
        // that the colour filters and receivers below use.
        init();
        homeFrm = new HomeFragment();

        // Every later screen switch calls getTag() on the fragment in R.id.frm, so the container
        // has to hold a tagged fragment from the start; this first commit supplies one.
        getSupportFragmentManager().beginTransaction().replace(R.id.frm,homeFrm,"home").commit();
        // MULTIPLY tints each bottom icon: the active screen gets colorPrimary and the rest get
        // black. Every screen switch below repeats this trio of calls.
        imgHome.setColorFilter(ContextCompat.getColor(mContext,R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
        imgMessage.setColorFilter(ContextCompat.getColor(mContext,R.color.black), PorterDuff.Mode.MULTIPLY);
        imgVisitor.setColorFilter(ContextCompat.getColor(mContext,R.color.black), PorterDuff.Mode.MULTIPLY);


        // A NavigationView's first child is its internal menu list, and casting it is what allows
        // vertical dividers to be added between drawer items.
        NavigationMenuView menuView = (NavigationMenuView) navigationView.getChildAt(0);
        menuView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));


        // Both permissions must already be granted to go straight to the GPS check. Otherwise both
        // are requested, and onRequestPermissionsResult takes up the same GPS-or-timer branch.
        if((ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION)== PackageManager.PERMISSION_GRANTED) && (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION)== PackageManager.PERMISSION_GRANTED)){
            if(!isGpsOn()){
                // If the GPS provider is off, the dialog sends the user to the location settings,
                // and onActivityResult resumes from request code 87.
                openGPSAlertDialog();
            }else{
                startTimerForGetLocation();
            }
        }
        else{
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.ACCESS_FINE_LOCATION}, REQ_CODE_PERMISSION);
        }

        // The "data" extra has two meanings. It is the new location text when "isLocationChange"
        // is true, and otherwise an image path. A missing flag defaults to false and is treated as
        // an image update.
        receiverProfilePicUpdate = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                String imagePath = intent.getStringExtra("data");

                boolean isChangeAddress = intent.getBooleanExtra("isLocationChange",false);

                if(isChangeAddress){
                    txtHeaderLocation.setText(imagePath);
                }else{

                    // Loads the image as a bitmap and makes it circular in setResource. The one
                    // drawable is then set on both the drawer avatar and the bottom-menu avatar so
                    // the two stay the same. The placeholder shows while loading, and the error
                    // image shows if the load fails.
                    Glide.with(mContext).asBitmap().load(imagePath).apply(new RequestOptions().placeholder(R.drawable.no_image).error(R.drawable.img_no_image_found).centerCrop()).into(new BitmapImageViewTarget(imgProfile){
                        @Override
                        protected void setResource(Bitmap resource)
                        {
                            RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(getResources(), resource);
                            drawable.setCircular(true);
                            imgProfile.setImageDrawable(drawable);
                            imgUserBottomMenu.setImageDrawable(drawable);
                        }
                    });
                }
            }
        };

        // The counts come from preferences, not from the intent. The message badge is refreshed
        // only when "isMessageCounter" is true, while the notification badge is always made
        // visible, even when the stored count is 0.
        receiverCounterUpdate = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                boolean isMessage = intent.getBooleanExtra("isMessageCounter",false);
                if(isMessage){
                    int counterMsg = PrefsUtil.with(getApplicationContext()).readInt("counterMsg");
                    txtMsgCounter.setVisibility(View.VISIBLE);
                    txtMsgCounter.setText(String.valueOf(counterMsg));
                }
                int counter = PrefsUtil.with(getApplicationContext()).readInt("counter");
                txtNotificationCounter.setVisibility(View.VISIBLE);
                txtNotificationCounter.setText(String.valueOf(counter));


            }
        };

        // Each receiver listens for an action string defined on PrefsUtil; broadcasts sent with
        // any other action are not delivered here.
        registerReceiver(receiverProfilePicUpdate,new IntentFilter(PrefsUtil.INTENT_FILTER_FOR_PIC));
        registerReceiver(receiverCounterUpdate,new IntentFilter(PrefsUtil.INTENT_FILTER_FOR_COUNTER_UPDATE));

    }

    // Polls every 5 seconds until a last known location is available
    private void startTimerForGetLocation(){




        // An existing timer is reused, so a call made while one is still running adds a second
        // task to the same timer thread.
        if(timer == null){

            timer = new Timer();

        }

        // Each tick prefers the network provider whenever it is enabled and falls back to GPS
        // otherwise. The choice is made again on every run.
        timerTask = new TimerTask() {
            @Override
            public void run() {

                Log.e("MainActivity","Task execute");
                if(locationManager.isProviderEnabled( LocationManager.NETWORK_PROVIDER ))
                {
                    provider = LocationManager.NETWORK_PROVIDER;

                }
                else
                {
                    provider = LocationManager.GPS_PROVIDER;
                }

                // The location calls run on the main thread because requestLocationUpdates without
                // a Looper argument delivers callbacks on the calling thread's Looper, which the
                // timer thread lacks.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // Either permission is enough here, whereas onCreate requires both before
                        // it starts the timer.
                        if((ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION)== PackageManager.PERMISSION_GRANTED) || (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION)== PackageManager.PERMISSION_GRANTED)){

                            // getLastKnownLocation returns null when the provider has no cached
                            // fix; in that case the timer stays scheduled and tries again five
                            // seconds later.
                            currentLocation = locationManager.getLastKnownLocation(provider);

                            // Asks for updates at most every 10000 ms with no minimum distance.
                            // Registering the same listener again replaces its earlier request
                            // rather than adding another.
                            locationManager.requestLocationUpdates(provider,10000,0,myLocationUpdater);

                            // The first non-null fix is copied to ApplicationController, where
                            // serviceCallForApplyFilter reads it for the latitude and longitude it
                            // sends.
                            if(currentLocation != null){

                                ((ApplicationController)getApplication()).currentLocation = currentLocation;

                                // Cancelling stops further ticks. Nulling the field is required
                                // because a cancelled java.util.Timer cannot schedule again, so
                                // the next call to startTimerForGetLocation must build a new one.
                                if(timer != null){
                                    timer.cancel();
                                    timer = null;
                                }
                            }
                        }
                    }
                });

            }
        };

        // A delay of 0 makes the first attempt run at once, and a period of 5000 ms repeats it
        // until the timer is cancelled.
        timer.schedule(timerTask,0,5000);
    }

    @Override
    protected void onPause() {
        // The flag is a static on PrefsUtil, so it is visible process-wide; it stays false from
        // pause until the next resume.
        PrefsUtil.isMainScreenOpen = false;
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Set before the badges are refreshed, so the flag reads true for as long as this screen
        // is in the foreground.
        PrefsUtil.isMainScreenOpen = true;

        // Rebuilds the badge from the stored count on each resume. For example, a count of 3 shows
        // "3", while 0 or any negative value resets the text to "0" and hides the badge.
        int counter = PrefsUtil.with(getApplicationContext()).readInt("counter");
        if(counter >= 1){
            txtNotificationCounter.setVisibility(View.VISIBLE);
            txtNotificationCounter.setText(String.valueOf(counter));
        }else{
            txtNotificationCounter.setText("0");
            txtNotificationCounter.setVisibility(View.GONE);
        }

        // Uses the same show-or-hide rule as above, applied to the message badge's own
        // "counterMsg" key.
        int counterMsg = PrefsUtil.with(getApplicationContext()).readInt("counterMsg");
        if(counterMsg >= 1){
            txtMsgCounter.setVisibility(View.VISIBLE);
            txtMsgCounter.setText(String.valueOf(counterMsg));
        }else{
            txtMsgCounter.setText("0");
            txtMsgCounter.setVisibility(View.GONE);

        }

        super.onResume();
    }

    private void init()
    {
        mContext = this;
        // Created before any location request can be made, so the timer never passes a null
        // listener.
        myLocationUpdater = new MyLocationUpdater();
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        drawerLayout = findViewById(R.id.drawerLayout);


        navigationView = findViewById(R.id.navigationView);

        txtTitle = findViewById(R.id.txtTitle);
        txtNotificationCounter = findViewById(R.id.txtNotificationCounter);
        txtMsgCounter = findViewById(R.id.txtMsgCounter);
        imgUserBottomMenu = findViewById(R.id.imgUserBottomMenu);
        imgTitleLogo = findViewById(R.id.imgTitleLogo);
        imgHome = findViewById(R.id.imgHome);
        imgVisitor = findViewById(R.id.imgVisitor);
        imgMessage = findViewById(R.id.imgMessage);
        imgSearch = findViewById(R.id.imgSearch);
        imgHamburger = findViewById(R.id.imgHamburger);
        imgNotification = findViewById(R.id.imgNotification);
        imgFilter = findViewById(R.id.imgFilter);
        linlayBottom = findViewById(R.id.linlayBottom);


        // All eight icons share this activity as their listener, and onClick tells them apart by
        // comparing view references.
        imgUserBottomMenu.setOnClickListener(this);
        imgHome.setOnClickListener(this);
        imgVisitor.setOnClickListener(this);
        imgMessage.setOnClickListener(this);
        imgSearch.setOnClickListener(this);
        imgHamburger.setOnClickListener(this);
        imgNotification.setOnClickListener(this);
        imgFilter.setOnClickListener(this);

        navigationView.setNavigationItemSelectedListener(this);

        // The header views come from header index 0. txtHeaderLocation and imgProfile are stored
        // as fields because the profile broadcast receiver updates them later.
        TextView txtEditProfile = navigationView.getHeaderView(0).findViewById(R.id.txtEditProfile);
        TextView txtHeaderName = navigationView.getHeaderView(0).findViewById(R.id.txtHeaderName);
        txtHeaderLocation = navigationView.getHeaderView(0).findViewById(R.id.txtHeaderLocation);
        imgProfile = navigationView.getHeaderView(0).findViewById(R.id.imgProfile);
        ImageView imgLogout = navigationView.getHeaderView(0).findViewById(R.id.imgLogout);


        // The profile model cached in preferences supplies the avatar URL, the location and the
        // name shown in the drawer header.
        UserDetailPojoItem item = PrefsUtil.with(mContext).getProfileModel();


        // Uses the same circular two-view load as the broadcast receiver, so the drawer and the
        // bottom-bar avatars start out identical.
        Glide.with(mContext).asBitmap().load(item.getProfileImg()).apply(new RequestOptions().placeholder(R.drawable.no_image).error(R.drawable.img_no_image_found).centerCrop()).into(new BitmapImageViewTarget(imgProfile){
            @Override
            protected void setResource(Bitmap resource)
            {
                RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(getResources(), resource);
                drawable.setCircular(true);
                imgProfile.setImageDrawable(drawable);
                imgUserBottomMenu.setImageDrawable(drawable);
            }
        });


        // The location is only set when it is non-empty; otherwise the header keeps the text from
        // its layout.
        if(!item.getLocation().equals(""))
        {
            txtHeaderLocation.setText(item.getLocation());
        }

        txtHeaderName.setText(item.getUsername());

        // Closes the drawer before launching the editor, so the drawer is shut when the user
        // returns.
        txtEditProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                drawerLayout.closeDrawer(GravityCompat.START);
                startActivity(new Intent(mContext,EditProfileActivity.class).putExtra("isFromProfile",false));
            }
        });

        imgLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                apiCallForLogout();
            }
        });

    }



    /**
     * The key and value lists are matched by index, so each key must be added together with its
     * value to keep every pair aligned.
     */
    private void apiCallForLogout(){
        ArrayList<String>key = new ArrayList<>();
        ArrayList<String> values = new ArrayList<>();

        key.add("user_id");
        values.add(PrefsUtil.with(mContext).readString(PrefsUtil.userId));

        key.add("device_id");
        // The Firebase instance token is sent as device_id, alongside the stored user id.
        values.add(FirebaseInstanceId.getInstance().getToken());


        // ParseJSON posts the pairs to the logout URL, parses the reply as CommonPojo and reports
        // back through onResult with a success flag and either the parsed object or an error
        // object.
        new ParseJSON(mContext, ApiUrl.URL_LOGOUT, key, values, CommonPojo.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean success, Object obj)
            {

                if(success)
                {
                    // Preferences are cleared before the login screen starts. NEW_TASK together
                    // with CLEAR_TASK removes this activity and its back stack, so back cannot
                    // return to the signed-in screen.
                    PrefsUtil.with(mContext).clearPrefs();
                    startActivity(new Intent(mContext, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                }else
                {
                    // On failure the error object's text is shown, and the preferences, and with
                    // them the login, are kept.
                    Toast.makeText(mContext, obj.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Each branch compares the tag of the fragment now in R.id.frm with its own tag. Only on a
     * mismatch does it hide the logo, set the title, commit a new tagged fragment, show the filter
     * icon for home alone and recolour the bottom icons. Choosing the screen already shown only
     * closes the drawer.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {

        if(item.getItemId() == R.id.navHome)
        {
            //Home
            if(!getSupportFragmentManager().findFragmentById(R.id.frm).getTag().equals("home"))
            {
                imgTitleLogo.setVisibility(View.GONE);
                txtTitle.setText("Home");
                // Unlike the bottom Home icon, the drawer creates a new HomeFragment and repoints
                // homeFrm at it, so later filter results go to this new instance.
                homeFrm = new HomeFragment();
                getSupportFragmentManager().beginTransaction().replace(R.id.frm,homeFrm,"home").commit();
                // The filter icon is visible only while home is showing; every other branch hides
                // it.
                imgFilter.setVisibility(View.VISIBLE);


                imgHome.setColorFilter(ContextCompat.getColor(mContext,R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
                imgMessage.setColorFilter(ContextCompat.getColor(mContext,R.color.black), PorterDuff.Mode.MULTIPLY);
                imgVisitor.setColorFilter(ContextCompat.getColor(mContext,R.color.black), PorterDuff.Mode.MULTIPLY);

            }
        }
        else if(item.getItemId() == R.id.navProfile)
        {
            // profile
            if(!getSupportFragmentManager().findFragmentById(R.id.frm).getTag().equals("profile"))
            {
                imgTitleLogo.setVisibility(View.GONE);
                txtTitle.setText("Profile");
                // profileFrm is updated so that activity results meant for the profile screen
                // reach the instance now on screen.
                profileFrm = new ProfileFragment();
                getSupportFragmentManager().beginTransaction().replace(R.id.frm,profileFrm,"profile").commit();

                imgFilter.setVisibility(View.GONE);

                imgHome.setColorFilter(ContextCompat.getColor(mContext,R.color.black), PorterDuff.Mode.MULTIPLY);
                imgMessage.setColorFilter(ContextCompat.getColor(mContext,R.color.black), PorterDuff.Mode.MULTIPLY);
                imgVisitor.setColorFilter(ContextCompat.getColor(mContext,R.color.black), PorterDuff.Mode.MULTIPLY);
            }

        }else if(item.getItemId() == R.id.navMatched)
        {
            // Matched
            if(!getSupportFragmentManager().findFragmentById(R.id.frm).getTag().equals("matched"))
            {
                imgTitleLogo.setVisibility(View.GONE);
                txtTitle.setText("Matched");
                // Matched, like the other drawer-only screens, gets a new instance on each switch
                // and leaves all three bottom icons black.
                getSupportFragmentManager().beginTransaction().replace(R.id.frm,new MatchedFragment(),"matched").commit();

                imgFilter.setVisibility(View.GONE);

                imgHome.setColorFilter(ContextCompat.getColor(mContext,R.color.black), PorterDuff.Mode.MULTIPLY);
                imgMessage.setColorFilter(ContextCompat.getColor(mContext,R.color.black), PorterDuff.Mode.MULTIPLY);
                imgVisitor.setColorFilter(ContextCompat.getColor(mContext,R.color.black), PorterDuff.Mode.MULTIPLY);
            }


        }else if(item.getItemId() == R.id.navLikedYou)
        {
            // Liked you
            if(!getSupportFragmentManager().findFragmentById(R.id.frm).getTag().equals("likedYou"))
            {
                imgTitleLogo.setVisibility(View.GONE);
                txtTitle.setText("Liked You");
                getSupportFragmentManager().beginTransaction().replace(R.id.frm,new LikedYouFragment(),"likedYou").commit();

                imgFilter.setVisibility(View.GONE);

                imgHome.setColorFilter(ContextCompat.getColor(mContext,R.color.black), PorterDuff.Mode.MULTIPLY);
                imgMessage.setColorFilter(ContextCompat.getColor(mContext,R.color.black), PorterDuff.Mode.MULTIPLY);
                imgVisitor.setColorFilter(ContextCompat.getColor(mContext,R.color.black), PorterDuff.Mode.MULTIPLY);
            }

        }else if(item.getItemId() == R.id.navVisitors)
        {
            // visitors
            if(!getSupportFragmentManager().findFragmentById(R.id.frm).getTag().equals("visitor"))
            {
                imgTitleLogo.setVisibility(View.GONE);
                txtTitle.setText("Visitors");
                getSupportFragmentManager().beginTransaction().replace(R.id.frm,new VisitorFrgment(),"visitor").commit();


                imgFilter.setVisibility(View.GONE);


                imgHome.setColorFilter(ContextCompat.getColor(mContext,R.color.black), PorterDuff.Mode.MULTIPLY);
                imgMessage.setColorFilter(ContextCompat.getColor(mContext,R.color.black), PorterDuff.Mode.MULTIPLY);
                // Visitors is the only drawer entry besides Home whose bottom-bar icon gets
                // highlighted.
                imgVisitor.setColorFilter(ContextCompat.getColor(mContext,R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
            }

        }else if(item.getItemId() == R.id.navFavorites)
        {
            // Favorites
            if(!getSupportFragmentManager().findFragmentById(R.id.frm).getTag().equals("favorites"))
            {
                imgTitleLogo.setVisibility(View.GONE);
                txtTitle.setText("Favorites");
                getSupportFragmentManager().beginTransaction().replace(R.id.frm,new FavoritesFragment(),"favorites").commit();

                imgFilter.setVisibility(View.GONE);


                imgHome.setColorFilter(ContextCompat.getColor(mContext,R.color.black), PorterDuff.Mode.MULTIPLY);
                imgMessage.setColorFilter(ContextCompat.getColor(mContext,R.color.black), PorterDuff.Mode.MULTIPLY);
                imgVisitor.setColorFilter(ContextCompat.getColor(mContext,R.color.black), PorterDuff.Mode.MULTIPLY);
            }

        }else if(item.getItemId() == R.id.navAccountSettings)
        {
            // Account settings
            if(!getSupportFragmentManager().findFragmentById(R.id.frm).getTag().equals("account_settings"))
            {
                imgTitleLogo.setVisibility(View.GONE);
                txtTitle.setText("Account Settings");
                getSupportFragmentManager().beginTransaction().replace(R.id.frm,new AccountSettingsFragments(),"account_settings").commit();


                imgFilter.setVisibility(View.GONE);


                imgHome.setColorFilter(ContextCompat.getColor(mContext,R.color.black), PorterDuff.Mode.MULTIPLY);
                imgMessage.setColorFilter(ContextCompat.getColor(mContext,R.color.black), PorterDuff.Mode.MULTIPLY);
                imgVisitor.setColorFilter(ContextCompat.getColor(mContext,R.color.black), PorterDuff.Mode.MULTIPLY);
            }

        }else if(item.getItemId() == R.id.navPaymentHistory)
        {
            // payment history
            if(!getSupportFragmentManager().findFragmentById(R.id.frm).getTag().equals("payment_history"))
            {
                imgTitleLogo.setVisibility(View.GONE);
                txtTitle.setText("Payment History");
                getSupportFragmentManager().beginTransaction().replace(R.id.frm,new PaymentHistoryFragment(),"payment_history").commit();

                imgFilter.setVisibility(View.GONE);


                imgHome.setColorFilter(ContextCompat.getColor(mContext,R.color.black), PorterDuff.Mode.MULTIPLY);
                imgMessage.setColorFilter(ContextCompat.getColor(mContext,R.color.black), PorterDuff.Mode.MULTIPLY);
                imgVisitor.setColorFilter(ContextCompat.getColor(mContext,R.color.black), PorterDuff.Mode.MULTIPLY);

            }

        }else if(item.getItemId() == R.id.navViewGallery)
        {
            // View Gallery
            if(!getSupportFragmentManager().findFragmentById(R.id.frm).getTag().equals("view_gallery"))
            {
                // Here the title is set before the logo is hidden; the order makes no difference
                // because both run before the next frame.
                txtTitle.setText("Gallery");
                imgTitleLogo.setVisibility(View.GONE);
                getSupportFragmentManager().beginTransaction().replace(R.id.frm,new ViewGalleryFragment(),"view_gallery").commit();

                imgFilter.setVisibility(View.GONE);


                imgHome.setColorFilter(ContextCompat.getColor(mContext,R.color.black), PorterDuff.Mode.MULTIPLY);
                imgMessage.setColorFilter(ContextCompat.getColor(mContext,R.color.black), PorterDuff.Mode.MULTIPLY);
                imgVisitor.setColorFilter(ContextCompat.getColor(mContext,R.color.black), PorterDuff.Mode.MULTIPLY);

            }

        }else if(item.getItemId() == R.id.navMembershipPlan)
        {
            // Membership Plans
            if(!getSupportFragmentManager().findFragmentById(R.id.frm).getTag().equals("membership_plan"))
            {
                imgTitleLogo.setVisibility(View.GONE);
                txtTitle.setText("Membership Plans");
                getSupportFragmentManager().beginTransaction().replace(R.id.frm,new MembershipPlanFragment(),"membership_plan").commit();

                imgFilter.setVisibility(View.GONE);


                imgHome.setColorFilter(ContextCompat.getColor(mContext,R.color.black), PorterDuff.Mode.MULTIPLY);
                imgMessage.setColorFilter(ContextCompat.getColor(mContext,R.color.black), PorterDuff.Mode.MULTIPLY);
                imgVisitor.setColorFilter(ContextCompat.getColor(mContext,R.color.black), PorterDuff.Mode.MULTIPLY);


            }
        }


        // The drawer is closed for every item, including ones that left the screen unchanged.
        drawerLayout.closeDrawer(GravityCompat.START);
        // Returning true makes the drawer show the tapped item as selected.
        return true;
    }

    /**
     * Code 15 is also used for the filter result in onActivityResult; the two do not collide
     * because permission results arrive in onRequestPermissionsResult instead.
     */
    private int REQ_CODE_PERMISSION = 15;
    @Override
    public void onClick(View view)
    {

        if(view == imgUserBottomMenu)
        {
            // The bottom avatar opens the same profile screen as the drawer item, including the
            // update to profileFrm.
            if(!getSupportFragmentManager().findFragmentById(R.id.frm).getTag().equals("profile"))
            {
                imgTitleLogo.setVisibility(View.GONE);
                txtTitle.setText("Profile");
                profileFrm = new ProfileFragment();
                getSupportFragmentManager().beginTransaction().replace(R.id.frm,profileFrm,"profile").commit();

                imgFilter.setVisibility(View.GONE);

                imgHome.setColorFilter(ContextCompat.getColor(mContext,R.color.black), PorterDuff.Mode.MULTIPLY);
                imgMessage.setColorFilter(ContextCompat.getColor(mContext,R.color.black), PorterDuff.Mode.MULTIPLY);
                imgVisitor.setColorFilter(ContextCompat.getColor(mContext,R.color.black), PorterDuff.Mode.MULTIPLY);


                // Checks the drawer item at position 1, so the drawer's selection follows a
                // profile switch made from the bottom bar.
                navigationView.getMenu().getItem(1).setChecked(true);
            }
        }
        else if(view == imgHome)
        {
            if(!getSupportFragmentManager().findFragmentById(R.id.frm).getTag().equals("home"))
            {
                imgTitleLogo.setVisibility(View.GONE);
                txtTitle.setText("Home");

                // Re-adds the existing homeFrm instead of creating one, so it is the same instance
                // that filter results are delivered to.
                getSupportFragmentManager().beginTransaction().replace(R.id.frm,homeFrm,"home").commit();
                imgFilter.setVisibility(View.VISIBLE);


                imgHome.setColorFilter(ContextCompat.getColor(mContext,R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
                imgMessage.setColorFilter(ContextCompat.getColor(mContext,R.color.black), PorterDuff.Mode.MULTIPLY);
                imgVisitor.setColorFilter(ContextCompat.getColor(mContext,R.color.black), PorterDuff.Mode.MULTIPLY);

            }
        }
        else if(view == imgVisitor)
        {
            if(!getSupportFragmentManager().findFragmentById(R.id.frm).getTag().equals("visitor"))
            {
                imgTitleLogo.setVisibility(View.GONE);
                txtTitle.setText("Visitors");
                getSupportFragmentManager().beginTransaction().replace(R.id.frm,new VisitorFrgment(),"visitor").commit();

                imgFilter.setVisibility(View.GONE);


                imgHome.setColorFilter(ContextCompat.getColor(mContext,R.color.black), PorterDuff.Mode.MULTIPLY);
                imgMessage.setColorFilter(ContextCompat.getColor(mContext,R.color.black), PorterDuff.Mode.MULTIPLY);
                imgVisitor.setColorFilter(ContextCompat.getColor(mContext,R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);

            }
        }
        else if(view == imgMessage)
        {

            // The stored message count is reset and the badge hidden on every tap, even when the
            // message screen is already showing.
            PrefsUtil.with(getApplicationContext()).write("counterMsg",0);
            txtMsgCounter.setText("0");
            txtMsgCounter.setVisibility(View.GONE);

            if(!getSupportFragmentManager().findFragmentById(R.id.frm).getTag().equals("message"))
            {
                imgTitleLogo.setVisibility(View.GONE);
                txtTitle.setText("Messages");
                getSupportFragmentManager().beginTransaction().replace(R.id.frm,new MessageFragment(),"message").commit();


                imgFilter.setVisibility(View.GONE);


                imgHome.setColorFilter(ContextCompat.getColor(mContext,R.color.black), PorterDuff.Mode.MULTIPLY);
                imgMessage.setColorFilter(ContextCompat.getColor(mContext,R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
                imgVisitor.setColorFilter(ContextCompat.getColor(mContext,R.color.black), PorterDuff.Mode.MULTIPLY);

            }
        }else if(view == imgSearch)
        {
            // Search and filter both open FilterActivity. Request codes 16 and 15 tell them apart
            // in onActivityResult, where the two branches run the same steps.
            startActivityForResult(new Intent(mContext,FilterActivity.class),16);
        }else if(view == imgHamburger)
        {
            // Opens the drawer only when it is closed; tapping the icon never closes it.
            if(!drawerLayout.isDrawerOpen(GravityCompat.START))drawerLayout.openDrawer(GravityCompat.START);
        }else if(view == imgNotification)
        {
            // The notification count is reset to 0 in preferences before the tag check, just like
            // the message badge above.
            PrefsUtil.with(getApplicationContext()).write("counter",0);
            txtNotificationCounter.setText("0");
            txtNotificationCounter.setVisibility(View.GONE);
            if(!getSupportFragmentManager().findFragmentById(R.id.frm).getTag().equals("notification"))
            {
                imgTitleLogo.setVisibility(View.GONE);
                txtTitle.setText("Notifications");
                getSupportFragmentManager().beginTransaction().replace(R.id.frm,new NotificationFragment(),"notification").commit();


                imgFilter.setVisibility(View.GONE);

                imgHome.setColorFilter(ContextCompat.getColor(mContext,R.color.black), PorterDuff.Mode.MULTIPLY);
                imgMessage.setColorFilter(ContextCompat.getColor(mContext,R.color.black), PorterDuff.Mode.MULTIPLY);
                imgVisitor.setColorFilter(ContextCompat.getColor(mContext,R.color.black), PorterDuff.Mode.MULTIPLY);


            }
        }else if(view == imgFilter)
        {
            // Request code 15 routes the result to the filter branch of onActivityResult.
            startActivityForResult(new Intent(mContext,FilterActivity.class),15);
        }
    }

    @Override
    public void onBackPressed()
    {
        // Back never pops fragments here; it always asks for confirmation. "Yes" finishes the
        // activity and "No" only dismisses the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("Exit");
        builder.setMessage("Are you sure to exit?");
        builder.setIcon(R.mipmap.ic_launcher_round);
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i)
            {
                dialogInterface.dismiss();
            }
        });

        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i)
            {
                finish();
            }
        });

        builder.create().show();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(requestCode == REQ_CODE_PERMISSION)
        {
            // An interrupted request can return empty arrays, hence the length check. Indexes 0
            // and 1 follow the requested order, coarse then fine, and both must be granted to
            // continue.
            if(grantResults.length >= 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED){
                if(!isGpsOn()){
                    openGPSAlertDialog();
                }else{
                    startTimerForGetLocation();
                }
            }
            else
            {
                // After a denial nothing else requests location, so no fix is stored and filter
                // calls send "0.0" coordinates.
                Toast.makeText(mContext, "Permission denied", Toast.LENGTH_SHORT).show();
            }

        }
    }

    private void openGPSAlertDialog()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // setCancelable(false) blocks dismissing with back or an outside touch, so the only way
        // out is the button that opens the location settings with request code 87.
        builder.setMessage("Your GPS seems to be disabled, please enable it?").setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int id)
            {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivityForResult(intent,87);
            }
        });

        builder.create().show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a RESULT_CANCELED return from request 87 is handled; any other result code for 87
        // falls through to the profile-fragment forwarding below.
        if(requestCode == 87 && resultCode == RESULT_CANCELED)
        {
            // LOCATION_PROVIDERS_ALLOWED lists the enabled providers. Any non-empty value starts
            // the timer, while an empty value reopens the dialog, which repeats until some
            // provider is on. A null value does neither.
            String gpsStatus = Settings.Secure.getString(getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            if(gpsStatus != null)
            {
                if(!gpsStatus.equalsIgnoreCase(""))
                {
                    startTimerForGetLocation();
                }else
                {
                    openGPSAlertDialog();
                }
            }
        }else if(requestCode == 15)
        {
            // Only RESULT_OK is acted on; cancelling the filter screen leaves the title, the icons
            // and the fragment unchanged.
            if(resultCode == RESULT_OK)
            {
                // filter
                txtTitle.setText("Home");

                imgHome.setColorFilter(ContextCompat.getColor(mContext,R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
                imgMessage.setColorFilter(ContextCompat.getColor(mContext,R.color.black), PorterDuff.Mode.MULTIPLY);
                imgVisitor.setColorFilter(ContextCompat.getColor(mContext,R.color.black), PorterDuff.Mode.MULTIPLY);

                // The "data" extra carries the filter string, which is sent to the server
                // unchanged as dynamic_fields.
                String filterData = data.getStringExtra("data");

                Log.e("MainAct","Filter Apply : "+filterData);
                serviceCallForApplyFilter(filterData);
            }
        }else if(requestCode == 16)
        {
            // search
            if(resultCode == RESULT_OK)
            {
                // The search result follows exactly the same steps as the filter result.
                txtTitle.setText("Home");

                imgHome.setColorFilter(ContextCompat.getColor(mContext,R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
                imgMessage.setColorFilter(ContextCompat.getColor(mContext,R.color.black), PorterDuff.Mode.MULTIPLY);
                imgVisitor.setColorFilter(ContextCompat.getColor(mContext,R.color.black), PorterDuff.Mode.MULTIPLY);

                String filterData = data.getStringExtra("data");

                Log.e("MainAct","Filter Apply : "+filterData);
                serviceCallForApplyFilter(filterData);
            }
        }
        else if(profileFrm != null)
        {
            // Every other request code is forwarded to the last profile fragment created by this
            // activity, once Profile has been opened.
            profileFrm.onActivityResult(requestCode,resultCode,data);
        }
    }

    /**
     * Builds index-matched key and value lists holding the user id, the filter string and the
     * coordinates, posts them to the filter URL, and shows the parsed HomePojo on homeFrm.
     */
    private void serviceCallForApplyFilter(String filterData)
    {

        ArrayList<String> keys = new ArrayList<>();
        ArrayList<String> values = new ArrayList<>();

        keys.add("user_id");
        values.add(PrefsUtil.with(mContext).readString(PrefsUtil.userId));

        keys.add("dynamic_fields");
        values.add(filterData);

        // Reads the copy that the timer and MyLocationUpdater keep on ApplicationController. For
        // example, a latitude of 12.5 is sent as "12.5", and with no fix both coordinates go as
        // "0.0".
        Location location = ((ApplicationController)getApplication()).currentLocation;

        if(location != null){
            keys.add("latitude");
            values.add(String.valueOf(location.getLatitude()));
            keys.add("longitude");
            values.add(String.valueOf(location.getLongitude()));
        }else{
            keys.add("latitude");
            values.add("0.0");
            keys.add("longitude");
            values.add("0.0");
        }

        new ParseJSON(mContext, ApiUrl.URL_APPLY_FILTER, keys, values, HomePojo.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean success, Object obj)
            {

                if(success)
                {
                    final HomePojo item = (HomePojo) obj;

                    // isFromFilter is set before the fragment is re-added and cleared only after
                    // applyFilterData runs, so it is true just for that window.
                    homeFrm.isFromFilter = true;
                    getSupportFragmentManager().beginTransaction().replace(R.id.frm,homeFrm,"home").commit();

                    // commit() runs the transaction later, so the data is applied 500 ms
                    // afterwards on a main-thread Handler, giving the re-added fragment time to
                    // attach.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            homeFrm.applyFilterData(item);
                            homeFrm.isFromFilter = false;
                        }
                    },500);

                }else
                {
                    // On failure the error text is shown, and the home fragment still goes through
                    // the same re-add and delayed apply, this time with null data.
                    Toast.makeText(mContext, obj.toString(), Toast.LENGTH_SHORT).show();
                    homeFrm.isFromFilter = true;
                    getSupportFragmentManager().beginTransaction().replace(R.id.frm,homeFrm,"home").commit();

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            homeFrm.applyFilterData(null);
                            homeFrm.isFromFilter = false;
                        }
                    },500);
                }
            }
        });

    }

    /**
     * Checks the GPS provider alone, so a device with only network location enabled still gets the
     * enable-GPS dialog.
     */
    private boolean isGpsOn()
    {
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        if(!manager.isProviderEnabled(LocationManager.GPS_PROVIDER))
        {
            return false;
        }
        return true;
    }

    @Override
    protected void onDestroy() {

        // The timer is cancelled first so that no pending tick registers a new location request
        // after the updates below are removed.
        if(timer != null){
            timer.cancel();
            timer = null;
        }

        // Removing updates detaches the listener, an inner class holding this activity, from the
        // system location service.
        locationManager.removeUpdates(myLocationUpdater);

        // The null checks mirror the fact that registration happens only at the end of onCreate.
        if(receiverProfilePicUpdate != null){
            unregisterReceiver(receiverProfilePicUpdate);
        }
        if(receiverCounterUpdate != null){
            unregisterReceiver(receiverCounterUpdate);
        }
        super.onDestroy();
    }

    /**
     * An inner class, so it writes to this activity's currentLocation field and to the
     * application-wide copy that filter calls read.
     */
    public class MyLocationUpdater implements LocationListener {

        @Override
        public void onLocationChanged(Location location) {


            // Each new fix overwrites both copies, so a later filter call sends the most recent
            // coordinates.
            currentLocation = location;
            ((ApplicationController)getApplication()).currentLocation = location;

            Log.e("LOCATION UPDATE", "" + currentLocation.getLatitude());
        }

        @Override
        public void onStatusChanged(String s, int i, Bundle bundle) {

        }

        @Override
        public void onProviderEnabled(String s) {

        }

        @Override
        public void onProviderDisabled(String s) {

        }
    }

}
