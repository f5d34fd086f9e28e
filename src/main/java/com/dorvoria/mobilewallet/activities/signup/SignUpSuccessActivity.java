/*
 * Ends a completed sign-up by showing the reference number passed as reference_no_key, clearing
 * the sign-up preferences, deleting the saved video, ID photo and signature files, and recording
 * that the user has an account. The done button and Back both open LoginActivity through
 * navigateToLogin.
 */
package com.dorvoria.mobilewallet.activities.signup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dorvoria.mobilewallet.activities.BaseActivity;
import com.dorvoria.mobilewallet.activities.LoginActivity;
import com.dorvoria.mobilewallet.tools.AnalyticsTracker;
import com.dorvoria.mobilewallet.tools.DrawableUtils;
import com.dorvoria.mobilewallet.tools.PreferenceUtils;

import databinding.SignUpSuccessBinding;

import app.res.Attr;

public class SignUpSuccessActivity extends BaseActivity {

	public Activity activity;
	public SignUpSuccessBinding binding;

	// Views
	public TextView referenceLabel;

	public SignUpSuccessActivity() {
	}

	private void initiateBinding() {
		binding = SignUpSuccessBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());

		this.referenceLabel = binding.referenceLabel;

		binding.doneButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				SignUpSuccessActivity.openLogin(SignUpSuccessActivity.this);
			}
		});
	}

	public static void openLogin(SignUpSuccessActivity owner) {
		owner.navigateToLogin();
	}

	/**
	 * Back skips the default handling and opens login, the same as the done button.
	 */
	@Override
	public void onBackPressed() {
		this.navigateToLogin();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.activity = this;
		this.initiateBinding();
		this.overridePendingTransition(Attr.slideIn, Attr.slideOut);
		Intent intent = this.getIntent();
		String referenceNo = intent.getStringExtra("reference_no_key");
		this.referenceLabel.setText(referenceNo);
		PreferenceUtils.clearSignUpData(this.activity);
		DrawableUtils.deleteVideoFile(this, "selfvideo.mp4");
		Activity frontActivity = this.activity;
		// The photo file names come from the keys SignUpStep5Activity writes after each capture,
		// defaulting to null when absent; the signature name matches the file SignatureActivity
		// saves.
		DrawableUtils.deleteImageFile(frontActivity, PreferenceUtils.getString(frontActivity, "aub_card_step_5_id_front_filename", null));
		Activity backActivity = this.activity;
		DrawableUtils.deleteImageFile(backActivity, PreferenceUtils.getString(backActivity, "aub_card_step_5_id_back_filename", null));
		Activity passportActivity = this.activity;
		DrawableUtils.deleteImageFile(passportActivity, PreferenceUtils.getString(passportActivity, "aub_card_step_5_id_passport_filename", null));
		DrawableUtils.deleteSignatureFile(this.activity, "signature.jpg");
		// Written after clearSignUpData, so the flag is set even if that call removes sign-up
		// keys.
		PreferenceUtils.putBoolean(this.activity, "user_has_an_account", true);
	}

	@Override
	public void onResume() {
		super.onResume();
		AnalyticsTracker.setCurrentScreen(this.mFirebaseAnalytics, this, "Sign Up - Success");
	}

	public final void navigateToLogin() {
		LoginActivity.start(this.activity);
	}
}
