/*
 * Handles the reply to the filtered transaction-history request started by
 * TransactionHistoryActivity, and dismisses that activity's loading dialog first on every path. A
 * successful reply with code 0 replaces the activity's list contents and refreshes its views. A
 * null code, a nonzero code, an empty body, an HTTP error or a network failure each switch the
 * activity to its error layout and show or log the reason. The callback reads and writes the
 * activity's public binding, list and refresh view directly.
 */
package com.dorvoria.mobilewallet.activities

import android.app.ProgressDialog
import android.view.View

import app.ui.DrawerHelper
import res.R
import com.dorvoria.mobilewallet.network.models.FilterTransactionHistoryRequest
import com.dorvoria.mobilewallet.tools.DebugLog
import com.dorvoria.mobilewallet.tools.DialogUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FilterHistoryCallback(private val dialog: ProgressDialog, private val map: Map<String, String>, private val activity: TransactionHistoryActivity): Callback<FilterTransactionHistoryRequest> {
    override fun onResponse(call: Call<FilterTransactionHistoryRequest>, response: Response<FilterTransactionHistoryRequest>) {
        dialog.dismiss()
        DebugLog.logDebug("$map")
        when {
            response.isSuccessful() -> {
                val filterHistory = response.body()
                when {
                    filterHistory != null -> {
                        // Only a code of exactly 0 counts as success; a missing code is treated as
                        // a failure and the server's message is shown.
                        if (filterHistory.getCode() == null || filterHistory.getCode() != 0) {
                            activity.showErrorLayout()
                            DialogUtils.showAlert(activity.context, filterHistory.getMessage())
                        } else {
                            // The list is changed in place because the adapter was built over this
                            // same instance, and the shared DrawerHelper field is then pointed at
                            // it too.
                            activity.mTransactionHistoryArrayList.clear()
                            activity.mTransactionHistoryArrayList.addAll(filterHistory.getTransactionHistory())
                            DrawerHelper.transactionHistory = activity.mTransactionHistoryArrayList
                            activity.binding.buttonGeneratePdf.visibility = View.VISIBLE

                            activity.refreshViews()
                        }
                    } else -> {
                        activity.showErrorLayout()
                        DialogUtils.showAlert(activity.context, activity.getString(R.string.error_no_response))
                    }
                }
            } else -> {
                activity.showErrorLayout()
                DebugLog.logNothing(activity.context, "Error ${response.code()} - ${response.message()}")
                activity.showUnsuccessfulResponse(response.code(), activity)
            }
        }
    }

    override fun onFailure(call: Call<FilterTransactionHistoryRequest>, t: Throwable) {
        dialog.dismiss()
        activity.showErrorLayout()
        activity.mSwRefresh.isEnabled = true
        DialogUtils.showAlert(activity.context, activity.getString(R.string.error_request_failed))
    }
}
