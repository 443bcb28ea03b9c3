// Stand-in for the Google Mobile Ads SDK's app-open ad (not served here). The stand-in ad server
// never fills a request, so only a test's own call makes one; showing it reports it shown, and
// its callback is told of the dismissal the user makes.
package startup;

import android.app.Activity;

import api.LoadError;
import api.ScreenCallback;

public class StartupAd {
    public ScreenCallback callback;

    public void setCallback(ScreenCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        callback.onShown();
    }

    public abstract static class LoadCallback {
        public abstract void onLoaded(Object ad);

        public abstract void onFailed(LoadError loadError);
    }
}
