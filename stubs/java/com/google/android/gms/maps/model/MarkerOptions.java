/*
 * Stand-in for the Google Maps Android API's MarkerOptions, written for this project because no
 * registry serves a version that fits the android.support code. Describes a marker by its position.
 */
package com.google.android.gms.maps.model;

public final class MarkerOptions {

    private LatLng position;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }
}
