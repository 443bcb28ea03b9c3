/*
 * Event listener shared through one static instance; it accepts each event and does nothing beyond
 * rejecting null.
 */
package app.browser.callbacks;

import app.events.Event;
import app.events.EventListener;
import kotlin.jvm.internal.Intrinsics;

public final class IgnoringListener implements EventListener {
    public static final IgnoringListener instance = new IgnoringListener();

    @Override
    public final void onEvent(Event event) {
        Intrinsics.checkNotNullParameter(event, "it");
    }
}
