/*
 * Opens the history and bookmarks screens from the browser's buttons and checks their lists,
 * clearing, closing and theming. Before the browser starts, setUp writes the same three entries
 * under both "History" and "Bookmarks", one of them about:blank. Each screen's rows therefore show
 * which entries it drops and in what order it lists the rest. A tapped row finishes its screen
 * with a result that is handed back to the browser, which loads the chosen link.
 */
package com.welrolor.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import app.ui.HistoryAdapter;
import app.ui.HistoryEntry;

@RunWith(RobolectricTestRunner.class)
public class HistoryBookmarksTest {
    private BrowserActivity browser;

    @Before
    public void setUp() {
        Pages.resetAppState();
        // The entries are stored before the browser is built, so every screen opened later reads
        // them.
        store("History");
        store("Bookmarks");
        browser = Pages.browser();
    }

    private static void store(String key) {
        List<HistoryEntry> entries = List.of(
                new HistoryEntry("First", 0, "http://localhost/first"),
                new HistoryEntry("about:blank", 0, "about:blank"),
                new HistoryEntry("Second", 0, "http://localhost/second"));
        // commit() writes synchronously, so the data is in place before any activity is created.
        RuntimeEnvironment.getApplication().getSharedPreferences("BrowserData", Context.MODE_PRIVATE)
                .edit().putString(key, new Gson().toJson(entries)).commit();
    }

    /** Taps the button, then starts the screen it asked for as the platform would. */
    private <T extends Activity> T open(int button, Class<T> screen) {
        browser.findViewById(button).performClick();
        // The screen is started for a result, so its intent is read from the for-result queue and
        // reused to build the screen.
        Intent intent = shadowOf(browser).peekNextStartedActivityForResult().intent;
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Each row is built through the adapter's getView rather than the on-screen list, so no layout
     * pass is needed, and is reduced to its name followed by its URL.
     */
    private static List<String> rows(Activity screen) {
        ListView list = screen.findViewById(R.id.list);
        HistoryAdapter adapter = (HistoryAdapter) list.getAdapter();
        java.util.ArrayList<String> names = new java.util.ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            names.add(((TextView) row.findViewById(R.id.name)).getText() + " " + ((TextView) row.findViewById(R.id.url)).getText());
        }
        return names;
    }

    private void tapFirstRowAndReturnIt(HistoryActivity screen) {
        ListView list = screen.findViewById(R.id.list);
        // Row 0 is the newest entry, Second, because the lists run newest first.
        list.getAdapter().getView(0, null, list).performClick();
        ShadowActivity shadow = shadowOf(screen);
        assertTrue(screen.isFinishing());
        assertEquals(23, shadow.getResultCode());
        assertEquals("http://localhost/second", shadow.getResultIntent().getStringExtra("link"));
        // The result code 23 and its link are delivered to the browser as the platform would, and
        // the browser then loads the link and shows the WebView over the start page.
        shadowOf(browser).receiveResult(shadowOf(browser).getNextStartedActivityForResult().intent, 23, shadow.getResultIntent());
        assertEquals("http://localhost/second", shadowOf(browser.webView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, browser.webView.getVisibility());
        assertEquals(View.INVISIBLE, browser.findViewById(R.id.startPage).getVisibility());
    }

    @Test
    public void historyListsTheEntriesNewestFirstAndATapLoadsItInTheBrowser() {
        HistoryActivity history = open(R.id.history, HistoryActivity.class);
        // Three stored entries give two rows, because about:blank is left out and the rest are
        // reversed.
        assertEquals(List.of("Second http://localhost/second", "First http://localhost/first"), rows(history));
        ListView list = history.findViewById(R.id.list);
        ImageView icon = list.getAdapter().getView(0, null, list).findViewById(R.id.icon);
        assertEquals(R.drawable.histroy_icno, shadowOf(icon.getDrawable()).getCreatedFromResId());
        tapFirstRowAndReturnIt(history);
    }

    @Test
    public void clearingHistoryEmptiesTheListAndTheStoreAndCloseFinishes() {
        HistoryActivity history = open(R.id.history, HistoryActivity.class);
        // Clear empties the adapter and removes the History key entirely, so the stored value
        // reads as null.
        history.findViewById(R.id.clear).performClick();
        assertEquals(List.of(), rows(history));
        assertNull(history.getSharedPreferences("BrowserData", Context.MODE_PRIVATE).getString("History", null));

        history.findViewById(R.id.close).performClick();
        assertTrue(history.isFinishing());
    }

    @Test
    public void bookmarksListTheStoredBookmarksAndClearRemovesThem() {
        BookmarksActivity bookmarks = open(R.id.bookmarks, BookmarksActivity.class);
        assertEquals(List.of("Second http://localhost/second", "First http://localhost/first"), rows(bookmarks));

        bookmarks.findViewById(R.id.clear).performClick();
        assertEquals(List.of(), rows(bookmarks));
        assertNull(bookmarks.getSharedPreferences("BrowserData", Context.MODE_PRIVATE).getString("Bookmarks", null));
        bookmarks.findViewById(R.id.close).performClick();
        assertTrue(bookmarks.isFinishing());
    }

    private static int background(Activity screen) {
        return ((ColorDrawable) screen.findViewById(R.id.parentView).getBackground()).getColor();
    }

    private static boolean lightText(Activity screen) {
        return ((HistoryAdapter) ((ListView) screen.findViewById(R.id.list)).getAdapter()).lightText;
    }

    private void theme(String selected) {
        RuntimeEnvironment.getApplication().getSharedPreferences("BrowserData", Context.MODE_PRIVATE)
                .edit().putString("selectedTheme", selected).commit();
    }

    @Test
    public void aChosenThemeDecidesTheScreensThemeWhateverTheSystemSays() {
        // The night qualifier is set so that a Light choice is seen to override it, with a white
        // background and dark row text.
        RuntimeEnvironment.setQualifiers("+night");
        theme("Light");
        HistoryActivity light = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        assertEquals(Color.parseColor("#FFFFFF"), background(light));
        assertEquals(false, lightText(light));

        // Dark gives the #0C0C0C background, a white label and light row text.
        theme("Dark");
        BookmarksActivity dark = Robolectric.buildActivity(BookmarksActivity.class).setup().get();
        assertEquals(Color.parseColor("#0C0C0C"), background(dark));
        assertEquals(Color.WHITE, ((TextView) dark.findViewById(R.id.label)).getCurrentTextColor());
        assertEquals(true, lightText(dark));
    }

    @Test
    public void withoutAChosenThemeTheSystemNightModeDecides() {
        // With no selectedTheme stored, the night qualifier alone picks light or dark row text for
        // both screens.
        RuntimeEnvironment.setQualifiers("+night");
        assertEquals(true, lightText(Robolectric.buildActivity(HistoryActivity.class).setup().get()));
        assertEquals(true, lightText(Robolectric.buildActivity(BookmarksActivity.class).setup().get()));

        RuntimeEnvironment.setQualifiers("+notnight");
        assertEquals(false, lightText(Robolectric.buildActivity(HistoryActivity.class).setup().get()));
        assertEquals(false, lightText(Robolectric.buildActivity(BookmarksActivity.class).setup().get()));
    }
}
