/*
 * Plays one video full screen and prepares picture-in-picture. onCreate reads the "videoId" and
 * "time" extras and registers a PlayerListener. That listener loads the video at startTime when
 * the player is ready, reloads it after recoverable errors and writes currentSecond as playback
 * advances. The player view observes the activity lifecycle, and PipRunnable tasks posted on a
 * Handler run the picture-in-picture steps after short delays.
 */
package com.welrolor.browser;

import android.app.PictureInPictureParams;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import app.browser.callbacks.PipRunnable;

public final class YoutubePlayer extends AppCompatActivity {
    /**
     * Written by PlayerListener on every progress callback, so it holds the last reported position
     * in seconds.
     */
    public float currentSecond;
    /**
     * PlayerListener reads this for the first load and for each reload after an error, so a retry
     * restarts at the requested time, not where playback stopped.
     */
    public float startTime;
    public YouTubePlayerView youTubePlayerView;
    public final String TAG = "PIP_TAG";
    /**
     * Stays null below API 26, where PictureInPictureParams does not exist.
     */
    public PictureInPictureParams.Builder pipParamsBuilder;

    /**
     * This method handles back action
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube_player);
        this.youTubePlayerView = findViewById(R.id.youtube_player_view);
        getLifecycle().addObserver(this.youTubePlayerView);
        String videoId = this.getIntent().getStringExtra("videoId");
        float time = this.getIntent().getFloatExtra("time", 0.0F);
        // A missing extra gives 0, which matches the field's own default, so time 30.5 starts
        // playback at 30.5 s and no extra starts it at the beginning.
        if (time != 0.0F) {
            this.startTime = time;
        }

        // If the intent has no "videoId", PlayerListener throws from its requireNonNull check once
        // the player is ready.
        this.youTubePlayerView.addYouTubePlayerListener(new PlayerListener(videoId, this));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            this.pipParamsBuilder = new PictureInPictureParams.Builder();
        }

        (new Handler()).postDelayed(new PipRunnable(this, 0), 500L);
        Window window = this.getWindow();
        View decorView = window.getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
        // Posts code 1 only when the activity's lifecycle state is CREATED, which it reaches once
        // stopped.
        if (getLifecycle().getCurrentState() == Lifecycle.State.CREATED) {
            (new Handler()).postDelayed(new PipRunnable(this, 1), 100L);
        }

        if (isInPictureInPictureMode) {
            Log.d(this.TAG, "onPictureInPictureModeChanged: Entered PIP");
        } else {
            Log.d(this.TAG, "onPictureInPictureModeChanged: Exited PIP");
            // Cleared before the delayed code 2 task is posted, so that task runs with pipActive
            // already false.
            Application.pipActive = false;
            (new Handler()).postDelayed(new PipRunnable(this, 2), 100L);
        }

        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.d(this.TAG, "onNewIntent: Play New Video");
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onUserLeaveHint() {
        super.onUserLeaveHint();
        Log.d(this.TAG, "onUserLeaveHint: was not in PIP");
    }
}
