/*
 * Fetches an authentication token from the verification API, stores it in preferences and then
 * reports success through AuthCallback. Callers go through authenticate, which hands off to the
 * one shared AuthHelper. That helper shows a blocking progress dialog, sends device info and
 * device id asynchronously, and dismisses the dialog on every outcome. Failures end in a message
 * dialog, an SSL error dialog, a session-expired dialog that logs out, or a confirm dialog whose
 * OK starts the whole request again. AuthCallback.onSuccess runs only after the token is stored
 * and read back non-empty, and no failure path calls it.
 */
package com.dorvoria.mobilewallet.tools

import android.app.Activity
import android.app.ProgressDialog

import app.res.ResourceIds
import app.res.StringResourceIds
import app.ui.AppConfig
import com.dorvoria.mobilewallet.activities.ChangeContactDetailsVerificationActivity
import com.dorvoria.mobilewallet.activities.FundsTransferActivity
import com.dorvoria.mobilewallet.activities.IdleLogoutActivity
import com.dorvoria.mobilewallet.activities.PayMerchantActivity
import com.dorvoria.mobilewallet.activities.ScanBarcodeActivity
import com.dorvoria.mobilewallet.activities.paymerchant.SwiftPassActivity
import com.dorvoria.mobilewallet.network.models.GenerateAuthTokenRequest
import com.dorvoria.mobilewallet.network.models.GenerateAuthTokenResponse
import network.api.VerificationApi
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import javax.net.ssl.SSLHandshakeException
import javax.net.ssl.SSLPeerUnverifiedException

object AuthTokenManager {

    /**
     * The single AuthHelper shared by the static entry points and by AuthHelper's own retries,
     * which call helper rather than this.
     */
    @JvmField
    val helper = AuthHelper()

    /**
     * Success-only callback: on any failure the user sees a dialog, onSuccess is never invoked,
     * and nothing here tells the caller about the failure.
     */
    interface AuthCallback {
        fun onSuccess()
    }

    /**
     * Shows a dialog, so it must be called on the UI thread; the token request runs asynchronously
     * and this returns at once.
     */
    @JvmStatic
    fun authenticate(activity: Activity, callback: AuthCallback) {
        helper.requestAuthToken(activity, callback)
    }
    @JvmStatic
    fun identity(code: Int) = helper.identity(code)
    class AuthHelper {

        fun requestAuthToken(context: Activity, callback: AuthCallback) {
            // setCancelable(false) keeps back presses from closing the dialog; every outcome
            // below, including a null client, dismisses it.
            var dialog = ProgressDialog(context, ResourceIds.progressDialogTheme)
            dialog.setCancelable(false)
            dialog.setMessage(context.getString(StringResourceIds.authTokenProgressMessage))
            dialog.show()

            // A null client ends the attempt after the dialog is dismissed, with no message and no
            // callback.
            val retro = ApiClient.createSessionClient(context)
            if (retro != null) {
                val api = retro.create(VerificationApi::class.java)
                val deviceInfo = DeviceUtils.getDeviceInfo(context)
                deviceInfo.print()
                val deviceId = DeviceUtils.getDeviceId(context)
                val request =
                    GenerateAuthTokenRequest(deviceInfo, deviceId, 15)
                // enqueue sends off the calling thread, and on Android Retrofit delivers
                // onResponse and onFailure on the main thread, so the dialog calls inside them are
                // allowed.
                api.generateAuthToken(request)
                    .enqueue(object : Callback<GenerateAuthTokenResponse> {
                        override fun onResponse(
                            call: Call<GenerateAuthTokenResponse>,
                            response: Response<GenerateAuthTokenResponse>
                        ) {
                            dialog.dismiss()
                            DebugLog.logDebug(request.toString())
                            // When response.isSuccessful() is false, response.code() is handed to
                            // handleErrorCode as the error code.
                            if (response.isSuccessful()) {
                                val authResponse = response.body()
                                if (authResponse != null) {
                                    // A null code or a missing token counts as failure; only code 0
                                    // with a token leads to storing the token.
                                    if (authResponse.code == null || authResponse.code != 0 ||
                                        authResponse.authToken.isNullOrEmpty()
                                    ) {
                                        DialogUtils.showMessage(
                                            context,
                                            authResponse.message
                                        )
                                    } else {
                                        // Stores the token under pref_authentication_token, then
                                        // reads it straight back to confirm it is present.
                                        PreferenceUtils.putString(
                                            context,
                                            "pref_authentication_token",
                                            authResponse.authToken
                                        );
                                        if (StringUtils.isEmpty(
                                                PreferenceUtils.getString(
                                                    context,
                                                    "pref_authentication_token",
                                                    ""
                                                )
                                            )
                                        ) {
                                            // An empty read-back starts a whole new request, with
                                            // a new progress dialog, instead of reporting success.
                                            helper.requestAuthToken(context, callback)
                                        } else {
                                            // The only place onSuccess is reached: code 0, a
                                            // non-empty token and a non-empty stored value.
                                            callback.onSuccess()
                                        }
                                    }
                                } else {
                                    // A successful status with no body shows the HTTP reason
                                    // phrase from response.message().
                                    DialogUtils.showMessage(
                                        context,
                                        response.message()
                                    )
                                }
                            } else {
                                helper.handleErrorCode(response.code(), context, callback)
                            }
                        }

                        override fun onFailure(call: Call<GenerateAuthTokenResponse>, t: Throwable) {
                            dialog.dismiss()

                            // Every transport failure is sent to analytics, with the throwable's
                            // message in two fields and the category network, before any dialog
                            // appears.
                            AnalyticsTracker.logSubmitBillError(
                                context,
                                t.localizedMessage,
                                t.localizedMessage,
                                "network"
                            )

                            // TLS handshake and peer-verification failures get a dedicated SSL
                            // dialog; every other throwable gets the generic network message.
                            if (t is SSLHandshakeException || t is SSLPeerUnverifiedException) {
                                DialogUtils.showSslError(context, t)
                            } else {
                                DialogUtils.showMessage(
                                    context,
                                    context.getString(StringResourceIds.networkErrorMessage)
                                )
                            }
                        }
                    })
            } else {
                dialog.dismiss()
            }
        }

        // Returns false only when AppConfig.httpOkCode is non-null and equals code; a null
        // httpOkCode makes the result true for every code.
        fun isNotRetryCode(code: Int): Boolean {
            return (
                    AppConfig.httpOkCode == null ||
                            code != AppConfig.httpOkCode
                    )
        }

        // Returns code unchanged.
        fun identity(code: Int): Int {
            return code
        }

        // Routes a failed HTTP status to one of four dialogs. Example: with httpUnauthorizedCode
        // set to U, code U on a plain IdleLogoutActivity screen gives the session-expired dialog,
        // while the same code on FundsTransferActivity gives the reauthenticate prompt. Any other
        // code that isn't httpOkCode shows the HTTP error title with the number in the message.
        fun handleErrorCode(code: Int, activity: Activity, callback: AuthCallback) {
            if (isNotRetryCode(code)) {
                if (AppConfig.httpUnauthorizedCode == null ||
                    code != AppConfig.httpUnauthorizedCode
                ) {
                    // The code is turned into a String for the format argument of
                    // httpErrorMessage.
                    DialogUtils.showTitledMessage(
                        activity,
                        activity.getString(StringResourceIds.httpErrorTitle),
                        activity.getString(StringResourceIds.httpErrorMessage, "" + code)
                    )
                } else {
                    // Screens with an idle logout end the session instead of retrying
                    if (activity is IdleLogoutActivity &&
                        activity !is FundsTransferActivity &&
                        activity !is PayMerchantActivity &&
                        activity !is SwiftPassActivity &&
                        activity !is ScanBarcodeActivity &&
                        activity !is ChangeContactDetailsVerificationActivity
                    ) {
                        DebugLog.logDebug("error here")
                        // Has one OK button, and only onPositive acts, by calling logoutAccount;
                        // callback is never invoked on this path.
                        DialogUtils.showDialogWithButton(
                            activity,
                            activity.getString(StringResourceIds.sessionExpiredTitle),
                            activity.getString(StringResourceIds.sessionExpiredMessage),
                            false,
                            activity.getString(android.R.string.ok),
                            object : DialogUtils.DialogCallback {

                                override fun onNegative() {

                                }

                                override fun onPositive() {
                                    (activity as IdleLogoutActivity).logoutAccount()
                                }
                            }
                        )


                    } else {
                        //Re-authenticate and retry request
                        DialogUtils.showConfirmDialog(
                            activity,
                            activity.getString(StringResourceIds.reauthenticateMessage),
                            false,
                            object : DialogUtils.DialogCallback {

                                override fun onNegative() {

                                }

                                // OK reruns the full token request with the original callback, so
                                // a successful retry still reaches onSuccess; the negative choice
                                // does nothing.
                                override fun onPositive() {
                                    helper.requestAuthToken(activity, callback)
                                }
                            }
                        )
                    }
                }
            } else {
                // Reached only when code equals AppConfig.httpOkCode; in this file that happens
                // only for responses that were not successful.
                DialogUtils.showMessage(activity, activity.getString(StringResourceIds.requestFailedMessage))
            }
        }
    }
}
