/*
 * Shows the user's cards in two swipeable tabs, an ATM card page and a virtual Mastercard page,
 * with buttons to open onboarding and to start a card application. onCreate inflates the views,
 * sets up the toolbar, fills the pager and restores the last tab from
 * DrawerHelper.selectedTabIndex, which each page change writes back. Reaching the second tab, by
 * swipe or tap, goes through selectTabForAccountState, which keeps the user on the first tab and
 * shows a message while DrawerHelper.pendingMessage marks the account for approval. Leaving by
 * back or by any toolbar item returns result 5022 to the caller that started it with request code
 * 1026.
 */
package com.dorvoria.mobilewallet.activities.cards

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager
import app.adapters.TabPagerAdapter
import app.mastercard.AtmCardFragment
import app.mastercard.MasterCardFragment
import databinding.CardsBinding
import app.res.Color2
import app.res.Drawable2
import app.res.StringResourceIds
import app.ui.DrawerHelper
import app.wallet.OnboardingItem
import com.dorvoria.mobilewallet.activities.IdleLogoutActivity
import com.dorvoria.mobilewallet.activities.OnboardingActivity
import com.dorvoria.mobilewallet.activities.applyforaubcard.ApplyForAUBCardSteps1Activity
import com.dorvoria.mobilewallet.tools.DialogUtils
import com.dorvoria.mobilewallet.tools.DrawableUtils
import com.dorvoria.mobilewallet.tools.WindowInsetsHelper
import com.google.android.material.tabs.TabLayout

class CardsActivity : IdleLogoutActivity() {

    private lateinit var binding: CardsBinding
    private lateinit var mActivity: Activity
    private lateinit var mViewPager: ViewPager
    private lateinit var mTabLayout: TabLayout
    lateinit var mToolbar: Toolbar

    /**
     * Inflates the layout, sets it as content and caches the pager, tabs and toolbar; onCreate
     * needs mToolbar set here before it calls setSupportActionBar.
     */
    private fun initViews() {
        binding = CardsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        mViewPager = binding.viewpager
        mTabLayout = binding.tabs


        mToolbar = binding.toolbar

        // Insets go to the root layout and separately to the pager, because edge-to-edge drawing
        // is enabled in onCreate.
        WindowInsetsHelper.applyInsets(this, binding.mainLayout)
        WindowInsetsHelper.applyInsets(this, null, binding.viewpager)

        binding.btnOnboarding.setOnClickListener(::onOnboardingClick)
        binding.btnApply.setOnClickListener(::onApplyClick)
    }

    /**
     * Closes the screen with result code 5022 and an empty intent, the value the caller receives
     * for the request code used in start.
     */
    override fun onBackPressed() {
        val intent = Intent()
        setResult(5022, intent)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Edge-to-edge is switched on before the content view is set in initViews.
        enableEdgeToEdge()

        super.onCreate(savedInstanceState)

        mActivity = this
        initViews()

        setSupportActionBar(mToolbar)

        mToolbar.apply {
            val actionBar = supportActionBar
            if(actionBar != null)
            {
                actionBar.setDisplayHomeAsUpEnabled(true)
                actionBar.setDisplayShowTitleEnabled(false)
                // Replaces the default up arrow with the back-arrow drawable tinted with the
                // back-arrow colour.
                val backButton = DrawableUtils.getTintedDrawable(mActivity, Drawable2.backArrow, Color2.backArrowTint)
                supportActionBar!!.setHomeAsUpIndicator(backButton )
            }
        }

        //Adapter
        val adapter = TabPagerAdapter(supportFragmentManager)

        // Tab order matters: index 0 is the ATM card and index 1 the virtual Mastercard, and the
        // page-change and touch handlers below test these indices.
        val atmCard = AtmCardFragment.newInstance()
        adapter.addFragment(atmCard, "ATM CARD")

        val masterCard = MasterCardFragment.newInstance()
        adapter.addFragment(masterCard, "VIRTUAL MASTERCARD")

        mViewPager.adapter = adapter
        mTabLayout.setupWithViewPager(mViewPager)

        // Retain the user choice on which tabIndex was selected
        val selectedTabIndex = DrawerHelper.selectedTabIndex
        // The index lives in DrawerHelper, so reopening this screen shows the tab that was last
        // selected.
        mViewPager.currentItem = selectedTabIndex

        // Child 0 of the TabLayout is taken as the strip holding one view per tab; each tab view
        // gets a 20-pixel right margin to space the tabs.
        val tabStrip = mTabLayout.getChildAt(0) as ViewGroup
        for(i in 0 until tabStrip.childCount) {
            tabStrip.getChildAt(i).apply {
                val p = layoutParams as ViewGroup.MarginLayoutParams
                p.setMargins(0, 0, 20, 0)
                layoutParams = p
                mTabLayout.requestLayout()
            }
        }

        mViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            // Saves the new index and shows the onboarding button only on page 0; INVISIBLE keeps
            // its layout space, so nothing shifts when it hides.
            override fun onPageSelected(position: Int) {
                DrawerHelper.selectedTabIndex = position

                // Show the onboarding button only if it's the ATM Card tab
                binding.apply {
                    if (position == 0)
                        btnOnboarding.visibility = View.VISIBLE
                    else
                        btnOnboarding.visibility = View.INVISIBLE
                }
            }

            // Whenever the scroll reports page 1, the account check runs again, so an account
            // awaiting approval is sent back to page 0.
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                if (position == 1) {
                    // Check if account should select the 1st tab
                    selectTabForAccountState()
                }
            }
        })

        val tabStrip1 = mTabLayout.getChildAt(0) as LinearLayout
        // The listener returns true for every event, so the second tab's own click never runs; on
        // finger lift the account check chooses which tab to select instead.
        tabStrip1.getChildAt(1).setOnTouchListener { _, event ->
            // Check if account should select the 1st tab
            if (event.action == MotionEvent.ACTION_UP) {
                selectTabForAccountState()
            }
            // Return true to break listener chain
            true
        }
    }

    /**
     * Selects tab 0 and shows the approval message when pendingMessage equals account_for_approval
     * in any letter case, for example ACCOUNT_FOR_APPROVAL; any other value selects tab 1.
     */
    private fun selectTabForAccountState() {
        val forApproval = DrawerHelper.pendingMessage.equals(
            "account_for_approval", ignoreCase = true)

        if (forApproval) {
            DialogUtils.showMessage(
                mActivity,
                resources.getString(StringResourceIds.accountForApprovalMessage))
            mTabLayout.getTabAt(0)?.select()
        } else {
            mTabLayout.getTabAt(1)?.select()
        }
    }

    /**
     * Every toolbar item goes through onBackPressed, so it also finishes with result 5022 before
     * the base handler runs.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        onBackPressed()
        return super.onOptionsItemSelected(item)
    }

    /**
     * Opens a one-page onboarding flow about cards; the page carries its title and message
     * strings, an image name and a drawable, with the flag and DONE label passed to
     * OnboardingActivity.start.
     */
    fun onOnboardingClick(v: android.view.View) {
        val pages = ArrayList<OnboardingItem>()

        pages.add(
            OnboardingItem(mActivity.getString(StringResourceIds.onboardingCardsTitle),
                mActivity.getString(StringResourceIds.onboardingCardsMessage),
                "img_onboard_cards",
                Drawable2.onboardCards)
        )

        OnboardingActivity.start(mActivity, true, "DONE", pages)
    }

    private fun onApplyClick(v: android.view.View) {
        ApplyForAUBCardSteps1Activity.start(mActivity)
    }

    companion object {
        /**
         * Opens the screen for a result with request code 1026; FLAG_ACTIVITY_SINGLE_TOP reuses an
         * instance already at the top of the task instead of stacking another.
         */
        @JvmStatic
        fun start(activity: Activity) {
            val intent = Intent(activity, CardsActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            activity.startActivityForResult(intent, 1026)
        }
    }
}
