/*
 * Runs the fourth sign-up screen, where the user either records a video selfie or, once no video
 * is required, continues to card conversion. onCreate builds the views through initiateBinding,
 * and refreshUi then reads the "must_record_video" preference to switch the heading, options,
 * check icon and button label. The action button picks its path by comparing its current label
 * with the record-video string. Recording goes through permission checks (request code 1411) and
 * then showVideoRequiredDialog, whose confirm button launches capture. A capture result with codes
 * 1013/5014 stores the location, copies the pending name, birthday and address to recorded keys,
 * clears the flag and moves on to conversion.
 */
package com.dorvoria.mobilewallet.activities.signup;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import app.binding.DialogBinding;
import databinding.SignUpStep4Binding;
import app.res.Attr;
import app.res.Color2;
import app.res.Drawable2;
import app.res.StringResourceIds;
import app.ui.AppConfig;

import com.dorvoria.mobilewallet.activities.AccountVideoCaptureActivity;
import com.dorvoria.mobilewallet.activities.BaseActivity;
import com.dorvoria.mobilewallet.activities.registerexistingaccount.ConversionIxlerexCardActivity;
import com.dorvoria.mobilewallet.tools.AnalyticsTracker;
import com.dorvoria.mobilewallet.tools.DialogUtils;
import com.dorvoria.mobilewallet.tools.DrawableUtils;
import com.dorvoria.mobilewallet.tools.PreferenceUtils;
import com.dorvoria.mobilewallet.tools.WindowInsetsHelper;
import com.dorvoria.mobilewallet.tools.DebugLog;

import startup.AppInitializer;

/**
 * Activity responsible for Sign Up step 4 screen, or recording video selfie.
 */
public class SignUpStep4Activity extends BaseActivity {

    /**
     * Holds this screen itself and is set in onCreate before initiateBinding; the anonymous
     * listeners and dialogs use it for strings and preferences, so it is null until onCreate runs.
     */
    public Activity activity;
    public SignUpStep4Binding binding;

    /**
     * View references copied from the binding in initiateBinding; refreshUi and the click handlers
     * use them, so they must be assigned before refreshUi is called.
     */
    public Toolbar toolbar;
    public TextView headingText;
    public LinearLayout optionsLayout;
    public ImageView checkIcon;
    public Button actionButton;

    /**
     * Last privacy dialog created; kept so the next tap on the privacy link can hide the old
     * dialog before building a new one.
     */
    public AlertDialog privacyDialog;

    /**
     * Starts the screen with a plain intent and no extras; everything it shows comes from
     * preferences.
     */
    public static void launch(Activity activity){
        activity.startActivity(new Intent(activity, SignUpStep4Activity.class));
    }

    /**
     * Inflates the layout, caches the views and installs all three click listeners; onCreate calls
     * it before refreshUi so the cached views exist when refreshUi changes them.
     */
    private void initiateBinding() {
        binding = SignUpStep4Binding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        toolbar = binding.toolbar;
        headingText = binding.headingText;
        optionsLayout = binding.optionsLayout;
        checkIcon = binding.checkIcon;
        actionButton = binding.actionButton;

        WindowInsetsHelper.configureStatusBarForView(this, binding.root);
        WindowInsetsHelper.configureStatusBarWithButton(this, null, actionButton);

        binding.privacyLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPrivacyDialog();
            }
        });

        binding.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same button serves two roles: refreshUi replaces its label with the continue
                // label when no video is required. A label that matches the record-video string,
                // ignoring case, starts the permission flow; any other label goes straight to
                // conversion.
                String action = activity.getString(StringResourceIds.recordVideoLabel);
                if(action.equalsIgnoreCase(actionButton.getText().toString())) {
                    checkPermissionsAndRecord();
                } else {
                    goToConversion();
                }
            }
        });

        binding.checkIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check icon is made visible only in the no-video-required state, so tapping
                // it re-records as an optional capture (isMandatory false).
                startVideoCapture(false);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppInitializer.initialize(this);

        super.onCreate(savedInstanceState);
        activity = this;
        initiateBinding();
        // Open animation pair for entering; exitScreen uses the close/out pair when leaving.
        overridePendingTransition(Attr.animOpen, Attr.animClose);

        Drawable backDrawable = DrawableUtils.getTintedDrawable(this, Drawable2.backIcon, Color2.iconColor);
        toolbar.setNavigationIcon(backDrawable);
        setSupportActionBar(toolbar);

        // Display back arrow on toolbar
        if(getSupportActionBar() != null) {
            // The title is cleared so only the tinted back icon shows; enabling home-as-up routes
            // its taps to onSupportNavigateUp and so to exitScreen.
            getSupportActionBar().setTitle(null);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Let's refresh UI based on current settings
        refreshUi();
    }

    /**
     * Method to update UI interface based on current settings.
     */
    public final void refreshUi() {
        // Check we need video at all
        boolean mustRecordVideo = PreferenceUtils.getBoolean(activity, "must_record_video", false);
        // Only the no-video case changes the views; when the flag is true the inflated layout
        // stays as is. The default of false means a missing preference also shows the continue
        // state.
        if(!mustRecordVideo) {
            headingText.setText(activity.getString(StringResourceIds.videoRecordedHeading));
            optionsLayout.setVisibility(View.GONE);
            checkIcon.setVisibility(View.VISIBLE);
            actionButton.setText(activity.getString(StringResourceIds.continueLabel));
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reported on every resume, not only on first creation.
        AnalyticsTracker.setCurrentScreen(mFirebaseAnalytics, this,
                "Sign Up Step 4 - Record Video");
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up and back both go through exitScreen so both leave with the same animation.
        exitScreen();
        return true;
    }

    @Override
    public void onBackPressed() {
        exitScreen();
    }

    /**
     * Method called to check video permission.
     */
    private void checkPermissionsAndRecord() {
        //By default we are assuming Android version less than 13
        String[] permissionsToCheck = AppConfig.allPermissions;

        //Updating permissionsToCheck, if Android version greater than
        // or equal to Android 13 (TIRAMISU)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // On Android 13 and later the set without storage permissions is checked instead.
            permissionsToCheck = AppConfig.permissionsNoStorage;
        }

        //Checking permission with updated set of permissions
        String[] permissionsToAsk = getArrayOfUnapprovedPermissions(permissionsToCheck);
        // Only permissions not yet granted are asked for; an empty result means everything needed
        // is already granted.
        if(permissionsToAsk.length > 0) {
            // check should we show rationale for these permissions?
            boolean shouldShowRationale = shouldRequestPermissionRationale(activity, permissionsToAsk);
            // When a rationale is due, this code requests again directly without showing its own
            // explanation.
            if(shouldShowRationale) {
                requestPermission(permissionsToAsk, 1411);
            } else {
                // With no rationale due, the stored flag separates a first request from an earlier
                // one: if a request was already made, only a message about disabled permissions is
                // shown and no request is made.
                boolean previouslyRequestedVideoCapturePermission = PreferenceUtils.getBoolean(activity,
                        "previously_requested_video_capture_permission", false);
                // Let's check we have requested permission in past
                if(previouslyRequestedVideoCapturePermission) {
                    new AlertDialog.Builder(activity)
                            .setMessage(StringResourceIds.permissionsDisabledMessage)
                            .setPositiveButton(android.R.string.ok, null)
                            .create()
                            .show();
                } else {
                    requestPermission(permissionsToAsk, 1411);
                    // Set after the first request, so a later pass through this branch shows the
                    // disabled-permissions message instead.
                    PreferenceUtils.putBoolean(activity, "previously_requested_video_capture_permission", true);
                }
            }
        } else {
            // With all permissions granted, the required-video dialog is reached only while the
            // flag is set; otherwise this call does nothing.
            boolean mustRecordVideo = PreferenceUtils.getBoolean(activity, "must_record_video", false);
            if(mustRecordVideo) {
                showVideoRequiredDialog();
            }
        }
    }

    /**
     * method to check permissions and after proceed take video
     *
     * @param requestCode  request code
     * @param permissions  permissions array
     * @param grantResults grant result's array
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        String[] allPermissions = AppConfig.allPermissions;
        String[] permissionsNoStorage = AppConfig.permissionsNoStorage;
        // The outcome is decided by re-checking the full permission set for this API level, not by
        // reading grantResults. Only when all are granted and the code is 1411 does the flow
        // rerun, and it then takes the granted branch. Any denial leaves the screen unchanged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            if (checkPermission(allPermissions)) {
                if (requestCode == 1411) {
                    checkPermissionsAndRecord();
                }
            }
        }else{
            if (checkPermission(permissionsNoStorage)) {
                if (requestCode == 1411) {
                    checkPermissionsAndRecord();
                }
            }
        }
    }

    /**
     *
     * @param requestCode request code
     * @param resultCode response code
     * @param data return data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the pair 1013/5014 counts as a finished recording; any other result leaves the flag
        // and the screen untouched.
        if(requestCode == 1013 && resultCode == 5014) {
            String latitude = data.getStringExtra("latitude_key");
            String longitude = data.getStringExtra("longitude_key");
            // Stored as received; a missing extra is stored as null.
            PreferenceUtils.putString(activity, "latitude_ws_value", latitude);
            PreferenceUtils.putString(activity, "longitude_ws_value", longitude);

            DebugLog.logDebug("onActivityResult video latitude=" + latitude);
            DebugLog.logDebug("onActivityResult video longitude=" + longitude);


            // Let's mark video recorded with some info
            String unrecordedName = PreferenceUtils.getString(activity,
                    "unrecorded_name", "");
            PreferenceUtils.putString(activity, "recorded_name", unrecordedName);

            String unrecordedBirthday = PreferenceUtils.getString(activity,
                    "unrecorded_birthday", "");
            PreferenceUtils.putString(activity, "recorded_birthday", unrecordedBirthday);

            String unrecordedPresentAddress = PreferenceUtils.getString(activity,
                    "unrecorded_present_address", "");
            PreferenceUtils.putString(activity, "recorded_present_address", unrecordedPresentAddress);

            // Let's update relevant flag
            PreferenceUtils.putBoolean(activity, "must_record_video", false);

            // Let's refresh UI since video flag has been updated
            refreshUi();

            // Let's move ahead with conversion
            goToConversion();
        }
    }

    /**
     * Method to complete step 4 and move to card conversion.
     */
    private void goToConversion() {
        // Let's log step 4 done
        AnalyticsTracker.logSignUpStep4Done(mFirebaseAnalytics);

        // Let's move to actual conversion
        ConversionIxlerexCardActivity.launch(this, false);
    }

    /**
     * Method to handle main exit logic for this activity.
     */
    private void exitScreen() {
        // The transition override follows finish so the closing animation applies to this exit.
        finish();
        overridePendingTransition(Attr.animClose, Attr.animOut);
    }

    /**
     * Method to get started with video recording.
     */
    private void startVideoCapture(boolean isMandatory) {
        // Reads the same pending keys that onActivityResult later copies to the recorded keys;
        // each falls back to an empty string.
        String name = PreferenceUtils.getString(activity, "unrecorded_name", "");
        String birthday = PreferenceUtils.getString(activity, "unrecorded_birthday", "");
        String presentAddress = PreferenceUtils.getString(activity, "unrecorded_present_address", "");
        String sayThis = "\"I am " + name + ", born on " + birthday + " and residing in " + presentAddress + ".\"";
        // Start video capture activity
        AccountVideoCaptureActivity.launch(activity,
                activity.getString(StringResourceIds.videoCaptureTitle), sayThis, "selfvideo.mp4", "selfvideotemp.mp4", isMandatory);
    }

    /**
     * Method to show privacy warning.
     */
    private void showPrivacyDialog() {
        // Hides any earlier dialog before the reference is replaced, so two privacy dialogs are
        // not left open at once.
        if(privacyDialog != null) {
            privacyDialog.hide();
        }
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
        // The message string is parsed as HTML, so markup in the resource shows as formatted text.
        alertDialogBuilder.setMessage(Html.fromHtml(activity.getString(StringResourceIds.privacyWarningMessage)));
        alertDialogBuilder.setPositiveButton(
                android.R.string.ok,null);
        // The negative button opens the privacy policy; the positive OK button only closes the
        // dialog.
        alertDialogBuilder.setNegativeButton(activity.getString(StringResourceIds.privacyPolicyLabel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        showPrivacyPolicyDialog(activity);
                    }
                });
        privacyDialog = alertDialogBuilder.create();
        privacyDialog.show();
    }

    /**
     * Method to display dialog for simple messaging since video must be recorded.
     */
    private void showVideoRequiredDialog() {
        // Builds a dialog from a custom layout: cancel only dismisses it, while confirm starts a
        // mandatory capture and then dismisses it.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        DialogBinding binding = DialogBinding.inflate(getLayoutInflater());
        builder.setView(binding.getRoot());
        AlertDialog dialog = builder.create();
        DialogUtils.styleDialog(dialog);
        // Set after create, once the dialog has a window to style.
        dialog.getWindow().setBackgroundDrawable(ContextCompat.getDrawable(this, Drawable2.dialogBackground));

        binding.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        binding.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startVideoCapture(true);
                dialog.dismiss();
            }
        });
    }

}
