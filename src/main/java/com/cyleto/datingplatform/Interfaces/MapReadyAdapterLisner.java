/*
 * Places one marker at a stored point and centers the map camera on it once the map reports ready.
 * The constructor only saves the context and point, and every map call waits for onMapReady.
 */
package com.cyleto.datingplatform.Interfaces;

import android.content.Context;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class MapReadyAdapterLisner implements OnMapReadyCallback
{
    private Context mContext;
    private GoogleMap mapCurrent;
    private LatLng latLng;

    public MapReadyAdapterLisner(Context context, GoogleMap mapCurrent, LatLng latLng)
    {
        this.mContext = context;
        this.mapCurrent = mapCurrent;
        this.latLng = latLng;

    }

    @Override
    public void onMapReady(final GoogleMap googleMap)
    {
        MapsInitializer.initialize(mContext);
        // The ready map handed to this callback replaces the one given to the constructor, and
        // both later calls act on it.
        mapCurrent = googleMap;
        mapCurrent.addMarker(new MarkerOptions().position(latLng));
        // moveCamera jumps without animation, centering on the marker at zoom level 11.
        mapCurrent.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 11));

    }

}
