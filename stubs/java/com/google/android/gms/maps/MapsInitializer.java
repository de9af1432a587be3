/*
 * Stand-in for the Google Maps Android API's MapsInitializer, written for this project because no
 * registry serves a version that fits the android.support code. The stand-in map needs no setup,
 * so initialize does nothing.
 */
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {

    private MapsInitializer() {
    }

    public static void initialize(Context context) {
    }
}
