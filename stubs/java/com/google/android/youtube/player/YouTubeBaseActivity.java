/*
 * Stand-in for the YouTube Android Player API's YouTubeBaseActivity, written for this project
 * because no registry serves that library. It is a plain Activity: the stand-in player needs no
 * lifecycle support from its host screen.
 */
package com.google.android.youtube.player;

import android.app.Activity;

public class YouTubeBaseActivity extends Activity {
}
