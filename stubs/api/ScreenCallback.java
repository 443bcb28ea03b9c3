// Stand-in for the Google Mobile Ads SDK's full-screen content callback (not served here).
package api;

import errors.ShowError;

public abstract class ScreenCallback {
    public void onDismissed() {
    }

    public void onShowFailed(ShowError showError) {
    }

    public void onShown() {
    }
}
