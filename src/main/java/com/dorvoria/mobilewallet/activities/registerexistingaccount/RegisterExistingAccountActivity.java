/*
 * Collects first, middle and last name, e-mail and birthday to register an existing account, and
 * prefills them from stored preferences. Submit runs isFormValid(), which trims the fields, flags
 * empty ones and writes every value back to preferences. If validation passes, an empty stored
 * auth token sends the flow through AuthTokenManager first; otherwise it goes straight to the
 * app-version request. An up-to-date version reply launches RecoverAccountRecordVideoActivity
 * through resultLauncher, with the form values as extras. handleRegistrationResult then closes
 * this screen and moves on to the privacy and consent screen only on RESULT_OK.
 */
package com.dorvoria.mobilewallet.activities.registerexistingaccount;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.drawable.DrawableCompat;

import app.binding.RegisterAccountBinding;
import app.res.Attr;
import app.res.Drawable2;
import app.res.ResourceIds;
import app.res.StringResourceIds;
import app.ui.AppConfig;

import com.dorvoria.mobilewallet.activities.IdleLogoutActivity;
import com.dorvoria.mobilewallet.activities.forgotpassword.RecoverAccountRecordVideoActivity;
import com.dorvoria.mobilewallet.activities.signup.PrivacyAndConsentDeclarationActivity;
import com.dorvoria.mobilewallet.network.models.GetAppVersionResponse;
import com.dorvoria.mobilewallet.tools.AnalyticsTracker;
import com.dorvoria.mobilewallet.tools.ApiClient;
import com.dorvoria.mobilewallet.tools.AuthTokenManager;
import com.dorvoria.mobilewallet.tools.DateUtils;
import com.dorvoria.mobilewallet.tools.DebugLog;
import com.dorvoria.mobilewallet.tools.DeviceUtils;
import com.dorvoria.mobilewallet.tools.DialogUtils;
import com.dorvoria.mobilewallet.tools.KeyboardUtils;
import com.dorvoria.mobilewallet.tools.PreferenceUtils;
import com.dorvoria.mobilewallet.tools.StringUtils;
import com.dorvoria.mobilewallet.tools.Validators;
import com.dorvoria.mobilewallet.tools.WindowInsetsHelper;

import com.dorvoria.mobilewallet.customui.PermanentTitleDatePickerDialog;

import startup.AppInitializer;

import network.api.AppVersionApi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import java.util.Calendar;

import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;

public class RegisterExistingAccountActivity extends IdleLogoutActivity {
    public RegisterAccountBinding binding;

    /**
     * Bound in initViews, so they are null until onCreate has run it.
     */
    public EditText firstNameField, middleNameField, lastNameField, birthdayField, emailField;
    public Toolbar toolbar;

    public DatePickerDialog.OnDateSetListener dateSetListener;
    /**
     * Shared between the date listener and the picker. Each pick is written into it, so the next
     * picker opens on the last chosen date; before any pick it holds the time of onCreate.
     */
    public Calendar calendar;
    public DatePickerDialog datePickerDialog;
    /**
     * Captured once in onCreate from the current time. It caps the picker, so no date later than
     * the moment the screen was created can be chosen.
     */
    public long maxDateMillis;
    public Activity activity;
    public ProgressDialog progressDialog;
    /**
     * Registered as a field initializer, so registration happens while the activity is
     * constructed. AndroidX requires registerForActivityResult to be called before the activity
     * reaches STARTED and throws on a later call.
     */
    public final ActivityResultLauncher<Intent> resultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            this::handleRegistrationResult
    );

    /**
     * CLEAR_TOP clears any activities above an existing instance of this screen in the task.
     */
    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, RegisterExistingAccountActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppInitializer.initialize(this);
        super.onCreate(savedInstanceState);
        activity = this;

        initViews();

        // Plays the open animation, with Attr.hold for the screen underneath. closeWithTransition
        // plays the matching close animation.
        overridePendingTransition(Attr.openEnter, Attr.hold);

        Drawable drawable = DrawableCompat.wrap(
                activity.getResources().getDrawable(Drawable2.backNavigationIcon));
        toolbar.setNavigationIcon(drawable);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(null);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // UI WIDGETS
        progressDialog = new ProgressDialog(activity, ResourceIds.progressDialogTheme);
        // Not cancelable, so back cannot dismiss it while the version request runs. It is
        // dismissed instead at the start of both network callbacks.
        progressDialog.setCancelable(false);
        progressDialog.setMessage(activity.getString(StringResourceIds.loadingMessage));


        // INITIALIZE FORM VALUES
        String firstNameStr = PreferenceUtils.getString(
                activity, "first_name_ws_value", "");
        String middleNameStr = PreferenceUtils.getString(
                activity, "middle_name_ws_value", "");
        String lastNameStr = PreferenceUtils.getString(
                activity, "last_name_ws_value", "");
        String birthDateStr = PreferenceUtils.getString(
                activity, "birthday", "");
        String emailStr = PreferenceUtils.getString(
                activity, "unverified_email_ws_value", "");

        firstNameField.setText(firstNameStr);
        middleNameField.setText(middleNameStr);
        lastNameField.setText(lastNameStr);
        birthdayField.setText(birthDateStr);
        emailField.setText(emailStr);

        // The birthday field gets no watcher: only the picker fills it, and isFormValid never puts
        // an inline error on it.
        clearErrorOnType(firstNameField);
        clearErrorOnType(middleNameField);
        clearErrorOnType(lastNameField);
        clearErrorOnType(emailField);


        // The calendar starts at now, not at the prefilled birthday text, so until a date is
        // picked the picker opens on today.
        calendar = Calendar.getInstance();
        maxDateMillis = calendar.getTimeInMillis();
        // DatePicker months are zero-based like Calendar's, so month passes through unchanged. A
        // pick of 7 May 1990 arrives as (1990, 4, 7), and the field shows "05/07/1990".
        dateSetListener = (view, year, month, dayOfMonth) -> {
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

            birthdayField.setText(DateUtils.formatDate(calendar.getTime(), "MM/dd/yyyy"));
        };
    }

    /**
     * Removes a field's error once it holds any text. Emptying the field again does not bring the
     * error back; only isFormValid sets it.
     */
    private void clearErrorOnType(EditText edittext) {
        edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(!s.toString().isEmpty())
                    edittext.setError(null);
            }

            @Override
            public void afterTextChanged(Editable s) { }
        });
    }

    /**
     * finish() comes first and the close animation is applied right after it, so the animation
     * applies to this finishing activity.
     */
    private void closeWithTransition(){
        finish();
        overridePendingTransition(Attr.hold, Attr.closeExit);
    }

    @Override
    public void onBackPressed() {
        closeWithTransition();
    }

    private void initViews() {
        binding = RegisterAccountBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        toolbar = binding.toolbar;
        firstNameField = binding.firstNameInput;
        middleNameField = binding.middleNameInput;
        lastNameField = binding.lastNameInput;
        birthdayField = binding.birthdayInput;
        emailField = binding.emailInput;

        WindowInsetsHelper.configureStatusBarForView(this, binding.statusBarContainer);
        WindowInsetsHelper.configureStatusBarWithButton(this, null, binding.submitButton);

        // The stored token, not the form, picks the route. With no token the user is authenticated
        // first, and the version check is reached only from that success callback.
        binding.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(isFormValid()){
                    String token = PreferenceUtils.getString(
                            activity,
                            "pref_authentication_token", "");

                    if(StringUtils.isEmpty(token)) {
                        verifyDevOptions(activity);
                    } else {
                        requestAppVersionCheck();
                    }
                }
            }
        });

        binding.birthdayInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBirthdayPicker();
            }
        });
    }

    /**
     * RESULT_OK closes this screen, stores the device id under "device_id" and opens the privacy
     * and consent screen. RESULT_CANCELED only closes the screen, and any other code leaves it
     * open.
     */
    private void handleRegistrationResult(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK) {
            finish();
            DebugLog.logKeyValue("IMEI", DeviceUtils.getDeviceId(activity));

            PreferenceUtils.putString(activity, "device_id", DeviceUtils.getDeviceId(activity));
            PrivacyAndConsentDeclarationActivity.launch(activity);

        } else if (result.getResultCode() == RESULT_CANCELED) {
            finish();
        }
    }

    /**
     * Checks first name, middle name, last name, e-mail and birthday, in that order. Every empty
     * name field gets an inline required error, but only the first failure gets focus and a
     * dialog, because the later branches test validationSuccess. Example: first name filled,
     * middle and last empty gives both an error, shows only the middle-name dialog and returns
     * false.
     */
    private boolean isFormValid(){
        boolean validationSuccess = true;

        // Trimming writes the cleaned text back into the field, and setSelection puts the cursor
        // back at the end after setText. A value made only of spaces becomes empty and fails the
        // check.
        firstNameField.setText(firstNameField.getText().toString().trim());
        firstNameField.setSelection(firstNameField.getText().length());
        if (!Validators.isNotEmpty(firstNameField.getText().toString())) {
            firstNameField.setError(activity.getString(StringResourceIds.errorFieldRequired));
            firstNameField.requestFocus();

            String message = getString(StringResourceIds.errorEmptyFirstName);
            AlertDialog dialog = new AlertDialog.Builder(activity)
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok, null)
                    .create();

            dialog.show();
            validationSuccess = false;
        }

        middleNameField.setText(middleNameField.getText().toString().trim());
        middleNameField.setSelection(middleNameField.getText().length());
        if (!Validators.isNotEmpty(middleNameField.getText().toString())) {
            middleNameField.setError(activity.getString(StringResourceIds.errorFieldRequired));

            if(validationSuccess) {
                middleNameField.requestFocus();
                String message = getString(StringResourceIds.errorEmptyMiddleName);
                AlertDialog dialog = new AlertDialog.Builder(activity)
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok, null)
                        .create();

                dialog.show();
                validationSuccess = false;
            }
        }

        lastNameField.setText(lastNameField.getText().toString().trim());
        lastNameField.setSelection(lastNameField.getText().length());
        if (!Validators.isNotEmpty(lastNameField.getText().toString())) {
            lastNameField.setError(activity.getString(StringResourceIds.errorFieldRequired));

            if(validationSuccess) {
                lastNameField.requestFocus();

                String message = getString(StringResourceIds.errorEmptyLastName);
                AlertDialog dialog = new AlertDialog.Builder(activity)
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok, null)
                        .create();

                dialog.show();

                validationSuccess = false;
            }
        }

        emailField.setText(emailField.getText().toString().trim());
        emailField.setSelection(emailField.getText().length());
        // E-mail gets no inline error, only the dialog, and only when it is the first failure.
        if (!Validators.isNotEmpty(emailField.getText().toString())) {

            if(validationSuccess) {
                String message = activity.getString(StringResourceIds.errorEmptyEmail);
                AlertDialog dialog = new AlertDialog.Builder(activity)
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok, null)
                        .create();

                dialog.show();

                validationSuccess = false;
            }
        }

        if (!Validators.isNotEmpty(birthdayField.getText().toString())) {
            if(validationSuccess) {
                birthdayField.requestFocus();

                String message = getString(StringResourceIds.errorEmptyBirthday);
                AlertDialog dialog = new AlertDialog.Builder(activity)
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok, null)
                        .create();

                dialog.show();

                validationSuccess = false;
            }
        }

        // Runs whether validation passed or not, so a partly filled form is still stored and comes
        // back on the next visit.
        saveFormValues();

        return validationSuccess;
    }

    /**
     * Does nothing when isDevOptEnabledManually() is true. Otherwise it authenticates and repeats
     * the version check only on success.
     */
    public void verifyDevOptions(Activity activity) {
        if(!isDevOptEnabledManually()) {
            AuthTokenManager.authenticate(activity, new AuthTokenManager.AuthCallback() {
                @Override
                public void onSuccess() {
                    requestAppVersionCheck();
                }
            });
        }
    }

    public final void requestAppVersionCheck(){
        // Tests the same condition again because both the submit button and the auth callback
        // reach this method.
        if(!isDevOptEnabledManually()) {
            fetchAppVersion();
        }
    }

    private void fetchAppVersion(){
        // A null client ends the method with no dialog and no request. The progress dialog is
        // shown before enqueue and dismissed first in each callback, so it never outlives the
        // request.
        Retrofit retrofitClient = ApiClient.createLongAuthClient(activity);

        if (retrofitClient != null) {
            DebugLog.logKeyValue("[WS CALL]:Register Existing Account", "get-app-version");
            progressDialog.show();
            Call<GetAppVersionResponse> call = retrofitClient.create(AppVersionApi.class).getAppVersion();
            call.enqueue(new Callback<GetAppVersionResponse>() {
                @Override
                public void onResponse(Call<GetAppVersionResponse> call, Response<GetAppVersionResponse> response) {
                    progressDialog.dismiss();

                    boolean upToDate = false;

                    // On an HTTP success, a body with code 0 leads to the version comparison, any
                    // other code shows the server's message, and a missing body shows the HTTP
                    // status message.
                    if (response.isSuccessful()) {
                        GetAppVersionResponse getAppVersionResponse = response.body();
                        if(getAppVersionResponse != null){
                            getAppVersionResponse.print();

                            if(getAppVersionResponse.getCode() == 0) {

                                // Only version_huawei is compared. appIsUpToDate decides between
                                // moving on to the recording screen and showing the update dialog
                                // for that version.
                                String versionHuawei = getAppVersionResponse.getVersion_huawei();
                                upToDate = appIsUpToDate(versionHuawei);


                                if (upToDate) {
                                    // The birth date extra comes from "birthday_ws_value", the
                                    // yyyy-MM-dd form that saveFormValues wrote during
                                    // isFormValid, not from the field text.
                                    String birthDateWSValue = PreferenceUtils.getString(
                                            activity,
                                            "birthday_ws_value", "");

                                    Intent i = new Intent(activity, RecoverAccountRecordVideoActivity.class);
                                    i.putExtra("from_rm_hm_key", true);
                                    i.putExtra("first_name_key", firstNameField.getText().toString().trim());
                                    i.putExtra("middle_name_key", middleNameField.getText().toString().trim());
                                    i.putExtra("last_name_key", lastNameField.getText().toString());
                                    i.putExtra("birth_date_key", birthDateWSValue);
                                    i.putExtra("device_id_key", DeviceUtils.getDeviceId(activity));

                                    // Launching through resultLauncher is what routes the outcome
                                    // back to handleRegistrationResult.
                                    resultLauncher.launch(i);
                                } else {
                                    showUpdateDialog(versionHuawei);
                                }
                            } else {
                                DialogUtils.showMessage(activity, getAppVersionResponse.getMessage());
                            }
                        } else {
                            DialogUtils.showMessage(activity, response.message());
                        }
                    } else {
                        // checkIfServerError sorts the failure into a "server" or "network"
                        // analytics event, which is logged before the user sees anything.
                        if(checkIfServerError(response.code())){
                            AnalyticsTracker.logError(
                                    mFirebaseAnalytics,
                                    activity.getString(StringResourceIds.serverErrorTitle) + " " +
                                        activity.getString(StringResourceIds.serverErrorDetail),
                                            response.code() + " " + response.message(), "server");
                        } else {
                            AnalyticsTracker.logError(
                                    mFirebaseAnalytics,
                                    activity.getString(StringResourceIds.networkErrorTitle),
                                    response.code() + " " + response.message(), "network");
                        }

                        // The status in AppConfig.httpUnauthorizedCode triggers re-authentication
                        // through verifyDevOptions, which repeats the request after a successful
                        // login. Any other status goes to showUnsuccessfulResponse.
                        if(response.code() == AppConfig.httpUnauthorizedCode) {
                            verifyDevOptions(activity);
                        } else {
                            showUnsuccessfulResponse(response.code(), activity);
                        }
                    }
                }

                @Override
                public void onFailure(Call<GetAppVersionResponse> call, Throwable t) {
                    progressDialog.dismiss();

                    AnalyticsTracker.logError(
                            mFirebaseAnalytics,
                            t.getLocalizedMessage(),
                            t.getLocalizedMessage(), "network");

                    // TLS handshake and peer-verification failures get the dedicated SSL dialog;
                    // any other failure gets the generic network message.
                    if (t instanceof SSLHandshakeException || t instanceof SSLPeerUnverifiedException) {
                        DialogUtils.showSslError(activity, t);
                    } else {
                        DialogUtils.showMessage(activity, getString(StringResourceIds.networkErrorMessage));
                    }
                }
            });
        }
    }

    private void saveFormValues() {
        String firstName = firstNameField.getText().toString();
        String middleName = middleNameField.getText().toString();
        String lastName = lastNameField.getText().toString();
        String email = emailField.getText().toString();
        String birthday = birthdayField.getText().toString();

        // MM/dd/yyyy to yyyy-MM-dd
        String birthDateValue = DateUtils.formatDate(
                DateUtils.parseDate(birthday, "MM/dd/yyyy"),
                "yyyy-MM-dd");


        PreferenceUtils.putString(activity,
                "first_name_ws_value",
                firstName);

        PreferenceUtils.putString(activity,
                "middle_name_ws_value",
                middleName);

        PreferenceUtils.putString(activity,
                "last_name_ws_value",
                lastName);

        PreferenceUtils.putString(activity,
                "unverified_email_ws_value",
                email);

        PreferenceUtils.putString(activity,
                "birthday",
                birthday);

        PreferenceUtils.putString(activity,
                "birthday_ws_value",
                birthDateValue);
    }

    public final void showBirthdayPicker() {
        // The keyboard is hidden first so it does not stay over the dialog. Any earlier picker is
        // hidden before it is replaced, so two pickers are not left showing.
        KeyboardUtils.hideKeyboard(activity);

        if (datePickerDialog != null) {
            datePickerDialog.hide();
        }

        // Opens on the calendar's current date. The cast is needed because the field is typed as
        // DatePickerDialog, while setPermanentTitle belongs to the subclass.
        datePickerDialog = new PermanentTitleDatePickerDialog(activity, ResourceIds.datePickerTheme, dateSetListener,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        // Hides the calendar view, so a spinner-mode picker shows only its spinners.
        datePickerDialog.getDatePicker().setCalendarViewShown(false);
        ((PermanentTitleDatePickerDialog) datePickerDialog)
                .setPermanentTitle(activity.getString(StringResourceIds.birthdayPickerTitle));

        if (datePickerDialog.getWindow() != null) {
            // ColorDrawable(0) is fully transparent, so the default window background does not
            // show behind the themed content.
            datePickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }

        // Set on every new dialog, since each call builds a fresh picker.
        datePickerDialog.getDatePicker().setMaxDate(maxDateMillis);
        datePickerDialog.show();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation takes the same close path as back, including the closing animation.
        closeWithTransition();
        return true;
    }

}
