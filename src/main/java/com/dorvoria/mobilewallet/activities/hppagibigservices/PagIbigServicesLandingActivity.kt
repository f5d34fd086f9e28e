/*
 * Hosts the Pag-IBIG services navigation graph behind a toolbar that serves as the action bar.
 * onCreate enables edge-to-edge, inflates the binding and wires the NavController to the toolbar.
 * It also adds a listener that reapplies a tinted navigation icon on every destination change. The
 * toolbar's home button goes through the back dispatcher, so it reaches the same callbacks as a
 * system back press.
 */
package com.dorvoria.mobilewallet.activities.hppagibigservices

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.enableEdgeToEdge
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupActionBarWithNavController
import com.dorvoria.mobilewallet.activities.BaseActivity
import com.dorvoria.mobilewallet.tools.DrawableUtils
import com.dorvoria.mobilewallet.tools.WindowInsetsHelper
import databinding.ActivityPagIbigServicesLandingBinding
import app.res.AppIds
import app.res.Color2
import app.res.Drawable2

class PagIbigServicesLandingActivity : BaseActivity() {

    private lateinit var navController: NavController
    private lateinit var appBarConfiguration: AppBarConfiguration
    private lateinit var binding: ActivityPagIbigServicesLandingBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()

        super.onCreate(savedInstanceState)

        binding = ActivityPagIbigServicesLandingBinding.inflate(layoutInflater)

        setupNavigation()

        setContentView(binding.root)
    }

    private fun setupNavigation() {
        setSupportActionBar(binding.toolbar)
        val navHostFragment = supportFragmentManager.findFragmentById(AppIds.navHost) as NavHostFragment
        navController = navHostFragment.navController

        // Only the graph's start destination counts as top level, and the call below still forces
        // the Up button on there.
        appBarConfiguration = AppBarConfiguration(navController.graph)

        setupActionBarWithNavController(navController, appBarConfiguration)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        WindowInsetsHelper.configureStatusBar(this, binding.statusBarView, binding.contentView)

        navController.addOnDestinationChangedListener { controller: NavController, destination: NavDestination, arguments: Bundle? ->
            onDestinationChanged(this, controller, destination, arguments)
        }
    }

    companion object {
        @JvmStatic
        fun start(activity: Activity) {
            val intent = Intent(activity, PagIbigServicesLandingActivity::class.java)
            // SINGLE_TOP reuses an instance already on top of the task instead of stacking a
            // second one.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            activity.startActivity(intent)
        }

        /**
         * This helper lives in the companion, so it receives the activity explicitly. It sets the
         * same icon for every destination.
         */
        private fun onDestinationChanged(
            activity: PagIbigServicesLandingActivity,
            controller: NavController,
            destination: NavDestination,
            arguments: Bundle?,
        ) {
            val icon = DrawableUtils.tinted(
                activity, Drawable2.navigationIcon, Color2.navigationIconTint)

            activity.binding.toolbar.setNavigationIcon(icon)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home)
            // Back goes through the dispatcher so that fragment callbacks, such as the home
            // fragment's finish handler, get the press first.
            onBackPressedDispatcher.onBackPressed()
        return super.onOptionsItemSelected(item)
    }
}
