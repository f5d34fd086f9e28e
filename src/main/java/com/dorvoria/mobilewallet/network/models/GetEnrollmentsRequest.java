/*
 * Builds a session-scoped request for the enrollment list. The SessionJSONObject base receives the
 * cached session key, the test token as device id, build OS, app version and language, and the
 * constructor then logs those values.
 */
package com.dorvoria.mobilewallet.network.models;

import android.app.Activity;

import com.dorvoria.mobilewallet.tools.DebugLog;
import com.dorvoria.mobilewallet.tools.DeviceUtils;
import com.dorvoria.mobilewallet.tools.LanguageUtils;

import app.ui.AppConfig;

public class GetEnrollmentsRequest extends SessionJSONObject {

    public GetEnrollmentsRequest(Activity currentActivity) {
        super(AppConfig.cachedSessionKey, AppConfig.getTestToken(currentActivity), DeviceUtils.getBuildOs(), DeviceUtils.getAppVersion(currentActivity), LanguageUtils.getLanguage(currentActivity));

        // The session id itself is not written to the log
        DebugLog.logIndentedKeyValue("sessionID", "****", 1);
        // The getters are called again here, so each log line comes from a fresh call rather than
        // the exact value passed to super.
        DebugLog.logIndentedKeyValue("deviceID", AppConfig.getTestToken(currentActivity), 1);
        DebugLog.logIndentedKeyValue("buildOs", DeviceUtils.getBuildOs(), 1);
        DebugLog.logIndentedKeyValue("buildVersion", DeviceUtils.getAppVersion(currentActivity), 1);
        DebugLog.logIndentedKeyValue("language", LanguageUtils.getLanguage(currentActivity), 1);
    }

}
