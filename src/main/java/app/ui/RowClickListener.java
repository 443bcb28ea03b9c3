/*
 * Handles taps for the carousel and history lists, with a mode set by whichever constructor built
 * the listener: 0 selects a tab, 1 removes a tab and 2 opens a history entry. The adapter is
 * stored as a plain Object in data and cast back according to the mode, and target is the row
 * position captured at bind time. Selecting and opening finish the adapter's activity with a
 * result intent. Removal edits the shared Application.tabs list and the adapter's items.
 */
package app.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.welrolor.browser.Application;
import com.welrolor.browser.R;
import com.welrolor.browser.TabsActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.collections.CollectionsKt;
import kotlin.random.Random;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

public final class RowClickListener implements View.OnClickListener {
    public final int mode;
    public final int target;
    public final Object data;
    @Override
    public final void onClick(View view) {
        // Mode 2 falls to default, so any value other than 0 or 1 is handled as a history tap.
        switch (this.mode) {
            case 0: {
                int index = this.target;
                CarouselAdapter carouselAdapter = (CarouselAdapter) this.data;
                System.out.println("user tapped on " + index + " item");
                Intent intent = new Intent();
                intent.putExtra("id", carouselAdapter.items.get(index).id);
                intent.putExtra("link", carouselAdapter.items.get(index).url);
                // Result code 22 carries the tab's id and link back to the activity that started
                // this one.
                carouselAdapter.activity.setResult(22, intent);
                carouselAdapter.activity.finish();
                carouselAdapter.activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                Application.switchingTabs = false;
                return;
            }
            case 1: {
                CarouselAdapter removeAdapter = (CarouselAdapter) this.data;
                int removeIndex = this.target;
                System.out.println("test");
                // The filtering below works on this mutable copy, so the adapter's current list
                // stays untouched until it is replaced.
                List newItems = CollectionsKt.toMutableList(removeAdapter.items);
                // Removing the last tab replaces all tabs with a single "Start Page" tab under a
                // new id and closes the screen.
                if (removeAdapter.items.size() == 1) {
                    // The cast requires the adapter to have been built with a TabsActivity; any
                    // other Activity throws ClassCastException here.
                    TabsActivity tabsActivity = (TabsActivity) removeAdapter.activity;
                    Objects.requireNonNull(tabsActivity);
                    Intent resultIntent = new Intent();
                    // IntRange is inclusive, so the new id can be any value from 0 to 1000.
                    int newId = RangesKt.random(new IntRange(0, 1000), Random.Default);
                    // A blank 5 by 5 bitmap serves as the Start Page thumbnail.
                    final Bitmap emptyImage = Bitmap.createBitmap(5, 5, Bitmap.Config.ARGB_4444);
                    ArrayList<TabItem> tabItems = new ArrayList<>();
                    tabItems.add(new TabItem(emptyImage, "Start Page", newId, "Start Page"));
                    Application.tabs = tabItems;
                    tabsActivity.setTabs(tabItems);
                    resultIntent.putExtra("id", newId);
                    resultIntent.putExtra("link", "Start Page");
                    tabsActivity.setResult(22, resultIntent);
                    tabsActivity.finish();
                    tabsActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    Application.switchingTabs = false;
                }
                else {
                    // Tabs are removed by id rather than position, so every tab sharing the tapped
                    // tab's id goes: with ids 3, 7 and 9 and index 1 tapped, id 7 is dropped,
                    // leaving 3 and 9.
                    int id = removeAdapter.items.get(removeIndex).id;
                    ArrayList allowedTabs = new ArrayList();
                    for (Object element : (ArrayList) newItems) {
                        if ((((TabItem) element).id != id)) {
                            allowedTabs.add(element);
                        }
                    }
                    List filteredTabs = CollectionsKt.toList(allowedTabs);
                    // Application.tabs gets its own copy, separate from the adapter's list.
                    Application.tabs = new ArrayList<>(filteredTabs);
                    removeAdapter.items = filteredTabs;
                    // Rebinding all rows gives each one fresh listeners whose positions match the
                    // shortened list.
                    removeAdapter.notifyDataSetChanged();
                }
                break;
            }
            default: {
                final HistoryAdapter historyAdapter = (HistoryAdapter) this.data;
                final int historyIndex = this.target;
                final Intent historyIntent = new Intent();
                // Result code 23 tells a history pick apart from the tab results, which use 22.
                historyIntent.putExtra("link", historyAdapter.items.get(historyIndex).url);
                historyAdapter.activity.setResult(23, historyIntent);
                historyAdapter.activity.finish();
            }
        }
    }
    public RowClickListener(final int position, final CarouselAdapter adapter) {
        this.mode = 0;
        this.target = position;
        this.data = adapter;
    }
    public RowClickListener(final CarouselAdapter adapter, final int position) {
        this.mode = 1;
        this.data = adapter;
        this.target = position;
    }
    public RowClickListener(final HistoryAdapter adapter, final int position) {
        this.mode = 2;
        this.data = adapter;
        this.target = position;
    }
}
