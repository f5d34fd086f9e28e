/*
 * Collects a sign-up applicant's names, suffix and birthday, sends the user to SwiftPassActivity
 * to get a verification session, and then submits that session to PhilSysService. The request
 * carries either the typed fields or a saved PCN. The next button validates the form and then,
 * based on a saved verified flag and the shared DrawerHelper.selectedItemIndex, either moves to
 * SignUpStep1Activity, shows a failure dialog or launches SwiftPass. resultLauncher receives the
 * session and document IDs and uses the same index to choose the manual or QR request. A
 * successful reply stores the verified identity in preferences and moves on. An expired token
 * triggers reauthentication through SuccessListener, which reruns the same request; other failures
 * go to showVerificationError, whose dialogs also branch on the index.
 */
package com.dorvoria.mobilewallet.activities.signup

import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts

import android.app.Activity
import android.app.DatePickerDialog
import android.app.Dialog
import android.app.ProgressDialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.view.View
import android.view.Window
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import network.api.PhilSysService
import com.dorvoria.mobilewallet.R
import com.dorvoria.mobilewallet.activities.BaseActivity
import com.dorvoria.mobilewallet.activities.paymerchant.SwiftPassActivity
import com.dorvoria.mobilewallet.customui.PermanentTitleDatePickerDialog
import com.dorvoria.mobilewallet.network.models.PhilSysVerifyData
import com.dorvoria.mobilewallet.network.models.PhilSysVerifyQRRequest
import com.dorvoria.mobilewallet.network.models.PhilSysVerifyRequest
import com.dorvoria.mobilewallet.network.models.PhilSysVerifyResponse
import com.dorvoria.mobilewallet.network.models.VerifyRequestDTO
import com.dorvoria.mobilewallet.network.models.VerifyRequestDTOQR
import com.dorvoria.mobilewallet.tools.AnalyticsTracker
import com.dorvoria.mobilewallet.tools.ApiClient
import com.dorvoria.mobilewallet.tools.AuthTokenManager
import com.dorvoria.mobilewallet.tools.DateUtils
import com.dorvoria.mobilewallet.tools.DebugLog
import com.dorvoria.mobilewallet.tools.DialogUtils
import com.dorvoria.mobilewallet.tools.DrawableUtils
import com.dorvoria.mobilewallet.tools.KeyboardUtils
import com.dorvoria.mobilewallet.tools.PreferenceUtils
import com.dorvoria.mobilewallet.tools.StringUtils
import com.dorvoria.mobilewallet.tools.Validators
import com.dorvoria.mobilewallet.tools.WindowInsetsHelper
import app.ui.AppConfig
import app.ui.DrawerHelper
import app.binding.DialogPasswordPromptBinding
import app.binding.EverifyFieldsBinding
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.Objects

/**
 * Relies on members it does not declare (isDevOptEnabledManually, showUnsuccessfulResponse,
 * mFirebaseAnalytics). Its flow state is split between its own fields, preferences and the static
 * DrawerHelper.selectedItemIndex.
 */
class EverifyFieldsActivity : BaseActivity() {

    /**
     * Set in bindViews, and every view field below is read from it. bindViews must therefore run
     * before any of those lateinit fields is touched, or an UninitializedPropertyAccessException
     * follows.
     */
    private lateinit var binding: EverifyFieldsBinding
    /**
     * Holds this activity. It is used as the Context for dialogs, preferences and intents,
     * including inside anonymous callbacks where `this` would mean the callback object.
     */
    private lateinit var activity: Activity

    // UI Elements
    private lateinit var toolbar: Toolbar
    /**
     * View references cached from the binding in bindViews. The three layout views are switched
     * when verification succeeds.
     */
    private lateinit var subtitleTextView: TextView
    private lateinit var philsysVerifiedLayout: LinearLayout
    private lateinit var philsysFieldsLayout: LinearLayout
    /**
     * The four required inputs checked by validateFields and read by verifyWithManualEntry. The
     * suffix field is optional.
     */
    private lateinit var firstNameEditText: EditText
    private lateinit var middleNameEditText: EditText
    private lateinit var lastNameEditText: EditText
    private lateinit var suffixEditText: EditText
    private lateinit var birthdayEditText: EditText

    // Dialogs and Pickers
    private var suffixDialog: AlertDialog? = null
    /**
     * Kept so each new birthday picker can hide the previous one before the reference is replaced.
     */
    private var datePickerDialog: DatePickerDialog? = null
    /**
     * Created in onCreate and handed to every birthday picker. It writes the chosen date into
     * calendar and into the birthday field.
     */
    private lateinit var dateSetListener: DatePickerDialog.OnDateSetListener
    /**
     * Starts 20 years before today, then holds the last picked date, so a reopened picker opens on
     * the user's previous choice.
     */
    private var calendar: Calendar? = null
    /**
     * Shared by both verification requests. Each request shows it, and each response or failure
     * callback dismisses it.
     */
    private var progressDialog: ProgressDialog? = null

    // State variables
    private var sessionId: String = ""
    /**
     * Document ID returned by SwiftPass, or empty when that extra is missing.
     * fillFormFromVerifyData saves it after a successful verification; sessionId above is what the
     * requests actually send.
     */
    private var documentId: String = ""
    /**
     * How many more expired-token responses may trigger reauthentication and a retry. Each such
     * retry decrements it and a successful HTTP response assigns it again, so starting from 2 at
     * most two retries run back to back.
     */
    private var remainingAttempts = 2

    // Activity Result Launcher for SwiftPass
    private val resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                // registerForActivityResult must be called before the activity is started, and a
                // field initializer runs during construction, which meets that. The non-null
                // assertion expects SwiftPass to return an intent whenever it reports RESULT_OK.
                val data = result.data!!
                sessionId = data.getStringExtra("philsys_verify_session_id_flag").toString()
                documentId = data.getStringExtra("philsys_verify_document_id_flag") ?: ""

                // A non-empty session is sent as a manual-entry request for indexes 0 and 1 and as
                // a QR request for 2 and above. The PCN dialog offered by the index 2 and 3
                // failure dialogs therefore leads to the QR path.
                if (!StringUtils.isEmpty(sessionId)) {
                    if (DrawerHelper.selectedItemIndex < 2) {
                        verifyWithManualEntry()
                    } else {
                        verifyWithQrCode()
                    }
                } else {
                    // An empty session ID is handled like a failed verification, showing the
                    // dialog for the current index.
                    showVerificationError()
                }
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Edge-to-edge drawing is enabled before super.onCreate. bindViews then applies window
        // insets to the header and the next button.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        activity = this

        // Initialize View Binding
        bindViews()

        // Setup views
        val arrow = DrawableUtils.getTintedDrawable(
            this,
            R.drawable.ic_arrow_back_24dp,
            R.color.whiteTwoColor
        )
        // The toolbar becomes the action bar with no title and a tinted back arrow. Up presses
        // reach onSupportNavigateUp, which asks before leaving.
        toolbar.navigationIcon = arrow
        setSupportActionBar(toolbar)
        if (supportActionBar != null) {
            supportActionBar!!.setTitle(null)
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }

        // Initialize progress dialog
        progressDialog = ProgressDialog(activity, R.style.ProgressDialogTheme).apply {
            // Not cancelable, so the user cannot dismiss it while a request is pending. Only the
            // callbacks close it.
            setCancelable(false)
            setMessage(activity.getString(R.string.please_wait))
        }

        // Initialize date picker
        calendar = Calendar.getInstance().apply {
            // Initial picker date is today minus 20 years; for a device date in March 2025 the
            // picker opens on March 2005.
            add(Calendar.YEAR, -20)
        }
        // Month arrives zero-based from the picker. Picking 5 January 1999 (month 0) sets the
        // field to 01/05/1999, the same pattern verifyWithManualEntry parses back.
        dateSetListener = DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth ->
            calendar?.set(Calendar.YEAR, year)
            calendar?.set(Calendar.MONTH, monthOfYear)
            calendar?.set(Calendar.DAY_OF_MONTH, dayOfMonth)
            val dateFormat = "MM/dd/yyyy"
            birthdayEditText.setText(
                DateUtils.formatDate(calendar?.time, dateFormat)
            )
        }

        // Hide the dev-only attempt counter button
        binding.devAttemptButton.visibility = View.GONE
    }

    /**
     * Inflates the layout, caches the views, applies insets and wires all click handlers. onCreate
     * calls it before configuring the toolbar.
     */
    private fun bindViews() {
        binding = EverifyFieldsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Initialize View References
        toolbar = binding.toolbar
        subtitleTextView = binding.subtitleTextView
        philsysVerifiedLayout = binding.philsysVerifiedLinearLayout
        philsysFieldsLayout = binding.philsysFieldsLinearLayout
        firstNameEditText = binding.firstNamePcnEditText
        middleNameEditText = binding.middleNamePcnEditText
        lastNameEditText = binding.lastNamePcnEditText
        suffixEditText = binding.suffixPcnEditText
        birthdayEditText = binding.birthdayEditText

        WindowInsetsHelper.applyInsets(this, binding.headerLayout)
        WindowInsetsHelper.applyInsets(this, bottomView = binding.nextButton)

        // Set click listeners
        binding.suffixPcnEditText.setOnClickListener { showSuffixPicker() }
        binding.birthdayEditText.setOnClickListener { showBirthdayPicker() }
        binding.devAttemptButton.setOnClickListener { showDevAttemptDialog() }
        // Validation comes first, so none of the branches below runs while a required field is
        // empty or a validation dialog is showing.
        binding.nextButton.setOnClickListener {
            if (validateFields()) {
                // A saved verified flag skips SwiftPass entirely. Otherwise an index of 1 or more
                // shows that index's failure dialog instead of starting a new attempt, and only an
                // index of 0 or below (including the -1 set by start over) launches SwiftPass.
                if (!PreferenceUtils.getBoolean(activity, "aub_card_step_5_philsys_verified", false)) {
                    if (DrawerHelper.selectedItemIndex >= 1) {
                        showVerificationError()
                    } else {
                        startSwiftPass()
                    }
                } else {
                    SignUpStep1Activity.startSignUpStep1(activity)
                }
            }
        }
    }

    /**
     * Reuses the password prompt layout to let the index be typed in by hand. The accepted value
     * goes straight into DrawerHelper.selectedItemIndex, which controls both the request type and
     * the failure dialog.
     */
    fun showDevAttemptDialog() {
        KeyboardUtils.hideKeyboard(activity)

        val binding = DialogPasswordPromptBinding.inflate(layoutInflater)
        val cardDialog = Dialog(activity).apply {
            dismiss()
            // requestWindowFeature must come before setContentView; Android throws if the feature
            // is requested after content has been added.
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(binding.root)
        }

        // Set title and hint
        binding.titleTextView.text = "Enter Attempt No. from 0-4 (DEV ONLY)"
        binding.passwordInputLayout.hint = "Attempt No."

        // Disable visibility toggle
        binding.passwordInputLayout.isPasswordVisibilityToggleEnabled = false

        // Limit input to single digit
        binding.passwordEditText.apply {
            // Limits input to a single character from the number keypad. The value checked below
            // is therefore at most one digit long.
            filters = arrayOf(InputFilter.LengthFilter(1))
            inputType = InputType.TYPE_CLASS_NUMBER
        }

        // Setup click listeners
        binding.okButton.setOnClickListener {
            val inputAttempt = Objects.requireNonNull(binding.passwordEditText.text).toString().trim()

            if (Validators.isNotEmpty(inputAttempt)) {
                // Any digit from 0 through 5 is stored; 6 to 9 only set an error and the dialog
                // stays open.
                if (inputAttempt.toInt() >= 0 && inputAttempt.toInt() < 6) {
                    DrawerHelper.selectedItemIndex = inputAttempt.toInt()
                    cardDialog.dismiss()
                } else {
                    binding.passwordEditText.error = "Attempt Counter from 0 to 4 only"
                }
            } else {
                binding.passwordEditText.error = "No Attempt Counter is inputted."
            }
        }

        binding.cancelButton.setOnClickListener {
            cardDialog.dismiss()
        }

        // Show dialog
        cardDialog.setCancelable(false)
        cardDialog.show()
    }

    /**
     * Builds a fresh spinner-style date dialog for each tap, seeded from calendar, and shows it
     * with a transparent window background.
     */
    private fun showBirthdayPicker() {
        KeyboardUtils.hideKeyboard(activity)

        // Hides a picker that may still be open, so repeated taps do not stack dialogs.
        datePickerDialog?.hide()
        // The fallbacks apply only when calendar is null. onCreate sets it before any click can
        // arrive.
        val year = calendar?.get(Calendar.YEAR) ?: 2024
        val month = calendar?.get(Calendar.MONTH) ?: 1
        val day = calendar?.get(Calendar.DAY_OF_MONTH) ?: 1

        datePickerDialog = PermanentTitleDatePickerDialog(
            activity,
            R.style.myDatePickerDialog,
            dateSetListener,
            year,
            month,
            day
        ).apply {
            // Hides the picker's calendar view and fixes the dialog title to the select-birthday
            // text.
            datePicker.calendarViewShown = false
            setPermanentTitle(activity.getString(R.string.select_birthday))
        }

        if (datePickerDialog?.window != null) {
            datePickerDialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        datePickerDialog?.show()
    }

    /**
     * Asks for the 16-digit PCN, prefilled with the saved value. On OK it saves the PCN and
     * relaunches SwiftPass; the secondary button abandons this ID instead.
     */
    private fun showPcnInputDialog() {
        KeyboardUtils.hideKeyboard(activity)

        val binding = DialogPasswordPromptBinding.inflate(layoutInflater)
        val cardDialog = Dialog(activity).apply {
            dismiss()
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(binding.root)
        }

        // Set title and hint
        binding.titleTextView.text = getString(R.string.everify_pcn_dialog_title)
        binding.cancelButton.visibility = View.GONE
        binding.secondaryButton.visibility = View.VISIBLE
        binding.passwordInputLayout.hint = getString(R.string.everify_pcn_hint)

        // Disable visibility toggle
        binding.passwordInputLayout.isPasswordVisibilityToggleEnabled = false

        // Allow input to 16 characters
        binding.passwordEditText.apply {
            // Accepts up to 16 number-keypad characters. The OK handler then requires exactly 16,
            // so shorter input gets an error and the dialog stays open.
            filters = arrayOf(InputFilter.LengthFilter(16))
            inputType = InputType.TYPE_CLASS_NUMBER
        }

        // Display saved PCN from preferences
        binding.passwordEditText.setText(
            PreferenceUtils.getString(
                activity,
                "aub_card_step_5_id_pcn",
                ""
            )
        )

        // Setup click listeners
        binding.okButton.setOnClickListener {
            val inputAttempt = binding.passwordEditText.text.toString().trim()
            if (Validators.isNotEmpty(inputAttempt)) {
                if (inputAttempt.length == 16) {
                    cardDialog.dismiss()
                    binding.passwordEditText.error = null
                    // The PCN is saved before SwiftPass opens because verifyWithQrCode reads it
                    // from preferences once the result returns.
                    PreferenceUtils.putString(activity, "aub_card_step_5_id_pcn", inputAttempt)
                    val swiftPassActivityI = Intent(activity, SwiftPassActivity::class.java).apply {
                        putExtra("merchant_url_key", AppConfig.getEverifyMerchantUrl())
                        putExtra(SwiftPassActivity.DEFAULT_TITLE, "")
                    }
                    // Same intent as startSwiftPass; the result is delivered to resultLauncher.
                    resultLauncher.launch(swiftPassActivityI)
                } else {
                    binding.passwordEditText.error = "Invalid National ID No."
                }
            } else {
                binding.passwordEditText.error = "National ID No. is required."
            }
        }

        // Clears saved sign-up data, closes this screen and opens SignUpStep5Activity so another
        // ID can be chosen.
        binding.secondaryButton.setOnClickListener {
            cardDialog.dismiss()
            PreferenceUtils.clearSignUpData(activity)
            this@EverifyFieldsActivity.finish()
            SignUpStep5Activity.start(activity)
        }

        // Show dialog
        cardDialog.setCancelable(false)
        cardDialog.show()
    }

    /**
     * Lists the suffix_array entries and writes the chosen one into the suffix field. Within this
     * class this picker is the only code that sets that field's text.
     */
    fun showSuffixPicker() {
        KeyboardUtils.hideKeyboard(activity)

        // Hides any previous suffix dialog before a new one replaces the reference.
        suffixDialog?.hide()

        // Get suffix array from resources
        val suffixArray = resources.getStringArray(R.array.suffix_array)

        val builder = AlertDialog.Builder(activity).apply {
            setTitle(R.string.select_suffix)
            setItems(suffixArray) { _, which ->
                val selectedSuffix = suffixArray[which]
                // The none entry clears the field so no suffix is sent. Any other entry is stored
                // as display text, which verifyWithManualEntry maps back to its key.
                if (selectedSuffix == activity.getString(R.string.suffix_none)) {
                    suffixEditText.text.clear()
                } else {
                    suffixEditText.setText(selectedSuffix)
                }
            }
        }

        suffixDialog = builder.create()
        suffixDialog?.show()
    }

    /**
     * Checks first, middle and last name and then birthday, in that order. Every empty field gets
     * an error, but only the first failing field gets focus and a dialog, because the later checks
     * run only while isValid is still true. The first-name dialog therefore shows whenever that
     * name is empty. Returns true only when all four fields are filled.
     */
    private fun validateFields(): Boolean {
        var isValid = true

        // Clear existing errors
        firstNameEditText.error = null
        middleNameEditText.error = null
        lastNameEditText.error = null
        birthdayEditText.error = null

        // Validate first name
        if (!Validators.isNotEmpty(firstNameEditText.text.toString())) {
            firstNameEditText.error = activity.getString(R.string.everify_first_name_required)
            firstNameEditText.requestFocus()
            isValid = false
            AlertDialog.Builder(activity)
                .setMessage(R.string.everify_first_name_required)
                .setPositiveButton(android.R.string.ok, null)
                .create()
                .show()
        }

        // Validate middle name
        val middleName = middleNameEditText.text.toString().trim()
        // Writes the trimmed middle name back and moves the cursor to the end. A middle name of
        // only spaces therefore counts as empty in the check below.
        middleNameEditText.setText(middleName)
        middleNameEditText.setSelection(middleNameEditText.text.length)

        if (!Validators.isNotEmpty(middleNameEditText.text.toString())) {
            middleNameEditText.error = activity.getString(R.string.everify_middle_name_required)
            if (isValid) {
                middleNameEditText.requestFocus()
                // Confirming stores "." as the no-middle-name marker and clicks next again, which
                // reruns this validation with the middle name now filled. Cancel leaves the form
                // unchanged.
                AlertDialog.Builder(activity)
                    .setMessage(R.string.no_middle_name_message)
                    .setPositiveButton(R.string.no_middle_name_confirm) { _, _ ->
                        // A lone "." marks that there is no middle name
                        middleNameEditText.setText(".")
                        binding.nextButton.callOnClick()
                    }
                    .setNegativeButton(R.string.no_middle_name_cancel, null)
                    .create()
                    .show()
                isValid = false
            }
        }

        // Validate last name
        if (!Validators.isNotEmpty(lastNameEditText.text.toString())) {
            lastNameEditText.error = activity.getString(R.string.everify_last_name_required)
            if (isValid) {
                lastNameEditText.requestFocus()
                AlertDialog.Builder(activity)
                    .setMessage(R.string.everify_last_name_required)
                    .setPositiveButton(android.R.string.ok, null)
                    .create()
                    .show()
                isValid = false
            }
        }

        // Validate birthday
        if (!Validators.isNotEmpty(birthdayEditText.text.toString())) {
            birthdayEditText.error = activity.getString(R.string.everify_birthday_required)
            if (isValid) {
                birthdayEditText.requestFocus()
                AlertDialog.Builder(activity)
                    .setMessage(R.string.everify_birthday_required)
                    .setPositiveButton(android.R.string.ok, null)
                    .create()
                    .show()
                isValid = false
            }
        }

        return isValid
    }

    /**
     * Empties all five inputs and clears their errors. The start-over choice in
     * showVerificationError uses this.
     */
    fun clearFields() {
        firstNameEditText.text.clear()
        middleNameEditText.text.clear()
        lastNameEditText.text.clear()
        suffixEditText.text.clear()
        birthdayEditText.text.clear()
        firstNameEditText.error = null
        middleNameEditText.error = null
        lastNameEditText.error = null
        suffixEditText.error = null
        birthdayEditText.error = null
    }

    /**
     * Opens SwiftPassActivity on the e-verify merchant URL from AppConfig with an empty default
     * title. The session comes back through resultLauncher.
     */
    fun startSwiftPass() {
        val swiftPassActivityI = Intent(activity, SwiftPassActivity::class.java).apply {
            putExtra("merchant_url_key", AppConfig.getEverifyMerchantUrl())
            putExtra(SwiftPassActivity.DEFAULT_TITLE, "")
        }
        resultLauncher.launch(swiftPassActivityI)
    }

    /**
     * Refreshes authorization, then retries the given verification request
     * (0 = manual entry, 1 = QR code).
     */
    private fun requestPermissionThen(activity: Activity, mode: Int) {
        // After authentication succeeds, SuccessListener calls verifyWithManualEntry for mode 0 or
        // verifyWithQrCode for mode 1. Any other mode reruns nothing, and nothing at all happens
        // when isDevOptEnabledManually is true.
        if (!isDevOptEnabledManually()) {
            AuthTokenManager.authenticate(activity, SuccessListener(mode, this))
        }
    }

    /**
     * Manually verify PhilSys ID
     */
    fun verifyWithManualEntry() {
        // No request is made when isDevOptEnabledManually is true or when createAuthClient returns
        // null. In both cases no progress dialog appears and the user sees no message.
        if (!isDevOptEnabledManually()) {
            val retrofit = ApiClient.createAuthClient(activity)
            retrofit?.let {
                progressDialog?.show()

                val philSysService = it.create(PhilSysService::class.java)

                // Extract suffix value
                var suffixValue = ""
                // suffix_array_keys and suffix_array are parallel arrays. The index of the
                // displayed suffix in the display array picks the key at the same position, so an
                // entry third in one array is sent as the third key.
                if (Validators.isNotEmpty(suffixEditText.text.toString())) {
                    val arrayKeys = resources.getStringArray(R.array.suffix_array_keys)
                    val arrayValues = resources.getStringArray(R.array.suffix_array)
                    val valuesList = listOf(*arrayValues)
                    suffixValue = arrayKeys[valuesList.indexOf(suffixEditText.text.toString())]
                }

                // Format birthday
                val birthdayFromPicker = DateUtils.parseDate(
                    birthdayEditText.text.toString(),
                    "MM/dd/yyyy"
                )
                // The field holds MM/dd/yyyy from the picker, but the request needs yyyy-MM-dd, so
                // 01/05/1999 is sent as 1999-01-05.
                val birthday = DateUtils.formatDate(birthdayFromPicker, "yyyy-MM-dd")

                // Trim names; a lone "." means no middle name
                val trimmedMiddleName = middleNameEditText.text.toString().trim()
                val middleName = if (trimmedMiddleName == ".") "" else trimmedMiddleName

                val firstName = firstNameEditText.text.toString().trim()

                val lastName = lastNameEditText.text.toString().trim()

                val data = VerifyRequestDTO(
                    firstName,
                    middleName,
                    lastName,
                    suffixValue,
                    sessionId,
                    birthday
                )

                // The AppConfig system ID wraps the personal data. The same object is passed to
                // DebugLog once a response arrives.
                val requestBody = PhilSysVerifyRequest(
                    AppConfig.getEverifySystemID(),
                    data
                )

                philSysService.verifyPhilsys(requestBody).enqueue(object : Callback<PhilSysVerifyResponse> {
                    override fun onResponse(call: Call<PhilSysVerifyResponse>, response: Response<PhilSysVerifyResponse>) {
                        progressDialog?.dismiss()
                        DebugLog.logDebug(requestBody.toString())
                        // Success needs a 2xx HTTP status, a body, a body code of 0 and non-null
                        // data. A 2xx response missing any of these shows the failure dialog for
                        // the current index.
                        if (response.isSuccessful()) {
                            // Reset remaining attempts
                            remainingAttempts = AuthTokenManager.identity(2)

                            val responseBody = response.body()
                            if (responseBody != null) {
                                if (responseBody.code == 0) {
                                    val responseData = responseBody.data
                                    if (responseData != null) {
                                        // Saving the verified flag makes later next-button taps
                                        // skip SwiftPass and go straight to SignUpStep1Activity.
                                        // The stored PCN is replaced by the reference in the
                                        // response.
                                        PreferenceUtils.putString(activity, "id_type_ws_value", "ID23")
                                        PreferenceUtils.putString(activity, "aub_card_step_5_philsys_everify_date", responseBody.eVerifyDate)
                                        PreferenceUtils.putString(activity, "aub_card_step_5_philsys_ref_no", responseBody.eVerifyRefNo)
                                        PreferenceUtils.putString(activity, "aub_card_step_5_id_pcn", responseBody.data!!.reference)
                                        PreferenceUtils.putBoolean(activity, "aub_card_step_5_philsys_verified", true)

                                        // Stores the returned identity in preferences. The layouts
                                        // then switch to the verified view before
                                        // SignUpStep1Activity opens.
                                        fillFormFromVerifyData(responseData)

                                        philsysVerifiedLayout.visibility = View.VISIBLE
                                        philsysFieldsLayout.visibility = View.GONE
                                        subtitleTextView.visibility = View.GONE

                                        SignUpStep1Activity.startSignUpStep1(activity)
                                    } else {
                                        showVerificationError()
                                    }
                                } else {
                                    showVerificationError()
                                }
                            } else {
                                showVerificationError()
                            }
                        } else {
                            // Check for specific error codes
                            if (response.code() == AppConfig.TOKEN_EXPIRED_CODE && remainingAttempts > 0) {
                                remainingAttempts--
                                requestPermissionThen(this@EverifyFieldsActivity, 0)
                            } else {
                                showUnsuccessfulResponse(response.code(), this@EverifyFieldsActivity)
                            }
                        }
                    }

                    // Retrofit calls this when no HTTP response arrives. The message is logged to
                    // analytics with the network tag, and the failure dialog for the current index
                    // follows.
                    override fun onFailure(call: Call<PhilSysVerifyResponse>, t: Throwable) {
                        progressDialog?.dismiss()
                        AnalyticsTracker.logPhilsysVerifyError(
                            mFirebaseAnalytics,
                            t.localizedMessage, t.localizedMessage, "network"
                        )
                        showVerificationError()
                    }
                })
            }
        }
    }

    /**
     * Verify PhilSys ID with QR code
     */
    fun verifyWithQrCode() {
        // Follows the same flow as verifyWithManualEntry, but the body carries only the PCN saved
        // in preferences and the SwiftPass session. If no PCN was saved, an empty string is sent.
        if (!isDevOptEnabledManually()) {
            val retrofit = ApiClient.createAuthClient(activity)
            retrofit?.let {
                progressDialog?.show()

                val philSysService = it.create(PhilSysService::class.java)
                val localPcn = PreferenceUtils.getString(
                    activity,
                    "aub_card_step_5_id_pcn",
                    ""
                )

                val data = VerifyRequestDTOQR(localPcn, sessionId)
                val requestBody = PhilSysVerifyQRRequest(
                    AppConfig.getEverifySystemID(),
                    data
                )

                philSysService.verifyQr(requestBody).enqueue(object : Callback<PhilSysVerifyResponse> {
                    override fun onResponse(call: Call<PhilSysVerifyResponse>, response: Response<PhilSysVerifyResponse>) {
                        progressDialog?.dismiss()

                        DebugLog.logDebug(requestBody.toString())

                        // Uses the same success conditions and preference writes as the manual
                        // path, so either request leaves identical saved state behind.
                        if (response.isSuccessful()) {
                            // Reset attempt counter
                            remainingAttempts = AuthTokenManager.identity(2)

                            val responseBody = response.body()
                            if (responseBody != null) {
                                if (responseBody.code == 0) {
                                    val responseData = responseBody.data
                                    if (responseData != null) {
                                        PreferenceUtils.putString(activity, "id_type_ws_value", "ID23")
                                        PreferenceUtils.putString(activity, "aub_card_step_5_philsys_everify_date", responseBody.eVerifyDate)
                                        PreferenceUtils.putString(activity, "aub_card_step_5_philsys_ref_no", responseBody.eVerifyRefNo)
                                        PreferenceUtils.putString(activity, "aub_card_step_5_id_pcn", responseBody.data!!.reference)
                                        PreferenceUtils.putBoolean(activity, "aub_card_step_5_philsys_verified", true)

                                        fillFormFromVerifyData(responseData)

                                        philsysVerifiedLayout.visibility = View.VISIBLE
                                        philsysFieldsLayout.visibility = View.GONE
                                        subtitleTextView.visibility = View.GONE

                                        SignUpStep1Activity.startSignUpStep1(activity)
                                    } else {
                                        showVerificationError()
                                    }
                                } else {
                                    showVerificationError()
                                }
                            } else {
                                showVerificationError()
                            }
                        } else {
                            // Check for specific error codes
                            if (response.code() == AppConfig.TOKEN_EXPIRED_CODE && remainingAttempts > 0) {
                                remainingAttempts--
                                requestPermissionThen(this@EverifyFieldsActivity, 1)
                            } else {
                                showUnsuccessfulResponse(response.code(), this@EverifyFieldsActivity)
                            }
                        }
                    }

                    override fun onFailure(call: Call<PhilSysVerifyResponse>, t: Throwable) {
                        progressDialog?.dismiss()
                        AnalyticsTracker.logPhilsysVerifyError(
                            mFirebaseAnalytics,
                            t.localizedMessage, t.localizedMessage, "network"
                        )
                        showVerificationError()
                    }
                })
            }
        }
    }

    /**
     * Back never leaves the screen directly; the exit dialog decides.
     */
    override fun onBackPressed() {
        showExitDialog()
    }

    override fun onSupportNavigateUp(): Boolean {
        showExitDialog()
        // Returning true tells the framework the up navigation was handled here.
        return true
    }

    /**
     * Confirming clears saved sign-up data and finishes with a slide animation. Cancel keeps the
     * form and its data.
     */
    private fun showExitDialog() {
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right)
        val builder = AlertDialog.Builder(activity)
            .setTitle(R.string.exit_dialog_title)
            .setMessage(R.string.exit_dialog_message)
            .setPositiveButton(R.string.exit_dialog_confirm) { _, _ ->
                PreferenceUtils.clearSignUpData(activity)
                finish()
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right)
            }
            .setNegativeButton(R.string.exit_dialog_cancel, null)

        builder.create().show()
    }

    /**
     * Apart from start over, the only code in this class that writes the index is
     * showDevAttemptDialog. A retry at the same index therefore reaches the same branch again.
     */
    private fun showVerificationError() {
        // Each index shows a different failure message. At 2 and 3, the positive button asks for
        // the PCN and the negative button restarts with another ID. At 4 or more, "start over" resets
        // it to -1, which sends the next failure back to this first branch.
        if (DrawerHelper.selectedItemIndex < 2) {
            DialogUtils.showDialog(
                activity,
                activity.getString(R.string.everify_failed_title),
                activity.getString(R.string.everify_failed_message_first),
                false,
                activity.getString(R.string.everify_other_id),
                activity.getString(R.string.everify_retry),
                object : DialogUtils.DialogCallback {
                    override fun onPositiveClick() {
                        PreferenceUtils.clearSignUpData(activity)
                        finish()
                        SignUpStep5Activity.start(activity)
                    }

                    override fun onNegativeClick() {
                        // Retry relaunches SwiftPass without changing any state. Whichever request
                        // follows is chosen by the unchanged index.
                        startSwiftPass()
                    }
                }
            )
            // Shows the entry fields again so they can be corrected before retrying.
            philsysFieldsLayout.visibility = View.VISIBLE
        } else if (DrawerHelper.selectedItemIndex == 2) {
            DialogUtils.showDialog(
                activity,
                activity.getString(R.string.everify_failed_title),
                activity.getString(R.string.everify_failed_message_second),
                false,
                activity.getString(R.string.everify_retry_pcn),
                activity.getString(R.string.everify_other_id),
                object : DialogUtils.DialogCallback {
                    override fun onPositiveClick() {
                        // Opens the PCN dialog. With the index at 2 or above, the SwiftPass result
                        // that follows is sent as a QR request.
                        showPcnInputDialog()
                    }

                    override fun onNegativeClick() {
                        PreferenceUtils.clearSignUpData(activity)
                        finish()
                        SignUpStep5Activity.start(activity)
                    }
                }
            )
        } else if (DrawerHelper.selectedItemIndex == 3) {
            DialogUtils.showDialog(
                activity,
                activity.getString(R.string.everify_failed_title),
                activity.getString(R.string.everify_failed_message_third),
                false,
                activity.getString(R.string.everify_retry_pcn),
                activity.getString(R.string.everify_other_id),
                object : DialogUtils.DialogCallback {
                    override fun onPositiveClick() {
                        showPcnInputDialog()
                    }

                    override fun onNegativeClick() {
                        PreferenceUtils.clearSignUpData(activity)
                        finish()
                        SignUpStep5Activity.start(activity)
                    }
                }
            )
        } else {
            DialogUtils.showDialog(
                activity,
                activity.getString(R.string.everify_failed_title),
                activity.getString(R.string.everify_failed_message_final),
                false,
                activity.getString(R.string.everify_start_over),
                activity.getString(R.string.everify_other_id),
                object : DialogUtils.DialogCallback {
                    override fun onPositiveClick() {
                        clearFields()
                        // -1 is also below 1, so the next tap on the next button starts SwiftPass
                        // instead of reopening this dialog, after the fields and saved data are
                        // cleared.
                        DrawerHelper.selectedItemIndex = -1
                        PreferenceUtils.clearSignUpData(activity)
                    }

                    override fun onNegativeClick() {
                        PreferenceUtils.clearSignUpData(activity)
                        finish()
                        SignUpStep5Activity.start(activity)
                    }
                }
            )
        }
    }

    /**
     * Fill form from verification response data
     */
    fun fillFormFromVerifyData(data: PhilSysVerifyData) {
        // First name
        val firstName = if (StringUtils.isEmpty(data.first_name)) {
            ""
        } else {
            // Despite its name, this writes the returned identity into preferences rather than
            // into the visible fields. An empty first name is saved as an empty string.
            data.first_name.trim()
        }

        // Middle name
        val middleName = if (StringUtils.isEmpty(data.middle_name)) {
            "."
        } else {
            // An empty middle name is saved as ".", the same no-middle-name marker validateFields
            // inserts.
            data.middle_name.trim()
        }

        // Last name
        val lastName = if (StringUtils.isEmpty(data.last_name)) {
            ""
        } else {
            data.last_name.trim()
        }

        // Suffix - remove periods and format
        var suffix = if (StringUtils.isEmpty(data.suffix)) {
            ""
        } else {
            // Periods are removed, so "jr." becomes "jr", which the next step changes to "Jr".
            // Values such as "III" pass through unchanged.
            data.suffix.trim().replace(".", "", true)
        }

        // Capitalize JR and SR suffixes
        if (suffix.equals("JR", true) ||
            suffix.equals("SR", true)) {
            // Keeps the first letter upper case and lowers the rest, so "SR" or "sr" both become
            // "Sr".
            suffix = suffix.substring(0, 1).uppercase(Locale.getDefault()) +
                    suffix.substring(1).lowercase(Locale.getDefault())
        }

        // Birthdate
        val originalFormat = SimpleDateFormat("yyyy-MM-dd")
        val targetFormat = SimpleDateFormat("MM/dd/yyyy")
        val birthdate = try {
            // Reformats yyyy-MM-dd into MM/dd/yyyy, so 1990-03-07 becomes 03/07/1990. A
            // ParseException stores an empty birthday instead.
            targetFormat.format(originalFormat.parse(data.birth_date))
        } catch (e: ParseException) {
            e.printStackTrace()
            ""
        }

        // Gender
        val gender = if (StringUtils.isEmpty(data.gender)) {
            ""
        } else {
            data.gender.trim()
        }

        // Civil status
        val civilStatusArray = resources.getStringArray(R.array.civilstatuslist)
        var civilStatus = if (StringUtils.isEmpty(data.marital_status)) {
            ""
        } else {
            // Upper-cased with the root locale so the result is the same on any device. " single"
            // becomes "SINGLE" and is kept only if civilstatuslist contains exactly that string.
            data.marital_status.trim().uppercase(Locale.ROOT)
        }
        if (!civilStatusArray.contains(civilStatus)) {
            civilStatus = ""
        }

        // Contact information
        val email = if (StringUtils.isEmpty(data.email)) {
            ""
        } else {
            data.email.trim()
        }

        // Email and mobile number are saved under the unverified keys, trimmed, or as an empty
        // string when missing.
        val mobile = if (StringUtils.isEmpty(data.mobile_number)) {
            ""
        } else {
            data.mobile_number.trim()
        }

        // Store data in preferences
        PreferenceUtils.putString(activity, "first_name_ws_value", firstName)
        PreferenceUtils.putString(activity, "middle_name_ws_value", middleName)
        PreferenceUtils.putString(activity, "last_name_ws_value", lastName)
        PreferenceUtils.putString(activity, "suffix_name", suffix)
        PreferenceUtils.putString(activity, "birthday", birthdate)
        PreferenceUtils.putString(activity, "gender", gender)
        PreferenceUtils.putString(activity, "civil_status", civilStatus)
        PreferenceUtils.putString(activity, "unverified_email_ws_value", email)
        PreferenceUtils.putString(activity, "unverified_mobile_number_ws_value", mobile)
        // documentId comes from the SwiftPass result, not from this response.
        PreferenceUtils.putString(activity, "aub_card_step_5_philsys_document_id_no", documentId)
    }

    companion object
}
