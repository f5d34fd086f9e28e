/*
 * Collects a beneficiary's foreign postal address and hands it to the outbound remittance view
 * model that the fragment shares with its activity. When the view is created, a progress dialog is
 * shown while the location database and nationality list load on the IO dispatcher. Only after
 * that load finishes are the field listeners, the country picker and the submit button wired, so
 * those handlers can rely on mDatabaseHelper and mCountries being set. Submitting validates the
 * text fields, builds a PostalAddress, stores it in the view model and navigates up, as the back
 * button also does.
 */
package com.dorvoria.mobilewallet.fragments

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ListView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.binding.BankPickerBinding
import databinding.ForeignAddressPickerBinding
import app.location.LocationDatabaseHelper
import res.Layouts
import res.Strings
import app.outbound.OutboundRemittanceViewModel
import com.dorvoria.mobilewallet.activities.TransactionBasedActivity
import com.dorvoria.mobilewallet.network.models.OutboundRemittanceTransactionRequest
import com.dorvoria.mobilewallet.tools.DialogUtils
import com.dorvoria.mobilewallet.tools.KeyboardUtils
import com.dorvoria.mobilewallet.tools.StringUtils
import com.dorvoria.mobilewallet.tools.Validators
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ForeignAddressPickerFragment : Fragment() {

    /**
     * Reassigned on every onCreateView, so it always points at the current view hierarchy.
     */
    lateinit var binding: ForeignAddressPickerBinding

    /**
     * Scoped to the activity, so the address saved here is still there after navigating back to
     * the previous screen.
     */
    private val viewModel: OutboundRemittanceViewModel by activityViewModels()

    /**
     * Assigned on the IO thread inside the background step; reading it before that step completes
     * throws UninitializedPropertyAccessException.
     */
    lateinit var mDatabaseHelper: LocationDatabaseHelper

    /**
     * Holds the display names shown in the country picker; the chosen name is later turned back
     * into a code through mDatabaseHelper.
     */
    lateinit var mCountries: List<String>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Passing this as the lifecycle owner ties the callback to the fragment, so it is removed
        // when the fragment is destroyed.
        registerBackCallback()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        (requireActivity() as TransactionBasedActivity).setToolbarTitle("Beneficiary Address")

        return createContentView(inflater, container)
    }

    // Upper-cases the field's text once it loses focus
    private fun attachUppercaseOnFocusLost(editText: EditText) {
        editText.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus && Validators.isNotEmpty(editText.text.toString())) {
                editText.setText(editText.text.toString().uppercase())
            }
        }
    }

    // Runs doInBackground off the main thread, between onPreExecute and onPostExecute
    private fun <R> executeAsyncTask(
        scope: CoroutineScope,
        onPreExecute: () -> Unit,
        doInBackground: () -> R,
        onPostExecute: (R) -> Unit
    ) {
        scope.launch {
            onPreExecute()

            // withContext suspends until the block returns, so onPostExecute runs back on the
            // launching dispatcher with the finished result.
            val result = withContext(Dispatchers.IO) { doInBackground() }

            onPostExecute(result)
        }
    }

    private fun registerBackCallback() {

        val callback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                findNavController().navigateUp()
            }
        }

        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
    }

    private fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = ForeignAddressPickerBinding.inflate(inflater, container, false)

        val progress = DialogUtils.createProgressDialog(requireActivity())

        // With lifecycleScope, the whole sequence is cancelled if the fragment is destroyed, and
        // the post-execute step then never runs.
        executeAsyncTask(
            lifecycleScope,
            { progress.show() },
            {

                // requireContext is called on the IO thread, so the fragment must still be
                // attached while loading.
                mDatabaseHelper = LocationDatabaseHelper(requireContext())

                mDatabaseHelper.prepareDatabase()

                mCountries = mDatabaseHelper.nationalities
            },
            {
                progress.dismiss()

                binding.apply {

                    // Only these three fields get the upper-casing helper; the postal code keeps
                    // whatever case the user typed.
                    attachUppercaseOnFocusLost(binding.edittextFirstAddressLine)
                    attachUppercaseOnFocusLost(binding.edittextCity)
                    attachUppercaseOnFocusLost(binding.edittextState)

                    edittextCountry.setOnClickListener {
                        showSelectionDialog(
                            getString(Strings.country),
                            mCountries,
                            edittextCountry
                        )
                    }

                    buttonSubmit.setOnClickListener {

                        if (validateFields()) {

                            // Address line, city and state are trimmed and upper-cased. The postal
                            // code is only trimmed. The picked country goes as its code.
                            val foreignAddress =
                                OutboundRemittanceTransactionRequest.RecipientKyc.PostalAddress(
                                    binding.edittextFirstAddressLine.text.toString()
                                        .trim().uppercase(),
                                    binding.edittextCity.text.toString().trim().uppercase(),
                                    binding.edittextState.text.toString().trim().uppercase(),
                                    binding.edittextPostalCode.text.toString().trim(),
                                    mDatabaseHelper.getNationalityCode(binding.edittextCountry.text.toString())
                                )

                            viewModel.apply {
                                saveForeignAddress(foreignAddress)
                                // The wallet-ready flag is raised only after the address has been
                                // saved, so whatever reads it can find the address.
                                saveWalletReady(true)
                            }

                            // Returns to the previous destination, which reads the address from
                            // the shared view model.
                            findNavController().navigateUp()
                        }
                    }
                }
            }
        )

        return binding.root
    }

    private fun showSelectionDialog(title: String, list: List<String>, editText: EditText) {

        // The keyboard is hidden first so it does not cover the list dialog.
        KeyboardUtils.hideKeyboard(requireActivity())

        val builder = AlertDialog.Builder(requireContext())
        val dialogBinding = BankPickerBinding.inflate(layoutInflater)
        val dialogLayout: View = dialogBinding.root

        builder.setView(dialogLayout)

        dialogBinding.apply {

            // The dialog is created before the click listeners so that they can dismiss it.
            val dialog = builder.create()

            DialogUtils.setTransparentBackground(dialog)

            val listView: ListView = billerInstitutionsListview

            dialogTitleTextview.text = "Select a $title"

            val adapter: ArrayAdapter<String> = ArrayAdapter(
                requireContext(),
                Layouts.simpleListItem,
                list
            )

            listView.adapter = adapter

            // This first listener indexes the full list; it is replaced as soon as the search text
            // changes.
            listView.setOnItemClickListener { _, _, position, _ ->
                editText.setText(list[position])

                dialog.dismiss()
            }

            val search = searchEdittext
            search.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                    val searchList = arrayListOf<String>()

                    // Case-insensitive substring match; for example, "an" keeps both "France" and
                    // "Germany".
                    list.forEach {
                        if (it.contains(s!!, true))
                            searchList.add(it)
                    }

                    val partialNamedAdapter: ArrayAdapter<String> = ArrayAdapter(
                        requireContext(),
                        Layouts.simpleListItem,
                        searchList
                    )

                    listView.adapter = partialNamedAdapter

                    // The listener is rebound so that position indexes the filtered list; the old
                    // one would pick the item at the same position in the full list.
                    listView.setOnItemClickListener { _, _, position, _ ->
                        editText.setText(searchList[position])

                        dialog.dismiss()
                    }
                }

                override fun afterTextChanged(s: Editable?) {
                }
            })
        }
    }

    private fun validateFields(): Boolean {

        // Stays empty while every field is filled, which is how the check at the end decides
        // success.
        var firstFieldToFillOut: String = ""

        // Set once a missing field is found, so later checks skip and only the first empty field
        // gets an error.
        var textWatcher: Boolean = false

        binding.apply {

            // Errors from an earlier attempt are cleared so that only the current first problem is
            // marked.
            edittextFirstAddressLine.error = null
            edittextCity.error = null
            edittextState.error = null
            edittextPostalCode.error = null

            if (!Validators.isNotEmpty(edittextFirstAddressLine.text.toString())) {

                firstFieldToFillOut = "Please fill out ${edittextFirstAddressLine.hint} field"

                edittextFirstAddressLine.error = firstFieldToFillOut

                textWatcher = true
            }

            if (!Validators.isNotEmpty(edittextCity.text.toString()) && !textWatcher) {

                firstFieldToFillOut = "Please fill out ${edittextCity.hint} field"

                edittextCity.error = firstFieldToFillOut

                textWatcher = true
            }

            if (!Validators.isNotEmpty(edittextState.text.toString()) && !textWatcher) {

                firstFieldToFillOut = "Please fill out ${edittextState.hint} field"

                edittextState.error = firstFieldToFillOut

                textWatcher = true
            }

            // No flag is set here because this is the last field checked.
            if (!Validators.isNotEmpty(edittextPostalCode.text.toString()) && !textWatcher) {

                firstFieldToFillOut = "Please fill out ${edittextPostalCode.hint} field"

                edittextPostalCode.error = firstFieldToFillOut
            }

            // For example, with the city and postal code both empty, only the city field is
            // marked, and the toast names the city.
            if (!StringUtils.isEmpty(firstFieldToFillOut)) {

                DialogUtils.showToast(requireContext(), firstFieldToFillOut)

                return false
            }
        }

        // Reached only when all four text fields are non-empty; the country field is not checked
        // here.
        return true
    }

    companion object
}
