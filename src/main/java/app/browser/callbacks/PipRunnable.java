/*
 * Runs one of three actions on a YoutubePlayer, chosen by the mode fixed at construction. Mode 0
 * tries to enter picture-in-picture, sized from an on-screen view. Mode 1 and every other value
 * hand the current playback second back as the activity result and close the player. The player's
 * pipParamsBuilder, TAG and currentSecond are read at run time, so their values when run is called
 * are the ones used.
 */
package app.browser.callbacks;

import android.app.PictureInPictureParams;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.util.Rational;
import android.widget.Toast;

import kotlin.jvm.internal.Intrinsics;
import com.welrolor.browser.R;
import com.welrolor.browser.YoutubePlayer;

public final class PipRunnable implements Runnable {
    public final int mode;
    public final YoutubePlayer player;

    public PipRunnable(final YoutubePlayer sender,
                       final int mode) {
        this.mode = mode;
        player = sender;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                final YoutubePlayer self = player;
                Intrinsics.checkNotNullParameter(self, "this$0");

                Log.d(self.TAG, "pictureInPictureMode: Try to enter in PIP mode");
                // PictureInPictureParams and enterPictureInPictureMode need API 26; older devices
                // get a long toast instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Log.d(self.TAG, "pictureInPictureMode: Supports PIP");
                    // The ratio comes from the invisible view's current size, e.g. a 1280 by 720
                    // view gives 16:9.
                    Rational aspectRatio = new Rational(
                            self.findViewById(R.id.invisible).getWidth(),
                            self.findViewById(R.id.invisible).getHeight());
                    PictureInPictureParams.Builder builder = self.pipParamsBuilder;
                    // pipParamsBuilder must be set before mode 0 runs, or this check throws.
                    Intrinsics.checkNotNull(builder);
                    builder
                            .setAspectRatio(aspectRatio)
                            .build();
                    self.enterPictureInPictureMode(builder.build());
                } else {
                    Log.d(self.TAG, "pictureInPictureMode: Doesn't supports PIP");
                    Toast.makeText(self, "Your device doesn't supports PIP", Toast.LENGTH_LONG)
                            .show();
                }
                return;
            }

            case 1: {
                final YoutubePlayer self = player;
                Intrinsics.checkNotNullParameter(self, "this$0");

                Intent returnIntent = new Intent();
                // The current second goes back under extra key "second" with result code 111, then
                // the activity finishes.
                returnIntent.putExtra("second", self.currentSecond);
                self.setResult(111, returnIntent);
                self.finish();
                return;
            }

            // Any mode other than 0 or 1 behaves exactly like mode 1.
            default: {
                final YoutubePlayer self = player;
                Intrinsics.checkNotNullParameter(self, "this$0");

                final Intent returnIntent = new Intent();
                returnIntent.putExtra("second", self.currentSecond);
                self.setResult(111, returnIntent);
                self.finish();
            }

        }
    }
}
