package app.browser.callbacks;

import reflect.GenericType;
import app.ui.HistoryEntry;

import java.util.ArrayList;

/**
 * Subclassing keeps ArrayList<HistoryEntry> readable at runtime despite generic erasure.
 */
public final class HistoryListTypeToken extends GenericType<ArrayList<HistoryEntry>> {
}
