/*
 * Runs two biometric flows through BiometricCipherHelper. Enabling encrypts the constructor's
 * password and stores the ciphertext, IV and user names in preferences. Authentication decrypts
 * that stored password after a prompt. Each flow first checks biometric status through
 * authenticate, and only a success or fallback status continues the flow. Outcomes are posted to
 * resultLiveData as a Response wrapped in OneTimeValue: code 0 for success, 1 or 2 for
 * cancellation or unavailability depending on the flow, 3 for the decrypt onDone, and -1 for
 * errors.
 */
package app.wallet

import android.content.Context

import androidx.biometric.BiometricPrompt
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData

import com.dorvoria.mobilewallet.network.models.Response
import com.dorvoria.mobilewallet.tools.BiometricCipherHelper
import com.dorvoria.mobilewallet.tools.BiometricCallback
import com.dorvoria.mobilewallet.tools.CipherErrorCallback
import com.dorvoria.mobilewallet.tools.DebugLog
import com.dorvoria.mobilewallet.tools.DialogUtils
import com.dorvoria.mobilewallet.tools.OneTimeValue
import com.dorvoria.mobilewallet.tools.PreferenceUtils
import com.dorvoria.mobilewallet.tools.StringUtils
import com.dorvoria.mobilewallet.tools.StringResultListener
import com.dorvoria.mobilewallet.tools.TwoStringResultListener

import java.security.GeneralSecurityException

class BiometricAuthenticator(private val context: Context,
                             private val fragmentActivity: FragmentActivity,
                             private val useAccountPassword: Boolean,
                             private val password: String,
                             private val fallbackAllowed: Boolean) {
    /**
     * Every posted outcome of both flows arrives here. postValue lets callbacks post from any
     * thread, but several posts made before the main thread runs can collapse to the last value.
     */
    val resultLiveData: MutableLiveData<OneTimeValue<Response>> = MutableLiveData()

    /**
     * The status callback runs onSuccessAction or onFallbackAction. For hardware, security,
     * version or unknown statuses it only shows a dialog, so nothing is posted to resultLiveData.
     */
    private fun authenticate(onSuccessAction: () -> Unit, onFallbackAction: () -> Unit) {
        BiometricCipherHelper.handleBiometricStatus(context,
                BiometricStatusCallback(onSuccessAction, this, onFallbackAction))
    }

    fun requestAuthentication() {
        // A one-element array lets the separate callback objects fill in and post the same
        // Response instance.
        val decryptedPW = arrayOf(Response())
        val negativeButtonText = if (useAccountPassword) "Use account password" else "Cancel"
        // isNotConfigured is true only when credentials are stored, so the prompt runs only in
        // that case. Otherwise code 2 is posted without any prompt.
        if (isNotConfigured) {
            authenticate(
                    { showAuthenticationPrompt(negativeButtonText, decryptedPW) },
                    { onEnrollmentMissing(decryptedPW) }
            )
        } else {
            decryptedPW[0].setCode(2)
            decryptedPW[0].setMessage("Biometrics authentication is not yet enabled.")
            resultLiveData.postValue(OneTimeValue(decryptedPW[0]))
        }
    }

    val isNotConfigured: Boolean
        get() {
            val userName = StringUtils.isEmpty(PreferenceUtils.getStringPreference(context, PREFERENCE_USERNAME))
            val password = StringUtils.isEmpty(PreferenceUtils.getStringPreference(context, PREFERENCE_PASSWORD))
            val iv = StringUtils.isEmpty(PreferenceUtils.getStringPreference(context, PREFERENCE_IV))
            // This is true only if username, encrypted password and IV are all non-empty; for
            // example, a stored username and password with an empty IV gives false.
            return !(userName || password || iv)
        }

    /**
     * Nothing checks for existing credentials here, so a successful run overwrites the four stored
     * preferences.
     */
    fun enableBiometrics() {
        val result = arrayOf(Response())
        authenticate(
                { showEnablePrompt(result) },
                { onEnableCancelled(result) }
        )
    }

    private fun showAuthenticationPrompt(negativeButtonText: String, decryptedPW: Array<Response>) {
        val savedPassword = PreferenceUtils.getStringPreference(context, PREFERENCE_PASSWORD)
        val savedIV = PreferenceUtils.getStringPreference(context, PREFERENCE_IV)

        val promptInfo = BiometricCipherHelper.createPromptInfo("Authenticate Biometrics",
                "", "", negativeButtonText, true, 15)

        // The same key alias and the IV saved at enable time are passed back. Cipher exceptions go
        // to DecryptErrorCallback, and prompt outcomes go to DecryptCallback.
        BiometricCipherHelper.decryptWithBiometric(fragmentActivity, savedPassword, KEY_NAME, savedIV, promptInfo,
                DecryptErrorCallback(this, decryptedPW),
                DecryptCallback(decryptedPW, this))
    }

    /**
     * This is the fallback from the status check during authentication; it posts code 2 with an
     * enrollment message.
     */
    private fun onEnrollmentMissing(decryptedPW: Array<Response>) {
        decryptedPW[0].setCode(2)
        decryptedPW[0].setMessage("No biometric is enrolled.")
        resultLiveData.postValue(OneTimeValue(decryptedPW[0]))
    }

    private fun showEnablePrompt(result: Array<Response>) {
        val promptInfo = BiometricCipherHelper.createPromptInfo("Authenticate Biometrics",
                "", "", "Cancel", true, 15)
        // An encryption exception goes to AuthErrorCallback, which clears stored credentials
        // before it reports the error.
        BiometricCipherHelper.encryptWithBiometric(fragmentActivity, password, KEY_NAME, promptInfo,
                        AuthErrorCallback(this, result),
                        EncryptCallback(this, result))

    }

    /**
     * A fallback while enabling posts code 1 with no message.
     */
    private fun onEnableCancelled(result: Array<Response>) {
        result[0].setCode(1)
        resultLiveData.postValue(OneTimeValue(result[0]))
    }

    /**
     * Only onSuccess and onFallback continue a flow. The other statuses show a dialog, and
     * observers of resultLiveData receive nothing for them.
     */
    class BiometricStatusCallback(private val onSuccessAction: () -> Unit,
                                  private val authenticator: BiometricAuthenticator,
                                  private val onFallbackAction: () -> Unit) : BiometricCallback {

        override fun onSuccess() {
            onSuccessAction.invoke()
        }

        override fun onSecurityIssue() {
            DialogUtils.showMessage(authenticator.context, "A security issue with the biometrics has been found. Biometric features are currently unavailable.")
        }

        override fun onFallback() {
            onFallbackAction.invoke()
        }

        override fun onNoHardware() {
            DialogUtils.showMessage(authenticator.context, "No biometric features available on this device.")
        }

        override fun onUnavailable() {
            DialogUtils.showMessage(authenticator.context, "Biometric features are currently unavailable.")
        }

        override fun onIncompatibleVersion() {
            DialogUtils.showMessage(authenticator.context, "Biometric options are incompatible with the current Android version.")
        }

        override fun onUnknownStatus() {
            DialogUtils.showMessage(authenticator.context, "Unable to determine whether the app can authenticate using biometrics.")
        }
    }

    class DecryptErrorCallback(private val authenticator: BiometricAuthenticator,
                               private val decryptedPW: Array<Response>) : CipherErrorCallback{
        override fun onError(e: GeneralSecurityException?) {
            // When the account password is offered as an alternative, a cipher error posts code 2
            // with no message. Otherwise it posts -1 and asks the user to re-enable biometrics.
            if (authenticator.useAccountPassword)
                decryptedPW[0].setCode(2)
            else {
                decryptedPW[0].setCode(-1)
                decryptedPW[0].setMessage("Error on getting biometrics. Please re-enable biometric settings.")
            }
            authenticator.resultLiveData.postValue(OneTimeValue(decryptedPW[0]))
            // e may be null, and Kotlin's toString on null yields the text null.
            DebugLog.logKeyValue("", e.toString())
        }
    }

    class DecryptCallback(private val decryptedPW: Array<Response>,
                          private val authenticator: BiometricAuthenticator) : StringResultListener {
        override fun onResult(decryptedString: String, result: BiometricPrompt.AuthenticationResult) {
            // On success the decrypted password is carried in the message field.
            decryptedPW[0].setCode(0)
            decryptedPW[0].setMessage(decryptedString)
            authenticator.resultLiveData.postValue(OneTimeValue(decryptedPW[0]))
        }

        override fun onError(errorCode: Int, errString: CharSequence) {
            // The negative button maps to code 1 here; any other error maps to -1 with the
            // prompt's error text.
            if (errorCode == ERROR_NEGATIVE_BUTTON) {
                decryptedPW[0].setCode(1)
            } else {
                decryptedPW[0].setCode(-1)
                decryptedPW[0].setMessage(String.format("%s", errString))
                DebugLog.logDebug(String.format("[%s] %s", errorCode, errString))
            }
            authenticator.resultLiveData.postValue(OneTimeValue(decryptedPW[0]))
        }

        override fun onDone() {
            // The Response object is shared, so code 3 is posted with whatever message an earlier
            // callback left on it.
            decryptedPW[0].setCode(3)
            authenticator.resultLiveData.postValue(OneTimeValue(decryptedPW[0]))
        }
    }

    class AuthErrorCallback(private val authenticator: BiometricAuthenticator,
                            private val decryptedPW: Array<Response>) :
            CipherErrorCallback{
        override fun onError(e: GeneralSecurityException?) {
            // Any encryption error clears stored credentials, passing fallbackAllowed through, and
            // then posts -1 with the exception text.
            PreferenceUtils.clearAllCredentials(authenticator.context, authenticator.fallbackAllowed)

            decryptedPW[0].setCode(-1)
            decryptedPW[0].setMessage(e.toString())
            authenticator.resultLiveData.postValue(OneTimeValue(decryptedPW[0]))
        }
    }

    class EncryptCallback(private val authenticator: BiometricAuthenticator,
                          private val decryptedPW: Array<Response>) : TwoStringResultListener {
        override fun onResult(encryptedString: String, cipherIv: String, result: BiometricPrompt.AuthenticationResult) {
            // Both values default to empty strings. An empty account username would later make
            // isNotConfigured false even after enabling.
            val firstName = PreferenceUtils.getStringPreferenceOrDefault(authenticator.context, PREFERENCE_USER_FIRST_NAME, "")
            val username = PreferenceUtils.getStringPreferenceOrDefault(authenticator.context, PREFERENCE_ACCOUNT_USERNAME, "")

            PreferenceUtils.setStringPreference(authenticator.context, PREFERENCE_FIRST_NAME, firstName)
            PreferenceUtils.setStringPreference(authenticator.context, PREFERENCE_USERNAME, username)
            // Ciphertext and IV are stored together because showAuthenticationPrompt passes both
            // back for decryption.
            PreferenceUtils.setStringPreference(authenticator.context, PREFERENCE_PASSWORD, encryptedString)
            PreferenceUtils.setStringPreference(authenticator.context, PREFERENCE_IV, cipherIv)
            decryptedPW[0].setCode(0)
            decryptedPW[0].setMessage("Biometrics authentication successfully enabled.")
            authenticator.resultLiveData.postValue(OneTimeValue(decryptedPW[0]))
        }

        override fun onError(errorCode: Int, errString: CharSequence) {
            if (errorCode == ERROR_NEGATIVE_BUTTON) {
                // In this flow the negative button yields code 2, not the 1 used by
                // DecryptCallback. The log line below runs for both branches.
                decryptedPW[0].setCode(2)
            } else {
                decryptedPW[0].setCode(-1)
                decryptedPW[0].setMessage(String.format(" %s", errString))
            }
            DebugLog.logDebug(String.format("Save Credentials [%s] %s", errorCode, errString))
            authenticator.resultLiveData.postValue(OneTimeValue(decryptedPW[0]))
        }

        override fun onDone() {
            // onDone here posts code 2, unlike the 3 posted in the decrypt flow.
            decryptedPW[0].setCode(2)
            authenticator.resultLiveData.postValue(OneTimeValue(decryptedPW[0]))
        }
    }

    companion object {

        /**
         * The same alias is passed to both encryption and decryption, so the two flows depend on
         * one shared value.
         */
        private const val KEY_NAME = "key_alias"

        /**
         * These keys are written by EncryptCallback and read by isNotConfigured and
         * showAuthenticationPrompt.
         */
        private const val PREFERENCE_FIRST_NAME = "preferences_firstname_key"
        private const val PREFERENCE_USERNAME = "preferences_username_key"
        private const val PREFERENCE_PASSWORD = "preferences_password_key"
        private const val PREFERENCE_IV = "preferences_iv_key"
        /**
         * These are source keys, read while enabling and copied into the biometric keys above.
         */
        private const val PREFERENCE_USER_FIRST_NAME = "pref_user_first_name"
        private const val PREFERENCE_ACCOUNT_USERNAME = "account_username"

        /**
         * Error code reported when the prompt's negative button is pressed
         */
        private const val ERROR_NEGATIVE_BUTTON = 13
    }
}
