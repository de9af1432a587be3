/*
 * Shows gallery photos in a three-column RecyclerView grid, backed by a list that starts empty and
 * is handed to ViewGalleryAdapter, and can swap that grid for a "no data" message. onCreateView
 * inflates the layout, reads the private-photos flag from the arguments and then calls init, so
 * the views that noDataFound touches exist only after that point. The flag chooses which message
 * noDataFound shows.
 */
package com.cyleto.datingplatform.Fragments;

import android.annotation.SuppressLint;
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
import com.cyleto.datingplatform.Pojos.GalleryMediaPojoPhotoItem;
import com.cyleto.datingplatform.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lint's check against non-default fragment constructors is suppressed here. isFromPrivaPhotos is
 * given to the constructor and kept in the arguments, so a fragment that the system makes again
 * (rotation, process restore) through the no-argument constructor reads it back in onCreateView.
 */
@SuppressLint("ValidFragment")
public class ViewGalleryPhotosFragment extends Fragment {


    private List<GalleryMediaPojoPhotoItem> photoList;
    public RecyclerView rvPhotos;
    private TextView txtNodataFound;
    private ViewGalleryAdapter photoAdapter;
    /**
     * Starts false and is overwritten in onCreateView from the arguments, so it only holds the
     * caller's value once the view has been created.
     */
    private boolean isFromPrivaPhotos=false;

    public ViewGalleryPhotosFragment() {
    }

    public ViewGalleryPhotosFragment(boolean isFromPrivaPhotos) {
        Bundle arguments = new Bundle();
        // The key must match the one read in onCreateView, or the flag silently reads back as
        // false.
        arguments.putBoolean("isFromPrivaPhotos", isFromPrivaPhotos);
        setArguments(arguments);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_photos, container, false);
        // Read on every view creation, so a fragment rebuilt by the system gets the same flag its
        // creator passed.
        isFromPrivaPhotos = getArguments().getBoolean("isFromPrivaPhotos");
        init(view);
        return view;
    }

    private void init(View view) {
        rvPhotos = view.findViewById(R.id.rvPhotos);
        txtNodataFound = view.findViewById(R.id.txtNodataFound);
        photoList = new ArrayList<>();
        rvPhotos.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        // The photo grid gets the three-argument adapter constructor with true, while the videos
        // fragment uses the two-argument one.
        photoAdapter = new ViewGalleryAdapter(getActivity(), photoList,true);
        rvPhotos.setAdapter(photoAdapter);

    }

    /**
     * Call only after onCreateView, because both views are looked up in init and are null before
     * it. GONE removes the grid from layout so the message takes its place; nothing in this
     * fragment makes the grid visible again.
     */
    public void noDataFound() {
        if (isFromPrivaPhotos){
            txtNodataFound.setText("No data found\nPlease upload private photos your Edit profile");
        }else{
            txtNodataFound.setText("No data found\nPlease upload photos your Edit profile");
        }
        rvPhotos.setVisibility(View.GONE);
        txtNodataFound.setVisibility(View.VISIBLE);
    }


}
