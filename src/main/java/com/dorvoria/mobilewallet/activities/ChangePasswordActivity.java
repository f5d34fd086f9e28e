/*
 * Changes the account password through a Retrofit call and, for a logged-in user, offers to turn
 * biometrics back on with the new password. The submit button runs validateInputs and then
 * submitPasswordChange, which sends the device id with the old and new passwords. On reply,
 * success opens a dialog, code -114 forces a logout, and other codes or HTTP and network failures
 * are logged to analytics and shown to the user. Choosing to re-enable builds the biometric
 * authenticator and view model; observeBiometricStatus then reacts to their responses, and
 * onLauncherResult retries after the enrollment screen. Each success path ends in
 * finishWithResult, which returns 5017.
 */
package com.dorvoria.mobilewallet.activities;

import androidx.activity.EdgeToEdge;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import binding.ChangePasswordBinding;

import res.R;

import app.wallet.BiometricAuthenticator;
import app.wallet.BiometricViewModel;
import app.wallet.BiometricViewModelFactory;

import com.dorvoria.mobilewallet.network.models.ChangePasswordRequest;
import com.dorvoria.mobilewallet.network.models.ChangePasswordResponse;
import com.dorvoria.mobilewallet.network.models.Response;
import com.dorvoria.mobilewallet.tools.AnalyticsTracker;
import com.dorvoria.mobilewallet.tools.ApiClient;
import com.dorvoria.mobilewallet.tools.BiometricCipherHelper;
import com.dorvoria.mobilewallet.tools.DebugLog;
import com.dorvoria.mobilewallet.tools.DeviceUtils;
import com.dorvoria.mobilewallet.tools.DialogUtils;
import com.dorvoria.mobilewallet.tools.DrawableUtils;
import com.dorvoria.mobilewallet.tools.KeyboardUtils;
import com.dorvoria.mobilewallet.tools.OneTimeValue;
import com.dorvoria.mobilewallet.tools.PreferenceUtils;
import com.dorvoria.mobilewallet.tools.StringUtils;
import com.dorvoria.mobilewallet.tools.Validators;
import com.dorvoria.mobilewallet.tools.WindowInsetsHelper;

import java.util.ArrayList;

import network.api.AuthApi;

import retrofit2.Call;
import retrofit2.Callback;

import retrofit2.Retrofit;

public class ChangePasswordActivity extends IdleLogoutActivity {
    public Activity activity;
    public ChangePasswordBinding binding;

    public Toolbar toolbar;
    public EditText oldPasswordEdit;
    public EditText newPasswordEdit;
    public EditText confirmPasswordEdit;
    public ProgressBar progressBar;
    public AppCompatButton submitButton;
    /**
     * Created in onCreate as non-cancelable. showProgress dereferences it, so no request can start
     * before onCreate has run.
     */
    public ProgressDialog progressDialog;

    // New password to save for biometrics
    public String newPassword;
    // Whether the user changing the password is logged in
    public boolean isLoggedIn;
    // If true, disable fingerprint auth
    public boolean shouldDisableFingerprintAuth;

    // Handles activities triggered for intents (e.g. biometric enrollment)
    public final ActivityResultLauncher<Intent> activityLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onLauncherResult);
    /**
     * These three are created only when the user picks Enable in the re-enable dialog, and stay
     * null until then.
     */
    public BiometricAuthenticator biometricAuth;
    public BiometricViewModelFactory biometricHelper;
    public BiometricViewModel biometricViewModel;

    /**
     * Result 5017 reaches a caller only when the screen was launched by startForLoggedIn.
     * startWithDisableFlag uses startActivity, which delivers no result.
     */
    private void finishWithResult() {
        setResult(5017, new Intent());
        finish();
    }

    /**
     * Leaves without setting a result, so a caller waiting on request code 1016 gets the default
     * canceled result.
     */
    private void closeScreen() {
        KeyboardUtils.hideKeyboard(activity);
        finish();
    }

    // Result Handlers
    private void onLauncherResult(ActivityResult activityResult) {
        // Retries enableBiometrics unless the user backed out of the enrollment screen; then the
        // screen finishes with 5017. The launcher is used only from the observer, which is
        // attached after biometricViewModel is assigned, so the model is not null here.
        if (activityResult.getResultCode() == Activity.RESULT_CANCELED) {
            finishWithResult();
            return;
        }
        biometricViewModel.enableBiometrics();
    }

    // Biometric Status Observer
    private void observeBiometricStatus() {
        // Attached only after enableBiometrics has been called. LiveData still hands its latest
        // value to a newly active observer, so a response posted first is not lost.
        biometricViewModel.getResponses().observe(this, new Observer<OneTimeValue<Response>>() {
            @Override
            public void onChanged(OneTimeValue<Response> responseOneTimeValue) {
                if (responseOneTimeValue == null) {
                    return;
                }

                // A null from take() ends the callback; otherwise the code is read through peek()
                // on the same holder.
                Response response = responseOneTimeValue.take();

                if (response == null) {
                    return;
                }

                int code = responseOneTimeValue.peek().getCode();
                // Code 0 shows a success dialog that ends in 5017. Code 1 starts enrollment or
                // reports that nothing is enrolled. Any other code does nothing here and leaves
                // the screen open.
                if (code == 0) {
                    DialogUtils.showMessageWithCallback(activity, "Successfully updated biometrics.", false, new DialogUtils.DialogCallback() {
                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onConfirm() {
                            finishWithResult();
                        }
                    });
                } else if (code == 1) {
                    // The enroll intent is launched only on API level 30 (R) and later. Older
                    // devices get a message and then finish with 5017.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        activityLauncher.launch(BiometricCipherHelper.createEnrollIntent(15));
                    } else {
                        DialogUtils.showMessageWithCallback(activity, "No biometric is enrolled.", false, new DialogUtils.DialogCallback() {
                            @Override
                            public void onCancel() {
                            }

                            @Override
                            public void onConfirm() {
                                finishWithResult();
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Request code 1016; the caller can receive 5017 from finishWithResult.
     */
    public static void startForLoggedIn(Activity activity, boolean isLoggedIn) {
        Intent intent = new Intent(activity, ChangePasswordActivity.class);
        intent.putExtra("is_logged_in_key", isLoggedIn);
        activity.startActivityForResult(intent, 1016);
    }

    /**
     * Accepts any Context and starts without a result. The extra lets a logged-out flow switch
     * biometrics off after a successful change.
     */
    public static void startWithDisableFlag(Context context, boolean isLoggedIn, boolean shouldDisableFingerprintAuth) {
        Intent intent = new Intent(context, ChangePasswordActivity.class);
        intent.putExtra("is_logged_in_key", isLoggedIn);
        intent.putExtra("should_disable_fingerprint_auth_key", shouldDisableFingerprintAuth);
        context.startActivity(intent);
    }

    // Initialization and Setup Methods
    private void initiateBinding() {
        binding = ChangePasswordBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        toolbar = binding.toolbar;
        oldPasswordEdit = binding.oldPasswordEdit;
        newPasswordEdit = binding.newPasswordEdit;
        confirmPasswordEdit = binding.confirmPasswordEdit;
        progressBar = binding.progressBar;
        submitButton = binding.submitButton;

        WindowInsetsHelper.configureStatusBarForView(this, binding.rootLayout);
        WindowInsetsHelper.configureStatusBarWithButton(this, null, binding.submitButton);

        // Set click listeners
        binding.submitButton.setOnClickListener(v -> {
            // The network call is made only when every field passes.
            if (validateInputs()) {
                submitPasswordChange();
            }
        });
    }

    public void submitPasswordChange() {
        // Without a non-empty device id nothing happens: no dialog, no progress indicator and no
        // request.
        String deviceId = DeviceUtils.getDeviceId(activity);

        if (Validators.isNotEmpty(deviceId)) {
            // Developer options that were enabled manually block the request, and a warning dialog
            // is shown instead.
            if (!isDevOptEnabledManually()) {
                Retrofit retrofit = ApiClient.createDefaultBearerClient(activity);

                // A null client also ends quietly, before the progress dialog is shown.
                if (retrofit != null) {
                    showProgress(true);

                    AuthApi api = retrofit.create(AuthApi.class);

                    String oldPassword = oldPasswordEdit.getText().toString();
                    // Kept in a field because the re-enable dialog's callback later passes it to
                    // BiometricAuthenticator.
                    newPassword = newPasswordEdit.getText().toString();

                    ChangePasswordRequest changePasswordRequest = new ChangePasswordRequest(deviceId, oldPassword, newPassword, false);
                    Call<ChangePasswordResponse> call = api.changePassword(changePasswordRequest);

                    DebugLog.logDebug(call.request().toString());

                    call.enqueue(new Callback<ChangePasswordResponse>() {
                        @Override
                        public void onResponse(Call<ChangePasswordResponse> call, retrofit2.Response<ChangePasswordResponse> response) {
                            // The progress dialog is dismissed first on every reply path.
                            showProgress(false);
                            if (response.isSuccessful()) {
                                ChangePasswordResponse changePasswordResponse = response.body();

                                if (changePasswordResponse != null) {
                                    changePasswordResponse.print();

                                    if (changePasswordResponse.getCode() == 0) {
                                        AnalyticsTracker.logChangePasswordSuccess(mFirebaseAnalytics);

                                        String email = PreferenceUtils.getString(activity, "account_email", "");
                                        String mobile = PreferenceUtils.getString(activity, "account_mobile_number", "");
                                        // Uses a null default. equalsIgnoreCase(null) returns
                                        // false, so a missing username key skips the re-enable
                                        // prompt without throwing.
                                        String usernameKey = PreferenceUtils.getString(activity, "preferences_username_key", null);
                                        if (isLoggedIn && (email.equalsIgnoreCase(usernameKey) || mobile.equalsIgnoreCase(usernameKey))
                                                && StringUtils.isSuccess(canAuthenticate(activity))
                                        ) {
                                            // Biometrics are switched off before asking, so
                                            // choosing Later leaves them disabled.
                                            PreferenceUtils.setBiometricEnabled(getApplicationContext(), false);
                                            DialogUtils.showConfirmDialog(activity, changePasswordResponse.getMessage(),
                                                    activity.getString(R.string.updated_password_msg) + " Do you want to re-enable Biometrics authentication?", false,
                                                    "Enable", "Later", new DialogUtils.DialogCallback() {
                                                        @Override
                                                        public void onCancel() {
                                                            finishWithResult();
                                                        }

                                                        @Override
                                                        public void onConfirm() {
                                                            // The authenticator is given the new password held
                                                            // in the field.
                                                            biometricAuth = new BiometricAuthenticator(activity, ChangePasswordActivity.this, false, newPassword, false);
                                                            biometricHelper = new BiometricViewModelFactory(biometricAuth);
                                                            biometricViewModel = new ViewModelProvider(ChangePasswordActivity.this, biometricHelper).get(BiometricViewModel.class);
                                                            // enableBiometrics runs before the observer is
                                                            // attached; the LiveData behaviour noted in
                                                            // observeBiometricStatus keeps the response from
                                                            // being missed.
                                                            biometricViewModel.enableBiometrics();

                                                            observeBiometricStatus();
                                                        }
                                                    });
                                        } else {
                                            String message = activity.getString(R.string.updated_password_msg);

                                            // If the user is not logged in and fingerprint auth should be disabled,
                                            // then disable biometric auth
                                            if (!isLoggedIn && shouldDisableFingerprintAuth) {
                                                message += "\n\nNote: Biometrics authentication has been disabled.";
                                                PreferenceUtils.setBiometricEnabled(getApplicationContext(), false);
                                            }

                                            DialogUtils.showDialogWithButton(activity, changePasswordResponse.getMessage(), message, false, activity.getString(android.R.string.ok), new DialogUtils.DialogCallback() {
                                                @Override
                                                public void onCancel() {

                                                }

                                                @Override
                                                public void onConfirm() {
                                                    finishWithResult();
                                                }
                                            });
                                        }
                                    } else if (changePasswordResponse.getCode() == -114 && activity instanceof IdleLogoutActivity) {
                                        ((IdleLogoutActivity) activity).forceLogout(changePasswordResponse.getMessage());
                                    } else {
                                        // Any other code is logged with the code and message
                                        // joined by a space, so code 3 with message 'Wrong' is
                                        // recorded as '3 Wrong'. The server message is also shown
                                        // to the user.
                                        AnalyticsTracker.logChangePasswordError(mFirebaseAnalytics, changePasswordResponse.getMessage(),
                                                changePasswordResponse.getCode() + " " + changePasswordResponse.getMessage(), "web_service");
                                        DialogUtils.showMessage(activity, changePasswordResponse.getMessage());
                                    }
                                } else {
                                    // A successful HTTP reply with no body is logged and reported
                                    // as an unexpected error.
                                    AnalyticsTracker.logChangePasswordError(mFirebaseAnalytics, activity.getString(R.string.unexpected_err_msg),
                                            "<no message returned in web service>", "web_service");
                                    DialogUtils.showMessage(activity, activity.getString(R.string.unexpected_err_msg));
                                }
                            } else {
                                // checkIfServerError only picks the analytics text and category.
                                // In both cases the user-facing dialog comes from
                                // showUnsuccessfulResponse.
                                if (checkIfServerError(response.code())) {
                                    AnalyticsTracker.logChangePasswordError(mFirebaseAnalytics, activity.getString(R.string.error) + " " + activity.getString(R.string.error_server),
                                            response.code() + " " + response.message(),
                                            "server");
                                } else {
                                    AnalyticsTracker.logChangePasswordError(mFirebaseAnalytics, activity.getString(R.string.error_network), response.code() + " " + response.message(),
                                            "network");
                                }

                                showUnsuccessfulResponse(response.code(), activity);
                            }
                        }

                        @Override
                        public void onFailure(Call<ChangePasswordResponse> call, Throwable t) {
                            // Transport failures, such as no connection or a timeout, also clear
                            // the progress dialog first.
                            showProgress(false);
                            AnalyticsTracker.logChangePasswordError(mFirebaseAnalytics, t.getLocalizedMessage(), t.getLocalizedMessage(), "network");
                            DialogUtils.showMessage(activity, activity.getString(R.string.failed_response_msg));
                        }
                    });
                }
            } else {
                DialogUtils.showMessage(activity, activity.getString(R.string.devel_opt_handset_warn));
            }
        }
    }

    public void showProgress(boolean showProgress) {
        if (showProgress) {
            progressDialog.show();
        } else {
            progressDialog.dismiss();
        }
    }

    /**
     * Checks the old, new and confirm fields in that order and shows at most one dialog. Each
     * later dialog is guarded by isFormValid, which the first failing check clears. With the old
     * and new fields both empty, only the old-password dialog appears.
     */
    public boolean validateInputs() {
        boolean isFormValid = true;

        if (!Validators.isNotEmpty(oldPasswordEdit.getText().toString())) {
            isFormValid = false;

            KeyboardUtils.focusAndShowKeyboard(activity, oldPasswordEdit);

            new AlertDialog.Builder(this)
                    .setMessage(R.string.empty_old_password_msg)
                    .setPositiveButton(android.R.string.ok, null)
                    .create()
                    .show();
        }

        if (!Validators.isNotEmpty(newPasswordEdit.getText().toString())) {
            if (isFormValid) {
                isFormValid = false;

                newPasswordEdit.requestFocus();

                new AlertDialog.Builder(activity)
                        .setMessage(R.string.empty_new_password_msg)
                        .setPositiveButton(android.R.string.ok, null)
                        .create()
                        .show();
            }
        } else {
            //add password rule validation - not to use word "password" in the password.
            String password = newPasswordEdit.getText().toString();

            // The check ignores case, so 'MyPassWord1' is rejected. The rule checks below still
            // run, but their dialog is skipped because isFormValid is already false.
            if (password.toLowerCase().contains("password")) {
                if (isFormValid) {
                    isFormValid = false;

                    newPasswordEdit.requestFocus();

                    new AlertDialog.Builder(activity)
                            .setMessage(activity.getString(R.string.wrong_password_hint))
                            .setPositiveButton(android.R.string.ok, null)
                            .create()
                            .show();
                }
            }

            // Validate new password
            ArrayList<String> passwordErrors = Validators.validatePassword(activity, newPasswordEdit.getText().toString());

            if (passwordErrors.size() > 0) {
                if (isFormValid) {
                    isFormValid = false;

                    newPasswordEdit.requestFocus();

                    // Each string returned by validatePassword becomes one line of the dialog,
                    // under the invalid-password header.
                    StringBuilder passwordErrorsMessage = new StringBuilder(activity.getString(R.string.invalid_password_msg) + "\n\n");

                    for (String err : passwordErrors) {
                        passwordErrorsMessage.append(err);
                        passwordErrorsMessage.append("\n");
                    }

                    new AlertDialog.Builder(activity)
                            .setMessage(passwordErrorsMessage.toString())
                            .setPositiveButton(android.R.string.ok, null)
                            .create()
                            .show();
                }
            }
        }

        // Confirm new password
        if (!Validators.isNotEmpty(confirmPasswordEdit.getText().toString())) {
            // The confirm checks do not clear isFormValid; an empty or mismatched confirm field
            // still reaches the final return false.
            if (isFormValid) {
                KeyboardUtils.focusAndShowKeyboard(activity, confirmPasswordEdit);
                new AlertDialog.Builder(this)
                        .setMessage(R.string.empty_password_msg)
                        .setPositiveButton(android.R.string.ok, null)
                        .create()
                        .show();
            }
        } else if (!newPasswordEdit.getText().toString().trim().equals(confirmPasswordEdit.getText().toString().trim())) {
            // The match trims both fields, so ' abc ' and 'abc' count as equal.
            if (isFormValid) {
                KeyboardUtils.focusAndShowKeyboard(activity, confirmPasswordEdit);
                new AlertDialog.Builder(this)
                        .setMessage(R.string.wrong_password_msg)
                        .setPositiveButton(android.R.string.ok, null)
                        .create().show();
            }
        } else if (isFormValid) {
            // Valid inputs: confirm new password same as new password
            return true;
        }

        return false;
    }

    @Override
    public void onBackPressed() {
        closeScreen();
    }

    @Override
    public boolean onSupportNavigateUp() {
        closeScreen();
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);

        activity = this;

        // Initialize Data Binding
        initiateBinding();

        AnalyticsTracker.logChangePasswordStart(mFirebaseAnalytics);

        // Set up Toolbar
        Drawable drawable = DrawableUtils.loadTintedDrawable(activity, R.drawable.ic_cancel_vector, R.color.white);
        toolbar.setNavigationIcon(drawable);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(null);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Not cancelable, so the user cannot dismiss it while the request runs; onResponse and
        // onFailure dismiss it instead.
        progressDialog = new ProgressDialog(activity, R.style.themeProgressDialog);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(activity.getString(R.string.processing_txt));

        // Check bundle if changing password is for logged in user
        Intent intent = getIntent();
        // Both flags default to false when their extras are absent.
        isLoggedIn = intent.getBooleanExtra("is_logged_in_key", false);
        shouldDisableFingerprintAuth = intent.getBooleanExtra("should_disable_fingerprint_auth_key", false);
        if (!isLoggedIn) {
            // removeTimer is called only in the logged-out flow.
            removeTimer();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The screen name is reported on every resume, not only on creation.
        AnalyticsTracker.setCurrentScreen(mFirebaseAnalytics, this, "Change Password");
    }
}
