/*
 * Saves the state of a browser switch to the activity's preferences. Kind 0 writes adblockEnabled,
 * and every other kind writes tabsEnabled and then updates the page. Each write uses apply(), so
 * it is queued without blocking, not committed before the method returns.
 */
package app.browser.callbacks;

import android.util.Log;
import android.widget.CompoundButton;

import com.welrolor.browser.BrowserActivity;

import kotlin.jvm.internal.Intrinsics;

public final class BrowserToggleListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Chooses the branch in onCheckedChanged: 0 for adblock, any other value for tabs.
     */
    public final int kind;
    public final BrowserActivity activity;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        BrowserActivity browserActivity = activity;
        switch (kind) {
            case 0:
                Intrinsics.checkNotNullParameter(browserActivity, "this$0");
                if (isChecked) {
                    Log.v("checked", "true");
                    browserActivity.getPreferences().edit().putBoolean("adblockEnabled", true).apply();
                    return;
                }
                browserActivity.getPreferences().edit().putBoolean("adblockEnabled", false).apply();
                return;
            // Any kind other than 0 lands here. Turning tabs off rebuilds the start page with
            // setupStartPage, while turning them on calls applyRandomBackground instead. Either
            // call runs only after the preference write is queued.
            default:
                Intrinsics.checkNotNullParameter(browserActivity, "this$0");
                if (!isChecked) {
                    browserActivity.getPreferences().edit().putBoolean("tabsEnabled", false).apply();
                    browserActivity.setupStartPage();
                    return;
                }
                Log.v("checked", "true");
                browserActivity.getPreferences().edit().putBoolean("tabsEnabled", true).apply();
                browserActivity.applyRandomBackground();
                return;
        }
    }

    public BrowserToggleListener(BrowserActivity browserActivity, int kind) {
        this.kind = kind;
        this.activity = browserActivity;
    }
}
