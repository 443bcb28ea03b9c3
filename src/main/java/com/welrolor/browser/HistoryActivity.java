/*
 * Shows the saved browsing history in a list. onCreate binds the list, close and clear views,
 * opens the private "BrowserData" preferences and parses the JSON under "History" into
 * HistoryEntry objects. It then drops entries matched by BlankPagePredicate, reverses the order
 * and hands the list to a HistoryAdapter. The theme is resolved once, from the "selectedTheme"
 * preference or else the system night mode, and goes both to the adapter and to the clear
 * listener. The public getters throw an uninitialized-property exception when called before
 * onCreate has assigned their field, so they must only be used after it.
 */
package com.welrolor.browser;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;

import app.browser.callbacks.BlankPagePredicate;
import app.browser.callbacks.CloseClickListener;
import app.browser.callbacks.HistoryClickListener;
import app.ui.HistoryAdapter;
import app.ui.HistoryEntry;

import kotlin.jvm.internal.Ref;

import com.google.gson.Gson;
import kotlin.jvm.internal.Intrinsics;
import androidx.appcompat.app.AppCompatActivity;

public final class HistoryActivity extends AppCompatActivity {

    /**
     * Assigned in onCreate before any read, and read through getPrefs, which throws while the
     * field is still null.
     */
    public SharedPreferences prefs;

    public ListView listView;

    public TextView clearButton;

    /**
     * Holds the parsed history after filtering and reversal; this same list object is the one
     * given to the adapter.
     */
    public ArrayList<HistoryEntry> historyList;

    public ImageButton closeButton;

    @Override
    public void onCreate(Bundle bundle) {
        ArrayList list;
        super.onCreate(bundle);
        setContentView(R.layout.activity_history);
        View foundList = findViewById(R.id.list);
        Intrinsics.checkNotNullExpressionValue(foundList, "findViewById(R.id.list)");
        this.listView = (ListView) foundList;
        View foundClose = findViewById(R.id.close);
        Intrinsics.checkNotNullExpressionValue(foundClose, "findViewById(R.id.close)");
        this.closeButton = (ImageButton) foundClose;
        View foundClear = findViewById(R.id.clear);
        Intrinsics.checkNotNullExpressionValue(foundClear, "findViewById(R.id.clear)");
        this.clearButton = (TextView) foundClear;
        SharedPreferences sharedPreferences = getSharedPreferences("BrowserData", MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(\"BrowserData\", MODE_PRIVATE)");
        this.prefs = sharedPreferences;

        // A missing "History" key yields null and takes the empty-list branch; malformed JSON
        // makes Gson throw, which ends onCreate with that exception.
        String string = getPrefs().getString("History", null);
        if (string != null) {
            Log.v("historyActivity", string);
            Type type = new HistoryListToken().getType();
            Intrinsics.checkNotNullExpressionValue(type, "object : TypeToken<ArrayList<HistoryModel?>?>() {}.type");
            // A null result from Gson fails the check on the next line with an exception, so
            // historyList is never left null here.
            Object fromJson = new Gson().fromJson(string, type);
            Intrinsics.checkNotNullExpressionValue(fromJson, "Gson().fromJson<ArrayList<HistoryModel>>(historyJsonString, type)");
            list = (ArrayList) fromJson;
        } else {
            list = new ArrayList();
        }
        this.historyList = list;
        getHistoryList().removeIf(BlankPagePredicate.INSTANCE);
        // Reversal runs after filtering, so the entry stored last is shown first; stored [a, b, c]
        // is displayed as c, b, a.
        Collections.reverse(getHistoryList());

        // True only when the night bits of uiMode equal UI_MODE_NIGHT_YES; it is consulted only
        // when "selectedTheme" is "None" or absent.
        boolean isDarkThemeOn = (getApplication().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        // The adapter gets element as a plain value at construction, while the clear listener holds
        // this object, so later changes to element reach only the listener.
        Ref.BooleanRef isDark = new Ref.BooleanRef();

        // An explicitly selected theme wins over the system night mode.
        if (!Intrinsics.areEqual(getPrefs().getString("selectedTheme", "None"), "None") ? Intrinsics.areEqual(getPrefs().getString("selectedTheme", "None"), "Dark") : isDarkThemeOn) {
            // For example, "selectedTheme" = "Light" keeps the default colors even under system
            // night mode, while "None" defers to isDarkThemeOn.
            isDark.element = true;
            ((TextView) findViewById(R.id.label)).setTextColor(Color.parseColor("#FFFFFF"));
            ((ConstraintLayout) findViewById(R.id.parentView)).setBackgroundColor(Color.parseColor("#0C0C0C"));
        }
        // The adapter receives the list object held in historyList and the dark flag as it stands
        // at this point.
        getList().setAdapter(new HistoryAdapter(this, getHistoryList(), isDark.element));
        ImageButton imageButton = this.closeButton;
        // Both views were assigned earlier in onCreate, so the throwing branches below are not
        // reached in this flow.
        if (imageButton != null) {
            imageButton.setOnClickListener(new CloseClickListener(this));
            TextView textView = this.clearButton;
            if (textView != null) {
                textView.setOnClickListener(new HistoryClickListener(this, isDark));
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
     * Returns the list built in onCreate; called before that, it throws instead of returning null.
     */
    public final ArrayList<HistoryEntry> getHistoryList() {
        ArrayList<HistoryEntry> arrayList = this.historyList;
        if (arrayList != null) {
            return arrayList;
        }
        Intrinsics.throwUninitializedPropertyAccessException("historyList");
        throw null;
    }

    public final ListView getList() {
        ListView listView = this.listView;
        if (listView != null) {
            return listView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("list");
        throw null;
    }

    public final SharedPreferences getPrefs() {
        SharedPreferences sharedPreferences = this.prefs;
        if (sharedPreferences != null) {
            return sharedPreferences;
        }
        Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
        throw null;
    }
}
