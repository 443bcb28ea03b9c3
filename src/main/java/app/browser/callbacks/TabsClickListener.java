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

import app.util.Checks;
import app.ui.TabItem;
import app.util.KeyboardUtils;

import com.welrolor.browser.Application;
import com.welrolor.browser.R;
import com.welrolor.browser.TabsActivity;
import kotlin.random.Random;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

/**
 * One listener class for many TabsActivity controls, chosen by mode. 0 toggles the settings popup,
 * 1 to 3 pick a theme and 4 closes the popup. 5 and 6 open web pages, 7 composes a support mail, 8
 * opens a new tab, and any other value toggles the theme panel.
 */
public final class TabsClickListener implements View.OnClickListener {
    public final int mode;
    public final TabsActivity activity;

    public TabsClickListener(TabsActivity tabsActivity, int i) {
        this.mode = i;
        switch (i) {
            default:
                this.activity = tabsActivity;
                return;
        }
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                TabsActivity tabsActivity = activity;
                Checks.checkParameterNotNull(tabsActivity, "this$0");
                KeyboardUtils.hideKeyboard(tabsActivity);
                // settingsShown must match the popup's position, so every branch that moves the
                // popup also updates it.
                if (tabsActivity.settingsShown) {
                    ConstraintSet constraintSet = new ConstraintSet();
                    constraintSet.clone((ConstraintLayout) tabsActivity.findViewById(R.id.parentView));
                    // In ConstraintSet, 3 is TOP, 4 is BOTTOM and 0 is PARENT_ID. Both vertical
                    // anchors are cleared first so the new one is the only vertical constraint.
                    constraintSet.clear(((ConstraintLayout) tabsActivity.findViewById(R.id.settingsPopup)).getId(), 3);
                    constraintSet.clear(((ConstraintLayout) tabsActivity.findViewById(R.id.settingsPopup)).getId(), 4);
                    // Pinning the popup's top to the parent's bottom places it just below the
                    // visible area.
                    constraintSet.connect(((ConstraintLayout) tabsActivity.findViewById(R.id.settingsPopup)).getId(), 3, 0, 4);
                    ChangeBounds changeBounds = new ChangeBounds();
                    changeBounds.setInterpolator(new LinearInterpolator());
                    changeBounds.setDuration(500);
                    // beginDelayedTransition must run before applyTo, so the 500 ms linear
                    // ChangeBounds animates the move instead of jumping.
                    TransitionManager.beginDelayedTransition((ConstraintLayout) tabsActivity.findViewById(R.id.parentView), changeBounds);
                    constraintSet.applyTo((ConstraintLayout) tabsActivity.findViewById(R.id.parentView));
                    tabsActivity.settingsShown = false;
                    return;
                }
                ConstraintSet constraintSet2 = new ConstraintSet();
                constraintSet2.clone((ConstraintLayout) tabsActivity.findViewById(R.id.parentView));
                constraintSet2.clear(((ConstraintLayout) tabsActivity.findViewById(R.id.settingsPopup)).getId(), 4);
                constraintSet2.clear(((ConstraintLayout) tabsActivity.findViewById(R.id.settingsPopup)).getId(), 3);
                // Pinning bottom to the parent's bottom brings the popup up to rest on the lower
                // edge.
                constraintSet2.connect(((ConstraintLayout) tabsActivity.findViewById(R.id.settingsPopup)).getId(), 4, 0, 4);
                ChangeBounds changeBounds2 = new ChangeBounds();
                changeBounds2.setInterpolator(new LinearInterpolator());
                changeBounds2.setDuration(500);
                TransitionManager.beginDelayedTransition((ConstraintLayout) tabsActivity.findViewById(R.id.parentView), changeBounds2);
                constraintSet2.applyTo((ConstraintLayout) tabsActivity.findViewById(R.id.parentView));
                tabsActivity.settingsShown = true;
                return;
            case 1:
                TabsActivity tabsActivity2 = activity;
                Checks.checkParameterNotNull(tabsActivity2, "this$0");
                // Each theme button saves its name under "selectedTheme" before calling
                // applyTheme.
                tabsActivity2.getPrefs().edit().putString("selectedTheme", "None").apply();
                tabsActivity2.applyTheme();
                return;
            case 2:
                TabsActivity tabsActivity3 = activity;
                Checks.checkParameterNotNull(tabsActivity3, "this$0");
                tabsActivity3.getPrefs().edit().putString("selectedTheme", "Light").apply();
                tabsActivity3.applyTheme();
                return;
            case 3:
                TabsActivity tabsActivity4 = activity;
                Checks.checkParameterNotNull(tabsActivity4, "this$0");
                tabsActivity4.getPrefs().edit().putString("selectedTheme", "Dark").apply();
                tabsActivity4.applyTheme();
                return;
            case 4:
                TabsActivity tabsActivity5 = activity;
                Checks.checkParameterNotNull(tabsActivity5, "this$0");
                // This always anchors the popup's top to the parent's bottom, below the screen,
                // then sets settingsShown to false.
                ConstraintSet constraintSet3 = new ConstraintSet();
                constraintSet3.clone((ConstraintLayout) tabsActivity5.findViewById(R.id.parentView));
                constraintSet3.clear(((ConstraintLayout) tabsActivity5.findViewById(R.id.settingsPopup)).getId(), 4);
                constraintSet3.clear(((ConstraintLayout) tabsActivity5.findViewById(R.id.settingsPopup)).getId(), 3);
                constraintSet3.connect(((ConstraintLayout) tabsActivity5.findViewById(R.id.settingsPopup)).getId(), 3, 0, 4);
                ChangeBounds changeBounds3 = new ChangeBounds();
                changeBounds3.setInterpolator(new LinearInterpolator());
                changeBounds3.setDuration(500);
                TransitionManager.beginDelayedTransition((ConstraintLayout) tabsActivity5.findViewById(R.id.parentView), changeBounds3);
                constraintSet3.applyTo((ConstraintLayout) tabsActivity5.findViewById(R.id.parentView));
                tabsActivity5.settingsShown = false;
                return;
            case 5:
                TabsActivity tabsActivity6 = activity;
                Checks.checkParameterNotNull(tabsActivity6, "this$0");
                Uri parse = Uri.parse("https://app.example/privacy-policy");
                // If no app handles the intent, startActivity throws ActivityNotFoundException,
                // and nothing here catches it.
                tabsActivity6.startActivity(new Intent("android.intent.action.VIEW", parse));
                return;
            case 6:
                TabsActivity tabsActivity7 = activity;
                Checks.checkParameterNotNull(tabsActivity7, "this$0");
                Uri parse2 = Uri.parse("https://app.example/terms-of-use");
                tabsActivity7.startActivity(new Intent("android.intent.action.VIEW", parse2));
                return;
            case 7:
                TabsActivity tabsActivity8 = activity;
                Checks.checkParameterNotNull(tabsActivity8, "this$0");
                // ACTION_SENDTO with a mailto URI limits the choice to email apps.
                Intent intent = new Intent("android.intent.action.SENDTO");
                intent.setData(Uri.parse("mailto:support@app.example"));
                tabsActivity8.startActivity(intent);
                return;
            case 8:
                TabsActivity tabsActivity9 = activity;
                Checks.checkParameterNotNull(tabsActivity9, "this$0");
                Application.counter++;
                KeyboardUtils.hideKeyboard(tabsActivity9);
                Intent intent2 = new Intent();
                // The new tab's id is drawn from the range 0..1000. It is also sent back in the
                // result so the caller can find the tab.
                int id = RangesKt.random(new IntRange(0, 1000), Random.Default);
                // A blank 5x5 bitmap serves as the new tab's thumbnail.
                Bitmap ap = Bitmap.createBitmap(5, 5, Bitmap.Config.ARGB_4444);
                Checks.checkExpressionNotNull(ap, "bmp");
                tabsActivity9.getTabs().add(new TabItem(ap, "Start Page", id, "Start Page"));
                // Application.listeners is pointed at the activity's tab list, which now includes
                // the new tab.
                Application.listeners = tabsActivity9.getTabs();
                intent2.putExtra("id", id);
                intent2.putExtra("link", "Start Page");
                // Result code 22 carries the "id" and "link" extras, and the caller must check for
                // this code. It is set before finish() so that it is delivered.
                tabsActivity9.setResult(22, intent2);
                tabsActivity9.finish();
                tabsActivity9.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                // Application.initializing is cleared only after the result is set and the
                // activity is finishing.
                Application.initializing = false;
                return;
            default:
                TabsActivity tabsActivity10 = activity;
                Checks.checkParameterNotNull(tabsActivity10, "this$0");
                // backgroundFlag tracks whether the theme panel is open. The chevron points up
                // while the panel is open and down while it is closed.
                if (tabsActivity10.backgroundFlag) {
                    ((ImageView) tabsActivity10.findViewById(R.id.chevron)).setImageDrawable(tabsActivity10.getResources().getDrawable(R.drawable.chevron_down));
                    ((ConstraintLayout) tabsActivity10.findViewById(R.id.chooseThemePanel)).setVisibility(4);
                    tabsActivity10.backgroundFlag = false;
                    return;
                }
                ((ImageView) tabsActivity10.findViewById(R.id.chevron)).setImageDrawable(tabsActivity10.getResources().getDrawable(R.drawable.chevron_up));
                ((ConstraintLayout) tabsActivity10.findViewById(R.id.chooseThemePanel)).setVisibility(0);
                tabsActivity10.backgroundFlag = true;
                return;
        }
    }
}
