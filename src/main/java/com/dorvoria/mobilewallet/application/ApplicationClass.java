/*
 * Sets up process-wide state when the app starts. It supplies WorkManager with the worker factory
 * held in workerFactory, writes an initial preference value, creates three notification channels,
 * and registers the Alipay OAuth and payment service classes with the wallet service manager.
 */
package com.dorvoria.mobilewallet.application;

import androidx.work.Configuration;

import com.alipay.iap.android.wallet.acl.WalletServiceManager;
import com.alipay.iap.android.wallet.acl.base.BaseService;
import com.dorvoria.mobilewallet.services.AlipayOAuthService;
import com.dorvoria.mobilewallet.services.AlipayPaymentService;
import com.dorvoria.mobilewallet.services.NotificationHelper;
import com.dorvoria.mobilewallet.tools.DebugLog;
import com.dorvoria.mobilewallet.tools.PreferenceUtils;

import app.di.GeneratedApplicationBase;

import app.res.StringResourceIds;

public class ApplicationClass extends GeneratedApplicationBase implements NotificationHelper, Configuration.Provider {

    public androidx.hilt.work.HiltWorkerFactory workerFactory;

    @Override
    public Configuration getWorkManagerConfiguration() {
        // WorkManager builds its workers through this factory, so workerFactory must be set before
        // WorkManager first asks for its configuration.
        return new Configuration.Builder().setWorkerFactory(workerFactory).build();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Overwrites the stored value on each process start, so any value left from a previous run
        // is replaced.
        PreferenceUtils.putLong(this, "previous_activity", 9999L);
        setupNotificationChannels(this, getString(StringResourceIds.firstChannelId), getString(StringResourceIds.firstChannelName));
        setupNotificationChannels(this, getString(StringResourceIds.secondChannelId), getString(StringResourceIds.secondChannelName));
        setupNotificationChannels(this, getString(StringResourceIds.thirdChannelId), getString(StringResourceIds.thirdChannelName));

        try {
            DebugLog.log("Alipay ServiceProviders Implementation Success");
            // If registration throws either exception below, it is logged and startup continues
            // without the services registered.
            WalletServiceManager.getInstance().registerServices(AlipayOAuthService.class, AlipayPaymentService.class);

        } catch (BaseService.NoServiceMetaInfoException e) {
            DebugLog.logWithTag("Alipay ServiceProviders Implementation Exception", e.toString());
            e.printStackTrace();

        } catch (BaseService.ServiceRegisterException e) {
            DebugLog.logWithTag("Alipay ServiceProviders Implementation Exception", e.toString());
            e.printStackTrace();
        }

        DebugLog.log("Application Class initialized");
    }
}
