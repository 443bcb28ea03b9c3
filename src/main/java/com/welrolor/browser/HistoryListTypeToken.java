package com.welrolor.browser;

import java.util.ArrayList;

import reflect.TypeReference;

import app.ui.HistoryEntry;

/**
 * The subclass keeps ArrayList<HistoryEntry> available at runtime for JsonMapper despite erasure.
 */
public final class HistoryListTypeToken extends TypeReference<ArrayList<HistoryEntry>> {
}
