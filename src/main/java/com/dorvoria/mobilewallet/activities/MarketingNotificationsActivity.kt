/*
 * Shows switches for SMS, email, promos and dev marketing notifications, plus a master switch, and
 * saves the user's choices to a notifications API. Each switch starts from a stored value: SMS and
 * email come from DrawerHelper flags, and promos and dev come from the preferences "allow_promos"
 * and "allow_dev". Click listeners record the wanted state, whether it differs from the stored
 * value, and a summary line for each switch. Checked-change listeners enable Save while
 * hasPendingChanges reports a difference. Save or Back opens a confirmation dialog built from
 * those summaries; YES sends the request, and SaveCallback either stores the new values or
 * restores the switches.
 */
package com.dorvoria.mobilewallet.activities

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.CompoundButton
import android.widget.LinearLayout
import androidx.appcompat.widget.SwitchCompat
import api.NotificationsApi
import com.dorvoria.mobilewallet.network.models.PRIVAASRequest
import com.dorvoria.mobilewallet.network.models.Response
import com.dorvoria.mobilewallet.tools.ApiClient
import com.dorvoria.mobilewallet.tools.DebugLog
import com.dorvoria.mobilewallet.tools.DialogUtils
import com.dorvoria.mobilewallet.tools.DrawableUtils
import com.dorvoria.mobilewallet.tools.GmsSupportHelper
import com.dorvoria.mobilewallet.tools.PreferenceUtils
import com.dorvoria.mobilewallet.tools.WindowInsetsHelper
import androidx.activity.enableEdgeToEdge
import databinding.MarketingNotificationsBinding
import retrofit2.Call
import retrofit2.Callback

import app.res.Color2
import app.res.Drawable2
import app.res.ResourceIds
import app.res.StringResourceIds
import app.ui.DrawerHelper

/**
 * Screen state lives in the three groups of fields below, which the listeners in initViews fill
 * and confirmChanges, resetSwitches and SaveCallback read.
 */
class MarketingNotificationsActivity : IdleLogoutActivity() {
    private lateinit var binding: MarketingNotificationsBinding
    private lateinit var mActivity: Activity
    private lateinit var mSwitchAll: SwitchCompat
    private lateinit var mSwitchSMS: SwitchCompat
    private lateinit var mSwitchEmail: SwitchCompat
    private lateinit var mSwitchPromos: SwitchCompat
    private lateinit var mLayoutDev: LinearLayout
    private lateinit var mSwitchDev: SwitchCompat
    private lateinit var mButtonSave: Button
    /**
     * Wanted state per switch; on a successful save these are written to the stored values.
     */
    private var smsEnabled: Boolean = false
    private var emailEnabled: Boolean = false
    private var promosEnabled: Boolean = false
    private var devEnabled: Boolean = false
    /**
     * True while the wanted state differs from the stored value; confirmChanges includes a
     * switch's summary line only when this is set.
     */
    private var smsChanged: Boolean = false
    private var emailChanged: Boolean = false
    private var promosChanged: Boolean = false
    private var devChanged: Boolean = false
    /**
     * One bulleted line per switch, appended to the confirmation text.
     */
    private var smsSummary: String = ""
    private var emailSummary: String = ""
    private var promosSummary: String = ""
    private var devSummary: String = ""

    /**
     * Binds the views and wires every listener; onCreate must call it before touching any switch
     * field, since they are lateinit and assigned here.
     */
    private fun initViews() {
        // Inflating from mActivity needs onCreate to assign it before this call.
        binding = MarketingNotificationsBinding.inflate(LayoutInflater.from(mActivity));
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.also {
            it.setDisplayHomeAsUpEnabled(true)
            it.setDisplayShowTitleEnabled(false)
            it.setHomeAsUpIndicator(DrawableUtils.tint(this, Drawable2.navigationIcon, Color2.accent))
        }
       
        this.mLayoutDev = binding.devLayout;
        this.mSwitchDev = binding.switchDev;
        this.mSwitchAll = binding.switchAll;
        this.mSwitchSMS = binding.switchSms;
        this.mSwitchEmail = binding.switchEmail;
        this.mSwitchPromos = binding.switchPromos;
        this.mButtonSave = binding.saveButton;

        // Applies insets to the app bar on top and to the save button at the bottom.
        WindowInsetsHelper.configureStatusBar(this, binding.appBar);
        WindowInsetsHelper.configureStatusBar(this, null, binding.saveButton);

        // Click listeners run after the switch has toggled, so isChecked already holds the new
        // state.
        binding.switchSms.setOnClickListener {
            smsEnabled = binding.switchSms.isChecked
            // For example, with the stored SMS flag true, unchecking gives smsEnabled false and
            // smsChanged true (false != true), with the summary "Disable SMS Marketing
            // Notifications".
            smsChanged = binding.switchSms.isChecked != DrawerHelper.isFormValid;
            smsSummary = "\n• %s SMS Marketing Notifications".format(if (smsEnabled) "Enable" else "Disable")
            // Keeps the master switch on only while SMS, email and promos are all on; setting it
            // in code does not fire its click listener.
            binding.switchAll.isChecked = binding.switchSms.isChecked
                    && mSwitchEmail.isChecked
                    && mSwitchPromos.isChecked
        }

        binding.switchEmail.setOnClickListener {
            emailEnabled = binding.switchEmail.isChecked;
            emailChanged = binding.switchEmail.isChecked != DrawerHelper.isDataDirty;
            emailSummary = "\n• %s Email Marketing Notifications".format(if (emailEnabled) "Enable" else "Disable")
            binding.switchAll.isChecked = binding.switchEmail.isChecked
                    && mSwitchSMS.isChecked
                    && mSwitchPromos.isChecked
        }

        binding.switchPromos.setOnClickListener {
            promosEnabled = binding.switchPromos.isChecked;
            promosChanged = binding.switchPromos.isChecked != PreferenceUtils.getBoolean(this, "allow_promos", true)
            promosSummary = "\n• %s Promos Marketing Notifications".format(if (promosEnabled) "Enable" else "Disable")
            binding.switchAll.isChecked = binding.switchPromos.isChecked
                    && mSwitchSMS.isChecked
                    && mSwitchEmail.isChecked
        }

        // Unlike the other three, this listener leaves the master switch unchanged.
        binding.switchDev.setOnClickListener {
            devEnabled = binding.switchDev.isChecked;
            devChanged = binding.switchDev.isChecked != PreferenceUtils.getBoolean(this, "allow_dev", true)
            devSummary = "\n• %s Dev Marketing Notifications".format(if (devEnabled) "Enable" else "Disable")
        }

        // Setting the child switches in code fires their checked-change listeners but not their
        // click listeners, so this handler updates their enabled, changed and summary fields
        // itself.
        binding.switchAll.setOnClickListener {
            binding.switchSms.isChecked = binding.switchAll.isChecked
            binding.switchEmail.isChecked = binding.switchAll.isChecked
            binding.switchPromos.isChecked = binding.switchAll.isChecked

            smsEnabled = binding.switchAll.isChecked
            emailEnabled = binding.switchAll.isChecked
            promosEnabled = binding.switchAll.isChecked;

            // Each changed flag is recomputed against its own stored value, so turning the master
            // back to the stored state clears the flag.
            if (binding.switchAll.isChecked != DrawerHelper.isFormValid) {
                smsSummary = "\n• %s SMS marketing notifications".format(if (binding.switchAll.isChecked) "Enable" else "Disable")
                smsChanged = true;
            }
            else { smsChanged = false }

            if (binding.switchAll.isChecked != DrawerHelper.isDataDirty) {
                emailSummary = "\n• %s Email marketing notifications".format(if (binding.switchAll.isChecked) "Enable" else "Disable")
                emailChanged = true;
            }
            else { emailChanged = false }

            if (binding.switchAll.isChecked != PreferenceUtils.getBoolean(this, "allow_promos", true)) {
                promosSummary = "\n• %s Promos Marketing Notifications".format(if (promosEnabled) "Enable" else "Disable")
                promosChanged = true;
            }
            else { promosChanged = false }

            // The dev switch itself is not set here; only devChanged and devSummary follow the
            // master state.
            if (binding.switchAll.isChecked != PreferenceUtils.getBoolean(this, "allow_dev", true)) {
                devSummary = "\n• %s Dev Marketing Notifications".format(if (binding.switchAll.isChecked) "Enable" else "Disable")
                devChanged = true;
            }
            else { devChanged = false }
        }

        // The save button is enabled only while a switch differs from its stored value
        binding.switchSms.setOnCheckedChangeListener(object:
            CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(
                view: CompoundButton?,
                isChecked: Boolean
            ) {
                binding.saveButton.isEnabled = hasPendingChanges();
            }
        });

        binding.switchEmail.setOnCheckedChangeListener(object:
            CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(
                view: CompoundButton?,
                isChecked: Boolean
            ) {
                binding.saveButton.isEnabled = hasPendingChanges();
            }
        });

        binding.switchPromos.setOnCheckedChangeListener(object:
            CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(
                view: CompoundButton?,
                isChecked: Boolean
            ) {
                binding.saveButton.isEnabled = hasPendingChanges();
            }
        });

        binding.switchDev.setOnCheckedChangeListener(object:
            CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(
                view: CompoundButton?,
                isChecked: Boolean
            ) {
                binding.saveButton.isEnabled = hasPendingChanges();
            }
        });

        // Each checked-change listener recomputes Save from the switch states, so Save also
        // follows changes made in code, such as in resetSwitches.
        binding.switchAll.setOnCheckedChangeListener(object:
            CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(
                view: CompoundButton?,
                isChecked: Boolean
            ) {
                binding.saveButton.isEnabled = hasPendingChanges();
            }
        });

        // Save does nothing unless at least one changed flag is set.
        binding.saveButton.setOnClickListener {
            if (smsChanged || emailChanged || promosChanged  || devChanged){
                confirmChanges()
            }
        }
    }

    /**
     * Builds the confirmation text from the summaries of switches marked as changed. YES submits
     * the current wanted states; NO puts every switch back to its stored value.
     */
    fun confirmChanges() {
        var summary = "Are you sure you want to make the ff changes:\n"
        if (smsChanged) { summary += smsSummary; }
        if (emailChanged) { summary += emailSummary; }
        if (promosChanged) { summary += promosSummary; }
        if (devChanged) { summary += devSummary; }

        DialogUtils.showConfirmDialog(mActivity, null, summary,
                                   false, "YES", "NO",
                                   object: DialogUtils.DialogCallback {
            override fun onPositive() {
                // The API takes each choice as "Y" or "N". The dev choice is not sent and is
                // stored only on the device after a successful save.
                val smsEnabledStr = if(smsEnabled) "Y" else "N"
                val emailEnabledStr = if(emailEnabled) "Y" else "N"
                val promosEnabledStr = if(promosEnabled) "Y" else "N"
                submitPreferences(smsEnabledStr, emailEnabledStr, promosEnabledStr);
            }

            override fun onNegative() {
                resetSwitches();
            }
        });
    }

    // Subscribes to or unsubscribes from the promos topic to match the stored preference
    private fun showPromosPrompt(){
        // The preference is read back after SaveCallback writes it, so the topic subscription
        // matches the value just saved.
        if (PreferenceUtils.getBoolean(this, "allow_promos", true)){
            GmsSupportHelper.subscribeTopic(
                mActivity,
                getString(StringResourceIds.promosTopic)
            );
        }else{
            GmsSupportHelper.unsubscribeTopic(
                mActivity,
                getString(StringResourceIds.promosTopic)
            );
        }
    }

    // Subscribes to or unsubscribes from the dev topic to match the stored preference
    private fun showDevPrompt(){
        if (PreferenceUtils.getBoolean(this, "allow_dev", true)){
            GmsSupportHelper.subscribeTopic(
                mActivity,
                getString(StringResourceIds.devTopic)
            );
        }else{
            GmsSupportHelper.unsubscribeTopic(
                mActivity,
                getString(StringResourceIds.devTopic)
            );
        }
    }

    /**
     * Compares the live switch states, not the changed flags, with the stored values, so it stays
     * correct however the switches were set.
     */
    private fun hasPendingChanges(): Boolean {
        return binding.switchSms.isChecked != DrawerHelper.isFormValid
                || binding.switchEmail.isChecked != DrawerHelper.isDataDirty
                || binding.switchPromos.isChecked != PreferenceUtils.getBoolean(this, "allow_promos", true)
                || binding.switchDev.isChecked != PreferenceUtils.getBoolean(this, "allow_dev", true)
    }

    /**
     * Restores every switch and field to the stored values and clears all changed flags. It runs
     * after NO and after any failed save.
     */
    private fun resetSwitches() {
        mSwitchSMS.isChecked = DrawerHelper.isFormValid;
        mSwitchEmail.isChecked = DrawerHelper.isDataDirty;
        mSwitchPromos.isChecked = PreferenceUtils.getBoolean(this, "allow_promos", true);

        smsEnabled = mSwitchSMS.isChecked();
        emailEnabled = mSwitchEmail.isChecked();
        promosEnabled = mSwitchPromos.isChecked();

        smsChanged = false;
        emailChanged = false;
        promosChanged = false;
        mSwitchDev.isChecked = PreferenceUtils.getBoolean(this, "allow_dev", true);
        devEnabled = mSwitchDev.isChecked;
        devChanged = false;

        // Setting the master switch in code does not fire its click listener, so the children are
        // not overwritten.
        mSwitchAll.isChecked = mSwitchSMS.isChecked && mSwitchEmail.isChecked && mSwitchPromos.isChecked

        // Save is disabled last, after the checked-change listeners have fired while the switches
        // were being reset.
        mButtonSave.isEnabled = false;
    }

    /**
     * Sends the three marketing choices with a bearer-token client and shows a modal progress
     * dialog until SaveCallback handles the reply.
     */
    private fun submitPreferences(
        sms: String,
        email: String,
        promos: String
    ) {
        if (isDevOptEnabledManually) return;

        // When no client is returned, the method ends before any dialog is shown.
        var retrofit = ApiClient.createDefaultBearerClient(mActivity);
        if (retrofit == null) return;

        // A progress dialog that cannot be cancelled blocks input until the callback dismisses it.
        val progressDialog = ProgressDialog(mActivity, ResourceIds.progressDialogTheme);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(StringResourceIds.loadingMessage));
        progressDialog.show();

        var notificationsApi = retrofit.create(
            NotificationsApi::class.java);
        val apiRequest = PRIVAASRequest(sms, email, promos);
        notificationsApi.updateMarketingPreferences(apiRequest)
            .enqueue(
                SaveCallback(progressDialog, apiRequest, this))
    }

    /**
     * A nested class that holds the activity explicitly, so it can call its private members such
     * as resetSwitches and read the enabled fields.
     */
    class SaveCallback
        (val progressDialog: ProgressDialog, val apiRequest: PRIVAASRequest, val activity: MarketingNotificationsActivity)
        : Callback<Response> {
        override fun onFailure(
            call: Call<Response>,
            t: Throwable
        ) {
            // A transport failure drops the local edits and shows a generic error.
            progressDialog.dismiss();
            activity.resetSwitches();
            DialogUtils.showMessage(activity.mActivity,
                activity.mActivity.getString(StringResourceIds.requestFailedMessage))
        }

        override fun onResponse(
            call: Call<Response>,
            response: retrofit2.Response<Response>
        ) {
            progressDialog.dismiss();
            DebugLog.logDebug(apiRequest.toString())
            // A non-2xx HTTP status, an empty body, and a body whose code is null or nonzero all
            // reset the switches. Only a code of exactly 0 counts as a successful save.
            if (!response.isSuccessful()) {
                activity.resetSwitches();
                activity.showUnsuccessfulResponse(response.code(), activity);
            }
            else {
                val responseBody = response.body();
                if (responseBody == null) {
                    activity.resetSwitches();
                    DialogUtils.showMessage(activity.mActivity,
                        activity.getString(StringResourceIds.emptyResponseMessage));
                }
                else {
                    var responseCode = responseBody.code
                    if (responseCode == null || responseCode != 0) {
                        activity.resetSwitches();
                        // In this case the server's own message is shown.
                        DialogUtils.showMessage(activity.mActivity, responseBody.message)
                    }
                    else {
                        // The stored values are written from the wanted states that were
                        // submitted, so hasPendingChanges reports no difference afterwards.
                        DrawerHelper.isFormValid = activity.smsEnabled
                        DrawerHelper.isDataDirty = activity.emailEnabled
                        PreferenceUtils.putBoolean(activity.mActivity, "allow_promos",
                            activity.promosEnabled)
                        // Each preference is written before its topic helper runs, because that
                        // helper reads the stored value back.
                        activity.showPromosPrompt()
                        PreferenceUtils.putBoolean(activity.mActivity, "allow_dev",
                            activity.devEnabled)
                        activity.showDevPrompt()

                        // The activity closes only when the user confirms the success message.
                        DialogUtils.showMessageThen(
                            activity.mActivity,
                            "Changes saved successfully",
                            SaveCallback.FinishListener(activity));
                    }
                }
            }
        }

        class FinishListener(val activity: MarketingNotificationsActivity):
            DialogUtils.DialogCallback {
            override fun onPositive() {
                activity.finish();
            }

            /**
             * A negative choice leaves the screen open.
             */
            override fun onNegative() {

            }

        }
    }
    
    /**
     * With unsaved changes, Back opens the confirmation instead of leaving. NO resets the switches
     * but keeps the screen open.
     */
    override fun onBackPressed() {
        if (smsChanged || emailChanged || promosChanged || devChanged) {
            confirmChanges();
        }
        else {
            finish()
        }
    }

    /**
     * enableEdgeToEdge is called before super.onCreate, then the views are bound, and only then do
     * the switches receive their stored values.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge();
        super.onCreate(savedInstanceState);

        mActivity = this;
        initViews();

        // Setting these in code fires the checked-change listeners but none of the click
        // listeners, so the changed flags stay false at start.
        mSwitchSMS.isChecked = DrawerHelper.isFormValid;
        mSwitchEmail.isChecked = DrawerHelper.isDataDirty;
        mSwitchPromos.isChecked = PreferenceUtils.getBoolean(this, "allow_promos", true);

        mSwitchAll.isChecked = mSwitchSMS.isChecked && mSwitchEmail.isChecked && mSwitchPromos.isChecked

        smsEnabled = mSwitchSMS.isChecked
        emailEnabled = mSwitchEmail.isChecked
        promosEnabled = mSwitchPromos.isChecked

        // The dev row is always shown, and its switch starts from "allow_dev", which defaults to
        // true.
        mLayoutDev.visibility = View.VISIBLE;
        mSwitchDev.isChecked = PreferenceUtils.getBoolean(this, "allow_dev", true);
        devEnabled = mSwitchDev.isChecked
    }

    /**
     * Every menu item, including the home-up arrow, goes through the Back logic, so unsaved
     * changes still prompt for confirmation.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        this.onBackPressed();
        return true;
    }

    companion object {
        @JvmStatic
        fun launch(context: Activity) {
            val intent = Intent(context, MarketingNotificationsActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            context.startActivity(intent)
        }
    }
}
