/*
 * Applies what a screen started from BrowserActivity sends back, choosing the action by result
 * code. Code 111 moves the page's first video to the position in the "second" extra by running
 * JavaScript in the activity's web view. Codes 22 and 23 take a "link" extra: the sentinel "Start
 * Page" brings back the start page over about:blank, and any other link is loaded with the web
 * view and bottom search bar shown. Code 22 also stores a nonzero "id" extra in pendingTabId. Both
 * link paths rewind the back history and set clearHistoryOnPageFinish before loading.
 */
package app.browser.callbacks;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.welrolor.browser.Application;
import com.welrolor.browser.BrowserActivity;
import com.welrolor.browser.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * Handles the results of the screens BrowserActivity starts; the constructor fixes `kind` 0 and
 * `target` is that BrowserActivity.
 */
public final class BrowserResultCallback implements ActivityResultCallback<ActivityResult> {
    public final int kind;
    /**
     * Held as Object and cast back to BrowserActivity on every result. The only constructor stores
     * a BrowserActivity, so the cast cannot fail for instances built here.
     */
    public final Object target;

    public BrowserResultCallback(BrowserActivity browserActivity) {
        this.kind = 0;
        this.target = browserActivity;
    }

    @Override
    public void onActivityResult(ActivityResult data) {
        // The tab count is refreshed before the result code is looked at, whatever the code.
        BrowserActivity browserActivity = (BrowserActivity) this.target;
        // Fails at once if target is null, before any view is touched.
        Intrinsics.checkNotNullParameter(browserActivity, "this$0");
        ((TextView) browserActivity.findViewById(R.id.tabsCount)).setText(String.valueOf(Application.tabs.size()));
        // The three codes are tested with separate ifs, but their values are distinct, so at most
        // one branch runs. Any other code, such as RESULT_OK (-1) or RESULT_CANCELED (0), only
        // refreshes the counter.
        int code = data.getResultCode();
        if (code == 111) {
            Intent intent = data.getData();
            // A missing "second" extra gives 0.0 here, not null. `seconds` is null only when the
            // result carries no intent.
            Float seconds = intent == null ? null : Float.valueOf(intent.getFloatExtra("second", 0.0f));
            if (seconds != null) {
                Log.v("alex result", seconds.toString());
                // Seeks the page's first video element to the returned position; for example, 12.5
                // builds "...currentTime = 12.5".
                browserActivity.getWebView().evaluateJavascript("document.getElementsByTagName(\"video\")[0].currentTime = " + seconds, PlaybackLogCallback.INSTANCE);
            } else {
                Intent secondsIntent = data.getData();
                Integer wholeSeconds = secondsIntent == null ? null : Integer.valueOf(secondsIntent.getIntExtra("second", 0));
                if (wholeSeconds != null) {
                    Log.v("alex result", wholeSeconds.toString());
                    browserActivity.getWebView().evaluateJavascript(Intrinsics.stringPlus("document.getElementsByTagName(\"video\")[0].currentTime = ", wholeSeconds), PlaybackLogCallback.INSTANCE);
                }
            }
        }
        if (code == 22) {
            // With code 22 the web view stays hidden if no link comes back.
            browserActivity.getWebView().setVisibility(View.INVISIBLE);
            Intent idIntent = data.getData();
            // Both extras are read from the same result intent. When the result carries no intent,
            // tabId and link are both null, and only the hide above takes effect.
            Integer tabId = idIntent == null ? null : Integer.valueOf(idIntent.getIntExtra("id", 0));
            Intent linkIntent = data.getData();
            String link = linkIntent == null ? null : linkIntent.getStringExtra("link");
            // An id of 0 means the extra was absent, so pendingTabId keeps its previous value.
            if (!(tabId == null || tabId.intValue() == 0)) {
                browserActivity.pendingTabId = tabId;
            }
            // Example: code 22 with id 3 and link "Start Page" sets pendingTabId to 3, shows the
            // start page, hides the web view and search bar, rewinds history and loads
            // about:blank.
            if (link != null) {
                ((ConstraintLayout) browserActivity.findViewById(R.id.startPage)).setVisibility(View.VISIBLE);
                browserActivity.getWebView().setVisibility(View.INVISIBLE);
                ((ConstraintLayout) browserActivity.findViewById(R.id.bottomSearchBar)).setVisibility(View.INVISIBLE);
                // "Start Page" is a sentinel link. It shows the start page and loads about:blank
                // instead of navigating anywhere.
                if (Intrinsics.areEqual(link, "Start Page")) {
                    // Steps back until canGoBack reports false, so the web view is at the first
                    // entry of its history before the new page loads.
                    while (browserActivity.getWebView().canGoBack()) {
                        browserActivity.getWebView().goBack();
                    }
                    // The flag is set before loadUrl so it is already true when that load
                    // finishes.
                    browserActivity.clearHistoryOnPageFinish = true;
                    browserActivity.getWebView().loadUrl("about:blank");
                } else {
                    ((ConstraintLayout) browserActivity.findViewById(R.id.startPage)).setVisibility(View.INVISIBLE);
                    browserActivity.getWebView().setVisibility(View.VISIBLE);
                    ((ConstraintLayout) browserActivity.findViewById(R.id.bottomSearchBar)).setVisibility(View.VISIBLE);
                    while (browserActivity.getWebView().canGoBack()) {
                        browserActivity.getWebView().goBack();
                    }
                    browserActivity.clearHistoryOnPageFinish = true;
                    browserActivity.getWebView().loadUrl(link);
                }
            }
        }
        // Same link handling as code 22, but pendingTabId is not touched, and nothing changes when
        // no link is returned.
        if (code == 23) {
            Intent intent = data.getData();
            String link = intent == null ? null : intent.getStringExtra("link");
            if (link != null) {
                ((ConstraintLayout) browserActivity.findViewById(R.id.startPage)).setVisibility(View.VISIBLE);
                browserActivity.getWebView().setVisibility(View.INVISIBLE);
                ((ConstraintLayout) browserActivity.findViewById(R.id.bottomSearchBar)).setVisibility(View.INVISIBLE);
                if (Intrinsics.areEqual(link, "Start Page")) {
                    while (browserActivity.getWebView().canGoBack()) {
                        browserActivity.getWebView().goBack();
                    }
                    browserActivity.clearHistoryOnPageFinish = true;
                    browserActivity.getWebView().loadUrl("about:blank");
                    // Returning here ends the method just as falling out of the if would, since
                    // this is the last block.
                    return;
                }
                ((ConstraintLayout) browserActivity.findViewById(R.id.startPage)).setVisibility(View.INVISIBLE);
                browserActivity.getWebView().setVisibility(View.VISIBLE);
                ((ConstraintLayout) browserActivity.findViewById(R.id.bottomSearchBar)).setVisibility(View.VISIBLE);
                while (browserActivity.getWebView().canGoBack()) {
                    browserActivity.getWebView().goBack();
                }
                browserActivity.clearHistoryOnPageFinish = true;
                browserActivity.getWebView().loadUrl(link);
            }
        }
    }
}
