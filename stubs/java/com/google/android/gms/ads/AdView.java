/*
 * Stand-in for the Google Mobile Ads SDK's AdView, written for this project because no registry
 * serves a version that fits the android.support code. An empty FrameLayout that serves no ad:
 * loadAd later tells the listener, on the main thread, onAdFailedToLoad(ERROR_CODE_NO_FILL). The
 * listener is read when the answer arrives, so one set right after loadAd still hears it.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AdListener adListener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    public void loadAd(AdRequest request) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    /** No ad is shown, so there is nothing to pause or resume. */
    public void pause() {
    }

    public void resume() {
    }

    /** Drops an answer not yet delivered; the view is not used afterwards. */
    public void destroy() {
        mainHandler.removeCallbacksAndMessages(null);
        adListener = null;
    }
}
