/*
 * Builds the session-scoped request for the bill merchant list. It passes the cached session key,
 * test token, build OS, app version and language to SessionJSONObject and then logs them.
 */
package com.dorvoria.mobilewallet.network.models;

import android.app.Activity;

import com.dorvoria.mobilewallet.tools.DebugLog;
import com.dorvoria.mobilewallet.tools.DeviceUtils;
import com.dorvoria.mobilewallet.tools.LanguageUtils;

import app.ui.AppConfig;

public class GetMerchantsRequest extends SessionJSONObject {
    public GetMerchantsRequest(Activity currentActivity) {
        super(AppConfig.cachedSessionKey, AppConfig.getTestToken(currentActivity), DeviceUtils.getBuildOs(), DeviceUtils.getAppVersion(currentActivity), LanguageUtils.getLanguage(currentActivity));

        // The session id itself is not written to the log
        DebugLog.logIndentedKeyValue("sessionID", "****", 1);
        // Java requires the super call first, so the logging can only follow it; the values are
        // fetched anew for the log.
        DebugLog.logIndentedKeyValue("deviceID", AppConfig.getTestToken(currentActivity), 1);
        DebugLog.logIndentedKeyValue("buildOs", DeviceUtils.getBuildOs(), 1);
        DebugLog.logIndentedKeyValue("buildVersion", DeviceUtils.getAppVersion(currentActivity), 1);
        DebugLog.logIndentedKeyValue("language", LanguageUtils.getLanguage(currentActivity), 1);
    }
}
