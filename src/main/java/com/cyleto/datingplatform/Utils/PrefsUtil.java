/*
 * Keeps one app-wide SharedPreferences file, "MyPrefs", behind a lazily created singleton, with
 * typed reads and writes by key and Gson JSON storage of the user profile. Call with(Context)
 * before any read or write, since only the constructor sets the static preferences handle that
 * every instance method uses. The class also holds mutable static flags and key strings that other
 * code can read and set.
 */
package com.cyleto.datingplatform.Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.cyleto.datingplatform.Pojos.UserDetailPojoItem;

import java.io.File;

public class PrefsUtil {
    private static final boolean DEFAULT_BOOLEAN = false;
    /**
     * Returned by readFloat when the key is absent.
     */
    private static final float DEFAULT_FLOAT = -1;

    private static final int DEFAULT_INT = 0;

    private static final String DEFAULT_STRING = "";
    public static String hukup = "Hukup";
    /**
     * Built once, at class load, from the external storage root and the hukup folder name.
     */
    public static String dirPath = Environment.getExternalStorageDirectory() + File.separator + hukup;
    public static String isLogin = "isLogin";
    public static String userId = "userId";
    public static boolean isChatScreenOpen = false;
    public static String from_user_id = "";
    public static boolean isNeedToShowAd = true;
    public static boolean isRequiredRefreshMembetPlanList = false;
    public static boolean isRequiredRefreshVideoList = false;
    public static boolean isRequiredToUpdateUserMessageList = false;
    public static boolean isMainScreenOpen = false;
    public static String INTENT_FILTER_FOR_PIC = "updatePic";
    public static String INTENT_FILTER_FOR_COUNTER_UPDATE = "counterUpdate";
    /**
     * Key under which the profile JSON is stored; it is an instance field, so it is read through
     * the singleton.
     */
    public String userPojo = "userPojo";
    private static SharedPreferences sharedPreferences;
    private static PrefsUtil prefsUtil;

    private PrefsUtil(@NonNull final Context context) {
        if (sharedPreferences == null) {
            // Taking the application context keeps the stored handle from holding a shorter-lived
            // context such as an activity.
            sharedPreferences = context.getApplicationContext().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        }
    }

    public static PrefsUtil with(@NonNull final Context context) {
        // Only the first call builds the instance; later calls ignore their context argument.
        if (prefsUtil == null) {
            prefsUtil = new PrefsUtil(context);
        }

        return prefsUtil;
    }


    public void write(final String key, final int value) {
        // apply() updates memory at once and writes to disk in the background, so this returns
        // before the save completes.
        sharedPreferences.edit().putInt(key, value).apply();
    }

    public void write(final String key, final String value) {
        sharedPreferences.edit().putString(key, value).apply();
    }

    public void write(final String key, final float value) {
        sharedPreferences.edit().putFloat(key, value).apply();
    }

    public void write(final String key, final boolean value) {
        sharedPreferences.edit().putBoolean(key, value).apply();
    }

    public int readInt(final String key) {
        return sharedPreferences.getInt(key, DEFAULT_INT);
    }

    public String readString(final String key) {
        return sharedPreferences.getString(key, DEFAULT_STRING);
    }

    public float readFloat(final String key) {
        return sharedPreferences.getFloat(key, DEFAULT_FLOAT);
    }

    public boolean readBoolean(final String key) {
        return sharedPreferences.getBoolean(key, DEFAULT_BOOLEAN);
    }

    public void clearPrefs() {
        // commit() writes synchronously, so the file is cleared on disk before this returns.
        sharedPreferences.edit().clear().commit();
    }

    public UserDetailPojoItem getProfileModel() {

        String response = sharedPreferences.getString(userPojo, "");

        // An empty string means no profile was saved, so the method returns null.
        if (!response.equals("")) {
            Gson gson;
            GsonBuilder gsonb = new GsonBuilder();
            // Date fields in the stored JSON are parsed with this pattern.
            gsonb.setDateFormat("M/d/yy hh:mm a");
            gson = gsonb.create();
            return gson.fromJson(response, UserDetailPojoItem.class);
        }
        return null;
    }


    public void setProfileModel(UserDetailPojoItem userDetailPojoItem) {

        Gson gson = new Gson();
        String json = gson.toJson(userDetailPojoItem);
        sharedPreferences.edit().putString(userPojo, json).apply();

    }

}
