/*
 * Turns a done action from one of the browser's two search fields into a page load. Kind 0 reads
 * the search field and any other kind reads bottomSearch. In both cases the text is appended to
 * the activity's searchEngine prefix and loaded in the web view. The start page is then swapped
 * for the web view, progress bar and bottom search bar, and the keyboard is hidden last. The
 * return value tells the editor whether the action was consumed.
 */
package app.browser.callbacks;

import android.net.Uri;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.welrolor.browser.BrowserActivity;
import com.welrolor.browser.R;

import kotlin.jvm.internal.Intrinsics;
import app.util.KeyboardUtils;

public final class SearchActionListener implements TextView.OnEditorActionListener {
    /**
     * 0 for the top search field, any other value for bottomSearch.
     */
    public final int kind;
    public final BrowserActivity activity;

    public SearchActionListener(BrowserActivity browserActivity, int kind) {
        this.kind = kind;
        this.activity = browserActivity;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        BrowserActivity browserActivity = activity;
        switch (kind) {
            case 0:
                Intrinsics.checkNotNullParameter(browserActivity, "this$0");
                // Returning false for any other action leaves it to the default handling.
                if (actionId != EditorInfo.IME_ACTION_DONE) {
                    return false;
                }
                Log.v("text", ((EditText) browserActivity.findViewById(R.id.search)).getText().toString());
                // The URL is searchEngine followed directly by the field's text, encoded as a URL
                // component, so searchEngine must end where the query starts.
                browserActivity.getWebView().loadUrl(Intrinsics.stringPlus(browserActivity.searchEngine, Uri.encode(((EditText) browserActivity.findViewById(R.id.search)).getText().toString())));
                ((ProgressBar) browserActivity.findViewById(R.id.progressview)).setVisibility(View.VISIBLE);
                // The start page is hidden with INVISIBLE, not GONE, so it keeps its layout space.
                browserActivity.getWebView().setVisibility(View.VISIBLE);
                ((ConstraintLayout) browserActivity.findViewById(R.id.startPage)).setVisibility(View.INVISIBLE);
                ((ConstraintLayout) browserActivity.findViewById(R.id.bottomSearchBar)).setVisibility(View.VISIBLE);
                EditText search = (EditText) browserActivity.findViewById(R.id.search);
                Intrinsics.checkNotNullExpressionValue(search, "search");
                KeyboardUtils.hideKeyboard(search);
                return true;
            // Same flow as kind 0, but the query comes from bottomSearch. An empty field still
            // loads searchEngine with an empty encoded query.
            default:
                Intrinsics.checkNotNullParameter(browserActivity, "this$0");
                if (actionId != EditorInfo.IME_ACTION_DONE) {
                    return false;
                }
                Log.v("text", ((EditText) browserActivity.findViewById(R.id.search)).getText().toString());
                // Uri.encode escapes spaces and reserved characters, so a b&c becomes a%20b%26c
                // and cannot break the structure of the URL.
                browserActivity.getWebView().loadUrl(Intrinsics.stringPlus(browserActivity.searchEngine, Uri.encode(((EditText) browserActivity.findViewById(R.id.bottomSearch)).getText().toString())));
                ((ProgressBar) browserActivity.findViewById(R.id.progressview)).setVisibility(View.VISIBLE);
                browserActivity.getWebView().setVisibility(View.VISIBLE);
                ((ConstraintLayout) browserActivity.findViewById(R.id.startPage)).setVisibility(View.INVISIBLE);
                ((ConstraintLayout) browserActivity.findViewById(R.id.bottomSearchBar)).setVisibility(View.VISIBLE);
                EditText bottomSearch = (EditText) browserActivity.findViewById(R.id.bottomSearch);
                Intrinsics.checkNotNullExpressionValue(bottomSearch, "bottomSearch");
                KeyboardUtils.hideKeyboard(bottomSearch);
                return true;
        }
    }
}
