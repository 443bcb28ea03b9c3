// Stand-in for the Google Mobile Ads SDK's app-open load callback wrapper (not served here).
package ads;

import api.LoadError;
import startup.StartupAd;

public final class LoadCallbackWrapper {
    public final StartupAd.LoadCallback callback;
    public final String adUnitId;

    public LoadCallbackWrapper(StartupAd.LoadCallback callback, String adUnitId) {
        this.callback = callback;
        this.adUnitId = adUnitId;
    }

    public void onFailed(LoadError error) {
        callback.onFailed(error);
    }
}
