/*
 * Lets the user pick an address and returns it to the calling activity as result extras. A caller
 * starts it with one of the two static starters. onCreate reads the extras and sets which fields
 * show, then runs LoadAddressDataTask, which opens the location database off the main thread and
 * fills the country and province lists before updateAddressFields prefills the inputs and attaches
 * text watchers. For the Philippines, province, city and barangay are chosen through
 * AddressPickerDialog instances, and each change flows through the watchers, which replace the
 * shared cityList and barangayList that the pickers read. Any other country collapses the form to
 * one free-text address field, and on confirm validateInput checks the form before names and
 * repository codes go back in the result intent.
 */
package com.dorvoria.mobilewallet.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.dorvoria.mobilewallet.R;
import com.dorvoria.mobilewallet.tools.DialogUtils;
import com.dorvoria.mobilewallet.tools.DrawableUtils;
import com.dorvoria.mobilewallet.tools.KeyboardUtils;
import com.dorvoria.mobilewallet.tools.PreferenceUtils;
import com.dorvoria.mobilewallet.tools.StringUtils;
import com.dorvoria.mobilewallet.tools.Validators;
import com.dorvoria.mobilewallet.tools.WindowInsetsHelper;
import com.google.android.material.textfield.TextInputLayout;

import databinding.ActivityAddressPickerBinding;

import com.dorvoria.mobilewallet.customui.AddressPickerDialog;

import startup.AppInitializer;

import java.util.ArrayList;
import java.util.List;

import app.location.LocationDatabaseHelper;

public class AddressPickerActivity extends BaseActivity {
    /**
     * Keys shared by the extras a caller sends in and the extras put in the result; the *_CODE_KEY
     * entries are written only to the result, and ADDRESS_PICKER_HAS_BUILDING_KEY is only read
     * from the request.
     */
    public static final String ADDRESS_PICKER_HEADER_KEY = "address_picker_header_key";
    public static final String ADDRESS_PICKER_COUNTRY_KEY = "country_key";
    public static final String ADDRESS_PICKER_PHILIPPINE_REGION_KEY = "region_key";
    public static final String ADDRESS_PICKER_PHILIPPINE_PROVINCE_KEY = "province_key";
    public static final String ADDRESS_PICKER_CITY_MUNICIPALITY_KEY = "city_municipality_key";
    public static final String ADDRESS_PICKER_BARANGAY_KEY = "barangay_key";
    public static final String ADDRESS_PICKER_STREET_KEY = "street_key";
    public static final String ADDRESS_PICKER_BUILDING_KEY = "building_key";
    public static final String ADDRESS_PICKER_ZIP_CODE_KEY = "zip_code_key";
    public static final String ADDRESS_PICKER_RETURN_COMPLETE_LOCAL_ADDRESS_KEY = "return_complete_local_address";
    public static final String ADDRESS_PICKER_COUNTRY_CODE_KEY = "country_code_key";
    public static final String ADDRESS_PICKER_PHILIPPINE_REGION_CODE_KEY = "region_code_key";
    public static final String ADDRESS_PICKER_PHILIPPINE_PROVINCE_CODE_KEY = "province_code_key";
    public static final String ADDRESS_PICKER_CITY_MUNICIPALITY_CODE_KEY = "city_municipality_code_key";
    public static final String ADDRESS_PICKER_BARANGAY_CODE_KEY = "barangay_code_key";
    public static final String ADDRESS_PICKER_HAS_BUILDING_KEY = "has_building";
    /**
     * Request code used by both starters when launching for a result.
     */
    public static final int ADDRESS_PICKER_REQUEST_KEY = 1005;
    /**
     * Passed to setResult as the result code instead of RESULT_OK, so a caller must compare the
     * returned result code with this value before reading the extras.
     */
    public static final int ADDRESS_PICKER_RESULT_KEY = 5006;
    /**
     * Set to this in onCreate before the binding, the background task, the listeners and the
     * pickers read it.
     */
    public Activity activity;
    public String headerTitle;
    /**
     * Prefill values read from the launching intent; each is null when the caller did not put that
     * extra.
     */
    public String countryName;
    public String regionName;
    public String provinceName;
    public String cityName;
    public String barangayName;
    public String streetName;
    public String buildingName;
    public String zipCodeValue;
    /**
     * Read with a default of true, so a launch without the extra also asks for barangay, street
     * and zip.
     */
    public boolean returnCompleteAddress;
    /**
     * Defaults to false because only startWithCompleteAddress sets it; when true the building
     * field replaces the zip field and the barangay becomes optional.
     */
    public boolean hasBuilding;
    // Dialog References
    public AddressPickerDialog countryDialog;
    /**
     * Kept so the previous dialog of the same kind can be hidden before a new one is built in the
     * open*Picker methods.
     */
    public AddressPickerDialog provinceDialog;
    public AddressPickerDialog cityDialog;
    public AddressPickerDialog barangayDialog;
    // View references
    public EditText zipCodeInput;
    public TextInputLayout zipCodeLayout;
    public EditText foreignAddressInput;
    public EditText buildingInput;
    public Button confirmButton;
    public ActivityAddressPickerBinding binding;
    // Data Sources
    public List<String> countryList;
    public List<String> provinceList;
    public List<String> cityList;
    public List<String> barangayList;
    /**
     * Created in LoadAddressDataTask.doInBackground, so it is null until loading has started on
     * the background thread.
     */
    public LocationDatabaseHelper addressRepository;
    // Header
    public Toolbar toolbar;
    public TextView headerText;
    // Country
    public View countryContainer;
    public EditText countryInput;
    public TextInputLayout countryLayout;
    public LinearLayout addressContainer;
    // Province
    public View provinceContainer;
    public TextInputLayout provinceLayout;
    public EditText provinceInput;
    // City
    public View cityContainer;
    public TextInputLayout cityLayout;
    public EditText cityInput;
    // Barangay
    public View barangayContainer;
    public TextInputLayout barangayLayout;
    public EditText barangayInput;
    // Street
    public TextInputLayout streetLayout;
    public EditText streetInput;
    // Building
    public TextInputLayout buildingLayout;

    /**
     * Launches the picker without building data; onCreate then reads hasBuilding as false and
     * buildingName as null.
     */
    public static void startWithAddress(
            Activity activity,
            String headerTitle,
            String countryName,
            String regionName,
            String provinceName,
            String cityName,
            String barangayName,
            String streetName,
            String zipCode,
            boolean returnCompleteAddress
    ) {
        Intent intent = new Intent(activity, AddressPickerActivity.class);
        intent.putExtra(ADDRESS_PICKER_HEADER_KEY, headerTitle);
        intent.putExtra(ADDRESS_PICKER_COUNTRY_KEY, countryName);
        intent.putExtra(ADDRESS_PICKER_PHILIPPINE_REGION_KEY, regionName);
        intent.putExtra(ADDRESS_PICKER_PHILIPPINE_PROVINCE_KEY, provinceName);
        intent.putExtra(ADDRESS_PICKER_CITY_MUNICIPALITY_KEY, cityName);
        intent.putExtra(ADDRESS_PICKER_BARANGAY_KEY, barangayName);
        intent.putExtra(ADDRESS_PICKER_STREET_KEY, streetName);
        intent.putExtra(ADDRESS_PICKER_ZIP_CODE_KEY, zipCode);
        intent.putExtra(ADDRESS_PICKER_RETURN_COMPLETE_LOCAL_ADDRESS_KEY, returnCompleteAddress);
        activity.startActivityForResult(intent, ADDRESS_PICKER_REQUEST_KEY);
    }

    /**
     * Same as startWithAddress but also passes a building name and the hasBuilding flag, which
     * switches the form to the building variant.
     */
    public static void startWithCompleteAddress(
            Activity activity,
            String headerTitle,
            String countryName,
            String regionName,
            String provinceName,
            String cityName,
            String barangayName,
            String streetName,
            String buildingName,
            String zipCode,
            boolean returnCompleteAddress,
            boolean hasBuilding
    ) {
        Intent intent = new Intent(activity, AddressPickerActivity.class);
        intent.putExtra(ADDRESS_PICKER_HEADER_KEY, headerTitle);
        intent.putExtra(ADDRESS_PICKER_COUNTRY_KEY, countryName);
        intent.putExtra(ADDRESS_PICKER_PHILIPPINE_REGION_KEY, regionName);
        intent.putExtra(ADDRESS_PICKER_PHILIPPINE_PROVINCE_KEY, provinceName);
        intent.putExtra(ADDRESS_PICKER_CITY_MUNICIPALITY_KEY, cityName);
        intent.putExtra(ADDRESS_PICKER_BARANGAY_KEY, barangayName);
        intent.putExtra(ADDRESS_PICKER_STREET_KEY, streetName);
        intent.putExtra(ADDRESS_PICKER_BUILDING_KEY, buildingName);
        intent.putExtra(ADDRESS_PICKER_ZIP_CODE_KEY, zipCode);
        intent.putExtra(ADDRESS_PICKER_RETURN_COMPLETE_LOCAL_ADDRESS_KEY, returnCompleteAddress);
        intent.putExtra(ADDRESS_PICKER_HAS_BUILDING_KEY, hasBuilding);
        activity.startActivityForResult(intent, ADDRESS_PICKER_REQUEST_KEY);
    }

    /**
     * Loads the country and province lists off the main thread while a progress dialog is shown,
     * then hands over to updateAddressFields. It is an inner class because it writes the
     * activity's fields directly.
     */
    public class LoadAddressDataTask extends AsyncTask<Void, Void, String> {
        public final ProgressDialog progressDialog;

        public LoadAddressDataTask(Context context) {
            progressDialog = new ProgressDialog(context, R.style.ProgressBarDialog);
        }

        @Override
        public String doInBackground(Void... voids) {
            // Relies on the activity field, which onCreate sets before starting this task;
            // prepareDatabase is called before any query.
            addressRepository = new LocationDatabaseHelper(activity);
            addressRepository.prepareDatabase();

            // Load data sources
            countryList = addressRepository.getNationalities();
            provinceList = addressRepository.getProvinces();
            // Metro Manila is inserted at index 0, so it is the first choice in the province
            // dialog.
            provinceList.add(0, activity.getString(R.string.metro_manila));

            // No value is produced; results travel through the activity fields, which
            // onPostExecute then uses on the main thread.
            return null;
        }

        @Override
        public void onPostExecute(String result) {
            progressDialog.dismiss();
            // Prefill and watcher setup run only here, after the lists and the repository exist.
            updateAddressFields();
        }

        @Override
        public void onPreExecute() {
            // Not cancelable, so the dialog stays up until onPostExecute dismisses it once the
            // lists are loaded.
            progressDialog.setCancelable(false);
            progressDialog.setMessage(activity.getString(R.string.loading));
            progressDialog.show();
        }
    }

    /**
     * Shared by back, up navigation and confirm; the keyboard is hidden before finish, and the
     * slide animation is applied to the exit.
     */
    private void closePicker() {
        KeyboardUtils.hideKeyboard(activity);
        finish();
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * Inflates the layout, copies view references into fields and wires the click and confirm
     * listeners. Listeners attached here exist before any prefill, unlike those added in
     * updateAddressFields.
     */
    private void initiateBinding() {
        // Instantiate view binding
        binding = ActivityAddressPickerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Initialize references
        toolbar = binding.toolbar;
        headerText = binding.headerText;
        countryContainer = binding.countryContainer;
        countryInput = binding.countryInput;
        countryLayout = binding.countryLayout;
        foreignAddressInput = binding.foreignAddressInput;
        addressContainer = binding.addressContainer;
        provinceContainer = binding.provinceContainer;
        provinceLayout = binding.provinceLayout;
        provinceInput = binding.provinceInput;
        cityContainer = binding.cityContainer;
        cityLayout = binding.cityLayout;
        cityInput = binding.cityInput;
        barangayContainer = binding.barangayContainer;
        barangayLayout = binding.barangayLayout;
        barangayInput = binding.barangayInput;
        streetLayout = binding.streetLayout;
        streetInput = binding.streetInput;
        buildingLayout = binding.buildingLayout;
        buildingInput = binding.buildingInput;
        zipCodeLayout = binding.zipCodeLayout;
        zipCodeInput = binding.zipCodeInput;
        confirmButton = binding.confirmButton;

        // Setup Window insets handling
        WindowInsetsHelper.configureStatusBarForView(this, binding.statusBarView);
        WindowInsetsHelper.configureStatusBarWithButton(this, null, binding.confirmButton);

        // Event listeners
        binding.countryInput.setOnClickListener(v -> openCountryPicker());
        binding.provinceInput.setOnClickListener(v -> openProvincePicker());
        binding.cityInput.setOnClickListener(v -> openCityPicker());
        binding.barangayInput.setOnClickListener(v -> openBarangayPicker());
        // Fills the zip code from the repository whenever the city changes while a province is
        // set, replacing whatever zip was there. Clearing the city leaves the zip untouched
        // because the empty check fails. Since this watcher exists before updateAddressFields
        // runs, a prefilled city also triggers it; in the complete-address prefill the passed zip
        // is set afterwards and overwrites the looked-up one.
        cityInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String provinceName = provinceInput.getText().toString();
                String cityName = cityInput.getText().toString();

                if (!StringUtils.isNullOrEmpty(provinceName) && !StringUtils.isNullOrEmpty(cityName)) {

                    zipCodeInput.setText(addressRepository.getZipCode(provinceName, cityName));
                }
            }
        });
        // Hides the keyboard, validates, then builds the result. Every result key is put each
        // time; the name and code fields that do not apply keep the empty strings they start with.
        binding.confirmButton.setOnClickListener(v -> {
            // Hide the keyboard first then do validations
            KeyboardUtils.hideKeyboard(activity);

            if (validateInput()) {
                String countryName = countryInput.getText().toString();
                // A country code is looked up for every country, the Philippines included.
                String countryCode = addressRepository
                        .getNationalityCode(countryName);
                String regionName = "";
                String regionCode = "";
                String provinceName = "";
                String provinceCode = "";
                String cityName = "";
                String cityCode = "";
                String barangayName = "";
                String barangayCode = "";
                String streetName = "";
                String buildingName = "";
                String zipCode = "";

                // Check if the countryName is the Philippines
                if (activity.getString(R.string.philippines).equals(countryName)) {
                    // Get the Philippine code
                    regionName = addressRepository
                            .getRegionByProvince(provinceInput.getText().toString());
                    regionCode = addressRepository
                            .getRegionCode(regionName);
                    provinceName = provinceInput.getText().toString();
                    provinceCode = addressRepository
                            .getProvinceCode(provinceName);
                    cityName = cityInput.getText().toString();
                    cityCode = addressRepository
                            .getCityMunicipalityCode(provinceName, cityName);

                    // Without the complete-address flag only country, region, province and city,
                    // with their codes, are filled.
                    if (returnCompleteAddress) {
                        barangayName = barangayInput.getText().toString();
                        barangayCode = addressRepository
                                .getBarangayCode(provinceName, cityName, barangayName);
                        streetName = streetInput.getText().toString();

                        // The building name is returned only in the building variant; the zip
                        // input is still read, and the city watcher may have filled it even while
                        // its layout is hidden.
                        if (hasBuilding) {
                            buildingName = buildingInput.getText().toString();
                        }

                        zipCode = zipCodeInput.getText().toString();
                    }
                } else {
                    // Only get the foreign address
                    if (returnCompleteAddress) {
                        streetName = foreignAddressInput.getText().toString();
                    }
                }

                Intent intent = new Intent();
                intent.putExtra(ADDRESS_PICKER_HEADER_KEY, headerTitle);
                intent.putExtra(ADDRESS_PICKER_COUNTRY_KEY, countryName);
                intent.putExtra(ADDRESS_PICKER_COUNTRY_CODE_KEY, countryCode);
                intent.putExtra(ADDRESS_PICKER_PHILIPPINE_REGION_KEY, regionName);
                intent.putExtra(ADDRESS_PICKER_PHILIPPINE_REGION_CODE_KEY, regionCode);
                intent.putExtra(ADDRESS_PICKER_PHILIPPINE_PROVINCE_KEY, provinceName);
                intent.putExtra(ADDRESS_PICKER_PHILIPPINE_PROVINCE_CODE_KEY, provinceCode);
                intent.putExtra(ADDRESS_PICKER_CITY_MUNICIPALITY_KEY, cityName);
                intent.putExtra(ADDRESS_PICKER_CITY_MUNICIPALITY_CODE_KEY, cityCode);
                intent.putExtra(ADDRESS_PICKER_BARANGAY_KEY, barangayName);
                intent.putExtra(ADDRESS_PICKER_BARANGAY_CODE_KEY, barangayCode);
                intent.putExtra(ADDRESS_PICKER_STREET_KEY, streetName);
                intent.putExtra(ADDRESS_PICKER_BUILDING_KEY, buildingName);
                intent.putExtra(ADDRESS_PICKER_ZIP_CODE_KEY, zipCode);
                setResult(ADDRESS_PICKER_RESULT_KEY, intent);
                closePicker();
            }
        });
    }

    /**
     * Clears the inline error as soon as the field holds any text; an edit that empties the field
     * keeps whatever error is shown.
     */
    private void watchForErrorClear(EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!s.toString().isEmpty()) {
                    editText.setError(null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Returns whether the form can be submitted, normalising some inputs as a side effect. The
     * noError flag lets only the first failing check move focus and show a message dialog; later
     * failures just set isValid false, while the street, building and zip checks still set their
     * inline errors. For example, with no province and no street, the province message shows and
     * the street field only gets its inline error.
     */
    private boolean validateInput() {
        if (activity.getString(R.string.philippines).equals(countryInput.getText().toString())) {
            boolean isValid = true;
            boolean noError = true;

            // Province and city are required for any Philippine address, whether or not the
            // complete address is requested.
            if (!Validators.isNotEmpty(provinceInput.getText().toString())) {
                provinceContainer.requestFocus();
                DialogUtils.showMessage(activity,
                        activity.getString(R.string.please_select_a_province));
                isValid = false;
                noError = false;
            }

            if (!Validators.isNotEmpty(cityInput.getText().toString())) {
                if (noError) {
                    cityContainer.requestFocus();
                    DialogUtils.showMessage(activity,
                            activity.getString(R.string.please_select_a_city_municipality));
                    isValid = false;
                    noError = false;
                } else {
                    isValid = false;
                }
            }

            // The barangay is required only when the building variant is off, matching the
            // optional hint set in onCreate.
            if (returnCompleteAddress) {
                if (!Validators.isNotEmpty(barangayInput.getText().toString()) &&
                        !hasBuilding) {
                    if (noError) {
                        barangayContainer.requestFocus();
                        DialogUtils.showMessage(activity,
                                activity.getString(R.string.please_select_a_barangay));
                        isValid = false;
                        noError = false;
                    } else {
                        isValid = false;
                    }
                }

                // The street is trimmed and uppercased before the emptiness check, so a value of
                // only spaces fails; the cursor is then moved to the end of the rewritten text.
                streetInput.setText(streetInput.getText().toString().trim().toUpperCase());
                streetInput.setSelection(streetInput.getText().length());
                if (!Validators.isNotEmpty(streetInput.getText().toString())) {
                    streetInput.setError(activity
                            .getString(R.string.required_field));
                    if (noError) {
                        streetInput.requestFocus();
                        DialogUtils.showMessage(activity,
                                activity.getString(R.string.please_enter_your_street_name));
                        isValid = false;
                        noError = false;
                    } else {
                        isValid = false;
                    }
                }

                // In the building variant the building is required and the zip is not checked at
                // all.
                if (hasBuilding) {
                    buildingInput.setText(buildingInput.getText().toString().trim().toUpperCase());
                    buildingInput.setSelection(buildingInput.getText().length());
                    if (!Validators.isNotEmpty(buildingInput.getText().toString())) {
                        buildingInput.setError(activity
                                .getString(R.string.required_field));
                        if (noError) {
                            buildingInput.requestFocus();
                            DialogUtils.showMessage(activity,
                                    activity.getString(R.string.please_enter_your_building_or_unit_condominium_block));
                            isValid = false;
                            noError = false;
                        } else {
                            isValid = false;
                        }
                    }
                } else {
                    // An empty zip is accepted; a non-empty one must have exactly the length in
                    // R.integer.zipCodeLength, so if that resource were 4, "123" fails and "1234"
                    // passes.
                    zipCodeInput.setText(zipCodeInput.getText().toString().trim());
                    zipCodeInput.setSelection(zipCodeInput.getText().length());
                    if (Validators.isNotEmpty(zipCodeInput.getText().toString()) &&
                            !Validators.hasExactLength(zipCodeInput.getText().toString(), getResources().getInteger(R.integer.zipCodeLength))) {
                        zipCodeInput.setError(activity
                                .getString(R.string.zip_code_must_be_four_digit_number));
                        if (noError) {
                            zipCodeInput.requestFocus();
                            DialogUtils.showMessage(activity,
                                    activity.getString(R.string.please_enter_a_valid_zip_code));
                            isValid = false;
                            noError = false;
                        } else {
                            isValid = false;
                        }
                    }
                }
            }
            return isValid;
        } else {
            // Any country other than the Philippines lands here, including an empty country field.
            // The address is normalised either way but is required only when the complete address
            // is requested.
            foreignAddressInput.setText(foreignAddressInput.getText().toString().trim().toUpperCase());
            foreignAddressInput.setSelection(foreignAddressInput.getText().length());
            if (returnCompleteAddress) {
                if (!Validators.isNotEmpty(foreignAddressInput.getText().toString())) {
                    foreignAddressInput.setError(activity
                            .getString(R.string.required_field));
                    foreignAddressInput.requestFocus();
                    DialogUtils.showMessage(activity,
                            activity.getString(R.string.please_enter_your_address));
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * The listener ignores the focus flag, so the text is trimmed and uppercased when the field
     * gains focus as well as when it loses it.
     */
    public final void uppercaseOnFocusLost(EditText editText) {
        editText.setOnFocusChangeListener((view, b) -> {
            editText.setText(editText.getText().toString().trim().toUpperCase());
            editText.setSelection(editText.getText().length());
        });
    }

    /**
     * Index 2 of the relative compound drawables is the end drawable; a field without one is left
     * alone.
     */
    public final void tintDropdownIcon(EditText editText) {
        Drawable dropdownIcon = editText.getCompoundDrawablesRelative()[2];
        if (dropdownIcon != null) {
            dropdownIcon.setColorFilter(
                    new PorterDuffColorFilter(activity.getResources().getColor(R.color.dropdown_icon_tint),
                            PorterDuff.Mode.SRC_ATOP)
            );
        }
    }

    /**
     * Empties every address input and the contents of the current city and barangay lists in
     * place. Clearing the province and city text fires their watchers with empty text, which do
     * nothing because each one skips empty values.
     */
    public final void clearAddressFields() {
        foreignAddressInput.getText().clear();
        provinceInput.getText().clear();
        cityInput.getText().clear();
        barangayInput.getText().clear();
        streetInput.getText().clear();
        buildingInput.getText().clear();
        zipCodeInput.getText().clear();
        cityList.clear();
        barangayList.clear();
    }

    /**
     * Prefills the form from the launch extras, then attaches the watchers that drive each field's
     * dependents. The prefill setText calls come before those watchers are added, so restoring a
     * passed address neither clears fields nor opens pickers; only the zip watcher from
     * initiateBinding reacts. When nothing was passed and the inputs already show the Philippines
     * and Metro Manila, only the Metro Manila city list is loaded.
     */
    public final void updateAddressFields() {
        // Check if data passed is not null and not empty
        if (Validators.isNotEmpty(countryName)) {
            // Check if PHILIPPINES is the last country was used.
            if (activity.getString(R.string.philippines).equals(countryName)
                    && Validators.isNotEmpty(regionName)
                    && Validators.isNotEmpty(provinceName)
                    && Validators.isNotEmpty(cityName)) {
                countryInput.setText(countryName);
                provinceInput.setText(provinceName);
                // The city list is loaded for the prefilled province, so the city picker works
                // without choosing the province again.
                cityList = addressRepository.getCityMunicipalities(provinceName);
                cityInput.setText(cityName);

                // Barangay, street, building and zip are restored only when both barangay and
                // street were passed.
                if (returnCompleteAddress && Validators.isNotEmpty(barangayName)
                        && Validators.isNotEmpty(streetName)) {
                    barangayList = addressRepository.getBarangays(provinceName, cityName);
                    barangayInput.setText(barangayName);

                    int addressMaxLength = getResources().getInteger(R.integer.addressMaxLength);

                    // Two characters are reserved besides street and barangay within
                    // addressMaxLength. If the limit were 60 and the barangay had 20 characters, a
                    // street of up to 38 characters is restored and a longer one is dropped,
                    // leaving the field empty.
                    if (streetName.length() + barangayName.length() + 2 <= addressMaxLength) {
                        streetInput.setText(streetName);
                    }

                    if (Validators.isNotEmpty(buildingName)) {
                        buildingInput.setText(buildingName);
                    }

                    // Later street edits are capped at the room the barangay leaves: 38 characters
                    // in the example above.
                    streetInput.setFilters(new InputFilter[]{
                            new InputFilter.LengthFilter(addressMaxLength - barangayName.length() - 2)
                    });

                    zipCodeInput.setText(zipCodeValue);
                }
            } else if (!activity.getString(R.string.philippines).equals(countryName) &&
                    !Validators.isNotEmpty(regionName)
                    && !Validators.isNotEmpty(provinceName)
                    && !Validators.isNotEmpty(cityName)
                    && !Validators.isNotEmpty(barangayName)
                    && !Validators.isNotEmpty(zipCodeValue)) {
                // A foreign address is prefilled only when every Philippine-specific value is
                // absent; the address container is hidden so only the free-text field remains.
                countryInput.setText(countryName);
                addressContainer.setVisibility(View.GONE);

                if (returnCompleteAddress && Validators.isNotEmpty(streetName)) {
                    countryLayout.setVisibility(View.VISIBLE);
                    foreignAddressInput.setText(streetName);
                }
            }
        } else if (!Validators.isNotEmpty(countryName)
                && !Validators.isNotEmpty(regionName)
                && !Validators.isNotEmpty(provinceName)
                && !Validators.isNotEmpty(cityName)
                && !Validators.isNotEmpty(barangayName)
                && !Validators.isNotEmpty(streetName)
                && !Validators.isNotEmpty(zipCodeValue)) {
            // No address was passed; check the preselected country and province
            if (countryInput.getText().toString()
                    .equals(activity.getString(R.string.philippines))
                    && provinceInput.getText().toString().equals(
                    activity.getString(R.string.metro_manila))) {
                // Set the city list source
                cityList = addressRepository.getCityMunicipalities(activity
                        .getString(R.string.metro_manila));
            }
        }

        // Clear errors on input and uppercase on focus change
        watchForErrorClear(foreignAddressInput);
        watchForErrorClear(streetInput);
        watchForErrorClear(buildingInput);
        watchForErrorClear(zipCodeInput);

        // Only the free-text inputs get this focus behaviour; the building is uppercased and the
        // zip trimmed in validateInput instead.
        uppercaseOnFocusLost(foreignAddressInput);
        uppercaseOnFocusLost(streetInput);

        // When the province changes to a different non-empty value, the city and barangay are
        // cleared, the city list is reloaded for the new province and the city picker opens. It is
        // held in a local so the country watcher can remove and re-add the same instance.
        TextWatcher provinceWatcher = new TextWatcher() {
            private String currentText;
            private String previousText;

            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
                previousText = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                currentText = s.toString();

                if (Validators.isNotEmpty(currentText)) {
                    // previousText is captured in beforeTextChanged for the same edit, so setting
                    // the same province again does not clear anything.
                    if (!previousText.equals(currentText)) {
                        cityInput.getText().clear();
                        cityList = addressRepository
                                .getCityMunicipalities(currentText);
                        barangayInput.getText().clear();
                        // clear empties the current barangay list in place, so openBarangayPicker
                        // reports no barangay until a new city fills it.
                        barangayList.clear();
                        openCityPicker();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };

        // Country input change listener
        countryInput.addTextChangedListener(new TextWatcher() {
            // Switching to a foreign country collapses the form, and switching to the Philippines
            // expands it. Tracing previous to new values: Philippines to Japan, or empty to Japan,
            // clears the fields and hides addressContainer; Japan to Philippines, or empty to
            // Philippines, clears the fields, shows addressContainer and opens the province
            // picker; Japan to France matches neither branch, so the typed foreign address is
            // kept.
            private String currentText;
            private String previousText;

            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
                previousText = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                currentText = s.toString();

                if (Validators.isNotEmpty(currentText)) {
                    if (!previousText.equals(currentText)) {
                        // Check if the previous text is the PHILIPPINES, or empty with a foreign
                        // country now chosen
                        if (previousText.equals(activity.getString(R.string.philippines))
                                || (previousText.isEmpty()
                                && !currentText.equals(activity.getString(R.string.philippines)))) {
                            // Clear previously entered text
                            clearAddressFields();

                            // In complete mode countryLayout is shown and the keyboard is raised
                            // on the foreign address field.
                            if (returnCompleteAddress) {
                                countryLayout.setVisibility(View.VISIBLE);
                                KeyboardUtils.showKeyboard(activity,
                                        foreignAddressInput);
                            }
                            addressContainer.setVisibility(View.GONE);
                        } else if (currentText.equals(activity.getString(R.string.philippines))) {
                            clearAddressFields();

                            if (returnCompleteAddress) {
                                countryLayout.setVisibility(View.GONE);
                            }
                            addressContainer.setVisibility(View.VISIBLE);

                            openProvincePicker();
                            // provinceWatcher is already added once below, so removing it before
                            // adding keeps a single registration.
                            provinceInput.removeTextChangedListener(provinceWatcher);
                            provinceInput.addTextChangedListener(provinceWatcher);
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        provinceInput.addTextChangedListener(provinceWatcher);
        // The city and barangay watchers exist only when a complete address is requested;
        // otherwise the city has only the zip watcher from initiateBinding.
        if (returnCompleteAddress) {
            cityInput.addTextChangedListener(new TextWatcher() {
                private String currentText;
                private String previousText;

                @Override
                public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
                    previousText = s.toString();
                }

                @Override
                public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                    currentText = s.toString();

                    if (Validators.isNotEmpty(currentText)) {
                        // A change to a different city clears the barangay, reloads barangays for
                        // the current province and this city, and opens the barangay picker.
                        if (!previousText.equals(currentText)) {
                            barangayInput.getText().clear();
                            barangayList = addressRepository
                                    .getBarangays(provinceInput.getText().toString(), s.toString());
                            openBarangayPicker();
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            barangayInput.addTextChangedListener(new TextWatcher() {
                private String currentText;
                private String previousText;

                @Override
                public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
                    previousText = s.toString();
                }

                @Override
                public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                    currentText = s.toString();

                    if (Validators.isNotEmpty(currentText)) {
                        if (!previousText.equals(currentText)) {
                            // The street is cleared first when the new barangay leaves too little
                            // room, because the new LengthFilter only limits later edits and does
                            // not shorten text already present. With a limit of 60, a 30-character
                            // street and a 30-character barangay give 62, so the street is emptied
                            // and then capped at 28.
                            int addressMaxLength = getResources().getInteger(R.integer.addressMaxLength);
                            if (streetInput.getText().length() + currentText.length()
                                    + 2 > addressMaxLength) {
                                streetInput.getText().clear();
                            }

                            streetInput.setFilters(new InputFilter[]{
                                    new InputFilter.LengthFilter(addressMaxLength - currentText.length() - 2)
                            });
                            // The keyboard is raised on the street field only when it is empty.
                            String streetName = streetInput.getText().toString();
                            if (!Validators.isNotEmpty(streetName))
                                KeyboardUtils.showKeyboard(activity, streetInput);
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }
    }

    /**
     * Hides any earlier barangay dialog, then shows a new one only when both parents are usable.
     * An empty province or city list gives the select-a-province message; an empty city or
     * barangay list gives the no-barangay message.
     */
    public final void openBarangayPicker() {
        KeyboardUtils.hideKeyboard(activity);
        barangayContainer.requestFocus();

        if (barangayDialog != null) {
            barangayDialog.hide();
        }

        if (!Validators.isNotEmpty(provinceInput.getText().toString())
                || cityList.isEmpty()) {
            DialogUtils.showMessage(
                    activity,
                    activity.getString(R.string.select_a_province));
        } else if (!Validators.isNotEmpty(cityInput.getText().toString())
                || barangayList.isEmpty()) {
            DialogUtils.showMessage(
                    activity,
                    activity.getString(R.string.no_local_barangay_available));
        } else {
            // Show the dialog
            barangayDialog = new AddressPickerDialog(
                    activity,
                    headerTitle + " " + activity.getString(R.string.barangay),
                    barangayList,
                    barangayInput);

            barangayDialog.show();
        }
    }

    /**
     * Same pattern as openBarangayPicker for cities. The province watcher calls it right after
     * reloading the city list, so an empty list for that province shows the select-a-province
     * message.
     */
    public final void openCityPicker() {
        KeyboardUtils.hideKeyboard(activity);
        cityContainer.requestFocus();

        if (cityDialog != null) {
            cityDialog.hide();
        }

        if (!Validators.isNotEmpty(provinceInput.getText().toString())
                || cityList.isEmpty()) {
            DialogUtils.showMessage(
                    activity,
                    activity.getString(R.string.select_a_province));
        } else {
            // Show the dialog
            cityDialog = new AddressPickerDialog(
                    activity,
                    headerTitle + " " + activity.getString(R.string.city),
                    cityList,
                    cityInput);

            cityDialog.show();
        }
    }

    /**
     * No emptiness check: the dialog is built from countryList as it stands. The title joins
     * headerTitle and the field label with a space.
     */
    public final void openCountryPicker() {
        KeyboardUtils.hideKeyboard(activity);
        countryContainer.requestFocus();

        if (countryDialog != null) {
            countryDialog.hide();
        }

        countryDialog = new AddressPickerDialog(
                activity,
                headerTitle + " " + activity.getString(R.string.country),
                countryList,
                countryInput);
        countryDialog.show();
    }

    /**
     * Called from the province click and from the country watcher when the Philippines is chosen;
     * once loaded, provinceList starts with Metro Manila.
     */
    public final void openProvincePicker() {
        KeyboardUtils.hideKeyboard(activity);
        provinceContainer.requestFocus();

        if (provinceDialog != null) {
            provinceDialog.hide();
        }

        provinceDialog = new AddressPickerDialog(
                activity,
                headerTitle + " " + activity.getString(R.string.province),
                provinceList,
                provinceInput
        );
        provinceDialog.show();
    }

    /**
     * Back and up both go through closePicker, so the keyboard is hidden and the exit animation
     * plays without setting a result.
     */
    @Override
    public void onBackPressed() {
        closePicker();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppInitializer.initialize(this);
        super.onCreate(savedInstanceState);
        // Set the global activity reference variable
        activity = this;

        // Initialize binding
        initiateBinding();

        overridePendingTransition(R.anim.fade_in, R.anim.slide_in);

        Drawable backArrow = DrawableUtils.getTintedDrawable(
                this,
                R.drawable.back_arrow_icon,
                R.color.navigation_icon_tint);

        toolbar.setNavigationIcon(backArrow);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(null);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // The dropdown icons on the four picker inputs are tinted once, at creation.
        tintDropdownIcon(countryInput);
        tintDropdownIcon(provinceInput);
        tintDropdownIcon(cityInput);
        tintDropdownIcon(barangayInput);

        // Initialize data sources
        countryList = new ArrayList<>();
        // All four lists start empty, so the pickers and clearAddressFields can use them before
        // loading completes.
        provinceList = new ArrayList<>();
        cityList = new ArrayList<>();
        barangayList = new ArrayList<>();

        // Extras are read after the views exist, because the defaults below write into those
        // views.
        Intent intent = getIntent();
        headerTitle = intent.getStringExtra(ADDRESS_PICKER_HEADER_KEY);
        // Intent data are nullable
        countryName = intent.getStringExtra(ADDRESS_PICKER_COUNTRY_KEY);
        regionName = intent.getStringExtra(ADDRESS_PICKER_PHILIPPINE_REGION_KEY);
        provinceName = intent.getStringExtra(ADDRESS_PICKER_PHILIPPINE_PROVINCE_KEY);
        cityName = intent.getStringExtra(ADDRESS_PICKER_CITY_MUNICIPALITY_KEY);
        barangayName = intent.getStringExtra(ADDRESS_PICKER_BARANGAY_KEY);
        streetName = intent.getStringExtra(ADDRESS_PICKER_STREET_KEY);
        buildingName = intent.getStringExtra(ADDRESS_PICKER_BUILDING_KEY);
        zipCodeValue = intent.getStringExtra(ADDRESS_PICKER_ZIP_CODE_KEY);
        returnCompleteAddress = intent.getBooleanExtra(ADDRESS_PICKER_RETURN_COMPLETE_LOCAL_ADDRESS_KEY, true);
        hasBuilding = intent.getBooleanExtra(ADDRESS_PICKER_HAS_BUILDING_KEY, false);

        // A missing preference counts as true, so without a passed country the form starts on the
        // Philippines. This setText runs before the country watcher exists, so it neither clears
        // fields nor opens the province picker.
        boolean isFilipinoNationality = PreferenceUtils
                .getBooleanPreference(activity, "is_filipino_flag", true);
        if (StringUtils.isNullOrEmpty(countryName) && isFilipinoNationality) {
            countryInput.setText(activity.getString(R.string.philippines));
        }

        headerText.setText(headerTitle);

        // Without a complete address, the barangay and street layouts are hidden; the hasBuilding
        // block below sets the zip layout's visibility again either way.
        if (!returnCompleteAddress) {
            barangayLayout.setVisibility(View.GONE);
            streetLayout.setVisibility(View.GONE);
            zipCodeLayout.setVisibility(View.GONE);
        }

        // Building variant: building shown, zip hidden, barangay marked optional, matching the
        // checks in validateInput.
        if (hasBuilding) {
            buildingLayout.setVisibility(View.VISIBLE);
            zipCodeLayout.setVisibility(View.GONE);
            barangayLayout.setHint("Barangay (Optional)");
        } else {
            buildingLayout.setVisibility(View.GONE);
            zipCodeLayout.setVisibility(View.VISIBLE);
            barangayLayout.setHint("Barangay");
        }

        // Loading starts last, after every field and view it depends on is set.
        new LoadAddressDataTask(activity).execute();
    }

    @Override
    public boolean onSupportNavigateUp() {
        closePicker();
        return true;
    }
}
