/*
 * Plays the video named by the intent's "videoUrl" extra in a VideoView and switches to
 * picture-in-picture when the user leaves. onCreate binds the video and primer views, starts
 * playback, creates the PIP params builder on API 26 and above, and schedules a PipCloseTask with
 * 0 after 500 ms. onUserLeaveHint calls enterPipMode, which sizes the PIP window from the primer
 * view. Leaving PIP clears Application.pipActive and schedules a PipCloseTask with 1 after 100 ms.
 * A new intent replaces the current video, and onStop stops a playing video.
 */
package com.welrolor.browser;

import android.app.PictureInPictureParams;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.Rational;
import android.view.View;
import android.widget.Toast;
import android.widget.VideoView;

import app.browser.callbacks.PipCloseTask;
import app.browser.callbacks.PipVideoPreparedListener;
import kotlin.jvm.internal.Intrinsics;
import androidx.appcompat.app.AppCompatActivity;

public final class PIP extends AppCompatActivity {

    public final String logTag = "PIP_TAG";

    /**
     * The last URI parsed by playVideo; each new intent overwrites it.
     */
    public Uri videoUri;

    /**
     * Its width and height set the PIP aspect ratio; assigned through setPrimer in onCreate.
     */
    public View primerView;

    /**
     * Left null below API 26; enterPipMode reads it only under the same version check, so its
     * non-null check holds once onCreate has run.
     */
    public PictureInPictureParams.Builder pipBuilder;

    public VideoView videoView;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_pip);
        View foundVideo = findViewById(R.id.videoView);
        Intrinsics.checkNotNullExpressionValue(foundVideo, "findViewById(R.id.videoView)");
        this.videoView = (VideoView) foundVideo;
        View foundPrimer = findViewById(R.id.primer);
        Intrinsics.checkNotNullExpressionValue(foundPrimer, "findViewById(R.id.primer)");
        setPrimer(foundPrimer);
        playVideo(getIntent());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            this.pipBuilder = new PictureInPictureParams.Builder();
        }
        getIntent().getFloatExtra("time", 0.0f);
        // new Handler() binds to the looper of the thread running onCreate, so the task runs on
        // the UI thread 500 ms later.
        new Handler().postDelayed(new PipCloseTask(this, 0), 500L);
        // Hide the navigation and status bars.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    public final void enterPipMode() {
        Log.d(this.logTag, "pictureInPictureMode: Try to enter in PIP mode");
        // Below API 26 the user gets a toast instead of PIP.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Log.d(this.logTag, "pictureInPictureMode: Supports PIP");
            View view = this.primerView;
            if (view != null) {
                int width = view.getWidth();
                View view2 = this.primerView;
                if (view2 != null) {
                    // The ratio is the primer's current size in pixels: a 1080 by 608 primer gives
                    // 1080/608, about 1.78. A primer not yet laid out gives 0/0, which
                    // enterPictureInPictureMode rejects with an IllegalArgumentException.
                    Rational rational = new Rational(width, view2.getHeight());
                    PictureInPictureParams.Builder builder = this.pipBuilder;
                    Intrinsics.checkNotNull(builder);
                    builder.setAspectRatio(rational).build();
                    enterPictureInPictureMode(builder.build());
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("primer");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("primer");
            throw null;
        }
        Log.d(this.logTag, "pictureInPictureMode: Doesn't supports PIP");
        Toast.makeText(this, "Your device doesn't supports PIP", Toast.LENGTH_LONG).show();
    }

    public final VideoView getVideoView() {
        VideoView videoView = this.videoView;
        if (videoView != null) {
            return videoView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("videoView");
        throw null;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.d(this.logTag, "onNewIntent: Play New Video");
        playVideo(intent);
    }

    @Override
    public void onStop() {
        super.onStop();
        // A video that is paused or not playing is left alone here.
        if (getVideoView().isPlaying()) {
            getVideoView().stopPlayback();
        }
    }

    @Override
    public void onUserLeaveHint() {
        super.onUserLeaveHint();
        Log.d(this.logTag, "onUserLeaveHint: was not in PIP");
        enterPipMode();
    }

    public final void setPrimer(View view) {
        Intrinsics.checkNotNullParameter(view, "<set-?>");
        this.primerView = view;
    }

    /**
     * The intent must be non-null or the check throws. Each call builds a new MediaController
     * anchored to the video view, sets the new URI and registers a PipVideoPreparedListener
     * holding this activity and that controller.
     */
    public final void playVideo(Intent intent) {
        Intrinsics.checkNotNull(intent);
        String videoUrl = intent.getStringExtra("videoUrl");
        Log.d(this.logTag, Intrinsics.stringPlus("setVideoView: ", videoUrl));
        android.widget.MediaController mediaControl = new android.widget.MediaController(this);
        mediaControl.setAnchorView(getVideoView());
        mediaControl.setMediaPlayer(getVideoView());
        this.videoUri = Uri.parse(videoUrl);
        getVideoView().setMediaController(mediaControl);
        getVideoView().setVideoURI(videoUri);
        getVideoView().setOnPreparedListener(new PipVideoPreparedListener(this, mediaControl));
    }

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);
        if (isInPictureInPictureMode) {
            Log.d(this.logTag, "onPictureInPictureModeChanged: Entered PIP");
        } else {
            Log.d(this.logTag, "onPictureInPictureModeChanged: Exited PIP");
            // The flag is cleared only on leaving PIP; entering it does not set it here.
            Application.pipActive = false;
            new Handler().postDelayed(new PipCloseTask(this, 1), 100L);
        }
    }

    @Override
    public void onBackPressed() {
        // BackPressHandler.handle runs before finish, so it sees the activity still open.
        BackPressHandler.handle();
        finish();
    }
}
