/*
 * Shows tab thumbnails and titles in a RecyclerView, one carousel_item row per TabItem. Each bound
 * row gets two RowClickListener instances that share this adapter: the image one selects the tab
 * and the remove button one deletes it. The remove path may replace items and call
 * notifyDataSetChanged, which rebinds the rows so that their captured positions match the new
 * list.
 */
package app.ui;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrolor.browser.R;

import java.util.List;

public final class CarouselAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Supplies resources for the thumbnail drawable and receives the setResult and finish calls
     * made by RowClickListener.
     */
    public Activity activity;
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int n) {
        final CarouselHolder carouselHolder = (CarouselHolder) viewHolder;
        final BitmapDrawable drawable = new BitmapDrawable(this.activity.getResources(), this.items.get(n).img);
        carouselHolder.image.setImageDrawable(drawable);
        carouselHolder.label.setText(this.items.get(n).text);
        // The argument order picks the listener's mode: (position, adapter) selects the tab, while
        // (adapter, position) on the next line removes it.
        carouselHolder.image.setOnClickListener(new RowClickListener(n, this));
        carouselHolder.removeButton.setOnClickListener(new RowClickListener(this, n));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int n) {
        final View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.carousel_item, viewGroup, false);
        return new CarouselHolder(inflate);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public final static class CarouselHolder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final ImageButton removeButton;
        public final TextView label;

        public CarouselHolder(final View view) {
            super(view);
            final View foundImage = view.findViewById(R.id.image);
            this.image = (ImageView)foundImage;
            final View foundRemove = view.findViewById(R.id.remove);
            this.removeButton = (ImageButton) foundRemove;
            final View foundText = view.findViewById(R.id.text);
            this.label = (TextView)foundText;
        }
    }

    public CarouselAdapter(final List<TabItem> items, final Activity activity) {
        this.items = items;
        this.activity = activity;
    }

    /**
     * Not final because RowClickListener swaps in a filtered list after a removal.
     */
    public List<TabItem> items;
}
