/*
 * Stand-in for the Google Maps Android API's Marker, written for this project because no registry
 * serves a version that fits the android.support code. A marker GoogleMap.addMarker has placed.
 */
package com.google.android.gms.maps.model;

public final class Marker {

    private final LatLng position;

    public Marker(LatLng position) {
        this.position = position;
    }

    public LatLng getPosition() {
        return position;
    }
}
