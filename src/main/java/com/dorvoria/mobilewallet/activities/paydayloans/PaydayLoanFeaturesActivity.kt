/*
 * Shows a static features screen built on the idle-logout base activity. start launches it
 * single-top, and onCreate inflates the layout in setupViews before attaching the toolbar with a
 * tinted up arrow. Any toolbar item finishes the screen.
 */
package com.dorvoria.mobilewallet.activities.paydayloans

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import com.dorvoria.mobilewallet.activities.IdleLogoutActivity
import com.dorvoria.mobilewallet.tools.DrawableUtils
import com.dorvoria.mobilewallet.tools.WindowInsetsHelper
import app.binding.FeaturesBinding
import app.res.Color2
import app.res.Drawable2
import startup.AppInitializer

class PaydayLoanFeaturesActivity : IdleLogoutActivity() {

    lateinit var context: Context
    lateinit var mToolbar: Toolbar
    lateinit var mDrawerLayout: DrawerLayout

    lateinit var binding: FeaturesBinding

    companion object {
        fun start(activity: Activity) {
            val intent = Intent(activity, PaydayLoanFeaturesActivity::class.java)
            // If this activity is already on top, the existing instance is reused instead of a new
            // one being created.
            intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            activity.startActivity(intent)
        }

    }

    private fun setupViews() {

        binding = FeaturesBinding.inflate(layoutInflater)
        setContentView(binding.root)

        mToolbar = binding.toolbar
        mDrawerLayout = binding.drawerLayout

        WindowInsetsHelper.configureStatusBar(this, binding.statusBarColorBg)
        WindowInsetsHelper.configureStatusBar(this, null, binding.navBarColorBg)

    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        AppInitializer.initialize(this)
        super.onCreate(savedInstanceState)
        context = this@PaydayLoanFeaturesActivity
        setupViews()
        // setSupportActionBar must follow setupViews, since mToolbar is assigned there.
        setSupportActionBar(mToolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(false)
            val upIcon: Drawable? = DrawableUtils.tintedDrawable(this@PaydayLoanFeaturesActivity,
                Drawable2.upIndicator, Color2.upIndicatorTint)
            setHomeAsUpIndicator(upIcon)
        }

        // A locked-closed drawer cannot be opened by swiping.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // No overridePendingTransition call follows finish, so the system's own transition
        // applies.
        finish()
        return true
    }

}
