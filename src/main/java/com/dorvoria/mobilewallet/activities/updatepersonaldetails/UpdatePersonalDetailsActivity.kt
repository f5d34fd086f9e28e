/*
 * Lets the user file one of five personal-detail change requests (name, birthday, present address,
 * permanent address, employer details), checks the form for the chosen type, saves it to
 * preferences and then opens a document-upload or selfie screen. onCreate builds the views and
 * field maps, clears any earlier draft, fetches per-type eligibility flags from the server and
 * starts a background load of location reference data. When that load finishes, it restores the
 * address fields and attaches the address watchers. Picking a request type shows one section, and
 * the server's flag for that type may block it. Country, province, city and barangay pickers
 * cascade through text watchers that clear dependent fields and reload the city and barangay
 * lists, which both address forms share. saveRequestState writes the form to preferences on
 * submit, on pause and on confirmed exit, and validateRequestForm must pass before any next screen
 * is launched.
 */
package com.dorvoria.mobilewallet.activities.updatepersonaldetails

import android.app.Activity
import android.app.DatePickerDialog
import android.app.ProgressDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.DatePicker
import android.widget.EditText
import android.widget.LinearLayout
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import com.dorvoria.mobilewallet.R
import com.dorvoria.mobilewallet.activities.BaseActivity
import com.dorvoria.mobilewallet.activities.hellopagibigsignup.SelfieCaptureActivity
import com.dorvoria.mobilewallet.customui.AddressPickerDialog
import com.dorvoria.mobilewallet.customui.PermanentTitleDatePickerDialog
import app.location.LocationDatabaseHelper
import app.binding.BankPickerBinding
import com.dorvoria.mobilewallet.databinding.UpdatePersonalDetailsBinding
import network.api.MaintenanceApi
import com.dorvoria.mobilewallet.network.models.AddressPlusWS
import com.dorvoria.mobilewallet.network.models.VerifyUpdateInfoResponse
import com.dorvoria.mobilewallet.tools.AnalyticsTracker
import com.dorvoria.mobilewallet.tools.ApiClient
import com.dorvoria.mobilewallet.tools.DateUtils
import com.dorvoria.mobilewallet.tools.DialogUtils
import com.dorvoria.mobilewallet.tools.DrawableUtils
import com.dorvoria.mobilewallet.tools.KeyboardUtils
import com.dorvoria.mobilewallet.tools.PreferenceUtils
import com.dorvoria.mobilewallet.tools.StringUtils
import com.dorvoria.mobilewallet.tools.Validators
import com.dorvoria.mobilewallet.tools.WindowInsetsHelper
import com.google.android.material.textfield.TextInputLayout
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap
import java.util.Locale

/**
 * Lifecycle order: onCreate prepares views and maps, LoadReferenceDataTask later binds the address
 * forms, and onPause, submit and confirmed exit all persist the draft.
 */
class UpdatePersonalDetailsActivity : BaseActivity() {
   private lateinit var mAddressCityMunicipalityTextInputLayout: TextInputLayout
   private lateinit var mAddressCityMunicipalityEditText: EditText
   private lateinit var mAddressBarangayTextInputLayout: TextInputLayout
   private lateinit var mAddressBarangayEditText: EditText
   private lateinit var mAddressNoStreetVillageTextInputLayout: TextInputLayout
   private lateinit var mAddressNoStreetVillageEditText: EditText
   private lateinit var mAddressZipCodeTextInputLayout: TextInputLayout
   private lateinit var mAddressZipCodeEditText: EditText
   private lateinit var mEmployerLayout: LinearLayout
   private lateinit var mEmploymentStatusEditText: EditText
   private lateinit var mCompanyDetailsLayout: LinearLayout
   private lateinit var mCompanyNameBusinessEditText: EditText
   private lateinit var mCompanyCountryEditText: EditText
   private lateinit var mCompanyAddressTextInputLayout: TextInputLayout
   private lateinit var mCompanyAddressEditText: EditText
   private lateinit var mCompanyLocalAddressFields: LinearLayout
   private lateinit var mCompanyProvinceEditText: EditText
   private lateinit var mCompanyCityMunicipalityEditText: EditText
   /**
    * Maps each name field to the preference key that holds the user's current value;
    * isFieldChanged uses it to reject a request that changes nothing.
    */
   private lateinit var mNameMap: Map<EditText, String>
   /**
    * Same idea for the birthday, keyed to the stored account birthday.
    */
   private lateinit var mBirthdayMap: Map<EditText, String>
   /**
    * Every section that showLayoutForRequestType toggles. Only the chosen one stays visible, so
    * that call always hides the company-details section, and only the employment-status choice
    * reopens it.
    */
   private lateinit var mSetOfLayouts: List<LinearLayout>
   /**
    * Required-field maps indexed by request type: 0 name, 1 birthday, 2 and 3 share the address
    * map, and 4 is source of income alone. The last entry replaces entry 4 when the user picks the
    * employed option.
    */
   private lateinit var mSetOfAllSets: List<HashMap<EditText, String>>
   /**
    * Each map pairs an edit text with the label used in "Please fill out the ... field" messages.
    */
   private lateinit var mSetForChangeName: HashMap<EditText, String>
   private lateinit var mSetForBirthday: HashMap<EditText, String>
   private lateinit var mSetForAddress: HashMap<EditText, String>
   private lateinit var mSetForEmployment: HashMap<EditText, String>
   private lateinit var mSetForEmployed: HashMap<EditText, String>
   private lateinit var mDatabaseHelper: LocationDatabaseHelper
   /**
    * Filled by LoadReferenceDataTask. The province list also gets the default province inserted at
    * index 0.
    */
   private lateinit var mCountries: List<String>
   private lateinit var mProvinces: List<String>
   /**
    * Shared by the residential and company forms, so it holds the cities of whichever province was
    * set last. clearAddressFields and clearCompanyAddressFields both empty it.
    */
   private lateinit var mCitiesMunicipalities: MutableList<String>
   /**
    * Barangays for the current residential province and city; the company form has no barangay
    * field.
    */
   private lateinit var mBarangays: MutableList<String>
   /**
    * Each picker dialog is kept so that the previous one can be hidden before a new one is built.
    */
   private var mCountryDialog: AddressPickerDialog? = null
   private lateinit var binding: UpdatePersonalDetailsBinding
   private var mProvinceDialog: AddressPickerDialog? = null
   private lateinit var mActivity: Activity
   private var mCityMunicipalityDialog: AddressPickerDialog? = null
   private lateinit var mToolbar: Toolbar
   private var mBarangayDialog: AddressPickerDialog? = null
   private lateinit var mRequestTypeEditText: EditText
   private lateinit var mBirthdayCalendar: Calendar
   private lateinit var mBirthdayLayout: LinearLayout
   private var mBirthdayDatePickerDialog: DatePickerDialog? = null
   private lateinit var mBirthdayEditText: EditText
   private lateinit var mOnBirthdayDateSetListener: DatePickerDialog.OnDateSetListener
   private lateinit var mChangeNameLayout: LinearLayout
   /**
    * Latest date the birthday picker allows, set to the moment onCreate runs so that no future
    * date can be picked.
    */
   private var mMaxBirthdayDate: Long = 0L
   private lateinit var mChangeNameReasonEditText: EditText
   private lateinit var mChangeNameFirstEditText: EditText
   private lateinit var mChangeNameMiddleEditText: EditText
   private lateinit var mChangeNameLastEditText: EditText
   private lateinit var mChangeNameSuffixEditText: EditText
   private lateinit var mAddressLayout: LinearLayout
   private lateinit var mCountryEditText: EditText
   private lateinit var mAddressTextInputLayout: TextInputLayout
   private lateinit var mAddressEditText: EditText
   private lateinit var mLocalAddressFieldsLayout: LinearLayout
   private lateinit var mAddressProvinceTextInputLayout: TextInputLayout
   private lateinit var mAddressProvinceEditText: EditText
   /**
    * Server eligibility flags per request type. Until fetchVerifyInfo stores a response,
    * onOptionSelected reads this default-constructed one.
    */
   private var mVerifyUpdateInfoResponse: VerifyUpdateInfoResponse = VerifyUpdateInfoResponse()
   /**
    * Prefill sources for bindAddressFields and bindCompanyAddressFields; an empty string means
    * there is nothing to restore for that part.
    */
   private var mSavedCountry: String = ""
   private var mSavedProvince: String = ""
   private var mSavedCityMunicipality: String = ""
   private var mSavedBarangay: String = ""
   private var mSavedStreet: String = ""
   private var mSavedZipCode: String = ""
   /**
    * When false, barangay, street and zip are not shown, not watched and not read into the built
    * address.
    */
   private var mShowFullAddress: Boolean = true
   /**
    * Joined with a space to the resource label to form each address picker's title.
    */
   private var mSelectPrefix: String = "Select"
   /**
    * Text of the last accepted request type. Selecting a different type resets the form; selecting
    * the same one again keeps what was typed.
    */
   private var mLastRequestType: String = ""
   /**
    * Selected index in R.array.request_types, or -1 when none. It indexes mSetOfAllSets and picks
    * the branch in saveRequestState and onSubmitClick.
    */
   private var mRequestType: Int = -1
   /**
    * Service code saved with the request: 6 to 10 for request types 0 to 4. saveRequestState sets
    * it, and resetFormFields puts it back to -1.
    */
   private var mRequestWs: Int = -1
   /**
    * 1-based position of the chosen name-change reason, or -1 when none is chosen.
    */
   private var mChangeNameReason: Int = -1

   /**
    * Inflates the layout, caches every view in a field, and wires the click listeners and the
    * watchers that do not need reference data. The country, province and barangay watchers are
    * attached later by bindAddressFields. Must run after mActivity is set, because inflation uses
    * it.
    */
   private fun setupViews() {
      binding = UpdatePersonalDetailsBinding.inflate(LayoutInflater.from(mActivity))
      setContentView(binding.root)
      mToolbar = binding.toolbar
      mRequestTypeEditText = binding.requestTypeEditText
      mBirthdayLayout = binding.birthdayLayout
      mBirthdayEditText = binding.birthdayEditText
      mChangeNameLayout = binding.changeNameLayout
      mChangeNameReasonEditText = binding.changeNameReasonEditText
      mChangeNameFirstEditText = binding.changeNameFirstEditText
      mChangeNameMiddleEditText = binding.changeNameMiddleEditText
      mChangeNameLastEditText = binding.changeNameLastEditText
      mChangeNameSuffixEditText = binding.changeNameSuffixEditText
      mAddressLayout = binding.addressLayout
      mAddressTextInputLayout = binding.addressTextInputLayout
      mAddressEditText = binding.addressEditText
      mLocalAddressFieldsLayout = binding.localAddressFieldsLayout
      mCountryEditText = binding.countryEditText
      mAddressProvinceTextInputLayout = binding.addressProvinceTextInputLayout
      mAddressProvinceEditText = binding.addressProvinceEditText
      mAddressCityMunicipalityTextInputLayout = binding.addressCityMunicipalityTextInputLayout
      mAddressCityMunicipalityEditText = binding.addressCityMunicipalityEditText
      mAddressBarangayTextInputLayout = binding.addressBarangayTextInputLayout
      mAddressBarangayEditText = binding.addressBarangayEditText
      mAddressNoStreetVillageTextInputLayout = binding.addressNoStreetVillageTextInputLayout
      mAddressNoStreetVillageEditText = binding.addressNoStreetVillageEditText
      mAddressZipCodeTextInputLayout = binding.addressZipCodeTextInputLayout
      mAddressZipCodeEditText = binding.addressZipCodeEditText
      mEmployerLayout = binding.employerLayout
      mEmploymentStatusEditText = binding.employmentStatusEditText
      mCompanyDetailsLayout = binding.companyDetailsLayout
      mCompanyNameBusinessEditText = binding.companyNameBusinessEditText
      mCompanyAddressTextInputLayout = binding.companyAddressTextInputLayout
      mCompanyAddressEditText = binding.companyAddressEditText
      mCompanyCountryEditText = binding.companyCountryEditText
      mCompanyLocalAddressFields = binding.companyLocalAddressFields
      mCompanyProvinceEditText = binding.companyProvinceEditText
      mCompanyCityMunicipalityEditText = binding.companyCityMunicipalityEditText
      WindowInsetsHelper.configureStatusBar(this, binding.appBarLayout)
      WindowInsetsHelper.configureStatusBar(this, null, binding.submitButton)
      mRequestTypeEditText.setOnClickListener { onRequestTypeClick(it) }
      mRequestTypeEditText.addTextChangedListener(object : TextWatcher {
         override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
         }

         override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
         }

         override fun afterTextChanged(s: Editable?) {
         }
      })
      mChangeNameReasonEditText.setOnClickListener { onChangeNameReasonClick(it) }
      mChangeNameSuffixEditText.setOnClickListener { onNameSuffixClick(it) }
      mBirthdayEditText.setOnClickListener { onBirthdayClick(it) }
      mCountryEditText.setOnClickListener { onCountryClick(it) }
      mAddressProvinceEditText.setOnClickListener { onProvinceClick(it) }
      mAddressCityMunicipalityEditText.setOnClickListener { onCityClick(it) }
      mAddressBarangayEditText.setOnClickListener { onBarangayClick(it) }
      mAddressCityMunicipalityEditText.addTextChangedListener(object : TextWatcher {
         override fun beforeTextChanged(s: CharSequence?, i: Int, i1: Int, i2: Int) {
         }

         override fun onTextChanged(s: CharSequence?, i: Int, i1: Int, i2: Int) {
         }

         // Fills the zip code from the database once both province and city have text. This
         // watcher is attached before bindAddressFields restores a saved city, so the restore
         // triggers a lookup, and the saved zip set afterwards replaces the result. Any change
         // that leaves either field empty skips the lookup, which matters because resetFormFields
         // clears this field in onCreate before mDatabaseHelper exists.
         override fun afterTextChanged(s: Editable?) {
            val province = mAddressProvinceEditText.getText().toString()
            val cityMunicipality = mAddressCityMunicipalityEditText.getText().toString()
            if (!StringUtils.isEmpty(province) && !StringUtils.isEmpty(
                  cityMunicipality
               )
            ) {
               mAddressZipCodeEditText.setText(
                  mDatabaseHelper.getZipCode(province, cityMunicipality)
               )
            }
         }
      })
      mEmploymentStatusEditText.setOnClickListener { onEmploymentStatusClick(it) }
      // Records the text before each edit so afterTextChanged can detect a real change. Switching
      // the income source, or clearing it in resetFormFields, wipes the company name and address;
      // setting the same option again keeps them.
      mEmploymentStatusEditText.addTextChangedListener(object : TextWatcher {
         private var previousText: String = ""

         override fun beforeTextChanged(s: CharSequence?, i: Int, i1: Int, i2: Int) {
            previousText = s.toString()
         }

         override fun onTextChanged(s: CharSequence?, i: Int, i1: Int, i2: Int) {
         }

         override fun afterTextChanged(s: Editable?) {
            if (previousText != mEmploymentStatusEditText.getText().toString()) {
               clearCompanyFields()
            }
         }
      })
      mCompanyCountryEditText.setOnClickListener { onCompanyCountryClick(it) }
      mCompanyProvinceEditText.setOnClickListener { onCompanyProvinceClick(it) }
      mCompanyCityMunicipalityEditText.setOnClickListener { onCompanyCityClick(it) }
      binding.submitButton.setOnClickListener { onSubmitClick(it) }
      // Home-up shows a tinted back arrow, and clicks on it reach onOptionsItemSelected.
      setSupportActionBar(mToolbar)
      val actionBar = supportActionBar
      if (actionBar != null) {
         actionBar.setDisplayHomeAsUpEnabled(true)
         actionBar.setDisplayShowTitleEnabled(false)
         val backArrow = DrawableUtils.getTintedDrawable(
            this,
            R.drawable.ic_back_arrow,
            R.color.toolbar_icon_tint
         )
         actionBar.setHomeAsUpIndicator(backArrow)
      }
   }

   /**
    * Restores the residential address from the mSaved values, then attaches the cascading
    * watchers. Setting the saved text before attaching the watchers keeps the restore from
    * clearing dependent fields or opening pickers. Runs from LoadReferenceDataTask.onPostExecute
    * because it needs mDatabaseHelper and the loaded lists.
    */
   private fun bindAddressFields() {
      if (Validators.isNotEmpty(mSavedCountry)) {
         // A local address is restored only when province and city were saved. Barangay, street
         // and zip come back only in full-address mode, and only when both barangay and street
         // were saved.
         if (mActivity.getString(R.string.local_country) == mSavedCountry && Validators.isNotEmpty(mSavedProvince) && Validators.isNotEmpty(
               mSavedCityMunicipality
            )
         ) {
            mCountryEditText.setText(mSavedCountry)
            mAddressProvinceEditText.setText(mSavedProvince)
            // Loads the city list so the city picker works without the user reselecting the
            // province.
            mCitiesMunicipalities = mDatabaseHelper.getCityMunicipalities(mSavedProvince)
            mAddressCityMunicipalityEditText.setText(mSavedCityMunicipality)
            if (mShowFullAddress && Validators.isNotEmpty(mSavedBarangay) && Validators.isNotEmpty(mSavedStreet)) {
               mBarangays = mDatabaseHelper.getBarangays(mSavedProvince, mSavedCityMunicipality)
               mAddressBarangayEditText.setText(mSavedBarangay)
               // The street and the barangay are merged with ", " and must fit the address length limit.
               val maxLength = resources.getInteger(R.integer.max_address_length)
               // If the limit were 60 and the saved barangay had 12 characters, a street of up to
               // 46 characters is restored, and the filter below caps later typing at 46. A longer
               // saved street is dropped.
               if (mSavedStreet.length + mSavedBarangay.length + 2 <= maxLength) {
                  mAddressNoStreetVillageEditText.setText(mSavedStreet)
               }
               mAddressNoStreetVillageEditText.setFilters(
                  arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength - mSavedBarangay.length - 2))
               )
               mAddressZipCodeEditText.setText(mSavedZipCode)
            }
         } else if (mActivity.getString(R.string.local_country) != mSavedCountry && !Validators.isNotEmpty(mSavedProvince) && !Validators.isNotEmpty(
               mSavedCityMunicipality
            ) && !Validators.isNotEmpty(mSavedBarangay) && !Validators.isNotEmpty(mSavedZipCode)
         ) {
            // A foreign address is restored only when no local part was saved. It hides the
            // province and city fields and shows the free-text address when in full-address mode.
            mCountryEditText.setText(mSavedCountry)
            mLocalAddressFieldsLayout.setVisibility(View.GONE)
            if (mShowFullAddress && Validators.isNotEmpty(mSavedStreet)) {
               mAddressTextInputLayout.setVisibility(View.VISIBLE)
               mAddressEditText.setText(mSavedStreet)
            }
         }
      } else if (!Validators.isNotEmpty(mSavedCountry) && !Validators.isNotEmpty(mSavedProvince) && !Validators.isNotEmpty(
            mSavedCityMunicipality
         ) && !Validators.isNotEmpty(mSavedBarangay) && !Validators.isNotEmpty(mSavedStreet) && !Validators.isNotEmpty(
            mSavedZipCode
         )
      ) {
         // With nothing saved, preloads the cities when the form already shows the local country
         // with the default province, so the city picker has a list.
         if (mCountryEditText.getText().toString() == mActivity.getString(R.string.local_country)) {
            if (mAddressProvinceEditText.getText().toString() == mActivity.getString(R.string.default_province)) {
               mCitiesMunicipalities =
                  mDatabaseHelper.getCityMunicipalities(mActivity.getString(R.string.default_province))
            }
         }
      }
      // Address texts are upper-cased as they are typed, then trimmed and upper-cased again when
      // focus changes.
      addUppercaseWatcher(mAddressEditText)
      addUppercaseWatcher(mAddressNoStreetVillageEditText)
      addUppercaseWatcher(mAddressZipCodeEditText)
      addTrimUppercaseOnFocusChange(mAddressEditText)
      addTrimUppercaseOnFocusChange(mAddressNoStreetVillageEditText)
      // Province watcher, kept in a variable so that the country watcher can detach it while
      // presetting the default province. A non-empty, different province clears city and barangay,
      // reloads the cities and opens the city picker straight away. Clearing the province triggers
      // nothing.
      val provinceWatcher = object : TextWatcher {
         private var previousText: String? = null
         private var currentText: String? = null

         override fun afterTextChanged(editable: Editable) {
         }

         override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
            previousText = charSequence.toString()
         }

         override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
            currentText = charSequence.toString()
            if (Validators.isNotEmpty(currentText) && previousText != currentText) {
               mAddressCityMunicipalityEditText.getText().clear()
               mCitiesMunicipalities = mDatabaseHelper.getCityMunicipalities(currentText)
               mAddressBarangayEditText.getText().clear()
               mBarangays.clear()
               showCityPicker(mAddressCityMunicipalityEditText, mAddressProvinceEditText)
            }
         }
      }
      // Country watcher. Leaving the local country clears the whole address and swaps to the
      // free-text field. Entering it clears the address, shows the local fields and presets the
      // default province. Moving between two foreign countries matches neither branch, so the
      // typed address stays.
      mCountryEditText.addTextChangedListener(object : TextWatcher {
         private var previousText: String? = null
         private var currentText: String? = null

         override fun afterTextChanged(editable: Editable) {
         }

         override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
            previousText = charSequence.toString()
         }

         override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
            currentText = charSequence.toString()
            if (Validators.isNotEmpty(currentText) && previousText != currentText) {
               if (previousText == mActivity.getString(R.string.local_country)) {
                  clearAddressFields()
                  if (mShowFullAddress) {
                     mAddressTextInputLayout.setVisibility(View.VISIBLE)
                     KeyboardUtils.showKeyboard(mActivity, mAddressEditText)
                  }
                  mLocalAddressFieldsLayout.setVisibility(View.GONE)
               } else if (currentText == mActivity.getString(R.string.local_country)) {
                  clearAddressFields()
                  if (mShowFullAddress) {
                     mAddressTextInputLayout.setVisibility(View.GONE)
                  }
                  mLocalAddressFieldsLayout.setVisibility(View.VISIBLE)
                  // Detaching the watcher around setText stops it from clearing the city and
                  // opening the city picker for this preset. The city list is loaded directly just
                  // below instead.
                  mAddressProvinceEditText.removeTextChangedListener(provinceWatcher)
                  mAddressProvinceEditText.setText(mActivity.getString(R.string.default_province))
                  mAddressProvinceEditText.addTextChangedListener(provinceWatcher)
                  mCitiesMunicipalities =
                     mDatabaseHelper.getCityMunicipalities(mActivity.getString(R.string.default_province))
               }
            }
         }
      })
      // Attached only now, after the restore above, so that restoring a saved province did not
      // trigger it.
      mAddressProvinceEditText.addTextChangedListener(provinceWatcher)
      if (mShowFullAddress) {
         // Full-address mode only: a new city clears the barangay, loads the barangays for the
         // current province and city, and opens the barangay picker. The zip-code watcher from
         // setupViews also fires on the same edit.
         mAddressCityMunicipalityEditText.addTextChangedListener(object : TextWatcher {
            private var previousText: String? = null
            private var currentText: String? = null

            override fun afterTextChanged(editable: Editable) {
            }

            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
               previousText = charSequence.toString()
            }

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
               currentText = charSequence.toString()
               if (Validators.isNotEmpty(currentText) && previousText != currentText) {
                  mAddressBarangayEditText.getText().clear()
                  mBarangays = mDatabaseHelper.getBarangays(
                     mAddressProvinceEditText.getText().toString(),
                     charSequence.toString()
                  )
                  showBarangayPicker()
               }
            }
         })
         // Keeps street plus ", " plus barangay within max_address_length. A street that would
         // exceed it is cleared, then the street filter is set to the remaining room. Example with
         // a limit of 60: a 12-letter barangay and a 50-letter street give 50 + 12 + 2 = 64 > 60,
         // so the street is cleared and capped at 46.
         mAddressBarangayEditText.addTextChangedListener(object : TextWatcher {
            private var previousText: String? = null
            private var currentText: String? = null

            override fun afterTextChanged(editable: Editable) {
            }

            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
               previousText = charSequence.toString()
            }

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
               currentText = charSequence.toString()
               if (Validators.isNotEmpty(currentText) && previousText != currentText) {
                  val maxLength = resources.getInteger(R.integer.max_address_length)
                  if (mAddressNoStreetVillageEditText.getText().length + currentText!!.length + 2 > maxLength) {
                     mAddressNoStreetVillageEditText.getText().clear()
                  }
                  val streetMaxLength = maxLength - currentText!!.length - 2
                  mAddressNoStreetVillageEditText.setFilters(
                     arrayOf<InputFilter>(InputFilter.LengthFilter(streetMaxLength))
                  )
                  // Opens the keyboard on the street field when it is empty, as the next step
                  // after choosing a barangay.
                  if (!Validators.isNotEmpty(mAddressNoStreetVillageEditText.getText().toString())) {
                     KeyboardUtils.showKeyboard(mActivity, mAddressNoStreetVillageEditText)
                  }
               }
            }
         })
      }
      // Called here so the company watchers are attached once, after the reference data has
      // loaded.
      bindCompanyAddressFields()
   }

   /**
    * Prefills the company address from the same saved values as the residential one. It then
    * attaches company country and province watchers that mirror the residential ones, minus
    * barangay, street and zip. The city list it loads is the same mCitiesMunicipalities the
    * residential form uses.
    */
   fun bindCompanyAddressFields() {
      if (Validators.isNotEmpty(mSavedCountry)) {
         if (mActivity.getString(R.string.local_country) == mSavedCountry && Validators.isNotEmpty(mSavedProvince) && Validators.isNotEmpty(
               mSavedCityMunicipality
            )
         ) {
            mCompanyCountryEditText.setText(mSavedCountry)
            mCompanyProvinceEditText.setText(mSavedProvince)
            mCompanyCityMunicipalityEditText.setText(mSavedCityMunicipality)
         } else if (mActivity.getString(R.string.local_country) != mSavedCountry && !Validators.isNotEmpty(mSavedProvince) && !Validators.isNotEmpty(
               mSavedCityMunicipality
            ) && !Validators.isNotEmpty(mSavedBarangay) && !Validators.isNotEmpty(mSavedZipCode)
         ) {
            mCompanyCountryEditText.setText(mSavedCountry)
            mCompanyLocalAddressFields.setVisibility(View.GONE)
            if (mShowFullAddress && Validators.isNotEmpty(mSavedStreet)) {
               mCompanyAddressTextInputLayout.setVisibility(View.VISIBLE)
               mCompanyAddressEditText.setText(mSavedStreet)
            }
         }
      }
      addUppercaseWatcher(mCompanyAddressEditText)
      addTrimUppercaseOnFocusChange(mCompanyAddressEditText)
      // A new, non-empty company province clears the company city, reloads mCitiesMunicipalities
      // and opens the city picker for the company fields.
      val companyProvinceWatcher = object : TextWatcher {
         private var previousText: String? = null
         private var currentText: String? = null

         override fun afterTextChanged(editable: Editable) {
         }

         override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
            previousText = charSequence.toString()
         }

         override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
            currentText = charSequence.toString()
            if (Validators.isNotEmpty(currentText) && previousText != currentText) {
               mCompanyCityMunicipalityEditText.getText().clear()
               mCitiesMunicipalities = mDatabaseHelper.getCityMunicipalities(currentText)
               showCityPicker(mCompanyCityMunicipalityEditText, mCompanyProvinceEditText)
            }
         }
      }
      // Same swap rules as the residential country watcher, applied to the company fields. The
      // default province is set while companyProvinceWatcher is detached.
      mCompanyCountryEditText.addTextChangedListener(object : TextWatcher {
         private var previousText: String? = null
         private var currentText: String? = null

         override fun afterTextChanged(editable: Editable) {
         }

         override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
            previousText = charSequence.toString()
         }

         override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
            currentText = charSequence.toString()
            if (Validators.isNotEmpty(currentText) && previousText != currentText) {
               if (previousText == mActivity.getString(R.string.local_country)) {
                  clearCompanyAddressFields()
                  if (mShowFullAddress) {
                     mCompanyAddressTextInputLayout.setVisibility(View.VISIBLE)
                     KeyboardUtils.showKeyboard(mActivity, mCompanyAddressEditText)
                  }
                  mCompanyLocalAddressFields.setVisibility(View.GONE)
               } else if (currentText == mActivity.getString(R.string.local_country)) {
                  clearCompanyAddressFields()
                  if (mShowFullAddress) {
                     mCompanyAddressTextInputLayout.setVisibility(View.GONE)
                  }
                  mCompanyLocalAddressFields.setVisibility(View.VISIBLE)
                  mCompanyProvinceEditText.removeTextChangedListener(companyProvinceWatcher)
                  mCompanyProvinceEditText.setText(mActivity.getString(R.string.default_province))
                  mCompanyProvinceEditText.addTextChangedListener(companyProvinceWatcher)
                  mCitiesMunicipalities =
                     mDatabaseHelper.getCityMunicipalities(mActivity.getString(R.string.default_province))
               }
            }
         }
      })
      mCompanyProvinceEditText.addTextChangedListener(companyProvinceWatcher)
   }

   /**
    * Upper-cases the text after every edit. The watcher removes itself before setText, because
    * setText would otherwise call afterTextChanged again, and it moves the caret to the end. Text
    * that is already upper case is left alone, which ends the cycle.
    */
   private fun addUppercaseWatcher(editText: EditText) {
      editText.addTextChangedListener(object : TextWatcher {
         override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
         }

         override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
         }

         override fun afterTextChanged(s: Editable?) {
            val text = s.toString()
            val uppercaseText = text.uppercase(Locale.getDefault())
            if (text != uppercaseText) {
               editText.removeTextChangedListener(this)
               editText.setText(uppercaseText)
               editText.setSelection(editText.getText().length)
               editText.addTextChangedListener(this)
            }
         }
      })
   }

   /**
    * Runs both when the field gains and when it loses focus. It drops leading and trailing
    * characters up to space, control characters included, then upper-cases the rest.
    * setOnFocusChangeListener replaces any focus listener set on the view earlier.
    */
   private fun addTrimUppercaseOnFocusChange(editText: EditText) {
      editText.setOnFocusChangeListener { _, _ ->
         val trimmedText = editText.getText().toString().trim { it <= ' ' }
         editText.setText(trimmedText.uppercase(Locale.getDefault()))
         editText.setSelection(editText.getText().length)
      }
   }

   /**
    * Empties every residential address field and both shared lists. Clearing province and city
    * does not reopen pickers, because the watchers ignore empty text. mCitiesMunicipalities and
    * mBarangays must already exist, which onCreate ensures before it calls resetFormFields.
    */
   private fun clearAddressFields() {
      mAddressEditText.getText().clear()
      mAddressProvinceEditText.getText().clear()
      mAddressCityMunicipalityEditText.getText().clear()
      mAddressBarangayEditText.getText().clear()
      mAddressNoStreetVillageEditText.getText().clear()
      mAddressZipCodeEditText.getText().clear()
      mCitiesMunicipalities.clear()
      mBarangays.clear()
   }

   fun clearSavedPreferences() {
      PreferenceUtils.clearSavedPreferences(mActivity)
   }

   /**
    * Clears every request section, the chosen reason, the service code, captured upload files and
    * saved preferences. The request-type field and mRequestType are not touched, so
    * onOptionSelected can call this right after setting a new type. Clearing the employment status
    * also fires its watcher, which clears the company fields a second time.
    */
   fun resetFormFields() {
      mChangeNameReasonEditText.getText().clear()
      mChangeNameFirstEditText.getText().clear()
      mChangeNameMiddleEditText.getText().clear()
      mChangeNameLastEditText.getText().clear()
      mChangeNameSuffixEditText.getText().clear()
      mBirthdayEditText.getText().clear()
      mEmploymentStatusEditText.getText().clear()
      mRequestWs = -1
      mChangeNameReason = -1
      clearCompanyFields()
      clearAddressFields()
      clearCapturedFiles(mActivity)
      clearSavedPreferences()
   }

   /**
    * Also empties the shared city and barangay lists. A city picker opened afterwards shows the
    * select-province message until a province is set again.
    */
   private fun clearCompanyAddressFields() {
      mCompanyAddressEditText.getText().clear()
      mCompanyProvinceEditText.getText().clear()
      mCompanyCityMunicipalityEditText.getText().clear()
      mCitiesMunicipalities.clear()
      mBarangays.clear()
   }

   private fun clearCompanyFields() {
      mCompanyNameBusinessEditText.getText().clear()
      clearCompanyAddressFields()
   }

   /**
    * Persists the current form under fixed preference keys. The request-type text and index are
    * always written first and the service code last. Only the branch for mRequestType writes its
    * own fields; with -1 no branch runs and mRequestWs keeps its value. Called on submit, on pause
    * and on confirmed exit.
    */
   private fun saveRequestState() {
      PreferenceUtils.setStringPreference(
         mActivity,
         "request_type",
         StringUtils.getTrimmedString(
            mRequestTypeEditText.getText().toString()
         )
      )
      PreferenceUtils.setStringPreference(
         mActivity,
         "current_request_type",
         mRequestType.toString()
      )
      when (mRequestType) {
         0 -> {
            mRequestWs = 6
            PreferenceUtils.setStringPreference(
               mActivity,
               "reason",
               StringUtils.getTrimmedString(
                  mChangeNameReasonEditText.getText().toString()
               )
            )
            PreferenceUtils.setStringPreference(
               mActivity,
               "reason_int",
               StringUtils.getTrimmedString(mChangeNameReason.toString())
            )
            PreferenceUtils.setStringPreference(
               mActivity,
               "first_name",
               StringUtils.getTrimmedString(
                  mChangeNameFirstEditText.getText().toString()
               )
            )
            PreferenceUtils.setStringPreference(
               mActivity,
               "middle_name",
               StringUtils.getTrimmedString(
                  mChangeNameMiddleEditText.getText().toString()
               )
            )
            PreferenceUtils.setStringPreference(
               mActivity,
               "last_name",
               StringUtils.getTrimmedString(
                  mChangeNameLastEditText.getText().toString()
               )
            )
            PreferenceUtils.setStringPreference(
               mActivity,
               "suffix",
               StringUtils.getTrimmedString(
                  mChangeNameSuffixEditText.getText().toString()
               )
            )
         }

         1 -> {
            mRequestWs = 7
            PreferenceUtils.setStringPreference(
               mActivity,
               "birthday",
               StringUtils.getTrimmedString(
                  mBirthdayEditText.getText().toString()
               )
            )
         }

         2 -> {
            mRequestWs = 8
            // Present and permanent address requests both read the residential fields through
            // buildAddress(0); only the key prefix differs.
            val presentAddress = buildAddress(0)
            PreferenceUtils.setStringPreference(
               mActivity,
               "present_address_country",
               StringUtils.getTrimmedString(presentAddress.country)
            )
            PreferenceUtils.setStringPreference(
               mActivity,
               "present_address_province",
               StringUtils.getTrimmedString(presentAddress.province)
            )
            PreferenceUtils.setStringPreference(
               mActivity,
               "present_address_city",
               StringUtils.getTrimmedString(presentAddress.cityMunicipality)
            )
            PreferenceUtils.setStringPreference(
               mActivity,
               "present_address_street",
               StringUtils.getTrimmedString(presentAddress.street)
            )
            PreferenceUtils.setStringPreference(
               mActivity,
               "present_address_zip_code",
               StringUtils.getTrimmedString(presentAddress.zip)
            )
            // The _ws_value keys hold database codes alongside the display names saved above.
            PreferenceUtils.setStringPreference(
               mActivity,
               "present_address_country_ws_value",
               StringUtils.getTrimmedString(
                  presentAddress.countryCode
               )
            )
            PreferenceUtils.setStringPreference(
               mActivity,
               "present_address_province_ws_value",
               StringUtils.getTrimmedString(
                  presentAddress.provinceCode
               )
            )
            PreferenceUtils.setStringPreference(
               mActivity,
               "present_address_city_ws_value",
               StringUtils.getTrimmedString(
                  presentAddress.cityMunicipalityCode
               )
            )
            PreferenceUtils.setStringPreference(
               mActivity,
               "present_address_street_ws_value",
               StringUtils.getTrimmedString(
                  presentAddress.streetCode
               )
            )
            PreferenceUtils.setStringPreference(
               mActivity,
               "present_address_zip_ws_value",
               StringUtils.getTrimmedString(presentAddress.zipCode)
            )
         }

         3 -> {
            mRequestWs = 9
            val permanentAddress = buildAddress(0)
            PreferenceUtils.setStringPreference(
               mActivity,
               "permanent_address_country",
               StringUtils.getTrimmedString(permanentAddress.country)
            )
            PreferenceUtils.setStringPreference(
               mActivity,
               "permanent_address_province",
               StringUtils.getTrimmedString(permanentAddress.province)
            )
            PreferenceUtils.setStringPreference(
               mActivity,
               "permanent_address_city",
               StringUtils.getTrimmedString(permanentAddress.cityMunicipality)
            )
            PreferenceUtils.setStringPreference(
               mActivity,
               "permanent_address_street",
               StringUtils.getTrimmedString(permanentAddress.street)
            )
            PreferenceUtils.setStringPreference(
               mActivity,
               "permanent_address_zip_code",
               StringUtils.getTrimmedString(permanentAddress.zip)
            )
            PreferenceUtils.setStringPreference(
               mActivity,
               "permanent_address_country_ws_value",
               StringUtils.getTrimmedString(
                  permanentAddress.countryCode
               )
            )
            PreferenceUtils.setStringPreference(
               mActivity,
               "permanent_address_province_ws_value",
               StringUtils.getTrimmedString(
                  permanentAddress.provinceCode
               )
            )
            PreferenceUtils.setStringPreference(
               mActivity,
               "permanent_address_city_ws_value",
               StringUtils.getTrimmedString(
                  permanentAddress.cityMunicipalityCode
               )
            )
            PreferenceUtils.setStringPreference(
               mActivity,
               "permanent_address_street_ws_value",
               StringUtils.getTrimmedString(
                  permanentAddress.streetCode
               )
            )
            PreferenceUtils.setStringPreference(
               mActivity,
               "permanent_address_zip_ws_value",
               StringUtils.getTrimmedString(
                  permanentAddress.zipCode
               )
            )
         }

         4 -> {
            mRequestWs = 10
            // The service value depends on a literal "employed" match after trimming and
            // lower-casing, so any other option is saved as not employed.
            val sourceOfIncome = mEmploymentStatusEditText.getText().toString().trim().lowercase(Locale.ROOT)
            val sourceOfIncomeWs: String
            sourceOfIncomeWs = if (sourceOfIncome == "employed") mActivity.getString(
               R.string.source_of_income_employed
            ) else mActivity.getString(R.string.source_of_income_not_employed)
            PreferenceUtils.setStringPreference(
               mActivity,
               "source_of_income",
               StringUtils.getTrimmedString(
                  mEmploymentStatusEditText.getText().toString()
               )
            )
            PreferenceUtils.setStringPreference(
               mActivity,
               "source_of_income_ws",
               StringUtils.getTrimmedString(sourceOfIncomeWs)
            )
            PreferenceUtils.setStringPreference(
               mActivity,
               "name_of_company",
               StringUtils.getTrimmedString(
                  mCompanyNameBusinessEditText.getText().toString()
               )
            )
            // Reads the company country, province and city. Only those three and their codes are
            // saved for an employer request.
            val companyAddress = buildAddress(1)
            PreferenceUtils.setStringPreference(
               mActivity,
               "company_country",
               StringUtils.getTrimmedString(companyAddress.country)
            )
            PreferenceUtils.setStringPreference(
               mActivity,
               "company_province",
               StringUtils.getTrimmedString(companyAddress.province)
            )
            PreferenceUtils.setStringPreference(
               mActivity,
               "company_city",
               StringUtils.getTrimmedString(
                  companyAddress.cityMunicipality
               )
            )
            PreferenceUtils.setStringPreference(
               mActivity,
               "company_country_ws_value",
               StringUtils.getTrimmedString(
                  companyAddress.countryCode
               )
            )
            PreferenceUtils.setStringPreference(
               mActivity,
               "company_province_ws_value",
               StringUtils.getTrimmedString(
                  companyAddress.provinceCode
               )
            )
            PreferenceUtils.setStringPreference(
               mActivity,
               "company_city_ws_value",
               StringUtils.getTrimmedString(
                  companyAddress.cityMunicipalityCode
               )
            )
         }
      }
      // Written after the switch so that it reflects the code just set for this request type.
      PreferenceUtils.setStringPreference(
         mActivity,
         "current_request_ws",
         mRequestWs.toString()
      )
   }

   /**
    * Shows a single-choice list in a dialog built from the bank-picker layout with its search box
    * hidden. The adapter shows resourceArray unchanged, so the clicked position indexes the same
    * list in onOptionSelected, which also dismisses the dialog.
    */
   fun showOptionPicker(
      optionSelectorEditText: EditText,
      dialogTitle: String,
      resourceArray: List<String>
   ) {
      KeyboardUtils.hideKeyboard(mActivity)
      optionSelectorEditText.requestFocus()
      val builder = AlertDialog.Builder(mActivity)
      val pickerBinding = BankPickerBinding.inflate(
         layoutInflater
      )
      pickerBinding.searchLayout.setVisibility(View.GONE)
      val view = pickerBinding.root
      builder.setView(view)
      val alertDialog = builder.create()
      DialogUtils.showDialog(alertDialog)
      val listView = pickerBinding.billerInstitutionsListview
      pickerBinding.dialogTitleTextview.setText(dialogTitle)
      val arrayAdapter = ArrayAdapter(
         mActivity,
         R.layout.option_list_item,
         resourceArray
      )
      listView.setAdapter(arrayAdapter)
      listView.setOnItemClickListener { adapterView, view2, position, l ->
         onOptionSelected(optionSelectorEditText, resourceArray, alertDialog, adapterView, view2, position, l)
      }
   }

   /**
    * Hides any earlier city dialog and builds a new one over mCitiesMunicipalities, with
    * cityEditText as its target. If the province field is empty or the list has no entries, it
    * shows the select-province message instead.
    */
   private fun showCityPicker(
      cityEditText: EditText,
      provinceEditText: EditText
   ) {
      KeyboardUtils.hideKeyboard(mActivity)
      cityEditText.requestFocus()
      if (mCityMunicipalityDialog != null) {
         mCityMunicipalityDialog!!.hide()
      }
      if (Validators.isNotEmpty(
            provinceEditText.getText().toString()
         ) && mCitiesMunicipalities.isNotEmpty()
      ) {
         val cityPickerTitle =
            "$mSelectPrefix " + mActivity.getString(R.string.city_municipality)
         mCityMunicipalityDialog = AddressPickerDialog(mActivity, cityPickerTitle, mCitiesMunicipalities, cityEditText)
         mCityMunicipalityDialog!!.show()
      } else {
         DialogUtils.showMessage(
            mActivity,
            mActivity.getString(R.string.error_select_province_first)
         )
      }
   }

   /**
    * Handles a choice from showOptionPicker. For the request-type field, it shows the matching
    * section and resets the form when the type differs from the last one. It then checks the
    * server flag for that type: "N" shows the server's message, hides every section and clears the
    * field.
    */
   private fun onOptionSelected(
      optionSelectorEditText: EditText,
      resourceArray: List<String>,
      alertDialog: AlertDialog,
      parent: AdapterView<*>?,
      view: View?,
      position: Int,
      id: Long
   ) {
      optionSelectorEditText.setText(resourceArray[position])
      if (optionSelectorEditText == mRequestTypeEditText) {
         showLayoutForRequestType(position)
         mRequestType = position
         if (mLastRequestType != resourceArray[position]) {
            resetFormFields()
            mLastRequestType = resourceArray[position]
         }
         // Stays empty unless the selected type's flag is "N".
         var error: String? = ""
         when (position) {
            0 -> if (mVerifyUpdateInfoResponse.changeNameFlag == "N") {
               error = mVerifyUpdateInfoResponse.changeNameErrMsg
            }

            1 -> if (mVerifyUpdateInfoResponse.bdayCorrectionFlag == "N") {
               error = mVerifyUpdateInfoResponse.bdayCorrectionErrMsg
            }

            2 -> if (mVerifyUpdateInfoResponse.changePresAddressFlag == "N") {
               error = mVerifyUpdateInfoResponse.changePresAddressErrMsg
            }

            3 -> if (mVerifyUpdateInfoResponse.changePermAddressFlag == "N") {
               error = mVerifyUpdateInfoResponse.changePermAddressErrMsg
            }

            4 -> if (mVerifyUpdateInfoResponse.changeEmployerDetailsFlag == "N") {
               error = mVerifyUpdateInfoResponse.changeEmployerDetailsErrMsg
            }
         }
         if (!StringUtils.isEmpty(error)) {
            DialogUtils.showMessage(mActivity, error)
            showLayoutForRequestType(-1)
            mRequestTypeEditText.getText().clear()
         }
      } else if (optionSelectorEditText == mChangeNameReasonEditText) {
         // Stored 1-based, so the first reason in the list becomes 1.
         mChangeNameReason = position + 1
      } else if (optionSelectorEditText == mEmploymentStatusEditText) {
         // Position 0 of source_of_income_options is the employed option, the same one
         // validateRequestForm uses to require the company fields.
         mCompanyDetailsLayout.setVisibility(if (position == 0) View.VISIBLE else View.GONE)
      } else if (optionSelectorEditText == mChangeNameSuffixEditText) {
         // Choosing position 0 of the suffix list leaves the field empty; the clear has to come
         // after the setText above.
         if (position == 0) {
            mChangeNameSuffixEditText.getText().clear()
         }
      }
      alertDialog.dismiss()
   }

   /**
    * Shows only the section for layoutIndex, with 2 and 3 sharing the address section. For -1 or
    * any other index the hint layout is chosen. It is not in mSetOfLayouts, so every listed
    * section is hidden and the hint's own visibility is not changed here.
    */
   fun showLayoutForRequestType(layoutIndex: Int) {
      val visibleLayout: LinearLayout
      visibleLayout = when (layoutIndex) {
         0 -> mChangeNameLayout
         1 -> mBirthdayLayout
         2, 3 -> mAddressLayout
         4 -> mEmployerLayout
         else -> binding.requestTypeHintLayout
      }
      for (layout in mSetOfLayouts) {
         if (layout == visibleLayout) {
            layout.visibility = View.VISIBLE
         } else {
            layout.visibility = View.GONE
         }
      }
   }

   /**
    * This and the click handlers below open the matching picker with a fixed English title.
    */
   private fun onRequestTypeClick(view: View?) {
      val items =
         mActivity.getResources().getStringArray(R.array.request_types)
      showOptionPicker(
         mRequestTypeEditText, "Select Request Type",
         items.toList()
      )
   }

   private fun onChangeNameReasonClick(view: View?) {
      val items =
         mActivity.getResources().getStringArray(R.array.change_name_reasons)
      showOptionPicker(
         mChangeNameReasonEditText, "Select Reason",
         items.toList()
      )
   }

   private fun onNameSuffixClick(view: View?) {
      val items =
         mActivity.getResources().getStringArray(R.array.name_suffixes)
      showOptionPicker(
         mChangeNameSuffixEditText,
         "Select Suffix",
         items.toList()
      )
   }

   private fun onBirthdayClick(view: View?) {
      showBirthdayPicker()
   }

   private fun onCountryClick(view: View?) {
      showCountryPicker(
         mCountryEditText
      )
   }

   private fun onProvinceClick(view: View?) {
      showProvincePicker(
         mAddressProvinceEditText
      )
   }

   private fun onCityClick(view: View?) {
      showCityPicker(
         mAddressCityMunicipalityEditText,
         mAddressProvinceEditText
      )
   }

   private fun onBarangayClick(view: View?) {
      showBarangayPicker()
   }

   private fun onEmploymentStatusClick(view: View?) {
      val items =
         mActivity.getResources().getStringArray(R.array.source_of_income_options)
      showOptionPicker(
         mEmploymentStatusEditText,
         "Select Source of Income",
         items.toList()
      )
   }

   private fun onCompanyCountryClick(view: View?) {
      showCountryPicker(
         mCompanyCountryEditText
      )
   }

   private fun onCompanyProvinceClick(view: View?) {
      showProvincePicker(
         mCompanyProvinceEditText
      )
   }

   private fun onCompanyCityClick(view: View?) {
      showCityPicker(
         mCompanyCityMunicipalityEditText,
         mCompanyProvinceEditText
      )
   }

   /**
    * Runs only when validateRequestForm passes. It saves the form, then picks the next screen:
    * document upload for name, birthday and employer requests, and selfie capture for address
    * requests. Each launch goes through mActivityResultLauncher.
    */
   private fun onSubmitClick(view: View?) {
      if (validateRequestForm(
            mRequestType
         )
      ) {
         saveRequestState()
         var documentType = "Birth Certificate"
         when (mRequestType) {
            // The document type follows the reason's position in change_name_reasons, compared
            // case-insensitively: first gives "Marriage Contract", second "Change of Name
            // Document", third keeps "Birth Certificate", and any other text gives "Document".
            0 -> {
               val items =
                  mActivity.getResources().getStringArray(R.array.change_name_reasons)
               val reason =
                  StringUtils.getTrimmedString(
                     mChangeNameReasonEditText.getText().toString()
                  ).lowercase()
               if (reason == items[0].toString().lowercase()) {
                  documentType = "Marriage Contract"
               } else if (reason == items[1].toString().lowercase()) {
                  documentType = "Change of Name Document"
               } else if (reason != items[2].toString().lowercase()) {
                  documentType = "Document"
               }
               launchDocumentUpload(documentType)
            }

            1 -> launchDocumentUpload(documentType)
            4 -> launchDocumentUpload("Company ID")
            else -> launchSelfieCapture()
         }
      }
   }

   /**
    * The month is zero-based as in Calendar, so year 1990, month 0, date 5 shows "1990-01-05". The
    * updated calendar also sets the starting date of the next picker.
    */
   private fun onBirthdateSet(
      view: DatePicker,
      year: Int,
      month: Int,
      date: Int
   ) {
      mBirthdayCalendar[Calendar.YEAR] = year
      mBirthdayCalendar[Calendar.MONTH] = month
      mBirthdayCalendar[Calendar.DATE] = date
      mBirthdayEditText.setText(
         DateUtils.formatDate(
            mBirthdayCalendar.time,
            "yyyy-MM-dd"
         )
      )
   }

   /**
    * Positive answer of the no-middle-name dialog. It puts "." in the middle name, which passes
    * the empty check, and resubmits at once. callOnClick runs the submit listener synchronously,
    * so the error is cleared only after that submit has finished.
    */
   private fun onMiddleNameMissing(
      dialog: DialogInterface?,
      which: Int
   ) {
      mChangeNameMiddleEditText.setText(".")
      binding.submitButton.callOnClick()
      mChangeNameMiddleEditText.error = null
   }

   /**
    * Requires, in order, province text with a loaded city list, then city text, then a non-empty
    * barangay list. A missing province or city list gives the province message; a missing city or
    * an empty barangay list gives the city message.
    */
   private fun showBarangayPicker() {
      KeyboardUtils.hideKeyboard(mActivity)
      mAddressBarangayEditText.requestFocus()
      if (mBarangayDialog != null) {
         mBarangayDialog!!.hide()
      }
      if (Validators.isNotEmpty(
            mAddressProvinceEditText.getText().toString()
         ) && mCitiesMunicipalities.isNotEmpty()
      ) {
         if (Validators.isNotEmpty(
               mAddressCityMunicipalityEditText.getText().toString()
            )
         ) {
            if (mBarangays.isNotEmpty()) {
               val barangayPickerTitle =
                  "$mSelectPrefix " + mActivity.getString(R.string.barangay)
               mBarangayDialog =
                  AddressPickerDialog(mActivity, barangayPickerTitle, mBarangays, mAddressBarangayEditText)
               mBarangayDialog!!.show()
               return
            }
         }
         DialogUtils.showMessage(
            mActivity,
            mActivity.getString(
               R.string.error_select_city_first
            )
         )
      } else {
         DialogUtils.showMessage(
            mActivity,
            mActivity.getString(R.string.error_select_province_first)
         )
      }
   }

   /**
    * Builds a fresh date picker each time. It starts at the last chosen date, or today, with the
    * calendar view off, a fixed title, a transparent window background and mMaxBirthdayDate as the
    * latest date.
    */
   private fun showBirthdayPicker() {
      KeyboardUtils.hideKeyboard(mActivity)
      if (mBirthdayDatePickerDialog != null) {
         mBirthdayDatePickerDialog!!.hide()
      }
      mBirthdayDatePickerDialog = PermanentTitleDatePickerDialog(
         mActivity,
         R.style.DatePickerDialogTheme,
         mOnBirthdayDateSetListener,
         mBirthdayCalendar[Calendar.YEAR],
         mBirthdayCalendar[Calendar.MONTH],
         mBirthdayCalendar[Calendar.DATE]
      )
      mBirthdayDatePickerDialog!!.datePicker.setCalendarViewShown(false)
      (mBirthdayDatePickerDialog as PermanentTitleDatePickerDialog).setPermanentTitle(
         mActivity.getString(R.string.birthday_picker_title)
      )
      if ((mBirthdayDatePickerDialog as PermanentTitleDatePickerDialog).window != null) {
         (mBirthdayDatePickerDialog as PermanentTitleDatePickerDialog).window!!.setBackgroundDrawable(
            ColorDrawable(Color.TRANSPARENT)
         )
      }
      mBirthdayDatePickerDialog!!.datePicker.setMaxDate(mMaxBirthdayDate)
      mBirthdayDatePickerDialog!!.show()
   }

   /**
    * Hides any earlier country dialog and shows a new one over mCountries for the given field. The
    * field's country watcher then reacts to the choice.
    */
   fun showCountryPicker(countryEditText: EditText) {
      KeyboardUtils.hideKeyboard(mActivity)
      countryEditText.requestFocus()
      if (mCountryDialog != null) {
         mCountryDialog!!.hide()
      }
      val countryPickerTitle =
         "$mSelectPrefix " + mActivity.getString(R.string.country)
      mCountryDialog = AddressPickerDialog(
         mActivity,
         countryPickerTitle,
         mCountries,
         countryEditText
      )
      mCountryDialog!!.show()
   }

   /**
    * Same as the country picker, over mProvinces, whose first entry is the default province added
    * by LoadReferenceDataTask.
    */
   fun showProvincePicker(provinceEditText: EditText) {
      KeyboardUtils.hideKeyboard(mActivity)
      provinceEditText.requestFocus()
      if (mProvinceDialog != null) {
         mProvinceDialog!!.hide()
      }
      val provincePickerTitle =
         "$mSelectPrefix " + mActivity.getString(R.string.province)
      mProvinceDialog = AddressPickerDialog(
         mActivity,
         provincePickerTitle,
         mProvinces,
         provinceEditText
      )
      mProvinceDialog!!.show()
   }

   /**
    * Builds the address for addressType 0 (residential) or any other value (company). For the
    * local country it looks up region, province and city codes in the database. Other countries
    * carry only the free-text street, and only in full-address mode. mergedAddress is the street,
    * plus ", " and the barangay when both exist: "12 MAIN ST" and "SAN ISIDRO" give "12 MAIN ST,
    * SAN ISIDRO".
    */
   fun buildAddress(addressType: Int): AddressPlusWS {
      val country =
         if (addressType == 0) mCountryEditText.getText().toString() else mCompanyCountryEditText.getText().toString()
      val countryCode = mDatabaseHelper.getNationalityCode(country)
      var region: String? = ""
      var regionCode: String? = ""
      var provinceCode: String? = ""
      var provinceName: String? = ""
      var cityMunicipalityCode: String? = ""
      var cityMunicipalityName: String? = ""
      var barangayName: String? = ""
      var streetVillageName =
         ""
      var zipCode = ""
      var mergedAddress = ""
      if (mActivity.getString(
            R.string.local_country
         ) == country
      ) {
         region =
            mDatabaseHelper.getRegionByProvince(mAddressProvinceEditText.getText().toString())
         regionCode = mDatabaseHelper.getRegionCode(region)
         provinceName =
            if (addressType == 0) mAddressProvinceEditText.getText().toString() else mCompanyProvinceEditText.getText().toString()
         provinceCode = mDatabaseHelper.getProvinceCode(provinceName)
         cityMunicipalityName =
            if (addressType == 0) mAddressCityMunicipalityEditText.getText().toString() else mCompanyCityMunicipalityEditText.getText().toString()
         cityMunicipalityCode =
            mDatabaseHelper.getCityMunicipalityCode(provinceName, cityMunicipalityName)
         // In this branch barangay, street and zip are always read from the residential fields.
         if (mShowFullAddress) {
            barangayName = mAddressBarangayEditText.getText().toString()
            mDatabaseHelper.getBarangayCode(provinceName, cityMunicipalityName, barangayName)
            streetVillageName = mAddressNoStreetVillageEditText.getText().toString()
            zipCode = mAddressZipCodeEditText.getText().toString()
         }
      } else if (mShowFullAddress) {
         streetVillageName =
            if (addressType == 0) mAddressEditText.getText()
               .toString() else mCompanyAddressEditText.getText().toString()
      }
      if (Validators.isNotEmpty(
            streetVillageName
         )
      ) {
         mergedAddress =
            "" + streetVillageName
         if (Validators.isNotEmpty(barangayName)) {
            mergedAddress =
               "$mergedAddress, $barangayName"
         }
      }
      return AddressPlusWS(
         country,
         countryCode,
         region,
         regionCode,
         provinceName,
         provinceCode,
         cityMunicipalityName,
         cityMunicipalityCode,
         streetVillageName,
         mergedAddress,
         zipCode,
         zipCode
      )
   }

   /**
    * Returns true only when a request type is chosen, every required field is filled (the suffix
    * is optional) and, for name or birthday requests, at least one field differs from its stored
    * value. Each failure shows a single message dialog.
    */
   fun validateRequestForm(requestType: Int): Boolean {
      if (requestType == -1) {
         DialogUtils.showMessage(
            mActivity,
            "Please fill out the Request Type field"
         )
         return false
      }
      // Request type 4 starts from the income-only map. It switches to the employed map, the last
      // entry of mSetOfAllSets, when the first income option is chosen.
      var requestTypeFieldMap: Map<EditText, String> = mSetOfAllSets[requestType]
      if (requestType == 4) {
         val employedOption =
            mActivity.getResources().getStringArray(R.array.source_of_income_options)[0]
         if (StringUtils.getTrimmedString(
               mEmploymentStatusEditText.getText().toString()
            ).lowercase() ==
            employedOption.lowercase()
         ) {
            requestTypeFieldMap =
               mSetOfAllSets[mSetOfAllSets.lastIndex]
         }
      }
      mChangeNameMiddleEditText.setSelection(mChangeNameMiddleEditText.getText().length)
      // An empty middle name stops validation with a dialog offering to submit without one (see
      // onMiddleNameMissing). Declining leaves the inline error in place.
      if (requestType == 0) {
         if (!Validators.isNotEmpty(
               mChangeNameMiddleEditText.getText().toString()
            )
         ) {
            mChangeNameMiddleEditText.error = mActivity.getString(R.string.error_middle_name_required)
            mChangeNameMiddleEditText.requestFocus()
            AlertDialog.Builder(mActivity)
               .setMessage(R.string.no_middle_name_message)
               .setPositiveButton(
                  R.string.no_middle_name_positive
               ) { dialog, which -> onMiddleNameMissing(dialog, which) }
               .setNegativeButton(R.string.no_middle_name_negative, null)
               .create()
               .show()
            return false
         }
      }
      var hasChanged = false
      var hasEmptyField = false
      var errorMessage: String? = ""
      // The dialog names the first empty field met in the map's iteration order, while every empty
      // field still gets its own inline error. Empty fields skip the change check.
      for ((editText, fieldName) in requestTypeFieldMap) {
         val trimmedText =
            StringUtils.getTrimmedString(editText.text.toString())
         // The suffix is optional, so an empty suffix still goes through the change check.
         if (trimmedText.length == 0 && editText != mChangeNameSuffixEditText) {
            if (!hasEmptyField) {
               errorMessage = "Please fill out the $fieldName field"
               hasEmptyField = true
            }
            editText.error = "Please fill out the $fieldName field"
            continue
         }
         // Name and birthday fields are compared with their stored values, and one differing field
         // is enough. Example: a stored suffix "JR" with an empty suffix field counts as a change.
         if (requestType == 0 || requestType == 1) {
            val currentMap =
               if (requestType == 0) mNameMap else if (requestType == 1) mBirthdayMap else mNameMap
            if (isFieldChanged(editText, currentMap)) {
               hasChanged = true
            }
         } else {
            // Addresses and employer details have no stored current value to compare with.
            hasChanged = true
         }
      }
      if (!hasChanged && !hasEmptyField) {
         errorMessage = when (requestType) {
            0 -> "New Name must be different from current Name."
            1 -> "New Birthday must be different from current Birthday"
            else -> "Details must be different from current User details"
         }
      }
      if (!StringUtils.isEmpty(errorMessage)) {
         DialogUtils.showMessage(mActivity, errorMessage)
         return false
      }
      return true
   }

   /**
    * Fetches the per-type eligibility flags, unless isDevOptEnabledManually returns true or no
    * bearer client is returned. A non-cancelable progress dialog covers the screen until the call
    * ends. Only a successful response with a body replaces mVerifyUpdateInfoResponse, so a failure
    * keeps the earlier flags.
    */
   fun fetchVerifyInfo() {
      if (!isDevOptEnabledManually()) {
         val bearerClient =
            ApiClient.createBearerClient(mActivity)
         if (bearerClient != null) {
            val progressDialog =
               ProgressDialog(
                  mActivity,
                  R.style.ProgressDialogTheme
               )
            progressDialog.setCancelable(false)
            progressDialog.setMessage(mActivity.getString(R.string.loading_message))
            progressDialog.show()
            bearerClient.create(MaintenanceApi::class.java).verifyUpdateInfoRequest()
               .enqueue(object : Callback<VerifyUpdateInfoResponse> {
                  override fun onResponse(
                     call: Call<VerifyUpdateInfoResponse>,
                     response: Response<VerifyUpdateInfoResponse>
                  ) {
                     progressDialog.dismiss()
                     val body = response.body()
                     if (response.isSuccessful && body != null) {
                        mVerifyUpdateInfoResponse = body
                     }
                  }

                  override fun onFailure(
                     call: Call<VerifyUpdateInfoResponse>,
                     t: Throwable
                  ) {
                     progressDialog.dismiss()
                  }
               })
         }
      }
   }

   /**
    * Every menu item, home-up included, opens the exit confirmation.
    */
   override fun onOptionsItemSelected(item: MenuItem): Boolean {
      onBackPressed()
      return true
   }

   /**
    * The order of steps matters. mActivity is set before setupViews inflates with it, and views
    * exist before the maps keyed by them. The lists are created before resetFormFields clears
    * them, and the calendar and max date are set before any birthday picker can open. Reference
    * data loads last, and its completion binds the address fields.
    */
   override fun onCreate(savedInstanceState: Bundle?) {
      enableEdgeToEdge()
      super.onCreate(savedInstanceState)
      mActivity = this
      setupViews()
      mNameMap = mapOf(
         mChangeNameFirstEditText to "pref_user_first_name",
         mChangeNameMiddleEditText to "pref_user_middle_name",
         mChangeNameLastEditText to "pref_user_last_name",
         mChangeNameSuffixEditText to "pref_user_suffix"
      )
      mBirthdayMap = mapOf(
         mBirthdayEditText to "account_birthday"
      )
      mSetOfLayouts = listOf(
         mChangeNameLayout,
         mBirthdayLayout,
         mAddressLayout,
         mEmployerLayout,
         mCompanyDetailsLayout
      )
      mSetForChangeName = HashMap()
      mSetForBirthday = HashMap()
      mSetForAddress = HashMap()
      mSetForEmployment = HashMap()
      mSetForEmployed = HashMap()
      mSetForChangeName.put(mChangeNameReasonEditText, "Reason")
      mSetForChangeName.put(mChangeNameFirstEditText, "First Name")
      mSetForChangeName.put(mChangeNameMiddleEditText, "Middle Name")
      mSetForChangeName.put(mChangeNameLastEditText, "Last Name")
      mSetForChangeName.put(mChangeNameSuffixEditText, "Suffix")
      mSetForBirthday.put(mBirthdayEditText, "Birthday")
      mSetForAddress.put(mCountryEditText, "Country")
      mSetForAddress.put(mAddressProvinceEditText, "Province")
      mSetForAddress.put(mAddressCityMunicipalityEditText, "City/Municipality")
      mSetForAddress.put(mAddressBarangayEditText, "Barangay")
      mSetForAddress.put(mAddressNoStreetVillageEditText, "No/Street/Village")
      mSetForEmployment.put(mEmploymentStatusEditText, "Source of Income")
      mSetForEmployed.put(mEmploymentStatusEditText, "Source of Income")
      mSetForEmployed.put(mCompanyNameBusinessEditText, "Name of Company/Business")
      mSetForEmployed.put(mCompanyCountryEditText, "Country")
      mSetForEmployed.put(mCompanyProvinceEditText, "Province")
      mSetForEmployed.put(mCompanyCityMunicipalityEditText, "City/Municipality")
      // The position in this list is the request-type index; the sixth entry is reached only
      // through the employed check in validateRequestForm.
      mSetOfAllSets = listOf(
         mSetForChangeName,
         mSetForBirthday,
         mSetForAddress,
         mSetForAddress,
         mSetForEmployment,
         mSetForEmployed
      )
      mCountries = ArrayList()
      mProvinces = ArrayList()
      mCitiesMunicipalities = ArrayList()
      mBarangays = ArrayList()
      mBirthdayCalendar = Calendar.getInstance()
      // The current time at start-up becomes the latest birthday that can be selected.
      mMaxBirthdayDate = mBirthdayCalendar.timeInMillis
      mOnBirthdayDateSetListener = DatePickerDialog.OnDateSetListener { view, year, month, date ->
         onBirthdateSet(
            view,
            year,
            month,
            date
         )
      }
      // Starts every visit with an empty form, deleted capture files and cleared saved
      // preferences.
      resetFormFields()
      fetchVerifyInfo()
      LoadReferenceDataTask().execute()
   }

   /**
    * Saves the draft whenever the screen leaves the foreground.
    */
   override fun onPause() {
      super.onPause()
      saveRequestState()
   }

   override fun onResume() {
      super.onResume()
      AnalyticsTracker.setCurrentScreen(mFirebaseAnalytics, this, "Update Personal Details")
   }

   /**
    * Asks before leaving; only confirming saves the draft and finishes the activity.
    */
   override fun onBackPressed() {
      val message = mActivity.getString(R.string.exit_dialog_title)
      DialogUtils.showConfirmationDialog(
         mActivity,
         message,
         mActivity.getString(R.string.exit_dialog_message),
         false,
         "Yes",
         "No",
         object : DialogUtils.ConfirmListener {
            override fun onCancel() {
            }

            override fun onConfirm() {
               saveRequestState()
               finish()
            }
         })
   }

   /**
    * Returns true when resultEditText is a key of fieldMap and its trimmed text differs, ignoring
    * case, from the preference stored under that key (empty if missing). "ana" against a stored
    * "ANA " counts as unchanged, and a field that is not in the map is never reported as changed.
    */
   fun isFieldChanged(
      resultEditText: EditText,
      fieldMap: Map<EditText, String>
   ): Boolean {
      val currentValue =
         resultEditText.text.toString().trim()
      for ((editText, fieldName) in fieldMap) {
         if (resultEditText == editText) {
            val savedValue = PreferenceUtils.getStringPreference(this, fieldName, "")
            if (!savedValue.trim().equals(
                  currentValue,
                  ignoreCase = true
               )
            ) {
               return true
            }
         }
      }
      return false
   }

   /**
    * Opens selfie capture with request code 1038 through the shared result launcher.
    */
   fun launchSelfieCapture() {
      val intent =
         Intent(mActivity, SelfieCaptureActivity::class.java)
      intent.putExtra("request_code_key", 1038)
      mActivityResultLauncher.launch(intent)
   }

   /**
    * Registered as a property while the activity is constructed, because the activity result API
    * requires registration before the activity starts.
    */
   private val mActivityResultLauncher =
      registerForActivityResult(
         ActivityResultContracts.StartActivityForResult()
      ) { activityResult ->
         if (activityResult.resultCode == 5030) {
            activityResult.data!!
         }
      }

   /**
    * Passes request code 1037, the current request type and the document-type label to the upload
    * screen.
    */
   fun launchDocumentUpload(documentType: String) {
      val intent =
         Intent(
            mActivity,
            DocumentOrCameraUploadActivity::class.java
         )
      intent.putExtra("request_code_key", 1037)
      intent.putExtra("request_type_flag_key", mRequestType)
      intent.putExtra("document_type_flag_key", documentType)
      mActivityResultLauncher.launch(intent)
   }

   /**
    * Loads location reference data off the main thread behind a non-cancelable progress dialog.
    * doInBackground assigns mDatabaseHelper, mCountries and mProvinces. onPostExecute then runs on
    * the main thread and calls bindAddressFields, which relies on them.
    */
   inner class LoadReferenceDataTask : AsyncTask<Void, Void, String>() {
      private val progressDialog = ProgressDialog(mActivity, R.style.ProgressDialogTheme)

      @Deprecated("Deprecated in Java")
      override fun onPreExecute() {
         progressDialog.setCancelable(false)
         progressDialog.setMessage(mActivity.getString(R.string.loading_message))
         progressDialog.show()
      }

      @Deprecated("Deprecated in Java")
      override fun doInBackground(vararg params: Void): String? {
         mDatabaseHelper = LocationDatabaseHelper(mActivity)
         mDatabaseHelper.prepareDatabase()
         mCountries = mDatabaseHelper.getNationalities()
         // The insert happens only when the returned list is mutable; the default province then
         // heads the province picker.
         mProvinces = mDatabaseHelper.getProvinces()
         (mProvinces as? MutableList<String>)?.add(
            0,
            mActivity.getString(R.string.default_province)
         )
         return null
      }

      @Deprecated("Deprecated in Java")
      override fun onPostExecute(result: String?) {
         progressDialog.dismiss()
         bindAddressFields()
      }
   }

   companion object Launcher {
      @JvmField
      val REQUIRED_PERMISSIONS: Array<String> = mutableListOf("android.permission.CAMERA").apply {
         if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            add("android.permission.WRITE_EXTERNAL_STORAGE")
            add("android.permission.READ_EXTERNAL_STORAGE")
            add("android.permission.RECORD_AUDIO")
         }
      }.toTypedArray()

      @JvmStatic
      fun clearCapturedFiles(activity: Activity) {
         DrawableUtils.clearCapturedFiles(activity, "selfiephoto.jpg")
         DrawableUtils.clearCapturedFile(activity, "main_photo_file")
         DrawableUtils.clearCapturedFile(activity, "sub_photo_file")
         DrawableUtils.clearCapturedPdf("main_pdf_file")
         DrawableUtils.clearCapturedPdf("sub_pdf_file")
      }

      @JvmStatic
      fun launchActivity(context: Activity) {
         val intent = Intent(context, UpdatePersonalDetailsActivity::class.java)
         // Single-top reuses an instance already at the top of the task instead of stacking
         // another copy.
         intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
         context.startActivity(intent)
      }
   }
}
