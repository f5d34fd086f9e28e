/*
 * Lets the user edit either place of birth (request code 1031) or civil status (request code
 * 1047), choosing the mode from the "request_code_key" extra. For 1031, onCreate loads the
 * country, province and city lists from LocationDatabaseHelper on the IO dispatcher behind a
 * progress dialog, and setupViews runs once loading ends; for 1047, setupViews runs at once.
 * Submit first runs validateInputs. When opened from registration, the entered birthplace and its
 * looked-up codes go back to the caller with result code 5005. Otherwise a password dialog leads
 * to an UpdateInfoRequest sent through Retrofit, whose reply sets a preference flag, opens
 * ResultActivity or returns a status to the caller. The lazy country and province dialogs read
 * lists that loadLocationData fills, so they must not be touched before it has run.
 */
package com.dorvoria.mobilewallet.activities

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import app.binding.QuickUpdatePersonalDetailsBinding
import app.location.LocationDatabaseHelper
import com.dorvoria.mobilewallet.customui.AddressPickerDialog
import app.res.ArrayResourceIds
import app.res.Attr
import app.res.Drawable2
import app.res.StringResourceIds
import startup.AppInitializer
import com.dorvoria.mobilewallet.network.models.RegisterAddress
import com.dorvoria.mobilewallet.network.models.UpdateInfoRequest
import com.dorvoria.mobilewallet.network.models.UpdateInfoResponse
import com.dorvoria.mobilewallet.tools.DebugLog
import com.dorvoria.mobilewallet.tools.ApiClient
import com.dorvoria.mobilewallet.tools.DialogUtils
import com.dorvoria.mobilewallet.tools.KeyboardUtils
import com.dorvoria.mobilewallet.tools.PreferenceUtils
import com.dorvoria.mobilewallet.tools.Validators
import com.dorvoria.mobilewallet.tools.WindowInsetsHelper
import com.google.android.material.textfield.TextInputLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import network.api.MaintenanceApi
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class QuickUpdatePersonalDetailsActivity : BaseActivity() {

    /**
     * Inflated in onCreate before any other member reads it; every view access goes through this
     * binding.
     */
    private lateinit var binding: QuickUpdatePersonalDetailsBinding
    /**
     * Filled only by loadLocationData, so it stays unset in civil-status mode.
     */
    private lateinit var mCountries: List<String>
    /**
     * Mutable because loadLocationData inserts a header entry at index 0 ahead of the provinces
     * from the database.
     */
    private lateinit var mProvinces: MutableList<String>
    /**
     * Holds the cities of the current province; replaced each time the province text changes, and
     * handed to every new city picker.
     */
    private lateinit var mCitiesMunicipalities: List<String>
    /**
     * Created on the background thread by loadLocationData; buildRegisterAddress and the province
     * watcher query it later.
     */
    private lateinit var mDatabaseHelper: LocationDatabaseHelper
    /**
     * Replaced by a fresh dialog on every showCityPicker call, so each picker shows the list
     * current at that moment.
     */
    private var cityPickerDialog: AddressPickerDialog? = null

    /**
     * Built on the first submit from the profile path and reused for later submits.
     */
    private val passwordDialog by lazy { createPasswordDialog() }

    /**
     * Lazy so that it is built only after loadLocationData has set mCountries; touching it earlier
     * throws, because mCountries is lateinit.
     */
    private val countryDialog by lazy { buildCountryDialog() }

    /**
     * Lazy for the same reason as countryDialog; the country watcher also opens it by itself when
     * the home country is picked.
     */
    private val provinceDialog by lazy { buildProvinceDialog() }

    companion object {
        private const val GONE_VISIBILITY = View.GONE

        /**
         * Opens the screen from registration with the current birthplace values, so fields start
         * pre-filled; the request code is both the extra that picks the mode and the code the
         * result comes back under.
         */
        @JvmStatic
        fun startWithRegistration(
            context: Context,
            activity: Activity,
            requestCode: Int,
            country: String,
            province: String,
            cityMunicipality: String,
            addressOutsidePH: String
        ) {
            val intent = Intent(context, QuickUpdatePersonalDetailsActivity::class.java).apply {
                putExtra("request_code_key", requestCode)
                putExtra("birthplace_country_key", country)
                putExtra("birthplace_province_key", province)
                putExtra("birthplace_city_municipality_key", cityMunicipality)
                putExtra("birthplace_address_outside_ph_key", addressOutsidePH)
                putExtra("from_registration", true)
            }
            activity.startActivityForResult(intent, requestCode)
        }

        /**
         * Opens the screen from the profile with empty country and province; the city and
         * outside-address extras are not put, so their fields start empty.
         */
        @JvmStatic
        fun startFromProfile(context: Context, activity: Activity, requestCode: Int) {
            val intent = Intent(context, QuickUpdatePersonalDetailsActivity::class.java).apply {
                putExtra("from_registration", false)
                putExtra("request_code_key", requestCode)
                putExtra("birthplace_country_key", "")
                putExtra("birthplace_province_key", "")
            }
            activity.startActivityForResult(intent, requestCode)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AppInitializer.initialize(this)
        super.onCreate(savedInstanceState)

        binding = QuickUpdatePersonalDetailsBinding.inflate(layoutInflater)

        WindowInsetsHelper.configureStatusBar(this, binding.topInsetView)
        WindowInsetsHelper.configureStatusBar(this, null, binding.submitButton)

        // API 34 and newer use overrideActivityTransition; older versions use the deprecated
        // overridePendingTransition with the same animations.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            overrideActivityTransition(
                Activity.OVERRIDE_TRANSITION_OPEN,
                Attr.TRANSITION_START_ANIM,
                Attr.TRANSITION_MID_ANIM
            )
        } else {
            @Suppress("DEPRECATION")
            overridePendingTransition(Attr.TRANSITION_START_ANIM, Attr.TRANSITION_MID_ANIM)
        }

        // Falls back to 0 when the extra is missing, and 0 matches neither mode.
        val requestCode = intent.getIntExtra("request_code_key", 0)

        // Birthplace mode fills the fields from the extras first, so setupViews can pick the
        // visible fields from the pre-filled country.
        if (requestCode == 1031) {
            binding.editTextCountry.setText(intent.getStringExtra("birthplace_country_key"))
            binding.editTextAddressProvince.setText(intent.getStringExtra("birthplace_province_key"))
            binding.editTextCityMunicipality.setText(intent.getStringExtra("birthplace_city_municipality_key"))
            binding.editTextAddressOutsidePH.setText(intent.getStringExtra("birthplace_address_outside_ph_key"))

            val progressDialog = DialogUtils.createProgressDialog(this)

            // The lists come from a database, so the query runs off the main thread while a
            // progress dialog shows. setupViews runs only in onLocationDataLoaded, so the pickers
            // never see unset lists.
            runAsync(
                scope = lifecycleScope,
                onBefore = { showDialogAndReturn(progressDialog) },
                onBackground = { loadLocationData() },
                onResult = { result ->
                    onLocationDataLoaded(progressDialog, result)
                }
            )
        } else if (requestCode == 1047) {
            setupViews()
        }

        // The load is launched before the layout is attached, but its result is posted back to the
        // main thread, so setupViews runs after this call.
        setContentView(binding.root)
    }

    /**
     * Sets up the toolbar, shows the section for the current mode and attaches the click listeners
     * and text watchers; in birthplace mode it must run after loadLocationData.
     */
    private fun setupViews() {
        setSupportActionBar(binding.toolbar)
        supportActionBar!!.setTitle(null)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        val requestCode = intent.getIntExtra("request_code_key", 0)

        // Defaults to true here, while onSubmitClicked and onSupportNavigateUp default to false.
        // Both launchers always put the extra, so the defaults only matter if the screen is
        // started another way.
        if (intent.getBooleanExtra("from_registration", true)) {
            supportActionBar!!.setHomeAsUpIndicator(Drawable2.closeIcon)
            // For example, request code 1047 from registration shows civilStatusTitle next to a
            // close icon.
            val nameResId = when (requestCode) {
                1031 -> StringResourceIds.placeOfBirthTitle
                1047 -> StringResourceIds.civilStatusTitle
                else -> StringResourceIds.updatePersonalDetailsTitle
            }
            binding.toolbarName.setText(nameResId)
        } else {
            supportActionBar!!.setHomeAsUpIndicator(Drawable2.backIcon)
            binding.toolbarName.setText(StringResourceIds.updatePersonalDetailsTitle)
            binding.subtitleText.visibility = View.VISIBLE
        }

        binding.birthplaceLayout.visibility =
            if (requestCode == 1031) View.VISIBLE
            else GONE_VISIBILITY

        binding.civilStatusLayout.visibility =
            if (requestCode == 1047) View.VISIBLE
            else GONE_VISIBILITY

        // The starting layout follows the pre-filled country: an empty country, as from the
        // profile, is not "PHILIPPINES", so only the outside-address field shows.
        if (requestCode == 1031) {
            if (binding.editTextCountry.text.toString() != "PHILIPPINES") {
                clearAndHideLayout(binding.textInputLayoutProvince)
                clearAndHideLayout(binding.textInputLayoutCityMunicipality)
                binding.textInputLayoutAddressOutsidePH.visibility = View.VISIBLE
            } else {
                clearAndHideLayout(binding.textInputLayoutAddressOutsidePH)
            }

            binding.editTextCountry.setOnClickListener { onCountryClicked(it) }
            binding.editTextAddressProvince.setOnClickListener { onProvinceClicked(it) }
            binding.editTextCityMunicipality.setOnClickListener { onCityMunicipalityClicked(it) }

            // Shared by the two country watchers. Watchers run in the order they were added, so
            // this one saves the old text before the second one compares it.
            var previousCountry = ""
            binding.editTextCountry.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    previousCountry = s.toString()
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {}
            })

            binding.editTextCountry.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Re-picking the same country, even in different case, changes nothing.
                    // Switching from "JAPAN" to the home country shows the province and city
                    // fields, hides the outside field and opens the province picker.
                    if (!s.toString().equals(previousCountry, ignoreCase = true)) {
                        if (s.toString()  == getString(StringResourceIds.homeCountryName)) {
                            binding.textInputLayoutProvince.visibility = View.VISIBLE
                            binding.textInputLayoutCityMunicipality.visibility = View.VISIBLE
                            clearAndHideLayout(binding.textInputLayoutAddressOutsidePH)
                            provinceDialog.show()
                        } else {
                            binding.editTextAddressOutsidePH.text?.clear()
                            // Clearing the province here fires the province watchers, but the
                            // country is no longer "PHILIPPINES" by then, so no city picker opens.
                            clearAndHideLayout(binding.textInputLayoutProvince)
                            clearAndHideLayout(binding.textInputLayoutCityMunicipality)
                            binding.textInputLayoutAddressOutsidePH.visibility = View.VISIBLE
                        }
                    }
                }
                override fun afterTextChanged(s: Editable?) {}
            })
            // Plays the same role as previousCountry, for the province watchers.
            var previousProvince = ""
            binding.editTextAddressProvince.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    previousProvince = s.toString()
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {}
            })

            binding.editTextAddressProvince.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // A real province change clears the chosen city, reloads the city list for the
                    // new province and opens the city picker straight away.
                    if (!s.toString().equals(previousProvince, ignoreCase = true)) {
                        if (binding.editTextCountry.text.toString() == "PHILIPPINES") {
                            binding.editTextCityMunicipality.text?.clear()
                            mCitiesMunicipalities =
                                mDatabaseHelper.getCityMunicipalities(binding.editTextAddressProvince.text.toString())
                            showCityPicker()
                        }
                    }
                }
                override fun afterTextChanged(s: Editable?) {}
            })

        } else if (requestCode == 1047) {
            binding.editTextCivilStatus.setOnClickListener { onCivilStatusClicked(it) }
        }

        binding.submitButton.setOnClickListener { onSubmitClicked(it) }
    }

    /**
     * Requires an EditText inside the layout. Clearing its text fires that field's watchers, and
     * the old error is removed so a hidden field shows no stale message.
     */
    private fun clearAndHideLayout(layout: TextInputLayout) {
        layout.editText!!.text.clear()
        layout.editText!!.error = null
        layout.visibility = GONE_VISIBILITY
    }

    /**
     * Always returns false so callers can assign the result straight to their validity flag.
     */
    private fun showLayoutError(layout: TextInputLayout, @StringRes messageResId: Int): Boolean {
        scrollToLayout(layout)
        DialogUtils.showMessage(this, getString(messageResId))
        return false
    }

    private fun scrollToLayout(layout: com.google.android.material.textfield.TextInputLayout) {
        // Posted so the scroll runs after pending layout work; layout.top is the position within
        // its parent.
        binding.scrollView.post {
            binding.scrollView.smoothScrollTo(0, layout.top)
        }
    }

    private fun onCountryClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        countryDialog.show()
    }

    private fun onProvinceClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        provinceDialog.show()
    }

    private fun onCityMunicipalityClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        showCityPicker()
    }

    /**
     * Cities depend on the province, so a blank province shows a message instead of a picker. The
     * new dialog is given the city field along with the current list.
     */
    private fun showCityPicker() {
        val province = binding.editTextAddressProvince.text?.toString()!!
        if (province.isNotBlank()) {
            binding.textInputLayoutCityMunicipality.requestFocus()
            val title = getString(StringResourceIds.cityMunicipalityPickerTitle)
            cityPickerDialog = AddressPickerDialog(
                this, title,
                mCitiesMunicipalities, binding.editTextCityMunicipality
            ).apply {
                show()
            }
        } else {
            DialogUtils.showMessage(this, getString(StringResourceIds.selectProvinceFirstMessage))
        }
    }

    private fun onCivilStatusClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        showOptionsDialog(
            ArrayResourceIds.civilStatusDescriptions,
            StringResourceIds.civilStatusTitle, binding.editTextCivilStatus
        )
    }

    /**
     * Reads the options from a string-array resource on every call, so the dialog always shows the
     * resource's current entries.
     */
    fun showOptionsDialog(optionsArrayResId: Int, titleResId: Int, editText: EditText) {
        val options = resources.getStringArray(optionsArrayResId)
        val builder = AlertDialog.Builder(this)
        builder.setTitle(titleResId)
        builder.setItems(options) { dialog, which -> onOptionSelected(editText, options, dialog, which) }
        val dialog = builder.create()
        dialog.show()
    }

    private fun onOptionSelected(
        editText: EditText,
        options: Array<out String>,
        @Suppress("UNUSED_PARAMETER") dialog: DialogInterface,
        which: Int,
    ) {
        // which is the index of the tapped row, and options is the same array shown in the dialog,
        // so it always names a valid entry.
        editText.setText(options[which])
    }

    /**
     * Returns early when validation fails. From registration, the values go back without any
     * network call; from the profile, the password dialog must be confirmed before submitUpdate
     * runs.
     */
    private fun onSubmitClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        if (!validateInputs()) {
            return
        }

        val isFromRegistration = intent.getBooleanExtra("from_registration", false)

        if (isFromRegistration) {
            setBirthplaceResult()
            finishWithTransition()
        } else {
            passwordDialog.show()
        }
    }

    /**
     * Each mode reports only its first missing field. For example, with the home country chosen
     * and a province but no city, only the city message shows.
     */
    private fun validateInputs(): Boolean {
        var isValid = true

        if (intent.getIntExtra("request_code_key", 0) == 1031) {
            // Matches the home country name from resources without regard to case; any other
            // country requires the outside-PH address.
            if (getString(StringResourceIds.homeCountryName).equals(binding.editTextCountry.text.toString(), ignoreCase = true)) {
                if (!Validators.isNotEmpty(binding.editTextAddressProvince.text.toString())) {
                    isValid = showLayoutError(binding.textInputLayoutProvince, StringResourceIds.provinceRequiredMessage)
                } else if (!Validators.isNotEmpty(binding.editTextCityMunicipality.text.toString())) {
                    isValid = showLayoutError(binding.textInputLayoutCityMunicipality, StringResourceIds.cityMunicipalityRequiredMessage)
                }
            } else {
                if (!Validators.isNotEmpty(binding.editTextAddressOutsidePH.text.toString())) {
                    // The outside-address field also gets an inline error, apart from the message
                    // dialog.
                    binding.editTextAddressOutsidePH.error = getString(StringResourceIds.addressOutsidePhRequiredError)
                    isValid = showLayoutError(
                        binding.textInputLayoutAddressOutsidePH,
                        StringResourceIds.addressOutsidePhRequiredMessage
                    )
                }
            }
        } else if (intent.getIntExtra("request_code_key", 0) == 1047) {
            if (!Validators.isNotEmpty(binding.editTextCivilStatus.text.toString())) {
                isValid = showLayoutError(binding.textInputLayoutCivilStatus, StringResourceIds.civilStatusRequiredMessage)
            }
        }

        return isValid
    }

    /**
     * Returns both the text shown in the fields and the codes from buildRegisterAddress under
     * result code 5005; the caller reads the "_ws_" keys for the codes.
     */
    private fun setBirthplaceResult() {
        val returnIntent = Intent().apply {
            putExtra("birthplace_country_key", binding.editTextCountry.text.toString())
            putExtra(
                "birthplace_province_key",
                binding.editTextAddressProvince.text.toString()
            )
            putExtra(
                "birthplace_city_municipality_key",
                binding.editTextCityMunicipality.text.toString()
            )
            putExtra(
                "birthplace_address_outside_ph_key",
                binding.editTextAddressOutsidePH.text.toString()
            )
            putExtra("birthplace_complete_address_key", buildCompleteAddress())

            val registerAddress = buildRegisterAddress()
            putExtra("birthplace_country_ws_key", registerAddress.country)
            putExtra("birthplace_region_ws_key", registerAddress.region)
            putExtra("birthplace_province_ws_key", registerAddress.province)
            putExtra("birthplace_city_municipality_ws_key", registerAddress.city)
            putExtra("birthplace_street_ws_key", registerAddress.street)
            putExtra("birthplace_zip_code_ws_key", registerAddress.zip)
        }
        setResult(5005, returnIntent)
    }

    /**
     * Shows the reference number as the only field on ResultActivity, which is started under
     * request code 1032.
     */
    private fun showResultScreen(refNo: String?, additionalString: String) {
        val fieldNames = ArrayList<String>()
        val fieldValues = ArrayList<String?>()

        fieldNames.add("Reference No.")
        fieldValues.add(refNo)

        val intent = Intent(this, ResultActivity::class.java).apply {
            putExtra("toolbar_name_key", "Update Personal Details")
            putExtra("status_name_key", "Success")
            putStringArrayListExtra("field_names_key", fieldNames)
            putStringArrayListExtra("field_values_key", fieldValues)
            putExtra("additional_string_key", additionalString)
        }
        startActivityForResult(intent, 1032)
    }

    /**
     * Returns before showing anything when isDevOptEnabledManually is true, and returns after the
     * progress dialog is shown when no API client can be made. The reply arrives through a
     * Retrofit callback.
     */
    private fun submitUpdate(password: String) {
        if (isDevOptEnabledManually()) return

        val progressDialog = DialogUtils.createProgressDialog(this)
        progressDialog.show()

        val apiClient = ApiClient.createDefaultBearerClient(this) ?: return
        val apiService = apiClient.create(MaintenanceApi::class.java)

        val request = buildUpdateRequest(password)

        apiService.updateInfoRequest(request)
            .enqueue(object : Callback<UpdateInfoResponse> {

                override fun onResponse(
                    call: Call<UpdateInfoResponse>,
                    response: Response<UpdateInfoResponse>
                ) {
                    progressDialog.dismiss()

                    // HTTP success with a body is split by the body code: 0 is success, -114 is
                    // the multiple-incorrect-password case, and any other code shows the server
                    // message.
                    if (response.isSuccessful()) {
                        val body = response.body()
                        if (body != null) {
                            when (body.code) {
                                0 -> {
                                    // The flag follows the request type from buildUpdateRequest:
                                    // 11 marks the place of birth as added, and 12 marks the civil
                                    // status.
                                    when (request.requestType) {
                                        11 -> {
                                            PreferenceUtils.setBoolean(
                                                this@QuickUpdatePersonalDetailsActivity,
                                                "place_of_birth_added",
                                                true
                                            )
                                        }
                                        12 -> {
                                            PreferenceUtils.setBoolean(
                                                this@QuickUpdatePersonalDetailsActivity,
                                                "civil_status_added",
                                                true
                                            )
                                        }
                                    }
                                    showResultScreen(body.refNo, password)
                                }
                                -114 -> {
                                    // Sends return_value -1 with the server message and closes the
                                    // screen, so the caller handles the repeated wrong password.
                                    val returnIntent = Intent().apply {
                                        putExtra("return_value", -1)
                                        putExtra(
                                            "multiple_incorrect_password_msg",
                                            body.message
                                        )
                                    }
                                    setResult(5005, returnIntent)
                                    finishWithTransition()
                                }
                                else -> {
                                    // Sets return_value 1 but leaves the screen open, so the user
                                    // can read the message and try again.
                                    val returnIntent = Intent().apply {
                                        putExtra("return_value", 1)
                                    }
                                    setResult(5005, returnIntent)
                                    DialogUtils.showMessage(
                                        this@QuickUpdatePersonalDetailsActivity,
                                        body.message
                                    )
                                }
                            }
                        } else {
                            DialogUtils.showMessage(
                                this@QuickUpdatePersonalDetailsActivity,
                                getString(StringResourceIds.emptyResponseMessage)
                            )
                        }
                    } else {
                        // A non-2xx reply shows its HTTP status code in the error dialog.
                        DialogUtils.showErrorDialog(
                            this@QuickUpdatePersonalDetailsActivity,
                            getString(StringResourceIds.errorDialogTitle),
                            getString(
                                StringResourceIds.errorCodeMessage,
                                response.code().toString()
                            )
                        )
                    }
                }

                // A network failure only dismisses the progress dialog; no message is shown.
                override fun onFailure(call: Call<UpdateInfoResponse>, t: Throwable) {
                    progressDialog.dismiss()
                }
            })
    }


    private fun onPasswordSubmit(p: String) {
        submitUpdate(p)
    }

    private fun onPasswordCancel(@Suppress("UNUSED_PARAMETER") p: String) {
        // No action on cancel
    }

    private fun onPasswordDismiss(@Suppress("UNUSED_PARAMETER") p: String) {
        // No action on dismiss
    }

    /**
     * The dialog DialogUtils returns is kept by passwordDialog; submit runs submitUpdate with the
     * entered password, while cancel and dismiss do nothing.
     */
    private fun createPasswordDialog(): AlertDialog {
        return DialogUtils.showPassword(
            this,
            ::onPasswordSubmit,
            ::onPasswordCancel,
            ::onPasswordDismiss
        )
    }

    private fun buildCountryDialog(): AddressPickerDialog {
        val title = getString(StringResourceIds.countryPickerTitle)
        return AddressPickerDialog(
            this, title,
            mCountries, binding.editTextCountry
        )
    }

    private fun buildProvinceDialog(): AddressPickerDialog {
        val title = getString(StringResourceIds.provincePickerTitle)
        return AddressPickerDialog(
            this, title,
            mProvinces, binding.editTextAddressProvince
        )
    }


    /**
     * Runs the database lookups on the calling thread with a progress dialog around them. The
     * nationality code is looked up for any country, but region, province and city codes only for
     * "PHILIPPINES"; other countries keep empty codes, with the outside address as the street.
     */
    private fun buildRegisterAddress(): RegisterAddress {
        val progressDialog = DialogUtils.createProgressDialog(this)
        progressDialog.show()

        // default values
        var region = ""
        var province = ""
        var city = ""
        var street = ""

        val nationalityZip = mDatabaseHelper.getNationalityCode(binding.editTextCountry.text.toString())

        if (binding.editTextCountry.text.toString() == "PHILIPPINES") {
            // The region is worked out from the province, because only the province is entered.
            val regionName = mDatabaseHelper.getRegionByProvince(binding.editTextAddressProvince.text.toString())
            region = mDatabaseHelper.getRegionCode(regionName)
            province = mDatabaseHelper.getProvinceCode(binding.editTextAddressProvince.text.toString())
            city = mDatabaseHelper.getCityMunicipalityCode(binding.editTextAddressProvince.text.toString(), binding.editTextCityMunicipality.text.toString())
            street = "${binding.editTextCityMunicipality.text}, ${binding.editTextAddressProvince.text}"
        } else {
            street = binding.editTextAddressOutsidePH.text.toString()
        }
        progressDialog.dismiss()
        // For example, a city code "5" becomes "05", while empty codes stay empty.
        return RegisterAddress(street, city.padTwoDigits(), province.padTwoDigits(), region.padTwoDigits(), nationalityZip, "")
    }

    /**
     * Pads only single-character values: "7" becomes "07", while "" and "123" are returned
     * unchanged.
     */
    private fun String.padTwoDigits(): String {
        return if (length == 1) padStart(2, '0') else this
    }


    /**
     * For example, it gives "CITY, PROVINCE, PHILIPPINES" in the home country, or "ADDRESS,
     * COUNTRY" elsewhere.
     */
    private fun buildCompleteAddress(): String {
        return if (binding.editTextCountry.text.toString() == "PHILIPPINES") {
            "${binding.editTextCityMunicipality.text}, " +
                    "${binding.editTextAddressProvince.text}, " +
                    "${binding.editTextCountry.text}"
        } else {
            "${binding.editTextAddressOutsidePH.text}, " +
                    "${binding.editTextCountry.text}"
        }
    }

    private fun buildUpdateRequest(password: String): UpdateInfoRequest {

        // Turns the screen's request code into the server's request type: 1031 becomes 11, 1047
        // becomes 12, and anything else becomes 0.
        val requestType = when (intent.getIntExtra("request_code_key", 0)) {
            1031 -> 11
            1047 -> 12
            else -> 0
        }

        val birthplaceAddress = when (intent.getIntExtra("request_code_key", 0)) {
            1031 -> buildRegisterAddress()
            else -> null
        }

        val civilStatus = when (intent.getIntExtra("request_code_key", 0)) {
            // The position of the chosen description picks the code at the same position, so both
            // arrays must list entries in the same order. The field text must match a description
            // exactly, or indexOf gives -1.
            1047 -> resources.getStringArray(ArrayResourceIds.civilStatusCodes)[
                resources.getStringArray(ArrayResourceIds.civilStatusDescriptions).toList().indexOf(
                    binding.editTextCivilStatus.text.toString())]
            else -> null
        }

       return UpdateInfoRequest(
            requestType,
            0,
            password,
            null as String?,
            null,
            null,
            null,
            null,
            birthplaceAddress,
            civilStatus
        )
    }


    /**
     * Returns Unit, so it fits runAsync's onBefore slot.
     */
    private fun showDialogAndReturn(dialog: AlertDialog) {
        dialog.show()
    }

    /**
     * Runs on the main thread once loading ends; setupViews needs the lists, so it comes last.
     */
    private fun onLocationDataLoaded(
        dialog: AlertDialog,
        result: Unit
    ) {
        dialog.dismiss()
        setupViews()
    }

    /**
     * Runs on the IO dispatcher. prepareDatabase must come before the queries, and the city list
     * is loaded for the pre-filled province so the city picker works before any province change.
     */
    private fun loadLocationData() {
        mDatabaseHelper = LocationDatabaseHelper(this).apply { prepareDatabase() }
        mCountries = mDatabaseHelper.getNationalities()
        mProvinces = mDatabaseHelper.getProvinces().toMutableList()
        mProvinces.add(0, getString(StringResourceIds.provinceListHeader))
        mCitiesMunicipalities =
            mDatabaseHelper.getCityMunicipalities(binding.editTextAddressProvince.text.toString())
        DebugLog.logDebug(mCitiesMunicipalities.toString())
    }

    /**
     * onBefore and onResult run on the scope's dispatcher, the main thread for lifecycleScope,
     * while onBackground runs on IO. If the scope is cancelled, as lifecycleScope is on destroy,
     * onResult is skipped.
     */
    private fun <T> runAsync(
        scope: CoroutineScope,
        onBefore: () -> Unit,
        onBackground: () -> T,
        onResult: (T) -> Unit
    ) {
        scope.launch {

            onBefore()

            val result = withContext(Dispatchers.IO) {
                onBackground()
            }

            onResult(result)
        }
    }


    /**
     * Back reuses the up-navigation path, so both set the same result before closing.
     */
    override fun onBackPressed() {
        onSupportNavigateUp()
        super.onBackPressed()
    }

    /**
     * From the profile, leaving reports return_value 1 under 5005. From registration, no result is
     * set here, so the caller gets no birthplace values.
     */
    override fun onSupportNavigateUp(): Boolean {
        if (!intent.getBooleanExtra("from_registration", false)) {
            val returnIntent = Intent().apply {
                putExtra("return_value", 1)
            }
            setResult(5005, returnIntent)
        }
        finishWithTransition()
        return super.onSupportNavigateUp()
    }

    /**
     * Hides the keyboard before finishing. The close animation is set after finish so it applies
     * to this activity's exit.
     */
    private fun finishWithTransition() {
        KeyboardUtils.hideKeyboard(this)
        finish()

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            overrideActivityTransition(
                Activity.OVERRIDE_TRANSITION_CLOSE,
                Attr.TRANSITION_MID_ANIM,
                Attr.TRANSITION_END_ANIM
            )
        } else {
            @Suppress("DEPRECATION")
            overridePendingTransition(Attr.TRANSITION_MID_ANIM, Attr.TRANSITION_END_ANIM)
        }
    }
}
