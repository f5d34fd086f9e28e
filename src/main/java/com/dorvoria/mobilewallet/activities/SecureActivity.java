/*
 * Base for activities that share one check, answered by the application object rather than by each
 * screen.
 */
package com.dorvoria.mobilewallet.activities;

import androidx.appcompat.app.AppCompatActivity;

import com.dorvoria.mobilewallet.application.SecureApplication;

/**
 * Base of every screen that talks to the server.
 */
public class SecureActivity extends AppCompatActivity {

    /**
     * True while the device's developer options are on. Callers then send no request.
     */
    public boolean isDevOptEnabledManually() {
        // The cast throws ClassCastException unless the app's Application class is a
        // SecureApplication.
        return ((SecureApplication) getApplication()).ensureVerified();
    }
}
