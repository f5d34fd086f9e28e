/*
 * Shows a sign-up landing screen with an info dialog and a continue button that leads, after
 * authentication and an app version check, to a photo capture step. Continue stores a flag.
 * checkAuthAndProceed then either authenticates the device first, when no token is stored, or goes
 * straight to checkAppVersion. A successful version check with code 0 and an up-to-date app resets
 * the drawer selection and requests photo capture permissions. Once they are granted, either here
 * or later in onRequestPermissionsResult, the capture screen starts and this one finishes. Each
 * time the screen comes to the front, onResume clears stored sign-up and card data and deletes
 * files left from earlier attempts.
 */
package com.dorvoria.mobilewallet.activities.signup;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import bindings.BeforeSignUpBinding;
import app.binding.DialogInfoBinding;

import app.res.Color2;
import app.res.Drawable2;
import app.res.StringResourceIds;
import app.res.ResourceIds;

import app.ui.AppConfig;
import app.ui.DrawerHelper;

import com.dorvoria.mobilewallet.activities.BaseActivity;
import com.dorvoria.mobilewallet.activities.hellopagibigsignup.LoyaltyCardPhotoCaptureActivity;
import com.dorvoria.mobilewallet.network.models.GetAppVersionResponse;
import com.dorvoria.mobilewallet.tools.AnalyticsTracker;
import com.dorvoria.mobilewallet.tools.ApiClient;
import com.dorvoria.mobilewallet.tools.AuthTokenManager;
import com.dorvoria.mobilewallet.tools.DebugLog;
import com.dorvoria.mobilewallet.tools.DeviceUtils;
import com.dorvoria.mobilewallet.tools.DialogUtils;
import com.dorvoria.mobilewallet.tools.DrawableUtils;
import com.dorvoria.mobilewallet.tools.KeyboardUtils;
import com.dorvoria.mobilewallet.tools.PreferenceUtils;
import com.dorvoria.mobilewallet.tools.StringUtils;
import com.dorvoria.mobilewallet.tools.Validators;
import com.dorvoria.mobilewallet.tools.WindowInsetsHelper;

import startup.AppInitializer;

import network.api.AppVersionApi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;

public class BeforeSignUpActivity extends BaseActivity {

    public Activity activity;
    public BeforeSignUpBinding binding;
    /**
     * Created in onCreate, and showProgress calls it directly, so no network call can start before
     * onCreate has run.
     */
    public ProgressDialog progressDialog;
    /**
     * These four fields hold the info dialog contents assigned in onCreate.
     */
    public String titleText;
    public String messageText;
    public String highlightText;
    public Drawable iconDrawable;

    public Toolbar toolbar;

    public LinearLayout leftLayout;
    public LinearLayout rightLayout;

    /**
     * Inflates and shows the layout, caches the toolbar and the two side layouts, and wires
     * continue. The content layout and the continue button get inset handling separately, the
     * button with a null content view.
     */
    private void initiateBinding() {
        binding = BeforeSignUpBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        toolbar = binding.toolbar;
        leftLayout = binding.leftLayout;
        rightLayout = binding.rightLayout;

        WindowInsetsHelper.applyInsets(this, binding.contentLayout);
        WindowInsetsHelper.applyButtonInsets(this, null, binding.continueButton);

        binding.continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Written before any network work, so the flag stays set even if authentication or
                // the version check fails later.
                PreferenceUtils.putBoolean(activity, "is_filipino_flag", true);
                checkAuthAndProceed();
            }
        });

    }

    /**
     * Skipped entirely while isDevOptEnabledManually returns true. Only a success callback is
     * supplied, and it runs the version check.
     */
    public void verifyDevice(Activity activity) {
        boolean isOptEnabled = isDevOptEnabledManually();
        if (!isOptEnabled) {
            AuthTokenManager.authenticate(activity, new AuthTokenManager.AuthCallback() {
                @Override
                public void onSuccess() {
                    checkAppVersion();
                }
            });
        }
    }

    public final void requestPhotoCapturePermission() {
        // Devices below API 33 (TIRAMISU) use one permission set and newer ones use another.
        String[] photoCapturePermission =
                Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ? AppConfig.photoCapturePermissions :
                        AppConfig.photoCapturePermissionsTiramisu;

        // When this returns false the flow stops here. A later grant arrives in
        // onRequestPermissionsResult under request code 1413, which leads back to this method.
        boolean hasPermissions = hasPermissionButAskForPermissionIfNot(activity,
                photoCapturePermission, "previously_requested_photo_capture_permission",
                activity.getString(StringResourceIds.photoCapturePermissionMessage), 1413);

        if (hasPermissions) {
            logDeviceId();

            LoyaltyCardPhotoCaptureActivity.start(activity);

            // Finishing after the launch removes this screen from the back stack.
            finish();
        }
    }

    /**
     * An empty stored token sends the flow through verifyDevice, and its success callback then
     * runs the version check. A stored token goes to the version check directly.
     */
    public final void checkAuthAndProceed() {
        String authToken =
                PreferenceUtils.getString(activity, "pref_authentication_token", "");
        if (StringUtils.isEmpty(authToken)) {
            verifyDevice(activity);
        } else {
            checkAppVersion();
        }
    }

    /**
     * Both the version check and the permission results come through here, so the shared drawer
     * index is set to -1 on each path before permissions are checked.
     */
    public final void resetAndRequestPhotoCapture() {
        DrawerHelper.selectedItemIndex = -1;
        requestPhotoCapturePermission();
    }

    /**
     * Does nothing when isDevOptEnabledManually returns true or no client can be built. Otherwise
     * the progress dialog is shown, and both callbacks hide it again first.
     */
    private void checkAppVersion() {
        boolean isOptEnabled = isDevOptEnabledManually();
        if (!isOptEnabled) {
            Retrofit client = ApiClient.createLongAuthClient(activity);
            if (client != null) {
                DebugLog.logKeyValue("[WS CALL]:Before Sign Up", "get-app-version");
                showProgress(true);

                AppVersionApi tokenApi = client.create(AppVersionApi.class);
                Call<GetAppVersionResponse> call = tokenApi.getAppVersion();

                call.enqueue(new Callback<GetAppVersionResponse>() {
                    @Override
                    public void onResponse(Call<GetAppVersionResponse> call,
                                  Response<GetAppVersionResponse> response) {
                        DebugLog.logKeyValue("BEFORE SIGN UP", "RESPONSE");
                        showProgress(false);

                        if (response.isSuccessful()) {
                            GetAppVersionResponse appVersionResponse = response.body();
                            if (appVersionResponse != null) {

                                appVersionResponse.print();

                                // Code 0 marks a usable result; any other code shows the server's
                                // message. The everify flag is stored before the version
                                // comparison, so it is saved whether or not an update is needed.
                                if (appVersionResponse.getCode() == 0) {
                                    PreferenceUtils.putValue(activity, "philsys_everify_flag",
                                            appVersionResponse.getPhilsys_everify_flag());
                                    String newVersion = appVersionResponse.getVersion_huawei();

                                    // A version that appIsUpToDate rejects opens the update dialog
                                    // instead of continuing to photo capture.
                                    if (appIsUpToDate(newVersion)) {
                                        resetAndRequestPhotoCapture();
                                    } else {
                                        showUpdateDialog(newVersion);
                                    }
                                } else {
                                    DialogUtils.showMessage(
                                            activity,
                                            appVersionResponse.getMessage()
                                    );
                                }
                            } else {
                                // A successful HTTP status with an empty body shows the HTTP
                                // reason phrase.
                                DialogUtils.showMessage(
                                        activity,
                                        response.message()
                                );
                            }
                        } else {
                            // The failure is logged as a server or a network error, depending on
                            // checkIfServerError, before the status code decides the next step.
                            if (checkIfServerError(response.code())) {
                                AnalyticsTracker.logLoginError(
                                        mFirebaseAnalytics,
                                        activity.getString(StringResourceIds.serverErrorTitle) + " " + activity.getString(StringResourceIds.serverErrorDetail),
                                        response.code() + " " + response.message(),
                                        "server");
                            } else {
                                AnalyticsTracker.logLoginError(
                                        mFirebaseAnalytics,
                                        activity.getString(StringResourceIds.networkErrorTitle),
                                        response.code() + " " + response.message(),
                                        "network");
                            }


                            // The reauthentication status restarts device verification, which runs
                            // this version check again after it succeeds. Any other status shows
                            // an error for that code.
                            if (response.code() == AppConfig.reauthenticationCode) {
                                verifyDevice(activity);
                            } else {
                                showUnsuccessfulResponse(response.code(), activity);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<GetAppVersionResponse> call, Throwable t) {
                        DebugLog.logKeyValue("BEFORE SIGN UP", "FAILED");
                        showProgress(false);

                        // TLS handshake and peer verification failures get their own dialog. Any
                        // other throwable, such as a timeout, shows the generic connection
                        // message.
                        if (t instanceof SSLHandshakeException || t instanceof SSLPeerUnverifiedException) {
                            DialogUtils.showSslError(activity, t);
                        } else {
                            DialogUtils.showMessage(
                                    activity,
                                    activity.getString(StringResourceIds.connectionFailedMessage)
                            );
                        }
                    }
                });
            }
        }
    }

    /**
     * Only logs the device id, just before the capture screen starts.
     */
    public final void logDeviceId() {
        DebugLog.logKeyValue("Device ID", DeviceUtils.getDeviceId(activity));
    }

    public void showProgress(boolean show) {
        if (show) {
            progressDialog.show();
        } else {
            progressDialog.dismiss();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        String[] readPhoneStatePermission = Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ? AppConfig.phoneStatePermissions :
                AppConfig.phoneStatePermissionsTiramisu;

        String[] photoCapturePermission =
                Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ? AppConfig.photoCapturePermissions :
                        AppConfig.photoCapturePermissionsTiramisu;

        if ((requestCode == 1411 && checkPermission(readPhoneStatePermission)) ||
                (requestCode == 1413 && checkPermission(photoCapturePermission))) {
            resetAndRequestPhotoCapture();
        }
    }

    /**
     * Builds the dialog around an inflated layout and fills its views only after show. The OK
     * button has an empty handler, so it just closes the dialog.
     */
    private void showInfoDialog(String title, Drawable iconDrawable, String message, String highlightedText) {
        KeyboardUtils.hideKeyboard(activity);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        activity.getLayoutInflater();
        DialogInfoBinding dialogInfoBinding = DialogInfoBinding.inflate(getLayoutInflater());

        builder
                .setView(dialogInfoBinding.getRoot())
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });

        AlertDialog infoDialog = builder.create();

        if (infoDialog != null) {
            infoDialog.dismiss();
            infoDialog.show();

            TextView tvTitle = dialogInfoBinding.titleText;
            ImageView ivIcon = dialogInfoBinding.iconView;
            TextView tvDetails = dialogInfoBinding.messageView;

            if (tvTitle != null) {
                tvTitle.setText(title);
            }


            if (ivIcon != null) {
                ivIcon.setImageDrawable(iconDrawable);
            }

            // A non-empty highlightedText is bolded at its first occurrence in message. For
            // message "Tap Continue now" and highlight "Continue", indexOf gives 4 and the span
            // covers 4 to 12. onCreate passes an empty highlight, so the plain branch is taken.
            if (Validators.isNotEmpty(highlightedText) && tvDetails != null) {
                int startIndex = message.indexOf(highlightedText);
                int endIndex = startIndex + highlightedText.length();
                SpannableString spannableString = new SpannableString(message);
                spannableString.setSpan(
                        new StyleSpan(android.graphics.Typeface.BOLD),
                        startIndex,
                        endIndex,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                );
                tvDetails.setText(spannableString);
            } else {
                if (tvDetails != null) {
                    tvDetails.setText(message);
                }
            }

        }

    }


    /**
     * Starts the screen with no extras and expects no result.
     */
    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, BeforeSignUpActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppInitializer.initialize(this);
        super.onCreate(savedInstanceState);

        activity = this;
        initiateBinding();

        // Not cancelable, so the user cannot dismiss the loading dialog while a version request is
        // in flight.
        progressDialog = new ProgressDialog(this, ResourceIds.progressDialogTheme);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(activity.getString(StringResourceIds.loadingMessage));

        Drawable drawable = DrawableUtils.getTintedDrawable(
                this,
                Drawable2.backArrow,
                Color2.navigationIconTint
        );
        toolbar.setNavigationIcon(drawable);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(null);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Only the right-hand layout is shown on this screen.
        leftLayout.setVisibility(View.GONE);
        rightLayout.setVisibility(View.VISIBLE);

        titleText = activity.getString(StringResourceIds.signUpInfoTitle);
        messageText = activity.getString(StringResourceIds.signUpInfoMessage);
        highlightText = "";
        iconDrawable = getResources().getDrawable(Drawable2.signUpInfo);


        // Shown on every onCreate, so the info dialog appears again whenever the activity is
        // recreated, for example after rotation.
        showInfoDialog(
                titleText,
                iconDrawable,
                messageText,
                highlightText
        );
    }

    @Override
    public void onResume() {
        super.onResume();

        AnalyticsTracker.setCurrentScreen(mFirebaseAnalytics, this, "Sign Up - Landing");

        // Runs on every resume, so returning here from a later step discards the data and files
        // collected there, including the video, ID images, signatures and selfie.
        PreferenceUtils.clearSignUpData(activity);

        DrawableUtils.deleteVideo(this, "selfvideo.mp4");

        // These file names are read from preferences with a null default, so a key that is missing
        // passes null to deleteStoredFile.
        DrawableUtils.deleteStoredFile(activity,
                PreferenceUtils.getString(activity, "aub_card_step_5_id_front_filename", null));
        DrawableUtils.deleteStoredFile(activity,
                PreferenceUtils.getString(activity, "aub_card_step_5_id_back_filename", null));
        DrawableUtils.deleteStoredFile(activity,
                PreferenceUtils.getString(activity, "aub_card_step_5_id_passport_filename", null));
        DrawableUtils.deleteImage(activity, "signature.jpg");

        PreferenceUtils.clearCardData(activity);

        DrawableUtils.deleteStoredFile(activity,
                PreferenceUtils.getString(activity, "loyalty_card_filename_key", null));
        DrawableUtils.deleteImage(activity, "selfiephoto.jpg");
        DrawableUtils.deleteImage(activity, "pagibigsignature.jpg");
    }
}
