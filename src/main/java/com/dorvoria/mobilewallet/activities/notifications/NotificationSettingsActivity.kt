/*
 * Shows a screen with two notification topic switches, advisories and promos, plus a master switch
 * that mirrors whether both are on. The companion's click handlers record, against the values
 * stored when the screen opened, whether each topic changed and what the confirmation line says.
 * Its checked-change handlers enable Save while either switch differs from those stored values.
 * Save or back opens a YES/NO dialog listing the changes. YES writes both preferences and
 * subscribes or unsubscribes each messaging topic before finishing. NO puts the switches back.
 */
package com.dorvoria.mobilewallet.activities.notifications

import android.app.Activity
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.CompoundButton
import androidx.appcompat.widget.SwitchCompat
import app.binding.NotificationSettingsBinding
import res.ColorIds
import res.DrawableIds
import app.res.StringResourceIds
import com.dorvoria.mobilewallet.activities.BaseActivity
import com.dorvoria.mobilewallet.tools.DialogUtils
import com.dorvoria.mobilewallet.tools.DrawableUtils
import com.dorvoria.mobilewallet.tools.GmsSupportHelper
import com.dorvoria.mobilewallet.tools.PreferenceUtils
import com.dorvoria.mobilewallet.tools.WindowInsetsHelper
import startup.AppInitializer

class NotificationSettingsActivity : BaseActivity() {

    /**
     * The handlers take the binding and the activity as arguments and read or write the activity's
     * public fields directly.
     */
    companion object {
        private fun onAdvisoriesClicked(
            binding: NotificationSettingsBinding,
            activity: NotificationSettingsActivity,
            view: View?,
        ) {
            val checkedState = binding.switchAdvisories.isChecked
            // A programmatic change to switchAll reaches only the checked-change listener, not
            // onAllClicked. So updating the master switch here never overwrites the promos switch.
            val changed = checkedState != activity.savedAdvisories
            activity.advisoriesChanged = changed
            activity.advisoriesEnabled = checkedState
            val mode = if (checkedState) "Enable" else "Disable"
            // The message is rewritten on every tap. showExitConfirmation appends it only while
            // advisoriesChanged is true.
            activity.advisoriesMessage = String.format("\n• %s Advisories Notifications", mode)
            // Setting switchAll here fires onAllCheckedChanged, which recomputes Save's enabled
            // state from both topic switches.
            binding.switchAll.isChecked = checkedState && activity.mSwitchPromos.isChecked
        }

        private fun onPromosClicked(
            binding: NotificationSettingsBinding,
            activity: NotificationSettingsActivity,
            view: View,
        ) {
            val checkedState = binding.switchPromos.isChecked
            val changed = checkedState != activity.savedPromos
            activity.promosChanged = changed
            activity.promosEnabled = checkedState
            val mode = if (checkedState) "Enable" else "Disable"
            activity.promosMessage = String.format("\n• %s Promos Notifications", mode)
            // Mirrors the advisories handler. The master switch turns on only when both topic
            // switches are on.
            binding.switchAll.isChecked = checkedState && activity.mSwitchAdvisories.isChecked
        }

        /**
         * Setting the topic switches in code fires only their checked-change listeners, not their
         * click handlers, so this method updates flags and messages itself. Example: with
         * savedAdvisories true and savedPromos false, turning All on leaves advisoriesChanged
         * false. It sets promosChanged true with the message "Enable Promos Notifications".
         */
        private fun onAllClicked(
            binding: NotificationSettingsBinding,
            activity: NotificationSettingsActivity,
            view: View,
        ) {
            val checkedState = binding.switchAll.isChecked
            binding.switchAdvisories.isChecked = checkedState
            binding.switchPromos.isChecked = checkedState
            activity.advisoriesEnabled = checkedState
            activity.promosEnabled = checkedState

            val mode = if (checkedState) "Enable" else "Disable"

            if (checkedState != activity.savedAdvisories) {
                activity.advisoriesMessage = String.format("\n• %s Advisories Notifications", mode)
                activity.advisoriesChanged = true
            } else {
                activity.advisoriesChanged = false
            }

            if (checkedState != activity.savedPromos) {
                activity.promosMessage = String.format("\n• %s Promos Notifications", mode)
                activity.promosChanged = true
            } else {
                activity.promosChanged = false
            }
        }

        /**
         * Checked-change listeners run for taps and for assignments in code, such as those from
         * onAllClicked, resetSwitches and onCreate. That keeps Save in step whatever moved the
         * switch.
         */
        private fun onAdvisoriesCheckedChanged(
            binding: NotificationSettingsBinding,
            activity: NotificationSettingsActivity,
            button: CompoundButton?,
            isChecked: Boolean,
        ) {
            val promosChanged = binding.switchPromos.isChecked != activity.savedPromos
            binding.buttonSave.isEnabled = isChecked != activity.savedAdvisories || promosChanged
        }

        private fun onPromosCheckedChanged(
            binding: NotificationSettingsBinding,
            activity: NotificationSettingsActivity,
            button: CompoundButton?,
            isChecked: Boolean,
        ) {
            val advisoriesChanged = binding.switchAdvisories.isChecked != activity.savedAdvisories
            binding.buttonSave.isEnabled = isChecked != activity.savedPromos || advisoriesChanged
        }

        private fun onAllCheckedChanged(
            binding: NotificationSettingsBinding,
            activity: NotificationSettingsActivity,
            button: CompoundButton?,
            isChecked: Boolean,
        ) {
            // Save is enabled while either topic switch differs from its stored value.
            binding.buttonSave.isEnabled = binding.switchAdvisories.isChecked != activity.savedAdvisories ||
                binding.switchPromos.isChecked != activity.savedPromos
        }
    }

    lateinit var binding: NotificationSettingsBinding
    lateinit var mActivity: Activity
    lateinit var mSwitchAll: SwitchCompat
    lateinit var mSwitchAdvisories: SwitchCompat
    lateinit var mSwitchPromos: SwitchCompat
    lateinit var mButtonSave: Button
    /**
     * These flags decide whether Save and back show the confirmation. The click handlers and
     * resetSwitches set them.
     */
    var advisoriesChanged = false
    var promosChanged = false
    var advisoriesMessage = ""
    var promosMessage = ""
    /**
     * These hold the values written to preferences when YES is chosen.
     */
    var advisoriesEnabled = false
    var promosEnabled = false
    /**
     * These are loaded in onCreate and stay fixed for the screen's life. Every change check
     * compares against them.
     */
    var savedAdvisories = false
    var savedPromos = false

    private fun setupViews() {
        this.binding = NotificationSettingsBinding.inflate(layoutInflater)
        val root = this.binding.root
        setContentView(root)
        setSupportActionBar(this.binding.toolbar)
        if (supportActionBar != null) {
            this.supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            this.supportActionBar!!.setDisplayShowTitleEnabled(false)
            val icon: Drawable = DrawableUtils.getTintedDrawable(this, DrawableIds.homeAsUpIcon, ColorIds.homeAsUpTint)
            this.supportActionBar!!.setHomeAsUpIndicator(icon)
        }

        mSwitchAll = binding.switchAll
        mSwitchAdvisories = binding.switchAdvisories
        mSwitchPromos = binding.switchPromos
        mButtonSave = binding.buttonSave

        WindowInsetsHelper.configureStatusBar(this, binding.toolbar)
        WindowInsetsHelper.configureStatusBar(this, null, binding.buttonSave)

        val activity = this
        binding.switchAdvisories.setOnClickListener { view -> onAdvisoriesClicked(binding, activity, view) }

        binding.switchPromos.setOnClickListener { view -> onPromosClicked(binding, activity, view) }

        binding.switchAll.setOnClickListener { view -> onAllClicked(binding, activity, view) }


        binding.switchAdvisories.setOnCheckedChangeListener { button: CompoundButton?, isChecked: Boolean -> onAdvisoriesCheckedChanged(binding, activity, button, isChecked) }
        binding.switchPromos.setOnCheckedChangeListener { button: CompoundButton?, isChecked: Boolean -> onPromosCheckedChanged(binding, activity, button, isChecked) }
        binding.switchAll.setOnCheckedChangeListener { button: CompoundButton?, isChecked: Boolean -> onAllCheckedChanged(binding, activity, button, isChecked) }


        // While neither flag is set, a Save tap does nothing.
        this.binding.buttonSave.setOnClickListener { view ->
            if (activity.advisoriesChanged || activity.promosChanged)
                showExitConfirmation()
        }
    }

    private fun showExitConfirmation() {
        // Example: if only promos was switched off, the text ends with a blank line and then "•
        // Disable Promos Notifications". Each stored message already starts with a newline.
        var message = "Are you sure you want to make the ff changes:\n"
        if (this.advisoriesChanged) {
            message += advisoriesMessage
        }
        if (this.promosChanged) {
            message += promosMessage
        }
        DialogUtils.showConfirmDialog(
            this.mActivity,
            null,
            message,
            false,
            "YES",
            "NO",
            object : DialogUtils.DialogCallback {
                // NO reverts the switches to the stored preferences
                override fun onNegative() {
                    // The dialog stays on this screen after NO. It only reverts the switches.
                    resetSwitches()
                }

                // YES stores the chosen preferences and updates the topic subscriptions
                override fun onPositive() {
                    // Both preferences are written before syncGmsPermissions, because that method
                    // reads the stored values back rather than the fields.
                    PreferenceUtils.setBoolean(
                        mActivity,
                        "allow_advisories",
                        advisoriesEnabled
                    )
                    PreferenceUtils.setBoolean(
                        mActivity,
                        "allow_promos",
                        promosEnabled
                    )
                    syncGmsPermissions()
                    // The activity closes after saving, so savedAdvisories and savedPromos never
                    // need refreshing.
                    finish()
                }
            })
    }

    /**
     * Each switch assignment fires its checked-change listener, which recomputes Save.
     */
    private fun resetSwitches() {
        mSwitchAdvisories.isChecked = savedAdvisories
        mSwitchPromos.isChecked = savedPromos
        advisoriesEnabled = savedAdvisories
        promosEnabled = savedPromos
        advisoriesChanged = false
        promosChanged = false
        val isAllChecked = mSwitchAdvisories.isChecked && mSwitchPromos.isChecked
        // If the assignment changes switchAll's state, that change recomputes Save once more.
        mSwitchAll.isChecked = isAllChecked
        // Disabling Save last overrides whatever the listeners computed along the way.
        mButtonSave.isEnabled = false
    }

    /**
     * Acts on the stored values, treating a missing key as true. It subscribes or unsubscribes
     * both topics on every call, whether or not that topic changed.
     */
    fun syncGmsPermissions() {
        val allowAdvisories = PreferenceUtils.getBoolean(
            mActivity,
            "allow_advisories",
            true
        )
        val allowPromos = PreferenceUtils.getBoolean(
            mActivity,
            "allow_promos",
            true
        )

        if (allowAdvisories) {
            GmsSupportHelper.subscribeTopic(
                mActivity,
                mActivity.getString(StringResourceIds.advisoriesTopic)
            )
        } else {
            GmsSupportHelper.unsubscribeTopic(
                mActivity,
                mActivity.getString(StringResourceIds.advisoriesTopic)
            )
        }
        if (allowPromos) {
            GmsSupportHelper.subscribeTopic(
                mActivity,
                mActivity.getString(StringResourceIds.promosTopic)
            )
        } else {
            GmsSupportHelper.unsubscribeTopic(
                mActivity,
                mActivity.getString(StringResourceIds.promosTopic)
            )
        }
    }

    override fun onBackPressed() {
        // With unsaved changes, back opens the same dialog as Save. Choosing NO there keeps the
        // user on the screen rather than leaving.
        if (advisoriesChanged || promosChanged) {
            showExitConfirmation()
        } else {
            finish()
        }
    }

    override fun onCreate(bundle: Bundle?) {
        // AppInitializer.initialize runs before super.onCreate.
        AppInitializer.initialize(this)
        super.onCreate(bundle)
        mActivity = this
        // A missing key counts as enabled for both topics, matching the default used in
        // syncGmsPermissions.
        savedAdvisories = PreferenceUtils.getBoolean(
            this,
            "allow_advisories",
            true
        )
        savedPromos = PreferenceUtils.getBoolean(
            mActivity,
            "allow_promos",
            true
        )

        // setupViews attaches the listeners, so the switch assignments below already trigger
        // checked-change handling. Those handlers compare against the saved values loaded above.
        setupViews()

        // The stored preferences are read again rather than copied from savedAdvisories and
        // savedPromos. The results match because nothing writes the preferences in between.
        mSwitchAdvisories.isChecked = PreferenceUtils.getBoolean(
            mActivity,
            "allow_advisories",
            true)

        mSwitchPromos.isChecked = PreferenceUtils.getBoolean(
            mActivity,
            "allow_promos",
            true
        )
        // Example: stored advisories true and promos false leave the master switch off.
        mSwitchAll.isChecked = mSwitchAdvisories.isChecked && mSwitchPromos.isChecked

        // These start equal to the stored values, so pressing YES with no taps would rewrite the
        // same preferences.
        advisoriesEnabled = mSwitchAdvisories.isChecked
        promosEnabled = mSwitchPromos.isChecked
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Every menu item, including the home-as-up arrow, goes through the back-press check.
        // Returning true marks the item as handled.
        onBackPressed()
        return true
    }
}
