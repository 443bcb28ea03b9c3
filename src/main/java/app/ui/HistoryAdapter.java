/*
 * Lists history entries as rows that show the name, the url and the site's favicon, fetched
 * through Glide. Each getView call inflates a row from list_item and attaches a RowClickListener,
 * which finishes the activity with the entry's url as its result.
 */
package app.ui;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrolor.browser.R;

import java.util.ArrayList;
import java.util.Objects;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import kotlin.text.StringsKt;

public final class HistoryAdapter extends ArrayAdapter<HistoryEntry> {

    public final Activity activity;
    public final ArrayList<HistoryEntry> items;
    /**
     * When true, the name and url are recolored for a dark background; otherwise the layout's
     * colors stand.
     */
    public final boolean lightText;
    @Override
    public View getView(final int n, final View view, final ViewGroup viewGroup) {
        final View inflate = LayoutInflater.from(this.activity).inflate(R.layout.list_item, null);
        final ImageView iconView   = (ImageView) inflate.findViewById(R.id.icon);
        final TextView nameView   = (TextView ) inflate.findViewById(R.id.name);
        final TextView urlLabel   = (TextView ) inflate.findViewById(R.id.url);
        nameView.setText(this.items.get(n).name);
        urlLabel.setText(this.items.get(n).url);
        if (this.lightText) {
            nameView.setTextColor(Color.parseColor("#FFFFFF"));
            urlLabel.setTextColor(Color.parseColor("#798591"));

        }
        final RequestOptions options = new RequestOptions().placeholder(R.drawable.histroy_icno);
        final String iconUrl= StringsKt.split(items.get(n).url,new String[]{"/"}, false, 0).get(0) +
                "//" +StringsKt.split(items.get(n).url,new String[]{"/"}, false, 0).get(1) +
                StringsKt.split(items.get(n).url,new String[]{"/"}, false, 0).get(2) +
                "/favicon.ico";
        Log.v("iconUrl",iconUrl);
        Objects.requireNonNull(this.activity,
                "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
        Glide.with(this.activity).load(iconUrl).apply(options).into(iconView);

        // Mode 2 listener: a tap finishes the activity with result code 23, carrying this entry's
        // url.
        inflate.setOnClickListener(new RowClickListener(this, n));
        return inflate;
    }

    public HistoryAdapter(final Activity activity, final ArrayList<HistoryEntry> items, final boolean lightText) {
        super(activity, R.layout.list_item, items);
        this.activity = activity;
        this.items = items;
        this.lightText = lightText;
    }
}
