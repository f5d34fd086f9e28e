/*
 * Collects an account limit increase request from an eligibility choice and an ID number, then
 * sends it through Retrofit. One IncreaseLimitRequest object is shared state: picking an
 * eligibility in the dialog writes its requestType, and a passing validation writes the trimmed ID
 * number into idType, so both must happen before submitRequest sends that object. Submitting shows
 * a progress dialog and hands the call to IncreaseLimitCallback, which dismisses it and reports
 * the outcome.
 */
package com.dorvoria.mobilewallet.activities

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.binding.ActivityIncreaseLimitBinding
import app.binding.BankPickerBinding
import app.res.R
import com.dorvoria.mobilewallet.network.models.IncreaseLimitRequest
import com.dorvoria.mobilewallet.tools.ApiClient
import com.dorvoria.mobilewallet.tools.DialogUtils
import com.dorvoria.mobilewallet.tools.DrawableUtils
import com.dorvoria.mobilewallet.tools.StringUtils
import com.dorvoria.mobilewallet.tools.WindowInsetsHelper
import com.google.android.material.textfield.TextInputLayout
import androidx.activity.enableEdgeToEdge
import network.api.IncreaseLimitApi

class IncreaseLimitActivity : IdleLogoutActivity() {

    private lateinit var context: Context
    private lateinit var eligibilityEditText: EditText
    private lateinit var idNoEditText: EditText
    private lateinit var idNoLayout: TextInputLayout
    private lateinit var binding: ActivityIncreaseLimitBinding
    /**
     * Built once per activity instance and changed in place; the values given here last only until
     * the eligibility pick and validation overwrite them.
     */
    private var request: IncreaseLimitRequest = IncreaseLimitRequest(-1, "")

    private fun initView() {
        binding = ActivityIncreaseLimitBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setDisplayShowTitleEnabled(false)
            val arrow: Drawable = DrawableUtils.tint(this, R.drawable.arrow_back, R.color.text_primary)
            supportActionBar!!.setHomeAsUpIndicator(arrow)
        }

        eligibilityEditText = binding.eligibilityEditText
        idNoEditText = binding.idNoEditText
        idNoLayout = binding.idNoLayout
        val submitButton: TextView = binding.submitButton

        WindowInsetsHelper.configureStatusBar(this, binding.topLayout)
        WindowInsetsHelper.configureStatusBar(this, null, submitButton)

        // Taps on the eligibility field open the picker dialog, the only place in this class that
        // sets request.requestType.
        eligibilityEditText.setOnClickListener { onEligibilityClicked() }
        submitButton.setOnClickListener { onSubmitClicked() }
    }

    private fun onEligibilityClicked() {
        showEligibilityDialog()
    }

    private fun onSubmitClicked() {
        /** validate mandatory inputs: idNo and Eligibility */
        if (validateInputs()) {
            submitRequest()
        }
    }

    private fun submitRequest() {
        // When the inherited developer-options check returns true the method stops here, so no
        // client, progress dialog or call is created.
        if (isDevOptEnabledManually()) {
            return
        }

        val retrofit = ApiClient.createDefaultBearerClient(context)
        // A null client also ends the method without a dialog or message, so the submit tap then
        // does nothing visible.
        if (null != retrofit) {
            val progressDialog = ProgressDialog(context, R.style.ProgressDialogTheme)
            // Not cancelable, so the wait cannot be dismissed by the user; IncreaseLimitCallback
            // dismisses it on response and on failure.
            progressDialog.setCancelable(false)
            progressDialog.setMessage(context.getString(R.string.msg_please_wait))
            progressDialog.show()

            val increaseLimitApi = retrofit.create(IncreaseLimitApi::class.java)

            val callback = IncreaseLimitCallback(progressDialog, request, this)
            val increaseLimitRequest = increaseLimitApi.submitIncreaseLimit(request)
            increaseLimitRequest.enqueue(callback)
        }
    }

    private fun validateInputs(): Boolean {
        var returnValue = true
        // the alert shows the first missing field
        var alertMessage: String? = null

        // Both fields are checked even after one fails, so with both blank each field shows its
        // inline error while the alert shows the eligibility message.
        val eligibility = eligibilityEditText.text.toString().trim()
        if (StringUtils.isBlank(eligibility)) {
            alertMessage = "Please enter Eligibility"
            eligibilityEditText.error = alertMessage
            returnValue = false
        }

        val idNo = idNoEditText.text.toString().trim()
        if (StringUtils.isBlank(idNo)) {
            idNoEditText.error = "Please enter ID No."
            if (alertMessage == null) {
                alertMessage = "Please enter ID No."
            }
            returnValue = false
        }

        if (!returnValue) {
            DialogUtils.showAlert(context, alertMessage)
        } else {
            // Reached only when both fields are filled; the re-read, trimmed ID number goes into
            // idType, and requestType stays as the dialog set it.
            request.idType = idNoEditText.text.toString().trim()
        }
        return returnValue
    }

    private fun showEligibilityDialog() {
            val alertDialogBuilder: AlertDialog.Builder = AlertDialog.Builder(context)
            val bankPickerBinding: BankPickerBinding = BankPickerBinding.inflate(layoutInflater)
            bankPickerBinding.divider.visibility = View.GONE
            val bankPickerView = bankPickerBinding.root
            alertDialogBuilder.setView(bankPickerView)

            val alertDialog = alertDialogBuilder.create()
            DialogUtils.styleDialog(alertDialog)
            val listView = bankPickerBinding.billerInstitutionsListview
            val titleView = bankPickerBinding.dialogTitleTextview
            // The three arrays are used as parallel lists: one click position indexes all of them,
            // so they need matching lengths and order.
            val sourceNames = resources.getStringArray(R.array.sourceNames)
            val sourceRequestTypes = resources.getStringArray(R.array.sourceRequestTypes)
            val sourceIdHints = resources.getStringArray(R.array.sourceIdHints)

            titleView.text = "Select Eligibility"

            /**
             * show list
             */
            listView.adapter = ArrayAdapter(context, R.layout.list_item, sourceNames)
            listView.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->

                /**
                 * Handle selection
                 */
                eligibilityEditText.setText(sourceNames[position])
                // Each sourceRequestTypes entry must parse as an integer or toInt throws
                // NumberFormatException; picking position 1, for example, sets the field text to
                // sourceNames[1], requestType to the parsed sourceRequestTypes[1] and the ID hint
                // to sourceIdHints[1].
                request.requestType = sourceRequestTypes[position].toInt()
                idNoLayout.hint = sourceIdHints[position]
                alertDialog.dismiss()
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        // Dialogs, the API client and IncreaseLimitCallback through getContext all use this field;
        // it is set before initView so it exists before any click listener can fire.
        this.context = this
        initView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Every menu item, including the home-up arrow enabled in initView, just closes the
        // activity.
        finish()
        return true
    }

    companion object {
        @JvmStatic
        fun start (activity: Activity) {
            val intent = Intent(activity, IncreaseLimitActivity::class.java)
            // With FLAG_ACTIVITY_SINGLE_TOP, starting this while an instance is already on top
            // reuses that instance instead of stacking a second one.
            intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            activity.startActivity(intent)
        }

        // gives the request callback access to the activity's context
        fun getContext(activity: IncreaseLimitActivity): Context {
            return activity.context
        }
    }
}
