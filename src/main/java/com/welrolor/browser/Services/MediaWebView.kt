package com.welrolor.browser.Services

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.webkit.WebView

/**
 * The browser's web view. Play and pause come from the media notification while the app is in
 * the background, so the page is told its window stays visible and its media keeps running.
 */
class MediaWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : WebView(context, attrs, defStyleAttr) {

    override fun onWindowVisibilityChanged(visibility: Int) {
        // GONE still stops the page; INVISIBLE (the app in the background) is reported as visible.
        if (visibility != View.GONE) {
            super.onWindowVisibilityChanged(View.VISIBLE)
        }
    }
}
