/*
 * Shows transaction history for a date range kept in DrawerHelper, fetched through
 * TransactionHistoryApi and drawn by TransactionHistoryAdapter over a list this activity owns.
 * onCreate builds the list and adapter, wires the views, seeds a seven-day range when none is
 * stored, builds the filter labels and then fetches. Picking a filter label or pulling to refresh
 * calls fetchTransactions, and its FilterHistoryCallback refills the list and calls refreshViews
 * or showErrorLayout. The adapter's item listener opens a transaction's details, and a left swipe
 * opens the problem form only for transactions whose dispute flag is 1 or more.
 */
package com.dorvoria.mobilewallet.activities

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.graphics.Canvas
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import app.adapters.TransactionHistoryAdapter
import network.api.TransactionHistoryApi
import app.ui.DrawerHelper
import app.binding.ActivityTransactionHistoryBinding
import app.binding.BankPickerBinding
import res.R
import com.dorvoria.mobilewallet.activities.reportproblem.ReportProblemFormActivity
import com.dorvoria.mobilewallet.network.models.AdditionalTransactionDetails
import com.dorvoria.mobilewallet.network.models.TransactionHistoryDetails
import com.dorvoria.mobilewallet.tools.ApiClient
import com.dorvoria.mobilewallet.tools.DebugLog
import com.dorvoria.mobilewallet.tools.DialogUtils
import com.dorvoria.mobilewallet.tools.DrawableUtils
import com.dorvoria.mobilewallet.tools.StringUtils
import com.dorvoria.mobilewallet.tools.WindowInsetsHelper

import java.text.DateFormat
import java.text.DecimalFormat
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

class TransactionHistoryActivity : IdleLogoutActivity() {
    /**
     * Formats request dates as month/day/year; onCreate uses it as formatter and sets its zone to
     * Asia/Manila, so posted dates follow that zone rather than the device's.
     */
    private val defaultFormatter = SimpleDateFormat("MM/dd/yyyy", Locale.US)

    companion object {
        @JvmStatic
        fun start(activity: Activity) {
            // Single-top means that starting this screen while it is already on top reuses it
            // instead of stacking a copy.
            activity.startActivity(Intent(activity, TransactionHistoryActivity::class.java).apply { flags = Intent.FLAG_ACTIVITY_SINGLE_TOP })
        }
    }

    /**
     * Binding, context, refresh layout and list are public because FilterHistoryCallback reads and
     * writes them.
     */
    lateinit var binding: ActivityTransactionHistoryBinding
    lateinit var context: Context
    /**
     * Recomputed on every swipe in onSwiped; it carries no meaning from one swipe to the next.
     */
    private var isDisputed = false
    private lateinit var zonePH: TimeZone
    private lateinit var mTextViewFilterDate: TextView
    private lateinit var formatter: DateFormat
    private lateinit var mToolbar: Toolbar
    lateinit var mSwRefresh: SwipeRefreshLayout
    private lateinit var mRecyclerView: RecyclerView
    /**
     * Created once in onCreate and handed to the adapter; callers must change its contents and
     * never reassign it, or the adapter keeps showing the old list.
     */
    lateinit var mTransactionHistoryArrayList: ArrayList<TransactionHistoryDetails>
    /**
     * Filter labels in dialog order; each index is also the position that setFilterDateRange turns
     * into a date range.
     */
    private lateinit var mListOfFilterDates: ArrayList<String>
    private lateinit var mLayoutNoTransactions: LinearLayout
    private lateinit var mLayoutErrorMessage: LinearLayout
    private lateinit var mTransactionHistoryAdapter: TransactionHistoryAdapter

    @SuppressLint("NotifyDataSetChanged")
    fun refreshViews() {
        // Rebinds every row, then shows either the list or the empty-state layout depending on
        // size and hides any error, so it resets all three panels after a successful load.
        mTransactionHistoryAdapter.notifyDataSetChanged()

        if (mTransactionHistoryArrayList.size > 0) {
            mRecyclerView.visibility = View.VISIBLE
            mLayoutNoTransactions.visibility = View.GONE
        } else {
            mRecyclerView.visibility = View.GONE
            mLayoutNoTransactions.visibility = View.VISIBLE
        }
        mLayoutErrorMessage.visibility = View.GONE
    }

    private fun initViews() {
        binding = ActivityTransactionHistoryBinding.inflate(layoutInflater)
        setContentView(binding.root)

        mToolbar = binding.toolbar
        mSwRefresh = binding.swipeRefresh
        mRecyclerView = binding.recyclerView
        mLayoutNoTransactions = binding.layoutNoTransactions
        mLayoutErrorMessage = binding.layoutErrorMessage
        mTextViewFilterDate = binding.textViewFilterDate

        WindowInsetsHelper.configureStatusBar(this, binding.layoutHeader)
        WindowInsetsHelper.configureStatusBar(this, null, binding.recyclerView)

        binding.buttonGeneratePdf.setOnClickListener { PdfGenerationActivity.start(this) }
        binding.layoutFilter.setOnClickListener { showFilterDialog() }

        // The adapter must already exist here, which is why onCreate creates it before calling
        // initViews.
        mTransactionHistoryAdapter.setListener { position ->
            DebugLog.logDebug("callTransactionHistoryWS item click: $position")
            showTransactionDetails(position)
        }
    }

    private fun showTransactionDetails(position: Int) {
        val transactionDetails = mTransactionHistoryArrayList[position]
        // These are parallel label and value columns: Reference No., Payee, each extra detail in
        // server order, Amount, then Remarks, so an index in one matches the same index in the
        // other.
        val transactionNoDetails = ArrayList<String>()
        val transactionMoreDetails = ArrayList<String>()
        val detailsList = transactionDetails.details
        // A currency formatter with its symbol blanked keeps the default locale's grouping and
        // decimals, so in a US locale an amount of 1234.5 shows as 1,234.50.
        val decimalFormat = NumberFormat.getCurrencyInstance() as DecimalFormat
        val symbols = decimalFormat.decimalFormatSymbols
        symbols.currencySymbol = ""
        decimalFormat.decimalFormatSymbols = symbols

        transactionNoDetails.add("Reference No.")
        transactionMoreDetails.add(mTransactionHistoryArrayList[position].referenceNo)
        transactionNoDetails.add("Payee")
        transactionMoreDetails.add(mTransactionHistoryArrayList[position].payee)

        if (!detailsList.isNullOrEmpty()) {
            for (i in detailsList) {
                transactionNoDetails.add(i.label)
                transactionMoreDetails.add(i.value)
            }
        }

        transactionNoDetails.add("Amount")
        transactionMoreDetails.add(decimalFormat.format(mTransactionHistoryArrayList[position].amount.toDouble()))
        transactionNoDetails.add("Remarks")
        transactionMoreDetails.add(mTransactionHistoryArrayList[position].remarks)

        TransactionHistoryDetailsActivity.start(
            this,
            transactionDetails,
            detailsList,
            transactionNoDetails,
            transactionMoreDetails
        )
    }

    private fun fetchTransactions() {
        // Returns without any request or dialog when isDevOptEnabledManually reports true.
        if (isDevOptEnabledManually()) return
        // With no client the error layout is shown and no dialog is opened, since only the
        // callback would dismiss it.
        val client = ApiClient.createDefaultBearerClient(context) ?: run {
            showErrorLayout()
            return
        }

        // The dialog can't be cancelled, so the user waits until FilterHistoryCallback dismisses
        // it on success or failure.
        val loadingDialog = ProgressDialog(context, R.style.ProgressDialogStyle).apply {
            setCancelable(false)
            setMessage(this@TransactionHistoryActivity.context.getString(R.string.loading_message))
            show()
        }

        val service = client.create(TransactionHistoryApi::class.java)
        // Both bounds come from the shared DrawerHelper range and are formatted as MM/dd/yyyy in
        // the Manila zone; the same map goes to the callback, which only logs it.
        val postData = hashMapOf("type" to "A", "date_from" to formatter.format(DrawerHelper.startDate), "date_to" to formatter.format(DrawerHelper.endDate))

        service.filterTransactionHistory(postData).enqueue(FilterHistoryCallback(loadingDialog, postData, this))
    }

    private fun setFilterDateRange(position: Int) {
        var start: Calendar = Calendar.getInstance(zonePH)
        var end: Calendar = Calendar.getInstance(zonePH)

        // Position 0 means seven days back to now and 1 means thirty days back; any higher
        // position means one whole calendar month. For example, position 3 moves both ends back
        // two months, then sets start to day 1 and end to that month's last day, which matches the
        // label built for i = 2 in onCreate.
        when (position) {
            0 -> {
                val tempCal = Calendar.getInstance(zonePH).apply { add(Calendar.DAY_OF_YEAR, -7) }
                start = tempCal
                end = Calendar.getInstance(zonePH)
            }
            1 -> {
                val tempCal = Calendar.getInstance(zonePH).apply { add(Calendar.DATE, -30) }
                start = tempCal
                end = Calendar.getInstance(zonePH)
            }
            else -> {
                start = Calendar.getInstance(zonePH)
                start.add(Calendar.MONTH, -position + 1)
                start.set(Calendar.DAY_OF_MONTH, 1)
                end = Calendar.getInstance(zonePH)
                end.add(Calendar.MONTH, -position + 1)
                // getActualMaximum is read after the month shift, so end lands on 28, 29, 30 or 31
                // as that month needs; both ends keep the current time of day.
                end.set(Calendar.DAY_OF_MONTH, end.getActualMaximum(Calendar.DAY_OF_MONTH))
            }
        }

        // The range is stored in DrawerHelper rather than in this activity, so it outlives this
        // screen and is what fetchTransactions reads.
        DrawerHelper.startDate = start.time
        DrawerHelper.endDate   = end.time
        DebugLog.logDebug("${start.time}")
        DebugLog.logDebug("${end.time}")

        fetchTransactions()
    }

    private fun showFilterDialog() {
        val builder = AlertDialog.Builder(context)
        val bankList = BankPickerBinding.inflate(layoutInflater)
        builder.setView(bankList.root)

        val alertDialog = builder.create()
        builder.setCancelable(false)
        DialogUtils.applyDialogStyle(alertDialog)

        bankList.textViewTitle.text = "Filter by"
        bankList.layoutSearch.visibility = View.GONE
        bankList.billerInstitutionsListview.adapter = ArrayAdapter(context, R.layout.item_filter_date, mListOfFilterDates)
        bankList.billerInstitutionsListview.setOnItemClickListener { _, _, position, _ ->
            DrawerHelper.searchKeyword = mListOfFilterDates[position]
            mTextViewFilterDate.text = mListOfFilterDates[position]

            setFilterDateRange(position)
            alertDialog.dismiss()
        }
    }

    fun showErrorLayout() {
        // The error panel replaces only a hidden list; when rows are already showing, a failed
        // reload leaves them visible.
        if (mRecyclerView.visibility == View.GONE) {
            if (mLayoutNoTransactions.visibility == View.VISIBLE) {
                mLayoutNoTransactions.visibility = View.GONE
            }
            mLayoutErrorMessage.visibility = View.VISIBLE
        }
    }

    override fun onBackPressed() {
        finish()
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        context = this

        mTransactionHistoryArrayList = ArrayList()
        mListOfFilterDates = ArrayList()
        mTransactionHistoryAdapter = TransactionHistoryAdapter(context, mTransactionHistoryArrayList)

        initViews()

        setSupportActionBar(mToolbar)

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(false)
            supportActionBar!!.setHomeAsUpIndicator(DrawableUtils.getTintedDrawable(this@TransactionHistoryActivity, R.drawable.ic_back_arrow, R.color.toolbar_icon))
        }

        // The refresh spinner stops at once while the request carries on under the progress
        // dialog; onFailure turns swiping back on.
        mSwRefresh.setOnRefreshListener {
            fetchTransactions()
            mSwRefresh.isRefreshing = false
        }

        mRecyclerView.layoutManager = LinearLayoutManager(context)

        // Swiping an item opens the problem report form when the transaction can be disputed
        val itemTouchCallback = object : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT or ItemTouchHelper.START) {
            override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
                return false
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                val transactionHistoryData = mTransactionHistoryArrayList[viewHolder.adapterPosition]
                val additionalTransactionDetails: ArrayList<AdditionalTransactionDetails>? = mTransactionHistoryArrayList[viewHolder.adapterPosition].details

                isDisputed = false
                // An empty flag counts as not disputable; otherwise a numeric flag of 1 or more,
                // such as "2", opens the report form, and 0 shows the unavailable message.
                if (!StringUtils.isEmpty(transactionHistoryData.disputeFlag)) {
                    isDisputed = Integer.parseInt(transactionHistoryData.disputeFlag) >= 1
                }

                if (isDisputed) {
                    ReportProblemFormActivity.launch(context, transactionHistoryData, additionalTransactionDetails)
                } else {
                    DialogUtils.showAlert(context, getString(R.string.report_problem_unavailable))
                }
                // Redraws the swiped row so it returns to place instead of staying swiped out,
                // since no item is removed.
                mTransactionHistoryAdapter.notifyItemChanged(viewHolder.adapterPosition)
            }

            override fun onChildDraw(canvas: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean) {
                if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
                    val itemView = viewHolder.itemView
                    val background = ColorDrawable()
                    background.color = ContextCompat.getColor(this@TransactionHistoryActivity, android.R.color.holo_red_dark)
                    // Swiping left makes dX negative, so the red background grows leftward from
                    // the row's right edge by the distance swiped.
                    background.setBounds(itemView.right + dX.toInt(), itemView.top, itemView.right, itemView.bottom)
                    background.draw(canvas)

                    val icon = ContextCompat.getDrawable(this@TransactionHistoryActivity, R.drawable.ic_report_problem)!!
                    // margin equals the vertical gap around the icon, so the icon sits as far from
                    // the right edge as from the top and bottom; a 120-pixel row with a 48-pixel
                    // icon gives 36 on each side.
                    val margin = (itemView.height - icon.intrinsicHeight) / 2
                    val iconTop = itemView.top + (itemView.height - icon.intrinsicHeight) / 2
                    val iconBottom = iconTop + icon.intrinsicHeight

                    icon.setBounds(itemView.right - margin - icon.intrinsicWidth, iconTop, itemView.right - margin, iconBottom)
                    icon.draw(canvas)

                    super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
                }
            }

            override fun getSwipeThreshold(viewHolder: RecyclerView.ViewHolder): Float {
                // The row must travel half its width before the swipe counts and onSwiped runs.
                return 0.5F
            }
        }

        val itemTouchHelper = ItemTouchHelper(itemTouchCallback)
        itemTouchHelper.attachToRecyclerView(mRecyclerView)

        mRecyclerView.adapter = mTransactionHistoryAdapter

        // Zone and formatter are set after the views but before any fetch, since fetchTransactions
        // and setFilterDateRange both use them.
        zonePH        =  TimeZone.getTimeZone("Asia/Manila")
        formatter     =  defaultFormatter
        formatter.setTimeZone(TimeZone.getTimeZone("Asia/Manila"))
        var start: Calendar = Calendar.getInstance(zonePH)
        var end: Calendar = Calendar.getInstance(zonePH)

        // A range is seeded only when neither bound is stored, so a range chosen earlier is kept
        // when the screen is reopened.
        if (DrawerHelper.startDate == null && DrawerHelper.endDate == null) {
            start = Calendar.getInstance(zonePH).apply { add(Calendar.DAY_OF_YEAR, -7) }
            end   = Calendar.getInstance(zonePH)

            DrawerHelper.startDate = start.time
            DrawerHelper.endDate   = end.time

            DebugLog.logDebug("" + formatter.format(start.time))
            DebugLog.logDebug("" + formatter.format(end.time))
            DebugLog.logKeyValue("Time is", formatter.format(end.time))
        }

        val lastSevenDays = "Last 7 days"
        mListOfFilterDates.add(lastSevenDays)
        mListOfFilterDates.add("Last 30 days")

        // Adds the five previous months as month-name labels, most recent first; in June these run
        // from May back to January. Their indexes 2 to 6 match the month branch in
        // setFilterDateRange.
        for (i in 1..5) {
            val cal =  Calendar.getInstance(zonePH)
            cal.add(Calendar.MONTH, -i)
            cal.set(Calendar.DAY_OF_MONTH, 1)
            mListOfFilterDates.add(SimpleDateFormat("MMMM yyyy", Locale.US).format(cal.time))
        }

        // Shows the stored label if one was picked before, otherwise the seven-day label that
        // matches the seeded range.
        mTextViewFilterDate.text =
            if (!StringUtils.isEmpty(DrawerHelper.searchKeyword))
                DrawerHelper.searchKeyword
            else
                lastSevenDays

        fetchTransactions()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Every menu selection, including the toolbar's back arrow, closes the screen.
        finish()
        return super.onOptionsItemSelected(item)
    }
}
