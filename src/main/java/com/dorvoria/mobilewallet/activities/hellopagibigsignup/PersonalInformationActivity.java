/*
 * Collects the details for a link-account registration, keeps a draft of them in preferences, and
 * sends them to the server once they pass validation. onPause writes every field to preferences,
 * and restoreFormFields reads them back in onCreate and onResume. Place of birth is picked on a
 * separate screen (request code 1031); onActivityResult stores that screen's result in
 * preferences. On submit, validateFields runs first. The entered values are then compared with two
 * saved snapshots, and if either matches, no request is sent. Otherwise sendLinkAccountRequest
 * posts them, and saveVerificationStateAndOpen records a new snapshot and opens
 * MobileNumberVerificationActivity.
 */
package com.dorvoria.mobilewallet.activities.hellopagibigsignup;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.dorvoria.mobilewallet.customui.PermanentTitleDatePickerDialog;

import com.dorvoria.mobilewallet.activities.BaseActivity;
import com.dorvoria.mobilewallet.activities.QuickUpdatePersonalDetailsActivity;
import com.dorvoria.mobilewallet.network.models.PagIBIGIDRegisterRequest;
import com.dorvoria.mobilewallet.network.models.PagIBIGLinkAccountRegisterRequest;
import com.dorvoria.mobilewallet.network.models.PagIBIGNameRegisterRequest;
import com.dorvoria.mobilewallet.network.models.VerifyLinkAccountResponse;
import com.dorvoria.mobilewallet.tools.ApiClient;
import com.dorvoria.mobilewallet.tools.DateUtils;
import com.dorvoria.mobilewallet.tools.DialogUtils;
import com.dorvoria.mobilewallet.tools.DrawableUtils;
import com.dorvoria.mobilewallet.tools.KeyboardUtils;
import com.dorvoria.mobilewallet.tools.PreferenceUtils;
import com.dorvoria.mobilewallet.tools.Validators;
import com.dorvoria.mobilewallet.tools.WindowInsetsHelper;

import startup.AppInitializer;

import app.res.Attr;
import app.res.Color2;
import app.res.Drawable2;
import app.res.Id;
import app.res.ResourceIds;
import app.res.StringResourceIds;

import java.util.ArrayList;
import java.util.Calendar;

import app.binding.DialogInfoBinding;
import app.binding.PersonalInfoBinding;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import network.api.ConversionApi;

/**
 * Every field below is assigned in onCreate or initiateBinding before any listener can fire, so
 * handlers may use them without null checks.
 */
public class PersonalInformationActivity extends BaseActivity {

    public Toolbar toolbar;
    public EditText lastNameField;
    public EditText emailField;
    public EditText mobileNumberField;
    public EditText birthdayField;
    public EditText placeOfBirthField;
    public EditText midNumberField;
    public EditText atmCardField;
    public EditText passwordField;
    public EditText confirmPasswordField;
    /**
     * Takes focus in place of birthdayField while the date picker is open or when the birthday is
     * invalid, so no text field stays focused or raises the keyboard.
     */
    public View dateFocusView;
    /**
     * Takes focus when place of birth is missing, because placeOfBirthField opens another screen
     * instead of accepting typed text.
     */
    public View placeOfBirthFocusView;

    public DatePickerDialog datePickerDialog;
    /**
     * Holds the last date chosen in the picker, so the picker reopens on that date. It starts at
     * the current date, not at a restored birthday.
     */
    public Calendar calendar;
    public DatePickerDialog.OnDateSetListener onDateSetListener;

    /**
     * Kept so that a second tap on the privacy button dismisses the earlier notice before showing
     * a new one.
     */
    public AlertDialog alertDialog;
    /**
     * Same object as this; anonymous listeners use it as their Context.
     */
    public Activity activity;

    public ProgressDialog progressDialog;

    /**
     * Snapshot of the submitted values, filled by the submit handler after validation with the
     * mobile and ATM prefixes already added; saveVerificationStateAndOpen later writes these exact
     * strings to preferences.
     */
    public String lastName;
    public String mobileNumber;
    public String email;
    public String birthday;
    public String midNumber;
    public String atmCardNumber;

    /**
     * Wall-clock milliseconds at which the server response arrived; saveVerificationStateAndOpen
     * stores it as the start of the verification code countdown.
     */
    public long codeSentTime;

    public PersonalInfoBinding binding;

    /**
     * Starts the screen with no extras, because all state comes from preferences.
     */
    public static void launch(Context context){
        Intent intent = new Intent(context, PersonalInformationActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so that setup by AppInitializer is in place before the base
        // activity initialises.
        AppInitializer.initialize(this);
        super.onCreate(savedInstanceState);
        activity = this;

        // Must come before the toolbar and field calls below, because it is what assigns those
        // fields.
        initiateBinding();

        overridePendingTransition(Attr.enterTransition, Attr.holdTransition);

        Drawable upArrow = DrawableUtils.getTintedDrawable(this, Drawable2.navigationIcon, Color2.iconTint);
        toolbar.setNavigationIcon(upArrow);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(null);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Not cancelable, so the user cannot dismiss it while the link-account request is in
        // flight; both Retrofit callbacks dismiss it.
        progressDialog = new ProgressDialog(activity, ResourceIds.progressDialogTheme);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(activity.getString(StringResourceIds.loadingMessage));

        // Attached before restoreFormFields, so restored text also passes through these watchers.
        clearErrorOnType(lastNameField);
        clearErrorOnType(mobileNumberField);
        themeEditTextDrawableEnd(birthdayField);
        themeEditTextDrawableEnd(midNumberField);
        themeEditTextDrawableEnd(atmCardField);
        // Fills the form from the saved draft, so a recreated activity shows what was typed
        // before.
        restoreFormFields();

        calendar = Calendar.getInstance();

        // Month is zero-based as in Calendar, so picking 5 March 1990 gives month 2 and the field
        // shows "1990-03-05", the pattern validateFields later parses.
        onDateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, day);

                birthdayField.setText(DateUtils.formatDate(calendar.getTime(), "yyyy-MM-dd"));

                // Moves the user straight on to the place-of-birth screen after a date is chosen,
                // but only while no place of birth is set yet.
                if( ! Validators.isNotEmpty(placeOfBirthField.getText().toString().trim())){
                    openPlaceOfBirthFromClick();
                }
            }
        };

        // Replaces the keyboard's Next action on the mobile field with opening the birthday
        // picker; returning true consumes the action so focus does not move as well.
        mobileNumberField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(actionId == EditorInfo.IME_ACTION_NEXT) {
                    showDatePicker();
                    return true;
                }
                return false;
            }
        });

        // getCompoundDrawables returns left, top, right and bottom, so index 2 is the end icon. A
        // finger lifted within that icon's width from the field's right edge counts as a tap on
        // the icon.
        midNumberField.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Check if the touch event is on the info icon
                    if (event.getRawX() >= (midNumberField.getRight() -
                            midNumberField.getCompoundDrawables()[2].getBounds().width())) {
                        // Show the popup when the info icon is clicked
                        String title = activity.getString(StringResourceIds.midNumberInfoTitle);
                        String message = activity.getString(StringResourceIds.midNumberInfoMessage);
                        String bold = activity.getString(StringResourceIds.midNumberInfoHighlight);
                        Drawable dr20  = getResources().getDrawable(Drawable2.infoIconFirst);
                        showInfoDialogWithImage(title, dr20, message, bold);
                        // Consuming the event keeps the tap on the icon from also placing the
                        // cursor in the field.
                        return true;
                    }
                }
                // Any other touch falls through, so normal editing still works.
                return false;
            }
        });

        // Same icon hit test as the MID field, but with the ATM card texts and image.
        atmCardField.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Check if the touch event is on the info icon
                    if (event.getRawX() >= (atmCardField.getRight() -
                            atmCardField.getCompoundDrawables()[2].getBounds().width())) {
                        // Show the popup when the info icon is clicked
                        String title = activity.getString(StringResourceIds.atmCardInfoTitle);
                        String message = activity.getString(StringResourceIds.atmCardInfoMessage);
                        String bold = activity.getString(StringResourceIds.atmCardInfoHighlight);
                        Drawable drawableRes  = getResources().getDrawable(Drawable2.infoIconSecond);
                        showInfoDialogWithImage(title, drawableRes, message, bold);
                        return true;
                    }
                }
                return false;
            }
        });

    }

    /**
     * Inflates the layout, copies its views into the public fields and wires the click handlers
     * for birthday, place of birth, privacy notice and submit.
     */
    private void initiateBinding(){
        binding = PersonalInfoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        toolbar = binding.toolbar;
        lastNameField = binding.lastNameField;
        emailField = binding.emailField;
        mobileNumberField = binding.mobileNumberField;
        birthdayField = binding.birthdayField;
        placeOfBirthField = binding.placeOfBirthField;
        midNumberField = binding.midNumberField;
        atmCardField = binding.atmCardField;
        passwordField = binding.passwordField;
        confirmPasswordField = binding.confirmPasswordField;
        dateFocusView = binding.dateFocusView;
        placeOfBirthFocusView = binding.placeOfBirthFocusView;

        WindowInsetsHelper.configureStatusBarForView(this, binding.contentLayout);
        WindowInsetsHelper.configureStatusBarWithButton(this, null, binding.submitButton);

        // The birthday is only ever set through the picker, so a click on the field opens it.
        binding.birthdayField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker();
            }
        });

        // Opens the place-of-birth screen; its result comes back through onActivityResult.
        binding.placeOfBirthField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPlaceOfBirthFromClick();
            }
        });

        binding.privacyPolicyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                // The notice string is treated as HTML, so markup in it is rendered instead of
                // shown as text.
                builder.setMessage(Html.fromHtml(activity.getString(StringResourceIds.privacyNoticeMessage)));

                builder.setPositiveButton(activity.getString(StringResourceIds.privacyNoticePositiveButton), null);
                // The negative button opens the full policy through showPrivacyPolicyDialog; the
                // positive button only closes the notice.
                builder.setNegativeButton(activity.getString(StringResourceIds.viewPrivacyPolicyButton), new DialogInterface.OnClickListener(){
                    public void onClick(final DialogInterface dialog, final int whichButton){
                        showPrivacyPolicyDialog(activity);
                    }
                });

                alertDialog = builder.create();
                alertDialog.show();
            }
        });

        binding.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hidden first so the keyboard does not cover any validation dialog.
                KeyboardUtils.hideKeyboard(activity);
                if(validateFields()){
                    lastName = lastNameField.getText().toString();
                    // The field holds only the digits after the prefix, so the prefix is added
                    // here; the stored snapshots hold the prefixed form, and comparisons below
                    // rely on that.
                    mobileNumber = activity.getString(StringResourceIds.mobileNumberPrefix) + mobileNumberField.getText().toString();
                    email = emailField.getText().toString().trim();
                    birthday = birthdayField.getText().toString();
                    midNumber = midNumberField.getText().toString();
                    atmCardNumber = activity.getString(StringResourceIds.atmCardNumberPrefix) +atmCardField.getText().toString();

                    // Read with an empty default. Validation has already rejected an empty last
                    // name, so a missing snapshot can never match.
                    String verifiedLastName = PreferenceUtils.getString(activity, "pag_ibig_registration_key_verified_last_name", "");
                    String verifiedMobileNo = PreferenceUtils.getString(activity, "pag_ibig_registration_key_verified_mobile_no", "");
                    String verifiedEmail = PreferenceUtils.getString(activity, "pag_ibig_registration_key_verified_email", "");
                    String verifiedBirthday = PreferenceUtils.getString(activity, "pag_ibig_registration_key_verified_birthday", "");
                    String verifiedMidNo = PreferenceUtils.getString(activity, "pag_ibig_registration_key_verified_mid_no", "");
                    String verifiedAtmcardNo = PreferenceUtils.getString(activity, "pag_ibig_registration_key_verified_atm_card_no", "");

                    // Written by saveVerificationStateAndOpen after the server accepted these
                    // details. The comparison is exact, so changing even one character forces a
                    // new request.
                    String verificationCodeSentLastName = PreferenceUtils.getString(activity, "pag_ibig_registration_key_verification_code_sent_last_name", "");
                    String verificationCodeSentMobileNo = PreferenceUtils.getString(activity, "pag_ibig_registration_key_verification_code_sent_mobile_no", "");
                    String verificationCodeSentEmail = PreferenceUtils.getString(activity, "pag_ibig_registration_key_verification_code_sent_email", "");
                    String verificationCodeSentBirthday = PreferenceUtils.getString(activity, "pag_ibig_registration_key_verification_code_sent_birthday", "");
                    String verificationCodeSentMidNo = PreferenceUtils.getString(activity, "pag_ibig_registration_key_verification_code_sent_mid_no", "");
                    String verificationCodeSentAtmNo = PreferenceUtils.getString(activity, "pag_ibig_registration_key_verification_code_sent_atm_card_no", "");

                    // No new request when these details were already verified or already got a code
                    if(lastName.equals(verifiedLastName) && mobileNumber.equals(verifiedMobileNo) && email.equals(verifiedEmail) && birthday.equals(verifiedBirthday) &&
                            midNumber.equals(verifiedMidNo) && atmCardNumber.equals(verifiedAtmcardNo)){
                        MobileNumberVerificationActivity.start(activity);

                    } else if(lastName.equals(verificationCodeSentLastName) && mobileNumber.equals(verificationCodeSentMobileNo) && email.equals(verificationCodeSentEmail) && birthday.equals(verificationCodeSentBirthday) &&
                            midNumber.equals(verificationCodeSentMidNo) && atmCardNumber.equals(verificationCodeSentAtmNo)) {
                        // Example: the user got a code, went back and pressed submit again without
                        // edits; this branch matches and the verification screen reopens without
                        // another request.
                        MobileNumberVerificationActivity.start(activity);

                    } else {
                        // Last name and MID are wrapped in their own request objects, while the
                        // other values go into the outer request as plain strings.
                        PagIBIGNameRegisterRequest namePayload = new PagIBIGNameRegisterRequest(lastName);
                        PagIBIGIDRegisterRequest idPayload = new PagIBIGIDRegisterRequest(midNumber);
                        PagIBIGLinkAccountRegisterRequest payload =
                                new PagIBIGLinkAccountRegisterRequest(
                                        namePayload,
                                        idPayload,
                                        atmCardNumber,
                                        birthday,
                                        mobileNumber,
                                        email
                                );
                        sendLinkAccountRequest(payload);
                    }
                }
            }
        });
    }

    /**
     * Clears the field's error icon as soon as it holds any text. Emptying the field does not
     * bring the error back; only the next validateFields does.
     */
    private void clearErrorOnType(EditText editText){
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(!s.toString().isEmpty()){
                    editText.setError(null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Checks the fields in screen order. Only the first failure takes focus and shows a dialog,
     * because each later dialog is guarded by isValid. Some later failures still set an error
     * icon, so empty last name and mobile number give two icons and one dialog.
     */
    private boolean validateFields(){
        // Writes the trimmed last name back into the field, so the check and the submitted value
        // both ignore surrounding spaces.
        lastNameField.setText(lastNameField.getText().toString().trim());

        boolean isValid = true;
        StringBuilder sb;

        if( ! Validators.isNotEmpty(lastNameField.getText().toString())){
            lastNameField.setError(activity.getString(StringResourceIds.emptyFieldError));
            lastNameField.requestFocus();
            DialogUtils.showMessage(activity, activity.getString(StringResourceIds.lastNameRequiredMessage));
            isValid = false;
        }

        // The mobile number is checked in turn for empty, length against the integer resource, and
        // a leading zero; only the first of these that applies is reported.
        if( ! Validators.isNotEmpty(mobileNumberField.getText().toString())){
            mobileNumberField.setError(activity.getString(StringResourceIds.emptyFieldError));
            if(isValid){
                mobileNumberField.requestFocus();
                DialogUtils.showMessage(activity, activity.getString(StringResourceIds.mobileNumberRequiredMessage));
                isValid = false;
            }
        } else if((mobileNumberField.getText().toString().length()
                != getResources().getInteger(Id.mobileNumberLength))){
            mobileNumberField.setError(activity.getString(StringResourceIds.invalidMobileNumberError));
            if(isValid){
                mobileNumberField.requestFocus();
                DialogUtils.showMessage(activity, activity.getString(StringResourceIds.invalidMobileNumberLengthMessage));
                isValid = false;
            }
        } else if(mobileNumberField.getText().toString().startsWith("0")){
            // Unlike the other mobile checks, a leading zero sets no error icon on the field; it
            // only shows the dialog.
            if(isValid){
                mobileNumberField.requestFocus();
                new androidx.appcompat.app.AlertDialog.Builder(activity).setMessage(StringResourceIds.mobileNumberLeadingZeroMessage).setPositiveButton(android.R.string.ok, null).create().show();
                isValid = false;
            }
        }


        // An empty email is reported as missing; a non-empty one must also pass
        // Validators.isValidEmail.
        if(! Validators.isNotEmpty(emailField.getText().toString())){
            emailField.setError(activity.getString(StringResourceIds.emptyFieldError));
            if(isValid){
                emailField.requestFocus();
                DialogUtils.showMessage(activity, activity.getString(StringResourceIds.emailRequiredMessage));
                isValid = false;
            }
        } else if(Validators.isNotEmpty(emailField.getText().toString()) &&
                !Validators.isValidEmail(emailField.getText().toString())){
            emailField.setError(activity.getString(StringResourceIds.invalidEmailError));
            if(isValid){
                emailField.requestFocus();
                new androidx.appcompat.app.AlertDialog.Builder(activity).setMessage(StringResourceIds.invalidEmailMessage).setPositiveButton(android.R.string.ok, null).create().show();
                isValid = false;
            }
        }

        if(! Validators.isNotEmpty(birthdayField.getText().toString())){
            if(isValid){
                dateFocusView.requestFocus();
                DialogUtils.showMessage(activity, activity.getString(StringResourceIds.birthdayRequiredMessage));
                isValid = false;
            }
        } else if(!Validators.isAdult(birthdayField.getText().toString(), "yyyy-MM-dd")){
            // Uses the same "yyyy-MM-dd" pattern the date listener writes, so a picked date always
            // parses here.
            if(isValid){
                dateFocusView.requestFocus();
                DialogUtils.showMessage(activity, activity.getString(StringResourceIds.invalidBirthdayMessage));
                isValid = false;
            }
        }

        // Only emptiness is checked, since the text always comes from the place-of-birth screen.
        if(! Validators.isNotEmpty(placeOfBirthField.getText().toString())){
            if(isValid){
                placeOfBirthFocusView.requestFocus();
                new androidx.appcompat.app.AlertDialog.Builder(activity).setMessage(StringResourceIds.placeOfBirthRequiredMessage).setPositiveButton(android.R.string.ok, null).create().show();
                isValid = false;
            }
        }

        // MID and ATM card numbers must match their integer resource lengths exactly; the ATM
        // prefix is not typed, so only the digits in the field count.
        if(! Validators.isNotEmpty(midNumberField.getText().toString())){
            if(isValid){
                midNumberField.requestFocus();
                DialogUtils.showMessage(activity, activity.getString(StringResourceIds.midNumberRequiredMessage));
                isValid = false;
            }
        } else if((midNumberField.getText().toString().length()
                != getResources().getInteger(Id.midNumberLength))){
            if(isValid){
                midNumberField.requestFocus();
                DialogUtils.showMessage(activity, activity.getString(StringResourceIds.invalidMidNumberLengthMessage));
                isValid = false;
            }
        }

        if( ! Validators.isNotEmpty(atmCardField.getText().toString())){
            if(isValid){
                atmCardField.requestFocus();
                DialogUtils.showMessage(activity, activity.getString(StringResourceIds.atmCardNumberRequiredMessage));
                isValid = false;
            }
        } else if( (atmCardField.getText().toString().length()
                != getResources().getInteger(Id.atmCardNumberLength))){
            if(isValid){
                atmCardField.requestFocus();
                DialogUtils.showMessage(activity, activity.getString(StringResourceIds.invalidAtmCardNumberLengthMessage));
                isValid = false;
            }
        }

        if(!Validators.isNotEmpty(passwordField.getText().toString())){
            if(isValid){
                passwordField.requestFocus();
                DialogUtils.showMessage(activity, activity.getString(StringResourceIds.passwordRequiredMessage));
                isValid = false;
            }
        } else {
            // validatePassword returns the rules the password fails; an empty list means it passes
            // them all, and each failed rule goes on its own line under the header.
            ArrayList<String> rules = Validators.validatePassword(activity, passwordField.getText().toString());
            if(!(rules.size() <= 0)){
                if(isValid){
                    passwordField.requestFocus();
                    sb = new StringBuilder(activity.getString(StringResourceIds.passwordRulesHeader) + "\n\n");

                    for(String string : rules){
                        sb.append(string).append("\n");
                    }

                    DialogUtils.showMessage(activity, sb.toString());
                    isValid = false;
                }
            }
            // Checked without regard to case or surrounding spaces, so " MyPassWord1 " is rejected
            // as well.
            if(passwordField.getText().toString().trim().toLowerCase().contains("password")){
                if(isValid){
                    passwordField.requestFocus();

                    sb = new StringBuilder(activity.getString(StringResourceIds.passwordContainsWordHeader) + "\n\n");

                    for(String string : rules){
                        sb.append(string).append("\n");
                    }

                    new androidx.appcompat.app.AlertDialog.Builder(activity).setMessage(sb.toString()).setPositiveButton(android.R.string.ok, null).create().show();
                    isValid = false;
                }
            }
        }

        // Unlike the checks above, a mismatch always clears isValid, even when an earlier failure
        // already showed its dialog.
        if(!Validators.stringsEqual(passwordField.getText().toString(), confirmPasswordField.getText().toString())){
            if(isValid){
                confirmPasswordField.requestFocus();
                DialogUtils.showMessage(activity, activity.getString(StringResourceIds.passwordMismatchMessage));
            }
            isValid = false;
        }

        return isValid;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs after onActivityResult, so a place of birth just saved there is shown in the field.
        restoreFormFields();
    }

    /**
     * Saves the whole draft, passwords included, each time the screen leaves the foreground;
     * restoreFormFields reads the same keys back.
     */
    @Override
    public void onPause() {
        super.onPause();

        String lastName = lastNameField.getText().toString().trim();
        String mobileNo = mobileNumberField.getText().toString();
        String birthday = birthdayField.getText().toString();
        String email = emailField.getText().toString().trim();
        String midNo = midNumberField.getText().toString();
        String atmCardNo = atmCardField.getText().toString();
        String setPassword = passwordField.getText().toString();
        String confirmPassword = confirmPasswordField.getText().toString();

        PreferenceUtils.putString(activity, "pag_ibig_registration_key_last_name", lastName);
        PreferenceUtils.putString(activity, "pag_ibig_registration_key_mobile_no", mobileNo);
        PreferenceUtils.putString(activity, "pag_ibig_registration_key_email", email);
        PreferenceUtils.putString(activity, "pag_ibig_registration_key_birthday", birthday);
        PreferenceUtils.putString(activity, "pag_ibig_registration_key_mid_no", midNo);
        PreferenceUtils.putString(activity, "pag_ibig_registration_key_atm_card_no", atmCardNo);
        PreferenceUtils.putString(activity, "pag_ibig_registration_key_set_password", setPassword);
        PreferenceUtils.putString(activity, "pag_ibig_registration_key_confirm_password", confirmPassword);
    }

    /**
     * Place of birth is read from the key that onActivityResult writes, not from any key onPause
     * saves.
     */
    public final void restoreFormFields(){
        String lastName = PreferenceUtils.getString(activity, "pag_ibig_registration_key_last_name", "");
        String mobileNo = PreferenceUtils.getString(activity, "pag_ibig_registration_key_mobile_no", "");
        String birthday = PreferenceUtils.getString(activity, "pag_ibig_registration_key_birthday", "");
        String birthplace = PreferenceUtils.getString(activity, "place_of_birth_complete_address", "");
        String midNo = PreferenceUtils.getString(activity, "pag_ibig_registration_key_mid_no", "");
        String atmCardNo = PreferenceUtils.getString(activity, "pag_ibig_registration_key_atm_card_no", "");
        String setPassword = PreferenceUtils.getString(activity, "pag_ibig_registration_key_set_password", "");
        String confirmPassword = PreferenceUtils.getString(activity, "pag_ibig_registration_key_confirm_password", "");

        lastNameField.setText(lastName);
        mobileNumberField.setText(mobileNo);
        birthdayField.setText(birthday);
        placeOfBirthField.setText(birthplace);
        midNumberField.setText(midNo);
        atmCardField.setText(atmCardNo);
        passwordField.setText(setPassword);
        confirmPasswordField.setText(confirmPassword);
    }

    /**
     * Opens the birthday picker at the date held in calendar; the chosen date reaches
     * onDateSetListener.
     */
    private void showDatePicker(){
        KeyboardUtils.hideKeyboard(activity);
        dateFocusView.requestFocus();
        // Hides any picker still open from an earlier call before replacing it, so two pickers
        // never stack.
        if(datePickerDialog != null){
            datePickerDialog.hide();
        }
        // The cast two lines below is valid because the field is assigned this subclass here.
        datePickerDialog = new PermanentTitleDatePickerDialog(activity, ResourceIds.datePickerDialogTheme, onDateSetListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // Shows only the spinner fields instead of the month calendar view.
        datePickerDialog.getDatePicker().setCalendarViewShown(false);
        ((PermanentTitleDatePickerDialog) datePickerDialog).setPermanentTitle(activity.getString(StringResourceIds.birthdayPickerTitle));
        if (datePickerDialog.getWindow() != null) {
            datePickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        }
        datePickerDialog.show();
    }

    /**
     * Shows a dialog with a title, an image and a message, with the first occurrence of bold
     * inside the message in bold type.
     */
    public final void showInfoDialogWithImage(String title, Drawable drawable, String message, String bold) {
        KeyboardUtils.hideKeyboard(activity);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        activity.getLayoutInflater();
        DialogInfoBinding binding = DialogInfoBinding.inflate(getLayoutInflater());
        builder.setView(binding.getRoot())
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Nothing to do; the button closes the dialog.
                    }
                });

        // The dialog is shown before its views are filled; this works because they belong to the
        // binding passed to setView, so text set afterwards still appears.
        AlertDialog dialog = builder.create();
        if (dialog != null) {
            dialog.dismiss();
            dialog.show();
        } else {
            return;
        }

        TextView titleTextView = binding.titleText;
        ImageView imageView = binding.iconView;
        TextView messageTextView = binding.messageView;

        if (titleTextView != null) {
            titleTextView.setText(title);
        }

        if (imageView != null) {
            imageView.setImageDrawable(drawable);
        }

        if (Validators.isNotEmpty(bold) && messageTextView != null) {
            // Example: message "Enter your MID" with bold "MID" gives startIndex 11 and endIndex
            // 14, so only the last three characters are bold.
            int startIndex = message.indexOf(bold);
            int endIndex = startIndex + bold.length();
            SpannableString spannableString = new SpannableString(message);
            StyleSpan boldSpan = new StyleSpan(android.graphics.Typeface.BOLD);
            spannableString.setSpan(boldSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            messageTextView.setText(spannableString);
        } else if (messageTextView != null) {
            messageTextView.setText(message);
        }
    }

    /**
     * Opens the place-of-birth screen with the previously saved parts, so the user edits instead
     * of starting again.
     */
    public final void openPlaceOfBirthFromClick(){
        KeyboardUtils.hideKeyboard(activity);

        String default_value = "";

        // When is_filipino_flag is true, or has never been saved, the country defaults to
        // "PHILIPPINES" until a country has been saved.
        if (PreferenceUtils.getBoolean(activity, "is_filipino_flag", true)) {
            default_value = "PHILIPPINES";
        }

        String country = PreferenceUtils.getString(activity, "place_of_birth_country", default_value);
        String province = PreferenceUtils.getString(activity, "place_of_birth_province", "");
        String cityTown = PreferenceUtils.getString(activity, "place_of_birth_city_municipality", "");
        String addressOutsidePh = PreferenceUtils.getString(activity, "place_of_birth_address_outside_ph", "");

        // Request code 1031 is the one onActivityResult checks to pick up the result.
        QuickUpdatePersonalDetailsActivity.startWithRegistration(activity, activity,
                1031, country,
                province, cityTown, addressOutsidePh);
    }

    /**
     * Handles only request 1031 with result code 5005; any other result leaves the field and
     * preferences unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result of the place of birth screen started in openPlaceOfBirthFromClick
        if (requestCode == 1031 &&
                resultCode == 5005) {
            // When MID is still empty, opens the keyboard on it as the next field to fill.
            if( ! Validators.isNotEmpty(midNumberField.getText().toString().trim())){
                KeyboardUtils.showKeyboard(activity, midNumberField);
            }

            // The complete address goes into the field and also into
            // place_of_birth_complete_address, the key restoreFormFields reads on the following
            // onResume.
            placeOfBirthField.setText(data.getStringExtra("birthplace_complete_address_key"));

            PreferenceUtils.putString(activity, "place_of_birth_country",
                    data.getStringExtra("birthplace_country_key"));
            PreferenceUtils.putString(activity, "place_of_birth_province",
                    data.getStringExtra("birthplace_province_key"));
            PreferenceUtils.putString(activity, "place_of_birth_city_municipality",
                    data.getStringExtra("birthplace_city_municipality_key"));
            PreferenceUtils.putString(activity, "place_of_birth_address_outside_ph",
                    data.getStringExtra("birthplace_address_outside_ph_key"));
            PreferenceUtils.putString(activity, "place_of_birth_complete_address",
                    data.getStringExtra("birthplace_complete_address_key"));

            // The _ws_value keys hold a second set of values from the result, separate from the
            // display parts above and stored under their own keys.
            PreferenceUtils.putString(activity, "place_of_birth_country_ws_value",
                    data.getStringExtra("birthplace_country_ws_key"));
            PreferenceUtils.putString(activity, "place_of_birth_region_ws_value",
                    data.getStringExtra("birthplace_region_ws_key"));
            PreferenceUtils.putString(activity, "place_of_birth_province_ws_value",
                    data.getStringExtra("birthplace_province_ws_key"));
            PreferenceUtils.putString(activity, "place_of_birth_city_municipality_ws_value",
                    data.getStringExtra("birthplace_city_municipality_ws_key"));
            PreferenceUtils.putString(activity, "place_of_birth_street_ws_value",
                    data.getStringExtra("birthplace_street_ws_key"));
            PreferenceUtils.putString(activity, "place_of_birth_zip_code_ws_value",
                    data.getStringExtra("birthplace_zip_code_ws_key"));
        }
    }

    /**
     * Posts the details and branches on the body's code. Each branch that goes on to verification
     * records codeSentTime first, because saveVerificationStateAndOpen stores it.
     */
    public final void sendLinkAccountRequest(final PagIBIGLinkAccountRegisterRequest payload){
        // Returns without a request and without the progress dialog when isDevOptEnabledManually()
        // is true.
        if(isDevOptEnabledManually()){
            return;
        }

        // A null client also ends the call silently, before the progress dialog is shown, so it is
        // never left open.
        Retrofit retrofit = ApiClient.createAuthClient(activity);

        if(retrofit == null){
            return;
        }

        progressDialog.show();

        ConversionApi conversionApi = retrofit.create(ConversionApi.class);
        Call<VerifyLinkAccountResponse> call = conversionApi.verifyLinkAccount(payload);
        // enqueue runs the call in the background; Retrofit on Android delivers these callbacks on
        // the main thread, so they can touch views and dialogs directly.
        call.enqueue(new Callback<VerifyLinkAccountResponse>(){

            @Override
            public void onResponse(Call<VerifyLinkAccountResponse> call, Response<VerifyLinkAccountResponse> response) {
                // Dismissed first in every path, so no later branch has to remember it.
                progressDialog.dismiss();
                if(response.isSuccessful()){
                    VerifyLinkAccountResponse body = response.body();
                    if(body != null){
                        // Stored for every parsed body, whatever its code, before the branches
                        // below.
                        PreferenceUtils.putString(activity, "otp_reference_number", body.getOtpRefNo());

                        // Code 0 goes straight to verification with both flags false; the codes
                        // -172, -173 and -174 ask for confirmation first, and any other code shows
                        // the server's message.
                        if(body.getCode() == 0){
                            codeSentTime = System.currentTimeMillis();
                            saveVerificationStateAndOpen(false, false);

                        } else if (body.getCode() == -172){
                            // The time is taken when the response arrives, not when the user
                            // confirms the dialog.
                            codeSentTime = System.currentTimeMillis();

                            DialogUtils.showConfirmDialog(activity, activity.getString(StringResourceIds.newMobileNumberDialogTitle),
                                    activity.getString(StringResourceIds.newMobileNumberDialogMessage), false, activity.getString(StringResourceIds.newMobileNumberDialogPositive),
                                    activity.getString(StringResourceIds.newMobileNumberDialogNegative),
                                    new DialogUtils.DialogCallback() {
                                @Override
                                public void onConfirm() {
                                    // Confirming sets the mobile flag only; -173 sets the email
                                    // flag only and -174 sets both.
                                    saveVerificationStateAndOpen(true, false);
                                }

                                @Override
                                public void onCancel() {
                                    // Declining keeps the user on this screen with focus on the
                                    // mobile number; nothing is saved, so the next submit sends a
                                    // new request.
                                    mobileNumberField.requestFocus();

                                }
                            });

                        } else if (body.getCode() == -173){
                            codeSentTime = System.currentTimeMillis();

                            DialogUtils.showConfirmDialog(activity, activity.getString(StringResourceIds.newEmailDialogTitle),
                                    activity.getString(StringResourceIds.newEmailDialogMessage), false, activity.getString(StringResourceIds.newEmailDialogPositive),
                                    activity.getString(StringResourceIds.newEmailDialogNegative),
                                    new DialogUtils.DialogCallback() {
                                @Override
                                public void onConfirm() {
                                    saveVerificationStateAndOpen(false, true);
                                }

                                @Override
                                public void onCancel() {
                                    emailField.requestFocus();

                                }
                            });

                        } else if (body.getCode() == -174) {
                            codeSentTime = System.currentTimeMillis();

                            DialogUtils.showConfirmDialog(activity, activity.getString(StringResourceIds.newMobileNumberAndEmailDialogTitle),
                                    activity.getString(StringResourceIds.newMobileNumberAndEmailDialogMessage), false, activity.getString(StringResourceIds.newMobileNumberAndEmailDialogPositive),
                                    activity.getString(StringResourceIds.newMobileNumberAndEmailDialogNegative),
                                    new DialogUtils.DialogCallback() {
                                @Override
                                public void onConfirm() {
                                    saveVerificationStateAndOpen(true, true);
                                }

                                @Override
                                public void onCancel() {
                                    emailField.requestFocus();

                                }
                            });
                        } else {
                            // The server's own message text is shown as-is for any unhandled code.
                            DialogUtils.showMessage(activity,
                                    body.getMessage());
                        }

                    } else {
                        DialogUtils.showMessage(activity, activity.getString(StringResourceIds.emptyResponseMessage));
                    }

                } else {
                    // An HTTP error status goes to showUnsuccessfulResponse with the status code.
                    showUnsuccessfulResponse(response.code(), activity);
                }
            }

            @Override
            public void onFailure(Call<VerifyLinkAccountResponse> call, Throwable t) {
                // A network failure or unreadable body shows one generic message; the form stays
                // as typed so the user can submit again.
                progressDialog.dismiss();
                DialogUtils.showMessage(activity, activity.getString(StringResourceIds.requestFailedMessage));

            }

        });
    }

    /**
     * Must be called after the submit handler has filled the snapshot fields and codeSentTime,
     * because it writes exactly those values.
     */
    public final void saveVerificationStateAndOpen(boolean isNewMobileNo, boolean isNewEmail){
        // These flags tell MobileNumberVerificationActivity, through preferences, which
        // confirmation path led there.
        PreferenceUtils.putBoolean(activity, "pag_ibig_registration_key_is_new_mobile_no", isNewMobileNo);
        PreferenceUtils.putBoolean(activity, "pag_ibig_registration_key_is_new_email", isNewEmail);
        // This becomes the verification_code_sent snapshot that the submit handler compares
        // against, so an unchanged resubmit skips the request.
        PreferenceUtils.putString(activity, "pag_ibig_registration_key_verification_code_sent_last_name", lastName);
        PreferenceUtils.putString(activity, "pag_ibig_registration_key_verification_code_sent_mobile_no", mobileNumber);
        PreferenceUtils.putString(activity, "pag_ibig_registration_key_verification_code_sent_email", email);
        PreferenceUtils.putString(activity, "pag_ibig_registration_key_verification_code_sent_birthday", birthday);
        PreferenceUtils.putString(activity, "pag_ibig_registration_key_verification_code_sent_mid_no", midNumber);
        PreferenceUtils.putString(activity, "pag_ibig_registration_key_verification_code_sent_atm_card_no", atmCardNumber);

        // Saved so the countdown can be measured from when the response arrived.
        PreferenceUtils.putLong(activity, "pag_ibig_registration_key_verification_code_countdown_date_started", codeSentTime);

        // This screen stays on the back stack, so the user can return and edit; onPause then saves
        // the draft.
        MobileNumberVerificationActivity.start(activity);
    }

    /**
     * Back and the toolbar's up arrow both close the screen with the same exit animation.
     */
    @Override
    public void onBackPressed() {
        finishWithAnimation();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finishWithAnimation();
        return true;
    }

    private void finishWithAnimation(){
        finish();
        // Called after finish so the exit animation replaces the default one, mirroring the
        // transition set in onCreate.
        overridePendingTransition(Attr.holdTransition, Attr.exitTransition);
    }
}
