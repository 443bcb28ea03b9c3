package app.browser.callbacks;

import android.util.Log;
import android.webkit.ValueCallback;

/**
 * Logs a script's result at verbose level. The body is identical to PlaybackLogCallback's; only
 * the callers differ.
 */
public final class VremeaLogCallback implements ValueCallback<String> {
    public static final VremeaLogCallback INSTANCE = new VremeaLogCallback();

    @Override // android.webkit.ValueCallback
    public final void onReceiveValue(String it) {
        Log.v("vremea pomeneal", it);
    }
}
