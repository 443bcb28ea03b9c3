/*
 * Runs after the app-open ad step of the splash screen and replaces the whole task with
 * BrowserActivity. The two flags clear the back stack so back does not return to the splash, and
 * the zero animations make the switch instant.
 */
package app.browser.callbacks;

import android.content.Intent;

import com.welrolor.browser.Application;
import com.welrolor.browser.BrowserActivity;
import com.welrolor.browser.SplashActivity;

import java.util.Objects;

public final class OpenBrowserCallback implements Application.OnShownCallback {
    public final SplashActivity activity;

    public OpenBrowserCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinished() {
        SplashActivity splashActivity = activity;
        Objects.requireNonNull(splashActivity);
        Intent intent = new Intent(splashActivity, BrowserActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        splashActivity.startActivity(intent);
        splashActivity.overridePendingTransition(0, 0);
    }
}
