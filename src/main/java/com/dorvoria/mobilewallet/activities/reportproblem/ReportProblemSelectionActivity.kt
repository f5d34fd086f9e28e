/*
 * Offers three report-a-problem entries: transaction history, account update and reported
 * concerns. Account update is launched through an activity-result launcher. When
 * AccountUpdateActivity returns 5029, this screen finishes too, so both close together after a
 * submission. The drawer in the layout is locked closed. The toolbar shows a tinted back arrow
 * that, like any menu item, triggers back navigation.
 */
package com.dorvoria.mobilewallet.activities.reportproblem

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import app.binding.ReportProblemSelectionBinding
import app.res.Color2
import app.res.Drawable2
import com.dorvoria.mobilewallet.activities.IdleLogoutActivity
import com.dorvoria.mobilewallet.activities.TransactionHistoryActivity
import com.dorvoria.mobilewallet.tools.DialogUtils
import com.dorvoria.mobilewallet.tools.DrawableUtils

class ReportProblemSelectionActivity : IdleLogoutActivity() {

    lateinit var binding: ReportProblemSelectionBinding
    lateinit var mContext: Context

    lateinit var mToolbar: Toolbar
    lateinit var mDrawerLayout: DrawerLayout

    /**
     * Registered in a field initializer, which runs during construction, before the activity is
     * started, as the Activity Result API requires.
     */
    val mResultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onAccountUpdateResult(it) }

    private fun setupViews() {
        binding = ReportProblemSelectionBinding.inflate(LayoutInflater.from(mContext))
        setContentView(binding.root)

        mDrawerLayout = binding.drawerLayout
        mToolbar = binding.toolbar

        binding.layoutTransactionHistory.setOnClickListener { onTransactionHistoryClick(it) }
        binding.layoutAccountUpdate.setOnClickListener { onUpdateAccountClick(it) }
        binding.layoutReportedConcerns.setOnClickListener { onReportedConcernsClick(it) }
        setupToolbar()
    }

    private fun onTransactionHistoryClick(view: View) {
        TransactionHistoryActivity.start(this)
    }

    private fun onUpdateAccountClick(view: View) {
        val intent = Intent(mContext, AccountUpdateActivity::class.java)
        // SINGLE_TOP prevents stacking a second copy when that activity is already on top.
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        mResultLauncher.launch(intent)
    }

    private fun onReportedConcernsClick(view: View) {
        // Only shows a message dialog; no separate screen is opened from here.
        DialogUtils.showMessage(mContext, "Your Reported Concerns")
    }

    private fun onAccountUpdateResult(it: ActivityResult) {
        // 5029 is set by AccountUpdateActivity once the concern is submitted
        if (it.resultCode == 5029) {
            finish()
        }
    }

    private fun setupToolbar() {
        setSupportActionBar(mToolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(false)

            val icon1: Drawable = DrawableUtils.getTintedDrawable(this@ReportProblemSelectionActivity, Drawable2.backArrow, Color2.toolbarIcon)
            setHomeAsUpIndicator(icon1)

            // Locked closed so the drawer cannot be swiped open on this screen.
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        mContext = this

        setupViews()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        onBackPressed()
        return super.onOptionsItemSelected(item)
    }

    companion object
}
