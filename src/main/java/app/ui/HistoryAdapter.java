package app.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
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

import m3.l_2;

import z2.q_2;

public final class HistoryAdapter extends ArrayAdapter<HistoryEntry> {

    public final Activity activity;
    public final ArrayList<HistoryEntry> items;
    public final boolean lightText;
    /**
     * Always 0; set in the static block.
     */
    public static final int defaultPosition;
    @Override
    public View getView(final int n, final View view, final ViewGroup viewGroup) {
        // Each call inflates a new row; the view argument passed in is not reused.
        final View inflate = LayoutInflater.from(this.activity).inflate(R.layout.list_item, (ViewGroup)null);
        final ImageView iconView   = (ImageView) inflate.findViewById(R.id.icon);
        final TextView nameView   = (TextView ) inflate.findViewById(R.id.name);
        final TextView urlLabel   = (TextView ) inflate.findViewById(R.id.url);
        nameView.setText((CharSequence)((HistoryEntry)this.items.get(n)).name);
        urlLabel.setText((CharSequence)((HistoryEntry)this.items.get(n)).url);
        // Colours change only when lightText is set; otherwise the layout's colours stay.
        if (this.lightText) {
            nameView.setTextColor(Color.parseColor("#FFFFFF"));
            urlLabel.setTextColor(Color.parseColor("#798591"));

        }
        final i3.a_2<i3.g_2> options = new i3.g_2();
        options.e(R.drawable.histroy_icno);
        // Joins pieces 0, 1 and 2 of the url split on "/" with "//" and "/favicon.ico"; a url
        // giving fewer than three pieces makes get(2) throw.
        final String iconUrl= zc.h_2.D(items.get(n).url,new String[]{"/"}, false, 0, 6).get(0) +
                "//" +zc.h_2.D(items.get(n).url,new String[]{"/"}, false, 0, 6).get(1) +
                zc.h_2.D(items.get(n).url,new String[]{"/"}, false, 0, 6).get(2) +
                "/favicon.ico";
        Log.v("iconUrl",iconUrl);
        // A null activity fails here with this message before any load starts.
        Objects.requireNonNull(this.activity,
                "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
        final m2.h_2 requestManager = m2.b_2.b(this.activity).v.b(this.activity);
        Objects.requireNonNull(requestManager);
        final m2.g_2 request = new m2.g_2<>(requestManager.q, requestManager, Drawable.class, requestManager.r).y(iconUrl).a(options);
        Objects.requireNonNull(request);
        l_2.a();
        Objects.requireNonNull(iconView, "Argument must not be null");
        // Pick the default transformation for the view's scale type
        i3.a_2 requestOptions;
        // When this check fails or the scale type is null, the request is used unchanged.
        if (!i3.a_2.f(request.q, 2048) && request.D && iconView.getScaleType() != null) {
            switch (iconView.getScaleType()) {
                case CENTER_CROP: {
                    requestOptions = request.clone().g(z2.l_2.c, new z2.h_2());
                    break;
                }
                case CENTER_INSIDE: {
                    requestOptions = request.clone().g(z2.l_2.b, new z2.i_2());
                    requestOptions.O = true;
                    break;
                }
                case FIT_START:
                case FIT_END:
                case FIT_CENTER: {
                    requestOptions = request.clone().g(z2.l_2.a, new q_2());
                    requestOptions.O = true;
                    break;
                }
                case FIT_XY: {
                    requestOptions = request.clone().g(z2.l_2.b, new z2.i_2());
                    requestOptions.O = true;
                    break;
                }
                default: {
                    requestOptions = request;
                    break;
                }
            }
        }
        else {
            requestOptions = request;
        }
        final m2.d_2 glideContext = request.T;
        final Class transcodeClass = request.S;
        Objects.requireNonNull(glideContext.c);
        j3.e_2 target;
        // A Bitmap transcode class gets one target type, any Drawable subclass the other; any
        // other class throws.
        if (Bitmap.class.equals(transcodeClass)) {
            target = new j3.b_2(iconView);
        }
        else {
            if (!Drawable.class.isAssignableFrom(transcodeClass)) {
                throw new IllegalArgumentException("Unhandled class: " + transcodeClass + ", try .as*(Class).transcode(ResourceTranscoder)");
            }
            target = new j3.d_2(iconView);
        }
        request.x(target, null, requestOptions, m3.e_2.a);

        // The listener keeps row position n to read the link on click.
        inflate.setOnClickListener((View.OnClickListener)new RowClickListener(this, n));
        return inflate;
    }

    public HistoryAdapter(final Activity activity, final ArrayList<HistoryEntry> items, final boolean lightText) {
        super(activity, R.layout.list_item, items);
        this.activity = activity;
        this.items = items;
        this.lightText = lightText;
    }

    static {
        defaultPosition = 0;
    }
}
