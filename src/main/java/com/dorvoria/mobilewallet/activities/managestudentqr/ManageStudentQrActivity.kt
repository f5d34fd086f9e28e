/*
 * Shows the user's saved fixed student QR codes and lets them open one, edit one or create a new
 * one. onCreate builds the views, then requests the QR list. It also requests partner
 * institutions, but only when the shared DrawerHelper.partnerInstitutions list is still empty. A
 * successful QR-list response fills the adapter, switches between the list and an empty-state
 * layout, stores the current and maximum counts and tallies codes per partner code into
 * partnerInstitutionMap. The generate button passes those values to GenerateStudentQRActivity
 * through resultLauncher, and a RESULT_OK return runs loadQrList again.
 */
package com.dorvoria.mobilewallet.activities.managestudentqr

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.FixedQrAdapter
import binding.ActivityManageStudentQrBinding
import app.res.Color2
import app.res.Drawable2
import app.res.StringResourceIds
import res.StyleResourceIds
import app.ui.DrawerHelper
import app.wallet.IntegerMapHolder
import com.dorvoria.mobilewallet.activities.IdleLogoutActivity
import com.dorvoria.mobilewallet.activities.PayQRGenerateQRCodeActivity
import com.dorvoria.mobilewallet.network.models.FixedQrList
import com.dorvoria.mobilewallet.network.models.GetPartnerInstitutionResponse
import com.dorvoria.mobilewallet.network.models.GetQRListResponse
import com.dorvoria.mobilewallet.tools.ApiClient
import com.dorvoria.mobilewallet.tools.DialogUtils
import com.dorvoria.mobilewallet.tools.DrawableUtils
import com.dorvoria.mobilewallet.tools.WindowInsetsHelper
import network.api.QrApiService
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Relies on IdleLogoutActivity for isDevOptEnabledManually, which stops both loaders early, and
 * for showUnsuccessfulResponse, which handles non-2xx HTTP statuses.
 */
class ManageStudentQrActivity : IdleLogoutActivity() {

    lateinit var binding: ActivityManageStudentQrBinding

    lateinit var mContext: Context

    lateinit var studentQRAdapter: FixedQrAdapter

    var generateButton: Button? = null

    lateinit var mEmptyChildQRLayout: LinearLayout

    lateinit var mRecyclerView: RecyclerView

    /**
     * Maps a partner code to the number of loaded QR codes carrying it. A reload overwrites the
     * counts for codes present in the new list but never clears the map, so a code absent from the
     * new list keeps its earlier count.
     */
    var partnerInstitutionMap: HashMap<String, Int> = HashMap()

    var fixedQrLists: Array<FixedQrList> = arrayOf()
    /**
     * Both counts stay at -1 until a QR list loads with code 0. A tap on the generate button
     * before then sends -1 for each.
     */
    var currentQrCount: Int = -1
    var maxQrCount: Int = -1

    companion object Launcher {
        @JvmStatic
        fun start(activity: Activity) {
            // FLAG_ACTIVITY_CLEAR_TOP reuses an instance already in the task and removes the
            // activities above it, instead of stacking a second copy.
            val intent = Intent(activity, ManageStudentQrActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            }
            activity.startActivity(intent)
        }
    }

    private fun exitActivity() {
        finish()
    }

    /**
     * Registered as a property initializer so registration happens before the activity starts, as
     * the Activity Result API requires. Any result other than RESULT_OK leaves the current list as
     * it is.
     */
    val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // Refresh QR list.
            loadQrList()
        }
    }

    /**
     * Must run before loadQrList, because its callback writes to mRecyclerView and
     * mEmptyChildQRLayout, which are assigned here.
     */
    private fun setupViews() {
        binding = ActivityManageStudentQrBinding.inflate(layoutInflater)

        setSupportActionBar(binding.toolbar)

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(false)

            // The back arrow is tinted with the toolbar tint colour before it replaces the default
            // up indicator.
            val arrowBack2 = DrawableUtils.getTintedDrawable(
                this@ManageStudentQrActivity,
                Drawable2.backArrow,
                Color2.toolbarTint
            )

            setHomeAsUpIndicator(arrowBack2)
        }

        mRecyclerView = binding.recyclerView
        mEmptyChildQRLayout = binding.emptyChildQRLayout
        generateButton = binding.generateButton

        WindowInsetsHelper.configureStatusBar(this, binding.statusBarView)
        WindowInsetsHelper.configureStatusBar(
            this,
            null,
            binding.generateButton
        )

        binding.generateButton.setOnClickListener {
            val intent = Intent(
                this,
                GenerateStudentQRActivity::class.java
            ).apply {
                flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                // These extra keys are plain strings that must match the ones
                // GenerateStudentQRActivity reads.
                putExtra("current_qr_count_flag", currentQrCount)
                putExtra("max_qr_count_flag", maxQrCount)

                // The map is attached only when it has entries, so the receiver sees no extra at
                // all, rather than an empty map, when no codes are loaded.
                if (!partnerInstitutionMap.isEmpty()) {
                    putExtra("partner_institution_map", IntegerMapHolder(partnerInstitutionMap))
                }
            }

            resultLauncher.launch(intent)
        }

        setContentView(binding.root)
    }

    fun loadPartnerInstitutions() {
        // When the check returns true, nothing is fetched and no dialog appears. The same holds
        // when createDefaultBearerClient returns null.
        if (isDevOptEnabledManually()) return

        // Load partner institutions.
        val api = ApiClient.createDefaultBearerClient(mContext)

        if (api != null) {
            // The dialog cannot be cancelled, so the screen stays blocked until onResponse or
            // onFailure dismisses it.
            val progressDialog = ProgressDialog(mContext, StyleResourceIds.progressDialogTheme)
            progressDialog.setCancelable(false)
            progressDialog.setMessage(mContext.getString(StringResourceIds.progressMessage))
            progressDialog.show()

            api.create(QrApiService::class.java).getPartnerInstitutions().enqueue(object :
                Callback<GetPartnerInstitutionResponse> {

                override fun onResponse(
                    call: Call<GetPartnerInstitutionResponse>,
                    response: Response<GetPartnerInstitutionResponse>
                ) {
                    progressDialog.dismiss()

                    if (response.isSuccessful()) {
                        val getPartnerInstitutionResponse: GetPartnerInstitutionResponse? = response.body()

                        if (getPartnerInstitutionResponse != null) {
                            val code: Int? = getPartnerInstitutionResponse.getCode()

                            // A null code counts as an error, just like a non-zero one. Confirming
                            // the server message finishes the activity.
                            if (code == null || code != 0) {
                                DialogUtils.showMessageDialog(mContext, getPartnerInstitutionResponse.getMessage(), false,
                                    object : DialogUtils.DialogCallback {
                                        override fun onConfirm() {
                                            finish()
                                        }

                                        override fun onCancel() {
                                        }
                                    })
                            } else {
                                // Clearing and then adding replaces the contents of the shared
                                // list. Once it has items, later launches of this screen skip the
                                // request in onCreate.
                                DrawerHelper.partnerInstitutions.clear()
                                DrawerHelper.partnerInstitutions.addAll(getPartnerInstitutionResponse.getPartnerInstitutionList())
                            }
                        } else {
                            // Unlike the errors in loadQrList, showAlert here does not finish the
                            // activity.
                            DialogUtils.showAlert(mContext, mContext.getString(StringResourceIds.nullResponseMessage))
                        }
                    } else {
                        showUnsuccessfulResponse(response.code(), this@ManageStudentQrActivity)
                    }
                }

                override fun onFailure(call: Call<GetPartnerInstitutionResponse>, t: Throwable) {
                    progressDialog.dismiss()
                    DialogUtils.showAlert(mContext, mContext.getString(StringResourceIds.requestFailedMessage))
                }
            })
        }
    }

    /**
     * Each successful call builds a new FixedQrAdapter and sets the layout manager again, rather
     * than updating the existing adapter.
     */
    fun loadQrList() {
        if (isDevOptEnabledManually()) return

        // Load QR list.
        val api = ApiClient.createDefaultBearerClient(mContext)
        if (api != null) {
            val progressDialog = ProgressDialog(mContext, StyleResourceIds.progressDialogTheme)
            progressDialog.setCancelable(false)
            progressDialog.setMessage(mContext.getString(StringResourceIds.progressMessage))
            progressDialog.show()

            api.create(QrApiService::class.java).getQrList().enqueue(object : Callback<GetQRListResponse> {
                override fun onResponse(call: Call<GetQRListResponse>, response: Response<GetQRListResponse>) {
                    progressDialog.dismiss()

                    if (response.isSuccessful()) {
                        val getQrListResponse: GetQRListResponse? = response.body()

                        if (getQrListResponse != null) {
                            val code: Int? = getQrListResponse.getCode()

                            if (code == null || code != 0) {
                                showErrorDialog(getQrListResponse.getMessage())
                            } else {
                                // Example: three codes and a maxQrNo of 5 give currentQrCount 3
                                // and maxQrCount 5, which the generate button then forwards.
                                fixedQrLists = getQrListResponse.getFixedQrList()
                                currentQrCount = fixedQrLists.size
                                maxQrCount = getQrListResponse.getMaxQrNo()

                                studentQRAdapter = FixedQrAdapter(mContext, fixedQrLists)

                                // Tapping a row opens PayQRGenerateQRCodeActivity with that code's
                                // partner, payment code, alias and institution.
                                studentQRAdapter.itemListener = { qr ->
                                    PayQRGenerateQRCodeActivity.startWithExtras(
                                        mContext,
                                        qr.getPartnerCode(),
                                        qr.getPaymentCode(),
                                        qr.getPaymentAlias(),
                                        qr.getPartnerInstitution(),
                                        true,
                                        false
                                    )
                                }

                                // The row action opens EditStudentQRActivity. The daily limit is
                                // converted to Double for that call.
                                studentQRAdapter.actionListener = { qr ->
                                    EditStudentQRActivity.launch(
                                        mContext,
                                        qr.getPaymentCode(),
                                        qr.getPartnerInstitution(),
                                        qr.getPaymentAlias(),
                                        qr.getDailyLimit().toDouble(),
                                        qr.getPartnerCode(),
                                        qr.getBlockedFlag()
                                    )
                                }

                                mRecyclerView.layoutManager = LinearLayoutManager(mContext)
                                mRecyclerView.adapter = studentQRAdapter

                                // An empty list shows only the empty-state layout. A non-empty
                                // list shows only the RecyclerView.
                                mEmptyChildQRLayout.visibility = if (fixedQrLists.isEmpty()) View.VISIBLE else View.GONE
                                mRecyclerView.visibility = if (fixedQrLists.isEmpty()) View.GONE else View.VISIBLE

                                if (!fixedQrLists.isEmpty()) {
                                    // Count the QR codes of each partner institution.
                                    val uniqueQrLists = fixedQrLists
                                        .distinctBy { it.getPartnerCode() }

                                    // Each distinct partner code is counted over the full list.
                                    // For example, codes with partners A, A and B give distinctBy
                                    // [A, B], then A→2 and B→1.
                                    for (qr in uniqueQrLists) {
                                        val count = fixedQrLists.count { it.getPartnerCode() == qr.getPartnerCode() }
                                        partnerInstitutionMap[qr.getPartnerCode()] = count
                                    }
                                }
                            }
                        } else {
                            showErrorDialog(getString(StringResourceIds.nullResponseMessage))
                        }
                    } else {
                        showUnsuccessfulResponse(response.code(), this@ManageStudentQrActivity)
                    }
                }

                override fun onFailure(call: Call<GetQRListResponse>, t: Throwable) {
                    progressDialog.dismiss()
                    showErrorDialog(getString(StringResourceIds.requestFailedMessage))
                }
            })
        }
    }

    /**
     * This dialog cannot be dismissed without pressing OK, and OK finishes the activity.
     * loadQrList uses it for a bad code, a null body and a network failure.
     */
    fun showErrorDialog(message: String) {
        AlertDialog.Builder(mContext)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok) { _, _ -> finish() }
            .setCancelable(false)
            .create()
            .show()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // exitActivity calls finish after the default back handling has run.
        exitActivity()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // enableEdgeToEdge is called before super.onCreate, and mContext is set before setupViews
        // and the loaders, which all read it.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        mContext = this

        setupViews()
        // The QR list and partner institution requests can both be in flight at once, and each
        // shows its own progress dialog.
        loadQrList()

        if (DrawerHelper.partnerInstitutions.isEmpty()) {
            loadPartnerInstitutions()
        }

    }

    override fun onSupportNavigateUp(): Boolean {
        // Up navigation finishes this activity before the default up handling runs.
        exitActivity()
        return super.onSupportNavigateUp()
    }
}
