/*
 * Lets the user draw a signature and save it as signature.jpg. Save converts the pad bitmap to an
 * encoded string with BitmapEncoder, decodes it back to a drawable and writes the file through
 * DrawableUtils. Success returns result code 5007 to the caller that used start with request code
 * 1006. An empty pad, an empty encoding or a failed write shows a dialog, and the last two also
 * clear the pad. Close and Back finish without setting a result.
 */
package com.dorvoria.mobilewallet.activities.signup;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.dorvoria.mobilewallet.activities.BaseActivity;
import com.dorvoria.mobilewallet.tools.AnalyticsTracker;
import com.dorvoria.mobilewallet.tools.BitmapEncoder;
import com.dorvoria.mobilewallet.tools.DrawableUtils;
import com.dorvoria.mobilewallet.tools.Validators;
import com.github.gcacace.signaturepad.views.SignaturePad;

import databinding.SignatureBinding;

import app.res.StringResourceIds;

public class SignatureActivity extends BaseActivity {

	public Activity activity;
	public SignatureBinding binding;
	// Views
	public SignaturePad signaturePad;
	public ImageView closeButtonImage;
	public Button clearButton;
	public Button saveButton;

	public static Activity activityOf(SignatureActivity owner) {
		return owner.activity;
	}

	/**
	 * Does nothing on an empty pad; otherwise clears the strokes and refreshes the view state.
	 */
	private void clearSignature() {
		if (!this.signaturePad.isEmpty()) {
			this.signaturePad.clear();
			this.signaturePad.refreshDrawableState();
		}

	}

	/**
	 * Uses startActivityForResult, so the caller sees request code 1006 together with 5007 on
	 * success, or the default cancelled result when the screen is closed.
	 */
	public static void start(Activity context) {
		context.startActivityForResult(new Intent(context, SignatureActivity.class), 1006);
	}

	private void initiateBinding() {
		binding = SignatureBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());
		// Views
		this.signaturePad = binding.signaturePad;
        this.closeButtonImage = binding.closeButtonImage;
        this.clearButton = binding.clearButton;
        this.saveButton = binding.saveButton;

		// Setup listeners
        this.closeButtonImage.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				finish();
			}
		});
        this.clearButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				SignatureActivity.clearSignatureFor(SignatureActivity.this);
			}
		});
        this.saveButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				if (signaturePad.isEmpty()) {
					(new AlertDialog.Builder(SignatureActivity.activityOf(SignatureActivity.this))).setMessage(StringResourceIds.signatureRequired).setPositiveButton(17039370, null).create().show();
				} else {
					// The bitmap makes a round trip through the encoded string before saving; an
					// empty string skips the write and reports the encoding error.
					String encoded = (new BitmapEncoder(signaturePad.getSignatureBitmap())).encode();
					if (Validators.isNotEmpty(encoded)) {
						boolean isSaved = DrawableUtils.saveDrawableToFile(activityOf(SignatureActivity.this), DrawableUtils.decodeBase64ToDrawable(encoded), "signature.jpg");

						if (isSaved) {
							Intent intent = new Intent();
							// The result carries an empty intent, so the caller can tell success
							// only from code 5007.
							setResult(5007, intent);
							finish();
						} else {
							AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(SignatureActivity.activityOf(SignatureActivity.this));
							alertDialogBuilder.setMessage(StringResourceIds.signatureSaveFailed);
							alertDialogBuilder.setPositiveButton(17039370, null);
							alertDialogBuilder.create().show();
							// After either failure the pad is cleared, so the user must draw again
							// before the next save.
							clearSignatureFor(SignatureActivity.this);
						}
					} else {
						AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(SignatureActivity.activityOf(SignatureActivity.this));
						alertDialogBuilder.setMessage(StringResourceIds.signatureEncodingFailed);
						alertDialogBuilder.setPositiveButton(17039370, null);
						alertDialogBuilder.create().show();
						clearSignatureFor(SignatureActivity.this);
					}
				}
			}
		});

	}

	public static void clearSignatureFor(SignatureActivity owner) {
		owner.clearSignature();
	}

	public static SignaturePad signaturePadOf(SignatureActivity owner) {
		return owner.signaturePad;
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.activity = this;
		initiateBinding();
	}

	@Override
	public void onResume() {
		super.onResume();
		AnalyticsTracker.setCurrentScreen(this.mFirebaseAnalytics, this, "Sign Up Step 6 - Sign Here");
	}
}
