/*
 * Runs the step that ties this device to an account by means of an emailed one-time code. onCreate
 * reads the username, email, password and fingerprint flag that launch passed in, then calls
 * sendRegisterOtp(true), which asks the server to email a code and stores the returned OTP
 * reference number in preferences. The footer lets the user ask for another code through
 * resendOtp, and the action button checks the typed code before registerDevice sends it along with
 * that stored reference number and the device ID. A 401 from the first send goes through
 * verifyDeveloperOptions to re-authenticate and send again, and a successful registration opens
 * RegisterDeviceSuccessActivity. All three network calls share one progress dialog, shown before
 * each request and dismissed in every callback.
 */
package com.dorvoria.mobilewallet.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import network.api.ClientOtpApi;
import network.api.DeviceRegistrationApi;
import app.ui.AppConfig;
import app.binding.ToolbarScreenBinding;
import app.res.Color2;
import app.res.Drawable2;
import app.res.ResourceIds;
import app.res.StringResourceIds;

import com.dorvoria.mobilewallet.customui.ClearFocusEditText;
import com.dorvoria.mobilewallet.network.models.RegisterDeviceIDRequest;
import com.dorvoria.mobilewallet.network.models.RegisterDeviceIDResponse;
import com.dorvoria.mobilewallet.network.models.ResendEmailOTPRequest;
import com.dorvoria.mobilewallet.network.models.ResendEmailOTPResponse;
import com.dorvoria.mobilewallet.network.models.SendRegisterDeviceCodeRequest;
import com.dorvoria.mobilewallet.network.models.SendRegisterDeviceCodeResponse;
import com.dorvoria.mobilewallet.tools.AnalyticsTracker;
import com.dorvoria.mobilewallet.tools.ApiClient;
import com.dorvoria.mobilewallet.tools.AuthTokenManager;
import com.dorvoria.mobilewallet.tools.DebugLog;
import com.dorvoria.mobilewallet.tools.DeviceUtils;
import com.dorvoria.mobilewallet.tools.DialogUtils;
import com.dorvoria.mobilewallet.tools.DrawableUtils;
import com.dorvoria.mobilewallet.tools.KeyboardUtils;
import com.dorvoria.mobilewallet.tools.PreferenceUtils;
import com.dorvoria.mobilewallet.tools.ToastUtils;
import com.dorvoria.mobilewallet.tools.Validators;
import com.dorvoria.mobilewallet.tools.WindowInsetsHelper;

import androidx.activity.EdgeToEdge;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class RegisterDeviceActivity extends BaseActivity {

    /**
     * Copied from the launch extras in onCreate. The email and password feed the OTP requests,
     * while the username and fingerprint flag are only passed on to the success screen.
     */
    public String mUsername;
    public String mEmailAddress;
    public String mPassword;
    public boolean mFingerprintUsed;

    /**
     * Created once in onCreate as non-cancelable, so the user cannot dismiss it while a request is
     * running. Each call shows it, and every response and failure callback dismisses it.
     */
    public ProgressDialog mProgressDialog;

    public TextView subtitle;
    public TextView footer;
    public ClearFocusEditText otpEditText;
    public LinearLayout layout;

    /**
     * Set to this in onCreate and used as the Context for dialogs, preferences, strings and API
     * clients, including inside the anonymous callbacks.
     */
    public Activity activity;
    public Toolbar toolbar;

    public ToolbarScreenBinding binding;

    /**
     * The extra keys written here must match the ones read in onCreate. The password travels in
     * the Intent so that sendRegisterOtp can include it in its request.
     */
    public static void launch(Activity activity, String username, String email, String password, boolean isFingerprintUsed) {
        Intent intent = new Intent(activity, RegisterDeviceActivity.class);
        intent.putExtra("username_key", username);
        intent.putExtra("email_key", email);
        intent.putExtra("password_key", password);
        intent.putExtra("is_fingerprint_used_key", isFingerprintUsed);
        activity.startActivity(intent);
    }

    /**
     * Inflates the shared toolbar layout and wires the two click handlers. The handlers read
     * activity only when clicked, and by then onCreate has set it.
     */
    private void initiateBinding() {
        binding = ToolbarScreenBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        footer = binding.footerView;
        otpEditText = binding.searchInput;
        subtitle = binding.subtitleView;
        toolbar = binding.toolbar;
        layout = binding.contentLayout;

        WindowInsetsHelper.configureStatusBarForView(this, binding.appBar);
        WindowInsetsHelper.configureStatusBarWithButton(this, null, binding.actionButton);

        footer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resending asks for confirmation first. Passing false makes resendOtp show the
                // sent toast, unlike the silent first send.
                AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                        .setMessage(StringResourceIds.resendDialogMessage)
                        .setPositiveButton(StringResourceIds.resendDialogPositive, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                resendOtp(false);
                            }
                        }).setNegativeButton(StringResourceIds.resendDialogNegative, null);
                builder.create().show();
            }
        });

        binding.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty input and short input get different messages. For example, 12345 has
                // length 5 and shows the incomplete message, while any code of six or more
                // characters goes on to registerDevice.
                if (otpEditText.getText().toString().isEmpty()) {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
                    alertDialogBuilder.setMessage(StringResourceIds.otpRequiredMessage);
                    alertDialogBuilder.setPositiveButton(android.R.string.ok, null);
                    alertDialogBuilder.create().show();
                } else {
                    if (otpEditText.getText().length() < 6) {
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
                        alertDialogBuilder.setMessage(StringResourceIds.otpIncompleteMessage);
                        alertDialogBuilder.setPositiveButton(android.R.string.ok, null);
                        alertDialogBuilder.create().show();
                    } else {
                        registerDevice();
                    }
                }
            }
        });
    }

    /**
     * Re-authenticates through AuthTokenManager and, on success, repeats the code request quietly
     * with onInitialise true. It is reached from sendRegisterOtp on an HTTP 401 and does nothing
     * when isDevOptEnabledManually is true.
     */
    private void verifyDeveloperOptions(final Activity activity) {
        if (!isDevOptEnabledManually()) {
            AuthTokenManager.authenticate(activity, new AuthTokenManager.AuthCallback() {
                @Override
                public void onSuccess() {
                    sendRegisterOtp(true);
                }
            });
        }
    }

    /**
     * Asks the server to email a new code, sending the email address with the reference number
     * saved by the last successful send or resend, or an empty string if none was saved. Nothing
     * happens, not even a message, when isDevOptEnabledManually is true or createAuthClient
     * returns null.
     */
    public final void resendOtp(final boolean onInitialise) {
        if (!isDevOptEnabledManually()) {
            Retrofit authRetrofit = ApiClient.createAuthClient(activity);
            if (authRetrofit != null) {
                DebugLog.logKeyValue("[WS CALL]:Register Device", "client/resend-email-otp");

                mProgressDialog.show();
                ClientOtpApi intRetrofitService = authRetrofit.create(ClientOtpApi.class);

                String otpReferenceNo = PreferenceUtils.getString(activity, "otp_reference_number", "");
                final ResendEmailOTPRequest request = new ResendEmailOTPRequest(activity, mEmailAddress, otpReferenceNo);
                Call<ResendEmailOTPResponse> call = intRetrofitService.resendEmailOtp(request);

                call.enqueue(new Callback<ResendEmailOTPResponse>() {

                    @Override
                    public void onResponse(Call<ResendEmailOTPResponse> call, Response<ResendEmailOTPResponse> response) {
                        mProgressDialog.dismiss();
                        if (response.isSuccessful()) {
                            ResendEmailOTPResponse resendEmailOTPResponse = response.body();
                            if (resendEmailOTPResponse != null) {
                                // A response code of 0 means the server accepted the request. The
                                // new reference number then replaces the stored one so that
                                // registerDevice sends the matching value; any other code shows
                                // the server's message.
                                if (resendEmailOTPResponse.getCode() == 0) {
                                    if (!onInitialise) {
                                        ToastUtils.makeText(activity, activity.getString(StringResourceIds.otpSentMessage), Toast.LENGTH_SHORT).show();
                                    }

                                    PreferenceUtils.putString(activity,
                                            "otp_reference_number",
                                            resendEmailOTPResponse.getOtpRefNo());
                                } else {
                                    DialogUtils.showError(activity, resendEmailOTPResponse.getMessage());
                                }
                            } else {
                                DialogUtils.showError(activity,
                                        activity.getString(StringResourceIds.emptyResponseMessage));
                            }
                        } else {
                            showUnsuccessfulResponse(response.code(), activity);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResendEmailOTPResponse> call, Throwable t) {
                        mProgressDialog.dismiss();
                        DialogUtils.showError(activity,
                                activity.getString(StringResourceIds.requestFailedMessage));
                    }
                });
            }
        }
    }

    /**
     * Requests the first code by sending the email and password. onCreate calls it with
     * onInitialise true, so no toast appears while the screen is opening. Like resendOtp, it stops
     * silently when isDevOptEnabledManually is true or no auth client is available.
     */
    public final void sendRegisterOtp(final boolean onInitialise) {
        if (!isDevOptEnabledManually()) {
            Retrofit authRetrofit = ApiClient.createAuthClient(activity);
            if (authRetrofit != null) {
                DebugLog.logKeyValue("[WS CALL]:Register Device", "send-register-device-otp");

                mProgressDialog.show();
                DeviceRegistrationApi intRetrofitService = authRetrofit.create(DeviceRegistrationApi.class);

                final SendRegisterDeviceCodeRequest request = new SendRegisterDeviceCodeRequest(
                        mEmailAddress, mPassword);
                Call<SendRegisterDeviceCodeResponse> call = intRetrofitService.sendRegisterDeviceOtp(request);

                call.enqueue(new Callback<SendRegisterDeviceCodeResponse>() {

                    @Override
                    public void onResponse(Call<SendRegisterDeviceCodeResponse> call, Response<SendRegisterDeviceCodeResponse> response) {
                        mProgressDialog.dismiss();
                        DebugLog.logKeyValue("registerDeviceResponse", String.valueOf(response.code()));
                        DebugLog.logDebug(request.toString());

                        if (response.isSuccessful()) {
                            SendRegisterDeviceCodeResponse resendEmailOTPResponse = response.body();
                            DebugLog.logKeyValue("sendRegisterDeviceCodeResponse", resendEmailOTPResponse.getCode().toString());
                            resendEmailOTPResponse.print();

                            // Storing the returned reference number here is what lets a later
                            // resendOtp or registerDevice refer to this code.
                            if (resendEmailOTPResponse.getCode() == 0) {
                                PreferenceUtils.putString(activity,
                                        "otp_reference_number",
                                        resendEmailOTPResponse.getOtpRefNo());

                                if (!onInitialise) {
                                    ToastUtils.makeText(activity, activity.getString(StringResourceIds.otpSentMessage), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                DialogUtils.showError(activity, resendEmailOTPResponse.getMessage());
                            }
                        } else {
                            // Only the unauthorized status takes the retry path, which
                            // re-authenticates and then calls this method again with onInitialise
                            // true. Other failing statuses go to showUnsuccessfulResponse.
                            if (response.code() == AppConfig.httpUnauthorizedCode) {
                                // Authenticate again, then request a new OTP
                                verifyDeveloperOptions(activity);
                            } else {
                                showUnsuccessfulResponse(response.code(), activity);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<SendRegisterDeviceCodeResponse> call, Throwable t) {
                        mProgressDialog.dismiss();
                        DialogUtils.showError(activity,
                                activity.getString(StringResourceIds.requestFailedMessage));
                    }
                });
            }
        }
    }

    /**
     * Sends the typed code together with the email, the stored reference number, the device ID and
     * the device info. An empty device ID ends the method with no request and no message. Unlike
     * the two send methods, enabled developer options here show an error dialog instead of doing
     * nothing.
     */
    public final void registerDevice() {
        String deviceId = DeviceUtils.getDeviceId(activity);

        if (Validators.isNotEmpty(deviceId)) {
            if (!isDevOptEnabledManually()) {
                Retrofit authRetrofit = ApiClient.createAuthClient(activity);
                if (authRetrofit != null) {
                    DebugLog.logKeyValue("[WS CALL]:Register Device", "register-device");

                    mProgressDialog.show();
                    DeviceRegistrationApi intRetrofitService = authRetrofit.create(DeviceRegistrationApi.class);

                    // The empty default means a request made before any successful send carries an
                    // empty reference number.
                    String otpReferenceNo = PreferenceUtils.getString(activity, "otp_reference_number", "");
                    final RegisterDeviceIDRequest request = new RegisterDeviceIDRequest(
                            mEmailAddress,
                            otpEditText.getText().toString(),
                            deviceId,
                            otpReferenceNo,
                            DeviceUtils.getDeviceInfo(activity));
                    Call<RegisterDeviceIDResponse> call = intRetrofitService.registerDevice(request);

                    call.enqueue(new Callback<RegisterDeviceIDResponse>() {

                        @Override
                        public void onResponse(Call<RegisterDeviceIDResponse> call, Response<RegisterDeviceIDResponse> response) {
                            mProgressDialog.dismiss();
                            DebugLog.logDebug(request.toString());

                            if (response.isSuccessful()) {
                                RegisterDeviceIDResponse registerDeviceIDResponse = response.body();

                                if (registerDeviceIDResponse != null) {
                                    registerDeviceIDResponse.print();

                                    // On a response code of 0, the stored fingerprint-login-shown
                                    // flag is reset to false before the success screen opens. This
                                    // screen is not finished here, so it stays on the back stack.
                                    if (registerDeviceIDResponse.getCode() == 0) {
                                        PreferenceUtils.putBoolean(activity, "preferences_enable_fingerprint_login_already_shown", false);

                                        RegisterDeviceSuccessActivity.launch(activity, mUsername, mFingerprintUsed);
                                    } else {
                                        DialogUtils.showError(activity, registerDeviceIDResponse.getMessage());
                                    }
                                } else {
                                    DialogUtils.showError(activity,
                                            activity.getString(StringResourceIds.emptyResponseMessage));
                                }
                            } else {
                                showUnsuccessfulResponse(response.code(), activity);
                            }
                        }

                        @Override
                        public void onFailure(Call<RegisterDeviceIDResponse> call, Throwable t) {
                            mProgressDialog.dismiss();
                            DialogUtils.showError(activity,
                                    activity.getString(StringResourceIds.requestFailedMessage));
                        }
                    });
                }
            } else {
                DialogUtils.showError(activity,
                        activity.getString(StringResourceIds.developerOptionsEnabledMessage));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // EdgeToEdge.enable runs before super.onCreate and before any layout is set.
        EdgeToEdge.enable(this);

        super.onCreate(savedInstanceState);

        // activity must be assigned before anything below uses it, including setImeOptionDone, the
        // progress dialog and the string lookups.
        activity = this;

        initiateBinding();

        Drawable drawable = DrawableUtils.getTintedDrawable(this, Drawable2.backIcon, Color2.iconTint);
        toolbar.setNavigationIcon(drawable);

        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(null);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        otpEditText.setImeOptionDone(activity);
        otpEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Hide the keyboard once the full code has been entered
                if (s.toString().length() == 6) {
                    // Moving focus to the container layout takes it away from the field before the
                    // keyboard is hidden.
                    layout.requestFocus();
                    KeyboardUtils.hideKeyboard(activity);
                }
            }
        });

        // The dialog and the extras must both be ready before sendRegisterOtp(true) at the end of
        // onCreate, because that call shows the dialog and builds its request from mEmailAddress
        // and mPassword.
        mProgressDialog = new ProgressDialog(activity, ResourceIds.progressDialogTheme);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage(activity.getString(StringResourceIds.loadingMessage));

        Intent intent = getIntent();
        mUsername = intent.getStringExtra("username_key");
        mEmailAddress = intent.getStringExtra("email_key");
        mPassword = intent.getStringExtra("password_key");
        mFingerprintUsed = intent.getBooleanExtra("is_fingerprint_used_key", false);

        SpannableStringBuilder ssb;
        // The subtitle is the prompt, a space, the email and a colon, and the bold span starts
        // after the space and ends before the colon. For example, a prompt of length 10 and an
        // email of length 9 give a span from 11 to 20, covering exactly the email. mEmailAddress
        // must be non-null here because its length is read.
        ssb = new SpannableStringBuilder(String.format("%s %s:",
                activity.getString(StringResourceIds.otpEmailPrompt), mEmailAddress));
        ssb.setSpan(new StyleSpan(Typeface.BOLD), activity.getString(StringResourceIds.otpEmailPrompt).length() + 1,
                activity.getString(StringResourceIds.otpEmailPrompt).length() + mEmailAddress.length() + 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        subtitle.setText(ssb);

        // Requests the first code as soon as the screen is built; onInitialise true suppresses the
        // sent toast.
        sendRegisterOtp(true);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reports the screen name each time the screen returns to the foreground, using the
        // mFirebaseAnalytics field from the superclass.
        AnalyticsTracker.setCurrentScreen(mFirebaseAnalytics, this, "Register Device");
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
