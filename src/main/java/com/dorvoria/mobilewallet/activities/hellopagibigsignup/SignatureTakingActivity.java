/*
 * Collects the last inputs of a sign-up flow: a drawn signature, the terms and marketing choices,
 * a publicity survey answer and an optional referral code. It then submits them with values read
 * from preferences. This screen's own choices are written back to preferences when it pauses or
 * closes. Submitting validates the form, then registers. On success it chains three uploads,
 * loyalty card, selfie and signature, each started from the previous call's success callback and
 * all keyed by the returned reference number. A failed upload offers a retry of that step alone,
 * and the last success opens the success screen.
 */
package com.dorvoria.mobilewallet.activities.hellopagibigsignup;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.dorvoria.mobilewallet.activities.BaseActivity;
import com.dorvoria.mobilewallet.activities.SigningActivity;
import com.dorvoria.mobilewallet.activities.SuccessActivity;
import com.dorvoria.mobilewallet.network.models.DeviceInfo;
import com.dorvoria.mobilewallet.network.models.PagIBIGIDRegisterRequest;
import com.dorvoria.mobilewallet.network.models.PagIBIGLinkAccountRegisterRequest;
import com.dorvoria.mobilewallet.network.models.PagIBIGNameRegisterRequest;
import com.dorvoria.mobilewallet.network.models.PagIBIGRegisterRequest;
import com.dorvoria.mobilewallet.network.models.RegisterAddress;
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
import com.dorvoria.mobilewallet.tools.Validators;
import com.dorvoria.mobilewallet.tools.WindowInsetsHelper;

import startup.AppInitializer;

import res.ArrayResourceIds;
import app.res.Attr;
import app.res.Color2;
import app.res.Drawable2;
import app.res.StringResourceIds;
import res.StyleResourceIds;

import databinding.SignatureTakingBinding;

import app.ui.AppConfig;

import java.io.File;
import java.util.Arrays;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;

import network.api.ConversionApi;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * This activity allows the user to input their signature, accept to the policies, and other relevant information needed for registration.
 */
public class SignatureTakingActivity extends BaseActivity
{
    /**
     * Request code checked in onActivityResult. A result under this code with RESULT_OK reloads
     * the signature from storage; results under any other code fall to the default branch and are
     * ignored.
     */
    private static final int SIGNING_RESULT = 1006;

    /**
     * Set to this activity in onCreate and used as the Context for preferences, dialogs and API
     * clients. getActivity returns it, so it must be assigned before any listener, callback or
     * static helper runs.
     */
    public Activity mSender;
    /**
     * Reference number from a successful registration. All three uploads send it as a text part,
     * so it must be set before uploadLoyaltyCard runs; retries of any step reuse it rather than
     * registering again.
     */
    public String mRefNo;
    /**
     * "Y" or "N" flags sent in the registration request. The marketing checkbox listener always
     * sets both together, and they keep these "N" defaults until that listener fires.
     */
    public String mNotificationOptIn = "N";
    public String mSharingOptIn = "N";
    /**
     * Shared by registration and all three uploads. Each request replaces its message and shows
     * it, and every response, failure and early-return path dismisses it.
     */
    public ProgressDialog mProgressDialog;
    /**
     * Receives focus when the survey dialog opens or a survey or referral validation message
     * appears, which pulls focus off the edit texts.
     */
    public TextView mFocusable;      // Dummy view for focusing purposes
    /**
     * Only the survey dialog is stored here; opening a new one hides the previous one first.
     */
    public AlertDialog mDialog;      // Keeps track of any existing dialogs

    public Toolbar mToolbar;
    public ImageView mSignatureImage;
    public TextView mSignaturePlaceholder;
    public CheckBox mTermsAndConditionsCheckBox;
    public TextView mTermsAndConditionsLabel;
    public CheckBox mMarketingNotificationsCheckBox;
    /**
     * Made visible once registration succeeds. Its click handler only logs, so taps on it are
     * consumed instead of reaching the views beneath while the uploads run.
     */
    public View mProgressDimView;
  public EditText mReferralCodeEditText;
    public EditText mPublicitySurveyEditText;
    public LinearLayout mReferralCodeLayout;
    public SignatureTakingBinding mBinding;

    /**
     * Launches this activity.
     *
     * @param origin The activity that started this activity
     */
    public static void launch(Context origin)
    {
        // No extras are attached; onCreate reads everything it restores from preferences rather
        // than from the intent.
        Intent intent = new Intent(origin, SignatureTakingActivity.class);
        origin.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        AppInitializer.initialize(this);
        super.onCreate(savedInstanceState);
        // Must be assigned before the preference reads below and before any listener wired in
        // initiateBinding can fire, since all of them go through mSender.
        mSender = this;
        // Inflates the layout and fills the view fields, so every view access below depends on it
        // running first.
        initiateBinding();

        overridePendingTransition(Attr.openEnter, Attr.hold);                                                                 // Set activity transition

        // Inflate, tint, and set toolbar back button
        Drawable backButton = DrawableUtils.getDrawable(this, Drawable2.backArrow, Color2.toolbarIcon);
        mToolbar.setNavigationIcon(backButton);
        // The toolbar becomes the action bar so the up arrow routes to onSupportNavigateUp, which
        // leaves through the same saving path as the back key.
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null)
        {
            getSupportActionBar().setTitle(null);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Set up ProgressDialog
        mProgressDialog = new ProgressDialog(mSender, StyleResourceIds.altProgressDialog);
        // Not cancelable, so the user cannot dismiss it while a request is pending; only the
        // request paths dismiss it.
        mProgressDialog.setCancelable(false);

        // Load signature image
        loadSignatureImage(false);

        // Restore previously saved values
        String surveyValue = PreferenceUtils.getString(mSender, "publicity_survey_selection", "");
        // Restores the survey answer that savePreferences stored. The referral field stays visible
        // only when that answer equals the referral option string, and then the saved code is put
        // back into it. For any other answer, and when nothing was saved, the field is hidden.
        if (Validators.isNotEmpty(surveyValue))
        {
            mPublicitySurveyEditText.setText(surveyValue);

            if (this.getString(StringResourceIds.referralSurveyOption).equals(surveyValue))
            {
                String referralValue = PreferenceUtils.getString(mSender, "referral_code_ws_value", "");
                mReferralCodeEditText.setText(referralValue);
            }
            else
            {
                mReferralCodeEditText.setVisibility(View.GONE);
            }
        }
        else
        {
            mReferralCodeEditText.setVisibility(View.GONE);
        }

        // With nothing stored, the terms box defaults to unchecked and the marketing box to
        // checked. onPause writes both back under these same keys.
        boolean termsAndConditionsChecked = PreferenceUtils.getBoolean(mSender, "pag_ibig_registration_key_terms_conditions_and_privacy_policy_checked", false);
        mTermsAndConditionsCheckBox.setChecked(termsAndConditionsChecked);
        // Called directly because setChecked fires the listener only when the state changes.
        // Restoring false onto an already unchecked box triggers nothing, and the label would
        // otherwise stay unstyled.
        applyTermsHighlight(termsAndConditionsChecked);

        // Restoring true flips the box from unchecked and fires the listener, which sets both
        // opt-in fields to "Y". A stored false changes nothing and leaves them at their "N"
        // defaults.
        boolean marketingNotificationsChecked = PreferenceUtils.getBoolean(mSender, "pag_ibig_registration_key_marketing_notifications_checked", true);
        mMarketingNotificationsCheckBox.setChecked(marketingNotificationsChecked);
    }

    /**
     * Inflates the view binding and copies its views into the public fields used by the rest of
     * the class. It also applies window-inset handling to the header and submit button and
     * installs every click and check listener. It must run before any of those fields is read.
     */
    private void initiateBinding()
    {
        mBinding = SignatureTakingBinding.inflate(this.getLayoutInflater());
        setContentView(mBinding.getRoot());

        mToolbar = mBinding.toolbar;
        mSignatureImage = mBinding.signatureImage;
        mSignaturePlaceholder = mBinding.signaturePlaceholder;
        mTermsAndConditionsCheckBox = mBinding.termsAndConditionsCheckBox;
        mTermsAndConditionsLabel = mBinding.termsAndConditionsLabel;
        mMarketingNotificationsCheckBox = mBinding.marketingNotificationsCheckBox;
        mProgressDimView = mBinding.progressDimView;
        mPublicitySurveyEditText = mBinding.publicitySurveyEditText;
        mReferralCodeLayout = mBinding.referralCodeLayout;
        mReferralCodeEditText = mBinding.referralCodeEditText;
        mFocusable = mBinding.focusable;

        WindowInsetsHelper.configureStatusBarForView(this, mBinding.header);
        WindowInsetsHelper.configureStatusBarWithButton(this, null, mBinding.submitButton);

        // A view holds one click listener, so these three assignments are replaced by the ones
        // further down. Both routes validate before submitting and open the same signature file.
        mBinding.signaturePad.setOnClickListener(view -> SigningActivity.startSigning(getActivity(SignatureTakingActivity.this), "pagibigsignature.jpg"));
        mBinding.progressDimView.setOnClickListener(view -> DebugLog.logDebug("absorbClick"));
        mBinding.submitButton.setOnClickListener(view -> {
            if (isFormValid(SignatureTakingActivity.this)) {
                invokeSubmitRegistration(SignatureTakingActivity.this);
            }
        });

        // These are the listeners that stay in effect: signing, click absorption, the survey
        // picker and form submission.
        mBinding.signaturePad.setOnClickListener(this::signaturePad);
        mBinding.progressDimView.setOnClickListener(this::absorbClick);
        mBinding.publicitySurveyEditText.setOnClickListener(v -> showPublicitySurveyDialog());
        mBinding.submitButton.setOnClickListener(this::submit);
        // Restyles the terms label on every toggle so the colour of its plain text follows the
        // checked state.
        mTermsAndConditionsCheckBox.setOnCheckedChangeListener((compoundButton, checked) -> invokeApplyTermsHighlight(SignatureTakingActivity.this, checked));
        // The notification and sharing opt-ins always move together; nothing on this screen sets
        // one without the other.
        mMarketingNotificationsCheckBox.setOnCheckedChangeListener((compoundButton, checked) -> {
            if (checked)
            {
                mNotificationOptIn = "Y";
                mSharingOptIn = "Y";
            }
            else
            {
                mNotificationOptIn = "N";
                mSharingOptIn = "N";
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp()
    {
        // Returning true reports the up navigation as handled, so leaving happens only through
        // leaveWithAnimation.
        leaveWithAnimation();
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        switch(requestCode)
        {
            case (SIGNING_RESULT):
            {
                // Passing true shows a dialog if the signature cannot be loaded, since the user
                // has just returned from signing. At startup the same method runs with false and
                // stays silent.
                if (resultCode == RESULT_OK)
                {
                    loadSignatureImage(true);
                }
                break;
            }
            default:
            {
                break;
            }
        }
    }

    @Override
    public void onBackPressed()
    {
        // Back goes through the same path as the toolbar arrow, so the survey and referral answers
        // are saved either way.
        leaveWithAnimation();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Saves both checkboxes whenever the screen pauses, including when it leaves for the
        // signing screen, so their states survive. The survey and referral answers are saved only
        // in savePreferences.
        PreferenceUtils.putBoolean(mSender, "pag_ibig_registration_key_terms_conditions_and_privacy_policy_checked", mTermsAndConditionsCheckBox.isChecked());
        PreferenceUtils.putBoolean(mSender, "pag_ibig_registration_key_marketing_notifications_checked", mMarketingNotificationsCheckBox.isChecked());
    }

    /**
     * Leaves this activity with a transition.
     */
    private void leaveWithAnimation()
    {
        // finish only schedules closing, so the preference writes that follow still run on this
        // live activity, and the transition override applies to this finish.
        finish();
        savePreferences();
        overridePendingTransition(Attr.hold, Attr.closeExit);
    }

    /**
     * Saves the selection states to preferences.
     */
    private void savePreferences()
    {
        String publicitySurveyValue = mPublicitySurveyEditText.getText().toString();
        PreferenceUtils.putString(mSender, "publicity_survey_selection", publicitySurveyValue);

        // An empty code is stored whenever another survey option is chosen, so an old referral
        // code is not restored later. A kept code is trimmed and upper-cased, so " ab12 " becomes
        // "AB12".
        String referralCode = "";
        if (this.getString(StringResourceIds.referralSurveyOption).equals(publicitySurveyValue))
        {
            referralCode = mReferralCodeEditText.getText().toString().trim().toUpperCase();
        }
        PreferenceUtils.putString(mSender, "referral_code_ws_value", referralCode);

        boolean termsAndConditionsChecked = mTermsAndConditionsCheckBox.isChecked();
        PreferenceUtils.putBoolean(mSender, "terms_and_conditions_checked", termsAndConditionsChecked);
    }

    /**
     * Initiates the signature taking process.
     */
    public void signaturePad(View v)
    {
        // Opens signing for the fixed file name that validateForm, loadSignatureImage and
        // uploadSignature also read, so the name has to match in all four places.
        SigningActivity.startSigning(mSender, "pagibigsignature.jpg");
    }

    /**
     * Submits the registration after validating the form.
     */
    public void submit(View v) {
        // Nothing is sent unless every check passes; a failed check has already shown its own
        // dialog.
        if (validateForm())
        {
            submitRegistration();   // submit all details to server
        }
    }

    /**
     * Validates the user's form input.
     *
     * @return true if all input is valid, else false
     */
    private boolean validateForm()
    {
        // Checks run in a fixed order: signature file, terms box, survey answer, then referral
        // code. formValid also means no dialog has been shown yet, so only the first failure gets
        // a message. For example, with no signature and the terms unchecked, only the signature
        // dialog appears and false is returned.
        boolean formValid = true;

        // Checks the signature
        if (!DrawableUtils.fileExists(mSender, "pagibigsignature.jpg"))
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(mSender);
            builder.setMessage(StringResourceIds.signatureRequired)
                    .setPositiveButton(android.R.string.ok, null)
                    .create()
                    .show();
            formValid = false;
        }

        // Checks the terms and conditions checkbox
        if (!mTermsAndConditionsCheckBox.isChecked())
        {
            // Later checks still set formValid to false but stay silent once an earlier check has
            // shown its dialog.
            if (formValid)
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(mSender);
                builder.setMessage(StringResourceIds.termsAndConditionsRequired)
                        .setPositiveButton(android.R.string.ok, null)
                        .create()
                        .show();
            }

            formValid = false;
        }

        // Checks the publicity string
        if (!Validators.isNotEmpty(mPublicitySurveyEditText.getText().toString()))
        {
            if (formValid) {
                mFocusable.requestFocus();
                AlertDialog.Builder builder = new AlertDialog.Builder(mSender);
                builder.setMessage(StringResourceIds.publicitySurveyRequired)
                        .setPositiveButton(android.R.string.ok, null)
                        .create()
                        .show();
            }
            formValid = false;
        }

        // Checks the referral code if the referral option was selected
        else if (this.getString(StringResourceIds.referralSurveyOption).equals(mPublicitySurveyEditText.getText().toString()) && !Validators.isNotEmpty(mReferralCodeEditText.getText().toString().trim()))
        {
            // The referral check is the else branch of the survey check. It runs only when a
            // survey answer exists and equals the referral option, and a whitespace-only code
            // counts as empty because of the trim.
            if (formValid)
            {
                mFocusable.requestFocus();
                AlertDialog.Builder builder = new AlertDialog.Builder(mSender);
                builder.setMessage(StringResourceIds.referralCodeRequired)
                        .setPositiveButton(android.R.string.ok, null)
                        .create()
                        .show();
            }
            formValid = false;
        }

        return formValid;
    }

    /**
     * Builds the RegisterRequest.
     *
     * @return the registration request
     */
    public final PagIBIGRegisterRequest buildRegisterRequest()
    {
        PagIBIGLinkAccountRegisterRequest linkAccountRegisterRequest = buildLinkAccountRegisterRequest();
        String contactNumber = DeviceUtils.getDeviceId(mSender);
        // Maps the displayed survey answer to its numeric code by position. The answer's index in
        // the options array selects the same index in the codes array, and that entry is parsed as
        // an int. With options [A, B, C] and codes ["1","2","3"], choosing B gives index 1 and
        // code 2. Text not in the list gives index -1 and the lookup throws, so the field must
        // hold an entry picked from the dialog, and both arrays must stay aligned.
        Integer surveyResponseCode = Integer.parseInt(getResources().getStringArray(ArrayResourceIds.publicitySurveyCodes)[Arrays.asList(getResources().getStringArray(ArrayResourceIds.publicitySurveyOptions)).indexOf(mPublicitySurveyEditText.getText().toString())]);
        // Same rule as savePreferences: a trimmed, upper-cased code is sent only when the referral
        // option is selected; otherwise an empty string is sent.
        String referralCode = this.getString(StringResourceIds.referralSurveyOption).equals(mPublicitySurveyEditText.getText().toString()) ? mReferralCodeEditText.getText().toString().trim().toUpperCase() : "";
        // Read from preferences with an empty-string default when nothing was stored under this
        // key.
        String password = PreferenceUtils.getString(mSender, "pag_ibig_registration_key_set_password", "");
        DeviceInfo deviceInfo = DeviceUtils.getDeviceInfo(mSender);
        RegisterAddress address = buildPlaceOfBirthAddress();

        return new PagIBIGRegisterRequest(linkAccountRegisterRequest, contactNumber, password, surveyResponseCode, referralCode, deviceInfo, mNotificationOptIn, mSharingOptIn, "Y", address);
    }

    /**
     * Builds the linked-account part of the request from values in preferences; each entry read
     * here defaults to an empty string when missing.
     */
    private PagIBIGLinkAccountRegisterRequest buildLinkAccountRegisterRequest()
    {
        PagIBIGNameRegisterRequest nameRegisterRequest = buildNameRegisterRequest();
        PagIBIGIDRegisterRequest idRegisterRequest = buildIdRegisterRequest();
        // Resource prefixes are put in front of the stored values, so an empty stored value still
        // yields the prefix alone.
        String atmCard = mSender.getString(StringResourceIds.atmCardPrefix) + PreferenceUtils.getString(mSender, "pag_ibig_registration_key_atm_card_no", "");
        String birthday = PreferenceUtils.getString(mSender, "pag_ibig_registration_key_birthday", "");
        String contactNumber = mSender.getString(StringResourceIds.mobileNumberPrefix) + PreferenceUtils.getString(mSender, "pag_ibig_registration_key_mobile_no", "");
        String emailAddress = PreferenceUtils.getString(mSender, "pag_ibig_registration_key_email", "");

        return new PagIBIGLinkAccountRegisterRequest(nameRegisterRequest, idRegisterRequest, atmCard, birthday, contactNumber, emailAddress);
    }

    private PagIBIGNameRegisterRequest buildNameRegisterRequest()
    {
        // The first and middle names are always sent empty; only the last name comes from
        // preferences.
        String firstName = "";
        String middleName = "";
        String lastName = PreferenceUtils.getString(mSender, "pag_ibig_registration_key_last_name", "");
        return new PagIBIGNameRegisterRequest(firstName, middleName, lastName);
    }

    private PagIBIGIDRegisterRequest buildIdRegisterRequest()
    {
        String midNo = PreferenceUtils.getString(mSender, "pag_ibig_registration_key_mid_no", "");
        return new PagIBIGIDRegisterRequest(midNo);
    }

    /**
     * Reads the place-of-birth parts with readString, which takes no default here, and always
     * sends an empty postal code.
     */
    public final RegisterAddress buildPlaceOfBirthAddress()
    {
        String street = PreferenceUtils.readString(mSender, "place_of_birth_street_ws_value");
        String cityMunicipality = PreferenceUtils.readString(mSender, "place_of_birth_city_municipality_ws_value");
        String province = PreferenceUtils.readString(mSender, "place_of_birth_province_ws_value");
        String region = PreferenceUtils.readString(mSender, "place_of_birth_region_ws_value");
        String country = PreferenceUtils.readString(mSender, "place_of_birth_country_ws_value");
        String postalCode = "";

        return new RegisterAddress(street, cityMunicipality, province, region, country, postalCode);
    }

    /** ======================================================================================================================================================
     *
     *      Core Methods
     *
     */
    public void absorbClick(View view)
    {
        // Click handler for the dim view. It only logs, and having a handler at all is enough for
        // the view to consume the tap.
        DebugLog.logDebug("absorbClick");
    }

    /**
     * Applies changes to the "Terms and Conditions" label depending on the state of the checkbox.
     *
     * @param checked whether the checkbox is checked
     */
    public final void applyTermsHighlight(boolean checked)
    {
        DebugLog.logDebug("setTermsAndConditionsAndPrivacyPolicyCheckBox");

        int DefaultColor;

        // The state colour goes on the non-link ranges only, so the two links keep the link colour
        // in both states.
        if (checked)
        {
            DefaultColor = ContextCompat.getColor(mSender, Color2.termsChecked);
        }
        else
        {
            DefaultColor = ContextCompat.getColor(mSender, Color2.termsUnchecked);
        }

        // Rebuilds the label with spans on fixed character ranges. 0–28, 48–57 and 71–72 take the
        // state colour, while 28–48 and 57–71 become links. The label text must be at least 72
        // characters long and its wording must line up with these offsets, because setSpan throws
        // when an end passes the text length.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(mTermsAndConditionsLabel.getText());
        spannableStringBuilder.setSpan(new ForegroundColorSpan(DefaultColor),0, 28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Opens the terms dialog through the static helper. Its draw state forces an underline and
        // the link colour regardless of the checked state.
        final ClickableSpan termsAndConditionsLinkToSpan = new ClickableSpan()
        {
            @Override
            public void onClick(View textView) {
                DebugLog.logDebug("Terms and Conditions");

                openTermsDialogFor(SignatureTakingActivity.this, getActivity(SignatureTakingActivity.this));
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
                ds.setColor(ContextCompat.getColor(getActivity(SignatureTakingActivity.this), Color2.link));
            }
        };

        spannableStringBuilder.setSpan(termsAndConditionsLinkToSpan, 28, 48, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(DefaultColor), 48, 57, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Same as the terms link, but opens the privacy dialog.
        final ClickableSpan privacyPolicyLinkToSpan = new ClickableSpan()
        {
            @Override
            public void onClick(View textView) {
                DebugLog.logDebug("Privacy Policy");

                openPrivacyDialogFor(SignatureTakingActivity.this, getActivity(SignatureTakingActivity.this));
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
                ds.setColor(ContextCompat.getColor(getActivity(SignatureTakingActivity.this), Color2.link));
            }
        };

        spannableStringBuilder.setSpan(privacyPolicyLinkToSpan, 57, 71, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(DefaultColor),71, 72, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod makes the ClickableSpans respond to taps, and the transparent
        // highlight stops a coloured background from showing over a tapped link.
        mTermsAndConditionsLabel.setText(spannableStringBuilder);
        mTermsAndConditionsLabel.setMovementMethod(LinkMovementMethod.getInstance());
        mTermsAndConditionsLabel.setHighlightColor(Color.TRANSPARENT);
    }

    /**
     * Loads the signature image from storage and handles any error.
     *
     * @param showError Shows the image loading error if true
     */
    public final void loadSignatureImage(boolean showError)
    {
        // Reads the fixed signature file; a non-null bitmap replaces the placeholder. When loading
        // fails, the placeholder stays, and an OK-only dialog reports it only if showError is
        // true.
        Bitmap signatureBitmap = DrawableUtils.loadBitmap(mSender, "pagibigsignature.jpg");
        if (signatureBitmap != null)
        {
            mSignatureImage.setImageBitmap(signatureBitmap);
            mSignaturePlaceholder.setVisibility(View.GONE);
        }
        else if (showError)
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(mSender);
            builder.setMessage(StringResourceIds.signatureLoadFailed)
                    .setPositiveButton(android.R.string.ok, null)
                    .create()
                    .show();
        }
    }

    /**
     * Shows the user a dialog to select a publicity survey response.
     */
    public void showPublicitySurveyDialog()
    {
        // Hides the keyboard and moves focus to the dummy view before the list appears.
        KeyboardUtils.hideKeyboard(mSender);
        mFocusable.requestFocus();

        // Hides the earlier dialog before building a new one, so repeated taps do not stack lists;
        // the field is then overwritten with the new dialog.
        if (mDialog != null)
        {
            mDialog.hide();
        }

        final String[] options = getResources().getStringArray(ArrayResourceIds.publicitySurveyOptions);
        AlertDialog.Builder builder = new AlertDialog.Builder(mSender);
        builder.setTitle(StringResourceIds.publicitySurveyTitle);
        builder.setItems(options, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                // which is the tapped row's index into the same options array, so the field always
                // receives an exact entry, which is what buildRegisterRequest's lookup needs.
                String selection = options[which];                        // Get the selected choice
                mPublicitySurveyEditText.setText(selection);              // Set the choice as the EditText text

                if (getActivity(SignatureTakingActivity.this).getString(StringResourceIds.referralSurveyOption).equals(selection))    // If the referral option was selected
                {
                    getReferralCodeInput(SignatureTakingActivity.this).setVisibility(View.VISIBLE);
                }
                else
                {
                    // Moving away from the referral option hides the field and clears its text, so
                    // an old code does not reappear if that option is picked again.
                    getReferralCodeInput(SignatureTakingActivity.this).setVisibility(View.GONE);
                    getReferralCodeInput(SignatureTakingActivity.this).getText().clear();
                }
            }
        });

        mDialog = builder.create();
        mDialog.show();
    }

    /**
     * Shows a dialog with a retry button; when Validators treats the title as empty, the
     * loyalty-card default title is used. Retry reruns only the loyalty upload and reuses mRefNo,
     * so registration is not repeated. Cancel does nothing.
     */
    public final void showLoyaltyUploadError(String title, String message)
    {
        String dialogTitle = title;

        if (!Validators.isNotEmpty(title))
        {
            dialogTitle = mSender.getString(StringResourceIds.loyaltyCardUploadFailedTitle);
        }

        DialogUtils.showDialog(mSender, dialogTitle, message, false, mSender.getString(StringResourceIds.retry),
                new DialogUtils.DialogCallback() {
                    @Override
                    public void onConfirm()
                    {
                        invokeUploadLoyaltyCard(SignatureTakingActivity.this);
                    }

                    @Override
                    public void onCancel()
                    {

                    }
                });
    }

    /**
     * Same as the loyalty error dialog, with the selfie default title, and retry reruns the selfie
     * upload.
     */
    public final void showSelfieUploadError(String title, String message)
    {
        String dialogTitle = title;

        if (!Validators.isNotEmpty(title))
        {
            dialogTitle = mSender.getString(StringResourceIds.selfieUploadFailedTitle);
        }

        DialogUtils.showDialog(mSender, dialogTitle, message, false, mSender.getString(StringResourceIds.retry),
                new DialogUtils.DialogCallback() {
                    @Override
                    public void onConfirm()
                    {
                        invokeUploadSelfie(SignatureTakingActivity.this);
                    }

                    @Override
                    public void onCancel()
                    {

                    }
                });
    }

    /** ======================================================================================================================================================
     *
     *      Web API Methods
     *
     */

    public final void submitRegistration() {
        // First link of the chain: register, then the loyalty card, selfie and signature uploads,
        // each started from the previous success callback. If isDevOptEnabledManually() returns
        // true, or ApiClient returns no client, the method returns without sending a request or
        // showing a dialog.
        if (isDevOptEnabledManually() == false)
        {
            Retrofit authenticatedWebServiceClient = ApiClient.createAuthClient(mSender);

            if (authenticatedWebServiceClient != null)
            {
                mProgressDialog.setMessage(mSender.getString(StringResourceIds.registeringMessage));
                mProgressDialog.show();

                ConversionApi api = authenticatedWebServiceClient.create(ConversionApi.class);

                PagIBIGRegisterRequest request = buildRegisterRequest();
                request.getLinkAccount().print();

                Call<RegisterResponse> call = api.register(request);
                call.enqueue(new Callback<RegisterResponse>() {
                    @Override
                    public void onResponse(Call<RegisterResponse> call, retrofit2.Response<RegisterResponse> response) {
                        mProgressDialog.dismiss();
                        // Proceeding needs an HTTP success status, a non-null body and a body code
                        // of 0. Every other outcome logs to analytics with a source tag and shows
                        // an error dialog.
                        if (response.isSuccessful())
                        {
                            DebugLog.logDebug(request.toString());

                            RegisterResponse body = response.body();

                            if (body != null)
                            {
                                body.print();

                                // The dim view goes up and the reference number is kept before the
                                // first upload starts, because every upload sends mRefNo.
                                if (body.getCode() == 0)
                                {
                                    mProgressDimView.setVisibility(View.VISIBLE);
                                    mRefNo = body.getRefNo();
                                    request.print();

                                    invokeUploadLoyaltyCard(SignatureTakingActivity.this);

                                    DebugLog.logKeyValue("mRefNo", mRefNo);
                                }
                                else
                                {
                                    // Tagged "web_service" because the server answered but
                                    // rejected the request; the body's message is shown to the
                                    // user.
                                    AnalyticsTracker.logLinkAccountError(mFirebaseAnalytics, body.getMessage(), body.getCode() + " " + body.getMessage(), "web_service");

                                    DialogUtils.showErrorDialog(getActivity(SignatureTakingActivity.this), body.getMessage());
                                }
                            }
                            else
                            {
                                AnalyticsTracker.logLinkAccountError(mFirebaseAnalytics, getActivity(SignatureTakingActivity.this).getString(StringResourceIds.emptyResponseMessage), "<no message returned in web service>", "web_service");

                                DialogUtils.showErrorDialog(getActivity(SignatureTakingActivity.this), getActivity(SignatureTakingActivity.this).getString(StringResourceIds.emptyResponseMessage));
                            }
                        }
                        else
                        {
                            // HTTP failures are tagged "server" or "network" according to
                            // checkIfServerError. Either way, showUnsuccessfulResponse receives
                            // the status code.
                            if (isRegisterServerError(SignatureTakingActivity.this, response.code()))
                            {
                                AnalyticsTracker.logLinkAccountError(mFirebaseAnalytics, getActivity(SignatureTakingActivity.this).getString(StringResourceIds.serverErrorTitle) + ' ' + getActivity(SignatureTakingActivity.this).getString(StringResourceIds.serverErrorMessage), response.code() + " " + response.message(), "server");
                            }
                            else
                            {
                                AnalyticsTracker.logLinkAccountError(mFirebaseAnalytics, getActivity(SignatureTakingActivity.this).getString(StringResourceIds.networkErrorMessage), response.code() + " " + response.message(), "network");
                            }

                            showUnsuccessfulResponse(response.code(), getActivity(SignatureTakingActivity.this));
                        }
                    }

                    @Override
                    public void onFailure(Call<RegisterResponse> call, Throwable t) {
                        // A call with no response at all is logged as "network" with the
                        // throwable's message, and the user sees the generic connection-failed
                        // message.
                        mProgressDialog.dismiss();

                        AnalyticsTracker.logLinkAccountError(mFirebaseAnalytics, t.getLocalizedMessage(), t.getLocalizedMessage(), "network");

                        DialogUtils.showErrorDialog(getActivity(SignatureTakingActivity.this), getActivity(SignatureTakingActivity.this).getString(StringResourceIds.connectionFailedMessage));
                    }
                });
            }
        }
    }

    /**
     * Second step of the chain. It sends the loyalty card image named in preferences as a JPEG
     * part, plus mRefNo and a fixed label as plain-text parts. On body code 0 it starts the selfie
     * upload, and failures open the retry dialog for this step only. With no client, the retry
     * dialog shows the unavailable-client message.
     */
    public final void uploadLoyaltyCard() {
        if (isDevOptEnabledManually() == false)
        {
            Retrofit authenticatedWebServiceClient = ApiClient.createLongAuthClient(mSender);

            if (authenticatedWebServiceClient != null)
            {
                mProgressDialog.setMessage(mSender.getString(StringResourceIds.uploadingLoyaltyCardMessage));
                mProgressDialog.show();

                ConversionApi api = authenticatedWebServiceClient.create(ConversionApi.class);

                MediaType imageType = MediaType.get("image/jpeg");
                MediaType bodyType = MediaType.get("text/plain; charset=us-ascii");

                // The file name defaults to null when not stored. Any exception from getFile is
                // printed and then handled like a missing file.
                String filename = PreferenceUtils.getString(mSender, "loyalty_card_filename_key", null);
                File loyaltyCardFile = null;
                try
                {
                    loyaltyCardFile = DrawableUtils.getFile(mSender, filename);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

                // Without a file, the progress dialog is dismissed and the retry dialog shows with
                // the default title and an empty message; Retry reads the preference again.
                if (loyaltyCardFile == null)
                {
                    mProgressDialog.dismiss();
                    showLoyaltyUploadError("", "");
                    return;
                }

                Call<Response> call = api.uploadLoyaltyCard(RequestBody.create(imageType, loyaltyCardFile), RequestBody.create(bodyType, mRefNo), RequestBody.create(bodyType, "ATMCard"));
                call.enqueue(new Callback<Response>() {
                    @Override
                    public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
                        mProgressDialog.dismiss();
                        if (response.isSuccessful())
                        {
                            Response body = response.body();
                            if (body != null)
                            {
                                body.print();

                                // Body code 0 means success here as well; any other code shows the
                                // server's message in the retry dialog.
                                if (body.getCode() == 0)
                                {
                                    invokeUploadSelfie(SignatureTakingActivity.this);
                                }
                                else
                                {
                                    invokeShowLoyaltyUploadError(SignatureTakingActivity.this, "", body.getMessage());
                                }
                            }
                            else
                            {
                                invokeShowLoyaltyUploadError(SignatureTakingActivity.this, "", getActivity(SignatureTakingActivity.this).getString(StringResourceIds.emptyResponseMessage));
                            }
                        }
                        else
                        {
                            // A status equal to AppConfig.httpUnauthorizedCode goes to
                            // showUnsuccessfulResponse instead of the retry dialog. Among the
                            // three uploads, only this one treats that code separately.
                            if (response.code() == AppConfig.httpUnauthorizedCode)
                            {
                                showUnsuccessfulResponse(response.code(), getActivity(SignatureTakingActivity.this));
                            }
                            else
                            {
                                if (isLoyaltyServerError(SignatureTakingActivity.this, response.code()))
                                {
                                    // Server errors get their own title and a message formatted
                                    // with the status code as a string argument; other statuses
                                    // get the network message under the default title.
                                    invokeShowLoyaltyUploadError(SignatureTakingActivity.this, getActivity(SignatureTakingActivity.this).getString(StringResourceIds.serverErrorTitle), getActivity(SignatureTakingActivity.this).getString(StringResourceIds.serverErrorMessage, response.code() + ""));
                                }
                                else
                                {
                                    invokeShowLoyaltyUploadError(SignatureTakingActivity.this, "", getActivity(SignatureTakingActivity.this).getString(StringResourceIds.networkErrorMessage));
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<Response> call, Throwable t) {
                        mProgressDialog.dismiss();

                        invokeShowLoyaltyUploadError(SignatureTakingActivity.this, "", getActivity(SignatureTakingActivity.this).getString(StringResourceIds.connectionFailedMessage));
                    }
                });
            }
            else
            {
                // When ApiClient returns no client, the retry dialog appears with the
                // unavailable-client message, and retrying asks ApiClient again.
                showLoyaltyUploadError("", mSender.getString(StringResourceIds.clientUnavailableMessage));
            }
        }
    }

    /**
     * Third step, with the same structure as the loyalty upload. The file named under
     * "selfie_filename" (default empty) is sent with mRefNo, and body code 0 starts the signature
     * upload. Every unsuccessful status here goes to the retry dialog, split only into server and
     * network messages.
     */
    public final void uploadSelfie() {
        if (isDevOptEnabledManually() == false)
        {
            Retrofit authenticatedWebServiceClient = ApiClient.createLongAuthClient(mSender);

            if (authenticatedWebServiceClient != null)
            {
                mProgressDialog.setMessage(mSender.getString(StringResourceIds.uploadingSelfieMessage));
                mProgressDialog.show();

                ConversionApi api = authenticatedWebServiceClient.create(ConversionApi.class);
                MediaType imageType = MediaType.get("image/jpeg");
                MediaType bodyType = MediaType.get("text/plain; charset=us-ascii");

                String filename = PreferenceUtils.getString(mSender, "selfie_filename", "");
                File selfieFile = null;
                try
                {
                    selfieFile = DrawableUtils.getFile(mSender, filename);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

                if (selfieFile == null)
                {
                    mProgressDialog.dismiss();
                    showSelfieUploadError("", "");
                    return;
                }

                Call<Response> call = api.uploadSelfie(RequestBody.create(imageType, selfieFile), RequestBody.create(bodyType, mRefNo), RequestBody.create(bodyType, "SELFIE"));
                call.enqueue(new Callback<Response>() {
                    @Override
                    public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
                        mProgressDialog.dismiss();
                        if (response.isSuccessful())
                        {
                            Response body = response.body();

                            if (body != null)
                            {
                                body.print();

                                // On success the chain moves to the signature upload; otherwise
                                // the selfie retry dialog shows the body's message.
                                if (body.getCode() == 0)
                                {
                                    invokeUploadSignature(SignatureTakingActivity.this);
                                }
                                else
                                {
                                    invokeShowSelfieUploadError(SignatureTakingActivity.this, "", body.getMessage());
                                }
                            }
                            else
                            {
                                invokeShowSelfieUploadError(SignatureTakingActivity.this, "", getActivity(SignatureTakingActivity.this).getString(StringResourceIds.emptyResponseMessage));
                            }
                        }
                        else
                        {
                            if (isSelfieServerError(SignatureTakingActivity.this, response.code()))
                            {
                                invokeShowSelfieUploadError(SignatureTakingActivity.this, getActivity(SignatureTakingActivity.this).getString(StringResourceIds.serverErrorTitle), getActivity(SignatureTakingActivity.this).getString(StringResourceIds.serverErrorMessage, response.code() + ""));
                            }
                            else
                            {
                                invokeShowSelfieUploadError(SignatureTakingActivity.this, "", getActivity(SignatureTakingActivity.this).getString(StringResourceIds.networkErrorMessage));
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<Response> call, Throwable t) {
                        mProgressDialog.dismiss();

                        invokeShowSelfieUploadError(SignatureTakingActivity.this, "", getActivity(SignatureTakingActivity.this).getString(StringResourceIds.connectionFailedMessage));
                    }
                });
            }
            else
            {
                showSelfieUploadError("", mSender.getString(StringResourceIds.clientUnavailableMessage));
            }
        }
    }

    /**
     * Retry dialog for the last step, using the signature default title when the given title is
     * empty. Retry reruns only the signature upload.
     */
    public final void showSignatureUploadError(String title, String message) {
        String dialogTitle = title;

        if (!Validators.isNotEmpty(title))
        {
            dialogTitle = mSender.getString(StringResourceIds.signatureUploadFailedTitle);
        }

        DialogUtils.showDialog(mSender, dialogTitle, message, false, mSender.getString(StringResourceIds.retry),
            new DialogUtils.DialogCallback() {
            @Override
            public void onConfirm()
            {
                invokeUploadSignature(SignatureTakingActivity.this);
            }

            @Override
            public void onCancel()
            {

            }
        });
    }

    /**
     * Final step: sends the signature file under the same fixed name the signing screen was given,
     * plus mRefNo. On body code 0 it opens the success screen; failures use the same retry pattern
     * as the selfie step.
     */
    public final void uploadSignature()
    {
        if (isDevOptEnabledManually() == false)
        {
            Retrofit authenticatedWebServiceClient = ApiClient.createLongAuthClient(mSender);

            if (authenticatedWebServiceClient != null)
            {
                mProgressDialog.setMessage(mSender.getString(StringResourceIds.uploadingSignatureMessage));
                mProgressDialog.show();

                ConversionApi api = authenticatedWebServiceClient.create(ConversionApi.class);
                MediaType imageType = MediaType.get("image/jpeg");
                MediaType bodyType = MediaType.get("text/plain; charset=us-ascii");

                Call<Response> call = api.uploadSignature(RequestBody.create(imageType, DrawableUtils.getFileForWrite(mSender, "pagibigsignature.jpg")), RequestBody.create(bodyType, mRefNo), RequestBody.create(bodyType, "Signature"));
                call.enqueue(new Callback<Response>() {
                    @Override
                    public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
                        mProgressDialog.dismiss();
                        if (response.isSuccessful())
                        {
                            Response body = response.body();

                            if (body != null)
                            {
                                body.print();

                                if (body.getCode() == 0)
                                {
                                    // mRefNo is passed on together with four resource strings and
                                    // the literal 3, so the success screen receives the reference
                                    // number from registration.
                                    SuccessActivity.launch(getActivity(SignatureTakingActivity.this),
                                        getActivity(SignatureTakingActivity.this).getString(StringResourceIds.successTitle),
                                        getActivity(SignatureTakingActivity.this).getString(StringResourceIds.successSubtitle),
                                        getActivity(SignatureTakingActivity.this).getString(StringResourceIds.successMessage),
                                        getActivity(SignatureTakingActivity.this).getString(StringResourceIds.successNote),
                                        mRefNo,
                                        3);
                                }
                                else
                                {
                                    invokeShowSignatureUploadError(SignatureTakingActivity.this, "", body.getMessage());
                                }
                            }
                            else
                            {
                                invokeShowSignatureUploadError(SignatureTakingActivity.this, "", getActivity(SignatureTakingActivity.this).getString(StringResourceIds.emptyResponseMessage));
                            }
                        }
                        else
                        {
                            if (isSignatureServerError(SignatureTakingActivity.this, response.code()))
                            {
                                invokeShowSignatureUploadError(SignatureTakingActivity.this, getActivity(SignatureTakingActivity.this).getString(StringResourceIds.serverErrorTitle), getActivity(SignatureTakingActivity.this).getString(StringResourceIds.serverErrorMessage, response.code() + ""));
                            }
                            else
                            {
                                invokeShowSignatureUploadError(SignatureTakingActivity.this, "", getActivity(SignatureTakingActivity.this).getString(StringResourceIds.networkErrorMessage));
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<Response> call, Throwable t) {
                        mProgressDialog.dismiss();

                        invokeShowSignatureUploadError(SignatureTakingActivity.this, "", getActivity(SignatureTakingActivity.this).getString(StringResourceIds.connectionFailedMessage));
                    }
                });
            }
            else
            {
                showSignatureUploadError("", mSender.getString(StringResourceIds.clientUnavailableMessage));
            }
        }
    }

    /**
     * Returns mSender, which is this same activity once onCreate has run; the inner classes use it
     * as their Context.
     */
    public static Activity getActivity(SignatureTakingActivity activity)
    {
        return activity.mSender;
    }

    /**
     * The static helpers from here on let lambdas and anonymous classes reach instance members
     * through an explicit activity argument; each one only forwards the call or the field.
     */
    public static boolean isFormValid(SignatureTakingActivity activity)
    {
        return activity.validateForm();
    }

    public static void invokeSubmitRegistration(SignatureTakingActivity activity)
    {
        activity.submitRegistration();
    }

    /**
     * All four server-error helpers forward to the same checkIfServerError, so registration and
     * the uploads share one rule for a status code.
     */
    public static boolean isRegisterServerError(SignatureTakingActivity activity, int responseCode)
    {
        return activity.checkIfServerError(responseCode);
    }

    public static void invokeUploadLoyaltyCard(SignatureTakingActivity activity)
    {
        activity.uploadLoyaltyCard();
    }

    public static boolean isLoyaltyServerError(SignatureTakingActivity activity, int responseCode)
    {
        return activity.checkIfServerError(responseCode);
    }

    public static void invokeShowLoyaltyUploadError(SignatureTakingActivity activity, String title, String message)
    {
        activity.showLoyaltyUploadError(title, message);
    }

    public static void invokeUploadSelfie(SignatureTakingActivity activity)
    {
        activity.uploadSelfie();
    }

    public static boolean isSelfieServerError(SignatureTakingActivity activity, int responseCode)
    {
        return activity.checkIfServerError(responseCode);
    }

    public static void invokeShowSelfieUploadError(SignatureTakingActivity activity, String title, String message)
    {
        activity.showSelfieUploadError(title, message);
    }

    public static void invokeUploadSignature(SignatureTakingActivity activity)
    {
        activity.uploadSignature();
    }

    public static boolean isSignatureServerError(SignatureTakingActivity activity, int responseCode)
    {
        return activity.checkIfServerError(responseCode);
    }

    public static void invokeShowSignatureUploadError(SignatureTakingActivity activity, String title, String message)
    {
        activity.showSignatureUploadError(title, message);
    }

    public static String getRefNo(SignatureTakingActivity activity)
    {
        return activity.mRefNo;
    }

    /**
     * This setter and the opt-in setters return the value they stored, so a call can be used
     * inline.
     */
    public static String setRefNo(SignatureTakingActivity activity, String refNo)
    {
        activity.mRefNo = refNo;
        return refNo;
    }

    public static ProgressDialog getProgressDialog(SignatureTakingActivity activity)
    {
        return activity.mProgressDialog;
    }

    /**
     * Returns the dim view that a successful registration makes visible.
     */
    public static View getSuccessView(SignatureTakingActivity activity)
    {
        return activity.mProgressDimView;
    }

    public static EditText getReferralCodeInput(SignatureTakingActivity activity)
    {
        return activity.mReferralCodeEditText;
    }

    public static void invokeApplyTermsHighlight(SignatureTakingActivity activity, boolean checked)
    {
        activity.applyTermsHighlight(checked);
    }

    public static String setNotificationOptIn(SignatureTakingActivity activity, String optInStr)
    {
        activity.mNotificationOptIn = optInStr;
        return optInStr;
    }

    public static String setSharingOptIn(SignatureTakingActivity activity, String optInStr)
    {
        activity.mSharingOptIn = optInStr;
        return optInStr;
    }

    public static EditText getPublicitySurveyInput(SignatureTakingActivity activity)
    {
        return activity.mPublicitySurveyEditText;
    }

    /**
     * Both dialog helpers pass the given sender on to the activity's own dialog methods; the span
     * handlers call them with mSender.
     */
    public static void openTermsDialogFor(SignatureTakingActivity activity, Activity sender)
    {
        activity.showTermsAndConditionsDialog(sender);
    }

    public static void openPrivacyDialogFor(SignatureTakingActivity activity, Activity sender)
    {
        activity.showPrivacyPolicyDialog(sender);
    }
}
