/*
 * Parses the two coordinates from the intent and hands them to MapReadyAdapterLisner, which
 * receives the map asynchronously. The activity passes its own lifecycle calls on to the MapView.
 */
package com.cyleto.datingplatform.Activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.cyleto.datingplatform.Interfaces.MapReadyAdapterLisner;
import com.cyleto.datingplatform.R;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;

/**
 * Shows the point of a location message (String extras "lat" and "lon") on a map.
 */
public class LocationChooseActivity extends AppCompatActivity {

    private MapView mapView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_choose);
        mapView = findViewById(R.id.mapView);
        // MapView needs its onCreate before getMapAsync. Both extras must be present and numeric,
        // or parseDouble throws and the screen fails to start.
        mapView.onCreate(savedInstanceState);
        LatLng latLng = new LatLng(Double.parseDouble(getIntent().getStringExtra("lat")),
                Double.parseDouble(getIntent().getStringExtra("lon")));
        mapView.getMapAsync(new MapReadyAdapterLisner(this, null, latLng));
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        // The map pauses before the activity does and is destroyed before it.
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mapView.onDestroy();
        super.onDestroy();
    }
}
