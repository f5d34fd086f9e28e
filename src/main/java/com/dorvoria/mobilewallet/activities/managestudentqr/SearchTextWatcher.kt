/*
 * Filters the partner institution picker as the user types in its search box. Each text change
 * rebuilds the activity's filteredInstitutions and matchingNames lists in parallel. It then swaps
 * in a new adapter over the names and a click listener that indexes filteredInstitutions by
 * position. Picking a result applies the same selection and QR limit rule as the activity's
 * unfiltered picker, then closes the dialog.
 */
package com.dorvoria.mobilewallet.activities.managestudentqr

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import binding.GenerateStudentQrBinding
import java.util.Locale
import app.res.Str

class SearchTextWatcher(
    private val activity: GenerateStudentQRActivity,
    private val listView: ListView,
    private val binding: GenerateStudentQrBinding,
    private val dialog: AlertDialog

) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Both lists are cleared first, so results reflect only the current text.
        activity.filteredInstitutions.clear()
        activity.matchingNames.clear()
        for (i in 0 until activity.partnerInstitutions.size) {
            val institutionName =
                activity.partnerInstitutions[i].partnerInstitution.lowercase(Locale.ROOT)
            // Case-insensitive substring match under Locale.ROOT; empty text matches every
            // partner, restoring the full list.
            if (institutionName.contains(s.toString().lowercase(Locale.ROOT))) {
                activity.filteredInstitutions.add(activity.partnerInstitutions[i])
                activity.matchingNames.add(activity.partnerInstitutions[i].partnerInstitution)
            }
        }

        val filteredAdapter = ArrayAdapter(
            activity.mContext,
            Str.listItem,
            activity.matchingNames
        )
        listView.adapter = filteredAdapter
        // Replaces the activity's unfiltered listener, since positions now refer to the filtered
        // lists.
        listView.setOnItemClickListener { parent, view, position, id ->
            onSearchResultClicked(activity, binding, dialog, parent, view, position, id)
        }
    }

    override fun afterTextChanged(s: Editable?) {

    }

    companion object {
        @JvmStatic
        private fun onSearchResultClicked(activity: GenerateStudentQRActivity, binding: GenerateStudentQrBinding, alertDialog: AlertDialog,
                  parent: AdapterView<*>, view: View, position: Int, id: Long) {

            // Mirrors the unfiltered click handler in GenerateStudentQRActivity, so a change to
            // the selection or limit rule must be made in both places.
            activity.mPartnerInstitutionEditText.setText(activity.filteredInstitutions[position].partnerInstitution)

            activity.selectedPartnerCode = activity.filteredInstitutions[position].partnerCode
            val currentCount: Int? = if (activity.qrCountMap.containsKey(activity.selectedPartnerCode)) {
                activity.qrCountMap[activity.selectedPartnerCode]
            } else {
                0
            }
            var maxCount = activity.filteredInstitutions[position].maxQrCount
            if (activity.filteredInstitutions[position].maxQrCount > 0) {
                maxCount = activity.filteredInstitutions[position].maxQrCount
            } else {
                // A non-positive per-partner limit falls back to currentQrCount + maxQrCount from
                // the activity's extras.
                maxCount = activity.currentQrCount + activity.maxQrCount
            }
            binding.generateButton.isEnabled = currentCount != null && currentCount < maxCount && maxCount > 0
            alertDialog.dismiss()
        }
    }
}
