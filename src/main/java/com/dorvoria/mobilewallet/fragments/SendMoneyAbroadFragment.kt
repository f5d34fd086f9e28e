/*
 * Runs the form for sending money abroad: the user picks a bank, enters recipient details and an
 * amount, can pull a phone number from contacts, and submits a transfer through the
 * activity-scoped OutboundRemittanceViewModel. onResume asks the view model for banks, and a
 * successful bank load requests a PHP/USD rate whose result shows the converted amount. Next
 * validates the form and checks the account status. An "available" status stores matching label
 * and value lists and navigates to confirmation. Later, a resume with isAccountActive set turns
 * the form into a transaction request, and success opens ResultActivity. Network results arrive
 * through four flows collected while the fragment is STARTED, and one ProgressDialog follows their
 * waiting states.
 */
package com.dorvoria.mobilewallet.fragments

import android.Manifest
import android.app.ProgressDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.os.Bundle
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ListView
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import app.account.InjectableFragment
import com.dorvoria.mobilewallet.activities.ResultActivity
import com.dorvoria.mobilewallet.activities.TransactionBasedActivity
import com.dorvoria.mobilewallet.network.models.OutboundRemittanceAccountStatusRequest
import com.dorvoria.mobilewallet.network.models.OutboundRemittanceFxRateRequest
import com.dorvoria.mobilewallet.network.models.OutboundRemittanceTransactionRequest
import com.dorvoria.mobilewallet.tools.AppConfig
import com.dorvoria.mobilewallet.tools.DateUtils
import com.dorvoria.mobilewallet.tools.DialogUtils
import com.dorvoria.mobilewallet.tools.KeyboardUtils
import com.dorvoria.mobilewallet.tools.PreferenceUtils
import com.dorvoria.mobilewallet.tools.ResultWrapper
import com.dorvoria.mobilewallet.tools.StringUtils
import com.dorvoria.mobilewallet.tools.Validators
import app.binding.BankPickerBinding
import databinding.SendMoneyAbroadBinding
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.res.AppIds
import res.ArrayResourceIds
import app.res.Str
import app.res.StringResourceIds
import app.outbound.OutboundRemittanceViewModel
import java.util.Calendar
import java.util.TimeZone

class SendMoneyAbroadFragment : InjectableFragment() {

    companion object {}

    /**
     * Non-null only between buildView in onCreateView and onDestroyView, which sets it back to
     * null. Every getBinding()!! in this class relies on being called inside that window,
     * including the flow collectors, which run only while the fragment is at least STARTED.
     */
    private var binding: SendMoneyAbroadBinding? = null
    /**
     * Scoped to the host activity, so the bank list, fx rate, postal address and saved
     * confirmation lists are shared with the other destinations this fragment navigates to. They
     * also outlive this fragment's view when the user navigates away and back.
     */
    private val viewModel: OutboundRemittanceViewModel by activityViewModels()
    @JvmField var toolsHelper: AppConfig? = null
    /**
     * Filled by handleContactResult with the text left in the mobile field after a contact has
     * been picked and normalized.
     */
    private var selectedContactNumber: String = ""
    /**
     * Set to true by normalizePhoneNumber whenever it receives non-blank input.
     * handleContactResult reads it right after normalizing to decide contactSelected.
     */
    private var hasFormattedNumber: Boolean = false
    private var contactSelected: Boolean = false
    /**
     * Created in onCreate. The collectors call showProgress only after the fragment reaches
     * STARTED, which comes after onCreate, so the lateinit is always set before first use.
     */
    private lateinit var progressDialog: ProgressDialog

    // ActivityResultContract for contact picker
    private val contactPickerLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result -> handleContactResult(result) }

    //phone No Normalization: Replace non-digits with ""
    private fun normalizePhoneNumber(phone: String?): String {
        // Null or whitespace-only input yields an empty string and leaves hasFormattedNumber
        // untouched.
        if (phone.isNullOrBlank()) return ""
        // Strips every non-digit, including a leading plus, so the prefix check below only ever
        // sees digits. For example, "+63 917-555" becomes "63917555" and then "+63917555". Input
        // with no digits, such as "abc", becomes "+", which validateForm treats as blank.
        val digits = phone.replace("\\D+".toRegex(), "")
        // Remove spaces and other separators
        val cleaned = digits.replace("\\s+".toRegex(), "")
        // Set for any non-blank input, even when no digits remained after stripping.
        hasFormattedNumber = true
        // Prefix the number with +
        return if (cleaned.firstOrNull() != '+') "+$cleaned" else cleaned
    }

    //Handle Contact Picker Result
    private fun handleContactResult(result: ActivityResult) {
        // A cancelled picker returns no data Intent, in which case the form is left unchanged.
        val data = result.data
        if (data != null) {
            val uri = data.data!!
            // Only column 0 is read below, so Phone.NUMBER has to stay first in this array.
            val projection = arrayOf(Phone.NUMBER, Phone.TYPE, Phone.DISPLAY_NAME, "name_raw_contact_id")
            var cursor: Cursor? = null
            try {
                cursor = requireContext().contentResolver.query(uri, projection, null, null, null)
                // Only the first row is used. A null or empty cursor leaves the mobile field as it
                // was.
                if (cursor != null && cursor.moveToFirst()) {
                    val rawPhone = cursor.getString(0)
                    // hasFormattedNumber is true here for any non-blank number, so the branch
                    // below records the normalized text as the selected contact number.
                    getBinding()!!.edittextMobileNumber.setText(normalizePhoneNumber(rawPhone))
                    if (hasFormattedNumber) {
                        contactSelected = true
                        selectedContactNumber = getBinding()!!.edittextMobileNumber.text.toString()
                    } else {
                        contactSelected = false
                    }
                    // Moves focus and the caret to the end of the picked number so the user can
                    // edit it directly.
                    getBinding()!!.edittextMobileNumber.requestFocus()
                    getBinding()!!.edittextMobileNumber.setSelection(getBinding()!!.edittextMobileNumber.length())
                }
            } finally {
                // Closed in finally so the cursor is released even if reading a column or setting
                // the text throws.
                cursor?.close()
            }
        }
    }

    /**
     * The collectors below call this with true on a MessageResult, which is the waiting state, and
     * mostly with false on success or error. The one dialog therefore follows whichever request is
     * pending.
     */
    private fun showProgress(show: Boolean) {
        if (show) {
            progressDialog.setMessage(getString(StringResourceIds.loadingMessage))
            progressDialog.show()
        } else {
            progressDialog.dismiss()
        }
    }

    /**
     * Called once from onCreate. repeatOnLifecycle starts four child coroutines each time the
     * fragment reaches STARTED and cancels them when it drops below, so no handler touches the
     * view while the fragment is stopped. collectLatest cancels a still-running handler when a
     * newer value arrives on the same flow.
     */
    fun observeAnyChange() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {

                launch {
                    // The bank list is requested from onResume. On success the next step is always
                    // a rate request for the fixed "PHP"/"USD" pair, so a new rate follows every
                    // successful bank load.
                    viewModel.banksFlow.collectLatest { result ->
                        when (result) {
                            is ResultWrapper.SuccessResult -> {
                                showProgress(false)
                                val fxRatePayload = OutboundRemittanceFxRateRequest("PHP", "USD")
                                viewModel.getFxRate(requireContext(), fxRatePayload)
                            }

                            is ResultWrapper.ErrorResult -> {
                                showProgress(false)
                                // If the banks fail to load, confirming the dialog closes the
                                // whole activity rather than returning to the form.
                                DialogUtils.showErrorDialog(requireContext(), result.message, false, object : DialogUtils.DialogCallback {
                                    override fun onNegativeClick() {
                                    }
                                    override fun onPositiveClick() {
                                        requireActivity().finish()
                                    }
                                })
                            }

                            is ResultWrapper.MessageResult -> {
                                // Show progress dialog when waiting
                                showProgress(true)
                            }

                        }
                    }
                }

                // Observe fxRateFlow
                launch {
                    viewModel.fxRateFlow.collectLatest { result ->
                        when (result) {
                            is ResultWrapper.SuccessResult -> {
                                showProgress(false)
                                // Both view model values are reset to false each time a rate
                                // arrives.
                                viewModel.saveFlag(false)
                                viewModel.saveConsent(false)
                                getBinding()!!.layoutTransferDetails.visibility = View.VISIBLE
                                // The converted amount is walletCount times the returned rate. For
                                // example, walletCount 100 and fxRate "56.5" give 5650.0, which is
                                // shown through formatDoubleNoDecimal. A null rate throws here
                                // because of the !!.
                                val phpValue = viewModel.walletCount * result.value?.response?.fxRate?.toDouble()!!
                                getBinding()!!.textviewConvertedAmount.text = resources.getString(StringResourceIds.convertedAmountFormat, formatDoubleNoDecimal(phpValue))
                            }

                            is ResultWrapper.ErrorResult -> {
                                showProgress(false)
                                DialogUtils.showErrorDialog(requireContext(), result.message, false, object : DialogUtils.DialogCallback {
                                    override fun onNegativeClick() {
                                    }
                                    override fun onPositiveClick() {
                                        requireActivity().finish()
                                    }
                                })
                            }

                            is ResultWrapper.MessageResult -> {
                                // Show progress dialog when waiting
                                showProgress(true)
                            }

                        }
                    }
                }

                launch {
                    viewModel.accountStatusFlow.collectLatest { result ->
                        when (result) {
                            is ResultWrapper.SuccessResult -> {
                                showProgress(false)
                                // The comparison ignores case, so "AVAILABLE" also proceeds. Any
                                // other status, or a null one, only hides the progress dialog and
                                // stays on the form with no message.
                                if(result.value?.response?.status.equals("available", true)){
                                    // The fee and the entered amount are both multiplied by the
                                    // same rate, and a missing fee or rate counts as 0.0. For
                                    // example, fee "3", amount "1,000" and rate "56" give a fee of
                                    // 168.0 and a sent amount of 56000.0, because commas are
                                    // removed before parsing.
                                    val serviceFee = (viewModel.banksResponse.response?.serviceFee?.toDouble() ?: 0.0) * (viewModel.fxRateResponse.fxRate?.toDouble() ?: 0.0)
                                    val sentPHP = StringUtils.AmountParser.trimCommaOfString(getBinding()!!.edittextTransactionAmount.text.toString()).toDouble() * (viewModel.fxRateResponse.fxRate?.toDouble() ?: 0.0)

                                    // Holds fourteen values in a fixed order, and the names list
                                    // below holds the matching labels at the same indexes. An
                                    // entry added or removed in one list must be added or removed
                                    // in the other as well.
                                    val values = arrayListOf(
                                        getBinding()!!.edittextDestinationBankName.text.toString(),
                                        getBinding()!!.edittextFirstName.text.toString(),
                                        getBinding()!!.edittextLastName.text.toString(),
                                        getBinding()!!.edittextMiddleName.text.toString(),
                                        getBinding()!!.edittextAccountNumber.text.toString(),
                                        getBinding()!!.edittextMobileNumber.text.toString(),
                                        getBinding()!!.edittextAddress.text.toString(),
                                        getBinding()!!.edittextRecipientBankAccount.text.toString(),
                                        getBinding()!!.edittextPurpose.text.toString(),
                                        getBinding()!!.edittextSource.text.toString(),
                                        getBinding()!!.edittextRelationship.text.toString(),
                                        getBinding()!!.edittextTransactionAmount.text.toString(),
                                        "PHP ${formatDoubleNoDecimal(serviceFee)}",
                                        "PHP ${formatDoubleNoDecimal(sentPHP)}"
                                    )
                                    // The labels come from each field's hint, so changing a hint
                                    // changes the label shown beside that value after navigation.
                                    val names = arrayListOf(
                                        getBinding()!!.edittextDestinationBankName.hint.toString(),
                                        getBinding()!!.edittextFirstName.hint.toString(),
                                        getBinding()!!.edittextLastName.hint.toString(),
                                        getBinding()!!.edittextMiddleName.hint.toString(),
                                        getBinding()!!.edittextAccountNumber.hint.toString(),
                                        getBinding()!!.edittextMobileNumber.hint.toString(),
                                        getBinding()!!.edittextAddress.hint.toString(),
                                        getBinding()!!.edittextRecipientBankAccount.hint.toString(),
                                        getBinding()!!.edittextPurpose.hint.toString(),
                                        getBinding()!!.edittextSource.hint.toString(),
                                        getBinding()!!.edittextRelationship.hint.toString(),
                                        getBinding()!!.edittextTransactionAmount.hint.toString(),
                                        resources.getString(StringResourceIds.serviceFeeLabel),
                                        resources.getString(StringResourceIds.amountInPhpLabel)
                                    )

                                    // Both lists are stored in the shared view model before
                                    // navigating, so they are in place when the confirmation
                                    // destination opens.
                                    viewModel.saveNames(names)
                                    viewModel.saveRecipients(values)
                                    findNavController().navigate(AppIds.confirmationDestination)
                                }
                            }

                            is ResultWrapper.ErrorResult -> {
                                // Unlike the bank and rate errors, dismissing this dialog leaves
                                // the user on the form to correct the details and tap Next again.
                                showProgress(false)
                                DialogUtils.showErrorDialog(requireContext(), result.message, false, object : DialogUtils.DialogCallback {
                                    override fun onNegativeClick() {
                                    }
                                    override fun onPositiveClick() {

                                    }
                                })
                            }

                            is ResultWrapper.MessageResult -> {
                                // Show progress dialog when waiting
                                showProgress(true)
                            }

                        }
                    }
                }

                launch {
                    // On success this collector never calls showProgress(false). It starts
                    // ResultActivity and finishes the host activity instead.
                    viewModel.transactionFlow.collectLatest { result ->
                        when (result) {
                            is ResultWrapper.SuccessResult -> {
                                val intent =  Intent(requireContext(), ResultActivity::class.java).apply {
                                    putExtra("toolbar_name_key", "Send Money Abroad")
                                    putExtra("status_name_key", result.value?.message)
                                    // Inserts the two labels at positions 0 and 1 of one view
                                    // model list. It also inserts the transaction reference and
                                    // the reformatted request date at the same positions of
                                    // another list. A null reference skips its insert, so the date
                                    // then takes the next position after any existing entries.
                                    viewModel.insertIntoList(0, "Reference No.")
                                    viewModel.insertIntoList(1,"Date")
                                    result.value?.response?.transactionReference?.let { viewModel.insertIntoOtherList(0,it) }
                                    val dateConverted = DateUtils.formatTransactionDateFromWS(result.value?.response?.requestDate)
                                    viewModel.insertIntoOtherList(1,dateConverted)
                                    putStringArrayListExtra("field_names_key", viewModel.wallets)
                                    putStringArrayListExtra("field_values_key", viewModel.savedNames)
                                }
                                startActivity(intent)
                                requireActivity().finish()
                            }

                            is ResultWrapper.ErrorResult -> {
                                showProgress(false)
                                // As with the account status error, confirming only closes the
                                // dialog, so the user can retry from the form.
                                DialogUtils.showErrorDialog(requireContext(), result.message, false, object : DialogUtils.DialogCallback {
                                    override fun onNegativeClick() {
                                    }
                                    override fun onPositiveClick() {

                                    }
                                })
                            }

                            is ResultWrapper.MessageResult -> {
                                // Show progress dialog when waiting
                                showProgress(true)
                            }

                        }
                    }
                }

            }
        }
    }

    private fun registerBackHandler() {
        // The callback is enabled from the start, so back always navigates up within the
        // navigation graph instead of taking the activity's default back action.
        val onBackPressedCallback = object : OnBackPressedCallback(
            true // default to enabled
        ) {
            override fun handleOnBackPressed() {
                this@SendMoneyAbroadFragment.findNavController().navigateUp()
            }
        }

        // The fragment is passed as lifecycle owner, so the dispatcher removes this callback when
        // the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
    }

    private fun buildView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View {
        // All listeners are attached inside apply so they refer to this binding instance. A fresh
        // set is built every time the view is recreated.
        binding = SendMoneyAbroadBinding.inflate(inflater, container, false).apply {
            attachUppercaseFocus(edittextFirstName)
            attachUppercaseFocus(edittextMiddleName)
            attachUppercaseFocus(edittextLastName)
            // Shows viewModel.selectedCountry, the same value validateForm parses as the numeric
            // limit for the amount.
            textviewBalance.text = viewModel.selectedCountry
            edittextDestinationBankName.setOnClickListener {
                // The picker shows whatever bankList holds at the moment of the tap. The chosen
                // name is later matched back to a bank entry by exact text.
                val bankNames = viewModel.bankList.map { it.bankName }.toList()
                val title = getString(StringResourceIds.bankLabel)
                showSelectionDialog(title, bankNames, edittextDestinationBankName)
            }
            // Index 2 of compoundDrawables is the right-hand drawable. A touch release whose rawX
            // falls within that drawable's width from the field's right edge starts the contact
            // flow and consumes the event. Every other touch returns false so normal editing
            // continues.
            edittextMobileNumber.setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                    // Check if the touch event is on the drawable icon
                    if (event != null && event.action == MotionEvent.ACTION_UP) {
                        val drawableRight = edittextMobileNumber.compoundDrawables[2]
                        if (event.rawX >= (edittextMobileNumber.right - drawableRight.bounds.width())) {
                            requestContactPermission()
                            return true
                        }
                    }
                    return false
                }
            })
            // Normalizes the number on blur, so a typed number ends up in the same "+digits" form
            // as a picked one.
            edittextMobileNumber.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                if (!hasFocus && Validators.isNotEmpty(edittextMobileNumber.text.toString())) {
                    edittextMobileNumber.setText(normalizePhoneNumber(edittextMobileNumber.text.toString()))
                }
            }
            // The address is entered on another destination. onResume copies
            // viewModel.postalAddress back into this field when the user returns.
            edittextAddress.setOnClickListener {
                findNavController().navigate(AppIds.addressDestination)
            }
            edittextPurpose.setOnClickListener {
                val purposes = resources.getStringArray(ArrayResourceIds.purposes)
                val title = getString(StringResourceIds.purposeLabel)
                showSelectionDialog(title, purposes.toList(), edittextPurpose)
            }
            edittextSource.setOnClickListener {
                val sources = resources.getStringArray(ArrayResourceIds.sourcesOfFunds)
                val title = getString(StringResourceIds.sourceOfFundsLabel)
                showSelectionDialog(title, sources.toList(), edittextSource)
            }
            edittextRelationship.setOnClickListener {
                val relationships = resources.getStringArray(ArrayResourceIds.relationships)
                val title = getString(StringResourceIds.relationshipLabel)
                showSelectionDialog(title, relationships.toList(), edittextRelationship)
            }
            edittextTransactionAmount.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                if (!hasFocus && !Validators.isNotEmpty(edittextTransactionAmount.text.toString())) {
                    formatAmountField(edittextTransactionAmount)
                }
            }
            buttonNext.setOnClickListener {
                if (validateForm()) {
                    // Uppercasing is repeated here because the blur listener only runs when a
                    // field loses focus, and that may not have happened before Next is tapped.
                    getBinding()!!.edittextFirstName.setText(getBinding()!!.edittextFirstName.text.toString().uppercase())
                    getBinding()!!.edittextLastName.setText(getBinding()!!.edittextLastName.text.toString().uppercase())
                    formatAmountField(edittextTransactionAmount)
                    // Finds the bank by exact name. Text that matches no entry gives null, which
                    // sends a null bank code and name in the status request.
                    val selectedBank = viewModel.bankList.find { it.bankName == getBinding()!!.edittextDestinationBankName.text.toString() }
                    val accountNumber = getBinding()!!.edittextAccountNumber.text.toString().trim()
                    // Only the first and last names are joined with one space. The middle name is
                    // not part of the status request.
                    val fullName = getBinding()!!.edittextFirstName.text.toString().trim() + " " + getBinding()!!.edittextLastName.text.toString().trim()
                    val countryCode = viewModel.banksResponse.response?.countryCode
                    val bankCode = selectedBank?.bankCode
                    val bankName = selectedBank?.bankName
                    // The reply arrives through accountStatusFlow, which navigates to confirmation
                    // only when the status is "available".
                    viewModel.checkAccountStatus(
                        requireContext(),
                        OutboundRemittanceAccountStatusRequest(accountNumber, fullName, countryCode, bankCode, bankName)
                    )
                }
            }
        }
        return getBinding()!!.root
    }

    private fun getBinding(): SendMoneyAbroadBinding? {
        return binding
    }

    /**
     * Replaces any focus listener already on the field. It is attached only to the three name
     * fields.
     */
    private fun attachUppercaseFocus(editText: EditText) {
        editText.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (!hasFocus && Validators.isNotEmpty(editText.text.toString())) {
                editText.setText(editText.text.toString().trim().uppercase())
            }
        }
    }

    private fun parseAmount(editText: EditText): Double {
        return if (!StringUtils.isEmpty(editText.text.toString())) {
            val amount = StringUtils.AmountParser.trimCommaOfString(editText.text.toString())
            amount.toDouble()
        } else {
            0.0
        }
    }

    /**
     * A null value gives the fixed string "0.00". Any other value is delegated to
     * StringUtils.doubleToStringNoDecimal.
     */
    private fun formatDoubleNoDecimal(value: Double?): String {
        return if (value != null) {
            val comma = StringUtils.doubleToStringNoDecimal(value)
            comma
        } else {
            "0.00"
        }
    }

    /**
     * Rewrites the field in place in the no-decimal format, removing commas first. A blank field
     * is left alone.
     */
    private fun formatAmountField(editText: EditText) {
        if (!StringUtils.isEmpty(editText.text.toString())) {
            val amount = StringUtils.AmountParser.trimCommaOfString(editText.text.toString())
            editText.setText(StringUtils.doubleToStringNoDecimal(amount.toDouble()))
        }
    }

    /**
     * Shared picker for bank, purpose, source and relationship. The chosen string is written
     * directly into editText, and the keyboard is hidden first so it does not cover the list.
     */
    private fun showSelectionDialog(title: String, items: List<String>, editText: EditText) {
        KeyboardUtils.hideKeyboard(requireActivity())
        val builder = AlertDialog.Builder(requireContext())
        val bindingDialog = BankPickerBinding.inflate(layoutInflater)
        val dialogView = bindingDialog.getRoot()
        builder.setView(dialogView)
        val dialog = builder.create()
        DialogUtils.showDialog(dialog)
        val listView: ListView = bindingDialog.billerInstitutionsListview
        val titleView = bindingDialog.dialogTitleTextview

        titleView.setText("Select a $title")
        // Click positions index originalItems while the unfiltered adapter is shown. Once the user
        // types a search, they index the filtered list set up in onTextChanged.
        val originalItems = items // Keep track of the full list

        // Initialize the ListView with the full items
        val adapter = ArrayAdapter(requireContext(), Str.listItem, originalItems)
        listView.adapter = adapter

        // On the unfiltered list, picking a bank also makes the converted amount text visible.
        listView.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
            editText.setText(originalItems[position])

            // Reveal the converted amount text once a destination bank is chosen
            if (editText == getBinding()!!.edittextDestinationBankName) {
                getBinding()!!.textviewConvertedAmount.visibility = View.VISIBLE
            }
            dialog.dismiss()
        }

        val searchEditText = bindingDialog.searchEdittext

        // Add a TextWatcher to the search EditText
        searchEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            // Each keystroke builds a new adapter from a case-insensitive substring match over the
            // full list. It also swaps the click listener so positions index filteredList. For
            // example, "an" keeps both "Bank A" and "Canada". Clearing the search brings back
            // every item, because every string contains an empty string.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val filteredList = originalItems.filter {
                    it.contains(s!!, ignoreCase = true)
                }
                val filteredAdapter = ArrayAdapter(requireContext(), Str.listItem, filteredList)
                listView.adapter = filteredAdapter
                listView.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
                    editText.setText(filteredList[position])
                    dialog.dismiss()
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }

    /**
     * Limits the picker to phone-number entries, so the returned URI points at a phone data row
     * that the query in handleContactResult can read.
     */
    private fun openContactPicker() {
        val intent = Intent(Intent.ACTION_PICK).apply {
            type = Phone.CONTENT_TYPE
        }
        contactPickerLauncher.launch(intent)
    }

    /**
     * The picker opens from here only when READ_CONTACTS is already granted. Otherwise, if the
     * platform says a rationale should be shown, an explanation dialog requests the permission
     * when it is dismissed. In all other cases the permission is requested directly.
     */
    fun requestContactPermission() {
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.READ_CONTACTS
            ) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), Manifest.permission.READ_CONTACTS)) {
                val builder = AlertDialog.Builder(requireContext())
                builder.setTitle("Contacts access needed")
                builder.setPositiveButton(android.R.string.ok, null)
                builder.setMessage("Please confirm contacts access")
                builder.setOnDismissListener(
                    DialogInterface.OnDismissListener { // Prompt the user once explanation has been shown
                        // This path requests through the fragment, while the else branch requests
                        // through the activity, so their results reach different
                        // onRequestPermissionsResult callbacks.
                        requestPermissions(
                            arrayOf<String>(Manifest.permission.READ_CONTACTS),
                            1
                        )
                    })
                builder.show()
            } else {
                ActivityCompat.requestPermissions(
                    requireActivity(),
                    arrayOf(Manifest.permission.READ_CONTACTS),
                    1
                )
            }
        } else {
            openContactPicker()
        }
    }

    /**
     * Clears every earlier error marker, then checks the fields in screen order. Each blank
     * required field gets its own error marker, but only the first failure becomes the message
     * shown, and any message makes the method return false. The middle name is cleared but never
     * required.
     */
    private fun validateForm(): Boolean {
        getBinding()!!.edittextDestinationBankName.error = null
        getBinding()!!.edittextFirstName.error = null
        getBinding()!!.edittextLastName.error = null
        getBinding()!!.edittextMiddleName.error = null
        getBinding()!!.edittextAccountNumber.error = null
        getBinding()!!.edittextMobileNumber.error = null
        getBinding()!!.edittextAddress.error = null
        getBinding()!!.edittextRecipientBankAccount.error = null
        getBinding()!!.edittextPurpose.error = null
        getBinding()!!.edittextSource.error = null
        getBinding()!!.edittextRelationship.error = null
        getBinding()!!.edittextTransactionAmount.error = null
        var errorMessage = ""
        var hasBlankField = false
        if (!Validators.isNotEmpty(getBinding()!!.edittextDestinationBankName.text.toString())) {
            val requiredField = "Please fill out ${getBinding()!!.edittextDestinationBankName.hint} field"
            getBinding()!!.edittextDestinationBankName.error = "Please fill out ${getBinding()!!.edittextDestinationBankName.hint} field"
            if (!hasBlankField) {
                errorMessage = requiredField
                hasBlankField = true
            }
        }
        if (!Validators.isNotEmpty(getBinding()!!.edittextFirstName.text.toString())) {
            val requiredField = "Please fill out ${getBinding()!!.edittextFirstName.hint} field"
            getBinding()!!.edittextFirstName.error = "Please fill out ${getBinding()!!.edittextFirstName.hint} field"
            if (!hasBlankField) {
                errorMessage = requiredField
                hasBlankField = true
            }
        }
        if (!Validators.isNotEmpty(getBinding()!!.edittextLastName.text.toString())) {
            val requiredField = "Please fill out ${getBinding()!!.edittextLastName.hint} field"
            getBinding()!!.edittextLastName.error = "Please fill out ${getBinding()!!.edittextLastName.hint} field"
            if (!hasBlankField) {
                errorMessage = requiredField
                hasBlankField = true
            }
        }
        if (!Validators.isNotEmpty(getBinding()!!.edittextAccountNumber.text.toString())) {
            val requiredField = "Please fill out ${getBinding()!!.edittextAccountNumber.hint} field"
            getBinding()!!.edittextAccountNumber.error = "Please fill out ${getBinding()!!.edittextAccountNumber.hint} field"
            if (!hasBlankField) {
                errorMessage = requiredField
                hasBlankField = true
            }
        } else {
            // A non-blank account number shorter than six characters sets only the message and
            // puts no error marker on the field.
            if (getBinding()!!.edittextAccountNumber.text.toString().length < 6) {
                if (!hasBlankField) {
                    errorMessage = "${getBinding()!!.edittextAccountNumber.hint} must contain 6 or more digits"
                    hasBlankField = true
                }
            }
        }
        // A lone "+" counts as empty, because normalizePhoneNumber produces exactly that from
        // input with no digits.
        if (!Validators.isNotEmpty(getBinding()!!.edittextMobileNumber.text.toString()) || getBinding()!!.edittextMobileNumber.text.toString() == "+") {
            val requiredField = "Please fill out ${getBinding()!!.edittextMobileNumber.hint} field"
            getBinding()!!.edittextMobileNumber.error = "Please fill out ${getBinding()!!.edittextMobileNumber.hint} field"
            if (!hasBlankField) {
                errorMessage = requiredField
                hasBlankField = true
            }
        }
        if (!Validators.isNotEmpty(getBinding()!!.edittextAddress.text.toString())) {
            val requiredField = "Please fill out ${getBinding()!!.edittextAddress.hint} field"
            getBinding()!!.edittextAddress.error = "Please fill out ${getBinding()!!.edittextAddress.hint} field"
            if (!hasBlankField) {
                errorMessage = requiredField
                hasBlankField = true
            }
        }
        if (!Validators.isNotEmpty(getBinding()!!.edittextRecipientBankAccount.text.toString())) {
            val requiredField = "Please fill out ${getBinding()!!.edittextRecipientBankAccount.hint} field"
            getBinding()!!.edittextRecipientBankAccount.error = "Please fill out ${getBinding()!!.edittextRecipientBankAccount.hint} field"
            if (!hasBlankField) {
                errorMessage = requiredField
                hasBlankField = true
            }
        }
        if (!Validators.isNotEmpty(getBinding()!!.edittextPurpose.text.toString())) {
            val requiredField = "Please fill out ${getBinding()!!.edittextPurpose.hint} field"
            getBinding()!!.edittextPurpose.error = "Please fill out ${getBinding()!!.edittextPurpose.hint} field"
            if (!hasBlankField) {
                errorMessage = requiredField
                hasBlankField = true
            }
        }
        if (!Validators.isNotEmpty(getBinding()!!.edittextSource.text.toString())) {
            val requiredField = "Please fill out ${getBinding()!!.edittextSource.hint} field"
            getBinding()!!.edittextSource.error = "Please fill out ${getBinding()!!.edittextSource.hint} field"
            if (!hasBlankField) {
                errorMessage = requiredField
                hasBlankField = true
            }
        }
        if (!Validators.isNotEmpty(getBinding()!!.edittextRelationship.text.toString())) {
            val requiredField = "Please fill out ${getBinding()!!.edittextRelationship.hint} field"
            getBinding()!!.edittextRelationship.error = "Please fill out ${getBinding()!!.edittextRelationship.hint} field"
            if (!hasBlankField) {
                errorMessage = requiredField
                hasBlankField = true
            }
        }
        if (!Validators.isNotEmpty(getBinding()!!.edittextTransactionAmount.text.toString())) {
            val requiredField = "Please fill out ${getBinding()!!.edittextTransactionAmount.hint} field"
            getBinding()!!.edittextTransactionAmount.error = "Please fill out ${getBinding()!!.edittextTransactionAmount.hint} field"
            if (!hasBlankField) {
                errorMessage = requiredField
                hasBlankField = true
            }
        }
        // Fails when the parsed viewModel.selectedCountry is less than the amount plus
        // walletCount. For example, "1,000" against an amount of 900 and walletCount 150 gives
        // 1000 < 1050 and the message "Insufficient Balance". An empty amount counts as 0.
        if (StringUtils.AmountParser.trimCommaOfString(viewModel.selectedCountry).toDouble() < parseAmount(
                getBinding()!!.edittextTransactionAmount) + viewModel.walletCount
        ){
            if(!hasBlankField){
                errorMessage = "Insufficient Balance"
                hasBlankField = true
            }
        }
        return if (StringUtils.isEmpty(errorMessage)) {
            true
        } else {
            DialogUtils.showMessage(requireContext(), errorMessage)
            false
        }
    }

    /**
     * The collectors are set up here, once per fragment instance, rather than once per view. They
     * begin collecting only at STARTED, after the progressDialog below has been created.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        observeAnyChange()
        registerBackHandler()
        // Both view model flags are reset to false every time the fragment is created.
        viewModel.saveEnabled(false)
        viewModel.saveWalletReady(false)
        progressDialog = ProgressDialog(requireContext())
        progressDialog.setCancelable(false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The host must be a TransactionBasedActivity. Any other host makes this cast throw
        // ClassCastException.
        val transactionBasedActivity = requireActivity() as TransactionBasedActivity
        transactionBasedActivity.setToolbarTitle("Send Money Abroad")
        return buildView(inflater, container)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view is not kept alive. Any getBinding()!! after this
        // point throws.
        binding = null
    }

    /**
     * Runs on every return to this screen. It always reloads the banks, which chains to a fresh
     * rate. Then, depending on the shared view model's flags, it submits the transaction, restores
     * the address, or both.
     */
    override fun onResume() {
        super.onResume()
        viewModel.getBanks(requireContext())
        // When isAccountActive is set, the request is built from the current form contents, so the
        // form must still hold the values shown at confirmation. saveEnabled(false) runs before
        // the request is built.
        if(viewModel.isAccountActive) {
            viewModel.saveEnabled(false)
            val context = requireContext()
            val bankCode = viewModel.bankList.find { it.bankName == getBinding()!!.edittextDestinationBankName.text.toString().trim() }
            val currentDateTime = DateUtils.formatManilaTime(Calendar.getInstance(TimeZone.getTimeZone("Asia/Manila")).timeInMillis, "yyyy-MM-dd HH:mm:ss")
            // The sender number comes from the stored "account_mobile_number" preference with the
            // same normalization as the recipient field. An empty preference yields an empty
            // string.
            val senderMobile = normalizePhoneNumber(PreferenceUtils.getStringPreference(context, "account_mobile_number", ""))
            val destinationMobile = getBinding()!!.edittextMobileNumber.text.toString().trim()
            // The account number text is passed as the destination address line of the quotation
            // request.
            val destinationAddressLine1 = getBinding()!!.edittextAccountNumber.text.toString().trim()
            // banksResponse.response must be non-null here, otherwise the !! throws before any
            // request is sent.
            val destinationCountry = viewModel.banksResponse.response!!.countryCode
            val destinationFxAmount = getBinding()!!.edittextTransactionAmount.text.toString()
            val quotes = listOf(OutboundRemittanceTransactionRequest.GetQuotationRequest.Quotes("USD","USD"))
            val getQuotation =  OutboundRemittanceTransactionRequest.GetQuotationRequest(
                "p2p",
                senderMobile,
                destinationMobile,
                destinationAddressLine1,
                "BANK_AC",
                destinationCountry,
                destinationFxAmount,
                "USD",
                quotes,
            )
            val bankBicCode = bankCode?.bankCode
            val bankName = bankCode?.bankName
            val subjectName = OutboundRemittanceTransactionRequest.RecipientKyc.SubjectName(getBinding()!!.edittextFirstName.text.toString().trim(), getBinding()!!.edittextLastName.text.toString().trim())
            val address = viewModel.postalAddress
            val recipientKyc = OutboundRemittanceTransactionRequest.RecipientKyc(address, subjectName)
            val recipientBankAccount = getBinding()!!.edittextRecipientBankAccount.text.toString().trim()
            val country = viewModel.banksResponse.response!!.countryCode
            val purposeOfTransfer = getBinding()!!.edittextPurpose.text.toString()
            val sourceOfFunds = getBinding()!!.edittextSource.text.toString()
            val relationship = getBinding()!!.edittextRelationship.text.toString()
            val internationalTransferInfo = OutboundRemittanceTransactionRequest.InternationalTransferInformation(
                "",
                country,
                purposeOfTransfer,
                sourceOfFunds,
                relationship,
            )
            val fxRate = viewModel.fxRateResponse.fxRate?.toDouble()
            val serviceFee = viewModel.banksResponse.response!!.serviceFee
            val irrRate = viewModel.fxRateResponse.irrRate?.toDouble()
            val outRemittance = OutboundRemittanceTransactionRequest(
                getQuotation,
                bankBicCode,
                bankName,
                recipientKyc,
                recipientBankAccount,
                internationalTransferInfo,
                fxRate,
                serviceFee,
                irrRate,
                null,
            )
            viewModel.getTransactionResult(context, outRemittance)
        }
        if(viewModel.isBankSelected) {
            viewModel.saveWalletReady(false)
            val address = viewModel.postalAddress
            if(Validators.isNotEmpty(address.addressLine1)){
                val completedAddress = "${address.addressLine1}, ${address.city}, ${address.stateProvince}, ${address.postalCode}, ${address.country}"
                getBinding()!!.edittextAddress.setText(completedAddress)
            }
        }
    }

}
