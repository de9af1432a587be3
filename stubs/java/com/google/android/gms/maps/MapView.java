/*
 * Stand-in for the Google Maps Android API's MapView, written for this project because no registry
 * serves a version that fits the android.support code. An empty FrameLayout that draws no map. It
 * owns one GoogleMap, which getMapAsync hands to the callback later on the main thread, as the
 * real view does once its map is ready. The host's lifecycle calls are accepted; onDestroy drops
 * callbacks not yet delivered.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final GoogleMap map = new GoogleMap();

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void getMapAsync(final OnMapReadyCallback callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(map);
            }
        });
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        mainHandler.removeCallbacksAndMessages(null);
    }
}
