/*
 * Lets the user change one student QR entry's alias, daily limit and blocked flag, then send the
 * changes to the server. The launch helper packs the current values into intent extras. onCreate
 * builds the views, reads those extras back into fields and shows them. On save, validateInputs
 * copies the edited alias, the parsed limit and the switch state into the same fields, and after a
 * confirmation updateStudentQr sends them with the payment code. The limit choices come from the
 * DrawerHelper partner institution whose partner code matches the extra; picking one only rewrites
 * the limit text, which validation parses later.
 */
package com.dorvoria.mobilewallet.activities.managestudentqr

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import network.api.QrApiService
import com.dorvoria.mobilewallet.activities.IdleLogoutActivity
import com.dorvoria.mobilewallet.network.models.PartnerInstitutionList
import com.dorvoria.mobilewallet.network.models.UpdateQRDetailsRequest
import com.dorvoria.mobilewallet.network.models.UpdateQRDetailsResponse
import com.dorvoria.mobilewallet.tools.ApiClient
import com.dorvoria.mobilewallet.tools.DebugLog
import com.dorvoria.mobilewallet.tools.DialogUtils
import com.dorvoria.mobilewallet.tools.DrawableUtils
import com.dorvoria.mobilewallet.tools.StringUtils
import com.dorvoria.mobilewallet.tools.WindowInsetsHelper
import app.ui.DrawerHelper
import app.binding.ActivityEditStudentQrBinding
import app.binding.BankPickerBinding
import java.math.BigDecimal
import res.R
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class EditStudentQRActivity : IdleLogoutActivity() {
    /**
     * Holds the limit as a Double. It is read from the extras, then replaced by the value
     * validateInputs parses from the text field. It is turned into a BigDecimal through toString,
     * so 500.0 is sent as "500.0".
     */
    var dailyLimit = 0.0
    private lateinit var mContext: Context
    private lateinit var binding: ActivityEditStudentQrBinding
    /**
     * Holds the "PHP x" labels behind the picker adapter. It is cleared and refilled on every tap,
     * so list positions always match indexes here.
     */
    private var dailyLimitOptions = ArrayList<String>()
    private lateinit var mEditTextPartnerInstitution: EditText
    private lateinit var mEditTextAlias: EditText
    private lateinit var mEditTextDailyLimit: EditText
    private lateinit var mSwitchBlock: SwitchCompat
    private var partnerInstitution = ""
    private var paymentCode = ""
    private var partnerCode = ""
    private var alias = ""
    /**
     * Holds "Y" or "N". The switch is checked exactly when the value is "Y".
     */
    private var blocked = "N"


    /**
     * exitActivity runs after the default back handling so that the custom enter and exit
     * animation is applied.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        exitActivity()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        mContext = this
        // Must run before the extras are applied below, because it assigns the lateinit EditText
        // and switch fields. Touching them earlier throws UninitializedPropertyAccessException.
        setUpViews()

        // With no extras, the fields keep their defaults: empty strings, 0.0 and "N". The
        // getString defaults also cover any single key that is missing.
        val extras = intent.extras
        if (extras != null) {
            partnerInstitution = extras.getString(partnerInstitutionFlagKey, "")
            paymentCode = extras.getString(paymentCodeFlagKey, "")
            partnerCode = extras.getString(partnerCodeFlagKey, "")
            alias = extras.getString(aliasFlagKey, "")
            dailyLimit = extras.getDouble(dailyLimitFlagKey, 0.0)
            blocked = extras.getString(blockedFlagKey, "N")
        }

        mEditTextPartnerInstitution.setText(partnerInstitution)
        mEditTextAlias.setText(alias)
        // The "PHP " prefix added here is stripped again, along with any commas, when
        // validateInputs parses the field.
        mEditTextDailyLimit.setText("PHP ${formatDailyLimit(dailyLimit)}")
        mSwitchBlock.isChecked = blocked == "Y"

    }

    /*
      Setup the visual data of the activity.
    */
    private fun setUpViews() {
       binding = ActivityEditStudentQrBinding.inflate(layoutInflater)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.let { actionBar ->
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setDisplayShowTitleEnabled(false)
            actionBar.setHomeAsUpIndicator(
                DrawableUtils.getDrawable(
                    this,
                    R.drawable.back_arrow,
                    R.color.primaryIconColor
                )
            )
        }


        mEditTextAlias = binding.aliasInput
        mEditTextPartnerInstitution = binding.partnerInstitutionInput
        mEditTextDailyLimit = binding.dailyLimitInput
        mSwitchBlock = binding.blockSwitch

        // Edge to edge handling for activity root container and bottom buttonsContainer.
        WindowInsetsHelper.applyWindowInsets(
            this, binding.topView,
        )
        WindowInsetsHelper.applyWindowInsets(
            this, byPassView = null, targetView = binding.saveButton,
        )

        // The partner code extra selects the institution from the shared DrawerHelper list. A
        // matching entry must be present, because the next line dereferences it with !!.
        val partnerInstitution =
            DrawerHelper.partnerInstitutions.find { it.partnerCode==intent.extras?.getString(
                partnerCodeFlagKey, "") }
        // The limit field is enabled only when the institution supplies a dailyLimitList.
        mEditTextDailyLimit.isEnabled = partnerInstitution!!.dailyLimitList != null
        // The options are rebuilt on every click, so they always reflect the institution captured
        // here.
        mEditTextDailyLimit.setOnClickListener { loadDailyLimitOptions(partnerInstitution) }
        binding.saveButton.setOnClickListener { onSaveClicked(it) }

        // The content view is set only after the toolbar, insets and listeners are wired on the
        // binding.
        setContentView(binding.root)
    }

    private fun loadDailyLimitOptions(partnerInstitution: PartnerInstitutionList) {
        dailyLimitOptions.clear()

        // A null dailyLimitList leaves the options empty. A list of 500 and 1000 yields "PHP 500"
        // and "PHP 1000".
        partnerInstitution.dailyLimitList?.forEach {
            dailyLimitOptions.add("PHP $it")
        }

        showDailyLimitDialog()

    }

    private fun onSaveClicked(view: View) {
        // The confirmation is offered only when validation passes. Validation has just refreshed
        // alias, dailyLimit and blocked, which onConfirm then sends.
        if (validateInputs()) {

            val dialogCallback = object : DialogUtils.DialogCallback {
                override fun onConfirm() {
                    updateStudentQr(
                        paymentCode = paymentCode,
                        alias = alias,
                        dailyLimit = BigDecimal(dailyLimit.toString()),
                        blocked = blocked
                    )
                }

                override fun onCancel() {
                }
            }

            DialogUtils.showConfirm(
                mContext,
                "",
                "Are you sure you want to save the changes made to this student QR?",
                false,
                getString(R.string.txtYes),
                getString(android.R.string.cancel),
                dialogCallback
            )
        }
    }


    /*
  Daily limit list
*/
    private fun onDailyLimitSelected(
        itemViewIndex: Int,
        dialog: AlertDialog
    ) {
        // The position indexes dailyLimitOptions directly, because the adapter wraps that same
        // list.
        mEditTextDailyLimit.setText(dailyLimitOptions[itemViewIndex])
        dialog.dismiss()
    }

    fun formatDailyLimit(balance: Double): String {
        return StringUtils.format(balance)
    }

    /**
     * Reuses the bank picker layout with the search box hidden. Its list is bound to
     * dailyLimitOptions, which loadDailyLimitOptions fills before calling this.
     */
    fun showDailyLimitDialog() {
        val alertDialog = AlertDialog.Builder(mContext)
        val dialogBinding = BankPickerBinding.inflate(layoutInflater)

        dialogBinding.searchBox.visibility = View.GONE
        alertDialog.setView(dialogBinding.root)
        val dialog = alertDialog.create()
        DialogUtils.styleDialog(dialog)

        val selectDailyLimitListview = dialogBinding.billerInstitutionsListview
        val titleView = dialogBinding.dialogTitleTextview
        titleView.text = "Select a Daily Limit"

        // The adapter wraps the live dailyLimitOptions list rather than a snapshot.
        val dailyLimitPickerAdapter: ArrayAdapter<*> =
            ArrayAdapter<String>(mContext, R.layout.list_item_layout, dailyLimitOptions)
        selectDailyLimitListview.adapter = dailyLimitPickerAdapter
        selectDailyLimitListview.onItemClickListener =
            AdapterView.OnItemClickListener { _, _, position, _ ->
                onDailyLimitSelected(position, dialog)
            }
    }

    private fun validateInputs(): Boolean {
        var valid = true
        var validationErrorMessage: String? = null
        // The alert shows the message of the first field that failed.
        var firstErrorMessage: String? = null

        // Each empty field gets its own inline error, so several fields can be flagged in one
        // pass.
        if (StringUtils.isEmpty(mEditTextPartnerInstitution.text.toString().trim())) {
            validationErrorMessage = "Please enter Partner Institution"
            mEditTextPartnerInstitution.error = validationErrorMessage
            firstErrorMessage = validationErrorMessage
            valid = false
        }
        if (StringUtils.isEmpty(mEditTextAlias.text.toString().trim())) {
            validationErrorMessage = "Please enter Alias"
            valid = false
            mEditTextAlias.error = validationErrorMessage
            if (firstErrorMessage == null) {
                firstErrorMessage = validationErrorMessage
            }
        }
        if (StringUtils.isEmpty(mEditTextDailyLimit.text.toString().trim())) {
            validationErrorMessage = "Please enter Daily Limit"
            mEditTextDailyLimit.error = validationErrorMessage
            if (firstErrorMessage == null) {
                firstErrorMessage = validationErrorMessage
            }
            valid = false
        }

        // validationErrorMessage is non-null whenever any check failed, so this branch runs
        // exactly when valid is false. The alert shows only the first failure.
        if (!StringUtils.isEmpty(validationErrorMessage)) {
            DialogUtils.showAlert(
                mContext,
                firstErrorMessage
            )
        } else {
            // The fields are committed only on success, so a failed save leaves the earlier values
            // untouched.
            alias = mEditTextAlias.text.toString().trim()
            dailyLimit =
                mEditTextDailyLimit.text.toString().replace("PHP ", "").replace(",", "").trim()
                    .toDouble()
            blocked = if (mSwitchBlock.isChecked) "Y" else "N"
        }
        return valid
    }


    /*
      Update Student QR.
    */
    fun updateStudentQr(
        paymentCode: String, alias: String, dailyLimit: BigDecimal, blocked: String
    ) {
        // Nothing is sent when isDevOptEnabledManually reports true.
        if (isDevOptEnabledManually()) {
            return
        }

        // If no client can be built, the method returns before the progress dialog exists, so
        // there is nothing to dismiss.
        val retrofit = ApiClient.createDefaultBearerClient(mContext) ?: return


        // The progress dialog cannot be cancelled. It is dismissed in both onResponse and
        // onFailure.
        val loading = ProgressDialog(mContext, R.style.MyAlertDialogStyle)
        loading.setCancelable(false)
        loading.setMessage(mContext.getString(R.string.txtPleaseWait))
        loading.show()

        val apiService = retrofit.create<QrApiService>(QrApiService::class.java)
        val request = UpdateQRDetailsRequest(
            paymentCode, alias, dailyLimit, blocked
        )

        val call = apiService.updateQRDetails(request)
        call.enqueue(object : Callback<UpdateQRDetailsResponse?> {
            override fun onResponse(
                call: Call<UpdateQRDetailsResponse?>,
                response: Response<UpdateQRDetailsResponse?>
            ) {
                loading.dismiss()
                DebugLog.logDebug(request.toString())

                // The branches are: a non-2xx status goes to showUnsuccessfulResponse with the
                // HTTP code; a 2xx with an empty body shows the server error alert; body code 0
                // means success; any other code shows the server's message.
                if (response.isSuccessful) {
                    val body = response.body()
                    if (body != null) {
                        if (body.code == 0) {

                            // Create an instance of the DialogCallback interface.
                            val dialogCallback = object : DialogUtils.DialogCallback {
                                override fun onConfirm() {
                                    // On success this screen finishes and ManageStudentQrActivity
                                    // is started, so the user returns to the list.
                                    finish()
                                    ManageStudentQrActivity.start(this@EditStudentQRActivity)

                                }

                                override fun onCancel() {
                                }
                            }
                            DialogUtils.showConfirm(
                                mContext,
                                "",
                                "Student QR Updated!",
                                false,
                                getString(R.string.txtOkay),
                                null,
                                dialogCallback
                            )

                        } else {
                            DialogUtils.showMessage(mContext, "", body.message)
                        }
                    } else {
                        DialogUtils.showAlert(
                            mContext,
                            mContext.getString(R.string.txtServerError)
                        )
                    }
                } else {
                    showUnsuccessfulResponse(response.code(), this@EditStudentQRActivity)
                }
            }

            // Reached on network or conversion failure, where no HTTP response is available.
            override fun onFailure(call: Call<UpdateQRDetailsResponse?>, t: Throwable) {
                loading.dismiss()
                DialogUtils.showAlert(
                    mContext,
                    mContext.getString(R.string.txtServerFailure)
                )
            }
        })
    }

    /**
     * finish comes first, and then the override sets the animation used for the transition.
     */
    private fun exitActivity() {
        finish()
        overridePendingTransition(R.anim.enter_anim, R.anim.exit_anim)
    }

    override fun onSupportNavigateUp(): Boolean {
        // exitActivity finishes the screen before super handles the up navigation.
        exitActivity()
        return super.onSupportNavigateUp()
    }

    companion object {
        private const val partnerInstitutionFlagKey = "partner_institution_flag_key"
        private const val paymentCodeFlagKey = "payment_code_flag_key"
        private const val partnerCodeFlagKey = "partner_code_flag_key"
        private const val aliasFlagKey = "alias_flag_key"
        private const val dailyLimitFlagKey = "daily_limit_flag_key"
        private const val blockedFlagKey = "blocked_flag_key"

        /**
         * Every value the screen shows or sends must be passed here. partnerCode is also needed by
         * setUpViews to find the institution. FLAG_ACTIVITY_CLEAR_TOP brings back an existing
         * instance of this screen in the task instead of stacking a new one.
         */
        fun launch(
            context: Context,
            paymentCode: String,
            partnerInstitution: String,
            alias: String,
            dailyLimit: Double,
            partnerCode: String,
            blocked: String
        ) {
            val intent = Intent(context, EditStudentQRActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            intent.putExtra(paymentCodeFlagKey, paymentCode)
            intent.putExtra(partnerInstitutionFlagKey, partnerInstitution)
            intent.putExtra(aliasFlagKey, alias)
            intent.putExtra(dailyLimitFlagKey, dailyLimit)
            intent.putExtra(partnerCodeFlagKey, partnerCode)
            intent.putExtra(blockedFlagKey, blocked)
            context.startActivity(intent)
        }
    }
}
