/*
 * Routes the launcher to the login or landing screen from one stored flag, then finishes so the
 * splash is not left on the back stack.
 */
package com.dorvoria.mobilewallet.activities;

import android.os.Bundle;

import com.dorvoria.mobilewallet.tools.PreferenceUtils;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * The launcher screen. With an account on this device it opens the login screen, else the landing
 * hub (which shows the welcome tour on the first launch).
 */
@AndroidEntryPoint
public class SplashActivity extends Hilt_SplashActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing flag reads as false, so a fresh install always goes to the landing screen.
        if (PreferenceUtils.getBoolean(this, "user_has_an_account", false)) {
            LoginActivity.start(this);
        } else {
            LandingActivity.launch(this);
        }
        finish();
    }
}
