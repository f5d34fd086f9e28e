package com.huawei.hms.analytics;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the Huawei HMS Analytics Kit instance; no analytics service here, so events and
 * screen names are dropped.
 */
public class HiAnalyticsInstance {

    HiAnalyticsInstance() {
    }

    public void onEvent(String eventId, Bundle params) {
    }

    public void setCurrentActivity(Activity activity, String activityName, String screenName) {
    }
}
