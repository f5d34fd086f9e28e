/*
 * Runs a settings screen with one switch that turns biometric login on or off. Switching it on
 * opens a password dialog, the password is checked by a server call, and on success a
 * BiometricAuthenticator and BiometricViewModel are built and enableBiometrics() is called; the
 * view model's responses then decide the final switch state. Switching it off asks for
 * confirmation and, on confirm, clears the fingerprint login preference. Every change the code
 * itself makes to the switch goes through setSwitchCheckedSilently, so the change listener only
 * reacts to the user. onCreate must bind views and create the listener before
 * updateFingerprintLoginState reads them.
 */
package com.dorvoria.mobilewallet.activities

import android.app.Activity
import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.hardware.biometrics.BiometricManager
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.widget.CompoundButton
import android.widget.LinearLayout
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import com.dorvoria.mobilewallet.network.models.CheckPasswordRequest
import com.dorvoria.mobilewallet.network.models.CheckPasswordResponse
import com.dorvoria.mobilewallet.network.models.Response
import com.dorvoria.mobilewallet.tools.ApiClient
import com.dorvoria.mobilewallet.tools.BiometricCipherHelper
import com.dorvoria.mobilewallet.tools.DeviceUtils
import com.dorvoria.mobilewallet.tools.DialogUtils
import com.dorvoria.mobilewallet.tools.DrawableUtils
import com.dorvoria.mobilewallet.tools.KeyboardUtils
import com.dorvoria.mobilewallet.tools.OneTimeValue
import com.dorvoria.mobilewallet.tools.PreferenceUtils
import com.dorvoria.mobilewallet.tools.StringUtils
import com.dorvoria.mobilewallet.tools.Validators
import com.dorvoria.mobilewallet.tools.WindowInsetsHelper
import app.res.Color2
import app.res.Drawable2
import app.res.ResourceIds
import app.res.StringResourceIds
import app.binding.ActivityBiometricsSettingsBinding
import app.binding.DialogPasswordPromptBinding
import retrofit2.Call
import retrofit2.Callback
import app.wallet.BiometricAuthenticator
import app.wallet.BiometricViewModel
import app.wallet.BiometricViewModelFactory
import network.api.PasswordApi

class BiometricsSettingsActivity : IdleLogoutActivity() {

    companion object {
        @JvmStatic
        fun start(activity: Activity) {
            val intent = Intent(activity, BiometricsSettingsActivity::class.java)
            // FLAG_ACTIVITY_SINGLE_TOP reuses an instance already at the top of the task instead
            // of stacking a second copy of this screen.
            intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            activity.startActivity(intent)
        }
    }

    private lateinit var binding: ActivityBiometricsSettingsBinding
    private lateinit var context: Context
    private lateinit var toolbar: Toolbar
    private lateinit var progressDialog: ProgressDialog
    private lateinit var passwordDialog: Dialog
    private lateinit var fingerprintLoginLayout: LinearLayout
    private lateinit var fingerprintLoginSwitch: SwitchCompat
    /**
     * Kept in a field so setSwitchCheckedSilently can detach and then reattach this same listener
     * instance.
     */
    private lateinit var fingerprintLoginOnCheckChangeListener: CompoundButton.OnCheckedChangeListener
    /**
     * Set only after the server accepts the password (code 0 in verifyPassword), and then handed
     * to the BiometricAuthenticator.
     */
    private var password: String = ""
    private lateinit var repository: BiometricAuthenticator
    private lateinit var viewModel: BiometricViewModel
    private lateinit var factory: BiometricViewModelFactory
    private lateinit var enrollBiometricLauncher: ActivityResultLauncher<Intent>

    private fun observeViewModel() {
        viewModel.responses.observe(this) { oneTimeResponse: OneTimeValue<Response>? ->
            handleBiometricResponse(
                oneTimeResponse
            )
        }
    }

    private fun handleBiometricResponse(oneTimeResponse: OneTimeValue<Response>?) {
        // Returns when there is no value or take() yields null; otherwise the code and message
        // below are read through peek().
        if (oneTimeResponse == null || oneTimeResponse.take() == null) {
            return
        }

        val code = oneTimeResponse.peek()!!.code
        val message = StringUtils.nullToEmpty(oneTimeResponse.peek()!!.message)

        // Only code 0 leaves the switch on; every other branch turns it off silently, and only 0
        // and unlisted codes show the server message.
        when (code) {
            0 -> {

                checkFingerprintLogin()
                DialogUtils.showMessage(
                    context,
                    message
                )
            }

            2 -> {
                uncheckFingerprintLogin()
            }

            1 -> {
                uncheckFingerprintLogin()
                // BiometricManager.Authenticators exists from API 30, so the enrollment screen is
                // offered only there; older devices get a plain message.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    enrollBiometricLauncher.launch(
                        BiometricCipherHelper.createEnrollIntent(
                            BiometricManager.Authenticators.BIOMETRIC_STRONG
                        )
                    )
                } else {
                    DialogUtils.showMessage(
                        context,
                        "No biometric is enrolled."
                    )
                }
            }

            else -> {
                uncheckFingerprintLogin()
                DialogUtils.showMessage(
                    context,
                    message
                )
            }
        }
    }

    private fun showPasswordDialog() {

        KeyboardUtils.hideKeyboard(this)
        // A fresh Dialog and binding are built on each call, so the listeners below always use the
        // current dialog's views.
        passwordDialog = Dialog(context)
        passwordDialog.dismiss()
        passwordDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val dialogBinding = DialogPasswordPromptBinding.inflate(layoutInflater)
        passwordDialog.setContentView(
            dialogBinding.getRoot())

        dialogBinding.buttonConfirm.setOnClickListener { view: View ->
            onConfirmPasswordClicked(
                dialogBinding,
                view
            )
        }
        dialogBinding.buttonClose.setOnClickListener { view: View -> onClosePasswordClicked(view) }
        // Not cancelable, so the dialog can close only through the two buttons, each of which
        // settles the switch state.
        passwordDialog.setCancelable(false)
        passwordDialog.show()
    }

    private fun onConfirmPasswordClicked(
        dialogBinding: DialogPasswordPromptBinding,
        view: View
    ) {
        // Leading and trailing characters up to a space are stripped, e.g. "  abc\n" becomes
        // "abc"; this local shadows the password field, which is set only after the server accepts
        // it.
        val password = dialogBinding.edittextPassword.getText().toString().trim { it <= ' ' }

        // An empty entry keeps the dialog open and shows a message, so the switch stays on until
        // the user confirms or closes.
        if (Validators.isNotEmpty(password)) {
            passwordDialog.dismiss()
            val username = PreferenceUtils.getString(
                applicationContext,
                "account_username", ""
            )
            val deviceId = DeviceUtils.getDeviceId(context)
            verifyPassword(
                username!!,
                password,
                deviceId!!
            )
        } else {
            DialogUtils.showMessage(
                context,
                getString(StringResourceIds.passwordRequired)
            )
        }
    }

    private fun onClosePasswordClicked(view: View) {
        // Closing without a password undoes the user's switch-on, silently so no confirmation
        // dialog appears.
        passwordDialog.dismiss()
        uncheckFingerprintLogin()
    }

    fun verifyPassword(username: String, password: String, deviceId: String) {
        // Returns before any request or progress dialog when isDevOptEnabledManually() is true.
        if (isDevOptEnabledManually()) return

        // Without a client no request is sent, so the switch is turned back off and the progress
        // dialog is never shown.
        val apiClient = ApiClient.createDefaultBearerClient(context) ?: run {
            uncheckFingerprintLogin()
            return
        }

        // Shown before the call is queued and dismissed first thing in both onResponse and
        // onFailure.
        progressDialog.show()
        val request = CheckPasswordRequest(username, password, deviceId)
        apiClient.create(PasswordApi::class.java).checkPassword(request).enqueue(object :
            Callback<CheckPasswordResponse?> {
            override fun onResponse(
                call: Call<CheckPasswordResponse?>,
                response: retrofit2.Response<CheckPasswordResponse?>
            ) {
                progressDialog.dismiss()
                // Of the four outcomes (HTTP error, empty body, non-zero code, code 0) all but
                // code 0 turn the switch off here; with code 0 the switch is left to
                // handleBiometricResponse.
                if (response.isSuccessful) {
                    val checkPasswordResponse = response.body()
                    if (checkPasswordResponse != null) {
                        if (checkPasswordResponse.code == 0) {
                            this@BiometricsSettingsActivity.password = password
                            repository = BiometricAuthenticator(
                                context,
                                this@BiometricsSettingsActivity,
                                false,
                                this@BiometricsSettingsActivity.password,
                                true
                            )
                            factory = BiometricViewModelFactory(repository)
                            // A new BiometricViewModel is built for each verified password, so it
                            // always uses this activity and the authenticator created above.
                            viewModel = factory.create(
                                    BiometricViewModel::class.java
                                )
                            // The observer is attached to the new view model before
                            // enableBiometrics() runs, so its result reaches
                            // handleBiometricResponse.
                            observeViewModel()
                            viewModel.enableBiometrics()
                        } else {

                            DialogUtils.showMessage(
                                context,
                                checkPasswordResponse.message
                            )
                            uncheckFingerprintLogin()
                        }
                    } else {
                        DialogUtils.showMessage(
                            context,
                            getString(StringResourceIds.emptyResponseMessage)
                        )
                        uncheckFingerprintLogin()
                    }
                } else {
                    // Receives the HTTP status code, e.g. 401 or 500, rather than a code from the
                    // body.
                    showUnsuccessfulResponse(
                        response.code(),
                        this@BiometricsSettingsActivity
                    )
                    uncheckFingerprintLogin()
                }
            }

            override fun onFailure(
                call: Call<CheckPasswordResponse?>,
                throwable: Throwable
            ) {
                progressDialog.dismiss()
                DialogUtils.showMessage(
                    context,
                    getString(StringResourceIds.requestFailedMessage)
                )
                uncheckFingerprintLogin()
            }
        })
    }

    fun setSwitchCheckedSilently(
        switchView: SwitchCompat,
        checked: Boolean,
        listener: CompoundButton.OnCheckedChangeListener
    ) {
        // Detaching first keeps isChecked from firing onFingerprintSwitchToggled, which would
        // otherwise reopen the password or confirmation dialog.
        switchView.setOnCheckedChangeListener(null)
        switchView.isChecked = checked
        switchView.setOnCheckedChangeListener(listener)
    }

    fun updateFingerprintLoginState() {
        // The result of canAuthenticate(context) is mapped to a yes/no by
        // StringUtils.isAuthenticationAvailable.
        val biometricAvailable = StringUtils.isAuthenticationAvailable(canAuthenticate(context))
        if (biometricAvailable) {
            val email = PreferenceUtils.getString(
                applicationContext,
                "account_email", ""
            )
            val mobile = PreferenceUtils.getString(
                applicationContext,
                "account_mobile_number", ""
            )
            val username =
                PreferenceUtils.getString(
                    applicationContext,
                    "preferences_username_key", null
                )
            val isMatchingUsername =
                email.equals(
                    username,
                    true
                ) || mobile.equals(
                    username,
                    true
                )
            setSwitchCheckedSilently(
                fingerprintLoginSwitch,
                isMatchingUsername,
                fingerprintLoginOnCheckChangeListener
            )
        } else {
            // Hides the whole row instead of leaving a switch that cannot work; the switch state
            // is not set in this case.
            fingerprintLoginLayout.visibility = View.GONE
        }
    }

    /**
     * Called only for user changes, since programmatic ones detach this listener first.
     */
    fun onFingerprintSwitchToggled(checked: Boolean) {
        if (checked) {
            showPasswordDialog()
        } else {
            DialogUtils.showConfirmation(
                context,
                "Disable Biometrics Authentication",
                "Are you sure you want to turn off Biometrics authentication?",
                false,
                "Disable",
                "Cancel",
                object : DialogUtils.DialogCallback {
                    override fun onConfirm() {
                        // The switch is already off at this point, so only the stored preference
                        // changes.
                        PreferenceUtils.setFingerprintLoginEnabled(context, false)
                    }

                    override fun onCancel() {
                        // Cancelling restores the switch to on without triggering the password
                        // dialog again.
                        checkFingerprintLogin()
                    }
                }
            )
        }
    }

    fun uncheckFingerprintLogin() {
        setSwitchCheckedSilently(
            fingerprintLoginSwitch,
            false,
            fingerprintLoginOnCheckChangeListener
        )
    }

    fun checkFingerprintLogin() {
        setSwitchCheckedSilently(fingerprintLoginSwitch, true, fingerprintLoginOnCheckChangeListener)
    }

    private fun bindViews() {
        // Must run before any method that reads toolbar, fingerprintLoginLayout or
        // fingerprintLoginSwitch, as these lateinit fields are assigned only here.
        binding = ActivityBiometricsSettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        toolbar = binding.toolbar
        fingerprintLoginLayout = binding.fingerprintLoginLayout
        fingerprintLoginSwitch = binding.fingerprintLoginSwitch
        WindowInsetsHelper.configureStatusBar(this, binding.statusBarHeader)
        WindowInsetsHelper.configureStatusBar(this, null, binding.statusBarFooter)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate so the window draws behind the system bars from the first
        // frame; the header and footer views are then configured by WindowInsetsHelper in
        // bindViews.
        enableEdgeToEdge()

        super.onCreate(savedInstanceState)

        context = this
        // The launcher is registered inside onCreate because registerForActivityResult must be
        // called before the activity is started.
        bindViews()

        // Opens the system biometric enrollment screen; no result is needed
        enrollBiometricLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

        progressDialog = ProgressDialog(
            this,
            ResourceIds.progressDialogTheme
        )
        // Not cancelable so the user cannot dismiss it while the password request is still
        // pending.
        progressDialog.setCancelable(false)
        progressDialog.setMessage(context.getString(StringResourceIds.progressMessage))

        setSupportActionBar(toolbar)
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setDisplayShowTitleEnabled(false)
            // The back arrow is tinted with colorOnPrimary so it stays visible on the toolbar.
            val drawable = DrawableUtils.getTintedDrawable(
                this,
                Drawable2.ic_arrow_back,
                Color2.colorOnPrimary
            )
            supportActionBar!!.setHomeAsUpIndicator(drawable)
        }

        // Created before updateFingerprintLoginState, which reattaches it to the switch.
        fingerprintLoginOnCheckChangeListener =
            CompoundButton.OnCheckedChangeListener { _, checked: Boolean ->
                onFingerprintSwitchToggled(
                    checked
                )
            }
        // Sets the initial switch state, or hides the row, from stored account data without firing
        // the listener.
        updateFingerprintLoginState()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // The toolbar's up arrow only closes this screen; other items go to the superclass.
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
