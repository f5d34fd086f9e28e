/*
 * Shows the device-registration success screen and sends the user on to login, passing the
 * username along only when fingerprint login was not used. launch writes the two extras that
 * onCreate reads, and both the continue button and the back key go through navigateToLogin.
 */
package com.dorvoria.mobilewallet.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import databinding.RegisterDeviceSuccessBinding;

import com.dorvoria.mobilewallet.tools.AnalyticsTracker;
import com.dorvoria.mobilewallet.tools.WindowInsetsHelper;

import androidx.activity.EdgeToEdge;

public class RegisterDeviceSuccessActivity extends BaseActivity {

    public RegisterDeviceSuccessBinding binding;
    public Activity activity;
    public String mUsername;
    public boolean mFingerprintUsed;

    public static void launch(Activity activity, String username, boolean isFingerprintUsed) {
        Intent intent = new Intent(activity, RegisterDeviceSuccessActivity.class);
        intent.putExtra("username_key", username);
        intent.putExtra("is_fingerprint_used_key", isFingerprintUsed);
        activity.startActivity(intent);
    }

    private void initiateBinding() {
        binding = RegisterDeviceSuccessBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        WindowInsetsHelper.configureStatusBarWithButton(this, null, binding.continueButton);

        binding.continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navigateToLogin();
            }
        });
    }

    /**
     * When the fingerprint flag is true, the username is replaced with an empty string before
     * LoginActivity.startWithUsername is called. Otherwise the username from the extras is passed
     * as it is.
     */
    private void navigateToLogin() {
        if (mFingerprintUsed) {
            mUsername = "";
        }

        LoginActivity.startWithUsername(activity, mUsername);
    }

    @Override
    public void onBackPressed() {
        navigateToLogin();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        EdgeToEdge.enable(this);

        super.onCreate(savedInstanceState);

        activity = this;

        initiateBinding();

        Intent intent = getIntent();
        // The extras are read after initiateBinding. This works because they are only used later,
        // when a click or a back press calls navigateToLogin.
        mUsername = intent.getStringExtra("username_key");
        mFingerprintUsed = intent.getBooleanExtra("is_fingerprint_used_key", false);
    }

    @Override
    public void onResume() {
        super.onResume();

        AnalyticsTracker.setCurrentScreen(mFirebaseAnalytics, this, "Register Device - Success");
    }
}
