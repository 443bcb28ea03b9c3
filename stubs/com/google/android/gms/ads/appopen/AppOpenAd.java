// Stand-in for the Google Mobile Ads SDK's AppOpenAd. The stand-in ad server never fills a
// request, so only a test's own call makes one; showing it reports it shown, and its callback is
// told of the dismissal the user makes.
package com.google.android.gms.ads.appopen;

import android.app.Activity;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public class AppOpenAd {
    public FullScreenContentCallback callback;

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        // Only reports the ad as shown and draws nothing, unlike the SDK's AppOpenAd, which
        // displays the ad full screen.
        callback.onAdShowedFullScreenContent();
    }

    public abstract static class AppOpenAdLoadCallback {
        public abstract void onAdLoaded(Object ad);

        public abstract void onAdFailedToLoad(LoadAdError loadAdError);
    }
}
