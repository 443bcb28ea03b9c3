/*
 * Tests the settings popup and the other controls that the browser and tabs screens share. It
 * covers opening and closing the popup by button, close or swipe, theme choices stored in
 * preferences and applied at once, and the tabs switch's background images. It also checks the
 * version labels, the outside links and the rate popup with its stars. Popup state is read from
 * the layout constraints that place it, and several tests build a second browser to show that a
 * choice persists in preferences or static state.
 */
package com.welrolor.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.google.android.material.switchmaterial.SwitchMaterial;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Built fresh for each test after app state is reset; tests that need the tabs screen build it
     * alongside.
     */
    private BrowserActivity browser;

    @Before
    public void setUp() {
        Pages.resetAppState();
        browser = Pages.browser();
    }

    private static boolean popupOpen(Activity activity) {
        // Open means the popup's bottom is pinned to the parent's bottom with no top constraint;
        // the only other accepted state ties its top to the parent's bottom, below the screen, and
        // any other combination fails the test instead of reading as closed.
        ConstraintLayout.LayoutParams params =
                (ConstraintLayout.LayoutParams) activity.findViewById(R.id.settingsPopup).getLayoutParams();
        if (params.bottomToBottom == ConstraintSet.PARENT_ID && params.topToBottom == ConstraintSet.UNSET) {
            return true;
        }
        assertEquals(ConstraintSet.PARENT_ID, params.topToBottom);
        return false;
    }

    /** A quick downward drag that starts on the popup's own padding, not on one of its rows. */
    private static void swipeDown(View view) {
        long now = SystemClock.uptimeMillis();
        // The events go through dispatchTouchEvent so the popup's own touch handling sees them;
        // the finger moves 300 pixels down, from y 5 to 305, in 30 ms at a fixed x of 100.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 100, 105, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 100, 205, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 30, MotionEvent.ACTION_UP, 100, 305, 0));
    }

    private static int startPageColor(BrowserActivity activity) {
        // Valid only while the start page has a plain color; once the tabs switch puts an image
        // there this cast would fail.
        return ((ColorDrawable) activity.findViewById(R.id.startPage).getBackground()).getColor();
    }

    @Test
    public void optionsTogglesThePopupAndCloseOrASwipeDownCloseIt() {
        // The popup starts closed; options opens it and a second tap on options closes it again.
        assertFalse(popupOpen(browser));
        browser.findViewById(R.id.options).performClick();
        assertTrue(popupOpen(browser));
        assertTrue(browser.getSettingsPopupOpen());
        browser.findViewById(R.id.options).performClick();
        assertFalse(popupOpen(browser));

        browser.findViewById(R.id.options).performClick();
        // Close and swipe must both reset the popup's constraints and the activity's open flag,
        // which is checked separately.
        browser.findViewById(R.id.closeSettings).performClick();
        assertFalse(popupOpen(browser));
        assertFalse(browser.getSettingsPopupOpen());

        browser.findViewById(R.id.options).performClick();
        swipeDown(browser.findViewById(R.id.settingsPopup));
        assertFalse(popupOpen(browser));
        assertFalse(browser.getSettingsPopupOpen());
    }

    @Test
    public void theTabsScreensPopupOpensAndClosesTheSameWay() {
        // The tabs screen keeps its own popup and its own settingsShown flag, so the same sequence
        // is repeated on it.
        TabsActivity tabs = Robolectric.buildActivity(TabsActivity.class).setup().get();
        assertFalse(popupOpen(tabs));
        tabs.findViewById(R.id.options).performClick();
        assertTrue(popupOpen(tabs));
        tabs.findViewById(R.id.closeSettings).performClick();
        assertFalse(popupOpen(tabs));
        assertFalse(tabs.settingsShown);

        // Two taps in a row must land back on closed.
        tabs.findViewById(R.id.options).performClick();
        tabs.findViewById(R.id.options).performClick();
        assertFalse(popupOpen(tabs));
        tabs.findViewById(R.id.options).performClick();
        swipeDown(tabs.findViewById(R.id.settingsPopup));
        assertFalse(popupOpen(tabs));
    }

    @Test
    public void theThemePanelTogglesAndEachChoiceIsStoredAndAppliedAtOnce() {
        View panel = browser.findViewById(R.id.chooseThemePanel);
        // The panel toggles between VISIBLE and INVISIBLE, never GONE.
        browser.findViewById(R.id.chooseTheme).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        browser.findViewById(R.id.chooseTheme).performClick();
        assertEquals(View.INVISIBLE, panel.getVisibility());

        // Each choice is written under selectedTheme and repainted at once, without rebuilding the
        // screen.
        browser.findViewById(R.id.dark).performClick();
        assertEquals("Dark", browser.preferences.getString("selectedTheme", null));
        assertEquals(Color.parseColor("#161617"), startPageColor(browser));
        assertEquals(Color.parseColor("#E5E5E5"), ((TextView) browser.findViewById(R.id.label)).getCurrentTextColor());

        browser.findViewById(R.id.light).performClick();
        assertEquals("Light", browser.preferences.getString("selectedTheme", null));
        assertEquals(Color.WHITE, startPageColor(browser));

        // Switching the configuration to night before tapping automatic lets the check tell
        // following the system apart from keeping the last light choice; automatic stores None.
        RuntimeEnvironment.setQualifiers("+night");
        browser.findViewById(R.id.automatic).performClick();
        assertEquals("None", browser.preferences.getString("selectedTheme", null));
        assertEquals(Color.parseColor("#161617"), startPageColor(browser));
    }

    @Test
    public void theTabsScreenFollowsTheChosenThemeAndTheSystemWhenNoneIsChosen() {
        ActivityController<TabsActivity> controller = Robolectric.buildActivity(TabsActivity.class).setup();
        TabsActivity tabs = controller.get();
        int light = Color.parseColor("#EBECF0");
        int dark = Color.parseColor("#0C0C0C");
        // The tabs screen starts in light colors because no theme is stored yet and the
        // configuration is not night.
        assertEquals(light, ((ColorDrawable) tabs.findViewById(R.id.parentView).getBackground()).getColor());
        tabs.findViewById(R.id.dark).performClick();
        assertEquals(dark, ((ColorDrawable) tabs.findViewById(R.id.parentView).getBackground()).getColor());
        tabs.findViewById(R.id.light).performClick();
        assertEquals(light, ((ColorDrawable) tabs.findViewById(R.id.parentView).getBackground()).getColor());

        // As on the browser, automatic follows the night qualifier set just before the tap.
        RuntimeEnvironment.setQualifiers("+night");
        tabs.findViewById(R.id.automatic).performClick();
        assertEquals(dark, ((ColorDrawable) tabs.findViewById(R.id.parentView).getBackground()).getColor());
    }

    @Test
    public void theTabsSwitchGivesTheStartPageARandomBackgroundUntilItIsTurnedOff() {
        SwitchMaterial tabsSwitch = browser.findViewById(R.id.switchTabs);
        tabsSwitch.performClick();
        // Reading with the opposite default means the assertion holds only if true was actually
        // stored; the same is done with true once it is turned off.
        assertTrue(browser.preferences.getBoolean("tabsEnabled", false));
        Drawable background = browser.findViewById(R.id.startPage).getBackground();
        // The drawable's source resource must be one of the browser's background images; which one
        // is random, so only membership is checked.
        int resource = shadowOf(background).getCreatedFromResId();
        assertTrue(isBackground(resource));
        assertEquals(Color.parseColor("#E5E5E5"), ((TextView) browser.findViewById(R.id.label)).getCurrentTextColor());
        // A browser started afterward shows the switch on, so its state is read back from
        // preferences on creation.
        assertTrue(Pages.browser().<SwitchMaterial>findViewById(R.id.switchTabs).isChecked());

        tabsSwitch.performClick();
        assertFalse(browser.preferences.getBoolean("tabsEnabled", true));
        assertEquals(Color.WHITE, startPageColor(browser));
    }

    private boolean isBackground(int resource) {
        // Linear search over the browser's image ids; false when none match or the list is empty.
        for (int id : browser.getBackgroundImages()) {
            if (id == resource) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void versionAndBuildShowAndTheLinksOpenTheirIntents() {
        assertEquals("1.5", ((TextView) browser.findViewById(R.id.versionValue)).getText().toString());
        assertEquals("6", ((TextView) browser.findViewById(R.id.buildValue)).getText().toString());

        browser.findViewById(R.id.privacySettings).performClick();
        // Each click's intent is taken from the started-activity queue in order, so the checks
        // must follow the clicks one to one.
        Intent privacy = shadowOf(browser).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals("https://appsite.example/privacy-policy", privacy.getDataString());
        browser.findViewById(R.id.termsSettings).performClick();
        assertEquals("https://appsite.example/terms-of-use", shadowOf(browser).getNextStartedActivity().getDataString());
        browser.findViewById(R.id.contactSettings).performClick();
        Intent contact = shadowOf(browser).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, contact.getAction());
        assertEquals("mailto", contact.getData().getScheme());

        browser.findViewById(R.id.share).performClick();
        Intent share = shadowOf(browser).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("Check out the App at: https://play.google.com/store/apps/details?id=com.welrolor.browser",
                share.getStringExtra(Intent.EXTRA_TEXT));

        // The tabs screen repeats the version label and the privacy and contact links.
        TabsActivity tabs = Robolectric.buildActivity(TabsActivity.class).setup().get();
        assertEquals("1.5", ((TextView) tabs.findViewById(R.id.versionValue)).getText().toString());
        tabs.findViewById(R.id.privacySettings).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(tabs).getNextStartedActivity().getAction());
        tabs.findViewById(R.id.contactSettings).performClick();
        assertEquals(Intent.ACTION_SENDTO, shadowOf(tabs).getNextStartedActivity().getAction());
    }

    private int popupVisibilityAtCounter(int counter) {
        // The counter is read when a browser is created, so it is set before building a new one;
        // counts 0 and 5 leave the popup hidden, while 3 and 20 show it.
        Application.counter = counter;
        return Pages.browser().findViewById(R.id.customPopUpView).getVisibility();
    }

    @Test
    public void theRatePopupShowsAtTheThirdAndEveryTenthCount() {
        assertEquals(View.INVISIBLE, popupVisibilityAtCounter(0));
        assertEquals(View.VISIBLE, popupVisibilityAtCounter(3));
        assertEquals(View.INVISIBLE, popupVisibilityAtCounter(5));
        assertEquals(View.VISIBLE, popupVisibilityAtCounter(20));
    }

    private int star(int id) {
        // Stars are told apart by the drawable resource their background was created from.
        return shadowOf(browser.findViewById(id).getBackground()).getCreatedFromResId();
    }

    @Test
    public void theRatePopupLightsTheTappedStarsRatesAndCloses() {
        browser.findViewById(R.id.rate).performClick();
        assertEquals(View.VISIBLE, browser.findViewById(R.id.customPopUpView).getVisibility());

        // A tapped star lights and the one above stays dark; tapping star1 after star5 shows that
        // a lower choice also darkens the stars above it.
        browser.findViewById(R.id.star3).performClick();
        assertEquals(R.drawable.star_hight, star(R.id.star3));
        assertEquals(R.drawable.star_unhight, star(R.id.star4));
        browser.findViewById(R.id.star5).performClick();
        assertEquals(R.drawable.star_hight, star(R.id.star5));
        browser.findViewById(R.id.star1).performClick();
        assertEquals(R.drawable.star_hight, star(R.id.star1));
        assertEquals(R.drawable.star_unhight, star(R.id.star2));

        // Go opens the store page through a market URI and hides the popup; close hides it without
        // starting anything.
        browser.findViewById(R.id.goButton).performClick();
        assertEquals("market://details?id=com.welrolor.browser", shadowOf(browser).getNextStartedActivity().getDataString());
        assertEquals(View.INVISIBLE, browser.findViewById(R.id.customPopUpView).getVisibility());

        browser.findViewById(R.id.rate).performClick();
        browser.findViewById(R.id.closerate).performClick();
        assertEquals(View.INVISIBLE, browser.findViewById(R.id.customPopUpView).getVisibility());
    }

    @Test
    public void withoutAMarketAppRatingShowsAToast() {
        // With activity checking on, starting an intent that no installed activity handles throws,
        // and the browser answers with this toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        browser.findViewById(R.id.goButton).performClick();
        assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());
    }
}
