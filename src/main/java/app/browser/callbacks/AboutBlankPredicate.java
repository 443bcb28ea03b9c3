package app.browser.callbacks;

import app.ui.HistoryEntry;
import app.util.Checks;

import java.util.function.Predicate;

/**
 * Matches history entries whose name is exactly "about:blank"; input that is not a HistoryEntry
 * fails the cast with ClassCastException.
 */
public final class AboutBlankPredicate implements Predicate {
    public static final AboutBlankPredicate instance = new AboutBlankPredicate();

    @Override
    public final boolean test(Object input) {
        HistoryEntry model = (HistoryEntry) input;
        Checks.checkParameter(model, "model");
        return Checks.areEqual(model.name, "about:blank");
    }
}
