/*
 * Drives the browser screen under Robolectric and checks what the user sees and what gets stored:
 * the start-page shortcuts, the bottom bar's layout, searching from either field, the engine
 * toggle, back and forward, history and bookmark records, and tabs opened with extras. Each test
 * starts from Pages.resetAppState and a freshly built BrowserActivity. Results are read from three
 * places: the shadow WebView's last loaded URL, view visibilities, and the JSON lists in the
 * "BrowserData" preferences. Page loads are completed with Pages.finishLoad, and the checks that
 * follow read the state the browser keeps after that call.
 */
package com.welrolor.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import app.ui.HistoryEntry;

@RunWith(RobolectricTestRunner.class)
public class BrowserPageTest {
    private BrowserActivity activity;

    @Before
    public void setUp() {
        Pages.resetAppState();
        activity = Pages.browser();
    }

    /**
     * The shadow records the last URL passed to loadUrl, and null means nothing has loaded yet,
     * which the search test relies on when an ignored editor action loads nothing.
     */
    private String lastUrl() {
        return shadowOf(activity.webView).getLastLoadedUrl();
    }

    private int visibility(int id) {
        return activity.findViewById(id).getVisibility();
    }

    /**
     * This is the same preferences file the browser writes, so tests can read the search engine,
     * history and bookmarks exactly as persisted.
     */
    private SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("BrowserData", Context.MODE_PRIVATE);
    }

    /**
     * A missing key yields an empty list rather than null, so size checks work before anything is
     * stored; otherwise the JSON is parsed as a HistoryEntry list through the Gson type token.
     */
    private List<HistoryEntry> stored(String key) {
        String json = prefs().getString(key, null);
        return json == null ? new ArrayList<>() : new Gson().fromJson(json, new HistoryListToken().getType());
    }

    @Test
    public void startPageShowsTheShortcutsInOrderAndATapOpensTheSite() {
        RecyclerView recycler = activity.findViewById(R.id.recycler);
        // Robolectric does not lay views out by itself; measuring and laying out the RecyclerView
        // at 2000x1000 makes it create its row children, so getChildCount and getChildAt see all
        // eight shortcuts.
        recycler.measure(0, 0);
        recycler.layout(0, 0, 2000, 1000);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            labels.add(((TextView) recycler.getChildAt(i).findViewById(R.id.label)).getText().toString());
        }
        assertEquals(List.of("Youtube", "Youku", "Vimeo", "Bilibili", "Twitch", "Netflix", "Iqiyi", "Rutube"), labels);
        assertEquals(View.VISIBLE, visibility(R.id.startPage));
        assertEquals(View.INVISIBLE, visibility(R.id.bottomSearchBar));

        // Index 7 is the eighth shortcut, Rutube, in the order asserted above; tapping its image
        // loads rutube.ru and swaps the start page for the browser, bottom bar and progress view.
        recycler.getChildAt(7).findViewById(R.id.image).performClick();

        assertEquals("https://rutube.ru", lastUrl());
        assertEquals(View.INVISIBLE, visibility(R.id.startPage));
        assertEquals(View.VISIBLE, visibility(R.id.browser));
        assertEquals(View.VISIBLE, visibility(R.id.bottomSearchBar));
        assertEquals(View.VISIBLE, visibility(R.id.progressview));
    }

    @Test
    public void theBottomBarLeavesRoomForTheFieldAndTheWholeTabCount() {
        // Sizes are converted with the display density, so the checks hold at any density: the
        // window must be 320dp wide and the field at least 100dp.
        float dp = activity.getResources().getDisplayMetrics().density;
        assertEquals(320, Math.round(activity.getWindow().getDecorView().getWidth() / dp));
        assertTrue(activity.findViewById(R.id.bottomSearch).getWidth() >= 100 * dp);
        TextView count = activity.findViewById(R.id.tabsCount);
        int[] at = new int[2];
        count.getLocationOnScreen(at);
        // The count's width must cover its measured text plus both paddings, so a multi-digit
        // count is not clipped, and its right edge must stay inside the window.
        assertTrue(count.getWidth() >= count.getPaint().measureText(count.getText().toString()) + count.getTotalPaddingLeft() + count.getTotalPaddingRight());
        assertTrue(at[0] + count.getWidth() <= activity.getWindow().getDecorView().getWidth());
    }

    @Test
    public void doneOnEitherSearchFieldSearchesWithTheEngineAndOtherActionsDoNothing() {
        EditText search = activity.findViewById(R.id.search);
        search.setText("cats");
        // IME_ACTION_SEARCH is ignored: nothing loads and the start page stays visible.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertNull(lastUrl());
        assertEquals(View.VISIBLE, visibility(R.id.startPage));

        // Only IME_ACTION_DONE searches, appending the text to the Google engine prefix and
        // showing the browser.
        search.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("https://google.com/search?q=cats", lastUrl());
        assertEquals(View.VISIBLE, visibility(R.id.browser));
        assertEquals(View.INVISIBLE, visibility(R.id.startPage));

        EditText bottom = activity.findViewById(R.id.bottomSearch);
        bottom.setText("dogs & cats #1");
        bottom.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // The query is percent-encoded with spaces as %20 rather than plus: "dogs & cats #1"
        // becomes dogs%20%26%20cats%20%231, with & as %26 and # as %23, so neither one splits the
        // query or cuts it off as a fragment.
        assertEquals("https://google.com/search?q=dogs%20%26%20cats%20%231", lastUrl());
    }

    @Test
    public void theEngineIconTogglesTheEngineAndTheNextBrowserKeepsTheChoice() {
        ImageView icon = activity.findViewById(R.id.searchIcon);
        // One tap switches from Google to DuckDuckGo, persists the new prefix under "searchEngine"
        // and swaps the icon background to the duck drawable.
        icon.performClick();
        assertEquals("https://duckduckgo.com/?q=", prefs().getString("searchEngine", null));
        assertEquals(R.drawable.duck, shadowOf(icon.getBackground()).getCreatedFromResId());

        // A browser built afterwards reads the stored engine, so its searches use the DuckDuckGo
        // prefix; another tap there switches back and persists Google.
        BrowserActivity next = Pages.browser();
        assertEquals("https://duckduckgo.com/?q=", next.searchEngine);
        EditText search = next.findViewById(R.id.search);
        search.setText("owls");
        search.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("https://duckduckgo.com/?q=owls", shadowOf(next.webView).getLastLoadedUrl());

        next.findViewById(R.id.searchIcon).performClick();
        assertEquals("https://google.com/search?q=", prefs().getString("searchEngine", null));
    }

    @Test
    public void backAndForwardWalkTheHistoryAndBackAtItsStartReturnsToTheStartPage() {
        // Two finished loads give the WebView a history of one then two, which the back and
        // forward buttons step through.
        ShadowWebView web = shadowOf(activity.webView);
        activity.webView.loadUrl("https://one.example/");
        Pages.finishLoad(activity, "https://one.example/");
        activity.webView.loadUrl("https://two.example/");
        Pages.finishLoad(activity, "https://two.example/");

        activity.findViewById(R.id.back).performClick();
        assertEquals("https://one.example/", activity.webView.getUrl());
        activity.findViewById(R.id.forward).performClick();
        assertEquals("https://two.example/", activity.webView.getUrl());

        // The second back press comes at the start of history, so instead of going back the
        // browser shows the start page, hides the browser and bottom bar, and loads about:blank.
        activity.findViewById(R.id.back).performClick();
        activity.findViewById(R.id.back).performClick();
        assertEquals(View.VISIBLE, visibility(R.id.startPage));
        assertEquals(View.INVISIBLE, visibility(R.id.browser));
        assertEquals(View.INVISIBLE, visibility(R.id.bottomSearchBar));
        assertEquals("about:blank", lastUrl());
        // History is not cleared right away; it is cleared only when about:blank reports finished,
        // after which clearHistoryOnPageFinish is reset to false.
        assertFalse(web.wasClearHistoryCalled());

        web.getWebViewClient().onPageFinished(activity.webView, "about:blank");
        assertTrue(web.wasClearHistoryCalled());
        assertFalse(activity.clearHistoryOnPageFinish);
    }

    @Test
    public void systemBackAtTheStartOfTheHistoryAlsoReturnsToTheStartPage() {
        activity.webView.loadUrl("https://one.example/");
        Pages.finishLoad(activity, "https://one.example/");
        // The WebView is set visible so the press happens while the browser, not the start page,
        // is showing.
        activity.webView.setVisibility(View.VISIBLE);

        // With only one history entry, system back does not finish the activity; it returns to the
        // start page like the back button, and the pending-clear flag stays true because
        // about:blank has not reported finished.
        activity.onBackPressed();

        assertFalse(activity.isFinishing());
        assertEquals(View.VISIBLE, visibility(R.id.startPage));
        assertEquals("about:blank", lastUrl());
        assertTrue(activity.clearHistoryOnPageFinish);
    }

    @Test
    public void everyCommittedNavigationIsAppendedToHistory() {
        // A URL committed without a title is recorded as well, and its entry uses the URL as its
        // name.
        shadowOf(activity.webView).getWebViewClient().doUpdateVisitedHistory(activity.webView, "https://untitled.example/", false);
        Pages.finishLoad(activity, "https://one.example/a");
        Pages.finishLoad(activity, "https://two.example/b");

        List<HistoryEntry> history = stored("History");
        // Three commits give three entries in visit order, oldest first.
        assertEquals(3, history.size());
        assertEquals(new HistoryEntry("https://untitled.example/", 0, "https://untitled.example/"), history.get(0));
        assertEquals(new HistoryEntry("https://one.example/a", 0, "https://one.example/a"), history.get(1));
        assertEquals("https://two.example/b", history.get(2).url);
        // The bottom field shows the URL without its scheme, and the progress view is hidden once
        // the load finishes.
        assertEquals("two.example/b", ((EditText) activity.findViewById(R.id.bottomSearch)).getText().toString());
        assertEquals(View.INVISIBLE, visibility(R.id.progressview));
    }

    @Test
    public void theStarBookmarksAPageOnceUntilTheNextNavigation() {
        Pages.finishLoad(activity, "https://one.example/");
        ImageButton star = activity.findViewById(R.id.toBookmarks);

        // Two taps on the same page store one bookmark, and the star switches to the highlighted
        // drawable.
        star.performClick();
        star.performClick();
        assertEquals(1, stored("Bookmarks").size());
        assertEquals("https://one.example/", stored("Bookmarks").get(0).url);
        assertEquals(R.drawable.star_high, shadowOf(star.getDrawable()).getCreatedFromResId());

        // A new finished load resets the star to the plain drawable, so the next tap bookmarks the
        // new page, making two.
        Pages.finishLoad(activity, "https://two.example/");
        assertEquals(R.drawable.star_simple, shadowOf(star.getDrawable()).getCreatedFromResId());
        star.performClick();
        assertEquals(2, stored("Bookmarks").size());
    }

    @Test
    public void aNewTabLoadsItsLinkUnlessItIsTheStartPage() {
        // A tab opened with the extras "id" and "link" loads the link at once, records the id in
        // pendingTabId and shows the WebView.
        BrowserActivity tab = Pages.browser(new Intent(RuntimeEnvironment.getApplication(), BrowserActivity.class)
                .putExtra("id", 42).putExtra("link", "https://vimeo.com/watch"));
        assertEquals("https://vimeo.com/watch", shadowOf(tab.webView).getLastLoadedUrl());
        assertEquals(42, tab.pendingTabId);
        assertEquals(View.VISIBLE, tab.webView.getVisibility());

        // The link "Start Page" is not loaded; the tab still keeps its id but shows the start page
        // instead.
        BrowserActivity blank = Pages.browser(new Intent(RuntimeEnvironment.getApplication(), BrowserActivity.class)
                .putExtra("id", 7).putExtra("link", "Start Page"));
        assertNull(shadowOf(blank.webView).getLastLoadedUrl());
        assertEquals(7, blank.pendingTabId);
        assertEquals(View.VISIBLE, blank.findViewById(R.id.startPage).getVisibility());
    }
}
