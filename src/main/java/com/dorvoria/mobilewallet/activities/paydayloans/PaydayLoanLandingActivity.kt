/*
 * Shows a payday loan landing screen that either offers the amount the user can borrow or shows an
 * outstanding loan with its fee and date. The screen always renders from the first entry of the
 * shared DrawerHelper.loanAccounts list, which other screens can also fill. A swipe refresh
 * fetches loan details from the server, replaces that cached entry only when the response fields
 * agree with each other, then re-renders through updateLoanDisplay. The application screen is
 * opened through resultLauncher, and its result code 17 re-renders the screen while 9999 is passed
 * up to this screen's caller, which then closes.
 */
package com.dorvoria.mobilewallet.activities.paydayloans

import androidx.activity.enableEdgeToEdge

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.appcompat.widget.Toolbar
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.res.Color2
import app.res.Drawable2
import app.res.ResourceIds
import app.res.StringResourceIds
import databinding.ActivityPaydayLoanLandingBinding
import app.ui.AppConfig
import app.ui.DrawerHelper
import com.dorvoria.mobilewallet.activities.IdleLogoutActivity
import com.dorvoria.mobilewallet.network.models.GetLoanDetailsResponse
import com.dorvoria.mobilewallet.network.models.LoanAcctInfo
import com.dorvoria.mobilewallet.tools.ApiClient
import com.dorvoria.mobilewallet.tools.DialogUtils
import com.dorvoria.mobilewallet.tools.DrawableUtils
import com.dorvoria.mobilewallet.tools.StringUtils
import com.dorvoria.mobilewallet.tools.WindowInsetsHelper
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import api.LoanApiService
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.text.SimpleDateFormat

class PaydayLoanLandingActivity : IdleLogoutActivity() {

    // Initialize Variables
    private lateinit var context: Context
    /**
     * All of these views are assigned in initViews, so every method that touches them relies on
     * onCreate having run initViews first.
     */
    private lateinit var binding: ActivityPaydayLoanLandingBinding
    private lateinit var mToolbar: Toolbar
    private lateinit var mSwRefresh: SwipeRefreshLayout
    private lateinit var mTextViewOutstandingLoan: TextView
    private lateinit var mTextViewSubtitle: TextView
    private lateinit var mTextViewPesoSign: TextView
    private lateinit var mTextViewAmount: TextView
    private lateinit var mLayoutFeeAndDate: LinearLayout
    private lateinit var mTextViewFee: TextView
    private lateinit var mTextViewDate: TextView
    /**
     * Holds the dialog of the latest request so onDestroy can dismiss it; each fetch replaces it,
     * and it is never cleared when a request finishes.
     */
    private var mProgressDialog: ProgressDialog? = null

    // ActivityResultLauncher
    private val resultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result -> onLoanResult(result) }

    /**
     * Starts this screen with request code 1036; the caller gets 17 from a back press, or 9999
     * when the application flow asks to close.
     */
    companion object {
        @JvmStatic
        fun launch(activity: Activity) {
            val intent = Intent(activity, PaydayLoanLandingActivity::class.java)
            // With SINGLE_TOP, an instance already at the top of the task is reused instead of a
            // second one being stacked.
            intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            activity.startActivityForResult(intent, 1036)
        }
    }

    /**
     * Inflates the layout and caches its views; onCreate calls this before setSupportActionBar and
     * updateLoanDisplay, which read mToolbar and the text views.
     */
    private fun initViews() {
        binding = ActivityPaydayLoanLandingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        
        mToolbar = binding.toolbar
        mSwRefresh = binding.swipeRefresh
        mTextViewOutstandingLoan = binding.textViewOutstandingLoan
        mTextViewSubtitle = binding.textViewSubtitle
        mTextViewPesoSign = binding.textViewPesoSign
        mTextViewAmount = binding.textViewAmount
        mLayoutFeeAndDate = binding.layoutFeeAndDate
        mTextViewFee = binding.textViewFee
        mTextViewDate = binding.textViewDate

        // Handle window insets
        WindowInsetsHelper.configureStatusBar(this, binding.headerLayout)
        WindowInsetsHelper.configureStatusBar(this, null, binding.buttonApply)

        // Assumes the SwipeRefreshLayout's first child is its spinner ImageView; if that cast or
        // the resource lookup throws, the error is only printed and the default spinner stays.
        try {
            val refreshIconView = mSwRefresh.getChildAt(0) as ImageView
            refreshIconView.imageTintList = ColorStateList.valueOf(resources.getColor(Color2.refreshIconTint))
            refreshIconView.setImageResource(Drawable2.refreshIcon)
        } catch (e: Throwable) {
            e.printStackTrace()
        }

        // Set Listeners
        mSwRefresh.setOnRefreshListener { this.onSwipeRefresh(this) }
        // The click handlers ignore the clicked view and only start the matching screen.
        binding.layoutFeatures.setOnClickListener { v ->  openFeatures(this, v) }
        binding.layoutFaqs.setOnClickListener { v ->  openFaqs(this, v) }
        binding.buttonApply.setOnClickListener { v ->  openApplication(this, v) }
    }

    /**
     * Returns without a request or dialog when isDevOptEnabledManually() is true or no bearer
     * client is built; the screen then keeps whatever it already shows.
     */
    private fun fetchLoanDetails() {
        if (isDevOptEnabledManually()) {
            return
        }
        val client = ApiClient.createDefaultBearerClient(context)
        if (client != null) {
            // The dialog cannot be cancelled, so the user waits until one of the two callbacks
            // dismisses it.
            val progressDialog = ProgressDialog(context, ResourceIds.progressDialogTheme).apply {
                setCancelable(false)
                setMessage(this@PaydayLoanLandingActivity.context.getString(StringResourceIds.loadingMessage))
                show()
            }
            mProgressDialog = progressDialog
            client.create(LoanApiService::class.java)
                .getLoanDetails()
                .enqueue(object : Callback<GetLoanDetailsResponse> {
                    override fun onResponse(
                        call: Call<GetLoanDetailsResponse>,
                        response: Response<GetLoanDetailsResponse>
                    ) {
                        // Both callbacks enable refresh and dismiss the dialog before showing any
                        // message, so the message never sits under the loading dialog.
                        mSwRefresh.isEnabled = true
                        progressDialog.dismiss()
                        if (response.isSuccessful()) {
                            val loanDetailsResponse = response.body()
                            if (loanDetailsResponse != null) {
                                // A missing or nonzero code is treated as a server-side refusal:
                                // only the server message is shown, and neither the cache nor the
                                // display changes.
                                if (loanDetailsResponse.code == null || loanDetailsResponse.code != 0) {
                                    DialogUtils.showMessage(context, loanDetailsResponse.message)
                                } else {
                                    // The cached entry is replaced only when balance, avail date
                                    // and net proceeds are all present and nonzero, or all zero or
                                    // empty once the loan is repaid. Otherwise the
                                    // previous cache stays, and updateLoanDisplay still shows it.
                                    if ((loanDetailsResponse.outstandingBalance != 0.0)
                                        == !StringUtils.isEmptyString(loanDetailsResponse.loanAvailDate)
                                    ) {
                                        // Example: balance 1500.0, a non-empty date and net
                                        // proceeds 1425.0 pass both checks and replace the cache,
                                        // as do 0.0, an empty date and 0.0; balance 1500.0 with an
                                        // empty date fails the first check and keeps the old
                                        // entry.
                                        if ((loanDetailsResponse.netProceeds != 0.0)
                                            == (loanDetailsResponse.outstandingBalance != 0.0)) {
                                            // Clearing before adding keeps exactly one entry,
                                            // which is what the readers at index 0 expect.
                                            DrawerHelper.loanAccounts.clear()
                                            DrawerHelper.loanAccounts.add(
                                                LoanAcctInfo(
                                                    loanDetailsResponse.loanTier,
                                                    loanDetailsResponse.minLoanAmt,
                                                    loanDetailsResponse.maxLoanAmt,
                                                    loanDetailsResponse.feePercentage,
                                                    loanDetailsResponse.minCharge,
                                                    loanDetailsResponse.outstandingBalance,
                                                    loanDetailsResponse.loanAvailDate,
                                                    loanDetailsResponse.feeAmt,
                                                    loanDetailsResponse.netProceeds
                                                )
                                            )
                                        }
                                    }
                                    // Runs whether or not the cache was replaced, so a rejected
                                    // response re-renders the previous entry.
                                    updateLoanDisplay()
                                }
                            } else {
                                DialogUtils.showMessage(
                                    context, getString(StringResourceIds.emptyResponseMessage)
                                )
                            }
                        } else {
                            showUnsuccessfulResponse(response.code(), this@PaydayLoanLandingActivity)
                        }
                    }

                    // Called on a network or parsing failure; the cache is left as it was and only
                    // a generic message is shown.
                    override fun onFailure(
                        call: Call<GetLoanDetailsResponse>,
                        t: Throwable
                    ) {
                        mSwRefresh.isEnabled = true
                        progressDialog.dismiss()
                        DialogUtils.showMessage(context, context.getString(
                            StringResourceIds.requestFailedMessage))
                    }
                }
                )
        }
    }

    /**
     * Always reports 17, whether or not anything changed; this screen's own onLoanResult treats
     * the same code as a signal to re-render.
     */
    override fun onBackPressed() {
        setResult(17, Intent())
        finish()
    }

    /**
     * enableEdgeToEdge runs before super.onCreate, and the toolbar can be set as action bar only
     * after initViews has assigned it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        context = this
        initViews()
        setSupportActionBar(mToolbar)

        // Show back button
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(false)
            val upArrow = DrawableUtils.getTintedDrawable(
                this@PaydayLoanLandingActivity, Drawable2.toolbarIcon, Color2.toolbarIconTint
            )
            setHomeAsUpIndicator(upArrow)
        }
        val loanAccounts = DrawerHelper.loanAccounts
        if (loanAccounts != null && loanAccounts.isNotEmpty()) {
            val loanInfo = DrawerHelper.loanAccounts[0]
            mTextViewAmount.text = StringUtils.formatAmount(loanInfo.maxLoanAmt)
        }
        updateLoanDisplay()
    }

    /**
     * A request still in flight keeps its own dialog reference and calls dismiss on it later, so
     * this dismissal just closes the window before the activity is gone.
     */
    override fun onDestroy() {
        mProgressDialog?.dismiss()
        mProgressDialog = null
        super.onDestroy()
    }

    /**
     * Every menu item, not only the Up arrow, is handled as a back press.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        onBackPressed()
        return true
    }

    /**
     * With an empty list nothing changes and the views keep their layout defaults. The offer
     * branch needs zero balance, an empty date, zero net proceeds and tier 1; tier 2 with the same
     * zeros takes the outstanding branch, showing PHP with a formatted 0.0 amount and fee.
     */
    private fun updateLoanDisplay() {

        if (DrawerHelper.loanAccounts.isNotEmpty()) {
            var loanInfo = DrawerHelper.loanAccounts[0]

            if ((loanInfo.outstandingBalance == 0.0
                        && StringUtils.isEmptyString(loanInfo.loanAvailDate))
                    && ((loanInfo.netProceeds == 0.0
                ) && (loanInfo.loanTier == 1))
            ) {
                mTextViewOutstandingLoan.visibility = View.GONE
                mTextViewSubtitle.visibility = View.VISIBLE
                mLayoutFeeAndDate.visibility = View.GONE
                binding.buttonApply.visibility = View.VISIBLE
                mTextViewSubtitle.text = "You can borrow up to"
                mTextViewPesoSign.text = "₱"
                mTextViewAmount.text = StringUtils.formatAmount(loanInfo.maxLoanAmt)
            } else {
                mTextViewOutstandingLoan.visibility = View.VISIBLE
                mLayoutFeeAndDate.visibility = View.VISIBLE
                binding.buttonApply.visibility = View.GONE
                mTextViewSubtitle.visibility = View.GONE
                mTextViewPesoSign.text = "PHP"
                mTextViewAmount.text = StringUtils.formatAmount(loanInfo.outstandingBalance)
                mTextViewFee.text = StringUtils.formatAmount(loanInfo.feeAmt)
                // The avail date string is read as epoch milliseconds through toLong and formatted
                // with the app's short pattern; a null date shows "NA".
                var dateFormat = SimpleDateFormat(AppConfig.shortDateFormat)
                mTextViewDate.text = loanInfo.loanAvailDate?.let { dateFormat.format(it.toLong()) } ?: "NA"
            }
        }
    }

    /**
     * isRefreshing is cleared right after the request is queued, so the pull spinner hides at once
     * and the progress dialog is the only indicator while the call runs.
     */
    private fun onSwipeRefresh(activity: PaydayLoanLandingActivity) {
        activity.fetchLoanDetails()
        activity.mSwRefresh.isRefreshing = false
    }

    private fun openFeatures(activity: PaydayLoanLandingActivity, v: View) {
        PaydayLoanFeaturesActivity.start(activity)
    }

    private fun openFaqs(activity: PaydayLoanLandingActivity, v: View) {
        PaydayLoanFaqsActivity.start(activity)
    }

    /**
     * Opened through resultLauncher rather than startActivityForResult, so its result reaches
     * onLoanResult.
     */
    private fun openApplication(activity: PaydayLoanLandingActivity, v: View) {
        val intent = Intent(activity, PaydayLoanApplicationActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        activity.resultLauncher.launch(intent)
    }

    /**
     * Code 17 re-renders from the cache, 9999 is passed to this screen's caller before finishing,
     * and any other code is ignored.
     */
    private fun onLoanResult(result: ActivityResult) {
        if (result.resultCode == 17) {
            updateLoanDisplay()
        } else if (result.resultCode == 9999) {
            setResult(9999, Intent())
            finish()
        }
    }
}
