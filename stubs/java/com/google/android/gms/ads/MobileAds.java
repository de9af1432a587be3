/*
 * Stand-in for the Google Mobile Ads SDK's MobileAds, written for this project because no registry
 * serves a version that fits the android.support code. No ad service exists, so initialize does
 * nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {

    private MobileAds() {
    }

    public static void initialize(Context context, String applicationId) {
    }
}
