package com.welrolor.browser;

/**
 * OnShownCallback whose onFinished deliberately does nothing.
 */
public final class NoOpListener implements Application.OnShownCallback {
    @Override
    public void onFinished() {
    }
}
