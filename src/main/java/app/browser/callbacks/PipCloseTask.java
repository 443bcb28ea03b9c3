package app.browser.callbacks;

import android.content.Intent;

import com.welrolor.browser.PIP;

import kotlin.jvm.internal.Intrinsics;

/**
 * mode 0 enters picture-in-picture. Any other mode closes PIP and reports the playback position
 * back to the caller.
 */
public final class PipCloseTask implements Runnable {
    public final int mode;
    public final PIP activity;

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.enterPipMode();
                return;
            default:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intent intent = new Intent();
                // getCurrentPosition is in milliseconds; "second" carries seconds as a float, as the
                // caller reads it. The result must be set before finish() to reach the caller,
                // which must check for code 111.
                intent.putExtra("second", activity.getVideoView().getCurrentPosition() / 1000f);
                activity.setResult(111, intent);
                activity.finish();
                return;
        }
    }

    public PipCloseTask(PIP pip, int mode) {
        this.mode = mode;
        this.activity = pip;
    }
}
