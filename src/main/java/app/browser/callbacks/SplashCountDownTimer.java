/*
 * Waits out the splash delay, then leaves the splash screen. When the app object is the browser's
 * own Application subclass, opening the browser is handed to its app-open ad manager together with
 * an OpenBrowserCallback. Otherwise the browser is started directly with the same flags and no
 * animation. Ticks do nothing except a null check.
 */
package app.browser.callbacks;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.CountDownTimer;
import android.util.Log;

import com.welrolor.browser.BrowserActivity;
import com.welrolor.browser.SplashActivity;

import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

public final class SplashCountDownTimer extends CountDownTimer {
    public final SplashActivity activity;

    public SplashCountDownTimer(SplashActivity activity, long millisInFuture) {
        // millisInFuture is the total delay, and 1000L is the tick interval.
        super(millisInFuture, 1000L);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        Objects.requireNonNull(activity);
        Application application = activity.getApplication();
        com.welrolor.browser.Application browserApplication;
        // A failed instanceof leaves browserApplication null, which selects the direct-launch path
        // below.
        if (application instanceof com.welrolor.browser.Application) {
            browserApplication = (com.welrolor.browser.Application) application;
        } else {
            browserApplication = null;
        }
        if (browserApplication == null) {
            Log.e("ADMOB", "Failed to cast application to MyApplication.");
            Activity launcher = activity;
            Objects.requireNonNull(launcher);
            Intent intent = new Intent(launcher, BrowserActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            launcher.startActivity(intent);
            launcher.overridePendingTransition(0, 0);
            return;
        }
        SplashActivity adActivity = activity;
        OpenBrowserCallback callback = new OpenBrowserCallback(adActivity);
        Intrinsics.checkNotNullParameter(adActivity, "activity");
        com.welrolor.browser.Application.AppOpenAdManager appOpenAdManager = browserApplication.appOpenAdManager;
        // appOpenAdManager must be set before the timer ends. If it is not, this throws an
        // uninitialized-property error instead of skipping the ad.
        if (appOpenAdManager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("appOpenAdManager");
            throw null;
        }
        // The browser opens from callback.onFinished, so this method does not start it itself.
        appOpenAdManager.showAdIfAvailable(adActivity, callback);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        Objects.requireNonNull(activity);
    }
}
