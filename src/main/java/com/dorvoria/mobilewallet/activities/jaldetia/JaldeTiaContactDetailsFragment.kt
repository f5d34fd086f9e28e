/*
 * Collects a recipient mobile number for buying a selected load product, checks it and the
 * balance, and drives the confirm, submit, result and add-to-favorites steps. Every outside screen
 * (confirmation, result, contact picker) is started through one launcher, and its callback picks
 * the next step by result code: 13 submits the load request, 18 saves a favorite, and anything
 * else is read as a contact pick. The view model shared with the host activity supplies the chosen
 * product, balance and limits, takes the requests, and reports progress through two flows
 * collected while the view is started. The fields pickedNumber, nameFromContacts and
 * hasNormalizedNumber pass contact-pick state between the launcher callback, formatPhoneNumber and
 * the number field's text watcher.
 */
package com.dorvoria.mobilewallet.activities.jaldetia

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.PorterDuff
import android.graphics.drawable.BitmapDrawable
import android.os.AsyncTask
import android.os.Bundle
import android.provider.ContactsContract
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import app.binding.JaldeTiaContactDetailsBinding
import app.jaldetia.JaldeTiaViewModel
import app.res.AppIds
import res.ColorIds
import res.DrawableIds
import app.res.StringResourceIds
import app.ui.AppConfig
import com.dorvoria.mobilewallet.activities.ConfirmationActivity
import com.dorvoria.mobilewallet.activities.ResultActivity
import com.dorvoria.mobilewallet.network.models.AddFrequentlyBoughtLoadRequest
import com.dorvoria.mobilewallet.network.models.ELoadingRequest
import com.dorvoria.mobilewallet.network.models.EloadingSku
import com.dorvoria.mobilewallet.tools.DebugLog
import com.dorvoria.mobilewallet.tools.DialogUtils
import com.dorvoria.mobilewallet.tools.ResultWrapper
import com.dorvoria.mobilewallet.tools.StringUtils
import com.google.android.material.textfield.TextInputEditText
import kotlinx.coroutines.launch
import java.net.URL

/**
 * Requires its host to be a JaldeTiaActivity, because the header title and unauthorized-response
 * handling are cast to that type.
 */
class JaldeTiaContactDetailsFragment : Fragment() {
    /**
     * Non-null only between onCreateView and onDestroyView, and binding throws if read outside
     * that window.
     */
    private var _binding: JaldeTiaContactDetailsBinding? = null
    private val binding get() = _binding!!
    /**
     * Scoped to the activity, so the product chosen on the load types screen is seen here through
     * selectedDetails.
     */
    private val viewModel: JaldeTiaViewModel by activityViewModels()
    /**
     * Text of the number field right after a contact pick; the text watcher compares against it to
     * notice later edits.
     */
    private var pickedNumber: String = ""
    private var nameFromContacts = false
    /**
     * Set to true by formatPhoneNumber for any non-blank input and never set back to false in this
     * class.
     */
    private var hasNormalizedNumber = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate and bound to the fragment, so back always navigates up one
        // destination instead of leaving the activity.
        setupOnBackPressed()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = JaldeTiaContactDetailsBinding.inflate(inflater, container, false)
        setupViewModelObservers()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so the fragment holds no reference to a destroyed view hierarchy.
        _binding = null
    }

    private fun setupOnBackPressed() {
        val backPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                findNavController().navigateUp()
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(this, backPressedCallback)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (requireActivity() as JaldeTiaActivity).setHeaderTitle("Buy Load")
        setupViews()
    }


    /**
     * Shared by the confirmation screen, the result screen and the contact picker, so each branch
     * below must match the result code of the screen it serves.
     */
    private val contactPickerLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == 13) {
            // Throws if the screen returns code 13 with no intent.
            val data = result.data!!
            // The password extra may be null and is passed on unchanged.
            val resultPassword = data.getStringExtra( AppConfig.passwordPrefKey )

            // selectedDetails must already be set by the load types screen, or the non-null
            // assertions throw.
            val sku = EloadingSku(
                viewModel.selectedDetails!!.sku,
                viewModel.selectedDetails!!.srp)

            val mobileNumber = binding.editTextMobileNumber.text.toString().trim()
            var formatMobileNumber = mobileNumber
            // Only the plus sign is removed, e.g. "+639123456789" is sent as "639123456789";
            // numbers without the prefix go out as typed.
            if(formatMobileNumber.startsWith("+63")){
                formatMobileNumber = formatMobileNumber.substring(1,formatMobileNumber.length)
            }
            // The remarks text is passed in the request's email position.
            val email = binding.editTextRemarks.text.toString().trim()

            val request = ELoadingRequest(
                formatMobileNumber,
                sku,
                resultPassword,
                email
            )

            // The outcome comes back through jaldeTiaResult, handled by the first collector.
            viewModel.jaldeTia(requireActivity(), request)
        }else if(result.resultCode == 18){
            val data = result.data!!
            val resultFavoriteName = data.getStringExtra( "favorite_biller_template_name_key" )
            var mobileNumber = binding.editTextMobileNumber.text.toString().trim()
            if(mobileNumber.startsWith("+63")){
                mobileNumber = mobileNumber.substring(1,mobileNumber.length)
            }

            val addFavoriteRequest = AddFrequentlyBoughtLoadRequest(
                resultFavoriteName,
                mobileNumber,
                viewModel.selectedDetails!!.sku
            )

            // The outcome comes back through addLoadResult, handled by the second collector.
            viewModel.addFrequentlyBoughtLoad(requireActivity(), addFavoriteRequest)
        }else{
            // Every other code, including a cancelled screen, lands here; with no returned intent
            // nothing happens.
            val data = result.data
            data?.let { intent ->
                val contactUri = intent.data!!
                // Column order matters: the number is read by index 0, so NUMBER must stay first.
                val projection = arrayOf(
                    ContactsContract.CommonDataKinds.Phone.NUMBER,
                    ContactsContract.CommonDataKinds.Phone.TYPE,
                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                    ContactsContract.Data.NAME_RAW_CONTACT_ID
                )
                var cursor: Cursor? = null
                try {
                    cursor = requireContext().contentResolver.query(
                        contactUri, projection, null, null, null
                    )
                    // Only the first matching row is used.
                    if (cursor != null && cursor.moveToFirst()) {
                        val number = cursor.getString(0)
                        // formatPhoneNumber sets hasNormalizedNumber as a side effect, so the
                        // branch below depends on this call running first; a blank number leaves
                        // the flag as it was.
                        binding.editTextMobileNumber.setText(formatPhoneNumber(number))
                        if (hasNormalizedNumber) {
                            nameFromContacts = true
                            // Captured after setText, because the text watcher runs during setText
                            // and would otherwise compare against the old value.
                            pickedNumber = binding.editTextMobileNumber.text.toString()
                        } else {
                            nameFromContacts = false
                        }
                        binding.editTextMobileNumber.requestFocus()
                        binding.editTextMobileNumber.setSelection(binding.editTextMobileNumber.length())
                    }
                } finally {
                    // Runs even when the query or a read throws.
                    cursor?.close()
                }
            }
        }
    }

    private fun setupViewModelObservers(){
        // One loading dialog serves both collectors, so either flow can show or dismiss it.
        val mDialog = DialogUtils.createLoadingDialog(requireActivity())

        // Both collectors run only while the fragment's view is at least STARTED, start again each
        // time it returns to STARTED, and end with the view.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.jaldeTiaResult.collect{ result ->
                        when (result) {
                            is ResultWrapper.MessageResult -> {
                                // A MessageResult is treated as the in-progress state.
                                DebugLog.logDebug("Buy load loading")
                                mDialog.show()
                                // Disabled while the request runs so the button cannot start a
                                // second submission.
                                binding.buttonJaldeTia.isEnabled = false
                            }
                            is ResultWrapper.ErrorResult -> {
                                mDialog.dismiss()
                                binding.buttonJaldeTia.isEnabled = true
                                // An unauthorized code is handed to the activity; every other
                                // error is shown as a message dialog.
                                if(result.code != null && result.code == AppConfig.httpUnauthorizedCode){
                                    (requireActivity() as JaldeTiaActivity).showUnsuccessfulResponse(result.code, requireActivity())
                                }else{
                                    DialogUtils.showMessageDialog(
                                        requireContext(),
                                        result.message
                                    )
                                    DebugLog.logDebug("Buy load nagkaerror")
                                }

                            }
                            is ResultWrapper.SuccessResult -> {
                                mDialog.dismiss()
                                binding.buttonJaldeTia.isEnabled = true

                                // The two lists are paired by index, so labels and values must be
                                // added in the same order.
                                val successKeys = mutableListOf<String>()
                                val successValues = mutableListOf<String>()


                                successKeys.add("Reference No.")
                                successKeys.add("Date")
                                successKeys.add("Recipient Phone No.")
                                successKeys.add("Load Product Name")
                                successKeys.add("Load Amount")
                                successKeys.add("Remarks")
                                // An empty remarks field is shown as "-".
                                val email = if(!StringUtils.isEmpty(binding.editTextRemarks.text.toString())) binding.editTextRemarks.text.toString().trim() else "-"

                                // Reformatted and written back so the field and the result screen
                                // show the same normalized number.
                                val mobileNumber = formatPhoneNumber(binding.editTextMobileNumber.text.toString().trim())
                                binding.editTextMobileNumber.setText(mobileNumber)

                                // Throws if a success carries no value.
                                successValues.add(result.value!!.refNo)
                                successValues.add(result.value.transactionDate)
                                successValues.add(mobileNumber)
                                successValues.add(binding.editTextLoadType.text.toString().trim())
                                successValues.add(binding.textViewLoadAmount.text.toString().trim())
                                successValues.add(email)

                                val intent = Intent(requireContext(), ResultActivity::class.java)
                                intent.putExtra( "toolbar_name_key", "Buy Load")
                                intent.putExtra( "status_name_key", result.value?.message)
                                intent.putExtra("show_favorite_biller_button_key", true )
                                intent.putExtra("favorite_max_flag_key", viewModel.skuCount)
                                // Counts the current favorites, or 0 when the flow holds no list
                                // yet.
                                val favoriteCount = viewModel.favoriteLoadsFlow.value.value?.size ?: 0
                                intent.putExtra("favorite_count_flag_key", favoriteCount)
                                // mutableListOf builds an ArrayList on the JVM, which is why this
                                // cast succeeds.
                                intent.putStringArrayListExtra( "field_names_key", successKeys as ArrayList<String> )
                                intent.putStringArrayListExtra( "field_values_key", successValues as ArrayList<String> )
                                // Sent through the shared launcher, so a code 18 from this screen
                                // leads to the add-favorite branch.
                                contactPickerLauncher.launch(intent)
                            }
                        }
                    }
                }
                launch {
                    viewModel.addLoadResult.collect { result ->
                        when (result) {
                            is ResultWrapper.ErrorResult -> {
                                mDialog.dismiss()
                                binding.buttonJaldeTia.isEnabled = true
                                if(result.code != null && result.code == AppConfig.httpUnauthorizedCode){
                                    (requireActivity() as JaldeTiaActivity).showUnsuccessfulResponse(result.code, requireActivity())
                                }else {
                                    // On an error dialog the positive button finishes the host
                                    // activity and the negative button does nothing.
                                    DialogUtils.showCallbackDialog(
                                        requireContext(),
                                        result.message,
                                        false,
                                        object : DialogUtils.DialogCallback {
                                            override fun onNegativeClick() {
                                            }

                                            override fun onPositiveClick() {
                                                requireActivity().finish()

                                            }
                                        }
                                    )
                                    DebugLog.logDebug("Add Frequently Bought Load error")
                                }
                            }
                            is ResultWrapper.MessageResult -> {
                                mDialog.show()
                                binding.buttonJaldeTia.isEnabled = false
                            }
                            is ResultWrapper.SuccessResult -> {
                                mDialog.dismiss()
                                binding.buttonJaldeTia.isEnabled = true
                                // After a favorite is saved, confirming the dialog ends the whole
                                // flow by finishing the activity.
                                DialogUtils.showCallbackDialog(
                                    requireContext(),
                                    "Successfully added to favorite load products",
                                    false,
                                    object : DialogUtils.DialogCallback {
                                        override fun onNegativeClick() {
                                        }

                                        override fun onPositiveClick() {
                                            requireActivity().finish()

                                        }
                                    }
                                )
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Strips every non-digit and turns the three known local shapes into the +63 form; for example
     * "639123456789", "09123456789" and "9123456789" all become "+639123456789". Any other length
     * is returned as bare digits, so "0912" stays "0912" and "+63 912" becomes "63912".
     */
    private fun formatPhoneNumber(raw: String?): String {
        if (raw.isNullOrBlank()) return ""

        // Keep digits only
        var number = raw.replace("[^\\p{Digit}]+".toRegex(), "")
        number = number.replace("\\s+".toRegex(), "")
        // Set even when no digits remain, e.g. "abc" returns "" with the flag raised.
        hasNormalizedNumber = true
        // Guards the two-character substrings below against a one-digit or empty string.
        if (number.length < 2) return number

        // Convert 63XXXXXXXXXX, 09XXXXXXXXX and 9XXXXXXXXX to +63XXXXXXXXXX
        if (
            (number.substring(0,2) == "63" && number.length == 12)
            || (number.substring(0, 2) == "09" && number.length == 11)
            || (number.first() == '9' && number.length == 10)
        ) {

            // "63" is tested first, so "09" and a leading '9' are reached only for numbers that do
            // not start with "63".
            if(number.substring(0,2) == "63"){
                number = "+$number"
            }else if(number.substring(0,2) == "09"){
                number = "+63${number.substring(1,number.length)}"
            }else if(number.substring(0,1) == "9"){
                number = "+63${number.substring(0,number.length)}"
            }

            return number
        }

        return number
    }

    private fun setupViews(){

        // Opens the load types screen, where the product shown here is chosen.
        binding.editTextLoadType.setOnClickListener {
            findNavController().navigate(AppIds.actionToLoadTypes)
        }

        binding.textViewBalance.setText(viewModel.getSearchText())
        // Empty when no product is selected or the amount cannot be formatted.
        binding.textViewLoadAmount.setText(StringUtils.formatAmount(viewModel.selectedDetails?.srp) ?: "")
        binding.editTextMobileNumber.setText(formatPhoneNumber(viewModel.getMobileNumber()))
        binding.editTextLoadType.setText(viewModel.selectedDetails?.name ?: "")
        // Sets the product icon on the left and a tinted contacts icon on the right of the load
        // type field; a blank URL leaves the left icon without an image.
        ImageLoadTask(requireContext(),binding.editTextLoadType, viewModel.selectedDetails?.iconUrl ?: "").execute()

        binding.editTextMobileNumber.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val currentText = s.toString()
                // Any edit that makes the text differ from the picked number clears the
                // contact-pick state.
                if (nameFromContacts && pickedNumber != currentText) {
                    nameFromContacts = false
                    pickedNumber = ""
                    DebugLog.logDebug("JaldeTia hideContactName")
                }
            }
        })

        binding.editTextMobileNumber.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                val raw = binding.editTextMobileNumber.text.toString()
                // Only text longer than three characters is reformatted when focus leaves, so
                // short partial input is left as typed.
                if(raw.isNotBlank() && raw.length > 3) {
                    binding.editTextMobileNumber.setText(formatPhoneNumber(raw))
                }
            }
        }

        binding.editTextMobileNumber.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                // Only ACTION_UP is checked, and only inside the right drawable's strip is the
                // touch consumed; every other touch returns false so normal editing goes on.
                if (event != null && event.action == MotionEvent.ACTION_UP) {
                    // Check if the user tapped the right drawable
                    if (event.rawX >= (binding.editTextMobileNumber.right - binding.editTextMobileNumber.compoundDrawables[2].bounds.width())) {
                        requestContactsPermission()
                        return true
                    }
                }
                return false
            }
        })

        binding.buttonJaldeTia.setOnClickListener {
            // An empty error string means every check passed.
            if (StringUtils.isEmpty(validateLoad())) {

                val confirmKeys = mutableListOf<String>()
                val confirmValues = mutableListOf<String>()
                confirmKeys.add("Recipient Phone No.")
                confirmKeys.add("Load Product Name")
                confirmKeys.add("Load Amount")
                confirmKeys.add("Remarks")

                val email = if(!StringUtils.isEmpty(binding.editTextRemarks.text.toString())) binding.editTextRemarks.text.toString().trim() else "-"
                val mobileNumber = formatPhoneNumber(binding.editTextMobileNumber.text.toString().trim())
                binding.editTextMobileNumber.setText(mobileNumber)

                confirmValues.add(mobileNumber)
                confirmValues.add(binding.editTextLoadType.text.toString().trim())
                confirmValues.add(binding.textViewLoadAmount.text.toString().trim())
                confirmValues.add(email)

                val intent = Intent(requireContext(), ConfirmationActivity::class.java)
                intent.putExtra( "toolbar_name_key", "Confirm Load" )
                intent.putStringArrayListExtra( "field_names_key", confirmKeys as ArrayList<String> )
                intent.putStringArrayListExtra( "field_values_key", confirmValues as ArrayList<String> )
                // Uses the shared launcher, so confirming returns code 13 and leads to the submit
                // branch.
                contactPickerLauncher.launch(intent)
            } else {
                DialogUtils.showMessageDialog(
                    requireContext(),
                    validateLoad()
                )
            }
        }
    }

    /**
     * Returns the first error as text, or "" when the input passes; each number that fails to
     * parse is treated as 0.0.
     */
    private fun validateLoad(): String{
        var loadAmount = 0.0
        try {
            // Commas are removed before parsing, so "1,250.00" reads as 1250.0.
            loadAmount = binding.textViewLoadAmount.text.toString().replace(",","").toDouble()
        }catch (e: NumberFormatException){
            DebugLog.logDebug(e.toString())
        }

        var loadType = 0.0
        try {
            // The balance shown on screen is read into loadType.
            loadType = binding.textViewBalance.text.toString().replace(",","").toDouble()
        }catch (e: NumberFormatException){
            DebugLog.logDebug(e.toString())
        }

        var limit = 0.0
        try {
            // accountNumber is parsed as the limit that must remain on top of the load amount.
            limit = viewModel.accountNumber.toDouble()
        }catch (e: NumberFormatException){
            DebugLog.logDebug(e.toString())
        }

        var errorText = ""
        var loadTypeError = false
        // Strictly greater: with a balance of 1000, limit 100 and amount 500, 1000 > 600 passes,
        // while a balance of 600 fails.
        val minimumBalanceCheck = loadType > (limit + loadAmount)

        // The mobile number is checked first, so its message and focus take priority.
        if(StringUtils.isEmpty(binding.editTextMobileNumber.text.toString())){
            errorText = resources.getString(StringResourceIds.mobileNumberRequired)
            binding.editTextMobileNumber.error = errorText
            binding.editTextMobileNumber.requestFocus()
            loadTypeError = true
        }

        // The error mark is always set on the load type field, but its message and focus are used
        // only when the number is present.
        if(StringUtils.isEmpty(binding.editTextLoadType.text.toString())){
            binding.editTextLoadType.error = "Load Type is required."
            if(!loadTypeError) {
                binding.editTextLoadType.requestFocus()
                errorText = "Load Type is required."
                loadTypeError = true
            }
        }

        // The balance message is returned only when both fields are filled; otherwise the field
        // message is returned.
        if (!minimumBalanceCheck && !loadTypeError)  {
            errorText = "Insufficient Balance."
        }

        return errorText
    }

    /**
     * Opens the picker at once when READ_CONTACTS is granted; otherwise it asks for the
     * permission, first explaining why when Android advises a rationale.
     */
    private fun requestContactsPermission() {
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_CONTACTS)
            != PackageManager.PERMISSION_GRANTED
        ) {
            // Permission not granted
            if (ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), Manifest.permission.READ_CONTACTS)) {
                // Show a dialog explaining why you need the permission
                AlertDialog.Builder(requireContext())
                    .setTitle("Contacts access needed")
                    .setPositiveButton(android.R.string.ok, null)
                    .setMessage("Please confirm contacts access")
                    .setOnDismissListener {
                        // Asked when the dialog closes, by any route; this path uses the
                        // fragment's own request, while the other branch asks through the
                        // activity.
                        requestPermissions(
                            arrayOf(Manifest.permission.READ_CONTACTS),
                            1 // Request code
                        )
                    }
                    .show()
            } else {
                // No need to explain, request directly
                ActivityCompat.requestPermissions(
                    requireActivity(),
                    arrayOf(Manifest.permission.READ_CONTACTS),
                    1 // Request code
                )
            }
        } else {
            // Permission already granted
            launchContactPicker()
        }
    }

    private fun launchContactPicker(){
        // Picking from phone data rows returns a URI whose row has the columns the launcher's
        // projection reads.
        val pickContactIntent = Intent(Intent.ACTION_PICK)
        pickContactIntent.type = ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE  // Show results of phone numbers only from contacts
        contactPickerLauncher.launch(pickContactIntent)
    }

    companion object

    /**
     * Downloads the icon on a background thread, then sets the compound drawables on the main
     * thread in onPostExecute.
     */
    private class ImageLoadTask(
        private val context: Context ,
        private val editText: TextInputEditText,
        private val url: String
    ) : AsyncTask<Void?, Void?, Bitmap?>() {
        override fun doInBackground(vararg voids: Void?): Bitmap? {
            var bitmap: Bitmap? = null
            try {
                // Any failure here, including a malformed or empty URL or a network error, is
                // caught and yields a null bitmap.
                val imageStream = URL(url).openConnection().getInputStream()
                bitmap = BitmapFactory.decodeStream(imageStream)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return bitmap
        }

        override fun onPostExecute(bitmap: Bitmap?) {
            super.onPostExecute(bitmap)
            val icon = BitmapDrawable(context.resources, bitmap)

            val scaledDrawable = context.getDrawable(DrawableIds.icContacts)
            // The contacts icon is tinted with MULTIPLY, so its colors are darkened toward the
            // tint color.
            scaledDrawable?.setColorFilter(context.getColor(ColorIds.contactIconTint), PorterDuff.Mode.MULTIPLY)
            // The product icon goes on the left and the contacts icon on the right, each sized to
            // its intrinsic bounds.
            editText.setCompoundDrawablesWithIntrinsicBounds(icon, null, scaledDrawable, null)
        }
    }


}
