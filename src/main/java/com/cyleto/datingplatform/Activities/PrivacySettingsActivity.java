/*
 * Fetches the current user's privacy and general notification settings from the server and shows
 * each group in its own RecyclerView. On save, the screen sends every item's current id and status
 * back. The two lists are shared state: each adapter is built on a list before the fetch, the
 * fetch appends into those same objects, and the save reads them back. A successful save closes
 * the screen, and any failure shows the returned message as a toast.
 */
package com.cyleto.datingplatform.Activities;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyleto.datingplatform.Adapters.PrivacySettingAdapter;
import com.cyleto.datingplatform.ApiConfig.ApiUrl;
import com.cyleto.datingplatform.AsyncTaskUtil.ParseJSON;
import com.cyleto.datingplatform.Pojos.CommonPojo;
import com.cyleto.datingplatform.Pojos.GeneralNotificationsItem;
import com.cyleto.datingplatform.Pojos.PrivacySettingPojo;
import com.cyleto.datingplatform.R;
import com.cyleto.datingplatform.Utils.PrefsUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PrivacySettingsActivity extends AppCompatActivity implements View.OnClickListener
{
    private Context mContext;
    private ImageView imgBack;
    private TextView txtSave;
    private RecyclerView rvSettingPrivacy,rvSettingGeneral;
    /**
     * The adapters keep these exact list instances, so they must be filled in place and never
     * reassigned, or the views stop reflecting them.
     */
    private List<GeneralNotificationsItem> listPrivacy,listGeneral;
    private PrivacySettingAdapter adapterPrivacy,adapterGeneral;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_settings);
        mContext = this;
        imgBack = findViewById(R.id.imgBack);
        txtSave = findViewById(R.id.txtSave);
        rvSettingPrivacy = findViewById(R.id.rvSettingPrivacy);
        rvSettingGeneral = findViewById(R.id.rvSettingGeneral);

        rvSettingPrivacy.setLayoutManager(new LinearLayoutManager(mContext));
        rvSettingGeneral.setLayoutManager(new LinearLayoutManager(mContext));

        listPrivacy = new ArrayList<>();
        listGeneral = new ArrayList<>();

        adapterPrivacy = new PrivacySettingAdapter(listPrivacy);
        adapterGeneral = new PrivacySettingAdapter(listGeneral);

        rvSettingPrivacy.setAdapter(adapterPrivacy);
        rvSettingGeneral.setAdapter(adapterGeneral);

        imgBack.setOnClickListener(this);
        txtSave.setOnClickListener(this);

        // Runs on each creation. The lists start empty and are filled only when the response
        // arrives.
        serviceCallForGetSettings();
    }

    private void serviceCallForGetSettings()
    {
        ArrayList<String> paramNames = new ArrayList<>();
        ArrayList<String> paramValues = new ArrayList<>();

        paramNames.add("user_id");
        paramValues.add(PrefsUtil.with(mContext).readString(PrefsUtil.userId));

        // The user id is read from PrefsUtil. On success data is a PrivacySettingPojo; otherwise
        // only its toString is used.
        new ParseJSON(mContext, ApiUrl.URL_GET_EMAIL_NOTIFICATION, paramNames, paramValues, PrivacySettingPojo.class, new ParseJSON.OnResultListner()
        {
            @Override
            public void onResult(boolean result, Object data)
            {
                if (result)
                {
                    PrivacySettingPojo privacySettingPojo = (PrivacySettingPojo) data;

                    // Appends to the adapters' own lists, and the notify calls then redraw both
                    // views.
                    listPrivacy.addAll(privacySettingPojo.getPrivacySettingPojoItem().getPrivacyNotifications());
                    listGeneral.addAll(privacySettingPojo.getPrivacySettingPojoItem().getGeneralNotifications());
                    adapterPrivacy.notifyDataSetChanged();
                    adapterGeneral.notifyDataSetChanged();
                }
                else
                {
                    Toast.makeText(mContext, data.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onClick(View view)
    {
        if(view==imgBack)
        {
            onBackPressed();
        }
        else if(view==txtSave)
        {
            // Builds a payload such as
            // {"general_settings":[{"typeId":1,"status":0}],"privacy_settings":[...]}, with one
            // entry per list item in list order.
            JSONObject jsonObject = new JSONObject();
            JSONArray jArray = new JSONArray();

            try
            {
                for(int i=0;i<listGeneral.size();i++)
                {
                    JSONObject object = new JSONObject();
                    object.put("typeId",listGeneral.get(i).getId());
                    object.put("status",listGeneral.get(i).getStatus());
                    jArray.put(object);
                }
                jsonObject.put("general_settings",jArray);
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }

            // A fresh array keeps privacy entries out of the general group. Because each group has
            // its own try, a JSONException drops only that group's key.
            jArray = new JSONArray();
            try
            {
                for(int i=0;i<listPrivacy.size();i++)
                {
                    JSONObject object = new JSONObject();
                    object.put("typeId",listPrivacy.get(i).getId());
                    object.put("status",listPrivacy.get(i).getStatus());
                    jArray.put(object);
                }
                jsonObject.put("privacy_settings",jArray);
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }

            Log.e("JSON DATA SENT","DATA "+jsonObject.toString());

            // The whole object is sent as one string parameter named "settings", next to user_id.
            serviceCallForSaveSettings(jsonObject.toString());
        }
    }

    private void serviceCallForSaveSettings(String jsondata)
    {
        ArrayList<String> paramNames = new ArrayList<>();
        ArrayList<String> paramValues = new ArrayList<>();

        paramNames.add("user_id");
        paramValues.add(PrefsUtil.with(mContext).readString(PrefsUtil.userId));

        paramNames.add("settings");
        paramValues.add(jsondata);

        new ParseJSON(mContext, ApiUrl.URL_SAVE_EMAIL_NOTIFICATION, paramNames, paramValues, CommonPojo.class, new ParseJSON.OnResultListner()
        {
            @Override
            public void onResult(boolean result, Object data)
            {
                if (result)
                {
                    // Leaves the screen only after the server accepts the save; on failure the
                    // user stays to retry.
                    onBackPressed();
                }
                else
                {
                    Toast.makeText(mContext, data.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
