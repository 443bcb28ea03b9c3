/*
 * Handling a PIP back press only clears the shared Application.pipActive flag.
 */
package com.welrolor.browser;

/**
 * PIP's back press: leaves the picture-in-picture state, as leaving picture-in-picture does.
 */
public final class BackPressHandler {
    public static void handle() {
        Application.pipActive = false;
    }
}
