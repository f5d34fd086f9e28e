/*
 * Hosts an outbound remittance screen. onCreate runs app initialization, inflates the binding and
 * toolbar, and prepares a progress dialog the user cannot cancel. It then passes the balance
 * string from the launching intent to the view model. The toolbar title can be set from outside,
 * and the up arrow acts as back.
 */
package com.dorvoria.mobilewallet.activities

import android.app.ProgressDialog
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.viewModels
import com.dorvoria.mobilewallet.tools.DrawableUtils
import com.dorvoria.mobilewallet.tools.WindowInsetsHelper
import dagger.hilt.android.AndroidEntryPoint
import app.binding.TransactionBasedBinding
import app.outbound.OutboundRemittanceViewModel
import startup.AppInitializer
import app.res.Color2
import app.res.Drawable2
import app.ui.DrawerHelper

@AndroidEntryPoint
class TransactionBasedActivity : Hilt_TransactionBasedActivity() {

    companion object {}

    /**
     * Assigned in initViews, so setToolbarTitle and setupToolbar must not run before it.
     */
    lateinit var binding: TransactionBasedBinding
    private var extraValue = ""
    val viewModel: OutboundRemittanceViewModel by viewModels()

    fun setToolbarTitle(title: String) {
        binding.titleText.setText(title)
    }

    /**
     * Hides the built-in title so only titleText shows, and replaces the up arrow with a tinted
     * drawable.
     */
    fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setDisplayShowTitleEnabled(false)
            val icon = DrawableUtils.getTintedDrawable(this, Drawable2.upIndicator, Color2.toolbarIconTint)
            supportActionBar!!.setHomeAsUpIndicator(icon)
        }
    }

    fun initViews() {
        // Must be inflated before setupToolbar, which reads binding.toolbar.
        this.binding = TransactionBasedBinding.inflate(getLayoutInflater())
        setContentView(binding.root)

        setupToolbar()
        WindowInsetsHelper.applyInsets(this, this.binding.headerLayout, this.binding.contentLayout)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppInitializer.initialize(this)
        initViews()
        mProgressDialog = ProgressDialog(this)
        mProgressDialog.setCancelable(false)

        intent?.apply {
            // The !! throws if the intent lacks the balance extra, so every launcher must supply
            // it.
            extraValue = getStringExtra(DrawerHelper.balanceKey)!!
        }
        viewModel.saveBalanceText(extraValue)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.getItemId()) {
            // Up is routed to the back dispatcher, and the result of super is still returned.
            android.R.id.home -> {
                onBackPressedDispatcher.onBackPressed()
            }

        }
        return super.onOptionsItemSelected(item)
    }
}
