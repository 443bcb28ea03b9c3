package com.welrolor.browser;

import android.os.Bundle;

/**
 * Only shows the password layout; no views are bound here.
 */
public final class PasswordActivity extends j.e_2 {

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_password);
    }
}
