package com.cyleto.datingplatform.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.cyleto.datingplatform.ApiConfig.ApiUrl;
import com.cyleto.datingplatform.R;

/**
 * Plays the YouTube video whose id arrives in the "videoCode" extra.
 */
public class VideoPlayActivity extends YouTubeBaseActivity implements
        YouTubePlayer.OnInitializedListener {

    private int RECOVERY_DIALOG_REQUEST = 1;
    private YouTubePlayerView player;
    private String videoCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        try {
            // If the extra is absent, getStringExtra returns null and replaces the "" default.
            videoCode=getIntent().getStringExtra("videoCode");
            Log.e("TAG", "Video Code "+videoCode);
        } catch (Exception e) {
           e.printStackTrace();
        }

        player = findViewById(R.id.player);

        // Initializing video player with developer key
        player.initialize(ApiUrl.YOUTUBE_API_KEY, this);

    }

    /**
     * The video is cued only on a fresh start, because a restored player keeps its video. cueVideo
     * does not start playback.
     */
    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        // YouTube player is successfully initialized.
        // Loading the particular video

        if (!wasRestored) {
            // loadVideo() will auto play video
            // Use cueVideo() method, if you don't want to play it automatically
            player.cueVideo(videoCode);
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider,
                                        YouTubeInitializationResult errorReason) {
        // Recoverable errors show a dialog whose result comes back to onActivityResult under
        // RECOVERY_DIALOG_REQUEST.
        if (errorReason.isUserRecoverableError()) {
            errorReason.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
        } else {

            // WARNING: In case of failure, the app should not make any further calls.
            String errorMessage = String.format("There was an error initializing the YouTubePlayer (%s)", errorReason.toString());
            Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The player is initialized again whatever the dialog's result code was.
        if (requestCode == RECOVERY_DIALOG_REQUEST) {

            // Retry initializing the player after the recovery dialog
            getYouTubePlayerProvider().initialize(ApiUrl.YOUTUBE_API_KEY, this);

        }
    }

    protected YouTubePlayer.Provider getYouTubePlayerProvider() {
        return player;
    }

}
