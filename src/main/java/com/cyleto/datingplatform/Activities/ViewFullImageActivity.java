/*
 * Full-screen pager for swiping between images supplied by SwipAdapter, opening at the page given
 * by the "pos" extra.
 */
package com.cyleto.datingplatform.Activities;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.cyleto.datingplatform.Adapters.SwipAdapter;
import com.cyleto.datingplatform.R;

public class ViewFullImageActivity extends AppCompatActivity
{
    ViewPager viewPager;
    SwipAdapter swipAdapter;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_full_image);
        viewPager = findViewById(R.id.view_pager);
        swipAdapter = new SwipAdapter(this);
        viewPager.setAdapter(swipAdapter);
        try {
            // A missing "pos" extra falls back to 0, the first page; any exception here is only
            // printed, and the pager stays on page 0.
            int pos = getIntent().getIntExtra("pos",0);
            viewPager.setCurrentItem(pos);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
