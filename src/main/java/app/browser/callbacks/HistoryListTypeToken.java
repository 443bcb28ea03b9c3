/*
 * Captures the full generic type ArrayList<HistoryEntry> so Gson can deserialize a saved list with
 * its element type.
 */
package app.browser.callbacks;

import com.google.gson.reflect.TypeToken;
import app.ui.HistoryEntry;

import java.util.ArrayList;

public final class HistoryListTypeToken extends TypeToken<ArrayList<HistoryEntry>> {
}
