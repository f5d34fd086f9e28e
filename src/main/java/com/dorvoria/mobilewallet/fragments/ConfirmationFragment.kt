/*
 * Shows a confirmation screen for sending money abroad. It lists the wallet details from the
 * remittance view model, which is shared with the activity, and lets the user confirm. Confirming
 * while online sets the enabled flag in the shared view model and returns to the previous screen.
 * Responses from the biometric view model either give a password that is saved straight to the
 * shared view model, or lead to a manual password prompt whose input is saved the same way.
 * onCreate sets up the biometric view model, the observer and the back handler before any view
 * exists. The view binding is only valid between onCreateView and onDestroyView.
 */
package com.dorvoria.mobilewallet.fragments

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.FieldsAdapter
import app.binding.DialogPasswordPromptBinding
import databinding.FragmentConfirmationBinding
import app.outbound.OutboundRemittanceViewModel
import app.res.StringResourceIds
import app.wallet.BiometricAuthenticator
import app.wallet.BiometricViewModel
import app.wallet.BiometricViewModelFactory
import com.dorvoria.mobilewallet.activities.TransactionBasedActivity
import com.dorvoria.mobilewallet.network.models.Response
import com.dorvoria.mobilewallet.tools.ApiClient
import com.dorvoria.mobilewallet.tools.DialogUtils
import com.dorvoria.mobilewallet.tools.OneTimeValue
import com.dorvoria.mobilewallet.tools.Validators

class ConfirmationFragment : Fragment() {
    private lateinit var biometricViewModel: BiometricViewModel
    private lateinit var viewModelFactory: BiometricViewModelFactory
    private lateinit var repository: BiometricAuthenticator
    private var binding: FragmentConfirmationBinding? = null
    /**
     * The view model is scoped to the activity, so the enabled flag and password saved here stay
     * visible to the screen this fragment pops back to.
     */
    val viewModel: OutboundRemittanceViewModel by activityViewModels()

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        repository = BiometricAuthenticator(requireContext(), requireActivity(), true, "", false)
        viewModelFactory = BiometricViewModelFactory(repository)
        // The activity owns the provider, so an existing BiometricViewModel is returned if one is
        // present. The factory, and the authenticator it wraps, are used only when no instance
        // exists yet.
        biometricViewModel =
            ViewModelProvider(requireActivity(), viewModelFactory).get(
                BiometricViewModel::class.java
            )

        observeBiometricResult()

        registerBackPressHandler()

    }

    public override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val activity = requireActivity() as TransactionBasedActivity
        activity.setToolbarTitle("Confirm Send Money Abroad")

        binding = FragmentConfirmationBinding.inflate(inflater, container, false)
        // If isConsentGiven is true, the consent row is shown and confirm starts disabled until
        // the checkbox is ticked. If it is false, the row is hidden and confirm starts enabled.
        binding!!.consentLayout.visibility = if (!viewModel.isConsentGiven) View.GONE else View.VISIBLE

        binding!!.buttonConfirm.isEnabled = !viewModel.isConsentGiven
        binding!!.checkboxConsent.setOnCheckedChangeListener { _: CompoundButton?, checked: Boolean ->
            binding!!.buttonConfirm.setEnabled(checked)
        }

        binding!!.buttonConfirm.setOnClickListener { _: View? ->
            binding!!.buttonConfirm.setEnabled(false)
            // Confirm is disabled before the network check, so a second tap cannot act while the
            // first is being handled.
            if (ApiClient.isNetworkAvailable(requireContext())) {
                viewModel.saveEnabled(true)
                findNavController().popBackStack()
            } else {
                DialogUtils.showMessage(
                    requireContext(),
                    resources.getString(StringResourceIds.noInternetConnection)
                )
            }
        }

        setupRecyclerView()

        return binding!!.root
    }


    override fun onResume() {
        super.onResume()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, every callback that reaches the view through binding!! must not run, because
        // the binding is null.
        binding = null
    }

    // Code 0 carries the password; codes 1 and 2 (unless the wallet is ready)
    // and -1 (after the message dialog) fall back to the password prompt
    fun observeBiometricResult() {
        // The observer is tied to this fragment's lifecycle, so it is removed when the fragment
        // is destroyed even though the biometric view model is activity-scoped.
        biometricViewModel.responses.observe(
            this,
            Observer { jsonObjectOneTimeValue: OneTimeValue<Response>? ->
                if (jsonObjectOneTimeValue != null && jsonObjectOneTimeValue.take() != null) {
                    val responseCode = jsonObjectOneTimeValue.peek()!!.code.toInt()

                    // Codes other than 0, 1, 2 and -1 are ignored.
                    when (responseCode) {
                        0 -> {
                            val encPwd = jsonObjectOneTimeValue.peek()!!.message

                            // If code 0 carries an empty message, nothing is saved and the screen
                            // stays open.
                            if (Validators.isNotEmpty(encPwd)) {
                                viewModel.savePassword(encPwd)
                                findNavController().popBackStack()
                            }
                        }

                        // For codes 1 and 2, nothing happens once the wallet is ready.
                        1, 2 -> if (!viewModel.isWalletReady) {
                            showPasswordDialog()
                        }

                        -1 -> {
                            DialogUtils.showMessageDialog(
                                requireContext(), "", jsonObjectOneTimeValue.peek()!!.message,
                                false, "Okay", object : DialogUtils.DialogCallback {
                                    override fun onOkClicked() {
                                        // The password prompt opens only after the user
                                        // acknowledges the message. Cancelling the message dialog
                                        // leaves the screen as it is.
                                        showPasswordDialog()
                                    }

                                    override fun onCancelClicked() {}
                                }
                            )
                        }
                    }
                }
            }
        )
    }


    // Handle back button press
    private fun registerBackPressHandler() {
        // The callback is enabled from the start, so the system back action is handled here while
        // this fragment's lifecycle is active. Passing this to addCallback removes it when the
        // fragment is destroyed.
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                findNavController().popBackStack()
            }
        }

        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            callback
        )
    }


    // Prompts for the password and stores it when confirmed
    private fun showPasswordDialog() {
        val builder = androidx.appcompat.app.AlertDialog.Builder(requireContext())
        // This local binding hides the fragment's binding, so the fragment's own confirm button is
        // reached through this.binding.
        val binding = DialogPasswordPromptBinding.inflate(layoutInflater)
        val view: View = binding.root
        builder.setView(view)
        val dialog = builder.create()

        builder.setOnDismissListener { dialog2 ->
            this.binding!!.buttonConfirm.setEnabled(true)
        }
        // Back and outside taps can't close the prompt. Only the close or confirm button dismisses
        // it, and close also turns confirm back on.
        dialog.setCancelable(false)
        dialog.show()

        val edittextPassword = binding.edittextPassword
        val buttonConfirm = binding.buttonConfirm
        val buttonClose = binding.buttonClose

        // A non-empty password is saved, the dialog closes, and navigateUp leaves this screen. An
        // empty password shows a message and keeps the prompt open.
        buttonConfirm.setOnClickListener { _ ->
            val password: String = edittextPassword.getText().toString()
            if (Validators.isNotEmpty(password)) {
                if (Validators.isNotEmpty(password)) {
                    viewModel.savePassword(password)
                    dialog.dismiss()

                    findNavController().navigateUp()
                }
            } else {
                DialogUtils.showMessage(
                    requireContext(),
                    resources.getString(StringResourceIds.enterPassword)
                )
            }
        }

        // Closing the prompt turns the screen's confirm button back on, so the user can tap
        // confirm again.
        buttonClose.setOnClickListener { _ ->
            this.binding!!.buttonConfirm.setEnabled(true)
            dialog.dismiss()
        }
    }

    // Lists the details for review, or shows an error dialog when the lists are empty or don't match
    fun setupRecyclerView() {
        // For example, 3 wallets and 3 saved names build the list. A count of 3 and 2, or 0 and 0,
        // shows the error dialog instead.
        if (viewModel.wallets.size > 0 && viewModel.wallets.size == viewModel.savedNames.size) {
            val layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            binding!!.recyclerView.setLayoutManager(layoutManager)
            val mAdapter =
                FieldsAdapter(
                    requireContext(), viewModel.wallets,
                    viewModel.savedNames, 0
                )
            binding!!.recyclerView.setAdapter(mAdapter)
            // Nested scrolling is turned off so the list does not scroll separately from the
            // layout that contains it.
            binding!!.recyclerView.setHasFixedSize(false)
            binding!!.recyclerView.setNestedScrollingEnabled(false)
        } else {
            // The dialog cannot be cancelled, so OK is its only exit, and OK leaves this screen by
            // popping the back stack.
            AlertDialog.Builder(requireContext())
                .setMessage(resources.getString(StringResourceIds.detailsUnavailable))
                .setPositiveButton(
                    android.R.string.ok
                ) { _, _ -> findNavController().popBackStack() }
                .setCancelable(false)
                .create()
                .show()
        }
    }

    companion object
}
