/*
 * A WebView that filters the window-visibility changes passed on to the page. The @JvmOverloads
 * constructor supplies a null AttributeSet and style 0 when they are omitted, so the view can be
 * built from code or from layout XML like a plain WebView.
 */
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
        // The page never hears that its window is hidden: GONE (the app in the background) is
        // not passed on and INVISIBLE is passed on as VISIBLE, so its media keeps running.
        if (visibility != View.GONE) {
            super.onWindowVisibilityChanged(View.VISIBLE)
        }
    }
}
