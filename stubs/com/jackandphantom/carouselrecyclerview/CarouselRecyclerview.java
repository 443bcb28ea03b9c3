// Stand-in for the carousel view library (com.jackandphantom.carouselrecyclerview, not served
// here): a RecyclerView that lays its items out in a horizontal row.
package com.jackandphantom.carouselrecyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class CarouselRecyclerview extends RecyclerView {
    /** Whether items away from the centre are faded. */
    public boolean alpha;

    public CarouselRecyclerview(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This is a plain horizontal LinearLayoutManager with no scaling or fading, unlike the
        // library's own carousel layout manager.
        setLayoutManager(new LinearLayoutManager(context, HORIZONTAL, false));
    }

    public void setAlpha(boolean alpha) {
        this.alpha = alpha;
    }

    public LinearLayoutManager getCarouselLayoutManager() {
        return (LinearLayoutManager) getLayoutManager();
    }
}
