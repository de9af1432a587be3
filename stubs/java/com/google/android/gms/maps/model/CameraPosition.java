/*
 * Stand-in for the Google Maps Android API's CameraPosition, written for this project because no
 * registry serves a version that fits the android.support code. Where the camera points and how far
 * it is zoomed in.
 */
package com.google.android.gms.maps.model;

public final class CameraPosition {

    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
