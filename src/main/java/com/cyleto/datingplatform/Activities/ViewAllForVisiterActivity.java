/*
 * Shows a guest-facing list of either photos or videos, picked by the "key" intent extra. onCreate
 * reads the key first. init then sets the title, layout and adapter from a copy of the matching
 * shared list held on ApplicationController, and wires the back arrow. When the screen finishes,
 * onDestroy clears that shared list, so it has to be filled again before the next launch shows
 * anything.
 */
package com.cyleto.datingplatform.Activities;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyleto.datingplatform.Adapters.UserDetailAdapter;
import com.cyleto.datingplatform.Interfaces.OnDocumentUploadListener;
import com.cyleto.datingplatform.R;
import com.cyleto.datingplatform.Utils.ApplicationController;

import java.util.ArrayList;

/*This is the activity for view all for the guest user*/
public class ViewAllForVisiterActivity extends AppCompatActivity
{
    private TextView txtTitle;
    private ImageView imgBack;
    private Context mContext;
    private RecyclerView rvViewAll;
    /**
     * Starts empty and is overwritten by getIntentData; init and onDestroy both branch on it,
     * comparing case-insensitively.
     */
    private String KEY = "";
    private OnDocumentUploadListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_all_for_visiter);

        /*
        * Get intent data
        */ 
        getIntentData();

        /*For declaring the widgets*/
        init();


    }

    private void getIntentData() {
        KEY = getIntent().getStringExtra("key");
    }

    private void init() {
        mContext = this;
        txtTitle = findViewById(R.id.txtTitle);
        imgBack = findViewById(R.id.imgBack);
        rvViewAll = findViewById(R.id.rvViewAll);

        //For photos and videos
        if (KEY.equalsIgnoreCase("photos"))
        {
            txtTitle.setText("Photos");
            rvViewAll.setLayoutManager(new GridLayoutManager(mContext,3));
            // Copying into a new ArrayList gives the adapter its own list, so clearing the shared
            // one in onDestroy does not empty the items already on screen.
            ArrayList list = new ArrayList<>(((ApplicationController)getApplication()).photoListGloble);
            UserDetailAdapter adapter = new UserDetailAdapter(mContext,list,true);
            rvViewAll.setAdapter(adapter);
        }
        else if (KEY.equalsIgnoreCase("photosPrivate"))
        {
            txtTitle.setText("Private Photos");
            rvViewAll.setLayoutManager(new GridLayoutManager(mContext,3));
            ArrayList list = new ArrayList<>(((ApplicationController)getApplication()).photoListGloble);
            // The third argument true is passed only for photo lists; videos use the two-argument
            // constructor.
            UserDetailAdapter adapter = new UserDetailAdapter(mContext,list,true);
            rvViewAll.setAdapter(adapter);
        }
        else if (KEY.equalsIgnoreCase("videos"))
        {
            txtTitle.setText("Videos");
            ArrayList list = new ArrayList<>(((ApplicationController)getApplication()).videoListGloble);
            UserDetailAdapter adapter = new UserDetailAdapter(mContext,list);
            rvViewAll.setAdapter(adapter);
        }


        else
        {
            // Any other key leaves the RecyclerView with no adapter and only shows this message.
            Toast.makeText(mContext, "Nothing else", Toast.LENGTH_LONG).show();
        }

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onDestroy() {

        // The shared lists are cleared only when the screen closes; one rebuilt after a rotation
        // copies them again.
        if (isFinishing() && (KEY.equalsIgnoreCase("photos") || KEY.equalsIgnoreCase("photosPrivate")))
        {
            ((ApplicationController)getApplication()).photoListGloble.clear();
        }
        else if (isFinishing() && KEY.equalsIgnoreCase("videos"))
        {
            ((ApplicationController)getApplication()).videoListGloble.clear();
        }

        super.onDestroy();
    }
}
