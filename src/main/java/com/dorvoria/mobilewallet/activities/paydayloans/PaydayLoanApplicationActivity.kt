/*
 * Lets a wallet user pick a payday loan amount, see its processing fee and net proceeds, agree to
 * a disclosure statement and terms, and book the loan. onCreate reads the limits and fee rules
 * from DrawerHelper.loanAccounts[0] and sizes a seekbar in steps of 100. The seekbar listener
 * keeps loanAmount and processingFee current, and both network requests read those fields. Ticking
 * the disclosure fetches a rate and due date and then opens the disclosure screen, while Confirm
 * opens a confirmation screen whose result code 13 with a password starts the booking. A
 * successful booking replaces loanAccounts and shows a receipt, and a result of 2 from a launched
 * screen finishes this one with 17.
 */
package com.dorvoria.mobilewallet.activities.paydayloans

import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.MenuItem
import android.view.View
import android.widget.CheckBox
import android.widget.SeekBar
import android.widget.TextView
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import api.LoanService
import com.dorvoria.mobilewallet.activities.ConfirmationActivity
import com.dorvoria.mobilewallet.activities.IdleLogoutActivity
import com.dorvoria.mobilewallet.activities.ResultActivity
import com.dorvoria.mobilewallet.network.models.GetLoanInterestRequest
import com.dorvoria.mobilewallet.network.models.GetLoanInterestResponse
import com.dorvoria.mobilewallet.network.models.LoanBookingRequest
import com.dorvoria.mobilewallet.network.models.LoanBookingResponse
import com.dorvoria.mobilewallet.tools.AnalyticsTracker
import com.dorvoria.mobilewallet.tools.ApiClient
import com.dorvoria.mobilewallet.tools.DebugLog
import com.dorvoria.mobilewallet.tools.DateUtils
import com.dorvoria.mobilewallet.tools.DialogUtils
import com.dorvoria.mobilewallet.tools.DrawableUtils
import com.dorvoria.mobilewallet.tools.PreferenceUtils
import com.dorvoria.mobilewallet.tools.StringUtils
import com.dorvoria.mobilewallet.tools.WindowInsetsHelper
import app.ui.AppConfig
import app.ui.DrawerHelper
import databinding.ActivityPaydayLoanApplicationBinding
import databinding.DialogTermsBinding
import app.binding.TimeoutDialogBinding
import java.net.SocketTimeoutException
import java.text.Format
import java.text.SimpleDateFormat
import java.util.Locale
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import res.R
import app.wallet.LoanDetails

/**
 * State lives in the Double fields below and in the amount TextViews. The confirmation, receipt
 * and disclosure data copy the displayed strings rather than formatting the numbers again, so the
 * views and the fields have to change together.
 */
class PaydayLoanApplicationActivity : IdleLogoutActivity() {

    /**
     * Assigned to the activity itself at the start of onCreate, before initViews wires any
     * listener that reads it.
     */
    private lateinit var context: Context
    private lateinit var mToolbar: Toolbar
    private lateinit var mDrawerLayout: DrawerLayout
    private lateinit var mSeekbar: SeekBar
    private lateinit var mTextViewStartAmount: TextView
    private lateinit var mTextViewEndAmount: TextView
    private lateinit var mTextViewAmount: TextView
    private lateinit var mTextViewLoanAmount: TextView
    private lateinit var mTextViewProcessingFee: TextView
    private lateinit var mTextViewNetProceeds: TextView
    private lateinit var mTextViewDisclosure: TextView
    private lateinit var mTextViewTNC: TextView
    private lateinit var mCheckBoxDisclosure: CheckBox
    private lateinit var mCheckBoxTNC: CheckBox
    private lateinit var binding: ActivityPaydayLoanApplicationBinding

    /**
     * Copied from the first loan account in onCreate. The seekbar range is their difference
     * divided by 100.
     */
    private var minLoanAmount: Double = 0.0
    private var maxLoanAmount: Double = 0.0
    /**
     * The seekbar listener recomputes these three together on every change. fetchLoanInterest and
     * bookLoan send loanAmount and processingFee as they stand when they are called.
     */
    private var netProceeds: Double = 0.0
    private var processingFee: Double = 0.0
    private var loanAmount: Double = 0.0

    /**
     * Registered as a property initializer, so registration happens before the activity starts, as
     * the Activity Result API requires. The confirmation screen and the receipt screen both launch
     * through it, so onLoanActivityResult tells their results apart only by result code.
     */
    private val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        onLoanActivityResult(result)
    }

    /**
     * Handles the interest lookup. As a nested class rather than an inner one, it gets the
     * activity passed in, and Kotlin still lets it use the activity's private members such as
     * context and applyLoanInterest. The request is kept only for logging.
     */
    private class LoanInterestCallback(
        private val dialog: ProgressDialog,
        private val request: GetLoanInterestRequest,
        private val activity: PaydayLoanApplicationActivity
    ) : Callback<GetLoanInterestResponse> {

        /**
         * Runs on the main thread once Retrofit has a reply, so it can touch dialogs and views
         * directly.
         */
        override fun onResponse(
            call: Call<GetLoanInterestResponse>,
            response: Response<GetLoanInterestResponse>
        ) {
            // The progress dialog cannot be cancelled, so dismissing it first on every path is
            // what gives the screen back to the user.
            dialog.dismiss()

            DebugLog.logDebug(request.toString())

            if (response.isSuccessful()) {
                val getLoanInterestResponse = response.body()

                if (getLoanInterestResponse != null) {
                    // A body code of 0 means success. The rate and due date, either of which may
                    // be null, go to applyLoanInterest, which opens the disclosure screen.
                    if (getLoanInterestResponse.code == 0) {
                        activity.applyLoanInterest(
                            getLoanInterestResponse.loanInterestRate,
                            getLoanInterestResponse.loanDueDate
                        )
                    } else {
                        // Any nonzero code shows the message the server put in the body.
                        DialogUtils.showMessage(
                            activity.context,
                            getLoanInterestResponse.message
                        )
                    }
                } else {
                    // An HTTP success with no body falls back to a generic error text.
                    DialogUtils.showMessage(
                        activity.context,
                        activity.getString(R.string.somethingWentWrong)
                    )
                }
            } else {
                // When response.isSuccessful() is false, the value of response.code() goes to the shared handler
                // instead of a local message.
                activity.showUnsuccessfulResponse(response.code(), activity)
            }
        }

        /**
         * Called for transport errors such as no connection or a timeout. Each one gets the same
         * no-internet text here, while booking handles timeouts separately.
         */
        override fun onFailure(call: Call<GetLoanInterestResponse>, t: Throwable) {
            dialog.dismiss()

            DebugLog.logKeyValue("getLoanInterestWS", t.toString())
            // The throwable goes only to the debug log under a fixed key. The user sees a resource
            // string.
            DialogUtils.showMessage(activity.context, activity.getString(R.string.noInternet))
        }
    }

    /**
     * Handles the booking reply. On success it rewrites the shared loan account list and launches
     * the receipt screen through the activity's launcher, so the flow continues in
     * onLoanActivityResult.
     */
    private class LoanBookingCallback(
        private val dialog: ProgressDialog,
        private val request: LoanBookingRequest,
        private val activity: PaydayLoanApplicationActivity
    ) : Callback<LoanBookingResponse> {

        override fun onResponse(
            call: Call<LoanBookingResponse>,
            response: Response<LoanBookingResponse>
        ) {
            dialog.dismiss()

            DebugLog.logDebug(request.toString())

            if (response.isSuccessful()) {
                val loanBookingResponse = response.body()

                if (loanBookingResponse != null) {
                    // Code 0 means the loan was booked. loanAccounts is replaced by the single
                    // returned account, so anything that later reads loanAccounts[0], including
                    // this screen's seekbar listener, sees the new account's values.
                    if (loanBookingResponse.code == 0) {
                        DrawerHelper.loanAccounts.clear()
                        DrawerHelper.loanAccounts.add(loanBookingResponse.loanAcctInfo)
                        DrawerHelper.isFilterActive = true

                        // The two lists are parallel: entry i of fieldNames labels entry i of
                        // fieldValues, so both must be filled in the same order.
                        val fieldNames = ArrayList<String>()
                        val fieldValues = ArrayList<String>()

                        fieldNames.add("Reference No.")
                        fieldNames.add("Date")
                        fieldNames.add("Loan Amount")
                        fieldNames.add("Processing Fee")
                        fieldNames.add("Net Proceeds")

                        fieldValues.add(loanBookingResponse.refNo)
                        fieldValues.add(
                            DateUtils.convertDateTimeFormat(loanBookingResponse.txnDate)
                        )
                        // Amounts are copied from the visible TextViews, currency prefix included,
                        // so the receipt shows exactly what the user saw.
                        fieldValues.add(activity.mTextViewAmount.text.toString())
                        // replace removes the "- " that onCreate puts before the fee. Fee text set
                        // by the seekbar listener has no such prefix and passes through unchanged.
                        fieldValues.add(
                            activity.mTextViewProcessingFee.text.toString().replace("- ", "")
                        )
                        fieldValues.add(activity.mTextViewNetProceeds.text.toString())

                        val intent = Intent(activity.context, ResultActivity::class.java)
                        // The toolbar and status titles are fixed strings. Only the status message
                        // comes from resources.
                        intent.putExtra("toolbar_name_key", "HelloBale")
                        intent.putExtra("status_name_key", "Loan Approved")
                        intent.putExtra("status_message_key", activity.getString(R.string.loanApprovedMessage))
                        // onLoanActivityResult also treats a returned code of 2 as the signal to
                        // finish this screen.
                        intent.putExtra(
                            "result_code_key",
                            2
                        )
                        intent.putStringArrayListExtra("field_names_key", fieldNames)
                        intent.putStringArrayListExtra("field_values_key", fieldValues)

                        // Launching through resultLauncher rather than startActivity sends the
                        // receipt screen's result back to onLoanActivityResult.
                        activity.resultLauncher.launch(intent)
                    } else {
                        // A nonzero booking code shows the server's message and leaves the user on
                        // this screen to try again.
                        DialogUtils.showMessage(
                            activity.context,
                            loanBookingResponse.message
                        )
                    }
                } else {
                    DialogUtils.showMessage(
                        activity.context,
                        activity.getString(R.string.somethingWentWrong)
                    )
                }
            } else {
                activity.showUnsuccessfulResponse(response.code(), activity)
            }
        }

        /**
         * Records the failure in analytics, using the exception's localized message (which may be
         * null) for both text fields, and then picks a dialog by exception type.
         */
        override fun onFailure(call: Call<LoanBookingResponse>, t: Throwable) {
            dialog.dismiss()

            AnalyticsTracker.logSubmitBillError(
                activity.mFirebaseAnalytics, t.localizedMessage,
                t.localizedMessage, "network"
            )

            // A timeout means no reply arrived, so the client cannot tell whether the booking went
            // through. Instead of the plain no-internet text, the user gets a choice between
            // checking history and dismissing.
            if (t is SocketTimeoutException) {
                val builder = AlertDialog.Builder(activity.context)
                val timeoutDialogBinding = TimeoutDialogBinding.inflate(
                    activity.layoutInflater
                )
                val timeoutDialogView = timeoutDialogBinding.root

                builder.setView(timeoutDialogView)

                val alertDialog = builder.create()

                // The text and click listeners are set after the dialog is shown. They act on the
                // same inflated views the dialog displays.
                DialogUtils.showDialog(alertDialog)
                timeoutDialogBinding.messageText.text =
                    activity.getString(R.string.txnTimeoutMessage)
                // Closes the dialog, then ends this screen with code 9999 through
                // onCheckHistoryClick.
                timeoutDialogBinding.confirmButton.setOnClickListener {
                    onCheckHistoryClick(alertDialog, activity, it)
                }
                timeoutDialogBinding.cancelButton.setOnClickListener {
                    onOkClick(alertDialog, it)
                }
            } else {
                DialogUtils.showMessage(
                    activity.context,
                    activity.getString(R.string.noInternet)
                )
            }
        }

        /**
         * The click handlers sit in a private companion, so they take the dialog and the activity
         * as parameters. Their view argument matches the listener signature and is unused.
         */
        private companion object {

            private fun onCheckHistoryClick(
                dialog: AlertDialog,
                activity: PaydayLoanApplicationActivity,
                view: View
            ) {
                dialog.dismiss()

                // Ends this screen with result code 9999 and an empty Intent for the screen that
                // started it.
                activity.setResult(
                    9999,
                    Intent()
                )
                activity.finish()
            }

            /**
             * Only closes the timeout dialog. The user stays on the application screen.
             */
            private fun onOkClick(dialog: AlertDialog, view: View) {
                dialog.dismiss()
            }
        }
    }

    /**
     * Builds the two link texts, loads the limits and fee rules from loanAccounts[0] and shows the
     * starting amount. DrawerHelper.loanAccounts must hold at least one entry here, or indexing
     * [0] throws.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()

        super.onCreate(savedInstanceState)

        context = this

        initViews()

        val styledText = SpannableString(getString(R.string.disclosureStatementText))
        // Tapping the linked span starts the same interest lookup as ticking the disclosure
        // checkbox, but it does not change the checkbox state.
        val clickableSpan = object : ClickableSpan() {

            override fun onClick(view: View) {
                fetchLoanInterest()
            }

            // Called whenever the span is drawn. It underlines the link and colours it with
            // R.color.link.
            override fun updateDrawState(textPaint: TextPaint) {
                super.updateDrawState(textPaint)

                textPaint.isUnderlineText = true
                textPaint.color = ContextCompat.getColor(
                    context,
                    R.color.link
                )
            }
        }

        // Characters 39 to 59 of the disclosure text act as the link
        styledText.setSpan(clickableSpan, 39, 59, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        mTextViewDisclosure.text = styledText
        // ClickableSpan only receives taps when the TextView uses LinkMovementMethod. The
        // transparent highlight hides the selection flash on tap.
        mTextViewDisclosure.movementMethod = LinkMovementMethod.getInstance()
        mTextViewDisclosure.highlightColor = Color.TRANSPARENT

        val styledTncText = SpannableString(getString(R.string.tncText))
        // The terms text works the same way, except that tapping opens the terms dialog.
        val clickableTncSpan = object : ClickableSpan() {

            override fun onClick(view: View) {
                showTermsDialog()
            }

            override fun updateDrawState(textPaint: TextPaint) {
                super.updateDrawState(textPaint)

                textPaint.isUnderlineText = true
                textPaint.color = ContextCompat.getColor(
                    context,
                    R.color.link
                )
            }
        }

        // Everything from index 33 to the end of the text links to the terms
        styledTncText.setSpan(
            clickableTncSpan, 33, styledTncText.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // As with the disclosure text, LinkMovementMethod makes the span tappable and the
        // transparent highlight suppresses the tap flash.
        mTextViewTNC.text = styledTncText
        mTextViewTNC.movementMethod = LinkMovementMethod.getInstance()
        mTextViewTNC.highlightColor = Color.TRANSPARENT

        // The loan limits, feePercentage and minCharge all come from the first entry of the shared
        // list.
        val info = DrawerHelper.loanAccounts[0]

        minLoanAmount = info.minLoanAmt
        maxLoanAmount = info.maxLoanAmt

        // The opening fee is based on minLoanAmount, the starting amount. The seekbar listener
        // bases it on loanAmount. Either way, the fee is the larger of the percentage amount and
        // minCharge.
        val feePercent = minLoanAmount * info.feePercentage

        // Example: with feePercentage 0.02 and minCharge 100, a 1000 minimum gives feePercent 20,
        // so the fee is 100. At 6000 the fee would be 120. A tie picks minCharge, which has the
        // same value.
        processingFee = if (feePercent > info.minCharge) {
            feePercent
        } else {
            info.minCharge
        }

        // Each seekbar step is 100
        mSeekbar.max = ((maxLoanAmount - minLoanAmount) / 100).toInt()
        // progressDrawable is replaced at runtime from R.drawable.seekbar_progress.
        mSeekbar.progressDrawable = getDrawable(R.drawable.seekbar_progress)

        // Equal bounds leave mSeekbar.max at 0, and the seekbar container is hidden. Otherwise,
        // bounds of 1000 and 15000 give max 14000 / 100 = 140. A range that is not a multiple of
        // 100 is truncated by toInt, so the top step can stop short of maxLoanAmount.
        if (maxLoanAmount == minLoanAmount) {
            binding.seekbarContainer.visibility = View.GONE
        }

        // The screen opens at the minimum amount with the fee computed above. For example, 1000
        // minus a fee of 100 gives net proceeds of 900.
        loanAmount = minLoanAmount
        netProceeds = loanAmount - processingFee

        mTextViewStartAmount.text = StringUtils.formatAmount(minLoanAmount)
        mTextViewEndAmount.text = StringUtils.formatAmount(maxLoanAmount)
        mTextViewAmount.text = "PHP %s".format(StringUtils.formatAmount(minLoanAmount))
        mTextViewLoanAmount.text = "PHP %s".format(StringUtils.formatAmount(minLoanAmount))
        // The fee is shown with a leading "- " so it reads as a deduction. Code that copies this
        // text strips that prefix.
        mTextViewProcessingFee.text = "- PHP %s".format(StringUtils.formatAmount(processingFee))
        mTextViewNetProceeds.text = "PHP %s".format(StringUtils.formatAmount(netProceeds))
    }

    /**
     * Any menu item, including the home-as-up arrow set in initViews, simply finishes the screen.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        finish()

        return true
    }

    /**
     * Inflates the layout, caches the views in the lateinit fields and wires the listeners. It
     * must run before anything in onCreate reads those fields.
     */
    private fun initViews() {
        binding = ActivityPaydayLoanApplicationBinding.inflate(
            layoutInflater
        )
        setContentView(binding.root)

        mToolbar = binding.toolbar
        mDrawerLayout = binding.drawerLayout
        mSeekbar = binding.seekbar
        mTextViewStartAmount = binding.textViewStartAmount
        mTextViewEndAmount = binding.textViewEndAmount
        mTextViewAmount = binding.textViewAmount
        mTextViewLoanAmount = binding.textViewLoanAmount
        mTextViewProcessingFee = binding.textViewProcessingFee
        mTextViewNetProceeds = binding.textViewNetProceeds
        mTextViewDisclosure = binding.textViewDisclosure
        mTextViewTNC = binding.textViewTnc
        mCheckBoxDisclosure = binding.checkBoxDisclosure
        mCheckBoxTNC = binding.checkBoxTnc

        WindowInsetsHelper.configureStatusBar(this, binding.topBar)
        WindowInsetsHelper.configureStatusBar(this, null, binding.confirmButton)

        // fromUser is ignored, so the listener recomputes for user drags and for the programmatic
        // changes made by the plus and minus buttons alike.
        mSeekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {

            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Example: with minLoanAmount 1000, progress 25 gives a loan amount of 1000 + 2500
                // = 3500.
                loanAmount = minLoanAmount + (progress * 100).toDouble()

                // The fee rules are read from loanAccounts[0] on each change rather than from
                // fields. Once a booking has replaced that list, the new account's rules apply.
                val feePercent = loanAmount * DrawerHelper.loanAccounts[0].feePercentage

                processingFee = if (feePercent > DrawerHelper.loanAccounts[0].minCharge) {
                    feePercent
                } else {
                    DrawerHelper.loanAccounts[0].minCharge
                }

                // Adds the step amount to minLoanAmount again rather than reusing loanAmount, but
                // the figure is the same. For example, with a rate of 0.02 the fee for 3500 is 70,
                // which is below a minCharge of 100, so net proceeds are 1000 + 2500 - 100 = 3400.
                netProceeds = minLoanAmount + (progress * 100) - processingFee

                val formattedAmount = StringUtils.formatAmount(loanAmount)

                mTextViewAmount.text = "PHP %s".format(formattedAmount)
                mTextViewLoanAmount.text = "PHP %s".format(formattedAmount)
                mTextViewNetProceeds.text = "PHP %s".format(
                    StringUtils.formatAmount(netProceeds)
                )
                // The fee is written here without the leading "- " that onCreate uses. The replace
                // calls that copy this text accept either form.
                mTextViewProcessingFee.text = "PHP %s".format(
                    StringUtils.formatAmount(processingFee)
                )
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })

        // Checkbox click listeners run after the checked state has toggled, so the handlers read
        // the new state.
        binding.decreaseButton.setOnClickListener { onDecreaseClick(it) }
        binding.increaseButton.setOnClickListener { onIncreaseClick(it) }
        mCheckBoxDisclosure.setOnClickListener { onDisclosureCheckClick(it) }
        mCheckBoxTNC.setOnClickListener { onTncCheckClick(it) }
        binding.confirmButton.setOnClickListener { onConfirmClick(it) }

        setSupportActionBar(mToolbar)

        val actionBar = supportActionBar

        // Shows a tinted back arrow with no title. Tapping it reaches onOptionsItemSelected, which
        // finishes the screen.
        actionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(false)

            val drawable = DrawableUtils.getTintedDrawable(
                this@PaydayLoanApplicationActivity,
                R.drawable.back_icon,
                R.color.toolbarIconColor
            )

            setHomeAsUpIndicator(drawable)
        }

        // Locked closed so the drawer cannot be swiped open on this screen.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
    }

    /**
     * Moves down one step of 100 and stops at progress 0. The seekbar listener then recomputes
     * every amount.
     */
    private fun onDecreaseClick(view: View) {
        val progress = mSeekbar.progress

        if (progress > 0) {
            mSeekbar.progress = progress - 1
        }
    }

    /**
     * Moves up one step of 100. SeekBar clamps progress to its max, so taps at the top leave the
     * amount unchanged.
     */
    private fun onIncreaseClick(view: View) {
        val progress = mSeekbar.progress

        if (progress < maxLoanAmount) {
            mSeekbar.progress = progress + 1
        }
    }

    /**
     * Each fresh tick requests a new quote for the current amount. Unticking does nothing.
     */
    private fun onDisclosureCheckClick(view: View) {
        if (mCheckBoxDisclosure.isChecked) {
            fetchLoanInterest()
        }
    }

    /**
     * Ticking opens the terms dialog, and the box stays checked once the dialog closes.
     */
    private fun onTncCheckClick(view: View) {
        if (mCheckBoxTNC.isChecked) {
            showTermsDialog()
        }
    }

    /**
     * Shows an error and stops if either agreement is unticked. Otherwise it opens the
     * confirmation screen with the three amount rows through resultLauncher, so its result lands
     * in onLoanActivityResult.
     */
    private fun onConfirmClick(view: View) {
        if (validateAgreements()) {
            val fieldNames = ArrayList<String>()
            val fieldValues = ArrayList<String>()

            fieldNames.add("Loan Amount")
            fieldNames.add("Processing Fee")
            fieldNames.add("Net Proceeds")
            fieldValues.add(mTextViewAmount.text.toString())
            // Removes the "- " that onCreate puts before the fee, so the confirmation row shows a
            // plain amount.
            fieldValues.add(mTextViewProcessingFee.text.toString().replace("- ", ""))
            fieldValues.add(mTextViewNetProceeds.text.toString())

            val intent = Intent(context, ConfirmationActivity::class.java)
            intent.putExtra("toolbar_name_key", "Confirm Loan")
            intent.putExtra("button_name_key", "Confirm")
            intent.putStringArrayListExtra("field_names_key", fieldNames)
            intent.putStringArrayListExtra("field_values_key", fieldValues)

            // The confirm event is logged to analytics before the confirmation screen opens.
            AnalyticsTracker.logPayBillConfirm(mFirebaseAnalytics)

            resultLauncher.launch(intent)
        }
    }

    /**
     * Only two codes have an effect. 13 means the confirmation screen supplied a password and
     * starts the booking, and 2 ends this screen with code 17 for its caller. Any other code,
     * including a cancel, leaves the screen as it is.
     */
    private fun onLoanActivityResult(result: ActivityResult) {
        if (result.resultCode == 13) {
            // The !! operators require a 13 result to carry data with a password extra under
            // AppConfig.passwordPrefKey. If either is missing, a NullPointerException is thrown.
            val data = result.data!!
            val mPassword = data.getStringExtra(AppConfig.passwordPrefKey)!!

            bookLoan(mPassword)
        } else if (result.resultCode == 2) {
            setResult(17, Intent())
            finish()
        }
    }

    /**
     * Returns true only when both boxes are checked, and an empty string stands for no error. The
     * disclosure box is tested first, so with both unticked only the disclosure message appears.
     */
    private fun validateAgreements(): Boolean {
        val errorMessage: String = if (!mCheckBoxDisclosure.isChecked) {
            "Please make sure to agree to the Disclosure Statement."
        } else if (!mCheckBoxTNC.isChecked) {
            "Please make sure to agree to the Terms and Agreement."
        } else {
            ""
        }

        return if (StringUtils.isEmpty(errorMessage)) {
            true
        } else {
            DialogUtils.showMessage(context, errorMessage)

            false
        }
    }

    private fun fetchLoanInterest() {
        // Returns without any dialog or request when isDevOptEnabledManually is set.
        if (isDevOptEnabledManually) {
            return
        }

        // A null Retrofit instance also ends the call silently, with no dialog and no message.
        val retrofit: Retrofit? = ApiClient.createDefaultBearerClient(context)

        if (retrofit != null) {
            val dialog = ProgressDialog(context, R.style.StyleDialog)

            // Non-cancelable, so the user cannot tap the screen again until the callback dismisses
            // the dialog.
            dialog.setCancelable(false)
            dialog.setMessage(context.getString(R.string.pleaseWait))
            dialog.show()

            val service = retrofit.create(LoanService::class.java)
            // The quote is for the amount and fee at the moment of the call. Moving the seekbar
            // afterwards does not request a new one.
            val request = GetLoanInterestRequest(loanAmount, processingFee)
            val call = service.getLoanInterest(request)

            // enqueue runs the call asynchronously, and LoanInterestCallback dismisses the dialog
            // on both success and failure.
            call.enqueue(LoanInterestCallback(dialog, request, this))
        }
    }

    /**
     * Uses the same guards and progress dialog as fetchLoanInterest. The password from the
     * confirmation screen is sent with the current loanAmount and processingFee.
     */
    private fun bookLoan(mPassword: String) {
        if (isDevOptEnabledManually) {
            return
        }

        val retrofit: Retrofit? = ApiClient.createDefaultBearerClient(context)

        if (retrofit != null) {
            val dialog = ProgressDialog(context, R.style.StyleDialog)

            dialog.setCancelable(false)
            dialog.setMessage(context.getString(R.string.pleaseWait))
            dialog.show()

            val service = retrofit.create(LoanService::class.java)
            val request = LoanBookingRequest(
                mPassword, loanAmount, processingFee
            )
            val call = service.bookLoan(request)

            // LoanBookingCallback dismisses the dialog and either shows the receipt, an error
            // message or the timeout dialog.
            call.enqueue(LoanBookingCallback(dialog, request, this))
        }
    }

    /**
     * Builds the disclosure data from the selected address, the stored user name, the displayed
     * amounts and the server's due date and rate, then opens
     * PaydayLoanApplicationDisclosureActivity.
     */
    private fun applyLoanInterest(loanInterestRate: String?, loanDueDate: String?) {
        val address = DrawerHelper.selectedAddress
        // Each non-empty address part is trimmed and given one trailing space, and empty parts
        // drop out. For example, "Street A" and "City B" become "Street A City B " with a trailing
        // space.
        val street: String = if (!StringUtils.isEmpty(address.description)) {
            address.description.trim() + " "
        } else {
            ""
        }
        val barangay: String = if (!StringUtils.isEmpty(address.barangay)) {
            address.barangay.trim() + " "
        } else {
            ""
        }
        val city: String = if (!StringUtils.isEmpty(address.city_municipality)) {
            address.city_municipality.trim() + " "
        } else {
            ""
        }
        val province: String = if (!StringUtils.isEmpty(address.province)) {
            address.province.trim() + " "
        } else {
            ""
        }
        val region: String = if (!StringUtils.isEmpty(address.region)) {
            address.region.trim() + " "
        } else {
            ""
        }
        // Locale.US keeps English month names whatever the device language. The time zone is the
        // device default.
        val dateFormat: Format = SimpleDateFormat(
            "MMMM dd, yyyy", Locale.US
        )
        // loanDueDate is read as milliseconds since the epoch, so text that is not a decimal
        // integer makes toLong throw. A null or empty value shows as "-".
        val dueDate: String = if (!StringUtils.isEmpty(loanDueDate)) {
            dateFormat.format(loanDueDate?.toLong())
        } else {
            "-"
        }

        // Falls back to "-" when the full-name preference has not been stored.
        val mName: String = PreferenceUtils.getStringPreference(
            context, "pref_user_full_name", "-"
        )
        // Joins the five parts in order: street, barangay, city or municipality, province, region.
        val mAddress: String = String.format("%s%s%s%s%s", street, barangay, city, province, region)
        val mLoanAmount: String = mTextViewAmount.text.toString()
        // The fee text loses its "- " prefix here, the same as on the confirmation and receipt
        // rows.
        val mProcessingFee: String = mTextViewProcessingFee.text.toString().replace("- ", "")
        val mNetProceeds: String = mTextViewNetProceeds.text.toString()
        val mDueDate: String = String.format("Payment due on %s or on the next payroll credit", dueDate)

        // The rate is passed through as the server sent it and may be null.
        val loanDetails = LoanDetails(
            mName,
            mAddress,
            mLoanAmount,
            mProcessingFee,
            mNetProceeds,
            mDueDate,
            loanInterestRate
        )

        PaydayLoanApplicationDisclosureActivity.start(this, loanDetails)
    }

    private fun showTermsDialog() {
        val builder = AlertDialog.Builder(context)
        val termsDialogBinding = DialogTermsBinding.inflate(
            layoutInflater
        )
        val termsDialogView = termsDialogBinding.root

        builder.setView(termsDialogView)
            .setTitle("HelloBale Terms & Conditions")
            .setPositiveButton(getString(R.string.ok)) { dialog, which ->
                onDialogOkClick(
                    dialog,
                    which
                )
            }

        // The title and button are set on the builder before create. The body text is filled in
        // after the dialog is shown.
        val termsDialog = builder.create()

        DialogUtils.showDialog(termsDialog)

        // Html.fromHtml treats the string's \n characters as plain whitespace, so line breaks come
        // only from its br tags. The u, i and b tags become underline, italic and bold spans.
        termsDialogBinding.textView.text = Html.fromHtml(TermsHtml, Html.FROM_HTML_MODE_LEGACY)
    }

    // The positive button only closes the dialog
    private fun onDialogOkClick(dialog: DialogInterface, which: Int) {

    }

    /**
     * Holds the terms HTML that showTermsDialog renders.
     */
    companion object {

        /**
         * Because it is a const val, the concatenated pieces are joined into one String at compile
         * time. The text is shown through Html.fromHtml, so formatting changes must be made with
         * HTML tags rather than newlines.
         */
        const val TermsHtml = "By applying for a cash advance through the HelloMoney/HelloPag-IBIG Mobile App of Sample Trust Financial Inc. (" +
                "“<u>STF</u>”) and availing of the STF HelloBale Facility (the " +
                "“<u>Facility</u>”) through clicking “<i>Avail HelloBale Now</i>”, I unqualifiedly and irrevocably certify and agree that I have read, understood and agreed to be bound by the following terms and conditions (these " +
                "“<u>Terms and Conditions</u>”) governing the Facility.\n<br><br><br>\n\n" +
                "<u>The Facility</u>\n<br><br>\n" +
                "The Facility is a fully digital salary cash advance program provided by STF. It is available to STF HelloMoney/HelloPag-IBIG payroll account holders who meet the eligibility criteria set by STF. My eligibility is reflected through the STF HelloMoney/HelloPag-IBIG Mobile App and determined solely by STF, where a salary cash advance limit assigned to me is displayed. The Facility is linked to my STF HelloMoney/HelloPag-IBIG Payroll Account (the <u>Payroll Account</u>”), so disbursements of availments under the Facility shall be made through the Payroll Account and the corresponding payments for amounts due under the Facility shall also be collected primarily through the Payroll Account. I can avail from the Facility at any time through single or multiple cash advance requests for so long as all such outstanding availments fall within my assigned salary cash advance limit.\n<br><br><br>\n\n" +
                "<u>Loanable Amount</u>\n<br><br>\n" +
                "The Facility enables me to request for and avail cash advances ranging from PhP1,000.00 to PhP15,000.00, in increments of PhP100.00; provided, that in no event shall outstanding availments under the Facility exceed my assigned cash advance limit at any one time.\n<br><br><br>\n" +
                "<u>Processing Fee; No Interest</u>\n<br><br>\n" +
                "The Facility does <b><u>not</u></b> impose any interest charges on the availments disbursed.  Rather, a Processing Fee will be applied, which is calculated as either 2% of the loanable amount or a minimum of P100, whichever amount is higher. This Processing Fee will be collected and automatically deducted from the loan proceeds before being credited to the designated Payroll Account.\n<br><br>\n" +
                "STF shall be entitled to amend, update or otherwise revise the fees and charges applicable to the Facility at any time, subject only to such notice required under applicable laws, rules and regulations.\n<br><br><br>\n\n" +
                "<u>Late Payment Fee</u>\n<br><br>\n" +
                "STF reserves the right to charge late payment fees, at such rate as may be published by STF from time to time in accordance with prevailing consumer protection and other applicable laws, rules and regulations.\n<br><br><br>\n\n" +
                "<u>Collection Fee; Attorney’s Fees</u>\n<br><br>\n" +
                "In case of my failure to pay or settle availments under the Facility on a Payment Date, all costs and expenses incurred or suffered by STF related to collection of sums payable hereunder, including referral to collection agency/ies and/or costs of suit, shall be for my account and promptly paid (such costs and expenses, collectively, the “<u>Collection Fee</u>”), which Collection Fee shall in no event be less than Fifteen Thousand Pesos (PhP15,000.00). In addition, in case of legal proceedings involving my loan account under the Facility, I shall be liable to pay attorney’s fees equivalent to Fifty Thousand Pesos (PhP50,000.00).   \n<br><br><br>\n\n" +
                "<u>Loan Repayment; Other Payments</u>\n<br><br>\n" +
                "Availments under the Facility shall be paid and settled <b><u>no later than the date of payroll crediting to the Payroll Account immediately succeeding the loan disbursement date (each, a “Payment Date”)</u></b>. In case of non-payment of such loan on a Payment Date, the Late Payment Fee and the Collection Fee (as applicable) shall be charged and all such sums payable hereunder shall immediately be due and demandable and debited from the Payroll Account.  \n<br><br>\n" +
                "The payment date is stipulated at 15 days from the last payroll date before loan availment. The due date is systematically aligned with the nearest multiple of 5 for the sake of procedural consistency.\n<br><br>\n" +
                "As such, I hereby authorize and instruct STF to <b><u>automatically debit from the Payroll Account</u></b> on each Payment Date and from time to time all amounts payable by me under the Facility and/or these Terms and Conditions, except for the Processing Fee that I understand and agree shall automatically be deducted from the proceeds of each availment under the Facility. Accordingly, I recognize and agree that STF shall have a lien on the Payroll Account to cover such sums payable under the Facility and/or these Terms and Condition. Moreover, I hereby commit to keep the Payroll Account adequately funded to fully and timely settle all my payables under the Facility and/or these Terms and Conditions. In the alternative and to ensure prompt and full payment of all of my accountabilities hereunder, I shall have the option to make the necessary payments over-the-counter at any STF branch or through the Bills Payment feature of the STF HelloMoney/HelloPag-IBIG Mobile App.\n<br><br>\n" +
                "I understand and agree that failure by STF to debit the Payroll Account for any reason whatsoever shall <b><u>not</b></u> constitute a condonation or a waiver of my payables and accountabilities hereunder, and STF shall be entitled to collect from me any such sums at any time and through whatever means necessary and permitted under applicable laws, rules and regulations.\n<br><br>\n" +
                "For purposes of the authority to debit the Payroll Account given hereunder and only to the minimum extent required, I hereby waive my rights under bank secrecy laws in relation to the Payroll Account.\n<br><br>\n" +
                "For clarity, all collections made against the payroll credits into the Payroll Account shall <b><u>not</u></b> be reflected on my pay slip from my employer.\n<br><br><br>\n" +
                "<u>Default</u>\n<br><br>\n" +
                "I fully understand and agree that STF shall be entitled to consider me in default of my obligations hereunder if STF is unable to debit the Payroll Account on due date because of insufficiency of funds, closure of the Payroll Account for any reason whatsoever, garnishment of or freeze order on the Payroll Account, and/or actual or suspected mismanagement or misuse of the Payroll Account. For clarity, any failure to timely and fully pay obligations hereunder on the contemplated due dates shall constitute sufficient grounds for STF to consider me in default of my obligations hereunder.\n<br><br><br>\n\n" +
                "<u>Termination of Eligibility</u>\n<br><br>\n" +
                "I fully understand and agree that I shall no longer be eligible to request for availments under the Facility upon the occurrence of any of the following events: (i) any amount payable hereunder is not paid on the due date contemplated hereunder; (ii) STF receives information or has reasonable grounds to believe that my employment has been terminated for any reason whatsoever; (iii) no payroll credits into the Payroll Account for three (3) consecutive payroll periods; (iv) STF decides to suspend or cancel the Facility, whether in relation only to my employer and/or industry of employment or otherwise. STF shall have the sole discretion and option, but not the obligation, to reinstate the Facility. Any cancellation or suspension of the Facility shall in no event affect my obligation to pay amounts payable hereunder.\n<br><br><br>\n\n" +
                "<u>Application of Payments</u>\n<br><br>\n" +
                "I hereby waive all my rights in relation to application of payments under Article 1252 of the Civil Code of the Philippines, it being clear to me that all payments hereunder shall be made in the following order of priority: (i) litigation expenses, taxes and other costs of collection, including interest thereon, if any; (ii) attorney’s fees; (iii) default and/or penalty charges on advances made by STF for costs and expenses allowed hereunder and/or under any other obligation I may have with STF, if any; (iv) advances made by STF hereunder or under any other obligation I may have with STF, if any; (v) penalty on past due interest and past due principal, whether under the Facility or under any other obligation I may have with STF; (vi) past due interest under any obligation I may have with STF; (vii) past due principal under any obligation I may have with STF; (viii) current/accrued interest under any obligation I may have with STF; and (ix) current principal under any obligation I may have with STF. \n<br><br><br>\n\n" +
                "<u>Compliance with Certain Applicable Rules; Data Privacy Consent</u>\n<br><br>\n" +
                "I hereby authorize STF (i) to report and make disclosures of relevant information as may be necessary for STF to comply with applicable anti-money laundering laws, rules and regulations, as well as to provide such information to the Anti-Money Laundering Council in compliance with Republic Act No. 9160 (as amended) and its rules and regulations, to other financial institutions, to the Credit Information Corporation, and to other credit bureaus or institutions, pursuant to Republic Act No. 9510 (as may be amended), its implementing rules and regulations, and the Manual of Regulations for Banks; (ii) to conduct random verification with the Bureau of Internal Revenue as required under the Manual of Regulations for Banks and Revenue Regulations No. 4-2005 (as all such regulations and issuances may be updated, amended and/or supplemented from time to time), and accordingly, I waive on a continuing basis the confidentiality of account information as may be necessary to fully implement such authority; (iii) to inquire into any of the deposit accounts or properties I maintain with STF and/or STF’s parent companies, subsidiaries or affiliates (collectively, the “Group”), for the purpose of implementing the automatic debit authority hereunder and/or right to set-off under applicable laws, rules and regulations; (iv) to obtain from or disclose to the Group any pertinent information regarding myself and/or my loan/s with STF for purposes of credit evaluation and assessment of STF/Group products and services deemed by STF to be relevant to me that may be offered to or currently being provided to me; and (v) to obtain from the Credit Information Corporation and other credit bureaus or institutions basic credit information on myself. I also authorize STF to request and obtain information on the status of any legal proceeding to which I am a party and/or to do a credit/asset check with pertinent third party/ies, including but not limited to government agencies and regulatory bodies. Finally, I authorize STF to disclose my personal information and loan details to my disclosed employer and/or to collectors and credit agencies as may be deemed by STF to be necessary in order to collect my obligations hereunder. I hereby hold STF and STF’s directors, officer, employees, stockholders and agents free and harmless from any liability arising from the authority herein granted unless shown by final judgment to have been exercised with gross negligence or fraud.\n<br><br><br>\n\n" +
                "<u>Other Provisions</u>\n<br><br>\n" +
                "No failure or delay on the part of STF in exercising any right or power hereunder shall be construed as a waiver of such right or power.\n<br><br>\n" +
                "Each right granted to or allowed STF hereunder and/or under any other facility or service provided to me by STF and/or under law or equity shall be cumulative and may be exercised by STF in whole or in part from time to time.\n<br><br>\n" +
                "If any one or more provisions hereunder shall be declared invalid, illegal or unenforceable in any respect, the validity, legality and enforceability of the remaining provisions hereof shall not in any way be affected or impaired.\n<br><br>\n" +
                "STF reserves the right to modify, add, revise or cancel of these Terms and Conditions at STF’s sole discretion, subject to notice requirements under applicable laws, rules and regulations. <b><u>It shall be my obligation to stay abreast of any revisions and/or amendments made to these Terms and Conditions from time to time.</u></b>\n<br><br>\n" +
                "STF shall have the option, but not the obligation, to contact and/or notify me through various means of communication as may be determined by STF. These notifications may include but are not limited to reminders for amounts due and payable to STF, payment due dates, updates on programs and promotions, and other information of general or specific interest to me, at STF’s discretion. Service and delivery of such notifications shall be considered effective and binding upon me upon successful transmittal. \n<br><br><br>\n\n" +
                "<u>Governing Law; Venue</u>\n<br><br>\n" +
                "These Terms and Conditions shall be governed by and construed in accordance with the laws of the Republic of the Philippines. Any dispute relating hereto shall be brought exclusively before the proper courts of Pasig City, Metro Manila.\n<br><br><br>\n\n" +
                "<u>Deemed Incorporated Terms and Conditions</u>\n<br><br>\n" +
                "The STF HelloMoney/HelloPag-IBIG Digital Terms and Conditions are deemed incorporated herein. In case of any inconsistency or conflict between said terms and conditions and these Terms and Conditions, these Terms and Conditions shall prevail only with respect to availments under the Facility."
    }
}
