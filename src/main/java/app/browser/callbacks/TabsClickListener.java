/*
 * Dispatches taps on the tabs screen by mode. The actions are: showing or hiding the settings
 * popup with a sliding constraint animation, saving a theme choice, opening external pages or
 * email, adding a new start-page tab and closing with its id, and opening or closing the theme
 * panel. Every branch works on the same TabsActivity, reading and updating its settingsShown and
 * themePanelOpen flags and its preferences. Any mode value outside 0 through 8 falls through to
 * the theme panel toggle.
 */
package app.browser.callbacks;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.transition.ChangeBounds;
import android.transition.TransitionManager;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import kotlin.jvm.internal.Intrinsics;
import app.ui.TabItem;
import app.util.KeyboardUtils;

import com.welrolor.browser.Application;
import com.welrolor.browser.R;
import com.welrolor.browser.TabsActivity;
import kotlin.random.Random;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

public final class TabsClickListener implements View.OnClickListener {
    /**
     * Chooses the action in onClick: 0 toggles settings, 1 to 3 pick a theme, 4 closes settings, 5
     * to 7 open external targets, 8 adds a tab, and any other value toggles the theme panel.
     */
    public final int mode;
    public final TabsActivity activity;

    public TabsClickListener(TabsActivity tabsActivity, int mode) {
        this.mode = mode;
        this.activity = tabsActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                KeyboardUtils.hideKeyboard(activity);
                // settingsShown decides the direction and is flipped after the animation starts,
                // so taps in a row alternate between hide and show.
                if (activity.settingsShown) {
                    ConstraintSet hideSet = new ConstraintSet();
                    hideSet.clone((ConstraintLayout) activity.findViewById(R.id.parentView));
                    // Both vertical anchors are cleared first so the new one is the only vertical
                    // constraint.
                    hideSet.clear(((ConstraintLayout) activity.findViewById(R.id.settingsPopup)).getId(), ConstraintSet.TOP);
                    hideSet.clear(((ConstraintLayout) activity.findViewById(R.id.settingsPopup)).getId(), ConstraintSet.BOTTOM);
                    // Anchoring the top to the parent's bottom places the popup just below the
                    // visible area, so it slides down out of view.
                    hideSet.connect(((ConstraintLayout) activity.findViewById(R.id.settingsPopup)).getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
                    ChangeBounds hideBounds = new ChangeBounds();
                    hideBounds.setInterpolator(new LinearInterpolator());
                    hideBounds.setDuration(500);
                    // beginDelayedTransition must come before applyTo so ChangeBounds can record
                    // the old bounds and animate to the new ones over 500 ms. In the other order
                    // the popup would jump.
                    TransitionManager.beginDelayedTransition((ConstraintLayout) activity.findViewById(R.id.parentView), hideBounds);
                    hideSet.applyTo((ConstraintLayout) activity.findViewById(R.id.parentView));
                    activity.settingsShown = false;
                    return;
                }
                ConstraintSet showSet = new ConstraintSet();
                showSet.clone((ConstraintLayout) activity.findViewById(R.id.parentView));
                showSet.clear(((ConstraintLayout) activity.findViewById(R.id.settingsPopup)).getId(), ConstraintSet.BOTTOM);
                showSet.clear(((ConstraintLayout) activity.findViewById(R.id.settingsPopup)).getId(), ConstraintSet.TOP);
                // Anchoring the bottom to the parent's bottom docks the popup at the bottom edge,
                // fully on screen, and the same transition slides it up.
                showSet.connect(((ConstraintLayout) activity.findViewById(R.id.settingsPopup)).getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
                ChangeBounds showBounds = new ChangeBounds();
                showBounds.setInterpolator(new LinearInterpolator());
                showBounds.setDuration(500);
                TransitionManager.beginDelayedTransition((ConstraintLayout) activity.findViewById(R.id.parentView), showBounds);
                showSet.applyTo((ConstraintLayout) activity.findViewById(R.id.parentView));
                activity.settingsShown = true;
                return;
            case 1:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Modes 1, 2 and 3 differ only in the stored string: None, Light or Dark.
                // applyTheme runs after the write is queued.
                activity.getPrefs().edit().putString("selectedTheme", "None").apply();
                activity.applyTheme();
                return;
            case 2:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.getPrefs().edit().putString("selectedTheme", "Light").apply();
                activity.applyTheme();
                return;
            case 3:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.getPrefs().edit().putString("selectedTheme", "Dark").apply();
                activity.applyTheme();
                return;
            case 4:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // This always anchors the popup's top to the parent's bottom, below the screen,
                // then sets settingsShown to false.
                ConstraintSet closeSet = new ConstraintSet();
                closeSet.clone((ConstraintLayout) activity.findViewById(R.id.parentView));
                closeSet.clear(((ConstraintLayout) activity.findViewById(R.id.settingsPopup)).getId(), ConstraintSet.BOTTOM);
                closeSet.clear(((ConstraintLayout) activity.findViewById(R.id.settingsPopup)).getId(), ConstraintSet.TOP);
                closeSet.connect(((ConstraintLayout) activity.findViewById(R.id.settingsPopup)).getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
                ChangeBounds closeBounds = new ChangeBounds();
                closeBounds.setInterpolator(new LinearInterpolator());
                closeBounds.setDuration(500);
                TransitionManager.beginDelayedTransition((ConstraintLayout) activity.findViewById(R.id.parentView), closeBounds);
                closeSet.applyTo((ConstraintLayout) activity.findViewById(R.id.parentView));
                activity.settingsShown = false;
                return;
            case 5:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Uri privacyUri = Uri.parse("https://app.example/privacy-policy");
                // ACTION_VIEW leaves the choice of app to the system. If no app can handle the
                // link, startActivity throws ActivityNotFoundException.
                activity.startActivity(new Intent(Intent.ACTION_VIEW, privacyUri));
                return;
            case 6:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Uri termsUri = Uri.parse("https://app.example/terms-of-use");
                activity.startActivity(new Intent(Intent.ACTION_VIEW, termsUri));
                return;
            case 7:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // ACTION_SENDTO with a mailto URI limits the handlers to email apps, with the
                // recipient filled in from the URI.
                Intent intent = new Intent(Intent.ACTION_SENDTO);
                intent.setData(Uri.parse("mailto:support@app.example"));
                activity.startActivity(intent);
                return;
            case 8:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // counter is static on Application, so it is shared across activities and grows by
                // one for each tab added here.
                Application.counter++;
                KeyboardUtils.hideKeyboard(activity);
                Intent result = new Intent();
                // RangesKt.random picks from the closed range 0 to 1000, so any of 1001 values is
                // possible.
                int id = RangesKt.random(new IntRange(0, 1000), Random.Default);
                // A 5 by 5 bitmap serves as the new tab's image, and the tab's title and link are
                // both Start Page.
                Bitmap bmp = Bitmap.createBitmap(5, 5, Bitmap.Config.ARGB_4444);
                Intrinsics.checkNotNullExpressionValue(bmp, "bmp");
                activity.getTabs().add(new TabItem(bmp, "Start Page", id, "Start Page"));
                // Application.tabs is pointed at the activity's tab list, which now includes
                // the new tab.
                Application.tabs = activity.getTabs();
                result.putExtra("id", id);
                result.putExtra("link", "Start Page");
                // Result code 22 carries the id and link extras back to the activity that started
                // this one.
                activity.setResult(22, result);
                activity.finish();
                // Calling overridePendingTransition right after finish applies the slide
                // animations to this exit.
                activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                // Application.switchingTabs is cleared only after the result is set and the
                // activity is finishing.
                Application.switchingTabs = false;
                return;
            // Reached by any mode not matched above.
            default:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // The chevron points up while the panel is open and down while it is closed.
                if (activity.themePanelOpen) {
                    ((ImageView) activity.findViewById(R.id.chevron)).setImageDrawable(activity.getResources().getDrawable(R.drawable.chevron_down));
                    ((ConstraintLayout) activity.findViewById(R.id.chooseThemePanel)).setVisibility(View.INVISIBLE);
                    activity.themePanelOpen = false;
                    return;
                }
                ((ImageView) activity.findViewById(R.id.chevron)).setImageDrawable(activity.getResources().getDrawable(R.drawable.chevron_up));
                ((ConstraintLayout) activity.findViewById(R.id.chooseThemePanel)).setVisibility(View.VISIBLE);
                activity.themePanelOpen = true;
                return;
        }
    }
}
