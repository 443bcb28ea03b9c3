/*
 * Starts the PIP screen's video once its MediaPlayer is prepared, then shows the media controls.
 * The PIP activity, whose logTag tags the log line, and the MediaController come in through the
 * constructor. Both are null-checked on every call, so a listener built with either one null fails
 * before playback starts.
 */
package app.browser.callbacks;

import android.media.MediaPlayer;
import android.util.Log;
import android.widget.MediaController;

import com.welrolor.browser.PIP;

import kotlin.jvm.internal.Intrinsics;

public final class PipVideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final PIP activity;
    public final MediaController controller;

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        PIP pip = activity;
        MediaController mediaController = controller;
        Intrinsics.checkNotNullParameter(pip, "this$0");
        Intrinsics.checkNotNullParameter(mediaController, "$mediaController");
        Log.d(pip.logTag, "setVideoView: Video Prepared, playing...");
        mediaPlayer.start();
        // The timeout is in milliseconds. 900000000 ms is 250 hours, so the controls stay up
        // instead of hiding after the default few seconds.
        mediaController.show(900000000);
    }

    public PipVideoPreparedListener(PIP activity, MediaController controller) {
        this.activity = activity;
        this.controller = controller;
    }
}
