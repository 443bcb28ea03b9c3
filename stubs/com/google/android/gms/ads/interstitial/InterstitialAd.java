// Stand-in for the Google Mobile Ads SDK's InterstitialAd. No ad server is
// reached: every load fails with "no fill", so no ad is ever shown.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

public final class InterstitialAd {
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        Log.i("Ads", "Interstitial ad " + adUnitId + " failed to load: No fill.");
        // The failure arrives at once, inside load, while the SDK reports its result later, once
        // its request ends.
        callback.onAdFailedToLoad(new LoadAdError(3, "No fill."));
    }

    public void show(Activity activity) {
    }
}
