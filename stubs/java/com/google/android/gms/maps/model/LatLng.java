/*
 * Stand-in for the Google Maps Android API's LatLng, written for this project because no registry
 * serves a version that fits the android.support code. A point given in degrees.
 */
package com.google.android.gms.maps.model;

public final class LatLng {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
