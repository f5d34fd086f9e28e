/*
 * Builds an HTML statement of account from the transaction list held in DrawerHelper and loads it
 * into a WebView that is never attached to the layout. When the page finishes loading, it sends
 * the page to the system print service, which can save it as a PDF. The order is onCreate, then
 * loadStatement, then onPageFinished, then printWebView. loadStatement sets statementDate, and
 * printWebView reads it to build the print job name. The activity finishes with result code 5028
 * when the print job ends or the user leaves through back or any menu item.
 */
package com.dorvoria.mobilewallet.activities

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.print.PrintManager
import android.text.TextUtils
import android.view.MenuItem
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity

import app.binding.StatementBinding
import app.ui.DrawerHelper

import com.dorvoria.mobilewallet.network.models.TransactionHistoryDetails
import com.dorvoria.mobilewallet.tools.DateUtils
import com.dorvoria.mobilewallet.tools.PreferenceUtils
import com.dorvoria.mobilewallet.tools.StringUtils

import java.text.DecimalFormat
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class PdfGenerationActivity : AppCompatActivity() {

    companion object {

        /**
         * Launches the screen for a result with request code 1034; every exit path shown here
         * answers with result code 5028.
         */
        fun start(context: Activity) {
            context.startActivityForResult(Intent(context, PdfGenerationActivity::class.java), 1034)
        }
    }

    lateinit var binding: StatementBinding
    /**
     * Holds this activity and is used as the Context for the PreferenceUtils lookups.
     */
    lateinit var mActivity: Activity
    lateinit var webView: WebView
    /**
     * Local midnight of the day the statement is built, in epoch millis, formatted as yyMMdd in
     * the print job name.
     */
    var statementDate: Long = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        mActivity = this
        binding = StatementBinding.inflate(layoutInflater)
        setContentView(binding.root)
        loadStatement()
    }

    /**
     * Back, menu items and finished print jobs all return the same result code, so the caller
     * cannot tell a cancelled print from a completed one.
     */
    private fun closeWithResult() {
        val resultCode = 5028
        setResult(resultCode)
        finish()
        overridePendingTransition(com.dorvoria.mobilewallet.R.anim.no_animation, com.dorvoria.mobilewallet.R.anim.close_next)
    }

    override fun onBackPressed() {
        closeWithResult()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        closeWithResult()
        // Any item, the home/up button included, closes the screen before the default handling
        // runs.
        return super.onOptionsItemSelected(item)
    }

    fun loadStatement() {

        webView = WebView(this)

        webView.webViewClient = object : WebViewClient() {

            override fun onPageFinished(view: WebView, url: String) {
                // Printing starts only from here, so the page is handed to the print framework
                // only after the whole HTML has loaded.
                printWebView(view)
            }

            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                return false
            }
        }

        var tr = ""
        var html = ""

        val today = Calendar.getInstance()
        val year = today.get(Calendar.YEAR)
        val month = today.get(Calendar.MONTH)
        val day = today.get(Calendar.DAY_OF_MONTH)

        // Clearing every field and setting only year, month and day drops the time of day, so the
        // millis mark local midnight today.
        today.clear()
        today.set(year, month, day)

        // Starts at today's midnight and is lowered to the earliest transaction date in the loop,
        // so with dates 500 and 300 it ends at 300.
        var startDate = today.getTimeInMillis()
        statementDate = today.getTimeInMillis()

        // The history must already be set, because !! fails on null; sortWith reorders this shared
        // list in place, so DrawerHelper sees the sorted order as well.
        val filteredTransactions = DrawerHelper.transactionHistory!!

        if (filteredTransactions.isNotEmpty()) {

            // Sorts by transactionDate in ascending order, so the rows and the running balances
            // read oldest first.
            filteredTransactions.sortWith { a, b -> compareByDate(a, b) }

            for (t in filteredTransactions) {

                if (startDate > t.transactionDate) startDate = t.transactionDate

                var formattedBalance = ""
                var formattedDebit = ""
                var formattedCredit = ""
                var displayDate = ""
                var referenceNo: String? = ""
                var txnType: String? = ""
                var payee = ""
                var remarks: String? = ""

                // This is a currency format with its symbol blanked, so amounts keep the default
                // locale's grouping and decimals without a sign; in an en-US locale, 1234.5
                // becomes 1,234.50.
                val decimalFormat =
                    NumberFormat.getCurrencyInstance() as DecimalFormat
                val symbols = decimalFormat.decimalFormatSymbols
                symbols.currencySymbol = ""
                decimalFormat.decimalFormatSymbols = symbols

                formattedBalance = decimalFormat.format(t.ledgerBalance.toDouble())

                // Type D fills only the Debit column and type C only the Credit column; any other
                // type leaves both empty while still showing the balance.
                if(t.txntype == "D") formattedDebit = decimalFormat.format(t.amount.toDouble())
                else formattedDebit = ""

                if(t.txntype == "C") formattedCredit = decimalFormat.format(t.amount.toDouble())
                else formattedCredit = ""

                // Row dates are formatted in Manila time, but the period line further down uses
                // the device's default time zone.
                displayDate = DateUtils.formatManilaTime(t.transactionDate, "MM/dd/yyyy")

                referenceNo = t.referenceNo

                remarks = if (!StringUtils.isEmptyOrNull(t.remarks)) t.remarks else ""

                txnType = t.description

                if(t.details !=null){
                    // Each detail value is escaped and ends with a line break, and the payee is
                    // appended after all the details.
                    t.details?.forEach{
                        payee+=escapeHtml(it.value)+"<br>"
                    }
                }

                payee+=if (!StringUtils.isEmptyOrNull(t.payee)) escapeHtml(t.payee)+"<br>" else ""
                // htmlEncode leaves pipes untouched, so they survive escaping and become line
                // breaks here; the value A|B becomes A/<br>B<br>.
                payee = payee.replace("|", "/<br>")

                // Every double quote in the row markup is stripped
                tr += """"
                          <tr> 
                                <td>$displayDate</td>
                                <td>${escapeHtml(referenceNo)}</td>
                                <td>${escapeHtml(txnType)}</td>
                                <td>$payee</td>
                                <td>${escapeHtml(remarks!!).replace("|", "/<br>")}</td>
                                <td class="align-item-end">$formattedDebit</td>
                                <td class="align-item-end">$formattedCredit</td>
                                <td class="align-item-end">$formattedBalance</td>
                         </tr>""".replace("\"", "")
            }
        } else {
            // With no transactions, this paragraph is placed after the table, which then has only
            // its header row.
            html = "<p class=\"pg-no\">No transactions found.</p>"
        }

        // Closes the table and the divs that the header opens, adding the empty-list message when
        // there is one; with transactions, html is still empty at this point.
        html = tr + "\n" +
                "            </table>\n" +
                "            $html\n" +
                "            </div>\n" +
                "            </body>\n" +
                "            </html>\n" +
                "        "

        // The literal check is false, because hellopagibig does not contain hellomoney, so
        // logo_hp.png is used; it resolves against the asset base URL given at load.
        val logo = if("hellopagibig".contains("hellomoney")) "logo_hm.png" else "logo_hp.png"
        var fullname = PreferenceUtils.getString(mActivity, "pref_user_full_name", "")

        var formatter = SimpleDateFormat("MMMM dd, yyyy", Locale.US)
        var accountNumber = StringUtils.toDisplayAccount(PreferenceUtils.getString(mActivity, "pref_account_no", ""))
        // When the drawer's start and end dates are equal, the period starts at the earliest
        // transaction (or today's midnight if there are none) instead of the drawer's start date.
        var start = if (DrawerHelper.startDate == DrawerHelper.endDate) startDate else DrawerHelper.startDate
        // SimpleDateFormat.format accepts a Number as epoch millis, so the Long values are
        // formatted directly.
        var period = "${formatter.format(start)} - ${formatter.format(DrawerHelper.endDate)}"
        // Opens the outer pdf-body div and the table with its header row; the row markup and the
        // closing tags built above complete it.
        val header = """
        <div id="pdf-body" class="mrg-auto">
            <div
                class="wrapper pad-10 mrg-auto flex justify-content-space-between"
                id="personal-info"
            >
            <div class="flex flex-column justify-content-start">
              <img class="w-fit-content" src="$logo" />
              <h1>Statement of Account</h1>
            </div>
            <div class="flex flex-column justify-content-end">
              <img class="w-fit-content" src="img_aub_gold.png" />
            </div>
            </div>
            
            <div class="wrapper pad-10 mrg-auto flex justify-content-space-between"
            id="personal-info">
                <div class="personal-info__name flex flex-column justify-content-start">
                    <div>${escapeHtml(fullname)}</div>
                    <div>
                        <span class="personal-info__name__acct-label">Account Number:</span>
                        <span class="personal-info__name__acct-num" id="account-no">
                        ${escapeHtml(accountNumber)}</span>
                    </div>
                </div>
                <div class="personal-info__stmt flex flex-column justify-content-end">
                  <div>Statement Period</div>
                  <div>$period</div>
                </div>
            </div>
        <table class="wrapper mrg-auto">
            <tr>
                <th>Date</th>
                <th>Transaction<br>Reference No</th>
                <th>Transaction Type</th>
                <th>Details</th>
                <th>Remarks</th>
                <th class="text-right" >Debit</th>
                <th class="text-right">Credit</th>
                <th class="text-right">Balance</th>
        </tr>"""

        html = """
<html>
    <head>
        <meta charset="UTF-8" />
        <meta http-equiv="X-UA-Compatible" content="IE=edge" />
        <meta name="viewport" content="width=device-width, initial-scale=1.0" />
        <style>
        :root {	
            --content-width: 960px;
            --table-content-width: 909px;
        }
        
        *, body {
            -webkit-box-sizing: border-box;
                    box-sizing: border-box;
            font-family: "Roboto", sans-serif;		
        }
        
        .wrapper {
            width: 947px;
        }
        
        .pad-10 {
            padding: 10px;
        }
        
        .mrg-auto {
            margin: auto;
        }
        
        .pg-no {
	        text-align: center;
        }
        
        #pdf-body {
            width: 1000px;
            height: 1056px;
        }
        
        #pdf-body img {
            margin-top: 30px;
        }
        
        .flex {
            display: -webkit-box;
            display: -ms-flexbox;
            display: flex;
        }
        
        .flex-column {
            -webkit-box-orient: vertical;
            -webkit-box-direction: normal;
                -ms-flex-direction: column;
                    flex-direction: column;
        }
        
        .flex-row {
            -webkit-box-orient: horizontal;
            -webkit-box-direction: horizontal;
                -ms-flex-direction: row;
                    flex-direction: row;
        }
        
        .flex-wrap {
            -ms-flex-wrap: wrap;
                flex-wrap: wrap;
        }
        
        .align-item-center {
            -webkit-box-align: center;
                -ms-flex-align: center;
                    align-items: center;
        }
        
        .align-item-start {
            -webkit-box-align: flex-start;
                -ms-flex-align: flex-start;
                    align-items: flex-start;
        }
        
        .align-item-end {
            -webkit-box-align: flex-end;
                -ms-flex-align: flex-end;
                    align-items: flex-end;
                    text-align: right;
        }
        
        .justify-content-start {
            -webkit-box-pack: start;
                -ms-flex-pack: start;
                    justify-content: flex-start;
        }
        
        .justify-content-end {
            -webkit-box-pack: end;
                -ms-flex-pack: end;
                    justify-content: flex-end;
        }
        
        .justify-content-center {
            -webkit-box-pack: center;
                -ms-flex-pack: center;
                    justify-content: center;
        }
        
        .justify-content-space-between {
            -webkit-box-pack: space-between;
                -ms-flex-pack: space-between;
                    justify-content: space-between;
        }
        
        .w-100 {
            width: 100%;
        }
        
        h1 {
            font-size: 20px;
        }
        
        table {
            border-collapse: collapse;
        }
        
        table tr:first-child {
            border: 1px solid #000;
        }
        
        table th {  
          text-align: left;
        }
        
        table th {
            font-size: 14px;
            padding: 15px 12px;
            vertical-align: top;
        }
        
        table td {
            font-size: 12.5px;
            padding: 5px 12px;
            vertical-align: top;
            padding-top: 20px;
        }
        
        #personal-info {
            font-size: 14px;
            padding: 30px 0;
        }
        
        #personal-info .personal-info__name div:first-child {
            text-transform: uppercase;
        }
        
        #personal-info .personal-info__name div:first-child, 
        #personal-info .personal-info__stmt div:first-child {
            font-size: 16px;
            font-weight: 600;
            padding-bottom: 7px;
        }
        
        #personal-info .personal-info__name .personal-info__name__acct-label {
            font-weight: 500;
        }
        
        #personal-info .personal-info__stmt div {
            text-align: right;
        }
        
        .text-right {
            text-align: right;
        }
        </style>
        <title>Example Bank SOA</title>
    </head>
    <body>
 $header ${html.trimIndent()}"""
        webView.loadDataWithBaseURL("file:///android_asset/images/", html, "text/HTML", "UTF-8", null)
    }

    fun showMessage(message: String) {
        AlertDialog.Builder(this)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, null)
            .create().show()
    }

    /**
     * The wrapped adapter comes from WebView.createPrintDocumentAdapter, and the !! requires it to
     * be non-null.
     */
    inner class PdfPrintAdapter(adapter: PrintDocumentAdapter?) : PrintDocumentAdapterDelegate(adapter!!) {

        /**
         * The print framework calls onFinish when the job's work is over, whether it was printed
         * or cancelled. This closes the screen with the same result code as closeWithResult, but
         * without the custom transition.
         */
        override fun onFinish() {
            super.onFinish()
            setResult(5028)
            finish()
        }
    }

    fun printWebView(webView: WebView) {

        // The safe cast yields null when no print service is available, and that case shows a
        // dialog instead of printing.
        val printManager = getSystemService(Context.PRINT_SERVICE) as? PrintManager
        if (printManager != null) {
            // The same constant check as for the logo, so the prefix is always HP.
            val brandCode = if("hellopagibig".contains("hellomoney")) "HM" else "HP"
            // The account preference must exist, because !! fails on null.
            val storedAccountNo = PreferenceUtils.getString(mActivity, "pref_account_no")!!
            // Last four characters of the stored account number
            val accountNo = storedAccountNo.substring(storedAccountNo.lastIndex - 3, storedAccountNo.lastIndex + 1)
            // Produces a name such as HP_7890_SOA_ followed by six date digits; it serves as both
            // the print job name and the document name.
            val jobName = "${brandCode}_${accountNo}_SOA_${DateUtils.formatManilaTime(statementDate, "yyMMdd")}"
            val adapter = webView.createPrintDocumentAdapter(jobName)
            printManager.print(jobName, PdfPrintAdapter(adapter), PrintAttributes.Builder().build())
        } else {
            showMessage("Print manager is unavailable")
        }
    }

    /**
     * Uses toString on the value, so a null value is rendered as the text null before encoding.
     */
    private fun escapeHtml(value: Any?): String = TextUtils.htmlEncode(value.toString())

    /**
     * Returns the ascending comparison of the two transactionDate values; for dates 200 and 100,
     * the result is positive, so 100 sorts first.
     */
    private fun compareByDate(a: TransactionHistoryDetails?, b: TransactionHistoryDetails?): Int =
        (if (b != null && a != null) a.transactionDate.compareTo(b.transactionDate) else null) as Int
}
