/*
 * Binds supported shortcut items into recycle_item rows, each with an icon and a name. Tapping the
 * icon is handled by a HistoryClickListener built from this adapter and the row's item.
 * onUrlSelected is a public callback slot that this class stores but does not call itself.
 */
package app.ui;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.welrolor.browser.R;

import java.util.ArrayList;

import app.browser.callbacks.HistoryClickListener;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ShortcutAdapter extends RecyclerView.Adapter<ShortcutAdapter.ShortcutHolder> {

    public final ArrayList<SupportedItem> items;
    public final boolean lightText;
    public Function1<? super String, Unit> onUrlSelected;
    @Override
    public ShortcutHolder onCreateViewHolder(final ViewGroup viewGroup, final int n) {
        final View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recycle_item, viewGroup, false);
        return new ShortcutHolder(inflate);
    }

    @Override
    public void onBindViewHolder(final ShortcutHolder shortcutHolder, final int n) {
        final SupportedItem item = this.items.get(n);
        // A new listener is attached on every bind, so a recycled holder drops the one left from
        // its previous item.
        shortcutHolder.icon.setOnClickListener(new HistoryClickListener(this, item));
        shortcutHolder.label.setText(item.name);
        // icon is a drawable resource id, passed straight to setImageResource.
        shortcutHolder.icon.setImageResource(item.icon);

        // lightText is fixed for each adapter, so recycled holders need no color reset; when it is
        // false the label keeps the layout's color.
        if (lightText) {
            shortcutHolder.label.setTextColor(Color.parseColor("#FFFFFF"));
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * The list is kept as given rather than copied, so later changes to it show only after a
     * notify call on this adapter.
     */
    public ShortcutAdapter(final ArrayList<SupportedItem> list, final boolean lightText) {
        super();
        items = list;
        this.lightText = lightText;
    }

    public final static class ShortcutHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView label;

        public ShortcutHolder(final View view) {
            super(view);
            final View foundImage = view.findViewById(R.id.image);
            this.icon = (ImageView)foundImage;
            final View foundBackground = view.findViewById(R.id.bg);
            final ConstraintLayout background = (ConstraintLayout) foundBackground;
            final View foundLabel = view.findViewById(R.id.label);
            this.label = (TextView)foundLabel;
        }
    }
}
