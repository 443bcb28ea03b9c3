/*
 * Turns the string results of WebView script evaluations into actions on a BrowserActivity, with
 * the mode fixed at construction choosing the handler. Mode 0 plays or pauses video based on the
 * returned value. Mode 1 checks that a video exists and that the page is not an excluded platform,
 * then pauses the first video and reads its currentTime. Any other mode opens a floating
 * VideoController window at that time. Mode 1 chains into mode 2 by passing a new callback to its
 * second script, and the static Application flags switchingTabs and pipActive are shared: mode 0
 * reads them and the default branch sets pipActive.
 */
package app.browser.callbacks;

import android.util.Log;
import android.webkit.ValueCallback;
import android.widget.Toast;

import com.welrolor.browser.Application;
import com.welrolor.browser.BrowserActivity;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class WebValueCallback implements ValueCallback<String> {
    /**
     * 0 and 1 pick their own branches, and every other value falls to the overlay branch.
     */
    public final int mode;
    public final BrowserActivity activity;

    public WebValueCallback(BrowserActivity browserActivity, int mode) {
        this.mode = mode;
        this.activity = browserActivity;
    }

    @Override // android.webkit.ValueCallback
    public final void onReceiveValue(String result) {
        // WebView script results arrive JSON-encoded, so a missing or undefined value comes
        // through as the four-letter string "null", not Java null.
        switch (this.mode) {
            case 0: {
                BrowserActivity browserActivity = this.activity;
                // Throws at once if the activity is null, before any flag or WebView access.
                Intrinsics.checkNotNullParameter(browserActivity, "this$0");
                // Acts only when a value came back and no tab switch or PIP overlay is under way.
                // "false" plays the video; anything else pauses it.
                if (!Intrinsics.areEqual(result, "null") && !Application.switchingTabs && !Application.pipActive) {
                    if (Intrinsics.areEqual(result, "false")) {
                        browserActivity.playVideo();
                        return;
                    } else {
                        browserActivity.pauseVideo();
                        return;
                    }
                } else {
                    return;
                }
            }
            case 1: {
                BrowserActivity browserActivity = this.activity;
                Intrinsics.checkNotNullParameter(browserActivity, "this$0");
                if (Intrinsics.areEqual(result, "null")) {
                    Toast.makeText(browserActivity, "No Video Available", Toast.LENGTH_LONG).show();
                    return;
                }
                String url = browserActivity.getWebView().getUrl();
                // URLs containing netflix, vimeo or youku get a toast. Other
                // pages pause the first video and pass its currentTime to mode 2.
                if (!(url != null && StringsKt.contains(url, "netflix", false))) {
                    String vimeoUrl = browserActivity.getWebView().getUrl();
                    if (!(vimeoUrl != null && StringsKt.contains(vimeoUrl, "vimeo", false))) {
                        String youkuUrl = browserActivity.getWebView().getUrl();
                        if (!(youkuUrl != null && StringsKt.contains(youkuUrl, "youku", false))) {
                            browserActivity.getWebView().evaluateJavascript("document.getElementsByTagName('video')[0].pause()", NoOpValueCallback.INSTANCE);
                            // The WebView runs the pause script before this read, so the reported
                            // time is where playback stopped, e.g. "12.5", which becomes the start
                            // value for mode 2.
                            browserActivity.getWebView().evaluateJavascript("document.getElementsByTagName('video')[0].currentTime", new WebValueCallback(browserActivity, 2));
                            return;
                        }
                    }
                }
                Toast.makeText(browserActivity, "This platform doesn't support PIP mode", Toast.LENGTH_LONG).show();
                return;
            }
            default: {
                BrowserActivity browserActivity = this.activity;
                Intrinsics.checkNotNullParameter(browserActivity, "this$0");
                // Set before the window is built, so from now on mode 0 callbacks ignore their
                // results.
                Application.pipActive = true;
                String link = browserActivity.pendingLink;
                // Throws a NullPointerException if the callback got Java null rather than a
                // string.
                Intrinsics.checkNotNullExpressionValue(result, "value");
                VideoController videoController = new VideoController(browserActivity, link, result, browserActivity);
                try {
                    // The view is added only when it has neither a window token nor a parent,
                    // because adding a view that is already attached throws.
                    if (videoController.rootView.getWindowToken() == null && videoController.rootView.getParent() == null) {
                        videoController.windowManager.addView(videoController.rootView, videoController.layoutParams);
                        return;
                    }
                    return;
                } catch (Exception e) {
                    // Any failure while adding the window is logged and swallowed, and pipActive
                    // stays set.
                    Log.d("Error1", e.toString());
                    return;
                }
            }
        }
    }
}
