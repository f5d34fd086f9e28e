/*
 * Collects an alias and a partner institution and asks the server to generate a student QR code
 * for them. onCreate reads QR count limits and a per-partner count map from the intent extras,
 * copies the partner list from DrawerHelper, and builds a payment code once from the stored
 * account number, the current time and the device id. Picking a partner, from the full list or
 * from SearchTextWatcher's filtered list, sets the selected partner code and enables the generate
 * button only while that partner is under its QR limit. Generate validates the fields and queues
 * the request, whose result GenerateQrCallback handles.
 */
package com.dorvoria.mobilewallet.activities.managestudentqr

import android.app.ProgressDialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import network.api.QrApiService
import app.binding.BankPickerBinding
import binding.GenerateStudentQrBinding
import org.apache.commons.codec.binary.Hex
import com.dorvoria.mobilewallet.activities.IdleLogoutActivity
import com.dorvoria.mobilewallet.network.models.GenerateQRRequest
import com.dorvoria.mobilewallet.network.models.GenerateQRResponse
import com.dorvoria.mobilewallet.network.models.PartnerInstitutionList
import com.dorvoria.mobilewallet.tools.ApiClient
import com.dorvoria.mobilewallet.tools.DateUtils
import com.dorvoria.mobilewallet.tools.DebugLog
import com.dorvoria.mobilewallet.tools.DeviceUtils
import com.dorvoria.mobilewallet.tools.DialogUtils
import com.dorvoria.mobilewallet.tools.DrawableUtils
import com.dorvoria.mobilewallet.tools.PreferenceUtils
import com.dorvoria.mobilewallet.tools.StringUtils
import com.dorvoria.mobilewallet.tools.WindowInsetsHelper
import org.apache.commons.codec.digest.DigestUtils
import retrofit2.Call
import retrofit2.Retrofit
import java.math.BigInteger
import java.util.Calendar
import java.util.HashMap
import java.util.Locale
import app.res.Attr
import app.res.Color2
import app.res.Drawable2
import app.res.Str
import app.res.StringResourceIds
import res.Style
import startup.AppInitializer
import app.ui.DrawerHelper
import app.wallet.IntegerMapHolder

class GenerateStudentQRActivity : IdleLogoutActivity() {
    private lateinit var binding: GenerateStudentQrBinding
    internal lateinit var mContext: Context

    private lateinit var mAliasEditText: EditText
    internal lateinit var mPartnerInstitutionEditText: EditText

    /**
     * Built in the same order as partnerInstitutions, so a position in the unfiltered picker
     * indexes both lists.
     */
    private val institutionNames = ArrayList<String>()
    /**
     * matchingNames and filteredInstitutions are likewise parallel; SearchTextWatcher rebuilds
     * both on every text change.
     */
    internal val matchingNames = ArrayList<String>()
    internal val partnerInstitutions = ArrayList<PartnerInstitutionList>()
    internal val filteredInstitutions = ArrayList<PartnerInstitutionList>()

    /**
     * Maps a partner code to the number of QR codes already generated for it; partners absent from
     * the map count as 0.
     */
    internal var qrCountMap: HashMap<String, Int> = hashMapOf()
    /**
     * Both default to -1 when the extras lack them; they serve only as the fallback limit for
     * partners whose own maxQrCount is not positive.
     */
    internal var currentQrCount = -1
    internal var maxQrCount = -1

    /**
     * Computed once in onCreate and reused for every generate attempt from this screen.
     */
    private var paymentCode = ""
    /**
     * Assigned only by the two picker click handlers; it stays empty until a partner is picked.
     */
    internal var selectedPartnerCode = ""

    private fun setupViews() {
        binding = GenerateStudentQrBinding.inflate(layoutInflater)
        setSupportActionBar(binding.toolbar)
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setDisplayShowTitleEnabled(false)

            val shapeDrawable = DrawableUtils.getTintedDrawable(
                this, Drawable2.backArrow, Color2.backArrowTint
            )
            actionBar.setHomeAsUpIndicator(shapeDrawable)
        }
        mAliasEditText = binding.aliasEditText
        mPartnerInstitutionEditText = binding.partnerInstitutionEditText

        WindowInsetsHelper.configureStatusBar(this, binding.statusBarView, binding.generateButton)

        // Each tap builds and shows a new picker dialog.
        binding.partnerInstitutionEditText.setOnClickListener {
            showPartnerInstitutionDialog(this, binding, it)
        }

        binding.generateButton.setOnClickListener {
            onGenerateClicked(this, it)
        }

        setContentView(binding.root)
    }

    companion object {
        /**
         * Opens a picker over all partners. Its click listener indexes partnerInstitutions by
         * position, which matches only while this unfiltered adapter is shown.
         */
        @JvmStatic
        private fun showPartnerInstitutionDialog(activity: GenerateStudentQRActivity, binding: GenerateStudentQrBinding, view: View) {
            val dialogBuilder = AlertDialog.Builder(activity.mContext)
            val dialogLayout = BankPickerBinding.inflate(activity.layoutInflater)
            dialogBuilder.setView(dialogLayout.root)
            val alertDialog = dialogBuilder.create()
            DialogUtils.showDialog(alertDialog)

            val listView: ListView = dialogLayout.billerInstitutionsListview
            val title: TextView = dialogLayout.dialogTitleTextview
            title.text = "Select a Partner Institution"

            val adapter = ArrayAdapter(
                activity.mContext,
                Str.listItem,
                activity.institutionNames
            )
            listView.adapter = adapter

            listView.setOnItemClickListener { parent, view, position, id ->
                activity.mPartnerInstitutionEditText.setText(activity.partnerInstitutions[position].partnerInstitution)

                activity.selectedPartnerCode = activity.partnerInstitutions[position].partnerCode
                // A partner missing from qrCountMap counts as 0 generated codes.
                val currentCount: Int? = if (activity.qrCountMap.containsKey(activity.selectedPartnerCode)) {
                    activity.qrCountMap[activity.selectedPartnerCode]
                } else {
                    0
                }
                var maxCount = activity.partnerInstitutions[position].maxQrCount
                // A positive per-partner limit wins; otherwise the limit is the sum of the two
                // extras. For example, current 2 and max 3 give 5, so a count of 4 enables the
                // button and 5 disables it. With both extras missing, the sum is -2 and the button
                // stays disabled.
                if (activity.partnerInstitutions[position].maxQrCount > 0) {
                    maxCount = activity.partnerInstitutions[position].maxQrCount
                } else {
                    maxCount = activity.currentQrCount + activity.maxQrCount
                }
                // The button is enabled only when the count is known, below the limit and the
                // limit is positive; each pick replaces the state the previous pick left.
                binding.generateButton.isEnabled = currentCount != null && currentCount < maxCount && maxCount > 0
                alertDialog.dismiss()
            }

            val searchEditText = dialogLayout.searchEdittext

            // Typing swaps in a filtered adapter and a new click listener, so clicks then index
            // filteredInstitutions instead.
            searchEditText.addTextChangedListener(
                SearchTextWatcher(activity, listView, binding, alertDialog)
            )
        }

        /**
         * Requests are sent only after validation passes; alias and institution text are trimmed,
         * while the payment code and partner code come from the activity's state.
         */
        @JvmStatic
        private fun onGenerateClicked(activity: GenerateStudentQRActivity, view: View) {
            if (activity.validateInputs()) {
                val alias = activity.mAliasEditText.text.toString().trim()
                val partnerInstitution = activity.mPartnerInstitutionEditText.text.toString().trim()
                activity.generateQr(activity.paymentCode, alias, activity.selectedPartnerCode, partnerInstitution)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AppInitializer.initialize(this)
        super.onCreate(savedInstanceState)
        // Set before anything reads it; the listeners, dialogs and request path all use mContext
        // as their context.
        mContext = this

        setupViews()

        val extras = this.intent.extras
        if (extras != null) {
            // The -1 defaults mark the limits as absent and feed the fallback in both picker click
            // handlers.
            currentQrCount = extras.getInt("current_qr_count_flag", -1)
            maxQrCount = extras.getInt("max_qr_count_flag", -1)

            // A missing extra, or one of another type, yields an empty map, so every partner then
            // counts as 0.
            val mapWrapper = extras.getSerializable("partner_institution_map") as? IntegerMapHolder
            qrCountMap = mapWrapper?.map ?: hashMapOf()
        }

        // Copies into this activity's own list, and names are added in the same order to keep
        // positions aligned.
        partnerInstitutions.addAll(DrawerHelper.partnerInstitutions)
        for (i in 0 until partnerInstitutions.size) {
            institutionNames.add(partnerInstitutions[i].partnerInstitution)
        }

        val accountNo = PreferenceUtils.getStringPreference(mContext, "pref_account_no")
        // The pattern gives 14 characters, which are both part of the hashed input and the tail of
        // the payment code.
        val todaysDate = DateUtils.formatDate(Calendar.getInstance().time, "yyyyMMddhhmmss")
        val deviceId = DeviceUtils.getDeviceId(mContext)
        // All three values must be non-null here; validateInputs later checks the trimmed result
        // for emptiness.
        paymentCode = buildPaymentCode(accountNo!!, todaysDate!!, deviceId!!).trim()
    }

    /**
     * Returns without feedback when isDevOptEnabledManually() is true or no client can be built.
     * Otherwise it shows a non-cancelable progress dialog that GenerateQrCallback dismisses.
     */
    fun generateQr(paymentCode: String, alias: String, partnerCode: String, partnerInstitution: String) {
        if (isDevOptEnabledManually()) {
            return
        }
        val retrofit: Retrofit = ApiClient.createDefaultBearerClient(mContext) ?: return

        val progressDialog = ProgressDialog(mContext, Style.progress_dialog)
        progressDialog.setCancelable(false)
        progressDialog.setMessage(mContext.getString(StringResourceIds.buildProcessingRequest))
        progressDialog.show()

        val qrApiService: QrApiService = retrofit.create(QrApiService::class.java)
        // The same request object goes to the callback, which logs it once a response arrives.
        val request = GenerateQRRequest(paymentCode, alias, partnerCode, partnerInstitution)
        val call: Call<GenerateQRResponse> = qrApiService.generateStudentQr(request)

        call.enqueue(
            GenerateQrCallback(
                progressDialog,
                request,
                this,
                partnerCode,
                paymentCode,
                alias,
                partnerInstitution
            )
        )
    }

    // "28" + the hash of account, date and device as a 78-digit decimal + account + date
    private fun buildPaymentCode(accountNo: String, todaysDate: String, deviceId: String): String {
        // The device id is only hashed, while the account number and date also appear in plain
        // form at the end of the code.
        val rawData = accountNo + todaysDate + deviceId
        val hash: ByteArray = DigestUtils.sha256(rawData)
        val hexHashString = String(Hex.encodeHex(hash))
        DebugLog.logKeyValue("hexHashString", hexHashString)
        // Parsing the hex as base 16 gives a non-negative integer below 2^256, which has at most
        // 78 decimal digits, so the zero padding always yields exactly 78 digits.
        val decimalHashInt = BigInteger(hexHashString, 16)
        DebugLog.logKeyValue("decimalHashInt", decimalHashInt.toString())
        val paddedIntHash = String.format(Locale.US, "%078d", decimalHashInt)
        DebugLog.logKeyValue("paddedIntHash", paddedIntHash)
        // The length is 2 + 78 + account length + 14; a 10-character account number gives a
        // 104-character code.
        val paymentCode = "28$paddedIntHash$accountNo$todaysDate"
        DebugLog.logKeyValue("paymentCode", paymentCode)
        return paymentCode
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Routes through finishWithTransition so the close animation is applied.
        finishWithTransition()
    }

    override fun onSupportNavigateUp(): Boolean {
        finishWithTransition()
        return super.onSupportNavigateUp()
    }

    private fun finishWithTransition() {
        finish()
        // Called right after finish so the closing animation replaces the default one.
        overridePendingTransition(Attr.closeEnter, Attr.closeExit)
    }

    private fun validateInputs(): Boolean {
        // message holds the last error found, title the first one, which is the one shown
        var message: String? = null
        var title: String? = null

        // Each failed field gets its own inline error, so both fields can be flagged at once while
        // the dialog shows one message. For example, an empty alias and an empty institution flag
        // both fields and show "Please enter Alias".
        if (StringUtils.isNullOrEmpty(mAliasEditText.text.toString().trim())) {
            mAliasEditText.error = "Please enter Alias"
            message = "Please enter Alias"
            title = "Please enter Alias"
        }

        // The payment code has no field to flag, so only the dialog reports it.
        if (StringUtils.isNullOrEmpty(paymentCode.trim())) {
            message = "Invalid Payment Code"
            if (title == null) {
                title = "Invalid Payment Code"
            }
        }

        if (StringUtils.isNullOrEmpty(mPartnerInstitutionEditText.text.toString().trim())) {
            mPartnerInstitutionEditText.error = "Please enter Partner Institution"
            message = "Please enter Partner Institution"
            if (title == null) {
                title = "Please enter Partner Institution"
            }
        }

        // Any failed check sets message, so the method returns false after showing the title; it
        // returns true only when all three pass.
        if (!StringUtils.isNullOrEmpty(message)) {
            DialogUtils.showMessage(mContext, title)
            return false
        }

        return true
    }
}
