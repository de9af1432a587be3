/*
 * Stand-in for the YouTube Android Player API's YouTubePlayerView, written for this project
 * because no registry serves that library. It is an empty FrameLayout: no video is shown or
 * played. initialize always succeeds and hands back, on the main thread, the view's one player,
 * which keeps the id it was cued with (getCuedVideoId).
 */
package com.google.android.youtube.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Player player = new Player();

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Answers later on the main thread, as the real service connection does; never restored. */
    @Override
    public void initialize(String developerKey, final YouTubePlayer.OnInitializedListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onInitializationSuccess(YouTubePlayerView.this, player, false);
            }
        });
    }

    /** The id last given to this view's player through cueVideo, or null. */
    public String getCuedVideoId() {
        return player.cuedVideoId;
    }

    private static class Player implements YouTubePlayer {
        private String cuedVideoId;

        @Override
        public void cueVideo(String videoId) {
            cuedVideoId = videoId;
        }
    }
}
