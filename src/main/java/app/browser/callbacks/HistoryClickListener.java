/*
 * Handles two click actions behind one listener, chosen by the constructor that built it. Mode 0
 * clears the stored browsing history of a HistoryActivity and shows an empty list. Mode 1 passes a
 * shortcut item's link to its ShortcutAdapter's onUrlSelected callback. target and data hold the
 * owner and its argument as Object and are cast back in onClick.
 */
package app.browser.callbacks;

import android.view.View;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Intrinsics;
import app.ui.HistoryAdapter;
import app.ui.ShortcutAdapter;
import app.ui.SupportedItem;

import com.welrolor.browser.HistoryActivity;

import java.util.ArrayList;

public final class HistoryClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;
    public final Object data;

    public HistoryClickListener(HistoryActivity target, Ref.BooleanRef data) {
        this.mode = 0;
        this.target = target;
        this.data = data;
    }

    public HistoryClickListener(ShortcutAdapter target, SupportedItem data) {
        this.mode = 1;
        this.target = target;
        this.data = data;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                HistoryActivity historyActivity = (HistoryActivity) target;
                Ref.BooleanRef isDark = (Ref.BooleanRef) data;
                Intrinsics.checkNotNullParameter(historyActivity, "this$0");
                Intrinsics.checkNotNullParameter(isDark, "$isDark");
                // Writing null under History removes the saved entry. historyList is replaced, not
                // cleared, so the adapter below gets a new empty list.
                historyActivity.getPrefs().edit().putString("History", null).apply();
                historyActivity.historyList = new ArrayList<>();
                // The list view gets a fresh adapter over the new empty list, themed by
                // isDark.element as it is at click time.
                historyActivity.getList().setAdapter(new HistoryAdapter(historyActivity, historyActivity.getHistoryList(), isDark.element));
                historyActivity.getList().deferNotifyDataSetChanged();
                return;
            default:
                ShortcutAdapter shortcutAdapter = (ShortcutAdapter) target;
                SupportedItem listData = (SupportedItem) data;
                Intrinsics.checkNotNullParameter(shortcutAdapter, "this$0");
                Intrinsics.checkNotNullParameter(listData, "$listData");
                Function1 callback = shortcutAdapter.onUrlSelected;
                // With no callback set, the click is ignored instead of failing.
                if (callback == null) {
                    return;
                }
                callback.invoke(listData.link);
                return;
        }
    }
}
