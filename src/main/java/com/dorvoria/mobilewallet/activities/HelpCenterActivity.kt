/*
 * Shows the help center, which has a privacy policy download and a link to the transaction
 * history, with the idle logout of its base class. onCreate turns on edge-to-edge before the base
 * setup runs, stores the activity reference and then builds the views. The back key and the up
 * arrow both end in closeScreen, which finishes the activity.
 */
package com.dorvoria.mobilewallet.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.widget.Toolbar
import app.binding.HelpCenterBinding
import app.res.Color2
import app.res.Drawable2
import app.ui.AppConfig
import com.dorvoria.mobilewallet.tools.DrawableUtils
import com.dorvoria.mobilewallet.tools.WindowInsetsHelper

class HelpCenterActivity : IdleLogoutActivity() {
    lateinit var binding: HelpCenterBinding
    lateinit var activity: Activity
    lateinit var toolbar: Toolbar

    private fun closeScreen() {
        finish()
    }

    private fun setupViews() {
        // The inflater is created from activity, so onCreate must assign activity before calling
        // setupViews. Otherwise the lateinit read throws.
        binding = HelpCenterBinding.inflate(LayoutInflater.from(activity))
        setContentView(binding.root)
        toolbar = binding.toolbar
        WindowInsetsHelper.configureStatusBar(this, binding.statusBar)
        // The first call handles the top status bar view. The second passes null for it and only
        // adjusts the footer for the bottom inset.
        WindowInsetsHelper.configureStatusBar(this, null, binding.footer)

        binding.privacyPolicyButton.setOnClickListener {
            // The download target is AppConfig.tertiaryEndpoint, read when the button is tapped.
            performPrivacyPolicyDownload(activity, AppConfig.tertiaryEndpoint)
        }

        binding.transactionHistoryButton.setOnClickListener {
            TransactionHistoryActivity.start(activity)
        }

        val drawable = DrawableUtils.changeDrawableColor(this, Drawable2.CLOSE, Color2.ICON_TINT)
        toolbar.navigationIcon = drawable
        setSupportActionBar(toolbar)
        if (supportActionBar != null) {
            supportActionBar!!.setTitle(null)
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()

        closeScreen()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)

        activity = this
        setupViews()
    }

    override fun onSupportNavigateUp(): Boolean {
        closeScreen()

        return super.onSupportNavigateUp()
    }

    companion object {
        @JvmStatic
        fun start(context: Activity) {
            val intent = Intent(context, HelpCenterActivity::class.java)
            // SINGLE_TOP reuses an instance that is already on top of the stack instead of
            // stacking a second copy.
            intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP

            context.startActivity(intent)
        }
    }
}
