/*
 * Shows posted advertisements in a recycler whose PostedAdAdapter is built from the context alone,
 * with no list passed in, and opens PostNewAdActivity when the post-ad text is tapped.
 */
package com.cyleto.datingplatform.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyleto.datingplatform.Activities.PostNewAdActivity;
import com.cyleto.datingplatform.Adapters.PostedAdAdapter;
import com.cyleto.datingplatform.R;

public class PostedAdvertisementsFragment extends Fragment
{
    //Widgets
    private RecyclerView rvPostedAd;
    private TextView txtPostAd;

    //variables
    private PostedAdAdapter adapter;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_posted_advertisement,container,false);
        init(view);
        // Set after init because init is what looks up txtPostAd; each tap starts a new
        // PostNewAdActivity.
        txtPostAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(),PostNewAdActivity.class));
            }
        });
        return view;
    }

    private void init(View view)
    {
        rvPostedAd = view.findViewById(R.id.rvPostedAd);
        txtPostAd = view.findViewById(R.id.txtPostAd);
        // This fragment fetches nothing and hands the adapter no items.
        adapter = new PostedAdAdapter(getActivity());
        rvPostedAd.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvPostedAd.setAdapter(adapter);
    }
}
