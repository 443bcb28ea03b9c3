/*
 * Shows the bookmark list stored as JSON under the "Bookmarks" key of the "BrowserData"
 * preferences. onCreate binds the views, parses the list with Gson and drops entries matching
 * AboutBlankPredicate.instance. It then reverses the order, applies dark colors when chosen, and
 * installs a HistoryAdapter plus close and clear listeners. The getters throw
 * UninitializedPropertyAccessException if used before onCreate has set their field.
 */
package com.welrolor.browser;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.ArrayList;
import java.util.Collections;

import app.browser.callbacks.AboutBlankPredicate;
import app.browser.callbacks.CloseClickListener;

import kotlin.jvm.internal.Intrinsics;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;

import kotlin.jvm.internal.Ref;

import app.ui.HistoryAdapter;
import app.ui.HistoryEntry;
import app.browser.callbacks.ClickAction;

public final class BookmarksActivity extends AppCompatActivity {
    public ArrayList<HistoryEntry> historyList;
    public SharedPreferences sharedPreferences;
    public ListView list;
    public ImageButton closeButton;
    public TextView clearButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bookmarks);
        // Each lookup is null-checked, so a layout without the id fails here with the id named in
        // the message.
        View foundList = findViewById(R.id.list);
        Intrinsics.checkNotNullExpressionValue(foundList, "findViewById(R.id.list)");
        this.list = (ListView) foundList;
        View foundClose = findViewById(R.id.close);
        Intrinsics.checkNotNullExpressionValue(foundClose, "findViewById(R.id.close)");
        this.closeButton = (ImageButton) foundClose;
        View foundClear = findViewById(R.id.clear);
        Intrinsics.checkNotNullExpressionValue(foundClear, "findViewById(R.id.clear)");
        this.clearButton = (TextView) foundClear;
        SharedPreferences sharedPreferences = getSharedPreferences("BrowserData", MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(\"BrowserData\", MODE_PRIVATE)");
        this.sharedPreferences = sharedPreferences;
        // A missing key gives an empty list. Otherwise the token's type makes Gson build
        // HistoryEntry elements instead of untyped maps.
        String string = getPreferences().getString("Bookmarks", null);
        this.historyList = string != null
                ? (ArrayList) new Gson().fromJson(string, new HistoryListToken().getType())
                : new ArrayList<>();
        // Only the in-memory list is filtered and reordered; nothing is written back to
        // preferences here.
        getHistoryList().removeIf(AboutBlankPredicate.instance);
        // Reversing puts the last stored entry at the top of the list.
        Collections.reverse(getHistoryList());
        // Masking leaves only the night bits, so the comparison below ignores the other uiMode
        // flags.
        int nightMode = getApplication().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        // The flag is boxed so ClickAction shares the same object.
        Ref.BooleanRef darkMode = new Ref.BooleanRef();
        // an explicitly chosen theme wins over the system night mode
        if (!Intrinsics.areEqual(getPreferences().getString("selectedTheme", "None"), "None")
                ? Intrinsics.areEqual(getPreferences().getString("selectedTheme", "None"), "Dark")
                : nightMode == Configuration.UI_MODE_NIGHT_YES) {
            darkMode.element = true;
            ((TextView) findViewById(R.id.label)).setTextColor(Color.parseColor("#FFFFFF"));
            ((ConstraintLayout) findViewById(R.id.parentView)).setBackgroundColor(Color.parseColor("#0C0C0C"));
        }
        // The adapter gets the flag's value as it is now. ClickAction gets the BooleanRef itself,
        // together with this activity.
        getListView().setAdapter(new HistoryAdapter(this, getHistoryList(), darkMode.element));
        ImageButton imageButton = this.closeButton;
        // Nested checks: a missing close button throws naming "closeButton", and a missing clear
        // view throws naming "clear".
        if (imageButton != null) {
            imageButton.setOnClickListener(new CloseClickListener(this));
            TextView textView = this.clearButton;
            if (textView != null) {
                textView.setOnClickListener(new ClickAction(this, darkMode));
                return;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("clear");
                throw null;
            }
        }
        Intrinsics.throwUninitializedPropertyAccessException("closeButton");
        throw null;
    }


    /**
     * Throws if onCreate has not yet parsed the list.
     */
    public final ArrayList<HistoryEntry> getHistoryList() {
        ArrayList<HistoryEntry> historyList = this.historyList;
        if (historyList != null) {
            return historyList;
        }
        Intrinsics.throwUninitializedPropertyAccessException("historyList");
        throw null;
    }


    /**
     * Only replaces the field; the adapter is not reset here.
     */
    public final void setHistoryList(ArrayList<HistoryEntry> historyList) {
        this.historyList = historyList;
    }

    public final ListView getListView() {
        ListView listView = this.list;
        if (listView != null) {
            return listView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("list");
        throw null;
    }


    /**
     * Returns the "BrowserData" preferences stored by onCreate; it throws if called earlier.
     */
    public final SharedPreferences getPreferences() {
        SharedPreferences sharedPreferences = this.sharedPreferences;
        if (sharedPreferences != null) {
            return sharedPreferences;
        }
        Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
        throw null;
    }
}
