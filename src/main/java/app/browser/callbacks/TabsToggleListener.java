/*
 * Writes a switch on the tabs screen straight to preferences. Mode 0 stores isChecked under
 * adblockEnabled, and any other mode stores it under tabsEnabled. Nothing on screen is updated;
 * only the preference changes.
 */
package app.browser.callbacks;

import android.util.Log;
import android.widget.CompoundButton;

import com.welrolor.browser.TabsActivity;

import kotlin.jvm.internal.Intrinsics;

public final class TabsToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final int mode;
    public final TabsActivity activity;

    public TabsToggleListener(TabsActivity tabsActivity, int mode) {
        this.mode = mode;
        this.activity = tabsActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        TabsActivity tabsActivity = activity;
        switch (mode) {
            case 0:
                Intrinsics.checkNotNullParameter(tabsActivity, "this$0");
                tabsActivity.getPrefs().edit().putBoolean("adblockEnabled", isChecked).apply();
                return;
            default:
                Intrinsics.checkNotNullParameter(tabsActivity, "this$0");
                // Both paths store isChecked. The split only adds a log line when the switch turns
                // on.
                if (isChecked) {
                    Log.v("checked", "true");
                    tabsActivity.getPrefs().edit().putBoolean("tabsEnabled", true).apply();
                    return;
                }
                tabsActivity.getPrefs().edit().putBoolean("tabsEnabled", false).apply();
                return;
        }
    }
}
