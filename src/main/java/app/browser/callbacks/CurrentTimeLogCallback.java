/*
 * Logs each received string at verbose level under the "currentTime" tag, through one shared
 * stateless instance.
 */
package app.browser.callbacks;

import android.util.Log;
import android.webkit.ValueCallback;

public final class CurrentTimeLogCallback implements ValueCallback<String> {
    public static final CurrentTimeLogCallback INSTANCE = new CurrentTimeLogCallback();

    @Override // android.webkit.ValueCallback
    public final void onReceiveValue(String it) {
        Log.v("currentTime", it);
    }
}
