/*
 * Stand-in for the YouTube Android Player API's YouTubeInitializationResult, written for this
 * project because no registry serves that library. The stand-in player and thumbnail view always
 * initialize, so no failure is produced; the failure values and the error dialog exist for the
 * app's failure handlers.
 */
package com.google.android.youtube.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

public enum YouTubeInitializationResult {
    SUCCESS(false),
    SERVICE_MISSING(true),
    NETWORK_ERROR(false);

    private final boolean userRecoverable;

    YouTubeInitializationResult(boolean userRecoverable) {
        this.userRecoverable = userRecoverable;
    }

    public boolean isUserRecoverableError() {
        return userRecoverable;
    }

    /**
     * A dialog that tells the user what went wrong. There is no service to install, so it only
     * closes; requestCode is kept for the caller's retry but nothing is started with it.
     */
    public Dialog getErrorDialog(Activity activity, int requestCode) {
        return new AlertDialog.Builder(activity)
                .setMessage("YouTube player unavailable (" + name() + ")")
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
