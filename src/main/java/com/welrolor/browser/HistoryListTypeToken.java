/*
 * Gson type token for ArrayList<HistoryEntry>, keeping the element type during parsing.
 */
package com.welrolor.browser;

import java.util.ArrayList;

import com.google.gson.reflect.TypeToken;

import app.ui.HistoryEntry;

public final class HistoryListTypeToken extends TypeToken<ArrayList<HistoryEntry>> {
}
