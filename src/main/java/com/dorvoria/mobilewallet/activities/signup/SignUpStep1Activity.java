/*
 * Collects and checks the first sign-up step: names, suffix, mobile number, email or Facebook ID,
 * and password. onCreate binds the views, refills them from a draft kept in preferences, locks
 * name fields for PhilSys-verified users and wires the typing, focus and dialog listeners. The
 * continue button runs validateForm, which trims fields, shows a dialog only for the first failing
 * check, and on success stores the values plus flags saying which contact details still need
 * verification before opening the verification screen. Leaving by back or up saves the raw field
 * text as a draft for the next onCreate. Static helpers that take the activity let the anonymous
 * listeners reach its members.
 */
package com.dorvoria.mobilewallet.activities.signup;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import binding.SignUpStep1Binding;
import app.res.Attr;
import app.res.Color2;
import app.res.Drawable2;
import app.res.Layout;
import app.res.StringResourceIds;
import app.ui.DrawerHelper;

import com.dorvoria.mobilewallet.activities.BaseActivity;
import com.dorvoria.mobilewallet.tools.AnalyticsTracker;
import com.dorvoria.mobilewallet.tools.DrawableUtils;
import com.dorvoria.mobilewallet.tools.KeyboardUtils;
import com.dorvoria.mobilewallet.tools.PreferenceUtils;
import com.dorvoria.mobilewallet.tools.StringUtils;
import com.dorvoria.mobilewallet.tools.Validators;
import com.dorvoria.mobilewallet.tools.WindowInsetsHelper;
import com.google.android.material.textfield.TextInputLayout;

import startup.AppInitializer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SignUpStep1Activity extends BaseActivity {

	/**
	 * Always this same instance, set at the top of onCreate; the static getActivity helper and the
	 * dialogs read it, so it must be set before any of them run.
	 */
	public Activity activity;
	public Toolbar toolbar;
	public SignUpStep1Binding binding;

	public LinearLayout firstNameLayout;
	public EditText firstNameField;
	public LinearLayout middleNameLayout;
	public EditText middleNameField;
	public LinearLayout lastNameLayout;
	/**
	 * Takes focus when the suffix dialog opens, so the name field that had focus loses it and its
	 * hint layout is hidden by bindFocusVisibility.
	 */
	public View focusTarget;
	public EditText lastNameField;
	public EditText suffixField;
	public EditText mobileNumberField;
	public LinearLayout emailLayout;
	public EditText emailField;
	/**
	 * Always hidden in onCreate, so the field inside it stays out of view while still being bound.
	 */
	public TextInputLayout hiddenInputLayout;
	public EditText facebookIdField;
	public EditText passwordField;
	public EditText confirmPasswordField;

	/**
	 * Kept so a second tap on the consent link hides the earlier dialog before building a new one.
	 */
	public AlertDialog privacyPolicyDialog;
	public AlertDialog suffixDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Runs before super.onCreate, so whatever it sets up is in place before the base
		// activity's own onCreate.
		AppInitializer.initialize(this);
		super.onCreate(savedInstanceState);
		activity = this;

		// Must come before any field use below, because the view fields stay null until
		// initiateBinding assigns them.
		initiateBinding();

		overridePendingTransition(Attr.enterAnim, Attr.stayAnim);

		Drawable toolbarNavigationIcon = DrawableUtils.getTintedDrawable(this, Drawable2.backArrow, Color2.iconTint);
		toolbar.setNavigationIcon(toolbarNavigationIcon);
		setSupportActionBar(toolbar);
		if (getSupportActionBar() != null) { // just to be safe
			getSupportActionBar().setTitle(null);
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}

		Drawable suffixIcon = DrawableUtils.getEndTintedDrawable(this, Drawable2.dropdownArrow, Color2.dropdownTint);
		suffixField.setCompoundDrawablesWithIntrinsicBounds(null, null, suffixIcon, null);// sets the drawable icon(if available) on right side.

		// Each key here matches one written by saveDraft, so leaving the screen and coming back
		// refills every field, confirm password and the suffix label included.
		String firstName = PreferenceUtils.getString(activity, "first_name_ws_value", "");
		String middleName = PreferenceUtils.getString(activity, "middle_name_ws_value", "");
		String lastName = PreferenceUtils.getString(activity, "last_name_ws_value", "");
		// The draft keeps the displayed suffix label under "suffix_name"; validateForm stores the
		// mapped suffix value under "suffix_name_ws_value" instead, so this read only ever gets
		// the label.
		String suffixName = PreferenceUtils.getString(activity, "suffix_name", "");
		String mobileNumber = PreferenceUtils.getString(activity, "unverified_mobile_number_ws_value", "");
		String email = PreferenceUtils.getString(activity, "unverified_email_ws_value", "");
		String facebookId = PreferenceUtils.getString(activity, "unverified_facebook_id_ws_value", "");
		String password = PreferenceUtils.getString(activity, "password_ws_value", "");
		String confirmPassword = PreferenceUtils.getString(activity, "confirm_password", "");

		firstNameField.setText(firstName);
		middleNameField.setText(middleName);
		lastNameField.setText(lastName);
		suffixField.setText(suffixName);

		// If PhilSys verified, lock the name fields that already have a value, and always lock the suffix
		boolean isPhilsysVerified = PreferenceUtils.getBoolean(activity, "aub_card_step_5_philsys_verified", false);
		// A name field is locked only when it already holds a value, so a blank middle name stays
		// editable even for a verified user.
		if (isPhilsysVerified && !StringUtils.isBlank(firstName)) {
			setFieldEnabled(firstNameField, false);
		}
		if (isPhilsysVerified && !StringUtils.isBlank(middleName)) {
			setFieldEnabled(middleNameField, false);
		}
		if (isPhilsysVerified && !StringUtils.isBlank(lastName)) {
			setFieldEnabled(lastNameField, false);
		}
		if (isPhilsysVerified) {
			// A disabled view does not fire its click listener, so this also stops taps on the
			// suffix field from opening the suffix dialog.
			setFieldEnabled(suffixField, false);
		}

		// With no saved number the field is prefilled with the initial mobile value, which
		// validateForm later checks as a prefix.
		if (!mobileNumber.isEmpty()) {
			mobileNumberField.setText(mobileNumber);
		}
		else {
			mobileNumberField.setText(StringResourceIds.initial_mobile_value);
		}
		emailField.setText(email);
		facebookIdField.setText(facebookId);
		passwordField.setText(password);
		confirmPasswordField.setText(confirmPassword);

		// clear error on user typing...
		clearErrorOnTyping(firstNameField);
		clearErrorOnTyping(middleNameField);
		clearErrorOnTyping(lastNameField);

		// clear error on user typing...
		clearErrorOnTyping(mobileNumberField);
		clearErrorOnTyping(emailField);

		// show name information hints layout...
		bindFocusVisibility(firstNameField, firstNameLayout);
		bindFocusVisibility(middleNameField, middleNameLayout);
		bindFocusVisibility(lastNameField, lastNameLayout);

		// show email field information hints layout...
		bindFocusVisibility(emailField, emailLayout);

		// Pressing the keyboard's next action on the last name opens the suffix picker instead of
		// moving focus; returning true consumes the action so focus does not move as well.
		lastNameField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_NEXT) {
					openSuffixDialog(SignUpStep1Activity.this);
					return true;
				}
				return false;
			}
		});

		// Runs after the text is set, so the cursor lands after the prefilled prefix or saved
		// number.
		mobileNumberField.setSelection(mobileNumberField.getText().length()); // put cursor at end...

		hiddenInputLayout.setVisibility(View.GONE);

		DrawerHelper.selectedItemIndex = -1;
	}

	/**
	 * Inflates the layout, copies each bound view into a public field and attaches the click
	 * listeners; the rest of the class reads the fields, not the binding.
	 */
	private void initiateBinding() {
		binding = SignUpStep1Binding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());

		toolbar = binding.toolbar;
		firstNameLayout = binding.firstNameLayout;
		firstNameField = binding.firstNameField;
		middleNameLayout = binding.middleNameLayout;
		middleNameField = binding.middleNameField;
		lastNameLayout = binding.lastNameLayout;
		focusTarget = binding.focusTarget;
		lastNameField = binding.lastNameField;
		suffixField = binding.suffixField;
		mobileNumberField = binding.mobileNumberField;
		emailLayout = binding.emailLayout;
		emailField = binding.emailField;
		hiddenInputLayout = binding.hiddenInputLayout;
		facebookIdField = binding.facebookIdField;
		passwordField = binding.passwordField;
		confirmPasswordField = binding.confirmPasswordField;

		WindowInsetsHelper.configureStatusBarForView(this, binding.statusBarView);
		// Passes null for the first view and adjusts only the continue button for the window
		// insets.
		WindowInsetsHelper.configureStatusBarWithButton(this, null, binding.continueButton);

		binding.consentLink.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openConsentDialog(SignUpStep1Activity.this);
			}
		});
		binding.suffixField.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openSuffixDialog(SignUpStep1Activity.this);
			}
		});
		// Navigation happens only when validateForm returns true; on failure it has already shown
		// its dialog and errors, so nothing more is done here.
		binding.continueButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Validate the form before we send...
				if (isFormValid(SignUpStep1Activity.this)) {
					AnalyticsTracker.logSignUpStep1Done(mFirebaseAnalytics);

					// The heading string is resolved here and passed as the title of the
					// verification screen.
					VerifyContactDetailsActivity.startSelf(getActivity(SignUpStep1Activity.this), getActivity(SignUpStep1Activity.this).getString(StringResourceIds.verify_account_sheet_heading));
				}
			}
		});
	}

	/**
	 * The error is cleared only when the new text is non-empty, so deleting a field back to empty
	 * leaves its error showing.
	 */
	private void clearErrorOnTyping(final EditText editText) {
		editText.addTextChangedListener(new TextWatcher() {
					@Override
					public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
					}

					@Override
					public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
						// clear error on typing
						if (!charSequence.toString().isEmpty())
							editText.setError(null);
					}

					@Override
					public void afterTextChanged(Editable editable) {
					}
				}
		);
	}

	/**
	 * Replaces any earlier focus listener on the field; the tips layout is visible exactly while
	 * the field has focus.
	 */
	private void bindFocusVisibility(final EditText editText, final LinearLayout tipsLayout) {
		editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus)
					tipsLayout.setVisibility(View.VISIBLE);
				else
					tipsLayout.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * Static bridge so the listeners can open the picker through the instance; both the suffix
	 * field click and the last name's next action go through here.
	 */
	public static void openSuffixDialog(SignUpStep1Activity that) {
		that.showSuffixDialog();
	}

	/**
	 * Hides the keyboard and moves focus away first, so the picker does not open over the keyboard
	 * with a name field still focused.
	 */
	private void showSuffixDialog() {
		KeyboardUtils.hideKeyboard(activity);
		focusTarget.requestFocus();

		// Only the last dialog is tracked; it is hidden, not dismissed, before being replaced by a
		// new one.
		if (suffixDialog != null)
			suffixDialog.hide();

		final String[] options = getResources().getStringArray(Layout.suffixOptions);

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(StringResourceIds.prompt_select_a_value);
		builder.setItems(options, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int position) {
				String selectedOption = options[position];

				// The option matching the "none" string clears the field, so an empty suffix later
				// maps to an empty suffix value.
				if (selectedOption.equals(getActivity(SignUpStep1Activity.this).getString(StringResourceIds.suffix_none)))
					getSuffixField(SignUpStep1Activity.this).getText().clear();
				else
					getSuffixField(SignUpStep1Activity.this).setText(selectedOption);

				// open keyboard if mobile number field is empty...
				if (!Validators.isNotEmpty(getMobileNumberField(SignUpStep1Activity.this).getText().toString().trim()))
					KeyboardUtils.showKeyboard(getActivity(SignUpStep1Activity.this), getMobileNumberField(SignUpStep1Activity.this));
			}
		});
		suffixDialog = builder.create();
		suffixDialog.show();
	}

	public static EditText getSuffixField(SignUpStep1Activity that) {
		return that.suffixField;
	}

	public static EditText getMobileNumberField(SignUpStep1Activity that) {
		return that.mobileNumberField;
	}

	public static void openConsentDialog(SignUpStep1Activity that) {
		that.showConsentDialog();
	}

	/**
	 * The positive button just closes the dialog; the negative button hands off to the inherited
	 * showPrivacyPolicyDialog with this activity.
	 */
	private void showConsentDialog() {
		if (privacyPolicyDialog != null)
			privacyPolicyDialog.hide();

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		// The consent text is parsed as HTML, so the string resource can carry markup such as bold
		// or links.
		builder.setMessage(Html.fromHtml(activity.getString(StringResourceIds.message_privacy_policy_consent)));
		builder.setPositiveButton(android.R.string.ok, null);
		builder.setNegativeButton(activity.getString(StringResourceIds.action_privacy_policy), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				SignUpStep1Activity.showPrivacyPolicyFrom(SignUpStep1Activity.this, getActivity(SignUpStep1Activity.this));
			}
		});

		privacyPolicyDialog = builder.create();
		privacyPolicyDialog.show();
	}

	public static void showPrivacyPolicyFrom(SignUpStep1Activity that, Activity activity) {
		that.showPrivacyPolicyDialog(activity);
	}

	public static Activity getActivity(SignUpStep1Activity that) {
		return that.activity;
	}

	/**
	 * Entry point for other screens; starts this step with a plain intent and no extras, so all
	 * prefill comes from preferences.
	 */
	public static void startSignUpStep1(Activity fromActivity) {
		fromActivity.startActivity(new Intent(fromActivity, SignUpStep1Activity.class));
	}

	public static boolean isFormValid(SignUpStep1Activity that) {
		return that.validateForm();
	}

	/**
	 * Every check runs in order even after one fails, and each failing check sets isValid false;
	 * only the first failure shows a dialog and takes focus, while later name, mobile and email
	 * failures still mark their fields with an error.
	 */
	private boolean validateForm() {
		// This will be used to determine whether to display the error messages or not...
		// If this is still true at the end of all validation checks, the page will be redirected to the next page...
		// If this boolean value is false at the end of all checks, we will only show the error message of the first item in screen
		boolean isValid = true;

		// Trim then refresh fields -------------------------------------------------------------------------------------------------------------------

		firstNameField.setText(firstNameField.getText().toString().trim());
		firstNameField.setSelection(firstNameField.getText().length());

		middleNameField.setText(middleNameField.getText().toString().trim());
		middleNameField.setSelection(middleNameField.getText().length());

		lastNameField.setText(lastNameField.getText().toString().trim());
		lastNameField.setSelection(lastNameField.getText().length());

		// Go ahead now with field validations -------------------------------------------------------------------------------------------------------------------

		if (!Validators.isNotEmpty(firstNameField.getText().toString())) {
			firstNameField.setError(activity.getString(StringResourceIds.error_mandatory));
			firstNameField.requestFocus();
			new AlertDialog.Builder(activity).setMessage(StringResourceIds.error_first_name_is_emtpy).setPositiveButton(android.R.string.ok, null).create().show();
			isValid = false;
		}

		// An empty middle name is turned into "." for PhilSys-verified users with no error;
		// otherwise the dialog offers to continue without one through onNoMiddleNameConfirmed.
		if (!Validators.isNotEmpty(middleNameField.getText().toString())) {
			// Bypass middle name requirement if PhilSys verified
			if (PreferenceUtils.getBoolean(activity, "aub_card_step_5_philsys_verified", false)) {
				middleNameField.setText(".");
			}
			else {
				middleNameField.setError(activity.getString(StringResourceIds.error_mandatory));
				if (isValid) {
					middleNameField.requestFocus();
					new AlertDialog.Builder(activity)
							.setMessage(StringResourceIds.error_middle_is_empty).setPositiveButton(StringResourceIds.continue_without_middle_name, (dialogInterface, i) -> onNoMiddleNameConfirmed(dialogInterface, i)).setNegativeButton(StringResourceIds.cancel, null).create().show();
					isValid = false;
				}
				else
					isValid = false;
			}
		}

		if (!Validators.isNotEmpty(lastNameField.getText().toString())) {
			lastNameField.setError(activity.getString(StringResourceIds.error_mandatory));
			if (isValid) {
				lastNameField.requestFocus();
				new AlertDialog.Builder(activity).setMessage(StringResourceIds.error_last_name_is_empty).setPositiveButton(android.R.string.ok, null).create().show();
				isValid = false;
			}
			else
				isValid = false;
		}

		// The id type read from preferences decides below whether a number without the initial
		// prefix is allowed.
		String idType = PreferenceUtils.getString(activity, "id_type_ws_value", "");

		mobileNumberField.setText(mobileNumberField.getText().toString().trim());
		mobileNumberField.setSelection(mobileNumberField.getText().length());
		if (!Validators.isNotEmpty(mobileNumberField.getText().toString())) {
			mobileNumberField.setError(activity.getString(StringResourceIds.error_mandatory));
			if (isValid) {
				mobileNumberField.requestFocus();
				new AlertDialog.Builder(activity).setMessage(StringResourceIds.error_mobile_number_is_empty).setPositiveButton(android.R.string.ok, null).create().show();
				isValid = false;
			}
			else
				isValid = false;
		}
		else if (!mobileNumberField.getText().toString().startsWith(activity.getString(StringResourceIds.initial_mobile_value)) && !idType.equalsIgnoreCase(activity.getString(StringResourceIds.id_type_value_nrc)) && !idType.equalsIgnoreCase(activity.getString(StringResourceIds.id_type_value_mpu))) {
			if (isValid) {
				mobileNumberField.requestFocus();
				new AlertDialog.Builder(activity).setMessage(StringResourceIds.error_invalid_mobile_number).setPositiveButton(android.R.string.ok, null).create().show();
				isValid = false;
			}
			else
				isValid = false;
		}

		// check the length of a number with the initial prefix, and that its third character is not "0".
		if (mobileNumberField.getText().toString().startsWith(activity.getString(StringResourceIds.initial_mobile_value))) {
			// check if mobile No. length is correct or not
			if (mobileNumberField.length() != 12) {
				if (isValid) {
					mobileNumberField.requestFocus();
					new AlertDialog.Builder(activity).setMessage(StringResourceIds.error_invalid_mobile_length).setPositiveButton(android.R.string.ok, null).create().show();
					isValid = false;
				}
				else
					isValid = false;
			}
			else {
				String zeroText = String.valueOf(mobileNumberField.getText().toString().charAt(2));
				if (zeroText.equals("0")) {
					if (isValid) {
						mobileNumberField.requestFocus();
						new AlertDialog.Builder(activity).setMessage(StringResourceIds.error_invalid_mobile_length).setPositiveButton(android.R.string.ok, null).create().show();
						isValid = false;
					}
					else
						isValid = false;
				}
			}
		}

		emailField.setText(emailField.getText().toString().trim());
		emailField.setSelection(emailField.getText().length());

		facebookIdField.setText(facebookIdField.getText().toString().trim());
		facebookIdField.setSelection(facebookIdField.getText().length());

		// Require an email or a Facebook ID, and validate the email if it is given
		if (!(Validators.isNotEmpty(emailField.getText().toString())) && !(Validators.isNotEmpty(facebookIdField.getText().toString()))) {
			emailField.setError(activity.getString(StringResourceIds.error_mandatory));
			if (isValid) {
				emailField.requestFocus();
				String message = activity.getString(StringResourceIds.error_provide_email_or_facebook_id);
				new AlertDialog.Builder(activity).setMessage(message).setPositiveButton(android.R.string.ok, null).create().show();
				isValid = false;
			}
			else
				isValid = false;
		}
		else if (Validators.isNotEmpty(emailField.getText().toString()) && !Validators.isValidEmail(emailField.getText().toString())) {
			emailField.setError(activity.getString(StringResourceIds.error_invalid_email_address));
			if (isValid) {
				emailField.requestFocus();
				new AlertDialog.Builder(activity).setMessage(StringResourceIds.dialog_invalid_email_address).setPositiveButton(android.R.string.ok, null).create().show();
				isValid = false;
			}
			else
				isValid = false;
		}

		// The password checks set no field error, so only the dialog explains a password failure,
		// and only when it is the first failure.
		if (!(Validators.isNotEmpty(passwordField.getText().toString()))) {
			if (isValid) {
				passwordField.requestFocus();
				new AlertDialog.Builder(activity).setMessage(StringResourceIds.password_empty_error).setPositiveButton(android.R.string.ok, null).create().show();
				isValid = false;
			}
			else
				isValid = false;
		}
		else {
			// Each returned entry is one rule the password breaks; an empty list means it passes,
			// and the messages are joined under the general message, one per line.
			ArrayList<String> errorMessages = Validators.validatePassword(activity, passwordField.getText().toString());
			if (errorMessages.size() > 0) {
				if (isValid) {
					passwordField.requestFocus();
					String generalMessage = activity.getString(StringResourceIds.password_insecure_error);
					StringBuilder message = new StringBuilder(generalMessage + "\n\n");

					for (String msg : errorMessages) {
						message.append(msg).append("\n");
					}
					new AlertDialog.Builder(activity).setMessage(message.toString()).setPositiveButton(android.R.string.ok, null).create().show();
					isValid = false;
				}
				else
					isValid = false;
			}
			// The check lowercases the trimmed password, so "MyPassWord1" is rejected too; when
			// isValid is still true here errorMessages is empty, so only the general message is
			// shown.
			if (passwordField.getText().toString().trim().toLowerCase().contains("password")) {
				if (isValid) {
					passwordField.requestFocus();

					String generalMessage = activity.getString(StringResourceIds.password_contains_password_error);
					StringBuilder messageBuilder = new StringBuilder(generalMessage + "\n\n");

					for (String msg : errorMessages)
						messageBuilder.append(msg).append("\n");

					new AlertDialog.Builder(activity).setMessage(messageBuilder.toString()).setPositiveButton(android.R.string.ok, null).create().show();
					isValid = false;
				}
				else
					isValid = false;
			}
		}

		// Runs even when the password is empty, so two empty fields pass this comparison; a
		// mismatch always sets isValid false but shows its dialog only when it is the first
		// failure.
		if (!(Validators.stringsEqual(passwordField.getText().toString(), confirmPasswordField.getText().toString()))) {
			if (isValid) {
				confirmPasswordField.requestFocus();
				new AlertDialog.Builder(activity).setMessage(StringResourceIds.error_password_not_match).setPositiveButton(android.R.string.ok, null).create().show();
			}
			isValid = false;
		}

		// Values are stored only after every check passes; a failed validation leaves the stored
		// sign-up values unchanged.
		if (isValid) {
			String firstName = firstNameField.getText().toString();
			String middleName = middleNameField.getText().toString();
			String lastName = lastNameField.getText().toString();
			String suffixName;
			if (Validators.isNotEmpty(suffixField.getText().toString())) {
				String selectedSuffixText = suffixField.getText().toString();

				try {
					String[] optionValues = getResources().getStringArray(Layout.suffixValues);
					List<String> optionsList = Arrays.asList(getResources().getStringArray(Layout.suffixOptions));
					// The displayed label is mapped to the value at the same index in the suffix
					// values array; a label not in the options gives index -1, which throws and
					// leaves the suffix empty.
					suffixName = optionValues[optionsList.indexOf(selectedSuffixText)];
				}
				catch (ArrayIndexOutOfBoundsException e) {
					suffixName = "";
				}
			}
			else
				suffixName = "";
			String mobileNumber = mobileNumberField.getText().toString();
			String collectedEmail = emailField.getText().toString();
			String collectedFacebookId = facebookIdField.getText().toString();
			String collectedPassword = passwordField.getText().toString();

			// These keys match the ones onCreate and saveDraft use, except the suffix, which is
			// stored as the mapped value under its own key.
			PreferenceUtils.putString(activity, "first_name_ws_value", firstName);
			PreferenceUtils.putString(activity, "middle_name_ws_value", middleName);
			PreferenceUtils.putString(activity, "last_name_ws_value", lastName);
			PreferenceUtils.putString(activity, "suffix_name_ws_value", suffixName);
			PreferenceUtils.putString(activity, "unverified_mobile_number_ws_value", mobileNumber);
			PreferenceUtils.putString(activity, "unverified_email_ws_value", collectedEmail);
			PreferenceUtils.putString(activity, "unverified_facebook_id_ws_value", collectedFacebookId);
			PreferenceUtils.putString(activity, "password_ws_value", collectedPassword);

			// If the input value is the same as the verified one, it doesn't need to be verified again

			// check if mobile needs verification
			if (!Validators.isNotEmpty(mobileNumber)) { // if mobile number is empty (or null), the user does not need to verify mobile.
				PreferenceUtils.putBoolean(activity, "must_verify_mobile_number", false);

				PreferenceUtils.putBoolean(activity, "must_send_mobile_number_verification_code", false);
			}
			else {
				// The number must be verified unless it equals the one already verified, and a
				// code is sent again only when it differs from the number the last code went to;
				// for example a number that matches the sent one but not the verified one must be
				// verified without a new code.
				boolean mustVerifyMobileNumber = !mobileNumber.equals(PreferenceUtils.getString(activity, "verified_mobile_number", ""));
				PreferenceUtils.putBoolean(activity, "must_verify_mobile_number", mustVerifyMobileNumber);

				// we only need to (re)send mobile number verification code if the mobile number is not the same as the “verification code sent” mobile number
				boolean mustSendMobileNumberVerificationCode = !mobileNumber.equals(PreferenceUtils.getString(activity, "verification_code_sent_mobile_number", ""));
				PreferenceUtils.putBoolean(activity, "must_send_mobile_number_verification_code", mustSendMobileNumberVerificationCode);
			}

			// check if email needs verification
			if (!Validators.isNotEmpty(collectedEmail)) { // if email address is empty (or null), the user does not need to verify email
				PreferenceUtils.putBoolean(activity, "must_verify_email", false);

				PreferenceUtils.putBoolean(activity, "must_send_email_verification_code", false);
			}
			else {
				// Same rule as the mobile number: verify unless it equals the verified email, and
				// resend only when it differs from the email the last code went to.
				boolean mustVerifyEmail = !collectedEmail.equals(PreferenceUtils.getString(activity, "verified_email", ""));
				PreferenceUtils.putBoolean(activity, "must_verify_email", mustVerifyEmail);

				// we only need to (re)send email verification code if the email is not the same as the “verification code sent” email
				boolean mustSendEmailVerificationCode = !collectedEmail.equals(PreferenceUtils.getString(activity, "verification_code_sent_email", ""));
				PreferenceUtils.putBoolean(activity, "must_send_email_verification_code", mustSendEmailVerificationCode);
			}

			// check if facebook ID needs verification
			if (!Validators.isNotEmpty(collectedFacebookId)) { // if Facebook ID is empty (or null), the user does not need to verify his or her Facebook ID
				PreferenceUtils.putBoolean(activity, "must_verify_facebook_id", false);

				PreferenceUtils.putBoolean(activity, "must_send_facebook_id_verification_code", false);
			}
			else {
				// Same rule again for the Facebook ID, compared with the verified and the
				// code-sent Facebook IDs.
				boolean mustVerifyFacebookId = !collectedFacebookId.equals(PreferenceUtils.getString(activity, "verified_facebook_id", ""));
				PreferenceUtils.putBoolean(activity, "must_verify_facebook_id", mustVerifyFacebookId);

				// we only need to (re)send Facebook ID verification code if the Facebook ID is not the same as the 'verification code sent” Facebook ID
				boolean mustSendFacebookVerificationCode = !collectedFacebookId.equals(PreferenceUtils.getString(activity, "verification_code_sent_facebook_id", ""));
				PreferenceUtils.putBoolean(activity, "must_send_facebook_id_verification_code", mustSendFacebookVerificationCode);
			}
		}

		return isValid;
	}

	/**
	 * The draft is saved before finishing, so back and up both keep what the user typed; the
	 * transition override then plays the exit animation.
	 */
	private void exitScreen() {
		saveDraft();
		activity.finish();
		overridePendingTransition(Attr.stayAnim, Attr.exitAnim);
	}

	/**
	 * Stores the text exactly as shown, untrimmed and with the suffix label rather than its value,
	 * plus the confirm password, so onCreate can restore the screen as it was.
	 */
	private void saveDraft() {
		String firstName = firstNameField.getText().toString();
		String middleName = middleNameField.getText().toString();
		String lastName = lastNameField.getText().toString();
		String suffixName = suffixField.getText().toString();

		String mobileNumber = mobileNumberField.getText().toString();
		String collectedEmail = emailField.getText().toString();
		String collectedFacebookId = facebookIdField.getText().toString();
		String collectedPassword = passwordField.getText().toString();
		String confirmPassword = confirmPasswordField.getText().toString();

		PreferenceUtils.putString(activity, "first_name_ws_value", firstName);
		PreferenceUtils.putString(activity, "middle_name_ws_value", middleName);
		PreferenceUtils.putString(activity, "last_name_ws_value", lastName);
		PreferenceUtils.putString(activity, "suffix_name", suffixName);
		PreferenceUtils.putString(activity, "unverified_mobile_number_ws_value", mobileNumber);
		PreferenceUtils.putString(activity, "unverified_email_ws_value", collectedEmail);
		PreferenceUtils.putString(activity, "unverified_facebook_id_ws_value", collectedFacebookId);
		PreferenceUtils.putString(activity, "password_ws_value", collectedPassword);
		PreferenceUtils.putString(activity, "confirm_password", confirmPassword);
	}

	/**
	 * Clearing enabled, clickable, long-clickable and focusable together keeps a locked field from
	 * being edited, focused or opening its click listener.
	 */
	public final void setFieldEnabled(EditText field, boolean enabled) {
		field.setEnabled(enabled);
		field.setClickable(enabled);
		field.setLongClickable(enabled);
		field.setFocusable(enabled);
	}

	/**
	 * Sets the middle name to "." and clicks continue, so the full validation runs again with the
	 * middle name no longer empty and, if all else passes, moves on.
	 */
	public final void onNoMiddleNameConfirmed(DialogInterface dialogInterface, int i) {
		middleNameField.setText(".");
		binding.continueButton.callOnClick(); // re-run the validation through the continue button
    }

	@Override
	public boolean onSupportNavigateUp() {
		exitScreen();
		return true;
	}

	@Override
	public void onBackPressed() {
		exitScreen();
	}

	@Override
	public void onResume() {
		super.onResume();

		// Reports this screen to analytics on every resume, including returns from the
		// verification screen or a dialog-opened activity.
		AnalyticsTracker.setCurrentScreen(mFirebaseAnalytics, this, "Sign Up Step 1 - Enter Account Details");
	}
}
