/*
 * Handles the result of the student QR generation request queued by
 * GenerateStudentQRActivity.generateQr. Both callbacks first dismiss the progress dialog the
 * activity showed, then report an outcome through the activity's context. The outcome is a server
 * message, a generic failure, the activity's own handling of an HTTP error, or, on success,
 * closing the form and opening PayQRGenerateQRCodeActivity with the values the request was built
 * from.
 */
package com.dorvoria.mobilewallet.activities.managestudentqr

import android.app.ProgressDialog
import com.dorvoria.mobilewallet.activities.PayQRGenerateQRCodeActivity
import com.dorvoria.mobilewallet.network.models.GenerateQRRequest
import com.dorvoria.mobilewallet.network.models.GenerateQRResponse
import com.dorvoria.mobilewallet.tools.DebugLog
import com.dorvoria.mobilewallet.tools.DialogUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.res.StringResourceIds
import app.ui.DrawerHelper

class GenerateQrCallback(
    private val dialog: ProgressDialog,
    private val request: GenerateQRRequest,
    private val activity: GenerateStudentQRActivity,
    private val partnerCode: String,
    private val paymentCode: String,
    private val alias: String,
    private val partnerInstitution: String
) : Callback<GenerateQRResponse> {

    override fun onResponse(
        call: Call<GenerateQRResponse>,
        response: Response<GenerateQRResponse>
    ) {
        // The dialog is dismissed before any branch, so it is gone whatever the response holds.
        dialog.dismiss()
        DebugLog.logDebug(request.toString())

        if (response.isSuccessful) {
            val responseBody = response.body()

            if (responseBody != null) {
                val code = responseBody.code
                // Only a code of exactly 0 counts as success; a missing code or any other value
                // shows the server's message with an empty title.
                if (code == null || code != 0) {
                    DialogUtils.showMessageWithTitle(
                        activity.mContext,
                        "",
                        responseBody.message
                    )
                } else {
                    DrawerHelper.isFilterActive = true
                    // The form is finished before the next screen starts, so going back from that
                    // screen does not return to this form.
                    activity.finish()
                    PayQRGenerateQRCodeActivity.startWithExtras(
                        activity.mContext,
                        partnerCode,
                        paymentCode,
                        alias.uppercase(),
                        partnerInstitution,
                        true,
                        true
                    )
                }
            } else {
                // A successful HTTP status whose body() is null is reported as a transaction
                // failure.
                DialogUtils.showMessage(
                    activity.mContext,
                    activity.mContext.getString(StringResourceIds.genericTransactionFailureNull)
                )
            }
        } else {
            // Statuses outside 2xx are passed by code to the activity, which decides what to show.
            activity.showUnsuccessfulResponse(response.code(), activity)
        }
    }

    override fun onFailure(call: Call<GenerateQRResponse>, t: Throwable) {
        // The throwable is not inspected; every transport failure gets the same generic message.
        dialog.dismiss()
        DialogUtils.showMessage(
            activity.mContext,
            activity.mContext.getString(StringResourceIds.genericFailure)
        )
    }
}
