/*
 * Runs the last sign-up screen: it collects a drawn signature (hidden when the PhilSys flag is
 * set), a publicity-survey answer with a referral code or employer codes depending on the choice,
 * and the terms and marketing consents, then registers the account and uploads the supporting
 * documents. The Next button runs validateInput and then registerUserRequest, which sends a
 * RegisterRequest built mostly from values earlier steps left in preferences. A result code of 0
 * stores the returned reference number in refNo; every upload then sends that number and, on
 * success, starts the next step from its own callback. With no PCN the chain is ID front, ID back,
 * the supporting ID only when the alien employment flag is set, signature, then selfie video; with
 * a PCN only the selfie is sent; the last success opens SuccessActivity. Back and up write the
 * form to preferences, which onCreate reads to restore it.
 */
package com.dorvoria.mobilewallet.activities.signup;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.dorvoria.mobilewallet.activities.BaseActivity;
import com.dorvoria.mobilewallet.activities.SuccessActivity;
import com.dorvoria.mobilewallet.activities.registerexistingaccount.ConversionIxlerexCardActivity;
import com.dorvoria.mobilewallet.network.models.DeviceInfo;
import com.dorvoria.mobilewallet.network.models.RegisterAddress;
import com.dorvoria.mobilewallet.network.models.RegisterEmployment;
import com.dorvoria.mobilewallet.network.models.RegisterID;
import com.dorvoria.mobilewallet.network.models.RegisterName;
import com.dorvoria.mobilewallet.network.models.RegisterRequest;
import com.dorvoria.mobilewallet.network.models.RegisterResponse;
import com.dorvoria.mobilewallet.network.models.Response;
import com.dorvoria.mobilewallet.tools.AnalyticsTracker;
import com.dorvoria.mobilewallet.tools.ApiClient;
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

import res.AnimResourceIds;
import res.ArrayResourceIds;
import res.ColorResourceIds;
import res.DrawableResourceIds;
import app.res.StringResourceIds;
import res.StyleResourceIds;

import binding.SignUpStep6Binding;

import app.ui.AppConfig;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import network.api.ClientDocumentApi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;

import androidx.core.content.ContextCompat;

import okhttp3.RequestBody;
import okhttp3.MediaType;

/**
 * mFirebaseAnalytics, isDevOptEnabledManually, checkIfServerError and showUnsuccessfulResponse are
 * used below but not declared here, so they come from BaseActivity. Registration and every upload
 * method first check isDevOptEnabledManually. When it returns true the method body is skipped
 * entirely, so no progress dialog, request or error dialog appears.
 */
public class SignUpStep6Activity extends BaseActivity {
    /**
     * Assigned to this at the start of onCreate and used as the Context for preferences, strings,
     * dialogs and API clients. It stays null until then. Anonymous listeners reach it through
     * SignUpStep6Activity.this.activity.
     */
    public Activity activity;
    public Toolbar toolbar;
    public FrameLayout signatureLayout;
    public ImageView signatureImage;
    public TextView signatureHint;
    public LinearLayout contentLayout;
    /**
     * Takes focus when the survey picker opens and when a survey rule fails, which pulls focus
     * away from the text inputs.
     */
    public TextView selectionLabel;
    /**
     * Filled by the list dialog. Its text is compared by exact string equality against the options
     * array in validation, the code lookup, onCreate and saveFormData, so any other text counts as
     * no valid answer.
     */
    public EditText publicitySurveyInput;
    public EditText referralCodeInput;
    public EditText hrisCompanyCodeInput;
    public EditText employeeIdInput;
    public CheckBox termsCheckBox;
    public TextView termsText;
    public CheckBox marketingCheckBox;
    /**
     * Made visible after a successful registration. Its click listener only writes a debug log, so
     * taps it receives have no other effect.
     */
    public View absorbClickView;
    /**
     * Null until a registration response with code 0 arrives. Each upload sends it as a plain-text
     * part, and the callback chain starts uploads only after this assignment.
     */
    public String refNo;
    /**
     * A single non-cancelable dialog shared by registration and every upload. Each callback
     * dismisses it first; the next request sets its own message and shows it again.
     */
    public ProgressDialog progressDialog;
    /**
     * Holds the latest survey picker, so a new tap can hide the previous dialog before a fresh one
     * replaces this reference.
     */
    public AlertDialog alertDialog;
    /**
     * Sent unchanged in the registration request. Only the marketing checkbox listener changes
     * these two flags, always together and always to "Y" or "N".
     */
    public String smsOptIn = "N";
    public String emailOptIn = "N";
    public SignUpStep6Binding binding;

    /**
     * Starts the screen with an empty intent. Everything the request needs is read from
     * preferences that earlier steps write, so those values must already be stored.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, SignUpStep6Activity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppInitializer.initialize(this);
        super.onCreate(savedInstanceState);
        activity = this;
        // Must come before everything below: it inflates and sets the layout, assigns every view
        // field used here and attaches the checkbox listeners.
        initiateBinding();

        overridePendingTransition(AnimResourceIds.enterTransition, AnimResourceIds.exitTransition);

        // The tinted icon is installed before setSupportActionBar. The title is then cleared and
        // up navigation is enabled, so up taps reach onSupportNavigateUp.
        Drawable navIcon = DrawableUtils.getTintedDrawable(this, DrawableResourceIds.navigationIcon,
                ColorResourceIds.navigationIconTint);
        toolbar.setNavigationIcon(navIcon);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(null);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Created once and reused by every request. setCancelable(false) stops back from closing
        // it, so only the response and failure callbacks dismiss it.
        progressDialog = new ProgressDialog(activity, StyleResourceIds.progressDialogTheme);
        progressDialog.setCancelable(false);

        // false means no warning dialog when signature.jpg does not exist yet, which is the usual
        // state on first opening.
        loadSignaturePreview(false);

        // Restores the survey answer saved by saveFormData. The branches mirror the picker's
        // visibility rules, so the extra fields shown match the restored choice. An empty saved
        // value hides all three fields.
        String savedSelection = PreferenceUtils.getString(activity, "publicity_survey_selection", "");
        if (Validators.isNotEmpty(savedSelection)) {
            publicitySurveyInput.setText(savedSelection);
            // For the referral option saveFormData stores the employer keys as empty, so only the
            // referral code is read back here.
            if (activity.getString(StringResourceIds.publicitySurveyReferral).equals(savedSelection)) {
                String savedReferralCode = PreferenceUtils.getString(activity, "referral_code_ws_value", "");
                referralCodeInput.setVisibility(View.VISIBLE);
                hrisCompanyCodeInput.setVisibility(View.GONE);
                employeeIdInput.setVisibility(View.GONE);
                referralCodeInput.setText(savedReferralCode);
            } else if (activity.getString(StringResourceIds.publicitySurveyEmployer).equals(savedSelection)) {
                // For the employer option both employer fields are shown and refilled, and the
                // referral field stays hidden.
                String savedHrisCompanyCode = PreferenceUtils.getString(activity, "hris_company_code", "");
                String savedEmployeeId = PreferenceUtils.getString(activity, "employee_id", "");
                referralCodeInput.setVisibility(View.GONE);
                hrisCompanyCodeInput.setVisibility(View.VISIBLE);
                employeeIdInput.setVisibility(View.VISIBLE);
                hrisCompanyCodeInput.setText(savedHrisCompanyCode);
                employeeIdInput.setText(savedEmployeeId);
            } else {
                // A saved answer that is neither special option hides all three fields. This
                // includes text that matches no option at all.
                referralCodeInput.setVisibility(View.GONE);
                hrisCompanyCodeInput.setVisibility(View.GONE);
                employeeIdInput.setVisibility(View.GONE);
            }
        } else {
            referralCodeInput.setVisibility(View.GONE);
            hrisCompanyCodeInput.setVisibility(View.GONE);
            employeeIdInput.setVisibility(View.GONE);
        }

        // setChecked notifies the listener attached in initiateBinding only when the state
        // actually changes.
        boolean savedTermsChecked = PreferenceUtils.getBoolean(activity, "terms_and_conditions_checked", false);
        termsCheckBox.setChecked(savedTermsChecked);

        String termsContent;
        // Joined in the same order and with the same ", " separators that updateTermsText uses to
        // compute its span offsets. That method replaces this plain text two lines later.
        termsContent = activity.getString(StringResourceIds.termsPrefix) + activity.getString(StringResourceIds.termsAndConditions) + ", " + activity.getString(StringResourceIds.privacyNotice) + ", " + activity.getString(StringResourceIds.privacyPolicy);
        termsText.setText(termsContent);
        // Called directly because setChecked above may not fire the listener. It styles the terms
        // text for the restored state in either case.
        onTermsCheckedChanged(termsCheckBox.isChecked());

        // Marketing consent defaults to checked when nothing has been saved yet.
        boolean marketingChecked = PreferenceUtils.getBoolean(activity, "marketing_notifications_checked", true);
        marketingCheckBox.setChecked(marketingChecked);

        // validateInput and getPcnNumber read the same flag. When it is set, the signature area is
        // hidden here and validation no longer requires a signature file.
        boolean philSysVerified = PreferenceUtils.getBoolean(activity,
                "aub_card_step_5_philsys_verified", false);

        if (philSysVerified) {
            signatureLayout.setVisibility(View.GONE);
        } else {
            signatureLayout.setVisibility(View.VISIBLE);
        }

        // The instruction follows the same flag, so it matches whether the signature box is shown.
        String hintText = philSysVerified
                ? activity.getString(StringResourceIds.philSysVerifiedInstruction)
                : activity.getString(StringResourceIds.signatureInstruction);

        binding.instructionText.setText(hintText);
    }

    private void initiateBinding() {
        // The layout is inflated through the binding and set as content before any view field is
        // assigned, so the fields point at the displayed views.
        binding = SignUpStep6Binding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        toolbar = binding.toolbar;
        signatureLayout = binding.signatureLayout;
        signatureImage = binding.signatureImage;
        signatureHint = binding.signatureHint;
        contentLayout = binding.contentLayout;
        selectionLabel = binding.selectionLabel;
        publicitySurveyInput = binding.publicitySurveyInput;
        referralCodeInput = binding.referralCodeInput;
        hrisCompanyCodeInput = binding.hrisCompanyCodeInput;
        employeeIdInput = binding.employeeIdInput;
        termsCheckBox = binding.termsCheckBox;
        termsText = binding.termsText;
        marketingCheckBox = binding.marketingCheckBox;
        absorbClickView = binding.absorbClickView;
        WindowInsetsHelper.applyTopInset(this, binding.headerContainer);
        WindowInsetsHelper.applyBottomInset(this, null, binding.nextButton);

        // Opens the signature screen. The preview here is refreshed only in onActivityResult, and
        // only for the request and result code pair it checks.
        binding.signatureLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SignatureActivity.start(SignUpStep6Activity.this.activity);
            }
        });

        binding.publicitySurveyInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the keyboard and moves focus to the label before the list appears, so no
                // input field keeps focus behind the dialog.
                KeyboardUtils.hideKeyboard(SignUpStep6Activity.this.activity);
                selectionLabel.requestFocus();
                // An earlier picker may still be held here. It is hidden before the reference is
                // replaced by the new dialog.
                if (alertDialog != null) {
                    alertDialog.hide();
                }

                String[] items = getResources().getStringArray(ArrayResourceIds.publicitySurveyOptions);
                AlertDialog.Builder builder = new AlertDialog.Builder(SignUpStep6Activity.this.activity);
                builder.setTitle(StringResourceIds.publicitySurveyTitle);
                builder.setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the tapped row's index into items. This is the same options
                        // array that validateInput checks and buildRegisterRequest indexes.
                        String selectedItem = items[which];
                        publicitySurveyInput.setText(selectedItem);
                        // Referral shows only the referral field and clears both employer fields.
                        // Employer hides and clears the referral field but keeps any employer text
                        // already typed. Any other choice hides and clears all three, so a later
                        // switch back starts with empty fields.
                        if (SignUpStep6Activity.this.activity.getString(StringResourceIds.publicitySurveyReferral).equals(selectedItem)) {
                            referralCodeInput.setVisibility(View.VISIBLE);
                            hrisCompanyCodeInput.setVisibility(View.GONE);
                            employeeIdInput.setVisibility(View.GONE);
                            hrisCompanyCodeInput.getText().clear();
                            employeeIdInput.getText().clear();
                        } else if (SignUpStep6Activity.this.activity.getString(StringResourceIds.publicitySurveyEmployer).equals(selectedItem)) {
                            referralCodeInput.setVisibility(View.GONE);
                            referralCodeInput.getText().clear();
                            hrisCompanyCodeInput.setVisibility(View.VISIBLE);
                            employeeIdInput.setVisibility(View.VISIBLE);
                        } else {
                            referralCodeInput.setVisibility(View.GONE);
                            referralCodeInput.getText().clear();
                            hrisCompanyCodeInput.setVisibility(View.GONE);
                            employeeIdInput.setVisibility(View.GONE);
                            hrisCompanyCodeInput.getText().clear();
                            employeeIdInput.getText().clear();
                        }
                    }
                });
                alertDialog = builder.create();
                alertDialog.show();
            }
        });

        binding.nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // validateInput returns false when any rule fails, and then nothing is sent. It
                // shows at most one dialog per tap.
                if (validateInput()) {
                    // Each code is trimmed, upper-cased and written back so the field shows
                    // exactly what is sent. For example " ab12 " becomes "AB12" with the cursor
                    // moved to position 4. buildRegisterRequest repeats this normalization itself.
                    String referralCode = referralCodeInput.getText().toString().trim().toUpperCase();
                    referralCodeInput.setText(referralCode);
                    referralCodeInput.setSelection(referralCode.length());

                    String hrisCompanyCode = hrisCompanyCodeInput.getText().toString().trim().toUpperCase();
                    String employeeId = employeeIdInput.getText().toString().trim().toUpperCase();
                    hrisCompanyCodeInput.setText(hrisCompanyCode);
                    employeeIdInput.setText(employeeId);

                    registerUserRequest();
                }
            }
        });

        // The listener only logs, so clicks delivered to this view do nothing else.
        binding.absorbClickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DebugLog.logDebug("absorbClick");
            }
        });

        // Toggling the box only restyles the terms text. validateInput and saveFormData read the
        // checked state directly from the box.
        termsCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                onTermsCheckedChanged(isChecked);
            }
        });

        // Both opt-in flags follow the one marketing checkbox. buildRegisterRequest reads them
        // when the request is built.
        marketingCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    SignUpStep6Activity.this.smsOptIn = "Y";
                    emailOptIn = "Y";
                } else {
                    SignUpStep6Activity.this.smsOptIn = "N";
                    emailOptIn = "N";
                }
            }
        });
    }

    /**
     * Checks run in a fixed order: signature, survey answer, the answer's extra fields, then
     * terms. Each failing check sets isValid to false, but a dialog appears only when no earlier
     * check has failed, so the user sees just the first problem.
     */
    private boolean validateInput() {
        boolean isValid = true;

        // A signature is required only when the PhilSys flag is not set and no signature.jpg
        // exists. Any existing file satisfies this check.
        if (!PreferenceUtils.getBoolean(activity, "aub_card_step_5_philsys_verified", false) &&
                !DrawableUtils.fileExists(activity, "signature.jpg")) {
            new AlertDialog.Builder(activity)
                    .setMessage(StringResourceIds.signatureRequired)
                    .setPositiveButton(android.R.string.ok, null)
                    .create()
                    .show();
            isValid = false;
        }

        // The answer must be non-empty and exactly equal to one of the current options. Text
        // restored from preferences that matches no option fails here. The referral and employer
        // checks below run only when this one passes.
        if (!Validators.isNotEmpty(publicitySurveyInput.getText().toString()) ||
                !Arrays.asList(getResources().getStringArray(ArrayResourceIds.publicitySurveyOptions)).contains(publicitySurveyInput.getText().toString())) {
            if (isValid) {
                selectionLabel.requestFocus();
                new AlertDialog.Builder(activity)
                        .setMessage(StringResourceIds.publicitySurveyRequired)
                        .setPositiveButton(android.R.string.ok, null)
                        .create()
                        .show();
            }
            isValid = false;
        } else if (activity.getString(StringResourceIds.publicitySurveyReferral).equals(publicitySurveyInput.getText().toString()) &&
                !Validators.isNotEmpty(referralCodeInput.getText().toString().trim())) {
            // Reached only for a valid referral answer. The code is trimmed first, so a code of
            // only spaces counts as empty.
            if (isValid) {
                selectionLabel.requestFocus();
                new AlertDialog.Builder(activity)
                        .setMessage(StringResourceIds.referralCodeRequired)
                        .setPositiveButton(android.R.string.ok, null)
                        .create()
                        .show();
            }
            isValid = false;
        } else if (activity.getString(StringResourceIds.publicitySurveyEmployer).equals(publicitySurveyInput.getText().toString())) {
            // Employer checks stop at the first failure: company code present, then at least 3
            // characters, then employee ID present. Focus goes to the offending field instead of
            // the label.
            if (!Validators.isNotEmpty(hrisCompanyCodeInput.getText().toString().trim())) {
                if (isValid) {
                    hrisCompanyCodeInput.requestFocus();
                    new AlertDialog.Builder(activity)
                            .setMessage(StringResourceIds.hrisCompanyCodeRequired)
                            .setPositiveButton(android.R.string.ok, null)
                            .create()
                            .show();
                }
                isValid = false;
            } else if (hrisCompanyCodeInput.getText().toString().length() < 3) {
                if (isValid) {
                    hrisCompanyCodeInput.requestFocus();
                    new AlertDialog.Builder(activity)
                            .setMessage(StringResourceIds.hrisCompanyCodeTooShort)
                            .setPositiveButton(android.R.string.ok, null)
                            .create()
                            .show();
                }
                isValid = false;
            } else if (!Validators.isNotEmpty(employeeIdInput.getText().toString().trim())) {
                if (isValid) {
                    employeeIdInput.requestFocus();
                    new AlertDialog.Builder(activity)
                            .setMessage(StringResourceIds.employeeIdRequired)
                            .setPositiveButton(android.R.string.ok, null)
                            .create()
                            .show();
                }
                isValid = false;
            }
        }

        // Terms are checked last, so this dialog appears only when every other rule passed.
        if (!termsCheckBox.isChecked()) {
            if (isValid) {
                new AlertDialog.Builder(activity)
                        .setMessage(StringResourceIds.termsNotAccepted)
                        .setPositiveButton(android.R.string.ok, null)
                        .create()
                        .show();
            }
            isValid = false;
        }

        return isValid;
    }

    /**
     * Called from the checkbox listener and once from onCreate. It simply forwards to
     * updateTermsText.
     */
    public final void onTermsCheckedChanged(boolean isChecked) {
        updateTermsText(isChecked);
    }

    /**
     * Rebuilds the whole spanned text on every call: the prefix is coloured by checked state and
     * the three names after it become tappable links. The offsets assume the text is exactly
     * prefix + terms + ", " + notice + ", " + policy.
     */
    public final void updateTermsText(boolean isChecked) {
        int color2;
        if (isChecked) {
            color2 = ContextCompat.getColor(activity, ColorResourceIds.termsTextChecked);
        } else {
            color2 = ContextCompat.getColor(activity, ColorResourceIds.termsTextUnchecked);
        }

        String termsStringChecked = activity.getString(StringResourceIds.termsPrefix) +
                activity.getString(StringResourceIds.termsAndConditions) + ", " +
                activity.getString(StringResourceIds.privacyNotice) + ", " +
                activity.getString(StringResourceIds.privacyPolicy);

        SpannableStringBuilder spannableString = new SpannableStringBuilder(termsStringChecked);
        // Only the prefix takes the state colour. The link names get their colour from the link
        // spans' updateDrawState.
        spannableString.setSpan(new ForegroundColorSpan(color2), 0,
                activity.getString(StringResourceIds.termsPrefix).length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The first two spans carry a URL and open it in a web view dialog. The third is built
        // with isTncLink false, so a tap calls performPrivacyPolicyDownload. Its URL argument and
        // the value passed on tap both come from AppConfig.getDeviceId().
        ClickableSpan linkSpan1 = createLinkSpan(AppConfig.getUploadEndpoint(), true);
        ClickableSpan linkSpan2 = createLinkSpan(AppConfig.getSyncEndpoint(), true);
        ClickableSpan linkSpan3 = createLinkSpan(AppConfig.getDeviceId(), false);

        // For example, with a prefix of 11 characters, terms of 5, notice of 6 and policy of 6,
        // the text is 32 characters. endIndex1 is 16 and endIndex2 is 24, so the links cover 11 to
        // 16, 18 to 24 and 26 to 32, skipping the two-character separators at 16 and 24.
        int endIndex1 = activity.getString(StringResourceIds.termsPrefix).length() +
                activity.getString(StringResourceIds.termsAndConditions).length();
        int endIndex2 = endIndex1 + activity.getString(StringResourceIds.privacyNotice).length() + 2;

        spannableString.setSpan(linkSpan1, activity.getString(StringResourceIds.termsPrefix).length(),
                endIndex1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Links are separated by ", ", so each following span starts after that separator
        spannableString.setSpan(linkSpan2, endIndex1 + 2, endIndex2,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(
                linkSpan3,
                endIndex2 + 2,
                termsStringChecked.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        termsText.setText(spannableString);
        // LinkMovementMethod makes the ClickableSpans respond to taps. The transparent highlight
        // removes the coloured background a pressed link would otherwise get.
        termsText.setMovementMethod(LinkMovementMethod.getInstance());
        termsText.setHighlightColor(Color.TRANSPARENT);
    }

    /**
     * Returns a span whose tap action depends on isTncLink. true opens url in a web view dialog;
     * false starts performPrivacyPolicyDownload and does not use url.
     */
    public final ClickableSpan createLinkSpan(final String url, final boolean isTncLink) {
        return new ClickableSpan() {
            @Override
            public void onClick(View view) {
                if (isTncLink) {
                    showWebViewDialog(activity, url);
                } else {
                    performPrivacyPolicyDownload(activity, AppConfig.getDeviceId());
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Keeps the base drawing setup, then forces an underline and the linkText colour
                // over whatever colour super applied.
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
                ds.setColor(ContextCompat.getColor(activity, ColorResourceIds.linkText));
            }
        };
    }

    /**
     * When ApiClient returns no client, this method does nothing visible. Otherwise it logs the
     * step, shows the progress dialog and enqueues the request asynchronously; every outcome is
     * handled in the callback.
     */
    public final void registerUserRequest() {
        if (!isDevOptEnabledManually()) {
            Retrofit retrofit = ApiClient.createAuthClient(activity);
            if (retrofit != null) {
                AnalyticsTracker.logSignUpStep6Done(mFirebaseAnalytics);

                progressDialog.setMessage(activity.getString(StringResourceIds.registeringAccount));
                progressDialog.show();

                ClientDocumentApi apiService = retrofit.create(ClientDocumentApi.class);
                // Built at tap time from the current fields and stored preferences. The callback
                // also uses it for debug logging.
                RegisterRequest registerRequest = buildRegisterRequest();

                Call<RegisterResponse> call = apiService.register(registerRequest);
                call.enqueue(new Callback<RegisterResponse>() {
                    @Override
                    public void onResponse(Call<RegisterResponse> call, retrofit2.Response<RegisterResponse> response) {
                        // Dismissed before any branch runs, so each outcome starts with the dialog
                        // closed. A following upload shows it again with its own message.
                        progressDialog.dismiss();

                        DebugLog.logKeyValue("[SignUpStep6Activity]", registerRequest.toString());
                        registerRequest.print();

                        // For a 2xx reply there are three outcomes: code 0 means success; any
                        // other code shows the server's message; a missing body shows a fixed
                        // no-message error.
                        if (response.isSuccessful()) {
                            RegisterResponse resObj = response.body();

                            if (resObj != null) {
                                resObj.print();

                                if (resObj.getCode() == 0) {
                                    // The view is shown and refNo stored before any upload starts,
                                    // because every upload reads refNo.
                                    absorbClickView.setVisibility(View.VISIBLE);
                                    refNo = resObj.getRefNo();

                                    DebugLog.logKeyValue("mRefNo", refNo);

                                    if (!isDevOptEnabledManually()) {
                                        // Without a PhilSys PCN the ID documents are uploaded first
                                        if (StringUtils.isEmpty(getPcnNumber())) {
                                            uploadIdFront();
                                        } else {
                                            uploadSelfie();
                                        }
                                    }
                                } else {
                                    AnalyticsTracker.logSignUpRegisterError(mFirebaseAnalytics,
                                            resObj.getMessage(), resObj.getCode() + " " + resObj.getMessage(),
                                            "web_service");
                                    DialogUtils.showErrorDialog(activity, resObj.getMessage());
                                }
                            } else {
                                AnalyticsTracker.logSignUpRegisterError(mFirebaseAnalytics,
                                        activity.getString(StringResourceIds.noMessageReturned),
                                        "<no message returned in web service>", "web_service");
                                DialogUtils.showErrorDialog(activity, activity.getString(StringResourceIds.noMessageReturned));
                            }
                        } else {
                            // Server and network differ only in the analytics labels. Both then
                            // pass the HTTP code to showUnsuccessfulResponse. Unlike most uploads,
                            // registration does not single out the unauthorized code.
                            if (checkIfServerError(response.code())) {
                                AnalyticsTracker.logSignUpRegisterError(mFirebaseAnalytics,
                                        activity.getString(StringResourceIds.serverErrorTitle) + " " + activity.getString(StringResourceIds.serverErrorMessage),
                                        response.code() + " " + response.message(), "server");
                            } else {
                                AnalyticsTracker.logSignUpRegisterError(mFirebaseAnalytics,
                                        activity.getString(StringResourceIds.networkError), response.code() + " " + response.message(),
                                        "network");
                            }

                            showUnsuccessfulResponse(response.code(), activity);
                        }
                    }

                    @Override
                    public void onFailure(Call<RegisterResponse> call, Throwable throwable) {
                        // Transport-level failures end here with a connection-failed dialog and no
                        // retry button.
                        progressDialog.dismiss();
                        AnalyticsTracker.logSignUpRegisterError(mFirebaseAnalytics,
                                throwable.getLocalizedMessage(), throwable.getLocalizedMessage(), "network");
                        DialogUtils.showErrorDialog(activity, activity.getString(StringResourceIds.connectionFailed));
                    }
                });
            }
        }
    }

    /**
     * Each missing preference becomes an empty string through the "" defaults, so no field is
     * built from null.
     */
    public final RegisterRequest buildRegisterRequest() {
        String deviceName = DeviceUtils.getDeviceId(activity);
        String unverifiedMobile = PreferenceUtils.getString(activity, "unverified_mobile_number_ws_value", "");
        String unverifiedEmail = PreferenceUtils.getString(activity, "unverified_email_ws_value", "");
        String fbId = PreferenceUtils.getString(activity, "unverified_facebook_id_ws_value", "");
        String passWord = PreferenceUtils.getString(activity, "password_ws_value", "");
        String birthday = PreferenceUtils.getString(activity, "birthday_ws_value", "");
        String gender = PreferenceUtils.getString(activity, "gender_ws_value", "");
        String civilStatus = PreferenceUtils.getString(activity, "civil_status_ws_value", "");
        String nationality = PreferenceUtils.getString(activity, "nationality_ws_value", "");
        String mothersMaidenName = PreferenceUtils.getString(activity, "mothers_maiden_name_ws_value", "");
        String tinNo = PreferenceUtils.getString(activity, "tin_sss_gsis_ws_value", "");
        String _everifyDate = PreferenceUtils.getString(activity, "aub_card_step_5_philsys_everify_date", "");
        String _pcnNo = PreferenceUtils.getString(activity, "aub_card_step_5_philsys_ref_no", "");
        String _demographicsRefNo = PreferenceUtils.getString(activity, "aub_card_step_5_philsys_document_id_no", "");

        // Codes and options are parallel arrays: the option at index i is sent as the code at
        // index i. Both arrays must keep the same order and length. For example, choosing the
        // third option sends publicitySurveyCodeList[2].
        String[] publicitySurveyCodeList = getResources().getStringArray(ArrayResourceIds.publicitySurveyCodes);
        List<String> publicitySurveyList = Arrays.asList(getResources().getStringArray(ArrayResourceIds.publicitySurveyOptions));

        // The field's text is looked up in the options list. validateInput guarantees that it is
        // one of the current options.
        String publicitySurveyCode = publicitySurveyCodeList[publicitySurveyList.indexOf(publicitySurveyInput.getText().toString())];
        // Only the fields that belong to the chosen option are filled. The others stay empty
        // strings whatever their inputs hold.
        String referralCode = "";
        String hrisCompanyCode = "";
        String employeeId = "";
        if (activity.getString(StringResourceIds.publicitySurveyReferral).equals(publicitySurveyInput.getText().toString())) {
            referralCode = referralCodeInput.getText().toString().trim().toUpperCase();
        } else if (activity.getString(StringResourceIds.publicitySurveyEmployer).equals(publicitySurveyInput.getText().toString())) {
            hrisCompanyCode = hrisCompanyCodeInput.getText().toString().trim().toUpperCase();
            employeeId = employeeIdInput.getText().toString().trim().toUpperCase();
        }

        DeviceInfo deviceInfo = DeviceUtils.getDeviceInfo(activity);
        String mobileOtpRefNo = PreferenceUtils.getString(activity, "otp_mobile_no_reference_number", "");
        String emailOtpRefNo = PreferenceUtils.getString(activity, "otp_email_reference_number", "");
        // The stored prefix followed by the stored number. If neither was saved the result is "".
        String ixlerexCardNo = PreferenceUtils.getString(activity, "step_rm_hm_conversion_ixlerex_card_no_prefix", "") +
                PreferenceUtils.getString(activity, "step_rm_hm_conversion_ixlerex_card_no", "");
        // The stored boolean is sent as 1 when true and 0 when false or missing.
        int isConvertedToHM = PreferenceUtils.getBoolean(activity, "step_rm_hm_conversion_converted", false) ? 1 : 0;

        RegisterRequest registerRequest;
        // When a document ID number was saved, the constructor that takes it as an extra last
        // argument is used; otherwise the shorter constructor gets the same values. _pcnNo here
        // comes from a different key than the one getPcnNumber reads for the upload route.
        if (!StringUtils.isEmpty(_demographicsRefNo)) {
            registerRequest = new RegisterRequest(
                    activity,
                    deviceName,
                    getNameInfo(),
                    unverifiedMobile,
                    unverifiedEmail,
                    fbId,
                    passWord,
                    birthday,
                    gender,
                    civilStatus,
                    nationality,
                    mothersMaidenName,
                    getPlaceOfBirthAddress(),
                    getPresentAddress(),
                    getPermanentAddress(),
                    tinNo,
                    getEmploymentInfo(hrisCompanyCode, employeeId),
                    getIdInfo(),
                    publicitySurveyCode,
                    referralCode,
                    deviceInfo,
                    mobileOtpRefNo,
                    emailOtpRefNo,
                    ixlerexCardNo,
                    isConvertedToHM,
                    smsOptIn,
                    emailOptIn,
                    "Y",
                    _everifyDate,
                    _pcnNo,
                    _demographicsRefNo
            );
        } else {
            registerRequest = new RegisterRequest(
                    activity,
                    deviceName,
                    getNameInfo(),
                    unverifiedMobile,
                    unverifiedEmail,
                    fbId,
                    passWord,
                    birthday,
                    gender,
                    civilStatus,
                    nationality,
                    mothersMaidenName,
                    getPlaceOfBirthAddress(),
                    getPresentAddress(),
                    getPermanentAddress(),
                    tinNo,
                    getEmploymentInfo(hrisCompanyCode, employeeId),
                    getIdInfo(),
                    publicitySurveyCode,
                    referralCode,
                    deviceInfo,
                    mobileOtpRefNo,
                    emailOtpRefNo,
                    ixlerexCardNo,
                    isConvertedToHM,
                    smsOptIn,
                    emailOptIn,
                    "Y",
                    _everifyDate,
                    _pcnNo
            );
        }

        return registerRequest;
    }

    /**
     * Builds the name from four stored parts, each "" when absent.
     */
    public final RegisterName getNameInfo() {
        String firstName = PreferenceUtils.getString(activity, "first_name_ws_value", "");
        String middleName = PreferenceUtils.getString(activity, "middle_name_ws_value", "");
        String lastName = PreferenceUtils.getString(activity, "last_name_ws_value", "");
        String suffixName = PreferenceUtils.getString(activity, "suffix_name_ws_value", "");

        return new RegisterName(
                firstName,
                middleName,
                lastName,
                suffixName
        );
    }

    /**
     * Place of birth reads keys named city_municipality and zip_code, while the present, permanent
     * and business addresses use city and zip. Renaming any of these keys must match the step that
     * writes them.
     */
    public final RegisterAddress getPlaceOfBirthAddress() {
        return new RegisterAddress(
                PreferenceUtils.getString(activity, "place_of_birth_street_ws_value", ""),
                PreferenceUtils.getString(activity, "place_of_birth_city_municipality_ws_value", ""),
                PreferenceUtils.getString(activity, "place_of_birth_province_ws_value", ""),
                PreferenceUtils.getString(activity, "place_of_birth_region_ws_value", ""),
                PreferenceUtils.getString(activity, "place_of_birth_country_ws_value", ""),
                PreferenceUtils.getString(activity, "place_of_birth_zip_code_ws_value", "")
        );
    }

    /**
     * Six present-address parts in constructor order: street, city, province, region, country and
     * zip code.
     */
    public final RegisterAddress getPresentAddress() {
        String street = PreferenceUtils.getString(activity, "present_address_street_ws_value", "");
        String city = PreferenceUtils.getString(activity, "present_address_city_ws_value", "");
        String province = PreferenceUtils.getString(activity, "present_address_province_ws_value", "");
        String region = PreferenceUtils.getString(activity, "present_address_region_ws_value", "");
        String country = PreferenceUtils.getString(activity, "present_address_country_ws_value", "");
        String zipCode = PreferenceUtils.getString(activity, "present_address_zip_ws_value", "");

        return new RegisterAddress(
                street,
                city,
                province,
                region,
                country,
                zipCode
        );
    }

    /**
     * Same structure as the present address but from the permanent_address keys. No value is
     * copied between the two addresses here.
     */
    public final RegisterAddress getPermanentAddress() {
        String street = PreferenceUtils.getString(activity, "permanent_address_street_ws_value", "");
        String city = PreferenceUtils.getString(activity, "permanent_address_city_ws_value", "");
        String province = PreferenceUtils.getString(activity, "permanent_address_province_ws_value", "");
        String region = PreferenceUtils.getString(activity, "permanent_address_region_ws_value", "");
        String country = PreferenceUtils.getString(activity, "permanent_address_country_ws_value", "");
        String zipCode = PreferenceUtils.getString(activity, "permanent_address_zip_ws_value", "");

        return new RegisterAddress(
                street,
                city,
                province,
                region,
                country,
                zipCode
        );
    }

    /**
     * Status and company name come from preferences. The company code and employee ID come from
     * the caller, which passes empty strings unless the employer option was chosen. The business
     * address is added from its own keys.
     */
    public final RegisterEmployment getEmploymentInfo(String hrisCompanyCode, String employeeId) {
        String status = PreferenceUtils.getString(activity, "employment_status_ws_value", "");
        String companyName = PreferenceUtils.getString(activity, "name_of_company_business_ws_value", "");

        return new RegisterEmployment(
                status,
                companyName,
                hrisCompanyCode,
                employeeId,
                getBusinessAddress()
        );
    }

    public final RegisterAddress getBusinessAddress() {
        String street = PreferenceUtils.getString(activity, "company_business_address_street_ws_value", "");
        String city = PreferenceUtils.getString(activity, "company_business_address_city_ws_value", "");
        String province = PreferenceUtils.getString(activity, "company_business_address_province_ws_value", "");
        String region = PreferenceUtils.getString(activity, "company_business_address_region_ws_value", "");
        String country = PreferenceUtils.getString(activity, "company_business_address_country_ws_value", "");
        String zipCode = PreferenceUtils.getString(activity, "company_business_address_zip_ws_value", "");

        return new RegisterAddress(
                street,
                city,
                province,
                region,
                country,
                zipCode
        );
    }

    /**
     * The PCN is the first argument and the stored ID type the second. The PCN is empty unless the
     * PhilSys flag is set.
     */
    public final RegisterID getIdInfo() {
        String govtIdType = PreferenceUtils.getString(activity, "id_type_ws_value", "");
        String pcnInfo = getPcnNumber();

        return new RegisterID(
                pcnInfo,
                govtIdType
        );
    }

    /**
     * Returns "" when the flag is unset, and also when the flag is set but no PCN was stored.
     * After registration, its emptiness chooses between the ID-document route and the selfie-only
     * route.
     */
    public final String getPcnNumber() {
        String pcnNo = "";
        boolean philSysVerified = PreferenceUtils.getBoolean(activity,
                "aub_card_step_5_philsys_verified", false);
        if (philSysVerified) {
            pcnNo = PreferenceUtils.getString(activity,
                    "aub_card_step_5_id_pcn", "");
        }

        return pcnNo;
    }

    /**
     * Uploads signature.jpg under the tag "Signature" and continues to the selfie video on
     * success. Unlike the other uploads, a missing client shows the signature failure dialog,
     * whose retry calls this method again. This method also has no separate branch for the
     * unauthorized code.
     */
    private void uploadSignature() {
        if (!isDevOptEnabledManually()) {
            Retrofit retrofit = ApiClient.createLongAuthClient(activity);
            if (retrofit != null) {
                progressDialog.setMessage(activity.getString(StringResourceIds.uploadingSignature));
                progressDialog.show();

                ClientDocumentApi apiService = retrofit.create(ClientDocumentApi.class);

                // Each upload sends a multipart set of bodies: the file, refNo and a document tag,
                // with the text parts as US-ASCII plain text.
                MediaType imageMediaType = MediaType.get("image/jpeg");
                MediaType plainMediaType = MediaType.get("text/plain; charset=us-ascii");

                // This is the same signature.jpg file that the preview and validateInput check.
                File signatureImageFile = DrawableUtils.getFile(activity, "signature.jpg");

                RequestBody signatureImageBody = RequestBody.create(imageMediaType, signatureImageFile);
                RequestBody refNoBody = RequestBody.create(plainMediaType, refNo);
                RequestBody metaTypeBody = RequestBody.create(plainMediaType, "Signature");

                Call<Response> call = apiService.uploadSignature(signatureImageBody, refNoBody, metaTypeBody);
                call.enqueue(new Callback<Response>() {
                    @Override
                    public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
                        progressDialog.dismiss();

                        if (response.isSuccessful()) {
                            Response resObj = response.body();

                            if (resObj != null) {
                                resObj.print();

                                // Code 0 moves on to the selfie video, which is the last step of
                                // the ID-document route.
                                if (resObj.getCode() == 0) {
                                    if (!isDevOptEnabledManually()) {
                                        uploadSelfieVideo();
                                    }
                                } else {
                                    AnalyticsTracker.logSignUpDocumentError(mFirebaseAnalytics,
                                            resObj.getMessage(), resObj.getCode() + " " + resObj.getMessage(),
                                            "web_service");
                                    showSignatureFailure(resObj.getMessage());
                                }
                            } else {
                                AnalyticsTracker.logSignUpDocumentError(mFirebaseAnalytics,
                                        activity.getString(StringResourceIds.noMessageReturned),
                                        "<no message returned in web service>", "web_service");
                                showSignatureFailure(activity.getString(StringResourceIds.noMessageReturned));
                            }
                        } else {
                            // A server-class error logs and offers a retry dialog that reruns this
                            // upload. Other HTTP errors show the signature failure dialog with the
                            // network message, which also offers a retry.
                            if (checkIfServerError(response.code())) {
                                AnalyticsTracker.logSignUpDocumentError(mFirebaseAnalytics,
                                        activity.getString(StringResourceIds.serverErrorTitle) + " " + activity.getString(StringResourceIds.serverErrorMessage),
                                        response.code() + " " + response.message(), "server");

                                DialogUtils.showActionDialog(
                                        activity,
                                        activity.getString(StringResourceIds.serverErrorTitle),
                                        activity.getString(StringResourceIds.serverErrorMessage,
                                                "" + response.code()),
                                        false,
                                        activity.getString(StringResourceIds.retryButton),
                                        new DialogUtils.DialogCallback() {
                                            @Override
                                            public void onNegativeClick() {

                                            }

                                            @Override
                                            public void onPositiveClick() {
                                                if (!isDevOptEnabledManually()) {
                                                    uploadSignature();
                                                }
                                            }
                                        }
                                );
                            } else {
                                AnalyticsTracker.logSignUpDocumentError(mFirebaseAnalytics,
                                        activity.getString(StringResourceIds.networkError), response.code() + " " + response.message(),
                                        "network");
                                showSignatureFailure(activity.getString(StringResourceIds.networkError));
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<Response> call, Throwable throwable) {
                        progressDialog.dismiss();
                        AnalyticsTracker.logSignUpDocumentError(mFirebaseAnalytics,
                                throwable.getLocalizedMessage(), throwable.getLocalizedMessage(), "network");
                        showSignatureFailure(activity.getString(StringResourceIds.connectionFailed));
                    }
                });
            } else {
                // Shown only when ApiClient returns no long client.
                showSignatureFailure(activity.getString(StringResourceIds.serviceUnavailable));
            }
        }
    }

    /**
     * Final step of the ID-document route. It sends the stored location strings, the device ID,
     * the current local time and the recorded video.
     */
    private void uploadSelfieVideo() {
        if (!isDevOptEnabledManually()) {
            Retrofit retrofit = ApiClient.createLongAuthClient(activity);
            if (retrofit != null) {
                progressDialog.setMessage(activity.getString(StringResourceIds.uploadingSelfieVideo));
                progressDialog.show();

                ClientDocumentApi apiService = retrofit.create(ClientDocumentApi.class);

                MediaType mediaType = MediaType.get("application/octet-stream");
                MediaType plainType = MediaType.get("text/plain; charset=us-ascii");

                // Latitude and longitude are sent exactly as stored, as strings; an empty string
                // is sent when none was saved.
                String latitude = PreferenceUtils.getString(activity, "latitude_ws_value", "");
                String longtitude = PreferenceUtils.getString(activity, "longitude_ws_value", "");

                String deviceName = DeviceUtils.getDeviceId(activity);
                // Locale.US keeps the digits and separators of the "yyyy-MM-dd HH:mm:ss" timestamp
                // fixed whatever locale the device uses. The time is taken when the upload starts,
                // so a retry sends a new time.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                String dateTime = formatter.format(new Date());

                // The video path comes from getFilePath with a fixed name. There is no exception
                // handling around this lookup, unlike the image uploads.
                File selfieVideoFile = new File(DrawableUtils.getFilePath(this, "selfvideo.mp4"));

                RequestBody latitudeBody = RequestBody.create(plainType, latitude);
                RequestBody longitudeBody = RequestBody.create(plainType, longtitude);
                RequestBody refNoBody = RequestBody.create(plainType, refNo);
                RequestBody deviceNameBody = RequestBody.create(plainType, deviceName);
                RequestBody dateTimeBody = RequestBody.create(plainType, dateTime);
                // The video goes out as application/octet-stream, unlike the images, which use
                // image/jpeg.
                RequestBody videoBody = RequestBody.create(mediaType, selfieVideoFile);

                Call<Response> call = apiService.uploadSelfVideo(latitudeBody, longitudeBody, refNoBody, deviceNameBody, dateTimeBody, videoBody);
                call.enqueue(new Callback<Response>() {
                    @Override
                    public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
                        progressDialog.dismiss();

                        if (response.isSuccessful()) {
                            Response resObj = response.body();

                            if (resObj != null) {
                                resObj.print();

                                // Code 0 completes sign-up: success is logged and SuccessActivity
                                // opens with refNo.
                                if (resObj.getCode() == 0) {
                                    AnalyticsTracker.logSignUpSuccess(mFirebaseAnalytics);
                                    SuccessActivity.launch(
                                            activity,
                                            activity.getString(StringResourceIds.signUpSuccessTitle),
                                            activity.getString(StringResourceIds.signUpSuccessMessage),
                                            activity.getString(StringResourceIds.signUpSuccessButton),
                                            activity.getString(StringResourceIds.signUpSuccessNote),
                                            refNo,
                                            2);
                                } else {
                                    AnalyticsTracker.logSignUpVideoError(mFirebaseAnalytics,
                                            resObj.getMessage(), resObj.getCode() + " " + resObj.getMessage(),
                                            "web_service");
                                    showSelfieVideoFailure(resObj.getMessage());
                                }
                            } else {
                                AnalyticsTracker.logSignUpVideoError(mFirebaseAnalytics,
                                        activity.getString(StringResourceIds.noMessageReturned),
                                        "<no message returned in web service>", "web_service");
                                showSelfieVideoFailure(activity.getString(StringResourceIds.noMessageReturned));
                            }
                        } else {
                            // The unauthorized code is checked first and handed to the base-class
                            // handler with no analytics event. Server-class codes offer a retry,
                            // and any other code shows the video failure dialog.
                            if (response.code() == AppConfig.httpUnauthorizedCode) {
                                showUnsuccessfulResponse(response.code(), activity);
                            } else if (checkIfServerError(response.code())) {
                                AnalyticsTracker.logSignUpVideoError(mFirebaseAnalytics,
                                        activity.getString(StringResourceIds.serverErrorTitle) + " " + activity.getString(StringResourceIds.serverErrorMessage),
                                        response.code() + " " + response.message(), "server");

                                DialogUtils.showActionDialog(
                                        activity,
                                        activity.getString(StringResourceIds.serverErrorTitle),
                                        activity.getString(StringResourceIds.serverErrorMessage,
                                                "" + response.code()),
                                        false,
                                        activity.getString(StringResourceIds.retryButton),
                                        new DialogUtils.DialogCallback() {
                                            @Override
                                            public void onNegativeClick() {

                                            }

                                            @Override
                                            public void onPositiveClick() {
                                                // No dev-option guard is needed around this retry:
                                                // the method checks isDevOptEnabledManually itself.
                                                uploadSelfieVideo();
                                            }
                                        }
                                );
                            } else {
                                AnalyticsTracker.logSignUpVideoError(mFirebaseAnalytics,
                                        activity.getString(StringResourceIds.networkError), response.code() + " " + response.message(),
                                        "network");
                                showSelfieVideoFailure(activity.getString(StringResourceIds.networkError));
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<Response> call, Throwable throwable) {
                        progressDialog.dismiss();
                        AnalyticsTracker.logSignUpVideoError(mFirebaseAnalytics,
                                throwable.getLocalizedMessage(), throwable.getLocalizedMessage(), "network");
                        showSelfieVideoFailure(activity.getString(StringResourceIds.connectionFailed));
                    }
                });
            }
        }
    }

    /**
     * First upload on the ID-document route. On success it continues to the ID back; every failure
     * path offers a retry of this same upload.
     */
    public final void uploadIdFront() {
        if (!isDevOptEnabledManually()) {
            Retrofit retrofit = ApiClient.createLongAuthClient(activity);
            if (retrofit != null) {
                progressDialog.setMessage(activity.getString(StringResourceIds.uploadingIdFront));
                progressDialog.show();

                ClientDocumentApi apiService = retrofit.create(ClientDocumentApi.class);

                MediaType imageMediaType = MediaType.get("image/jpeg");
                MediaType plainMediaType = MediaType.get("text/plain; charset=us-ascii");

                // The image is found by a file name an earlier step saved in preferences, not by a
                // fixed name as with the signature.
                String imageFileName = PreferenceUtils.getString(activity, "aub_card_step_5_id_front_filename", "");

                File idFrontImageFile = null;
                try {
                    idFrontImageFile = DrawableUtils.getFileByName(activity, imageFileName);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                RequestBody idFrontImageBody = RequestBody.create(imageMediaType, idFrontImageFile);
                RequestBody refNoBody = RequestBody.create(plainMediaType, refNo);
                RequestBody metaTypeBody = RequestBody.create(plainMediaType, "IDFront");

                Call<Response> call = apiService.uploadIdFront(idFrontImageBody, refNoBody, metaTypeBody);
                call.enqueue(new Callback<Response>() {
                    @Override
                    public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
                        progressDialog.dismiss();

                        if (response.isSuccessful()) {
                            Response resObj = response.body();

                            if (resObj != null) {
                                resObj.print();

                                // Code 0 moves on to the ID back.
                                if (resObj.getCode() == 0) {
                                    if (!isDevOptEnabledManually()) {
                                        uploadIdBack();
                                    }
                                } else {
                                    AnalyticsTracker.logSignUpDocumentError(mFirebaseAnalytics,
                                            resObj.getMessage(), resObj.getCode() + " " + resObj.getMessage(),
                                            "web_service");
                                    showIdFrontFailure(resObj.getMessage());
                                }
                            } else {
                                AnalyticsTracker.logSignUpDocumentError(mFirebaseAnalytics,
                                        activity.getString(StringResourceIds.noMessageReturned),
                                        "<no message returned in web service>", "web_service");
                                showIdFrontFailure(activity.getString(StringResourceIds.noMessageReturned));
                            }
                        } else {
                            // Error handling follows the shared pattern: the unauthorized code
                            // goes to the base-class handler, server-class codes get a retry
                            // dialog, and other codes get the ID-front failure dialog.
                            if (response.code() == AppConfig.httpUnauthorizedCode) {
                                showUnsuccessfulResponse(response.code(), activity);
                            } else if (checkIfServerError(response.code())) {
                                AnalyticsTracker.logSignUpDocumentError(mFirebaseAnalytics,
                                        activity.getString(StringResourceIds.serverErrorTitle) + " " + activity.getString(StringResourceIds.serverErrorMessage),
                                        response.code() + " " + response.message(), "server");

                                DialogUtils.showActionDialog(
                                        activity,
                                        activity.getString(StringResourceIds.serverErrorTitle),
                                        activity.getString(StringResourceIds.serverErrorMessage,
                                                "" + response.code()),
                                        false,
                                        activity.getString(StringResourceIds.retryButton),
                                        new DialogUtils.DialogCallback() {
                                            @Override
                                            public void onNegativeClick() {

                                            }

                                            @Override
                                            public void onPositiveClick() {
                                                if (!isDevOptEnabledManually()) {
                                                    uploadIdFront();
                                                }
                                            }
                                        }
                                );
                            } else {
                                AnalyticsTracker.logSignUpDocumentError(mFirebaseAnalytics,
                                        activity.getString(StringResourceIds.networkError), response.code() + " " + response.message(),
                                        "network");
                                showIdFrontFailure(activity.getString(StringResourceIds.networkError));
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<Response> call, Throwable throwable) {
                        progressDialog.dismiss();
                        AnalyticsTracker.logSignUpDocumentError(mFirebaseAnalytics,
                                throwable.getLocalizedMessage(), throwable.getLocalizedMessage(), "network");
                        showIdFrontFailure(activity.getString(StringResourceIds.connectionFailed));
                    }
                });
            }
        }
    }

    /**
     * Second upload on the ID-document route. Where it continues depends on the alien employment
     * flag.
     */
    public final void uploadIdBack() {
        if (!isDevOptEnabledManually()) {
            Retrofit retrofit = ApiClient.createLongAuthClient(activity);
            if (retrofit != null) {
                progressDialog.setMessage(activity.getString(StringResourceIds.uploadingIdBack));
                progressDialog.show();

                ClientDocumentApi apiService = retrofit.create(ClientDocumentApi.class);

                MediaType imageMediaType = MediaType.get("image/jpeg");
                MediaType plainMediaType = MediaType.get("text/plain; charset=us-ascii");

                // Uses its own preference key for the file name; the tag sent with it is "IDBack".
                String imageFileName = PreferenceUtils.getString(activity, "aub_card_step_5_id_back_filename", "");

                File idBackImageFile = null;
                try {
                    idBackImageFile = DrawableUtils.getFileByName(activity, imageFileName);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                RequestBody idBackImageBody = RequestBody.create(imageMediaType, idBackImageFile);
                RequestBody refNoBody = RequestBody.create(plainMediaType, refNo);
                RequestBody metaTypeBody = RequestBody.create(plainMediaType, "IDBack");

                Call<Response> call = apiService.uploadIdBack(idBackImageBody, refNoBody, metaTypeBody);
                call.enqueue(new Callback<Response>() {
                    @Override
                    public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
                        progressDialog.dismiss();

                        if (response.isSuccessful()) {
                            Response resObj = response.body();

                            if (resObj != null) {
                                resObj.print();

                                // Code 0 branches on the flag: when it is set, the supporting ID
                                // is uploaded before the signature; otherwise the flow goes
                                // straight to the signature.
                                if (resObj.getCode() == 0) {
                                    if (isAlienEmployedFlag()) {
                                        if (!isDevOptEnabledManually()) {
                                            uploadIdPassport();
                                        }
                                    } else {
                                        if (!isDevOptEnabledManually()) {
                                            uploadSignature();
                                        }
                                    }
                                } else {
                                    AnalyticsTracker.logSignUpDocumentError(mFirebaseAnalytics,
                                            resObj.getMessage(), resObj.getCode() + " " + resObj.getMessage(),
                                            "web_service");
                                    showIdBackFailure(resObj.getMessage());
                                }
                            } else {
                                AnalyticsTracker.logSignUpDocumentError(mFirebaseAnalytics,
                                        activity.getString(StringResourceIds.noMessageReturned),
                                        "<no message returned in web service>", "web_service");
                                showIdBackFailure(activity.getString(StringResourceIds.noMessageReturned));
                            }
                        } else {
                            // Same shared error pattern as the ID front, but the retry and failure
                            // dialogs rerun the ID back upload.
                            if (response.code() == AppConfig.httpUnauthorizedCode) {
                                showUnsuccessfulResponse(response.code(), activity);
                            } else if (checkIfServerError(response.code())) {
                                AnalyticsTracker.logSignUpDocumentError(mFirebaseAnalytics,
                                        activity.getString(StringResourceIds.serverErrorTitle) + " " + activity.getString(StringResourceIds.serverErrorMessage),
                                        response.code() + " " + response.message(), "server");

                                DialogUtils.showActionDialog(
                                        activity,
                                        activity.getString(StringResourceIds.serverErrorTitle),
                                        activity.getString(StringResourceIds.serverErrorMessage,
                                                "" + response.code()),
                                        false,
                                        activity.getString(StringResourceIds.retryButton),
                                        new DialogUtils.DialogCallback() {
                                            @Override
                                            public void onNegativeClick() {

                                            }

                                            @Override
                                            public void onPositiveClick() {
                                                if (!isDevOptEnabledManually()) {
                                                    uploadIdBack();
                                                }
                                            }
                                        }
                                );
                            } else {
                                AnalyticsTracker.logSignUpDocumentError(mFirebaseAnalytics,
                                        activity.getString(StringResourceIds.networkError), response.code() + " " + response.message(),
                                        "network");
                                showIdBackFailure(activity.getString(StringResourceIds.networkError));
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<Response> call, Throwable throwable) {
                        progressDialog.dismiss();
                        AnalyticsTracker.logSignUpDocumentError(mFirebaseAnalytics,
                                throwable.getLocalizedMessage(), throwable.getLocalizedMessage(), "network");
                        showIdBackFailure(activity.getString(StringResourceIds.connectionFailed));
                    }
                });
            }
        }
    }

    /**
     * Uploads the supporting ID through uploadIdSupp with tag "IDSupp". It runs only when the
     * alien employment flag is set, and on success continues with uploadSignature.
     */
    public final void uploadIdPassport() {
        if (!isDevOptEnabledManually()) {
            Retrofit retrofit = ApiClient.createLongAuthClient(activity);
            if (retrofit != null) {
                progressDialog.setMessage(activity.getString(StringResourceIds.uploadingIdSupport));
                progressDialog.show();

                ClientDocumentApi apiService = retrofit.create(ClientDocumentApi.class);

                MediaType imageMediaType = MediaType.get("image/jpeg");
                MediaType plainMediaType = MediaType.get("text/plain; charset=us-ascii");

                // The supporting image is found through its own stored file name, read at each
                // attempt, so a retry picks up the current value.
                String imageFileName = PreferenceUtils.getString(activity, "aub_card_step_5_id_passport_filename", "");

                File idPassportImageFile = null;
                try {
                    idPassportImageFile = DrawableUtils.getFileByName(activity, imageFileName);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                RequestBody idPassportImageBody = RequestBody.create(imageMediaType, idPassportImageFile);
                RequestBody refNoBody = RequestBody.create(plainMediaType, refNo);
                RequestBody metaTypeBody = RequestBody.create(plainMediaType, "IDSupp");

                Call<Response> call = apiService.uploadIdSupp(idPassportImageBody, refNoBody, metaTypeBody);
                call.enqueue(new Callback<Response>() {
                    @Override
                    public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
                        progressDialog.dismiss();

                        if (response.isSuccessful()) {
                            Response resObj = response.body();

                            if (resObj != null) {
                                resObj.print();

                                // Code 0 rejoins the main chain at the signature upload.
                                if (resObj.getCode() == 0) {
                                    if (!isDevOptEnabledManually()) {
                                        uploadSignature();
                                    }
                                } else {
                                    AnalyticsTracker.logSignUpDocumentError(mFirebaseAnalytics,
                                            resObj.getMessage(), resObj.getCode() + " " + resObj.getMessage(),
                                            "web_service");
                                    showIdPassportFailure(resObj.getMessage());
                                }
                            } else {
                                AnalyticsTracker.logSignUpDocumentError(mFirebaseAnalytics,
                                        activity.getString(StringResourceIds.noMessageReturned),
                                        "<no message returned in web service>", "web_service");
                                showIdPassportFailure(activity.getString(StringResourceIds.noMessageReturned));
                            }
                        } else {
                            // The unauthorized code goes to the base-class handler before the
                            // server check, as in the other document uploads.
                            if (response.code() == AppConfig.httpUnauthorizedCode) {
                                showUnsuccessfulResponse(response.code(), activity);
                            } else if (checkIfServerError(response.code())) {
                                AnalyticsTracker.logSignUpDocumentError(mFirebaseAnalytics,
                                        activity.getString(StringResourceIds.serverErrorTitle) + " " + activity.getString(StringResourceIds.serverErrorMessage),
                                        response.code() + " " + response.message(), "server");

                                DialogUtils.showActionDialog(
                                        activity,
                                        activity.getString(StringResourceIds.serverErrorTitle),
                                        activity.getString(StringResourceIds.serverErrorMessage,
                                                "" + response.code()),
                                        false,
                                        activity.getString(StringResourceIds.retryButton),
                                        new DialogUtils.DialogCallback() {
                                            @Override
                                            public void onNegativeClick() {

                                            }

                                            @Override
                                            public void onPositiveClick() {
                                                if (!isDevOptEnabledManually()) {
                                                    uploadIdPassport();
                                                }
                                            }
                                        }
                                );
                            } else {
                                AnalyticsTracker.logSignUpDocumentError(mFirebaseAnalytics,
                                        activity.getString(StringResourceIds.networkError), response.code() + " " + response.message(),
                                        "network");
                                showIdPassportFailure(activity.getString(StringResourceIds.networkError));
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<Response> call, Throwable throwable) {
                        progressDialog.dismiss();
                        AnalyticsTracker.logSignUpDocumentError(mFirebaseAnalytics,
                                throwable.getLocalizedMessage(), throwable.getLocalizedMessage(), "network");
                        showIdPassportFailure(activity.getString(StringResourceIds.connectionFailed));
                    }
                });
            }
        }
    }

    /**
     * The only upload on the PCN route. On success it ends sign-up directly; no signature or
     * selfie video is sent on this route.
     */
    public final void uploadSelfie() {
        if (!isDevOptEnabledManually()) {
            Retrofit retrofit = ApiClient.createLongAuthClient(activity);
            if (retrofit != null) {
                progressDialog.setMessage(activity.getString(StringResourceIds.uploadingSelfie));
                progressDialog.show();

                ClientDocumentApi apiService = retrofit.create(ClientDocumentApi.class);

                MediaType imageMediaType = MediaType.get("image/jpeg");
                MediaType plainMediaType = MediaType.get("text/plain; charset=us-ascii");

                String imageFileName = PreferenceUtils.getString(activity, "selfie_filename", "");

                File selfieImageFile = null;
                try {
                    selfieImageFile = DrawableUtils.getFileByName(activity, imageFileName);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Throws NullPointerException here if the lookup threw or returned null, so no
                // request is sent in that case.
                Objects.requireNonNull(selfieImageFile);
                RequestBody selfieImageBody = RequestBody.create(imageMediaType, selfieImageFile);
                RequestBody refNoBody = RequestBody.create(plainMediaType, refNo);
                RequestBody metaTypeBody = RequestBody.create(plainMediaType, "SELFIE");

                Call<Response> call = apiService.uploadSelfie(selfieImageBody, refNoBody, metaTypeBody);
                call.enqueue(new Callback<Response>() {
                    @Override
                    public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
                        progressDialog.dismiss();

                        if (response.isSuccessful()) {
                            Response resObj = response.body();

                            if (resObj != null) {
                                resObj.print();

                                // Code 0 logs the same success event and opens the same
                                // SuccessActivity as the end of the ID-document route.
                                if (resObj.getCode() == 0) {
                                    AnalyticsTracker.logSignUpSuccess(mFirebaseAnalytics);
                                    SuccessActivity.launch(
                                            activity,
                                            activity.getString(StringResourceIds.signUpSuccessTitle),
                                            activity.getString(StringResourceIds.signUpSuccessMessage),
                                            activity.getString(StringResourceIds.signUpSuccessButton),
                                            activity.getString(StringResourceIds.signUpSuccessNote),
                                            refNo,
                                            2);
                                } else {
                                    AnalyticsTracker.logSignUpDocumentError(mFirebaseAnalytics,
                                            resObj.getMessage(), resObj.getCode() + " " + resObj.getMessage(),
                                            "web_service");
                                    showSelfieFailure(resObj.getMessage());
                                }
                            } else {
                                AnalyticsTracker.logSignUpDocumentError(mFirebaseAnalytics,
                                        activity.getString(StringResourceIds.noMessageReturned),
                                        "<no message returned in web service>", "web_service");
                                showSelfieFailure(activity.getString(StringResourceIds.noMessageReturned));
                            }
                        } else {
                            // Same shared error pattern, with the selfie failure dialog as the
                            // fallback.
                            if (response.code() == AppConfig.httpUnauthorizedCode) {
                                showUnsuccessfulResponse(response.code(), activity);
                            } else if (checkIfServerError(response.code())) {
                                AnalyticsTracker.logSignUpDocumentError(mFirebaseAnalytics,
                                        activity.getString(StringResourceIds.serverErrorTitle) + " " + activity.getString(StringResourceIds.serverErrorMessage),
                                        response.code() + " " + response.message(), "server");

                                DialogUtils.showActionDialog(
                                        activity,
                                        activity.getString(StringResourceIds.serverErrorTitle),
                                        activity.getString(StringResourceIds.serverErrorMessage,
                                                "" + response.code()),
                                        false,
                                        activity.getString(StringResourceIds.retryButton),
                                        new DialogUtils.DialogCallback() {
                                            @Override
                                            public void onNegativeClick() {

                                            }

                                            @Override
                                            public void onPositiveClick() {
                                                if (!isDevOptEnabledManually()) {
                                                    uploadSelfie();
                                                }
                                            }
                                        }
                                );
                            } else {
                                AnalyticsTracker.logSignUpDocumentError(mFirebaseAnalytics,
                                        activity.getString(StringResourceIds.networkError), response.code() + " " + response.message(),
                                        "network");
                                showSelfieFailure(activity.getString(StringResourceIds.networkError));
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<Response> call, Throwable throwable) {
                        progressDialog.dismiss();
                        AnalyticsTracker.logSignUpDocumentError(mFirebaseAnalytics,
                                throwable.getLocalizedMessage(), throwable.getLocalizedMessage(), "network");
                        showSelfieFailure(activity.getString(StringResourceIds.connectionFailed));
                    }
                });
            }
        }
    }

    /**
     * Each failure dialog is titled for its document, shows the given message and has a retry
     * button that reruns the same upload. The negative callback does nothing, so the chain stays
     * stopped until the user retries or leaves. The upload method checks the dev-option flag
     * itself.
     */
    public final void showIdBackFailure(String message) {
        Context context = this.activity;
        DialogUtils.showActionDialog(context, context.getString(StringResourceIds.idBackUploadFailed), message, false,
                this.activity.getString(StringResourceIds.retryButton), new DialogUtils.DialogCallback() {
                    @Override
                    public void onNegativeClick() {

                    }

                    @Override
                    public void onPositiveClick() {
                        uploadIdBack();
                    }
                });
    }

    /**
     * A retry restarts the ID-document route at its first upload. refNo is unchanged, so the
     * account is not registered again.
     */
    public final void showIdFrontFailure(String message) {
        Context context = this.activity;
        DialogUtils.showActionDialog(context, context.getString(StringResourceIds.idFrontUploadFailed), message, false,
                this.activity.getString(StringResourceIds.retryButton), new DialogUtils.DialogCallback() {
                    @Override
                    public void onNegativeClick() {

                    }

                    @Override
                    public void onPositiveClick() {
                        uploadIdFront();
                    }
                });
    }

    /**
     * A retry reruns only the supporting ID upload, which then continues to the signature on
     * success.
     */
    public final void showIdPassportFailure(String message) {
        Context context = this.activity;
        DialogUtils.showActionDialog(context, context.getString(StringResourceIds.idSupportUploadFailed), message, false,
                this.activity.getString(StringResourceIds.retryButton), new DialogUtils.DialogCallback() {
                    @Override
                    public void onNegativeClick() {

                    }

                    @Override
                    public void onPositiveClick() {
                        uploadIdPassport();
                    }
                });
    }

    /**
     * A retry reruns the PCN route's single upload.
     */
    public final void showSelfieFailure(String message) {
        Context context = this.activity;
        DialogUtils.showActionDialog(context, context.getString(StringResourceIds.selfieUploadFailed), message, false,
                this.activity.getString(StringResourceIds.retryButton), new DialogUtils.DialogCallback() {
                    @Override
                    public void onNegativeClick() {

                    }

                    @Override
                    public void onPositiveClick() {
                        uploadSelfie();
                    }
                });
    }

    /**
     * This dialog is also reached when no client could be created, and its retry tries again from
     * the start of the signature upload.
     */
    public final void showSignatureFailure(String message) {
        Context context = this.activity;
        DialogUtils.showActionDialog(context, context.getString(StringResourceIds.signatureUploadFailed), message, false,
                this.activity.getString(StringResourceIds.retryButton), new DialogUtils.DialogCallback() {
                    @Override
                    public void onNegativeClick() {

                    }

                    @Override
                    public void onPositiveClick() {
                        uploadSignature();
                    }
                });
    }

    /**
     * A retry reruns the last upload of the ID-document route with a fresh timestamp.
     */
    public final void showSelfieVideoFailure(String message) {
        Context context = this.activity;
        DialogUtils.showActionDialog(context, context.getString(StringResourceIds.selfieVideoUploadFailed), message, false,
                this.activity.getString(StringResourceIds.retryButton), new DialogUtils.DialogCallback() {
                    @Override
                    public void onNegativeClick() {

                    }

                    @Override
                    public void onPositiveClick() {
                        uploadSelfieVideo();
                    }
                });
    }

    /**
     * Back and up both come here. The form is saved first so onCreate can restore it, then this
     * screen finishes and ConversionIxlerexCardActivity opens with false.
     */
    private void exitSignUp() {
        saveFormData();
        finish();
        ConversionIxlerexCardActivity.launch(activity, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the screen name each time the screen becomes visible, including after returning
        // from the signature screen.
        AnalyticsTracker.setCurrentScreen(mFirebaseAnalytics, this, "Sign Up Step 6 - Provide Signature");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request and result code pair reloads the preview, with showError true, so a
        // missing file after that return shows a dialog. Any other result leaves the preview
        // unchanged.
        if (requestCode == 1006 && resultCode == 5007) {
            loadSignaturePreview(true);
        }
    }

    @Override
    public void onBackPressed() {
        exitSignUp();
    }

    @Override
    public boolean onSupportNavigateUp() {
        exitSignUp();
        return true;
    }

    /**
     * When the bitmap loads, it replaces the image and hides the hint. When it does not, the image
     * and hint are left as they were.
     */
    private void loadSignaturePreview(boolean showError) {
        Bitmap bitmap = DrawableUtils.loadBitmap(activity, "signature.jpg");
        if (bitmap != null) {
            signatureImage.setImageBitmap(bitmap);
            signatureHint.setVisibility(View.GONE);
            return;
        }

        if (showError) {
            new AlertDialog.Builder(activity)
                    .setMessage(StringResourceIds.signatureLoadError)
                    .setPositiveButton(android.R.string.ok, null)
                    .create()
                    .show();
        }
    }

    /**
     * Writes the keys that onCreate reads. The survey text is saved raw, even when empty or
     * invalid. The codes are saved trimmed and upper-cased, and keys for the unselected option are
     * overwritten with "" so no stale code is restored.
     */
    private void saveFormData() {
        String publicitySurveySelection = publicitySurveyInput.getText().toString();

        PreferenceUtils.putString(
                activity,
                "publicity_survey_selection",
                publicitySurveySelection
        );

        String referralCode = "";
        String hrisCompanyCode = "";
        String employeeId = "";

        if (activity.getString(StringResourceIds.publicitySurveyReferral).equals(publicitySurveySelection)) {
            referralCode = referralCodeInput.getText().toString().trim().toUpperCase();
        } else if (activity.getString(StringResourceIds.publicitySurveyEmployer).equals(publicitySurveySelection)) {
            hrisCompanyCode = hrisCompanyCodeInput.getText().toString().trim().toUpperCase();
            employeeId = employeeIdInput.getText().toString().trim().toUpperCase();
        }

        PreferenceUtils.putString(activity, "referral_code_ws_value", referralCode);
        PreferenceUtils.putString(activity, "hris_company_code", hrisCompanyCode);
        PreferenceUtils.putString(activity, "employee_id", employeeId);

        PreferenceUtils.putBoolean(
                activity,
                "terms_and_conditions_checked",
                termsCheckBox.isChecked()
        );

        PreferenceUtils.putBoolean(
                activity,
                "marketing_notifications_checked",
                marketingCheckBox.isChecked()
        );
    }

    /**
     * The boxed result is auto-unboxed where it is tested. A missing key counts as false, so by
     * default the supporting ID upload is skipped.
     */
    public final Boolean isAlienEmployedFlag() {
        return PreferenceUtils.getBoolean(activity, "alien_employment_flag", false);
    }
}
