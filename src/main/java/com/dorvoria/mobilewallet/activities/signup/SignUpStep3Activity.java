/*
 * Collects the third sign-up step's personal details (birthday, gender, civil status, nationality,
 * mother's maiden name, place of birth, present and permanent address, employment and company) and
 * keeps them in the preference store through PreferenceUtils. onCreate restores the saved text,
 * locks some fields when a verified flag is set, and wires the listeners. Pickers either open
 * in-screen dialogs or start other activities, and onActivityResult writes their results back as
 * display text and as per-part preference keys. Back and up save the raw text through
 * saveFormData; Next runs validateFormFields, which on success derives the "_ws_value" keys and
 * the must_record_video flag before launching a step 4 screen. A background task loads the
 * nationality list that the nationality dialog and the nationality code lookup depend on.
 */
package com.dorvoria.mobilewallet.activities.signup;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.dorvoria.mobilewallet.R;
import com.dorvoria.mobilewallet.activities.AddressPickerActivity;
import com.dorvoria.mobilewallet.activities.BaseActivity;
import com.dorvoria.mobilewallet.activities.QuickUpdatePersonalDetailsActivity;
import com.dorvoria.mobilewallet.tools.AnalyticsTracker;
import com.dorvoria.mobilewallet.tools.DateUtils;
import com.dorvoria.mobilewallet.tools.DebugLog;
import com.dorvoria.mobilewallet.tools.DrawableUtils;
import com.dorvoria.mobilewallet.tools.KeyboardUtils;
import com.dorvoria.mobilewallet.tools.PreferenceUtils;
import com.dorvoria.mobilewallet.tools.StringUtils;
import com.dorvoria.mobilewallet.tools.Validators;
import com.dorvoria.mobilewallet.tools.WindowInsetsHelper;
import com.google.android.material.textfield.TextInputLayout;

import app.binding.SignUpStep3Binding;

import com.dorvoria.mobilewallet.customui.AddressPickerDialog;
import com.dorvoria.mobilewallet.customui.PermanentTitleDatePickerDialog;

import app.location.LocationDatabaseHelper;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Every view field is public and is assigned in initiateBinding, which onCreate runs before
 * touching any of them. What carries the form across launches is the preference store, not the
 * activity instance.
 */
public class SignUpStep3Activity extends BaseActivity {

    /**
     * Self-reference set at the start of onCreate. It serves as the Context for preferences,
     * dialogs and launches, including inside anonymous listeners and LoadCountriesTask.
     */
    public Activity activity;
    /**
     * Kept so the previous employment dialog can be hidden before a new one is built in
     * showEmploymentStatusDialog.
     */
    public AlertDialog employmentStatusDialog;
    public Toolbar toolbar;

    public EditText birthdayField;
    public EditText genderField;
    public EditText civilStatusField;
    /**
     * Hidden when isFilipino is true, because the nationality is then fixed to the philippines
     * string.
     */
    public TextInputLayout nationalityLayout;
    public EditText nationalityField;
    public EditText mothersMaidenNameField;
    public EditText placeOfBirthField;
    public EditText presentAddressField;
    /**
     * Its visibility doubles as the "same as present address" state: validateFormFields checks the
     * permanent address only while it is visible, and copies the present "_ws_value" keys into the
     * permanent ones while it is hidden.
     */
    public TextInputLayout permanentAddressLayout;
    public EditText permanentAddressField;
    public EditText employmentStatusField;
    /**
     * Shown only when the employment status is non-empty and not listed in
     * employment_status_without_company; holds the company name and company address fields.
     */
    public LinearLayout companyBusinessLayout;
    public EditText companyBusinessNameField;
    public EditText companyAddressField;

    /**
     * Focus targets. Each is given focus before the picker or error dialog for its field is shown.
     * The gender picker focuses the birthday layout, civil status the gender layout, and
     * nationality the civil status layout.
     */
    public View birthdayLayoutView;
    public View genderLayoutView;
    public View civilStatusLayoutView;
    public View placeOfBirthLayoutView;
    public View presentAddressLayoutView;
    public View permanentAddressLayoutView;
    public View employmentStatusLayoutView;
    public View companyAddressLayoutView;

    public CheckBox sameAddressCheckBox;

    /**
     * Holds the last date picked in the birthday dialog and seeds the dialog each time it opens.
     * It starts as the current date from Calendar.getInstance in onCreate.
     */
    public Calendar calendar;
    /**
     * Built in onCreate and passed to every PermanentTitleDatePickerDialog, so a new dialog
     * instance still writes into birthdayField.
     */
    public DatePickerDialog.OnDateSetListener dateSetListener;
    public DatePickerDialog birthdayDialog;
    public AddressPickerDialog nationalityDialog;
    /**
     * Created on the worker thread by LoadCountriesTask. validateFormFields uses it to turn the
     * nationality name into a code, so that lookup needs the task to have finished.
     */
    public LocationDatabaseHelper countryRepository;
    /**
     * Nationality names from countryRepository with the first entry removed; filled by
     * LoadCountriesTask and handed to the nationality dialog.
     */
    public List<String> nationalities;
    public AlertDialog privacyInfoDialog;

    /**
     * Replaced in onCreate by the "is_filipino_flag" preference, which defaults to true. When
     * true, the nationality field is forced to the philippines string and hidden, and the
     * birthplace picker defaults its country to "PHILIPPINES".
     */
    public boolean isFilipino = true;

    public SignUpStep3Binding binding;

    /**
     * Starts this screen with no extras; everything it shows comes from the preference store.
     */
    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, SignUpStep3Activity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        EdgeToEdge.enable(this);

        super.onCreate(savedInstanceState);
        activity = this;

        // Must run before any field below is used, since it sets the content view and assigns
        // every view field that the rest of onCreate reads.
        initiateBinding();

        // The enter/hold pair here matches the hold/slide_out_right pair used on the way out in
        // saveAndExit.
        overridePendingTransition(R.anim.enter, R.anim.hold);

        // Loads nationalities off the main thread. A non-cancelable progress dialog stays up until
        // doInBackground returns, and only then are the list and countryRepository assigned.
        new LoadCountriesTask(activity).execute();

        Drawable drawable = DrawableUtils.getTintedDrawable(this, R.drawable.ic_left_arrow, R.color.navigation_icon);

        toolbar.setNavigationIcon(drawable);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(null);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Recolors the end icon of each picker-style field with the field_icon color; a field
        // without an end drawable is left unchanged.
        tintEndDrawable(birthdayField);
        tintEndDrawable(genderField);
        tintEndDrawable(nationalityField);
        tintEndDrawable(presentAddressField);
        tintEndDrawable(permanentAddressField);
        tintEndDrawable(employmentStatusField);
        tintEndDrawable(companyAddressField);

        // Restores the values saved by saveFormData; every key defaults to an empty string, so a
        // first visit shows an empty form.
        String birthday = PreferenceUtils.getString(activity, "birthday", "");
        String gender = PreferenceUtils.getString(activity, "gender", "");
        String civilStatus = PreferenceUtils.getString(activity, "civil_status", "");
        String nationality = PreferenceUtils.getString(activity, "nationality", "");
        // The mother's maiden name uses the same key that validateFormFields writes its trimmed
        // value to, so the two stay in step.
        String mothersMaidenName = PreferenceUtils.getString(activity, "mothers_maiden_name_ws_value", "");
        String placeOfBirth = PreferenceUtils.getString(activity, "place_of_birth_complete_address", "");
        String presentAddress = PreferenceUtils.getString(activity, "present_address", "");
        boolean presentAddressSameAsPermanentAddress = PreferenceUtils.getBoolean(activity, "present_address_same_as_permanent_address_checked", false);
        String permanentAddress = PreferenceUtils.getString(activity, "permanent_address", "");

        String employmentStatus = PreferenceUtils.getString(activity, "employment_status", "");
        String companyBusinessName = PreferenceUtils.getString(activity, "name_of_company_business_ws_value", "");
        String companyAddress = PreferenceUtils.getString(activity, "company_business_address", "");

        birthdayField.setText(birthday);

        // With the aub_card_step_5_philsys_verified flag set, birthday, gender and civil status
        // are locked only if they already hold a value. An empty one stays editable, so the form
        // can still be completed.
        boolean isVerified = PreferenceUtils.getBoolean(activity, "aub_card_step_5_philsys_verified", false);
        if (isVerified && !StringUtils.isNullOrEmpty(birthday)) setFieldEnabled(birthdayField, false);

        genderField.setText(gender);
        if (isVerified && !StringUtils.isNullOrEmpty(gender)) setFieldEnabled(genderField, false);

        civilStatusField.setText(civilStatus);
        if (isVerified && !StringUtils.isNullOrEmpty(civilStatus)) setFieldEnabled(civilStatusField, false);

        // An empty saved nationality leaves the field as it is instead of writing an empty string.
        if (Validators.isNotEmpty(nationality)) nationalityField.setText(nationality);

        mothersMaidenNameField.setText(mothersMaidenName);
        placeOfBirthField.setText(placeOfBirth);
        presentAddressField.setText(presentAddress);
        // Restoring a checked box here cannot clear the permanent_address_* part keys, because the
        // clearing listener is attached further down.
        sameAddressCheckBox.setChecked(presentAddressSameAsPermanentAddress);

        // The change listener is attached later, so the checked state is applied here
        if (presentAddressSameAsPermanentAddress) {
            binding.sameAddressCheckBox.setTextColor(ContextCompat.getColor(activity, R.color.checkbox_checked_text));
            permanentAddressLayout.setVisibility(View.GONE);
        } else {
            binding.sameAddressCheckBox.setTextColor(ContextCompat.getColor(activity, R.color.checkbox_unchecked_text));
            // Permanent address text is restored only when the box is unchecked; when it is
            // checked, the layout is hidden and the text is not needed.
            permanentAddressField.setText(permanentAddress);
        }

        employmentStatusField.setText(employmentStatus);

        // The company section is shown and filled only for a non-empty status outside
        // employment_status_without_company. An empty status, or one in that array, leaves the
        // section with the visibility the layout gives it.
        if (Validators.isNotEmpty(employmentStatus)
                && ! Arrays.asList(getResources().getStringArray(R.array.employment_status_without_company))
                .contains(employmentStatus)) {
            companyBusinessLayout.setVisibility(View.VISIBLE);
            companyBusinessNameField.setText(companyBusinessName);
            companyAddressField.setText(companyAddress);
        }

        // Only these two free-text fields get setError in validateFormFields, so only they need
        // the error cleared again as the user types.
        clearErrorOnTextChange(mothersMaidenNameField);
        clearErrorOnTextChange(companyBusinessNameField);

        // Read after the nationality restore, so for a Filipino user any restored nationality is
        // overwritten with the philippines string.
        isFilipino = PreferenceUtils.getBoolean(activity, "is_filipino_flag", true);

        if (isFilipino) {
            nationalityField.setText(activity.getString(R.string.philippines));
            nationalityLayout.setVisibility(View.GONE);
        } else {
            nationalityLayout.setVisibility(View.VISIBLE);
        }

        calendar = Calendar.getInstance();

        // Writes the picked date as MM/dd/yyyy. Both the picker and Calendar.MONTH count months
        // from 0, so year 1990, monthOfYear 0, day 5 becomes "01/05/1990". If gender is still
        // blank, the gender list opens next to keep the user moving through the form.
        dateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year,
                                  int monthOfYear, int dayOfMonth) {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                birthdayField.setText(DateUtils.formatDate(calendar.getTime(), "MM/dd/yyyy"));

                if (!Validators.isNotEmpty(genderField.getText().toString().trim())) {
                    showItemListDialog(R.array.gender, R.string.dialog_select_gender,
                            genderField, birthdayLayoutView);
                }
            }
        };


        // Checking hides the permanent input, clears its text, and blanks the seven
        // permanent_address_* part names that openPermanentAddressPicker uses for prefill. The
        // permanent "_ws_value" keys are not touched here; validateFormFields overwrites them from
        // the present ones while the layout is hidden. Unchecking only shows the layout again, and
        // the cleared text stays empty.
        sameAddressCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean is_permanent_checked) {
                if (is_permanent_checked) {
                    binding.sameAddressCheckBox.setTextColor(ContextCompat.getColor(activity, R.color.checkbox_checked_text));

                    permanentAddressLayout.setVisibility(View.GONE);

                    permanentAddressField.getText().clear();

                    PreferenceUtils.putString(activity, "permanent_address_country", "");
                    PreferenceUtils.putString(activity, "permanent_address_region", "");
                    PreferenceUtils.putString(activity, "permanent_address_province", "");
                    PreferenceUtils.putString(activity, "permanent_address_city", "");
                    PreferenceUtils.putString(activity, "permanent_address_barangay", "");
                    PreferenceUtils.putString(activity, "permanent_address_street", "");
                    PreferenceUtils.putString(activity, "permanent_address_zip", "");
                } else {
                    binding.sameAddressCheckBox.setTextColor(ContextCompat.getColor(activity, R.color.checkbox_unchecked_text));

                    permanentAddressLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        // Pressing Next on the keyboard in the company name field opens the company address
        // picker. Returning true consumes that action, and any other action returns false so the
        // default handling still runs.
        companyBusinessNameField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                boolean isHandled = false;

                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    openCompanyAddressPicker();

                    isHandled = true;
                }

                return isHandled;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reports the screen name on every resume, so returning from a picker activity logs it
        // again.
        AnalyticsTracker.setCurrentScreen(mFirebaseAnalytics, this, "Sign Up Step 3 - Enter Personal Information");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The header extra carries the title string that the open*Picker method passed in, and it
        // selects which field and which key prefix receive the result.
        if (requestCode == AddressPickerActivity.ADDRESS_PICKER_REQUEST_KEY && resultCode == AddressPickerActivity.ADDRESS_PICKER_RESULT_KEY) {
            String header = data.getStringExtra("address_picker_header_key");
            String country = data.getStringExtra("country_key");
            String countryCode = data.getStringExtra("country_code_key");
            String region = data.getStringExtra("region_key");
            String regionCode = data.getStringExtra("region_code_key");
            String province = data.getStringExtra("province_key");
            String provinceCode = data.getStringExtra("province_code_key");
            String cityMunicipality = data.getStringExtra("city_municipality_key");
            String cityMunicipalityCode = data.getStringExtra("city_municipality_code_key");
            String barangay = data.getStringExtra("barangay_key");
            String barangayCode = data.getStringExtra("barangay_code_key");
            String street = data.getStringExtra("street_key");
            String zipCode = data.getStringExtra("zip_code_key");

            DebugLog.logKeyValue("header", header);
            DebugLog.logKeyValue("country", country);
            DebugLog.logKeyValue("countryCode", countryCode);
            DebugLog.logKeyValue("region", region);
            DebugLog.logKeyValue("regionCode", regionCode);
            DebugLog.logKeyValue("province", province);
            DebugLog.logKeyValue("provinceCode", provinceCode);
            DebugLog.logKeyValue("cityMunicipality", cityMunicipality);
            DebugLog.logKeyValue("cityMunicipalityCode", cityMunicipalityCode);
            DebugLog.logKeyValue("barangay", barangay);
            DebugLog.logKeyValue("barangayCode", barangayCode);
            DebugLog.logKeyValue("street", street);
            DebugLog.logKeyValue("zipCode", zipCode);

            // Builds the display text in the order street, barangay, city, zip, province, with
            // each non-empty part followed by ", " and the country appended last with no check;
            // the region is not shown. For example, "12 Main St", no barangay, "Makati", "1200",
            // no province and "Philippines" give "12 Main St, Makati, 1200, Philippines".
            String address = "";

            if (Validators.isNotEmpty(street)) {
                address += street + ", ";
            }

            if (Validators.isNotEmpty(barangay)) {
                address += barangay + ", ";
            }

            if (Validators.isNotEmpty(cityMunicipality)) {
                address += cityMunicipality + ", ";
            }

            if (Validators.isNotEmpty(zipCode)) {
                address += zipCode + ", ";
            }

            if (Validators.isNotEmpty(province)) {
                address += province + ", ";
            }

            address += country;

            // The header is compared with the same string resources that the open*Picker methods
            // pass, so a header matching none of them stores nothing.
            if (activity.getString(R.string.present_address).equals(header)) {
                presentAddressField.setText(address);

                // The street value sent on is the street, plus ", " and the barangay only when a
                // street exists. For example, "12 Main St" and "San Roque" give "12 Main St, San
                // Roque", while a barangay with no street gives "".
                String presentAddressStreet = "";

                if (Validators.isNotEmpty(street)) {
                    presentAddressStreet += street;

                    if (Validators.isNotEmpty(barangay)) {
                        presentAddressStreet += ", " + barangay;
                    }
                }

                // The "_ws_value" keys receive the codes (city, province, region, country) and the
                // combined street; validateFormFields may copy these into the permanent keys.
                PreferenceUtils.putString(activity, "present_address_street_ws_value", presentAddressStreet);
                PreferenceUtils.putString(activity, "present_address_city_ws_value", cityMunicipalityCode);
                PreferenceUtils.putString(activity, "present_address_province_ws_value", provinceCode);
                PreferenceUtils.putString(activity, "present_address_region_ws_value", regionCode);
                PreferenceUtils.putString(activity, "present_address_country_ws_value", countryCode);
                PreferenceUtils.putString(activity, "present_address_zip_ws_value", zipCode);

                // The plain keys receive the part names, which openPresentAddressPicker reads back
                // to prefill the picker next time.
                PreferenceUtils.putString(activity, "present_address_country", country);
                PreferenceUtils.putString(activity, "present_address_region", region);
                PreferenceUtils.putString(activity, "present_address_province", province);
                PreferenceUtils.putString(activity, "present_address_city", cityMunicipality);
                PreferenceUtils.putString(activity, "present_address_barangay", barangay);
                PreferenceUtils.putString(activity, "present_address_street", street);
                PreferenceUtils.putString(activity, "present_address_zip", zipCode);
            } else if (activity.getString(R.string.permanent_address).equals(header)) {
                // Same handling as the present address, under the permanent_address prefix; these
                // keys are cleared by the checkbox listener when the box is checked.
                permanentAddressField.setText(address);

                String permanentAddressStreet = "";

                if (Validators.isNotEmpty(street)) {
                    permanentAddressStreet += street;

                    if (Validators.isNotEmpty(barangay)) {
                        permanentAddressStreet += ", " + barangay;
                    }
                }

                PreferenceUtils.putString(activity, "permanent_address_street_ws_value", permanentAddressStreet);
                PreferenceUtils.putString(activity, "permanent_address_city_ws_value", cityMunicipalityCode);
                PreferenceUtils.putString(activity, "permanent_address_province_ws_value", provinceCode);
                PreferenceUtils.putString(activity, "permanent_address_region_ws_value", regionCode);
                PreferenceUtils.putString(activity, "permanent_address_country_ws_value", countryCode);
                PreferenceUtils.putString(activity, "permanent_address_zip_ws_value", zipCode);

                PreferenceUtils.putString(activity, "permanent_address_country", country);
                PreferenceUtils.putString(activity, "permanent_address_region", region);
                PreferenceUtils.putString(activity, "permanent_address_province", province);
                PreferenceUtils.putString(activity, "permanent_address_city", cityMunicipality);
                PreferenceUtils.putString(activity, "permanent_address_barangay", barangay);
                PreferenceUtils.putString(activity, "permanent_address_street", street);
                PreferenceUtils.putString(activity, "permanent_address_zip", zipCode);
            } else if (activity.getString(R.string.company_business_address).equals(header)) {
                companyAddressField.setText(address);

                // Same street rule as above: the barangay is appended only after a non-empty
                // street.
                String companyAddressStreet = "";

                if (Validators.isNotEmpty(street)) {
                    companyAddressStreet += street;

                    if (Validators.isNotEmpty(barangay)) {
                        companyAddressStreet += ", " + barangay;
                    }
                }

                // Company codes are blanked again by validateFormFields when the chosen status
                // needs no company.
                PreferenceUtils.putString(activity, "company_business_address_street_ws_value", companyAddressStreet);
                PreferenceUtils.putString(activity, "company_business_address_city_ws_value", cityMunicipalityCode);
                PreferenceUtils.putString(activity, "company_business_address_province_ws_value", provinceCode);
                PreferenceUtils.putString(activity, "company_business_address_region_ws_value", regionCode);
                PreferenceUtils.putString(activity, "company_business_address_country_ws_value", countryCode);
                PreferenceUtils.putString(activity, "company_business_address_zip_ws_value", zipCode);

                // Part names read by openCompanyAddressPicker for prefill;
                // showEmploymentStatusDialog blanks them when the status needs no company.
                PreferenceUtils.putString(activity, "company_business_address_country", country);
                PreferenceUtils.putString(activity, "company_business_address_region", region);
                PreferenceUtils.putString(activity, "company_business_address_province", province);
                PreferenceUtils.putString(activity, "company_business_address_city", cityMunicipality);
                PreferenceUtils.putString(activity, "company_business_address_barangay", barangay);
                PreferenceUtils.putString(activity, "company_business_address_street", street);
                PreferenceUtils.putString(activity, "company_business_address_zip", zipCode);
            }
        } else if (requestCode == 1031 && resultCode == 5005) {
            placeOfBirthField.setText(data.getStringExtra("birthplace_complete_address_key"));

            PreferenceUtils.putString(activity, "place_of_birth_country", data.getStringExtra("birthplace_country_key"));
            PreferenceUtils.putString(activity, "place_of_birth_province", data.getStringExtra("birthplace_province_key"));
            PreferenceUtils.putString(activity, "place_of_birth_city_municipality", data.getStringExtra("birthplace_city_municipality_key"));
            PreferenceUtils.putString(activity, "place_of_birth_address_outside_ph", data.getStringExtra("birthplace_address_outside_ph_key"));
            PreferenceUtils.putString(activity, "place_of_birth_complete_address", data.getStringExtra("birthplace_complete_address_key"));
            // The birthplace "_ws_value" keys are filled straight from the result extras; nothing
            // else in this screen rebuilds them.
            PreferenceUtils.putString(activity, "place_of_birth_country_ws_value", data.getStringExtra("birthplace_country_ws_key"));
            PreferenceUtils.putString(activity, "place_of_birth_region_ws_value", data.getStringExtra("birthplace_region_ws_key"));
            PreferenceUtils.putString(activity, "place_of_birth_province_ws_value", data.getStringExtra("birthplace_province_ws_key"));
            PreferenceUtils.putString(activity, "place_of_birth_city_municipality_ws_value", data.getStringExtra("birthplace_city_municipality_ws_key"));
            PreferenceUtils.putString(activity, "place_of_birth_street_ws_value", data.getStringExtra("birthplace_street_ws_key"));
            PreferenceUtils.putString(activity, "place_of_birth_zip_code_ws_value", data.getStringExtra("birthplace_zip_code_ws_key"));
        }

    }

    @Override
    public boolean onSupportNavigateUp() {
        saveAndExit();

        return true;
    }

    @Override
    public void onBackPressed() {
        saveAndExit();
    }

    /**
     * Saves the raw field text first, then finishes. The transition override comes after finish so
     * that it applies to this exit.
     */
    private void saveAndExit() {
        saveFormData();

        finish();

        overridePendingTransition(R.anim.hold, R.anim.slide_out_right);
    }

    /**
     * Inner class, so it can assign countryRepository and nationalities on the enclosing activity.
     * It is run once from onCreate.
     */
    public class LoadCountriesTask extends AsyncTask<Void, Void, String> {

        /**
         * Built in the constructor with the dialog style, so it exists before onPreExecute shows
         * it.
         */
        public final ProgressDialog progressDialog;

        public LoadCountriesTask(Context context) {
            progressDialog = new ProgressDialog(context, R.style.AlertDialogStyle);
        }

        @Override
        public void onPreExecute() {
            // Non-cancelable, so the dialog cannot be dismissed before the nationality list
            // exists.
            progressDialog.setCancelable(false);

            progressDialog.setMessage(activity.getString(R.string.please_wait));

            progressDialog.show();
        }

        @Override
        public String doInBackground(Void... params) {
            // Both outer fields are assigned on the worker thread and read later on the main
            // thread by the nationality dialog and by validation.
            countryRepository = new LocationDatabaseHelper(activity);

            countryRepository.prepareDatabase();

            nationalities = countryRepository.getNationalities();

            // Drops the first entry of the returned list. This requires getNationalities to return
            // a non-empty, modifiable list; otherwise the call throws on the worker thread.
            nationalities.remove(0);

            // The result type is unused; null is returned and onPostExecute ignores it.
            return null;
        }

        @Override
        public void onPostExecute(String result) {
            progressDialog.dismiss();
        }
    }

    /**
     * Inflates the binding, copies its views into the public fields the rest of the class uses,
     * applies the window inset helpers, and attaches the click listeners for every picker field
     * and for Next.
     */
    private void initiateBinding() {
        binding = SignUpStep3Binding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        toolbar = binding.toolbar;

        birthdayLayoutView = binding.birthdayLayout;
        birthdayField = binding.birthdayEditText;
        genderField = binding.genderEditText;
        genderLayoutView = binding.genderLayout;
        civilStatusField = binding.civilStatusEditText;
        civilStatusLayoutView = binding.civilStatusLayout;
        nationalityLayout = binding.nationalityInputLayout;
        nationalityField = binding.nationalityEditText;
        mothersMaidenNameField = binding.mothersMaidenNameEditText;
        placeOfBirthLayoutView = binding.placeOfBirthLayout;
        placeOfBirthField = binding.placeOfBirthEditText;
        presentAddressLayoutView = binding.presentAddressLayout;
        presentAddressField = binding.presentAddressEditText;
        sameAddressCheckBox = binding.sameAddressCheckBox;
        permanentAddressLayoutView = binding.permanentAddressLayout;
        permanentAddressLayout = binding.permanentAddressInputLayout;
        permanentAddressField = binding.permanentAddressEditText;
        employmentStatusLayoutView = binding.employmentStatusLayout;
        employmentStatusField = binding.employmentStatusEditText;
        companyBusinessLayout = binding.companyBusinessLayout;
        companyBusinessNameField = binding.companyBusinessNameEditText;
        companyAddressLayoutView = binding.companyAddressLayout;
        companyAddressField = binding.companyAddressEditText;

        WindowInsetsHelper.configureStatusBarForView(this, binding.contentLayout);
        WindowInsetsHelper.configureStatusBarWithButton(this, null, binding.nextButton);

        // Shows the explanation of how sign-up information is handled, with a way into the privacy
        // policy.
        binding.privacyInfoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPrivacyInfoDialog();
            }
        });

        binding.birthdayEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showBirthdayPicker();
            }
        });

        // The gender list focuses the birthday layout, matching what the date listener does when
        // it opens the same list automatically.
        binding.genderEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showItemListDialog(R.array.gender, R.string.dialog_select_gender,
                        genderField, birthdayLayoutView);
            }
        });

        binding.civilStatusEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showItemListDialog(R.array.civil_status, R.string.dialog_select_civil_status,
                        civilStatusField, genderLayoutView);
            }
        });

        binding.placeOfBirthEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openPlaceOfBirthPicker();
            }
        });

        binding.nationalityEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showNationalityDialog();
            }
        });

        binding.presentAddressEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openPresentAddressPicker();
            }
        });

        binding.permanentAddressEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openPermanentAddressPicker();
            }
        });

        binding.employmentStatusEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showEmploymentStatusDialog();
            }
        });

        binding.companyAddressEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openCompanyAddressPicker();
            }
        });

        // Next never calls saveFormData: the raw display keys are written only on back or up,
        // while a passing validateFormFields writes the derived keys. Which step 4 screen opens
        // depends on the same verified flag that locked the fields in onCreate.
        binding.nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (validateFormFields()) {
                    AnalyticsTracker.logSignUpStep3Done(mFirebaseAnalytics);

                    if (PreferenceUtils.getBoolean(activity, "aub_card_step_5_philsys_verified", false)) {
                        SignUpStep4NewActivity.launch(activity);
                    } else {
                        SignUpStep4Activity.launch(activity);
                    }
                }
            }
        });
    }

    /**
     * Replaces any earlier birthday dialog with a new one seeded from calendar, so the last picked
     * date reappears, or today's date on the first open.
     */
    private void showBirthdayPicker() {

        KeyboardUtils.hideKeyboard(activity);

        birthdayLayoutView.requestFocus();

        if (birthdayDialog != null) {
            birthdayDialog.hide();
        }

        birthdayDialog = new PermanentTitleDatePickerDialog(
                activity,
                R.style.CalendarDialogStyle,
                dateSetListener,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));

        // Hides the calendar view so only the date picker controls are shown.
        birthdayDialog.getDatePicker().setCalendarViewShown(false);

        ((PermanentTitleDatePickerDialog) birthdayDialog).setPermanentTitle(activity.getString(R.string.birthday));

        // Clears the window background so the dialog style's own shape shows; the null check
        // covers a dialog without a window.
        if (birthdayDialog.getWindow() != null) {
            birthdayDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        birthdayDialog.show();
    }

    /**
     * Shows a single-choice list from a string array and writes the picked item's text into
     * editText. focusLayout may be null, in which case focus is left where it is.
     */
    public final void showItemListDialog(int arrayId, int titleId, final EditText editText, final View focusLayout) {

        KeyboardUtils.hideKeyboard(activity);

        if (focusLayout != null) {
            focusLayout.requestFocus();
        }

        final String[] items = getResources().getStringArray(arrayId);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        builder.setTitle(titleId);

        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the index of the tapped row, and it matches items because both come
                // from the same array.
                editText.setText(items[which]);
            }
        });

        builder.create().show();
    }

    /**
     * Prefills the birthplace picker from the stored part names. A country defaults to
     * "PHILIPPINES" only for a Filipino user with no stored country, and the result returns
     * through onActivityResult with request code 1031.
     */
    private void openPlaceOfBirthPicker() {

        KeyboardUtils.hideKeyboard(activity);

        placeOfBirthLayoutView.requestFocus();

        String defaultCountry = isFilipino ? "PHILIPPINES" : "";
        String country = PreferenceUtils.getString(activity, "place_of_birth_country", defaultCountry);
        String province = PreferenceUtils.getString(activity, "place_of_birth_province", "");
        String cityMunicipality = PreferenceUtils.getString(activity, "place_of_birth_city_municipality", "");
        String addressOutsidePh = PreferenceUtils.getString(activity, "place_of_birth_address_outside_ph", "");

        QuickUpdatePersonalDetailsActivity.startWithRegistration(
                activity, activity, 1031,
                country,
                province,
                cityMunicipality,
                addressOutsidePh);
    }

    /**
     * Replaces any earlier nationality dialog, giving the new one the loaded nationality list and
     * nationalityField as its target field.
     */
    public final void showNationalityDialog() {

        KeyboardUtils.hideKeyboard(activity);

        civilStatusLayoutView.requestFocus();

        if (nationalityDialog != null) {
            nationalityDialog.hide();
        }

        nationalityDialog = new AddressPickerDialog(activity, activity.getString(R.string.choose_nationality), nationalities, nationalityField);

        nationalityDialog.show();
    }

    /**
     * Builds a fresh dialog each time, replacing the earlier one. Its message is HTML from a
     * string resource; OK just closes it, and the negative button opens the privacy policy through
     * the inherited showPrivacyPolicyDialog.
     */
    private void showPrivacyInfoDialog() {

        if (privacyInfoDialog != null) {
            privacyInfoDialog.hide();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        builder.setMessage(Html.fromHtml(activity.getString(R.string.containing_signup_information)));
        builder.setPositiveButton(android.R.string.ok, null);
        builder.setNegativeButton(activity.getString(R.string.view_privacy_policy), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showPrivacyPolicyDialog(activity);
            }
        });

        privacyInfoDialog = builder.create();
        privacyInfoDialog.show();
    }

    /**
     * Passes the stored present address part names so the picker opens prefilled. The header
     * string is what onActivityResult matches to route the result back to this field.
     */
    public final void openPresentAddressPicker() {

        KeyboardUtils.hideKeyboard(activity);

        presentAddressLayoutView.requestFocus();

        String country = PreferenceUtils.getString(activity, "present_address_country", "");
        String region = PreferenceUtils.getString(activity, "present_address_region", "");
        String province = PreferenceUtils.getString(activity, "present_address_province", "");
        String cityMunicipality = PreferenceUtils.getString(activity, "present_address_city", "");
        String barangay = PreferenceUtils.getString(activity, "present_address_barangay", "");
        String street = PreferenceUtils.getString(activity, "present_address_street", "");
        String zipCode = PreferenceUtils.getString(activity, "present_address_zip", "");

        AddressPickerActivity.startWithAddress(activity, activity.getString(R.string.present_address),
                country,
                region,
                province,
                cityMunicipality,
                barangay,
                street,
                zipCode, true);
    }

    /**
     * Same as the present address, using the permanent_address_* part names, which are blanked
     * whenever the same-address box is checked.
     */
    public final void openPermanentAddressPicker() {

        KeyboardUtils.hideKeyboard(activity);

        permanentAddressLayoutView.requestFocus();

        String country = PreferenceUtils.getString(activity, "permanent_address_country", "");
        String region = PreferenceUtils.getString(activity, "permanent_address_region", "");
        String province = PreferenceUtils.getString(activity, "permanent_address_province", "");
        String cityMunicipality = PreferenceUtils.getString(activity, "permanent_address_city", "");
        String barangay = PreferenceUtils.getString(activity, "permanent_address_barangay", "");
        String street = PreferenceUtils.getString(activity, "permanent_address_street", "");
        String zipCode = PreferenceUtils.getString(activity, "permanent_address_zip", "");

        AddressPickerActivity.startWithAddress(activity, activity.getString(R.string.permanent_address),
                country,
                region,
                province,
                cityMunicipality,
                barangay,
                street,
                zipCode, true);
    }

    /**
     * Same pattern for the company address. The final argument is false here, whereas both home
     * address pickers pass true.
     */
    public final void openCompanyAddressPicker() {

        KeyboardUtils.hideKeyboard(activity);

        companyAddressLayoutView.requestFocus();

        String country = PreferenceUtils.getString(activity, "company_business_address_country", "");
        String region = PreferenceUtils.getString(activity, "company_business_address_region", "");
        String province = PreferenceUtils.getString(activity, "company_business_address_province", "");
        String cityMunicipality = PreferenceUtils.getString(activity, "company_business_address_city", "");
        String barangay = PreferenceUtils.getString(activity, "company_business_address_barangay", "");
        String street = PreferenceUtils.getString(activity, "company_business_address_street", "");
        String zipCode = PreferenceUtils.getString(activity, "company_business_address_zip", "");

        AddressPickerActivity.startWithAddress(activity, activity.getString(R.string.company_business_address),
                country,
                region,
                province,
                cityMunicipality,
                barangay,
                street,
                zipCode, false);
    }

    /**
     * Shows the employment status list and reshapes the form around the choice. It hides any
     * earlier dialog first.
     */
    public final void showEmploymentStatusDialog() {

        KeyboardUtils.hideKeyboard(activity);

        employmentStatusLayoutView.requestFocus();

        if (employmentStatusDialog != null) {
            employmentStatusDialog.hide();
        }

        final String[] items = getResources().getStringArray(R.array.employment_status);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        builder.setTitle(R.string.employment_status);

        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                employmentStatusField.setText(items[item]);

                // A status needing a company shows the company section and raises the keyboard on
                // the name if it is empty. Any other status hides the section, clears both company
                // fields and the seven part names, and moves the keyboard to the mother's maiden
                // name if that is empty. The company "_ws_value" keys are blanked later, in
                // validateFormFields.
                if (! Arrays.asList(getResources().getStringArray(R.array.employment_status_without_company))
                        .contains(items[item])) {
                    companyBusinessLayout.setVisibility(View.VISIBLE);

                    if (!Validators.isNotEmpty(companyBusinessNameField.getText().toString().trim())) {
                        KeyboardUtils.showKeyboard(activity, companyBusinessNameField);
                    }
                } else {
                    companyBusinessLayout.setVisibility(View.GONE);

                    companyBusinessNameField.getText().clear();
                    companyAddressField.getText().clear();

                    PreferenceUtils.putString(activity, "company_business_address_country", "");
                    PreferenceUtils.putString(activity, "company_business_address_region", "");
                    PreferenceUtils.putString(activity, "company_business_address_province", "");
                    PreferenceUtils.putString(activity, "company_business_address_city", "");
                    PreferenceUtils.putString(activity, "company_business_address_barangay", "");
                    PreferenceUtils.putString(activity, "company_business_address_street", "");
                    PreferenceUtils.putString(activity, "company_business_address_zip", "");

                    if (!Validators.isNotEmpty(mothersMaidenNameField.getText().toString().trim())) {
                        KeyboardUtils.showKeyboard(activity, mothersMaidenNameField);
                    }
                }
            }
        });

        employmentStatusDialog = builder.create();
        employmentStatusDialog.show();
    }

    /**
     * Stores the raw display text so onCreate can restore it. The permanent address is stored as
     * "" while the box is checked, and the company name and address are stored only for a status
     * that needs a company. The derived "_ws_value" keys are left to validateFormFields.
     */
    private void saveFormData() {
        String birthday = birthdayField.getText().toString();
        String gender = genderField.getText().toString();
        String civilStatus = civilStatusField.getText().toString();
        String nationality = nationalityField.getText().toString();
        String mothersMaidenName = mothersMaidenNameField.getText().toString();
        String placeOfBirth = placeOfBirthField.getText().toString();
        String presentAddress = presentAddressField.getText().toString();
        boolean presentAddressSameAsPermanentAddress = sameAddressCheckBox.isChecked();
        String permanentAddress = !presentAddressSameAsPermanentAddress ? permanentAddressField.getText().toString() : "";
        String employmentStatus = employmentStatusField.getText().toString();

        String companyBusinessName = "";
        String companyBusinessAddress = "";

        if (Validators.isNotEmpty(employmentStatus) && ! Arrays.asList(getResources().getStringArray(R.array.employment_status_without_company))
                .contains(employmentStatus)) {
            companyBusinessName = companyBusinessNameField.getText().toString();
            companyBusinessAddress = companyAddressField.getText().toString();
        }

        PreferenceUtils.putString(activity, "birthday", birthday);
        PreferenceUtils.putString(activity, "gender", gender);
        PreferenceUtils.putString(activity, "civil_status", civilStatus);
        PreferenceUtils.putString(activity, "nationality", nationality);
        PreferenceUtils.putString(activity, "mothers_maiden_name_ws_value", mothersMaidenName);
        PreferenceUtils.putString(activity, "place_of_birth_complete_address", placeOfBirth);
        PreferenceUtils.putString(activity, "present_address", presentAddress);
        PreferenceUtils.putBoolean(activity, "present_address_same_as_permanent_address_checked", presentAddressSameAsPermanentAddress);
        PreferenceUtils.putString(activity, "permanent_address", permanentAddress);
        PreferenceUtils.putString(activity, "employment_status", employmentStatus);
        PreferenceUtils.putString(activity, "name_of_company_business_ws_value", companyBusinessName);
        PreferenceUtils.putString(activity, "company_business_address", companyBusinessAddress);
    }

    /**
     * Runs every check in order, and each failure sets valid to false. Only the first failure
     * shows a dialog, because showError turns false at that point. For example, blank gender and
     * blank civil status together give a single gender dialog. On success it also writes the
     * derived preference keys.
     */
    private boolean validateFormFields() {
        boolean valid = true;
        boolean showError = true;

        if (!Validators.isNotEmpty(birthdayField.getText().toString())) {

            valid = false;
            showError = false;

            birthdayLayoutView.requestFocus();

            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage(R.string.birthday_cannot_be_empty);
            builder.setPositiveButton(android.R.string.ok, null);

            builder.create().show();
        } else if (!Validators.isAdult(birthdayField.getText().toString(), "MM/dd/yyyy")) {
            valid = false;
            showError = false;

            birthdayLayoutView.requestFocus();
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage(R.string.minimum_age_is_18_years_old);
            builder.setPositiveButton(android.R.string.ok, null);

            builder.create().show();
        }

        // The birthday checks set showError to false themselves, so a birthday failure also
        // suppresses this dialog and every later one.
        if (!Validators.isNotEmpty(genderField.getText().toString())) {
            valid = false;

            if (showError) {
                showError = false;

                birthdayLayoutView.requestFocus();

                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage(R.string.gender_cannot_be_empty);
                builder.setPositiveButton(android.R.string.ok, null);

                builder.create().show();
            }
        }

        if (!Validators.isNotEmpty(civilStatusField.getText().toString())) {
            valid = false;

            if (showError) {
                showError = false;

                genderLayoutView.requestFocus();

                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                // The empty civil status case reuses the dialog_select_civil_status string as its
                // message.
                builder.setMessage(R.string.dialog_select_civil_status);
                builder.setPositiveButton(android.R.string.ok, null);

                builder.create().show();
            }
        }

        if (!Validators.isNotEmpty(nationalityField.getText().toString())) {
            valid = false;

            if (showError) {
                showError = false;

                civilStatusLayoutView.requestFocus();

                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage(R.string.nationality_cannot_be_empty);
                builder.setPositiveButton(android.R.string.ok, null);

                builder.create().show();
            }
        }

        if (!Validators.isNotEmpty(placeOfBirthField.getText().toString())) {
            valid = false;

            if (showError) {
                showError = false;

                placeOfBirthLayoutView.requestFocus();

                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage(R.string.place_of_birth_cannot_be_empty);
                builder.setPositiveButton(android.R.string.ok, null);

                builder.create().show();
            }
        }

        if (!Validators.isNotEmpty(presentAddressField.getText().toString())) {
            valid = false;

            if (showError) {
                showError = false;

                presentAddressLayoutView.requestFocus();

                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage(R.string.present_address_cannot_be_empty);
                builder.setPositiveButton(android.R.string.ok, null);

                builder.create().show();
            }
        }

        // The permanent address is required only while its layout is visible, that is, while the
        // same-address box is unchecked.
        if (permanentAddressLayout.getVisibility() == View.VISIBLE &&
                !Validators.isNotEmpty(permanentAddressField.getText().toString())) {
            valid = false;

            if (showError) {
                showError = false;

                permanentAddressLayoutView.requestFocus();

                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage(R.string.permanent_address_cannot_be_empty);
                builder.setPositiveButton(android.R.string.ok, null);

                builder.create().show();
            }
        }

        if (!Validators.isNotEmpty(employmentStatusField.getText().toString())) {
            valid = false;

            if (showError) {
                showError = false;

                employmentStatusLayoutView.requestFocus();

                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage(R.string.employment_status_cannot_be_empty);
                builder.setPositiveButton(android.R.string.ok, null);

                builder.create().show();
            }
        } else {

            // The company checks run only after a status exists, and only for a status outside
            // employment_status_without_company.
            String employmentStatus = employmentStatusField.getText().toString();

            if (! Arrays.asList(getResources().getStringArray(R.array.employment_status_without_company))
                    .contains(employmentStatus)) {
                // Trims the company name in place and moves the cursor to the end, so spaces alone
                // count as empty in the check below.
                companyBusinessNameField.setText(companyBusinessNameField.getText().toString().trim());

                companyBusinessNameField.setSelection(companyBusinessNameField.getText().length());

                if (!Validators.isNotEmpty(companyBusinessNameField.getText().toString())) {
                    valid = false;

                    // The inline error is set even when an earlier field's dialog has already been
                    // shown.
                    companyBusinessNameField.setError(activity.getString(R.string.required_field));

                    if (showError) {
                        showError = false;

                        companyBusinessNameField.requestFocus();

                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setMessage(R.string.company_business_name_cannot_be_empty);
                        builder.setPositiveButton(android.R.string.ok, null);

                        builder.create().show();
                    }
                }

                if (!Validators.isNotEmpty(companyAddressField.getText().toString())) {
                    valid = false;

                    if (showError) {
                        showError = false;

                        companyAddressLayoutView.requestFocus();

                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setMessage(R.string.company_business_address_cannot_be_empty);
                        builder.setPositiveButton(android.R.string.ok, null);

                        builder.create().show();
                    }
                }
            }
        }

        // The mother's maiden name is trimmed in place and checked last. Its failure shows a
        // dialog only if nothing earlier failed, and it is the one check that leaves showError
        // unchanged.
        mothersMaidenNameField.setText(mothersMaidenNameField.getText().toString().trim());

        mothersMaidenNameField.setSelection(mothersMaidenNameField.getText().length());

        if (!Validators.isNotEmpty(mothersMaidenNameField.getText().toString())) {
            valid = false;

            mothersMaidenNameField.setError(activity.getString(R.string.required_field));

            if (showError) {
                mothersMaidenNameField.requestFocus();

                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage(R.string.mothers_maiden_name_cannot_be_empty);
                builder.setPositiveButton(android.R.string.ok, null);

                builder.create().show();
            }
        }

        // Reached with valid true only when every required field is filled and the birthday passed
        // the age check; only then are derived values computed and stored.
        if (valid) {
            String firstName = PreferenceUtils.getString(activity, "first_name_ws_value", "");
            String middleName = PreferenceUtils.getString(activity, "middle_name_ws_value", "");
            String lastName = PreferenceUtils.getString(activity, "last_name_ws_value", "");
            String suffixName = PreferenceUtils.getString(activity, "suffix_name_ws_value", "");

            Date parsedBirthday = DateUtils.parseDate(birthdayField.getText().toString(), "MM/dd/yyyy");

            // The full name is built from the name keys saved by earlier steps. "Ana", "", "Reyes"
            // with suffix "Jr." give "Ana  Reyes, Jr."; the empty middle name leaves two spaces.
            String unrecordedName = firstName + " " + middleName + " " + lastName;

            if (Validators.isNotEmpty(suffixName)) {
                unrecordedName += ", " + suffixName;
            }

            String recordedName = PreferenceUtils.getString(activity, "recorded_name", "");
            // The birthday 01/05/1990 becomes "January 5, 1990" here and "1990-01-05" below.
            String unrecordedBirthday = DateUtils.formatDate(parsedBirthday, "MMMM d, yyyy");
            String recordedBirthday = PreferenceUtils.getString(activity, "recorded_birthday", "");
            String birthdayWsValue = DateUtils.formatDate(parsedBirthday, "yyyy-MM-dd");
            // The gender and gender_ws_values arrays are read as parallel: the position of the
            // shown text in gender selects the same position in gender_ws_values. If the text is
            // in neither, indexOf returns -1 and the array access throws. The same rule applies to
            // civil status and employment status.
            String genderWsValue = getResources().getStringArray(R.array.gender_ws_values)[Arrays.asList(getResources().getStringArray(R.array.gender)).indexOf(genderField.getText().toString())];
            String civilStatusWsValue = getResources().getStringArray(R.array.civil_status_ws_values)[Arrays.asList(getResources().getStringArray(R.array.civil_status)).indexOf(civilStatusField.getText().toString())];

            // Needs countryRepository, which LoadCountriesTask assigns on its worker thread.
            String nationalityWsValue = countryRepository.getNationalityCode(nationalityField.getText().toString());
            String mothersMaidenNameWsValue = mothersMaidenNameField.getText().toString();
            // Keeps the present country name, defaulting to the philippines string, unless it
            // equals that string, in which case it is replaced by the present city name. For
            // example, a Philippine address compares "Makati", while a foreign one compares only
            // its country.
            String presentCity = PreferenceUtils.getString(activity, "present_address_country", activity.getString(R.string.philippines));
            if (activity.getString(R.string.philippines).equals(presentCity)) {
                presentCity = PreferenceUtils.getString(activity, "present_address_city", "");
            }

            String recordedPresentCity = PreferenceUtils.getString(activity, "recorded_present_address", "");
            // True when any of name, birthday or present city differs from its recorded_*
            // counterpart. On a first run the recorded keys are "", so a video is required.
            boolean mustRecordVideo = !(unrecordedName.equals(recordedName)
                    && unrecordedBirthday.equals(recordedBirthday)
                    && presentCity.equals(recordedPresentCity));
            String employmentStatusWsValue = getResources().getStringArray(R.array.employment_status_ws_values)[Arrays.asList(getResources().getStringArray(R.array.employment_status)).indexOf(employmentStatusField.getText().toString())];

            PreferenceUtils.putString(activity, "unrecorded_name", unrecordedName);
            PreferenceUtils.putString(activity, "unrecorded_birthday", unrecordedBirthday);
            PreferenceUtils.putString(activity, "birthday_ws_value", birthdayWsValue);
            PreferenceUtils.putString(activity, "gender_ws_value", genderWsValue);
            PreferenceUtils.putString(activity, "civil_status_ws_value", civilStatusWsValue);
            PreferenceUtils.putString(activity, "nationality_ws_value", nationalityWsValue);
            PreferenceUtils.putString(activity, "mothers_maiden_name_ws_value", mothersMaidenNameWsValue);
            PreferenceUtils.putString(activity, "unrecorded_present_address", presentCity);
            PreferenceUtils.putBoolean(activity, "must_record_video", mustRecordVideo);
            // The tin_sss_gsis "_ws_value" key is reset to "" on every successful validation.
            PreferenceUtils.putString(activity, "tin_sss_gsis_ws_value", "");
            PreferenceUtils.putString(activity, "employment_status_ws_value", employmentStatusWsValue);

            // With the same-address box checked, the present address codes are copied into the
            // permanent "_ws_value" keys. The checkbox listener clears only the permanent part
            // names, so without this copy the permanent codes would stay unset or stale.
            if (permanentAddressLayout.getVisibility() != View.VISIBLE) {
                String permanentAddressStreetWsValue = PreferenceUtils.getString(activity, "present_address_street_ws_value", "");
                String permanentAddressCityWsValue = PreferenceUtils.getString(activity, "present_address_city_ws_value", "");
                String permanentAddressProvinceWsValue = PreferenceUtils.getString(activity, "present_address_province_ws_value", "");
                String permanentAddressRegionWsValue = PreferenceUtils.getString(activity, "present_address_region_ws_value", "");
                String permanentAddressCountryWsValue = PreferenceUtils.getString(activity, "present_address_country_ws_value", "");
                String permanentAddressZipWsValue = PreferenceUtils.getString(activity, "present_address_zip_ws_value", "");

                PreferenceUtils.putString(activity, "permanent_address_street_ws_value", permanentAddressStreetWsValue);
                PreferenceUtils.putString(activity, "permanent_address_city_ws_value", permanentAddressCityWsValue);
                PreferenceUtils.putString(activity, "permanent_address_province_ws_value", permanentAddressProvinceWsValue);
                PreferenceUtils.putString(activity, "permanent_address_region_ws_value", permanentAddressRegionWsValue);
                PreferenceUtils.putString(activity, "permanent_address_country_ws_value", permanentAddressCountryWsValue);
                PreferenceUtils.putString(activity, "permanent_address_zip_ws_value", permanentAddressZipWsValue);
            }

            String companyBusinessName = "";
            String employmentStatus = employmentStatusField.getText().toString();

            // A status needing a company keeps the trimmed company name. Any other status stores
            // "" and also blanks the company "_ws_value" codes left by an earlier company address.
            if (! Arrays.asList(getResources().getStringArray(R.array.employment_status_without_company))
                    .contains(employmentStatus)) {
                companyBusinessName = companyBusinessNameField.getText().toString();
            } else {
                PreferenceUtils.putString(activity, "company_business_address_street_ws_value", "");
                PreferenceUtils.putString(activity, "company_business_address_city_ws_value", "");
                PreferenceUtils.putString(activity, "company_business_address_province_ws_value", "");
                PreferenceUtils.putString(activity, "company_business_address_region_ws_value", "");
                PreferenceUtils.putString(activity, "company_business_address_country_ws_value", "");
                PreferenceUtils.putString(activity, "company_business_address_zip_ws_value", "");
            }

            PreferenceUtils.putString(activity, "name_of_company_business_ws_value", companyBusinessName);
        }

        return valid;
    }

    /**
     * Index 2 of getCompoundDrawablesRelative is the end drawable, so the end icon is tinted in
     * both left-to-right and right-to-left layouts.
     */
    private void tintEndDrawable(EditText editText) {
        Drawable endDrawable = editText.getCompoundDrawablesRelative()[2];

        if (endDrawable != null) {
            endDrawable.setColorFilter(new PorterDuffColorFilter(activity.getResources().getColor(R.color.field_icon), PorterDuff.Mode.SRC_ATOP));
        }
    }

    /**
     * Turns off editing, clicks, long clicks and focus together, so the click listeners that open
     * pickers no longer fire. onCreate calls it only with false.
     */
    private void setFieldEnabled(EditText editText, boolean isEnabled) {
        editText.setEnabled(isEnabled);
        editText.setClickable(isEnabled);
        editText.setLongClickable(isEnabled);
        editText.setFocusable(isEnabled);
    }

    /**
     * Clears the inline error as soon as the text is non-empty; deleting back to empty leaves any
     * error as it is.
     */
    private void clearErrorOnTextChange(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (!charSequence.toString().isEmpty()) {
                    editText.setError(null);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }
}
