// Stand-in for the Google Mobile Ads SDK's background app-open load (not served here). No ad
// server is reached: the load fails with "no fill".
package startup;

import android.content.Context;

import api.AdQuery;
import api.LoadError;

public final class BackgroundLoad implements Runnable {
    public final StartupAd.LoadCallback callback;

    public BackgroundLoad(Context context, String adUnitId, AdQuery request, int orientation,
                          StartupAd.LoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onFailed(new LoadError(3, "No fill."));
    }
}
