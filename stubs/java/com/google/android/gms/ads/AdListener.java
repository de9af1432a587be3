/*
 * Stand-in for the Google Mobile Ads SDK's AdListener, written for this project because no registry
 * serves a version that fits the android.support code. Every callback does nothing unless
 * overridden; the stand-in AdView only ever calls onAdFailedToLoad.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdClosed() {
    }
}
