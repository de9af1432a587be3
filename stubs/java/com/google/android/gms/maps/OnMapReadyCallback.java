/*
 * Stand-in for the Google Maps Android API's OnMapReadyCallback, written for this project because
 * no registry serves a version that fits the android.support code. MapView.getMapAsync calls it.
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
