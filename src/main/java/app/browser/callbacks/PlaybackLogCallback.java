package app.browser.callbacks;

import android.util.Log;
import android.webkit.ValueCallback;

/**
 * Logs the result of the seek scripts that BrowserResultCallback runs.
 */
public final class PlaybackLogCallback implements ValueCallback<String> {
    public static final PlaybackLogCallback INSTANCE = new PlaybackLogCallback();

    @Override // android.webkit.ValueCallback
    public final void onReceiveValue(String it) {
        Log.v("vremea pomeneal", it);
    }
}
