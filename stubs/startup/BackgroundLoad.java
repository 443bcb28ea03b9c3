// Stand-in for the Google Mobile Ads SDK's background app-open load. No ad
// server is reached: the load fails with "no fill".
package startup;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

public final class BackgroundLoad implements Runnable {
    public final AppOpenAd.AppOpenAdLoadCallback callback;

    public BackgroundLoad(Context context, String adUnitId, AdRequest request, int orientation,
                          AppOpenAd.AppOpenAdLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onAdFailedToLoad(new LoadAdError(3, "No fill."));
    }
}
