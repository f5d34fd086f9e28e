/*
 * Runs the forgot-password screen, where a user enters a username and a birthdate and asks the
 * server to send a reset code. A submit tap validates the form, then fetches a token through
 * authenticate if none is stored, then calls checkAppVersion. If the app is current, the flow
 * checks the phone-state permission and then calls sendForgotPasswordRequest.
 * ForgotPasswordResponseCallback reads the server's answer and opens either the reset screen or
 * the account-recovery prompt. An HTTP unauthorized reply from either server call re-runs
 * authenticate, which on success starts the chain again from checkAppVersion. One non-cancelable
 * progress dialog blocks input while each request is in flight.
 */
package com.dorvoria.mobilewallet.activities.forgotpassword;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import network.api.AppVersionApi;
import network.api.AuthApi;

import app.R;

import com.dorvoria.mobilewallet.activities.BaseActivity;
import com.dorvoria.mobilewallet.network.models.ForgotPasswordRequest;
import com.dorvoria.mobilewallet.network.models.ForgotPasswordResponse;
import com.dorvoria.mobilewallet.network.models.GetAppVersionResponse;
import com.dorvoria.mobilewallet.tools.AnalyticsTracker;
import com.dorvoria.mobilewallet.tools.ApiClient;
import com.dorvoria.mobilewallet.tools.DebugLog;
import com.dorvoria.mobilewallet.tools.AuthTokenManager;
import com.dorvoria.mobilewallet.tools.DateUtils;
import com.dorvoria.mobilewallet.tools.DeviceUtils;
import com.dorvoria.mobilewallet.tools.DialogUtils;
import com.dorvoria.mobilewallet.tools.DrawableUtils;
import com.dorvoria.mobilewallet.tools.KeyboardUtils;
import com.dorvoria.mobilewallet.tools.PreferenceUtils;
import com.dorvoria.mobilewallet.tools.StringUtils;
import com.dorvoria.mobilewallet.tools.Validators;
import com.dorvoria.mobilewallet.tools.WindowInsetsHelper;
import com.google.android.material.textfield.TextInputEditText;

import app.ui.AppConfig;

import databinding.ActivityForgotPasswordBinding;

import com.dorvoria.mobilewallet.customui.PermanentTitleDatePickerDialog;

import androidx.core.graphics.drawable.DrawableCompat;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import startup.AppInitializer;

import java.util.Calendar;

import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;

import androidx.core.app.ActivityCompat;

/**
 * Every view field stays null until initiateBinding assigns it, so code in onCreate that touches
 * views must run after that call.
 */
public class ForgotPasswordActivity extends BaseActivity {

    public TextView messageText;
    public TextInputEditText usernameInput, birthdateInput;
    public ProgressBar progressBar;
    public Button submitButton;
    public Toolbar toolbar;
    public ProgressDialog progressDialog;
    /**
     * Holds the date last picked. It starts at the current date, and showDatePicker opens the
     * picker on whatever date it holds.
     */
    public Calendar calendar;
    public DatePickerDialog.OnDateSetListener dateSetListener;
    public Activity activityContext;
    public DatePickerDialog datePickerDialog;
    public ActivityForgotPasswordBinding binding;

    /**
     * FLAG_ACTIVITY_CLEAR_TOP means that if this screen is already in the task, the activities
     * above it are closed and that instance is reused.
     */
    public static void launch(Activity callingActivity) {
        Intent i = new Intent(callingActivity, ForgotPasswordActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        callingActivity.startActivity(i);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // AppInitializer runs before super.onCreate. initiateBinding must come before the toolbar
        // setup below, because it is what assigns the toolbar field.
        AppInitializer.initialize(this);super.onCreate(savedInstanceState);
        activityContext = ForgotPasswordActivity.this;
        initiateBinding();

        // enable the back button for going back to previous activity
        Drawable drawable = DrawableCompat.wrap(getResources().getDrawable(R.drawable.back_icon));
        toolbar.setNavigationIcon(drawable);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(null); //remove title
            getSupportActionBar().setDisplayHomeAsUpEnabled(true); //add back arrow
        }

        // initializing variables that will be used
        progressDialog = new ProgressDialog(activityContext, R.style.ProgressDialogStyle);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(activityContext.getString(R.string.urgent_alert_wait));
        messageText.setVisibility(View.GONE);

        // setting the calendar icon as a drawable in the birthdate editText
        Drawable birthdateDrawable = DrawableUtils.getTintedDrawable(this, R.drawable.calendar_icon, R.color.tint_color);
        birthdateInput.setCompoundDrawablesWithIntrinsicBounds(null, null, birthdateDrawable, null);

        calendar = Calendar.getInstance();

        // The picker passes a zero-based month, and Calendar.MONTH is also zero-based, so the
        // value is stored as is. For example, picking 15 March 1990 gives monthOfYear 2 and shows
        // "03/15/1990" in the field.
        dateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                birthdateInput.setText(DateUtils.formatDate(calendar.getTime(), "MM/dd/yyyy"));
            }
        };

        // on the keyboard's next action, open the birthdate picker
        usernameInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    showDatePicker();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsTracker.setCurrentScreen(mFirebaseAnalytics, this, "Forgot Password");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1407, the code ensurePhoneStatePermission sends, continues the flow,
        // and only once the permission is granted. Instead of sending the request directly, it
        // restarts from the token and version checks.
        if (checkPermission(Manifest.permission.READ_PHONE_STATE) && requestCode == 1407) {
            // permission has been granted, continue as usual
            if (StringUtils.isBlank(PreferenceUtils.getString(activityContext, "pref_authentication_token", ""))) {
                authenticate(activityContext);
            } else {
                checkAppVersion();
            }
        }
    }

    /**
     * Requests the server's app version on the long auth client. If that client cannot be built,
     * or isDevOptEnabledManually returns true, the method returns without a call or a loading
     * dialog.
     */
    private void checkAppVersion() {
        if (!isDevOptEnabledManually()) {
            Retrofit retrofit = ApiClient.createLongAuthClient(getApplicationContext());
            if (retrofit == null) {
                return;
            }

            AppVersionApi service = retrofit.create(AppVersionApi.class);

            DebugLog.logKeyValue("[WS CALL]:Forgot Password", "get-app-version");

            setLoading(true);
            Call<GetAppVersionResponse> call = service.getAppVersion();
            call.enqueue(new Callback<GetAppVersionResponse>() {
                @Override
                public void onResponse(Call<GetAppVersionResponse> call, Response<GetAppVersionResponse> response) {
                    setLoading(false);
                    String serverVersion;
                    // A successful HTTP reply still carries its own result code. Only code 0 goes
                    // on to the version comparison; any other code shows the server's message.
                    if (response.isSuccessful()) {

                        GetAppVersionResponse result = response.body();
                        if (result != null) {
                            result.print();

                            // If the app is up to date, the flow continues to the permission
                            // check. Otherwise an update dialog with the server version is shown,
                            // and the reset request is not sent.
                            if (result.getCode() == 0) {
                                serverVersion = result.getVersion_huawei();
                                if (appIsUpToDate(serverVersion)) {
                                    ensurePhoneStatePermission();
                                } else {
                                    showUpdateDialog(serverVersion);
                                }
                            } else {
                                DialogUtils.showMessage(activityContext, result.getMessage());
                            }
                        } else {
                            DialogUtils.showMessage(activityContext, response.message());
                        }
                    } else {
                        // The failure is first logged as either a server-side or a network error.
                        // Then an unauthorized code triggers re-authentication, whose success
                        // calls this method again. Any other code is handled by
                        // showUnsuccessfulResponse.
                        if (checkIfServerError(response.code())) {
                            AnalyticsTracker.logLoginError(mFirebaseAnalytics, activityContext.getString(R.string.error_name) + " " + activityContext.getString(R.string.server_error), response.code() + " " + response.message(), "server");
                        } else {
                            AnalyticsTracker.logLoginError(mFirebaseAnalytics, activityContext.getString(R.string.no_response_web_service), response.code() + " " + response.message(), "network");
                        }
                        if (response.code() == AppConfig.httpUnauthorizedCode) {
                            authenticate(activityContext);
                        } else {
                            showUnsuccessfulResponse(response.code(), activityContext);
                        }
                    }
                }

                @Override
                public void onFailure(Call<GetAppVersionResponse> call, Throwable t) {
                    setLoading(false);
                    AnalyticsTracker.logLoginError(mFirebaseAnalytics, t.getLocalizedMessage(), t.getLocalizedMessage(), "network");
                    // SSL handshake and peer-verification failures show the exception itself.
                    // Every other transport failure shows a generic no-connection message.
                    if (t instanceof SSLHandshakeException ||
                            t instanceof SSLPeerUnverifiedException) {
                        DialogUtils.showExceptionDialog(activityContext, t);
                    } else {
                        DialogUtils.showMessage(activityContext, getString(R.string.no_connection_to_server));
                    }
                }
            });
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        closeScreen();
        return true;
    }

    @Override
    public void onBackPressed() {
        closeScreen();
    }

    /**
     * Hides the keyboard before finishing, so it does not stay open over the previous screen. Both
     * the toolbar arrow and the back key end up here.
     */
    private void closeScreen() {
        KeyboardUtils.hideKeyboard(activityContext);

        finish();
    }

    private void showDatePicker() {
        KeyboardUtils.hideKeyboard(activityContext);
        // Hides any picker left from an earlier tap before a new one replaces the field.
        if (datePickerDialog != null) {
            datePickerDialog.hide();
        }

        // The new dialog starts on the date held in calendar, so reopening it shows the last date
        // picked, or today's date if none was picked yet.
        datePickerDialog = new PermanentTitleDatePickerDialog(activityContext, R.style.DatePicker, dateSetListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.getDatePicker().setCalendarViewShown(false);
        String title = activityContext.getString(R.string.validate_account_birthdate_label);
        ((PermanentTitleDatePickerDialog) datePickerDialog).setPermanentTitle(title);
        if (datePickerDialog.getWindow() != null) {
            datePickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        datePickerDialog.show();
    }

    /**
     * Both fields are always checked, but only the first failure shows a dialog and logs an event.
     * For example, if both fields are empty, only the username message appears, and the method
     * still returns false. A username failure also sets an error on the field and opens the
     * keyboard on it.
     */
    private boolean isFormValid() {
        boolean isValid = true;

        if (!Validators.isNotEmpty(usernameInput.getText().toString())) {
            usernameInput.setError(activityContext.getString(R.string.already_have_account_error));
            KeyboardUtils.showKeyboard(activityContext, usernameInput);
            AnalyticsTracker.logRegisterDeviceOtpError(mFirebaseAnalytics, activityContext.getString(R.string.username_format_invalid), "Form validation failed", "client");
            DialogUtils.showMessage(activityContext, activityContext.getString(R.string.username_format_invalid));
            isValid = false;
        }

        if (!Validators.isNotEmpty(birthdateInput.getText().toString())) {
            if (isValid) {
                AnalyticsTracker.logRegisterDeviceOtpError(mFirebaseAnalytics, activityContext.getString(R.string.valid_date), "Form validation failed", "client");
                DialogUtils.showMessage(activityContext, activityContext.getString(R.string.valid_date));
            }
            isValid = false;
        }

        return isValid;
    }

    /**
     * With the permission already granted, the request goes straight out. Without it, the system
     * prompt is shown when a rationale is expected, or when the stored flag says it was never
     * asked. If the flag is set and no rationale is expected, only a message is shown and no
     * prompt appears. A granted prompt comes back through onRequestPermissionsResult with code
     * 1407.
     */
    public final void ensurePhoneStatePermission() {
        if (!checkPermission(Manifest.permission.READ_PHONE_STATE)) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activityContext, Manifest.permission.READ_PHONE_STATE)) {
                requestPermission(Manifest.permission.READ_PHONE_STATE, 1407);
            } else {
                if (PreferenceUtils.getBoolean(activityContext, "previously_requested_phone_state_permission", false)) {
                    DialogUtils.showMessage(activityContext, activityContext.getString(R.string.permission_phone_state_required));
                } else {
                    requestPermission(Manifest.permission.READ_PHONE_STATE, 1407);
                    // The flag is set only after the first prompt. It is what separates a first
                    // request from later ones where the system gives no rationale.
                    PreferenceUtils.putBoolean(activityContext, "previously_requested_phone_state_permission", true);
                }
            }
        } else {
            sendForgotPasswordRequest();
        }
    }

    /**
     * If DeviceUtils returns an empty device id, the method does nothing: no request, no dialog,
     * no loading state. When isDevOptEnabledManually is true, it logs and shows the phone-state
     * permission message instead of sending.
     */
    public final void sendForgotPasswordRequest() {
        String deviceId = DeviceUtils.getDeviceId(activityContext);
        Call<ForgotPasswordResponse> call = null;

        if (Validators.isNotEmpty(deviceId)) {
            if (!isDevOptEnabledManually()) {
                Retrofit retrofit = ApiClient.createAuthClient(activityContext);
                if (retrofit == null) {
                    return;
                }
                setLoading(true);
                AuthApi service = retrofit.create(AuthApi.class);

                String username = usernameInput.getText().toString();
                // Turns the displayed date into the server format. For example, "03/15/1990"
                // becomes "1990-03-15". This converted string is also what the callback passes on
                // to the next screens.
                String birthdate = DateUtils.formatDate(DateUtils.parseDate(birthdateInput.getText().toString(), "MM/dd/yyyy"), "yyyy-MM-dd");
                ForgotPasswordRequest requestBody = new ForgotPasswordRequest(username, birthdate, deviceId);
                call = service.sendResetPasswordOtp(requestBody);
                DebugLog.logDebug("" + call.request().toString());
                DebugLog.logDebug("" + requestBody.getDeviceId());
                // The callback keeps the username, the converted birthdate and the device id so
                // the follow-up screens can receive them.
                call.enqueue(new ForgotPasswordResponseCallback(this, birthdate, username, deviceId));
            } else {
                AnalyticsTracker.logRegisterDeviceOtpError(mFirebaseAnalytics, activityContext.getString(R.string.permission_phone_state_required), "Permission error", "client");
                DialogUtils.showMessage(activityContext, activityContext.getString(R.string.permission_phone_state_required));
            }
        }
    }

    /**
     * Does nothing when isDevOptEnabledManually is true. Otherwise a successful token fetch
     * continues with checkAppVersion, which is how both the submit path and the unauthorized-retry
     * path resume.
     */
    public void authenticate(final Activity activity) {
        if (!isDevOptEnabledManually()) {
            AuthTokenManager.authenticate(activity, new AuthTokenManager.AuthCallback() {
                @Override
                public void onSuccess() {
                    checkAppVersion();
                }
            });
        }
    }

    /**
     * Shows or dismisses the one shared progress dialog. Calls are not counted, so a single false
     * dismisses it however many times true was passed.
     */
    public void setLoading(boolean isLoading) {
        if (isLoading) {
            progressDialog.show();
        } else {
            progressDialog.dismiss();
        }
    }

    /**
     * Inflates the layout, makes it the content view, and copies the bound views into the public
     * fields that the rest of the class reads.
     */
    private void initiateBinding() {
        binding = ActivityForgotPasswordBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // assign the binding views
        toolbar = binding.toolbar;
        messageText = binding.messageText;
        usernameInput = binding.usernameInput;
        birthdateInput = binding.birthdateInput;
        progressBar = binding.progressBar;
        submitButton = binding.submitButton;

        // Fits the status bar and the submit button to the system window insets.
        WindowInsetsHelper.configureStatusBarForView(this, binding.root);
        WindowInsetsHelper.configureStatusBarWithButton(this, null, submitButton);


        binding.birthdateInput.setOnClickListener(view -> showDatePicker());
        // Submit path: validate, then authenticate first if no token is stored, otherwise go
        // straight to the version check.
        binding.submitButton.setOnClickListener(view -> {
            // get the username and birthdate to send them to the server for verification

            AnalyticsTracker.logSignUpStep5Finished(mFirebaseAnalytics);

            KeyboardUtils.hideKeyboard(activityContext);

            if (isFormValid()) {
                AnalyticsTracker.logSignUpFinalStep(mFirebaseAnalytics);

                // A blank stored token means authenticate must run first, and its success then
                // calls checkAppVersion. With a token present, the version check runs right away.
                if (StringUtils.isBlank(PreferenceUtils.getString(activityContext, "pref_authentication_token", ""))) {
                    authenticate(activityContext);
                } else {
                    checkAppVersion();
                }
            }
        });
    }

    /**
     * Handles the reset-code reply outside the activity through a held activity reference. It uses
     * the activity's loading dialog, error helpers and analytics.
     */
    private static class ForgotPasswordResponseCallback implements Callback<ForgotPasswordResponse> {
        private final ForgotPasswordActivity activity;
        private final String birthdate, username, deviceId;

        public ForgotPasswordResponseCallback(ForgotPasswordActivity activity, String birthdate, String username, String deviceId) {
            this.activity = activity;
            this.birthdate = birthdate;
            this.username = username;
            this.deviceId = deviceId;
        }

        @Override
        public void onResponse(Call<ForgotPasswordResponse> call, Response<ForgotPasswordResponse> response) {
            activity.setLoading(false);
            if (response.isSuccessful()) {
                ForgotPasswordResponse result = response.body();
                if (result != null) {
                    result.print();

                    // Code 0 stores the OTP reference number in preferences and opens the reset
                    // screen with the lower-cased email, the mobile number, the birthdate and the
                    // username. Code -151 asks whether to go to account recovery. Any other code
                    // shows the server's message.
                    if (result.getCode() == 0) {
                        PreferenceUtils.putString(activity.activityContext, "otp_reference_number", result.getOtpRefNo());
                        ResetPasswordActivity.start(activity.activityContext, result.getEmail().toLowerCase(), result.getMobileno(), birthdate, username);
                    } else if (result.getCode() == -151) {
                        String title = activity.activityContext.getString(R.string.registration_account_invalid_title);
                        String message = activity.activityContext.getString(R.string.registration_account_invalid_message);
                        String confirm = activity.activityContext.getString(R.string.account_recover_label);
                        String cancel = activity.activityContext.getString(R.string.cancel);
                        DialogUtils.showConfirmDialog(
                                activity.activityContext,
                                title,
                                message,
                                true,
                                confirm,
                                cancel,
                                new RecoverAccountListener(this)
                        );
                    } else {
                        AnalyticsTracker.logRegisterDeviceOtpError(activity.mFirebaseAnalytics, result.getMessage(), result.getCode() + " " + result.getMessage(), "web_service");
                        DialogUtils.showMessage(activity.activityContext, result.getMessage());
                    }
                } else {
                    AnalyticsTracker.logRegisterDeviceOtpError(activity.mFirebaseAnalytics, activity.activityContext.getString(R.string.register_otp_response_empty), "<no message returned in web service>", "web_service");
                    DialogUtils.showMessage(activity.activityContext, activity.activityContext.getString(R.string.register_otp_response_empty));
                }
            } else {
                DebugLog.logNothing(activity.activityContext, "Error " + response.code() + " - " + response.message());
                if (activity.checkIfServerError(response.code())) {
                    AnalyticsTracker.logRegisterDeviceOtpError(activity.mFirebaseAnalytics, activity.activityContext.getString(R.string.error_name) + " " + activity.activityContext.getString(R.string.server_error), response.code() + " " + response.message(), "server");
                } else {
                    AnalyticsTracker.logRegisterDeviceOtpError(activity.mFirebaseAnalytics, activity.activityContext.getString(R.string.no_response_web_service), response.code() + " " + response.message(), "network");
                }
                // An unauthorized reply re-authenticates, and a successful re-authentication
                // restarts from checkAppVersion. The user then passes the version and permission
                // checks again before the request is re-sent.
                if (response.code() == AppConfig.httpUnauthorizedCode) {
                    activity.authenticate(activity.activityContext);
                } else {
                    activity.showUnsuccessfulResponse(response.code(), activity.activityContext);
                }
            }
        }

        @Override
        public void onFailure(Call<ForgotPasswordResponse> call, Throwable t) {
            activity.setLoading(false);
            AnalyticsTracker.logRegisterDeviceOtpError(activity.mFirebaseAnalytics, t.getLocalizedMessage(), t.getLocalizedMessage(), "network");
            if (t instanceof SSLHandshakeException ||
                    t instanceof SSLPeerUnverifiedException) {
                DialogUtils.showExceptionDialog(activity.activityContext, t);
            } else {
                DialogUtils.showMessage(activity.activityContext, activity.activityContext.getString(R.string.no_connection_to_server));
            }
        }
    }

    /**
     * Used only for the code -151 dialog. Confirming opens account recovery with the username, the
     * converted birthdate and the device id saved in the response callback. Cancelling just closes
     * the dialog.
     */
    private static class RecoverAccountListener implements DialogUtils.DialogCallback {
        private final ForgotPasswordResponseCallback callback;

        public RecoverAccountListener(ForgotPasswordResponseCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onConfirm() {
            RecoverAccountActivity.start(callback.activity.activityContext, callback.username, callback.birthdate, callback.deviceId);
        }

        @Override
        public void onCancel() {
            // Empty
        }
    }
}
