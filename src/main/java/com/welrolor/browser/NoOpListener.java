package com.welrolor.browser;

/**
 * TabListener whose onEvent deliberately does nothing.
 */
public final class NoOpListener implements Application.TabListener {
    @Override
    public void onEvent() {
    }
}
