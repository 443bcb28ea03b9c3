package com.welrolor.browser;

import java.util.ArrayList;

import app.ui.HistoryEntry;

import ea.a_2;

// Captures the generic list type of the stored history for JSON parsing.
public final class HistoryTypeToken extends a_2<ArrayList<HistoryEntry>> {
}
