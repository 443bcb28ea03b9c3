/*
 * Drives the app's screens under Robolectric the way the platform would. Screens are started
 * through the full lifecycle with the main looper drained. Web-view events that never happen in a
 * test are played into the client or bridge the activity installed: a finished load, a
 * sub-request, a script's answer and the YouTube player's ready signal. Every helper reads the web
 * view from the activity given, so that activity must already be set up, and the app's shared
 * static state is cleared with resetAppState first.
 */
package com.welrolor.browser;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.ArrayList;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge;

/** Test helpers: start screens as the app does and play the web view's part after a load. */
final class Pages {
    private Pages() {
    }

    /** Clears the app-wide state that a previous test's activities left behind. */
    static void resetAppState() {
        // These are statics on Application and outlive a test's activities, so every test class
        // calls this in setUp before building a screen; the tab list is replaced with a new one.
        Application.tabs = new ArrayList<>();
        Application.counter = 0;
        Application.pipActive = false;
        Application.switchingTabs = false;
    }

    static BrowserActivity browser() {
        return browser(null);
    }

    static BrowserActivity browser(Intent intent) {
        // setup() takes the activity through create, start and resume; work it posts to the main
        // looper waits until the idle below runs it, so callers see the settled screen.
        ActivityController<BrowserActivity> controller = Robolectric.buildActivity(BrowserActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** What the platform does once a page has loaded: history entry, then the client's callbacks. */
    static void finishLoad(BrowserActivity activity, String url) {
        WebView web = activity.webView;
        ShadowWebView shadow = shadowOf(web);
        // The history entry goes in before the callbacks so that anything they read from the web
        // view's history already holds url; the three callbacks then come in the platform's order.
        shadow.pushEntryToHistory(url);
        WebViewClient client = shadow.getWebViewClient();
        client.doUpdateVisitedHistory(web, url, false);
        client.onPageCommitVisible(web, url);
        client.onPageFinished(web, url);
    }

    /** A request the page makes, as the web view hands it to the client before fetching it. */
    static WebResourceResponse intercept(BrowserActivity activity, String url) {
        // A sub-resource GET with no headers, gesture or redirect; the client's answer is returned
        // as is, and null means the web view would fetch the resource itself.
        WebResourceRequest request = new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return false; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return false; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
        return shadowOf(activity.webView).getWebViewClient().shouldInterceptRequest(activity.webView, request);
    }

    /** Hands a script's answer to the callback the page was given, as the web view would. */
    static void answerScript(BrowserActivity activity, String value) {
        // Only the callback of the most recently evaluated script receives value, so call this
        // right after the step that made the activity run a script with a callback.
        shadowOf(activity.webView).getLastEvaluatedJavascriptCallback().onReceiveValue(value);
    }

    /**
     * Depth-first search in child order: the view itself if it is a WebView, else the first one
     * found below it, else null.
     */
    static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The YouTube player under root waits for a network before it loads its page; deliver one,
     * then have the page report ready, as the player's page would. Returns the player's web view.
     */
    static WebView readyPlayer(Context context, View root) {
        ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
        // Every registered network callback, the player's included, is told the active network is
        // available; the idle then lets the player load its page.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
            callback.onAvailable(connectivity.getActiveNetwork());
        }
        shadowOf(Looper.getMainLooper()).idle();
        WebView player = findWebView(root);
        ((YouTubePlayerBridge) shadowOf(player).getJavascriptInterface("YouTubePlayerBridge")).sendReady();
        // Running the main looper again lets whatever the ready signal posted reach the player's
        // listeners before the caller checks them.
        shadowOf(Looper.getMainLooper()).idle();
        return player;
    }
}
