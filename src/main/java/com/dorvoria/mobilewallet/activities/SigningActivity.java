/*
 * Collects a handwritten signature on a SignaturePad and saves it under the file name given in the
 * launching intent. startSigning launches it for a result with request code 1006, through the
 * Fragment when one is given so that fragment receives the result. Save encodes the pad's bitmap,
 * converts it to bytes and writes it with DrawableUtils. Success finishes with RESULT_OK and an
 * empty intent, while an encoding or saving failure shows an alert and clears the pad. The back
 * icon and the Back key finish without setting a result.
 */
package com.dorvoria.mobilewallet.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import app.binding.SignatureBinding;
import res.StringResources;

import com.dorvoria.mobilewallet.tools.BitmapEncoder;
import com.dorvoria.mobilewallet.tools.DrawableUtils;
import com.dorvoria.mobilewallet.tools.Validators;
import com.github.gcacace.signaturepad.views.SignaturePad;

public class SigningActivity extends BaseActivity {

    // XML Layout Views
    public SignatureBinding binding;
    public SignaturePad signaturePad;
    public ImageView backButton;
    public Button clearButton;
    public Button saveButton;

    // Variables
    public String fileName;

    // Objects
    public Activity activity;

    /**
     * Passes fileName as the "file_name" extra. With a null fragment the activity starts it, and
     * otherwise the fragment does, so the 1006 result goes to whichever one launched it.
     */
    public static void startSigning(Activity a, Fragment f, String fileName) {
        Intent intent = new Intent(a,
                SigningActivity.class);
        intent.putExtra("file_name", fileName);
        if (f == null) {
            a.startActivityForResult(intent,
                    1006);
        } else {
            f.startActivityForResult(intent,
                    1006);
        }
    }

    public static void startSigning(Activity a, String fileName) {
        startSigning(a,
                null, fileName);
    }

    private void initiateBinding() {
        binding = SignatureBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        signaturePad = binding.signaturePad;
        backButton = binding.imageView;
        // primaryButton clears the pad and secondaryButton saves the signature.
        clearButton = binding.primaryButton;
        saveButton = binding.secondaryButton;
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        binding.primaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearSignature();
            }
        });

        binding.secondaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Encoding and saving happen only when signaturePad.isEmpty() is false. Otherwise the
                // must-provide-signature alert is shown and the pad is left as it is.
                if (!signaturePad.isEmpty()) {
                    BitmapEncoder bitmapEncoder = new BitmapEncoder(
                            signaturePad.getSignatureBitmap());
                    // An empty encoding skips the save and shows the encode-failure alert instead.
                    String encodedSignature = bitmapEncoder.encode();
                    if (Validators.isNotEmpty(encodedSignature)) {
                        boolean saved = DrawableUtils.saveSignature(
                                activity,
                                DrawableUtils.toBytes(encodedSignature),
                                fileName);
                        if (saved) {
                            Intent intent = new Intent();
                            setResult(RESULT_OK,
                                    intent);
                            finish();
                        } else {
                            new AlertDialog.Builder(activity)
                                    .setMessage(StringResources.alertFailedSaveSignatureImage)
                                    .setPositiveButton(android.R.string.ok,
                                            null)
                                    .create().show();
                            // Clearing after a failed save means the user has to sign again before
                            // the next attempt.
                            clearSignature();
                        }
                    } else {
                        new AlertDialog.Builder(
                                activity)
                                .setMessage(StringResources.alertEncodeSignatureImage)
                                .setPositiveButton(android.R.string.ok,
                                        null)
                                .create().show();
                        clearSignature();
                    }
                } else {
                    new AlertDialog.Builder(activity)
                            .setMessage(StringResources.alertMustProvideSignature)
                            .setPositiveButton(android.R.string.ok,
                                    null)
                            .create().show();
                }
            }
        });
    }

    /**
     * Clears and redraws the pad only when it holds strokes.
     */
    public final void clearSignature() {
        if (!signaturePad.isEmpty()) {
            signaturePad.clear();
            signaturePad.refreshDrawableState();
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes without calling setResult, so the caller gets RESULT_CANCELED.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before initiateBinding because the save listener passes activity to DrawableUtils
        // and to its alerts.
        activity = this;

        initiateBinding();

        Intent intent = getIntent();
        if (intent != null) {
            // Read after the listeners are attached, which works because the save listener reads
            // fileName only when clicked. It stays null if the extra is missing.
            fileName = intent.getStringExtra("file_name");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
