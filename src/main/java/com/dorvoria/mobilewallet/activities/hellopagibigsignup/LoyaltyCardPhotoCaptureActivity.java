/*
 * Drives the loyalty-card photo step of a sign-up flow. The user captures the card through
 * CameraxActivity, and the saved file's name is kept in preferences under
 * "loyalty_card_filename_key". The file is then previewed and the flow moves on to
 * SelfieCaptureActivity. The capture button reads the "must_agree_to_loyalty_card_reminders" flag
 * to pick between showReminderDialog and startCamera, and onCaptureResult clears that flag after a
 * successful capture. Every helper reads hostActivity, so onCreate must assign it before the
 * bindings and listeners are set up.
 */
package com.dorvoria.mobilewallet.activities.hellopagibigsignup;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResult;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.binding.LoyaltyCardPhotoCaptureBinding;
import app.binding.ReminderDialogBinding;
import app.res.Attr;
import app.res.Color2;
import app.res.Drawable2;
import app.res.StringResourceIds;

import com.dorvoria.mobilewallet.activities.BaseActivity;
import com.dorvoria.mobilewallet.activities.CameraxActivity;
import com.dorvoria.mobilewallet.tools.DialogUtils;
import com.dorvoria.mobilewallet.tools.DrawableUtils;
import com.dorvoria.mobilewallet.tools.PreferenceUtils;
import com.dorvoria.mobilewallet.tools.WindowInsetsHelper;

import androidx.activity.EdgeToEdge;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.ObjectKey;

import java.io.File;

public class LoyaltyCardPhotoCaptureActivity extends BaseActivity {

    /**
     * Assigned to this in onCreate and used as the Context for preferences, dialogs and intents;
     * it stays null until onCreate runs.
     */
    public Activity hostActivity;

    public LoyaltyCardPhotoCaptureBinding binding;
    public LinearLayout emptyStateLayout;
    public ImageView photoImageView;
    public Toolbar toolbar;


    /**
     * Starts this screen from any Context without extras, since the screen reads all it needs from
     * preferences.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, LoyaltyCardPhotoCaptureActivity.class);
        context.startActivity(intent);
    }

    /**
     * These static accessors let the anonymous listeners below reach instance members through an
     * explicit activity argument.
     */
    public static Activity getHostActivity(LoyaltyCardPhotoCaptureActivity activity) {
        return activity.hostActivity;
    }

    public static void openReminderDialog(LoyaltyCardPhotoCaptureActivity activity) {
        activity.showReminderDialog();
    }

    public static void openCamera(LoyaltyCardPhotoCaptureActivity activity) {
        activity.startCamera();
    }

    public static AlertDialog getDialog(LoyaltyCardPhotoCaptureActivity activity) {
        return activity.dialog;
    }

    public static AlertDialog setDialog(LoyaltyCardPhotoCaptureActivity activity, AlertDialog dialog) {
        activity.dialog = dialog;
        return dialog;
    }

    public static void openPrivacyPolicy(LoyaltyCardPhotoCaptureActivity activity, Activity context) {
        activity.showPrivacyPolicyDialog(context);
    }

    /**
     * Inflates the layout, installs it as the content view and caches the views that later methods
     * use, so it must run before loadLoyaltyCardImage.
     */
    private void initiateBinding() {
        binding = LoyaltyCardPhotoCaptureBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        emptyStateLayout = binding.emptyStateLayout;
        photoImageView = binding.loyaltyCardImageView;
        toolbar = binding.toolbar;

        WindowInsetsHelper.configureStatusBarForView(this, binding.headerLayout);
        WindowInsetsHelper.configureStatusBarWithButton(this, null, binding.continueButton);

        binding.captureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag defaults to true, so the first capture goes through showReminderDialog;
                // after a successful capture it is false and the camera opens directly.
                if (PreferenceUtils.getBoolean(getHostActivity(LoyaltyCardPhotoCaptureActivity.this),
                        "must_agree_to_loyalty_card_reminders", true)) {
                    openReminderDialog(LoyaltyCardPhotoCaptureActivity.this);
                } else {
                    openCamera(LoyaltyCardPhotoCaptureActivity.this);
                }
            }
        });

        binding.privacyInfoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides any earlier dialog before the field is overwritten at the setDialog call,
                // so a stale dialog is not left on screen.
                if (getDialog(LoyaltyCardPhotoCaptureActivity.this) != null) {
                    getDialog(LoyaltyCardPhotoCaptureActivity.this).hide();
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(getHostActivity(LoyaltyCardPhotoCaptureActivity.this));
                builder.setMessage(Html.fromHtml(getHostActivity(LoyaltyCardPhotoCaptureActivity.this).getString(StringResourceIds.privacyNoticeMessage)));
                builder.setPositiveButton(getHostActivity(LoyaltyCardPhotoCaptureActivity.this).getString(StringResourceIds.privacyNoticeDismiss), null);
                builder.setNegativeButton(getHostActivity(LoyaltyCardPhotoCaptureActivity.this).getString(StringResourceIds.privacyPolicyButton),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                openPrivacyPolicy(LoyaltyCardPhotoCaptureActivity.this, getHostActivity(LoyaltyCardPhotoCaptureActivity.this));
                            }
                        });
                setDialog(LoyaltyCardPhotoCaptureActivity.this, builder.create());
                getDialog(LoyaltyCardPhotoCaptureActivity.this).show();
            }
        });

        binding.continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Moves on only when the stored file name points to an existing file. If nothing
                // was captured yet, the check fails and a message asks for the photo instead.
                String filename = PreferenceUtils.getString(getHostActivity(LoyaltyCardPhotoCaptureActivity.this),
                        "loyalty_card_filename_key");
                if (DrawableUtils.fileExists(getHostActivity(LoyaltyCardPhotoCaptureActivity.this), filename)) {
                    SelfieCaptureActivity.launch(
                            getHostActivity(LoyaltyCardPhotoCaptureActivity.this));
                } else {
                    DialogUtils.showMessage(getHostActivity(LoyaltyCardPhotoCaptureActivity.this), getHostActivity(LoyaltyCardPhotoCaptureActivity.this).getString(StringResourceIds.loyaltyCardPhotoRequired));
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Edge-to-edge is enabled before super.onCreate so the window is configured before any
        // content is attached; the insets helpers in initiateBinding then pad the header and
        // continue button.
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);

        // Must come before initiateBinding and loadLoyaltyCardImage, because both read
        // hostActivity.
        hostActivity = this;
        initiateBinding();

        overridePendingTransition(Attr.openEnterAnimation, Attr.stayAnimation);

        Drawable drawable = DrawableUtils.getTintedDrawable(this,
                Drawable2.navigationIcon, Color2.navigationIconTint);
        toolbar.setNavigationIcon(drawable);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(null);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Passes false so that opening the screen with no stored photo simply keeps the empty
        // state, with no error message.
        loadLoyaltyCardImage(false);
    }

    /**
     * Resolves the stored file name to a File through DrawableUtils and, when one comes back,
     * loads it into the preview. With showDialog true, a null file produces a load-failure
     * message; with false it stays silent.
     */
    public final void loadLoyaltyCardImage(boolean showDialog) {
        String filename = PreferenceUtils.getStringWithDefault(hostActivity,
                "loyalty_card_filename_key", null);

        File loyaltyCardFile = DrawableUtils.getFile(hostActivity,
                filename);

        if (loyaltyCardFile != null) {
            // A fresh signature forces the image to reload after a retake
            Glide.with(getApplicationContext())
                    .load(loyaltyCardFile)
                    .signature(new ObjectKey(String.valueOf(System.currentTimeMillis())))
                    .into(photoImageView);
            // The black background frames the photo, and hiding the empty-state layout shows the
            // preview in its place.
            photoImageView.setBackgroundColor(Color.BLACK);
            emptyStateLayout.setVisibility(View.GONE);
        } else
        {
            if (showDialog) {
                DialogUtils.showMessage(hostActivity, hostActivity.getString(StringResourceIds.loyaltyCardPhotoLoadFailed));
            }
        }
    }

    /**
     * The request code 1018 is sent to CameraxActivity and checked again in onCaptureResult, which
     * handles only that code.
     */
    public final void startCamera() {
        Intent cameraIntent = new Intent(hostActivity, CameraxActivity.class);
        cameraIntent.putExtra("extra_filename", "loyaltycardplus.jpg");
        cameraIntent.putExtra("extra_request_code", 1018);
        cameraIntent.putExtra("extra_camera_position", 1);
        photoLauncher.launch(cameraIntent);
    }

    /**
     * Builds the reminder dialog from its own layout with a custom background. Cancel only
     * dismisses it, while proceed dismisses it and then opens the camera.
     */
    public final void showReminderDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(hostActivity);

        ReminderDialogBinding dialogBinding = ReminderDialogBinding.inflate(getLayoutInflater());
        alertDialog.setView(dialogBinding.getRoot());

        AlertDialog reminderDialog = alertDialog.create();
        DialogUtils.setupDialog(reminderDialog);
        reminderDialog.getWindow().setBackgroundDrawable(
                ContextCompat.getDrawable(hostActivity, Drawable2.dialogBackground));

        dialogBinding.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reminderDialog.dismiss();
            }
        });

        dialogBinding.proceedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reminderDialog.dismiss();
                openCamera(LoyaltyCardPhotoCaptureActivity.this);
            }
        });

    }

    /**
     * The toolbar up arrow goes through the same exit confirmation as the back button, and
     * returning true marks the navigation as handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        confirmExit();
        return true;
    }

    @Override
    public void onBackPressed() {
        confirmExit();
    }

    /**
     * Asks before leaving. The negative choice does nothing, so the user stays on this step, while
     * the positive choice finishes with the closing animation.
     */
    private void confirmExit() {
        DialogUtils.showConfirmationDialog(hostActivity, hostActivity.getString(StringResourceIds.exitDialogTitle),
                hostActivity.getString(StringResourceIds.exitDialogMessage), true,
                hostActivity.getString(StringResourceIds.exitDialogPositive),
                hostActivity.getString(StringResourceIds.exitDialogNegative), new DialogUtils.DialogCallback() {
                    @Override
                    public void onNegativeClick() {
                    }

                    @Override
                    public void onPositiveClick() {
                        finish();
                        overridePendingTransition(Attr.stayAnimation, Attr.closeExitAnimation);
                    }
                });
    }

    public AlertDialog dialog;
    /**
     * Registered in a field initializer, so the launcher exists before the activity starts, which
     * is when registerForActivityResult must be called.
     */
    public final ActivityResultLauncher<Intent> photoLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> onCaptureResult(result));

    /**
     * Handles only RESULT_OK results; a cancelled capture leaves the stored file name and the
     * reminder flag unchanged.
     */
    private void onCaptureResult(@NonNull ActivityResult result) {
        if (result.getResultCode() == AppCompatActivity.RESULT_OK) {
            Intent data = result.getData();

            String photoPath = data.getStringExtra("extra_file_path");
            // Keeps only the last path segment, so "a/b/card.jpg" is stored as "card.jpg" and
            // resolved again through DrawableUtils later.
            String[] split = photoPath.split("/");
            String fileName = split[split.length - 1];
            // A result without the extra reads as 0, which falls into the default case and is
            // ignored.
            int requestCode = data.getIntExtra("extra_request_code", 0);

            switch (requestCode) {
                case 1018:
                    // Clears the reminder flag, so later captures skip showReminderDialog and open
                    // the camera directly.
                    PreferenceUtils.putBoolean(hostActivity,
                            "must_agree_to_loyalty_card_reminders", false);
                    PreferenceUtils.putString(hostActivity,
                            "loyalty_card_filename_key", fileName);

                    // Passes true, so a saved file that cannot be resolved is reported to the
                    // user.
                    loadLoyaltyCardImage(true);

                    // Goes straight to the selfie step after a capture, without waiting for the
                    // continue button.
                    SelfieCaptureActivity.launch(hostActivity);

                    break;

                default:
                    break;
            }
        }
    }
}
