/*
 * Shows the splash layout and starts a SplashCountDownTimer given this activity and a length of 5L
 * * 1000 = 5000.
 */
package com.welrolor.browser;

import android.os.Bundle;

import app.browser.callbacks.SplashCountDownTimer;
import androidx.appcompat.app.AppCompatActivity;

public final class SplashActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_splash);
        new SplashCountDownTimer(this, 5L * 1000).start();
    }
}
