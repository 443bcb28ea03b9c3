/*
 * Predicate over history entries that is true only when an entry's name equals "about:blank"; one
 * shared instance serves all callers.
 */
package app.browser.callbacks;

import app.ui.HistoryEntry;
import kotlin.jvm.internal.Intrinsics;

import java.util.function.Predicate;

public final class AboutBlankPredicate implements Predicate {
    public static final AboutBlankPredicate instance = new AboutBlankPredicate();

    @Override
    public final boolean test(Object input) {
        // Input of any other type throws on the cast; a null name gives false.
        HistoryEntry model = (HistoryEntry) input;
        Intrinsics.checkNotNullParameter(model, "model");
        return Intrinsics.areEqual(model.name, "about:blank");
    }
}
