package app.browser.callbacks;

import app.events.Event;
import app.events.EventListener;
import app.util.Checks;

/**
 * Shared stateless listener; onEvent only checks its argument and has no other effect.
 */
public final class IgnoringListener implements EventListener {
    public static final IgnoringListener instance = new IgnoringListener();

    @Override
    public final void onEvent(Event player) {
        Checks.checkParameter(player, "it");
    }
}
