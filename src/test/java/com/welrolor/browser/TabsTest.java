/*
 * Checks the tab flow between the browser and its tabs screen by driving real clicks under
 * Robolectric and reading the static tab list, counter and switching flag on Application. The tabs
 * screen is started for a result, so each test opens it through the browser's button and builds it
 * from the recorded intent. Where the browser's reaction matters, the test hands the tabs screen's
 * result code and intent back to the browser. Rows exist only after a layout pass, so shown must
 * run before child is used.
 */
package com.welrolor.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Vibrator;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import app.ui.TabItem;

@RunWith(RobolectricTestRunner.class)
public class TabsTest {
    private BrowserActivity browser;

    @Before
    public void setUp() {
        Pages.resetAppState();
        browser = Pages.browser();
    }

    private static TabItem tab(int id, String url) {
        // Every fixture tab gets a 5 by 5 bitmap and uses its url for both string arguments.
        return new TabItem(Bitmap.createBitmap(5, 5, Bitmap.Config.ARGB_8888), url, id, url);
    }

    /** Taps the browser's tabs button and starts the tabs screen it asked for. */
    private TabsActivity openTabs() {
        browser.findViewById(R.id.toTabsButton).performClick();
        // peek, not get, leaves the request in the shadow's queue; returnTo takes it from there
        // later, because receiveResult needs that original intent to match the request.
        Intent intent = shadowOf(browser).peekNextStartedActivityForResult().intent;
        assertEquals(TabsActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(TabsActivity.class, intent).setup().get();
    }

    private static List<String> shown(TabsActivity tabs) {
        RecyclerView recycler = tabs.findViewById(R.id.recycler);
        recycler.measure(0, 0);
        // Measuring with spec 0 (unspecified) and laying out a 5000 by 1000 frame binds every row
        // of these few-tab fixtures; a row that did not fit would be missing from the returned
        // list.
        recycler.layout(0, 0, 5000, 1000);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            labels.add(((TextView) recycler.getChildAt(i).findViewById(R.id.text)).getText().toString());
        }
        return labels;
    }

    private static View child(TabsActivity tabs, int index, int id) {
        // getChildAt gives null until the recycler has been laid out, which is why each test calls
        // shown before child; index counts laid-out rows.
        return ((RecyclerView) tabs.findViewById(R.id.recycler)).getChildAt(index).findViewById(id);
    }

    /** Hands the tabs screen's result to the browser, as the platform does when it finishes. */
    private void returnTo(TabsActivity tabs) {
        ShadowActivity shadow = shadowOf(tabs);
        // getNextStartedActivityForResult consumes the intent that openTabs only peeked;
        // receiveResult then passes the tabs screen's result code and data to the browser's
        // onActivityResult.
        shadowOf(browser).receiveResult(shadowOf(browser).getNextStartedActivityForResult().intent,
                shadow.getResultCode(), shadow.getResultIntent());
    }

    @Test
    public void theFirstTabIsTheCurrentPageUnderANewId() {
        TabsActivity tabs = openTabs();
        // Tabs starts empty, so opening the screen must itself have added the current page as the
        // only tab, under the id the browser holds in pendingTabId.
        assertEquals(1, Application.tabs.size());
        TabItem first = Application.tabs.get(0);
        assertEquals(browser.pendingTabId, first.id);
        assertEquals("Start Page", first.url);
        // switchingTabs stays set while the tabs screen is open; the tap, add and back tests check
        // that leaving clears it.
        assertTrue(Application.switchingTabs);
        assertEquals(List.of("Start Page"), shown(tabs));
    }

    @Test
    public void anExistingTabIsRefreshedFromTheShownPage() {
        Application.tabs.add(tab(5, "https://old.example/"));
        Application.tabs.add(tab(6, "https://other.example/"));
        // Tab 5 is the browser's current tab, so opening the screen should update that entry in
        // place rather than append one: the list stays two long and keeps its order.
        browser.pendingTabId = 5;
        browser.webView.loadUrl("https://new.example/");
        Pages.finishLoad(browser, "https://new.example/");
        browser.webView.setVisibility(View.VISIBLE);
        // Robolectric's web view provider keeps no frame; give it the one the platform would.
        ReflectionHelpers.setField(browser.webView, "mRight", 320);
        // mLeft and mTop stay 0, so the frame is 320 by 400.
        ReflectionHelpers.setField(browser.webView, "mBottom", 400);

        TabsActivity tabs = openTabs();
        assertEquals("https://new.example/", Application.tabs.get(0).url);
        assertEquals(5, Application.tabs.get(0).id);
        assertEquals(List.of("https://new.example/", "https://other.example/"), shown(tabs));
    }

    @Test
    public void tappingATabReturnsItAndTheBrowserLoadsIt() {
        Application.tabs.add(tab(5, "https://five.example/"));
        Application.tabs.add(tab(6, "https://six.example/"));
        TabsActivity tabs = openTabs();
        shown(tabs);
        // Row 1 is tab 6; tapping its image picks that tab.
        child(tabs, 1, R.id.image).performClick();

        assertTrue(tabs.isFinishing());
        // Every path that returns a tab to the browser in these tests expects result code 22.
        assertEquals(22, shadowOf(tabs).getResultCode());
        assertFalse(Application.switchingTabs);
        returnTo(tabs);
        assertEquals(6, browser.pendingTabId);
        assertEquals("https://six.example/", shadowOf(browser.webView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, browser.webView.getVisibility());
        // Two tabs are in the list, so the browser's counter label reads "2".
        assertEquals("2", ((TextView) browser.findViewById(R.id.tabsCount)).getText().toString());
    }

    @Test
    public void aStartPageTabShowsTheStartPage() {
        Application.tabs.add(tab(5, "Start Page"));
        browser.webView.loadUrl("https://five.example/");
        TabsActivity tabs = openTabs();
        shown(tabs);
        child(tabs, 0, R.id.image).performClick();
        returnTo(tabs);
        // A Start Page tab has no real address: the web view gets about:blank and is hidden, and
        // the start page view is shown.
        assertEquals("about:blank", shadowOf(browser.webView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, browser.findViewById(R.id.startPage).getVisibility());
        assertEquals(View.INVISIBLE, browser.webView.getVisibility());
    }

    @Test
    public void removingATabDropsEveryTabWithItsId() {
        Application.tabs.add(tab(5, "https://five.example/"));
        Application.tabs.add(tab(6, "https://six.example/"));
        // Ids need not be unique, and 5 appears twice here. pendingTabId 6 makes index 1 the
        // current tab, which opening the screen refreshes from the browser's start page.
        Application.tabs.add(tab(5, "https://five-again.example/"));
        browser.pendingTabId = 6;
        TabsActivity tabs = openTabs();
        shown(tabs);
        child(tabs, 0, R.id.remove).performClick();

        // Removing row 0 (id 5) drops both id-5 entries, taking 3 tabs down to 1. The screen stays
        // open because a tab remains, and that tab shows "Start Page" because opening the screen
        // refreshed tab 6.
        assertEquals(1, Application.tabs.size());
        assertEquals(6, Application.tabs.get(0).id);
        assertEquals(List.of("Start Page"), shown(tabs));
        assertFalse(tabs.isFinishing());
    }

    @Test
    public void removingTheLastTabLeavesAFreshStartPageTab() {
        TabsActivity tabs = openTabs();
        shown(tabs);
        child(tabs, 0, R.id.remove).performClick();

        assertEquals(1, Application.tabs.size());
        assertEquals("Start Page", Application.tabs.get(0).url);
        // Removing the only tab puts a new Start Page tab in its place, and the screen finishes at
        // once, returning that tab's id and link.
        assertTrue(tabs.isFinishing());
        assertEquals(22, shadowOf(tabs).getResultCode());
        assertEquals(Application.tabs.get(0).id, shadowOf(tabs).getResultIntent().getIntExtra("id", -1));
        assertEquals("Start Page", shadowOf(tabs).getResultIntent().getStringExtra("link"));
    }

    @Test
    public void trashKeepsTheFirstTabVibratesAndReturnsIt() {
        Application.tabs.add(tab(5, "https://five.example/"));
        Application.tabs.add(tab(6, "https://six.example/"));
        TabsActivity tabs = openTabs();
        // The trash button is outside the recycler, so no layout pass is needed first.
        tabs.findViewById(R.id.trash).performClick();

        assertEquals(1, Application.tabs.size());
        assertEquals(5, Application.tabs.get(0).id);
        // With two tabs, trash keeps only the first, vibrates for 100 ms and returns that tab.
        assertEquals(100, shadowOf(tabs.getSystemService(Vibrator.class)).getMilliseconds());
        assertEquals(22, shadowOf(tabs).getResultCode());
        assertEquals("https://five.example/", shadowOf(tabs).getResultIntent().getStringExtra("link"));
        assertTrue(tabs.isFinishing());
    }

    @Test
    public void trashWithOneTabChangesNothing() {
        TabsActivity tabs = openTabs();
        tabs.findViewById(R.id.trash).performClick();
        assertEquals(1, Application.tabs.size());
        // With a single tab the list stays as it is and the screen does not finish.
        assertFalse(tabs.isFinishing());
    }

    @Test
    public void theTabsScreensAddButtonAddsAStartPageTabAndReturnsIt() {
        TabsActivity tabs = openTabs();
        tabs.findViewById(R.id.addNewtab).performClick();

        assertEquals(2, Application.tabs.size());
        // The counter is 0 after the reset, and the add raises it to 1. The new tab goes to the
        // end, at index 1, behind the current page's tab.
        assertEquals(1, Application.counter);
        TabItem added = Application.tabs.get(1);
        assertEquals("Start Page", added.url);
        assertEquals(22, shadowOf(tabs).getResultCode());
        assertEquals(added.id, shadowOf(tabs).getResultIntent().getIntExtra("id", -1));
        assertFalse(Application.switchingTabs);
        returnTo(tabs);
        // The browser takes the returned id as its pending tab and counts two tabs.
        assertEquals(added.id, browser.pendingTabId);
        assertEquals("2", ((TextView) browser.findViewById(R.id.tabsCount)).getText().toString());
    }

    @Test
    public void theBrowsersPlusOpensANewBrowserAsTheOnlyTask() {
        // No tabs screen was opened, so the list was empty; the plus adds one Start Page tab (size
        // 1) and raises the counter to 1.
        browser.findViewById(R.id.addTab).performClick();

        assertEquals(1, Application.tabs.size());
        assertEquals(1, Application.counter);
        Intent next = shadowOf(browser).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), next.getComponent().getClassName());
        // Together these two flags make the new browser the only activity of a fresh task; the id
        // and link extras name the tab just added.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        assertEquals(Application.tabs.get(0).id, next.getIntExtra("id", -1));
        assertEquals("Start Page", next.getStringExtra("link"));
        // A browser built from that intent loads nothing into its web view, since the link is the
        // start page.
        assertNull(shadowOf(Pages.browser(next).webView).getLastLoadedUrl());
    }

    @Test
    public void leavingTheTabsScreenWithBackEndsTheTabsVisit() {
        TabsActivity tabs = openTabs();
        assertTrue(Application.switchingTabs);
        // onBackPressed alone, with no result sent, clears the flag.
        tabs.onBackPressed();
        assertFalse(Application.switchingTabs);
    }
}
