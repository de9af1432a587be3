/*
 * Acts as the init callback of a thumbnail view. On success it points the view's loader at the
 * stored video id, blanks the view and attaches a load listener; on failure it only logs.
 */
package com.cyleto.datingplatform.Interfaces;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.View;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubeThumbnailLoader;
import com.google.android.youtube.player.YouTubeThumbnailView;

/**
 * Loads one video's thumbnail into a view and frees the loader once the image has arrived or
 * failed to load.
 */
public class ThumbnailInitListener implements YouTubeThumbnailView.OnInitializedListener
{
    private String videoId;
    private YouTubeThumbnailView thumbnailView;

    public ThumbnailInitListener(String videoId, YouTubeThumbnailView thumbnailView)
    {
        this.videoId = videoId;
        this.thumbnailView = thumbnailView;
    }

    @Override
    public void onInitializationSuccess(YouTubeThumbnailView view, final YouTubeThumbnailLoader youTubeThumbnailLoader){
        youTubeThumbnailLoader.setVideo(videoId);
        // Clearing the bitmap keeps an earlier image from showing while the new thumbnail loads.
        view.setImageBitmap(null);
        youTubeThumbnailLoader.setOnThumbnailLoadedListener(new YouTubeThumbnailLoader.OnThumbnailLoadedListener() {
            @SuppressLint("ResourceType")
            @Override
            public void onThumbnailLoaded(YouTubeThumbnailView youTubeThumbnailView, String s){

                // Visibility is changed on the view given to the constructor, not on the view
                // argument of this callback.
                thumbnailView.setVisibility(View.VISIBLE);
                // Release comes only after the image is in place, since a released loader can't be
                // used again.
                youTubeThumbnailLoader.release();
            }

            @Override
            public void onThumbnailError(YouTubeThumbnailView view, YouTubeThumbnailLoader.ErrorReason errorReason){
                // On error the view keeps its cleared bitmap and its visibility is left as it was.
                youTubeThumbnailLoader.release();
            }

        });
    }

    @Override
    public void onInitializationFailure(YouTubeThumbnailView view, YouTubeInitializationResult result){
        // No loader is handed over on this path, so there is nothing to release.
        Log.e("ZZZZ","Error while video loading");
    }
}
