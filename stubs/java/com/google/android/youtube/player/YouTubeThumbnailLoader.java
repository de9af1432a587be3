/*
 * Stand-in for the YouTube Android Player API's YouTubeThumbnailLoader, written for this project
 * because no registry serves that library. The implementation, inside YouTubeThumbnailView,
 * fetches no image: setVideo records the id and later reports it loaded on the main thread.
 */
package com.google.android.youtube.player;

public interface YouTubeThumbnailLoader {

    /** Loads the thumbnail of this video into the loader's view; the result goes to the listener. */
    void setVideo(String videoId);

    void setOnThumbnailLoadedListener(OnThumbnailLoadedListener listener);

    /** Frees the loader; it must not be used afterwards. */
    void release();

    interface OnThumbnailLoadedListener {
        void onThumbnailLoaded(YouTubeThumbnailView view, String videoId);

        void onThumbnailError(YouTubeThumbnailView view, ErrorReason errorReason);
    }

    enum ErrorReason {
        /** The video id was null or empty. */
        INVALID_VIDEO_ID
    }
}
