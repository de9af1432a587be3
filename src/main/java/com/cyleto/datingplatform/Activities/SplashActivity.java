/*
 * Decides the first screen after launch, gated on both coarse and fine location permissions. If
 * either is missing, both are requested, and a denial closes the app screen. With permissions
 * held, a logged-in user's profile is fetched. An active account stores the profile, ad flag and
 * badge counters, then opens MainActivity. An inactive account clears preferences and shows a
 * dialog leading to login. Users who are not logged in go to LoginActivity after a 3-second delay.
 */
package com.cyleto.datingplatform.Activities;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.github.silvestrpredko.dotprogressbar.DotProgressBar;
import com.cyleto.datingplatform.ApiConfig.ApiUrl;
import com.cyleto.datingplatform.AsyncTaskUtil.ParseJSON;
import com.cyleto.datingplatform.MainActivity;
import com.cyleto.datingplatform.Pojos.UserDetailPojo;
import com.cyleto.datingplatform.Pojos.UserDetailPojoItem;
import com.cyleto.datingplatform.R;
import com.cyleto.datingplatform.Utils.PrefsUtil;

import java.io.File;
import java.util.ArrayList;

public class SplashActivity extends AppCompatActivity {

    private Context mContext;
    private Handler handler;
    /**
     * This request code is matched in onRequestPermissionsResult to recognise the location
     * request.
     */
    private int REQ_CODE_PERMISSION = 45;
    private DotProgressBar dot_progress_bar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);

        mContext = this;
        dot_progress_bar = findViewById(R.id.dot_progress_bar);

        // Both permissions must already be granted to skip the request.
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            manageRedirection();
        } else {
            // Request location permissions.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, REQ_CODE_PERMISSION);
        }
    }

    public void manageRedirection() {
        // Login state is read from stored preferences, not checked with the server.
        if (PrefsUtil.with(mContext).readBoolean(PrefsUtil.isLogin)) {
            dot_progress_bar.setVisibility(View.VISIBLE);
            serviceCallForGetUserData();
        } else {
            handler = new Handler();
            // The splash stays visible for 3000 ms before login. finish keeps the splash out of
            // the back stack.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    SplashActivity.this.startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                    finish();
                }
            }, 3000);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == REQ_CODE_PERMISSION) {
            // Request for location permissions.
            if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                manageRedirection();
            } else {
                // Permission request was denied.
                finish();
            }
        }
    }

    /**
     * Clears the cache directory.
     */
    private void clearCatches() {
        try {
            File file = getApplicationContext().getCacheDir();
            // The result is only logged, and any exception is caught and printed.
            if (deleteDir(file)) {
                Log.e("TAG", "catch clear");
            } else {
                Log.e("TAG", "catch clear problem");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Deletes depth first, because a directory can only be removed once it is empty. The first
     * failure returns false and stops the walk. null or a path that is neither file nor directory
     * returns false.
     */
    public boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
            return dir.delete();
        } else if (dir != null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }

    private void serviceCallForGetUserData() {
        ArrayList<String> key = new ArrayList<>();
        ArrayList<String> value = new ArrayList<>();
        key.add("user_id");
        value.add(PrefsUtil.with(mContext).readString(PrefsUtil.userId));

        new ParseJSON(mContext, ApiUrl.URL_GET_USER_PROFILE, key, value, UserDetailPojo.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSuccess, Object response) {
                if (isSuccess) {
                    dot_progress_bar.setVisibility(View.GONE);
                    UserDetailPojo userDetailPojo = (UserDetailPojo) response;
                    UserDetailPojoItem userDetailPojoItem = userDetailPojo.getUserDetailPojoItem();

                    // "a", in any case, marks an active account. Any other value takes the logout
                    // path.
                    if (userDetailPojoItem.getIsActive().equalsIgnoreCase("a")) {
                        PrefsUtil.with(mContext).setProfileModel(userDetailPojoItem);
                        // The ad flag is a static field on PrefsUtil, so it lasts only for the
                        // process, not in stored preferences.
                        if (userDetailPojoItem.getIsAdEnabled() == 1) {
                            PrefsUtil.isNeedToShowAd = true;
                        } else {
                            PrefsUtil.isNeedToShowAd = false;
                        }


                        try {
                            // Both parses share one try. A non-numeric notification count
                            // therefore also skips writing the message count.
                            int notificationsCount = Integer.parseInt(userDetailPojoItem.getNotificationsCount());     //get badges count
                            PrefsUtil.with(getApplicationContext()).write("counter",notificationsCount);            // set badges count

                            int msgCount = Integer.parseInt(userDetailPojoItem.getMessageCount());     //get badges count
                            PrefsUtil.with(getApplicationContext()).write("counterMsg",msgCount);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        Intent intent = new Intent(mContext, MainActivity.class);
                        SplashActivity.this.startActivity(intent);
                        finish();

                    } else {
                        dot_progress_bar.setVisibility(View.GONE);
                        // Clearing preferences first means the next launch treats the user as
                        // logged out.
                        PrefsUtil.with(mContext).clearPrefs();
                        openDialog();

                    }

                } else {
                    // On request failure the progress bar is hidden and the splash stays open with
                    // no navigation.
                    dot_progress_bar.setVisibility(View.GONE);
                }
            }
        }, false);
    }

    private void openDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        // The dialog cannot be cancelled, so OK is the only way out, and it leads to
        // LoginActivity.
        builder.setCancelable(false);
        builder.setTitle("Alert");
        String message = "Dear user, Your account is deactivated by Hukup Please contact admin of Hukup to activate your account.";
        builder.setMessage(message);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                SplashActivity.this.startActivity(new Intent(SplashActivity.this,LoginActivity.class));
                SplashActivity.this.finish();

            }
        });

        builder.show();
    }
}
