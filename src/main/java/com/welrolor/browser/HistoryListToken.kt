/*
 * Keeps the generic HistoryEntry list type so Gson rebuilds stored history.
 */
package com.welrolor.browser

import app.ui.HistoryEntry
import com.google.gson.reflect.TypeToken

class HistoryListToken : TypeToken<ArrayList<HistoryEntry>>()
