/*
 * Stand-in for the Google Mobile Ads SDK's AdRequest, written for this project because no registry
 * serves a version that fits the android.support code. An empty request, with the error code the
 * stand-in AdView gives its AdListener.
 */
package com.google.android.gms.ads;

public final class AdRequest {

    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
