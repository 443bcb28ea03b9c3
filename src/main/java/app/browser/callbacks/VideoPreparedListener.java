/*
 * Media player callback that switches a VideoController into its playing state once preparation
 * completes. It updates the controller's playing flag and the progress and play views in its
 * rootView.
 */
package app.browser.callbacks;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.ProgressBar;

import kotlin.jvm.internal.Intrinsics;
import com.welrolor.browser.R;

public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final VideoController owner;

    public VideoPreparedListener(final VideoController sender) {
        owner = sender;
    }

    /**
     * Runs once the media is ready: starts playback, marks the controller playing, hides the
     * progress spinner and shows pause.
     */
    @Override
    public final void onPrepared(final MediaPlayer mp) {
        VideoController instance = owner;
        Intrinsics.checkNotNullParameter(instance, "this$0");
        Intrinsics.checkNotNullParameter(mp, "mp");
        mp.start();
        // The flag is set only after start returns, so a throwing start leaves playing false and
        // the views untouched.
        instance.playing = true;
        ((ProgressBar) instance.rootView.findViewById(R.id.progressview)).setVisibility(View.INVISIBLE);
        // The play button keeps its id but now shows the pause icon.
        instance.rootView.findViewById(R.id.play).setBackgroundResource(R.drawable.ic_pause_white);
    }
}
