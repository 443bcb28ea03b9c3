/*
 * Ad view that passes null as the base class's second argument and always answers with a listener
 * set over an empty set.
 */
package app.ads;

import android.view.View;

import java.util.Collections;
import java.util.Set;

public final class NativeAdView extends AdViewBase {
    public NativeAdView(View view, ViewEventSink eventSink, AdConfig config) {
        super(view, null, eventSink, config);
    }

    @Override
    public final ListenerSet getEmptyResult(Set set) {
        return new ListenerSet(Collections.emptySet());
    }
}
