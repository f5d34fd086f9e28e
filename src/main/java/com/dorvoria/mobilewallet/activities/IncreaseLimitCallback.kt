/*
 * Handles the outcome of the increase-limit Retrofit call for IncreaseLimitActivity, dismissing
 * the activity's progress dialog first on every path. A successful HTTP response whose body code
 * is 0 closes the activity and opens ResultActivity with the reference number; every other outcome
 * shows an alert built from the body's message, a string resource, or the inherited
 * showUnsuccessfulResponse for non-2xx statuses.
 */
package com.dorvoria.mobilewallet.activities

import android.app.ProgressDialog
import android.content.Intent
import app.res.R
import com.dorvoria.mobilewallet.network.models.IncreaseLimitRequest
import com.dorvoria.mobilewallet.network.models.IncreaseLimitResponse
import com.dorvoria.mobilewallet.tools.DebugLog
import com.dorvoria.mobilewallet.tools.DialogUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class IncreaseLimitCallback(
    private val dialog: ProgressDialog,
    private val request: IncreaseLimitRequest,
    private val activity: IncreaseLimitActivity
) : Callback<IncreaseLimitResponse?> {
    override fun onResponse(
        call: Call<IncreaseLimitResponse?>,
        response: Response<IncreaseLimitResponse?>
    ) {
        dialog.dismiss()
        DebugLog.logDebug(request.toString())

        if (response.isSuccessful()) {
            val result = response.body()
            if (null != result) {
                val resultCode = result.code
                // A null code counts as failure and falls to the alert showing result.message.
                if (null != resultCode && resultCode.toInt() == 0 ) {
                    /**
                     * success
                     */
                    val fieldNames: ArrayList<String> = ArrayList<String>()
                    val fieldValues: ArrayList<String> = ArrayList<String>()
                    fieldNames.add("Reference No.")
                    fieldValues.add(result.refNo)

                    // finish only schedules closing, so the activity is still usable below for
                    // getString and startActivity.
                    activity.finish()
                    val intent = Intent(IncreaseLimitActivity.getContext(activity), ResultActivity::class.java)
                    intent.putExtra("toolbar_name_key", "Account Limits")
                    intent.putExtra("status_name_key", "Account Limit Increase Request Submitted")
                    intent.putExtra("status_message_key", activity.getString(R.string.msg_prompt_request_generated))
                    intent.putExtra("result_code_key", 1)
                    intent.putStringArrayListExtra("field_names_key", fieldNames)
                    intent.putStringArrayListExtra("field_values_key", fieldValues)
                    activity.startActivity(intent)
                } else {
                    DialogUtils.showAlert(IncreaseLimitActivity.getContext(activity), result.message)
                }
            } else {
                val message = activity.getString(R.string.msg_unrecognized_response)
                DialogUtils.showAlert(IncreaseLimitActivity.getContext(activity), message)
            }
        } else {
            // Non-2xx HTTP statuses go to the inherited handler with the raw status code.
            activity.showUnsuccessfulResponse(response.code(), activity)
        }
    }

    /**
     * Retrofit calls this for network errors or exceptions while creating the request or
     * processing the response, so there is no body to read.
     */
    override fun onFailure(call: Call<IncreaseLimitResponse?>, t: Throwable) {
        dialog.dismiss()
        val message = activity.getString(R.string.msg_response_failure)
        DialogUtils.showAlert(IncreaseLimitActivity.getContext(activity), message)
    }
}
