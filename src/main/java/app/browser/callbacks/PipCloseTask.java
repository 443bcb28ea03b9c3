package app.browser.callbacks;

import android.content.Intent;

import com.welrolor.browser.PIP;

import app.util.Checks;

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
                PIP pip = activity;
                Checks.checkParameterNotNull(pip, "this$0");
                pip.enterPipMode();
                return;
            default:
                PIP pip2 = activity;
                Checks.checkParameterNotNull(pip2, "this$0");
                Intent intent = new Intent();
                // getCurrentPosition is in milliseconds; "second" carries seconds as a float, as the
                // caller reads it. The result must be set before finish() to reach the caller,
                // which must check for code 111.
                intent.putExtra("second", pip2.getVideoView().getCurrentPosition() / 1000f);
                pip2.setResult(111, intent);
                pip2.finish();
                return;
        }
    }

    public PipCloseTask(PIP pip, int i) {
        this.mode = i;
        this.activity = pip;
    }
}
