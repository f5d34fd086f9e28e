/*
 * Hosts a flow driven by a NavHostFragment, with a toolbar that follows the navigation graph. On
 * create it loads the SKU list into the view model and seeds the search text from the balance
 * extra that start puts in the intent. A stored preference shows a one-page onboarding walkthrough
 * on first launch only. The tutorial button reopens it at any time.
 */
package com.dorvoria.mobilewallet.activities.jaldetia

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import app.jaldetia.JaldeTiaViewModel
import com.dorvoria.mobilewallet.activities.OnboardingActivity
import com.dorvoria.mobilewallet.tools.DrawableUtils
import com.dorvoria.mobilewallet.tools.PreferenceUtils
import com.dorvoria.mobilewallet.tools.StringUtils
import com.dorvoria.mobilewallet.tools.WindowInsetsHelper
import dagger.hilt.android.AndroidEntryPoint
import app.binding.JaldeTiaBinding
import androidx.navigation.ui.AppBarConfiguration.OnNavigateUpListener
import startup.AppInitializer
import app.res.AppIds
import app.res.Color2
import app.res.Drawable2
import app.res.StringResourceIds
import app.ui.DrawerHelper
import app.wallet.OnboardingItem

@AndroidEntryPoint
class JaldeTiaActivity : Hilt_JaldeTiaActivity() {
    lateinit var binding: JaldeTiaBinding
    val viewModel: JaldeTiaViewModel by viewModels()
    lateinit var navController: NavController
    lateinit var appBarConfiguration: AppBarConfiguration
    /**
     * Builds a one-item list from string and drawable resources and hands it to
     * OnboardingActivity.start.
     */
    private fun showOnboarding() {
        val items = ArrayList<OnboardingItem>()
        items.add(
            OnboardingItem(
                getString(StringResourceIds.onboardJaldeTiaTitle),
                getString(StringResourceIds.onboardJaldeTiaDescription),
                "img_onboard_buy_load",
                Drawable2.imgOnboardJaldeTia
            )
        )

        OnboardingActivity.start(
            this,
            true,
            "DONE",
            items
        )
    }

    private fun setupViews() {
        WindowInsetsHelper.applyInsets(this, binding.headerLayout)
        WindowInsetsHelper.applyInsets(this, null, binding.contentLayout)

        binding.tutorialButton.setOnClickListener {
            showOnboarding()
        }
        setSupportActionBar(binding.toolbar)
        // The cast throws if the fragment under AppIds.navHostFragment is not a NavHostFragment.
        val navHostFragment = supportFragmentManager.findFragmentById(AppIds.navHostFragment) as NavHostFragment
        navController = navHostFragment.navController
        // Navigate-up fallback reports the event as unhandled
        appBarConfiguration = AppBarConfiguration.Builder(
            navController.graph
        )
            .setOpenableLayout(
                null
            )
            .setFallbackOnNavigateUpListener(OnNavigateUpListener { false })
            .build()

        NavigationUI.setupActionBarWithNavController(this, navController, appBarConfiguration)
        // The !! relies on setSupportActionBar above having installed the toolbar as the action
        // bar.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        // Registered after setupActionBarWithNavController, so on each destination change it runs
        // later and its tinted icon is the one left on the toolbar.
        navController.addOnDestinationChangedListener { _, _, _ ->
            val arrowDrawable = DrawableUtils.getTintedDrawable(this, Drawable2.navigationIcon, Color2.navigationIconTint)
            binding.toolbar.setNavigationIcon(arrowDrawable)
        }


    }

    fun setHeaderTitle(title: String) {
        binding.titleText.text = title
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AppInitializer.initialize(this)
        super.onCreate(savedInstanceState)
        binding = JaldeTiaBinding.inflate(layoutInflater)
        setupViews()

        setContentView(binding.root)
        viewModel.loadSkuList(this@JaldeTiaActivity)

        intent?.let {
            // getStringExtra gives null when the activity was launched without start, and
            // normalize receives that value as is.
            viewModel.setSearchText(StringUtils.normalize(it.getStringExtra(DrawerHelper.balanceKey)))
        }

        // The default is true, so the walkthrough opens on first launch. Writing false right after
        // means later launches skip it unless the tutorial button is pressed.
        val shouldShow = PreferenceUtils.getBoolean(this, "pref_show_buy_tutorial", true)
        if (shouldShow) {
            showOnboarding()
            PreferenceUtils.putBoolean(this, "pref_show_buy_tutorial", false)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Up is sent to the back dispatcher, then super's result is returned.
            android.R.id.home -> {
                this.onBackPressedDispatcher.onBackPressed()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        /**
         * Lets Java callers invoke JaldeTiaActivity.start without going through Companion.
         */
        @JvmStatic
        fun start(
            currentBalance: String,
            context: Context,
            activity: Activity
        ) {
            val intent = Intent(context, JaldeTiaActivity::class.java)
            intent.putExtra(DrawerHelper.balanceKey, currentBalance)
            // With SINGLE_TOP, an instance already on top receives the intent in onNewIntent, not
            // onCreate, so the new balance extra is not read by the code here.
            intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            activity.startActivity(intent)
        }
    }

}
