/*
 * Stand-in for the YouTube Android Player API's YouTubePlayer, written for this project because
 * no registry serves that library. It declares only what the app calls; the one implementation,
 * inside YouTubePlayerView, plays nothing and keeps the id of the video it was cued with.
 */
package com.google.android.youtube.player;

public interface YouTubePlayer {

    /** Readies the video with this id without starting it. */
    void cueVideo(String videoId);

    /** Something that hands out a player once it has been initialized. */
    interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    /** Told on the main thread whether a Provider's initialize succeeded. */
    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }
}
