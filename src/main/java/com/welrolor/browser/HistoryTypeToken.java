package com.welrolor.browser;

import java.util.ArrayList;

import app.ui.HistoryEntry;

import com.google.gson.reflect.TypeToken;

// Captures the generic list type of the stored history for JSON parsing.
public final class HistoryTypeToken extends TypeToken<ArrayList<HistoryEntry>> {
}
