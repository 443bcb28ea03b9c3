/*
 * Drops page console messages by reporting each one as already handled.
 */
package com.welrolor.browser

import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient

class ConsoleChromeClient : WebChromeClient() {
    override fun onConsoleMessage(cm: ConsoleMessage): Boolean {
        return true
    }
}
