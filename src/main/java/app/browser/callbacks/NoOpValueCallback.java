/*
 * Discards every string it receives, so one shared instance can fill callback slots whose results
 * go unused.
 */
package app.browser.callbacks;

import android.webkit.ValueCallback;

public final class NoOpValueCallback implements ValueCallback<String> {
    public static final NoOpValueCallback INSTANCE = new NoOpValueCallback();

    @Override // android.webkit.ValueCallback
    public final void onReceiveValue(String value) {
    }
}
