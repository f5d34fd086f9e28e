/*
 * Displays a loan disclosure statement passed in by the caller. start packs a
 * DisclosureStatementItem into the launching Intent under a fixed key, and onCreate inflates the
 * layout through setupViews, reads the item back under the same key and copies its text fields
 * into the EditTexts via populateFields. setupViews must run first, because every view field is
 * lateinit and is assigned only there. The Android back press and every toolbar menu item both end
 * in onBackPressed, which finishes the screen with a custom exit animation, and the navigation
 * drawer is locked closed.
 */
package com.dorvoria.mobilewallet.activities.paydayloans

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.MenuItem
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import com.dorvoria.mobilewallet.tools.DrawableUtils
import com.dorvoria.mobilewallet.tools.WindowInsetsHelper
import app.binding.ApplicationDisclosureBinding
import app.wallet.LoanDetails as DisclosureStatementItem
import app.res.Attr
import app.res.Color2
import app.res.Drawable2
import startup.AppInitializer

class PaydayLoanApplicationDisclosureActivity : AppCompatActivity() {

    lateinit var context: Context
    lateinit var mToolbar: Toolbar
    lateinit var mDrawerLayout: DrawerLayout
    /**
     * These EditText fields each mirror one binding view and stay unassigned until setupViews
     * runs, so reading any of them earlier throws UninitializedPropertyAccessException.
     */
    lateinit var mEditTextBorrower: EditText
    lateinit var mEditTextAddress: EditText
    lateinit var mEditTextLoanAmount: EditText
    lateinit var mEditTextBankCharges: EditText
    lateinit var mEditTextNetProceeds: EditText
    lateinit var mEditTextSchedule: EditText
    lateinit var mEditTextInterest: EditText
    lateinit var mEditTextTotalRepayable: EditText

    lateinit var binding: ApplicationDisclosureBinding

    companion object {
        fun start(activity: Activity, item: DisclosureStatementItem) {
            val intent = Intent(activity, PaydayLoanApplicationDisclosureActivity::class.java)
            // With SINGLE_TOP, if this activity is already at the top of the task, the existing
            // instance is reused instead of a new one being created.
            intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            // This key must match the one onCreate reads, or the lookup there returns null.
            intent.putExtra("disclosure_statement_items_key", item)
            activity.startActivity(intent)
        }
    }

    private fun setupViews() {

        binding = ApplicationDisclosureBinding.inflate(layoutInflater)
        // The binding's root becomes the content view before any binding view is assigned to a
        // field.
        setContentView(binding.root)

        mToolbar = binding.toolbar
        mDrawerLayout = binding.drawerLayout

        mEditTextBorrower = binding.editTextDisclosureStatement
        mEditTextAddress = binding.editTextAddress
        mEditTextLoanAmount = binding.editTextLoanAmount
        mEditTextBankCharges = binding.editTextCharges
        mEditTextNetProceeds = binding.editTextNetProceeds
        mEditTextSchedule = binding.editTextSchedule
        mEditTextInterest = binding.editTextInterest
        mEditTextTotalRepayable = binding.editTextRepayable

        WindowInsetsHelper.configureStatusBar(this, binding.statusBarColorBg)
        // The call is made once with the status-bar background view and once with null plus the
        // navigation-bar background view.
        WindowInsetsHelper.configureStatusBar(this, null, binding.navBarColorBg)

        setSupportActionBar(mToolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(false)
            val upIcon: Drawable? = DrawableUtils.tintedDrawable(
                this@PaydayLoanApplicationDisclosureActivity,
                Drawable2.disclosureUpIndicator,
                Color2.upIndicatorTint
            )
            setHomeAsUpIndicator(upIcon)
        }

        // A locked-closed drawer cannot be opened by swiping.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
    }

    override fun onBackPressed() {
        finish()
        // The back press does not call super; it finishes the screen and then swaps in the stay
        // and close-exit animations for the closing transition.
        overridePendingTransition(Attr.stay, Attr.closeExit)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        AppInitializer.initialize(this)
        super.onCreate(savedInstanceState)
        context = this@PaydayLoanApplicationDisclosureActivity
        setupViews()
        // The open-enter animation is paired with stay for the incoming transition, mirroring the
        // pair used on close.
        overridePendingTransition(Attr.openEnter, Attr.stay)

        val extras = intent.extras
        val item = extras?.get("disclosure_statement_items_key")

        // If the extra is missing, item is null, and the cast to a non-null type throws, so every
        // launch must go through start.
        populateFields(item as DisclosureStatementItem)

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Every menu item, including the up arrow, takes the same exit path as the back press and
        // reports the event as handled.
        onBackPressed()
        return true
    }

    fun populateFields(loanDetails: DisclosureStatementItem) {
        mEditTextBorrower.setText(loanDetails.borrower)
        mEditTextAddress.setText(loanDetails.address)
        mEditTextLoanAmount.setText(loanDetails.loanAmount)
        mEditTextBankCharges.setText(loanDetails.bankCharges)
        mEditTextNetProceeds.setText(loanDetails.netProceeds)
        mEditTextSchedule.setText(loanDetails.fee)
        mEditTextInterest.setText(loanDetails.interest)
    }

}
