/*
 * Stand-in for the Google Maps Android API's CameraUpdate, written for this project because no
 * registry serves a version that fits the android.support code. It holds the target and zoom that
 * GoogleMap.moveCamera applies; CameraUpdateFactory makes it.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {

    final LatLng target;
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
