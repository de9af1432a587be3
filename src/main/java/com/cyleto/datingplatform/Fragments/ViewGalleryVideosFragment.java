/*
 * Shows gallery videos in a three-column RecyclerView grid over a list that starts empty, with a
 * fixed "no data" message it can show instead. onCreateView inflates the layout and runs init,
 * which must happen before noDataFound is called.
 */
package com.cyleto.datingplatform.Fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyleto.datingplatform.Adapters.ViewGalleryAdapter;
import com.cyleto.datingplatform.Pojos.GalleryMediaPojoVideoItem;
import com.cyleto.datingplatform.R;

import java.util.ArrayList;
import java.util.List;

public class ViewGalleryVideosFragment extends Fragment {


    private List<GalleryMediaPojoVideoItem> videoList;
    public RecyclerView rvVideos;
    private TextView txtNodataFound;
    private ViewGalleryAdapter videoAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_videos, container, false);
        init(view);
        return view;
    }

    private void init(View view) {
        rvVideos = view.findViewById(R.id.rvVideos);
        txtNodataFound = view.findViewById(R.id.txtNodataFound);
        videoList = new ArrayList<>();
        rvVideos.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        // Uses the two-argument adapter constructor, unlike the photos fragment, which passes an
        // extra true.
        videoAdapter = new ViewGalleryAdapter(getActivity(), videoList);
        rvVideos.setAdapter(videoAdapter);

    }

    /**
     * Needs init to have run, since it dereferences views found there. It hides the grid with GONE
     * and shows the message, and nothing here reverses that.
     */
    public void noDataFound() {
        txtNodataFound.setText("No data found\nPlease upload videos your Edit profile");
        rvVideos.setVisibility(View.GONE);
        txtNodataFound.setVisibility(View.VISIBLE);
    }


}
