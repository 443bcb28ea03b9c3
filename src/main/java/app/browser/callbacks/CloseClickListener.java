/*
 * Click handler that runs a per-screen action for one of four activities. The constructor overload
 * picks the activity type and records it as kind alongside the activity itself. onClick switches
 * on kind to cast target back to that type. Bookmarks, history and QR scanner clicks finish their
 * activity, and the media player test click starts playback.
 */
package app.browser.callbacks;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import com.welrolor.browser.BookmarksActivity;
import com.welrolor.browser.HistoryActivity;
import com.welrolor.browser.MediaPlayerTest;
import com.welrolor.browser.QRScanner;

public final class CloseClickListener implements View.OnClickListener {
    /**
     * Kind values: 0 bookmarks, 1 history, 2 media player test, 3 QR scanner; kind always matches
     * target's runtime type, so each cast below holds.
     */
    public final int kind;
    public final Object target;

    public CloseClickListener(final BookmarksActivity sender) {
        kind = 0;
        target = sender;
    }

    public CloseClickListener(final HistoryActivity sender) {
        kind = 1;
        target = sender;
    }

    public CloseClickListener(final MediaPlayerTest sender) {
        kind = 2;
        target = sender;
    }

    public CloseClickListener(final QRScanner sender) {
        kind = 3;
        target = sender;
    }

    @Override
    public final void onClick(View v) {
        // The constructors set no kind above 3, so default serves only the QR scanner.
        switch (kind) {
            case 0: {
                final BookmarksActivity instance = (BookmarksActivity) target;
                // Throws if the constructor was handed a null activity; the same check guards
                // every branch.
                Intrinsics.checkNotNullParameter(instance, "this$0");

                System.out.println("close");
                instance.finish();
                return;
            }

            case 1: {
                final HistoryActivity instance = (HistoryActivity) target;
                Intrinsics.checkNotNullParameter(instance, "this$0");

                System.out.println("close");
                instance.finish();
                return;
            }

            case 2: {
                final MediaPlayerTest instance = (MediaPlayerTest) target;
                Intrinsics.checkNotNullParameter(instance, "this$0");
                // Kind 2 starts the activity's media player and leaves the activity open.
                instance.mediaPlayer.start();
                return;
            }

            default: {
                final QRScanner instance = (QRScanner) target;
                Intrinsics.checkNotNullParameter(instance, "this$0");
                instance.finish();
            }
        }
    }
}
