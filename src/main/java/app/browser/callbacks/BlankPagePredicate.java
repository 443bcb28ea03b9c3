/*
 * Matches a history entry whose name is exactly about:blank. INSTANCE is a shared stateless copy,
 * and any input that is not a HistoryEntry fails the cast.
 */
package app.browser.callbacks;

import kotlin.jvm.internal.Intrinsics;
import app.ui.HistoryEntry;

import java.util.function.Predicate;

public final class BlankPagePredicate implements Predicate {
    public static final BlankPagePredicate INSTANCE = new BlankPagePredicate();

    @Override
    public final boolean test(Object input) {
        HistoryEntry model = (HistoryEntry) input;
        Intrinsics.checkNotNullParameter(model, "model");
        return Intrinsics.areEqual(model.name, "about:blank");
    }
}
