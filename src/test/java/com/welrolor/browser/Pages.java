package com.welrolor.browser;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.ArrayList;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

/** Test helpers: start screens as the app does and play the web view's part after a load. */
final class Pages {
    private Pages() {
    }

    /** Clears the app-wide state that a previous test's activities left behind. */
    static void resetAppState() {
        Application.listeners = new ArrayList<>();
        Application.counter = 0;
        Application.initialized = false;
        Application.initializing = false;
    }

    static BrowserActivity browser() {
        return browser(null);
    }

    static BrowserActivity browser(Intent intent) {
        ActivityController<BrowserActivity> controller = Robolectric.buildActivity(BrowserActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** What the platform does once a page has loaded: history entry, then the client's callbacks. */
    static void finishLoad(BrowserActivity activity, String url) {
        WebView web = activity.webview;
        ShadowWebView shadow = shadowOf(web);
        shadow.pushEntryToHistory(url);
        WebViewClient client = shadow.getWebViewClient();
        client.doUpdateVisitedHistory(web, url, false);
        client.onPageCommitVisible(web, url);
        client.onPageFinished(web, url);
    }

    /** Hands a script's answer to the callback the page was given, as the web view would. */
    static void answerScript(BrowserActivity activity, String value) {
        shadowOf(activity.webview).getLastEvaluatedJavascriptCallback().onReceiveValue(value);
    }
}
