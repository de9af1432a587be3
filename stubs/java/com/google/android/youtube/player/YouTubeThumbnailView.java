/*
 * Stand-in for the YouTube Android Player API's YouTubeThumbnailView, written for this project
 * because no registry serves that library. An ImageView whose initialize always succeeds and
 * hands back, on the main thread, a loader that fetches no image. The loader records the id it
 * is given (getVideoId) and reports it loaded on the main thread, to the listener set by then.
 */
package com.google.android.youtube.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

public class YouTubeThumbnailView extends ImageView {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String videoId;

    public YouTubeThumbnailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Each call hands a new loader for this view to the listener, later on the main thread. */
    public void initialize(String developerKey, final OnInitializedListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onInitializationSuccess(YouTubeThumbnailView.this, new Loader());
            }
        });
    }

    /** The id last given to a loader of this view through setVideo, or null. */
    public String getVideoId() {
        return videoId;
    }

    public interface OnInitializedListener {
        void onInitializationSuccess(YouTubeThumbnailView view, YouTubeThumbnailLoader loader);

        void onInitializationFailure(YouTubeThumbnailView view, YouTubeInitializationResult result);
    }

    private class Loader implements YouTubeThumbnailLoader {
        private OnThumbnailLoadedListener listener;
        private boolean released;

        @Override
        public void setVideo(final String id) {
            if (released) {
                throw new IllegalStateException("This YouTubeThumbnailLoader has been released");
            }
            videoId = id;
            // The result is delivered later, so a listener set right after setVideo still hears it.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (released || listener == null) {
                        return;
                    }
                    if (TextUtils.isEmpty(id)) {
                        listener.onThumbnailError(YouTubeThumbnailView.this, ErrorReason.INVALID_VIDEO_ID);
                    } else {
                        listener.onThumbnailLoaded(YouTubeThumbnailView.this, id);
                    }
                }
            });
        }

        @Override
        public void setOnThumbnailLoadedListener(OnThumbnailLoadedListener listener) {
            this.listener = listener;
        }

        @Override
        public void release() {
            released = true;
            listener = null;
        }
    }
}
