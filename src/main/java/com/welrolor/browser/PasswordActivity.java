/*
 * Shows the password layout; the activity holds no logic of its own.
 */
package com.welrolor.browser;

import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;

public final class PasswordActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_password);
    }
}
