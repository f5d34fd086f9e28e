package com.huawei.hms.analytics;

import android.content.Context;

/**
 * Stand-in for the Huawei HMS Analytics Kit entry point; no analytics service here.
 */
public class HiAnalytics {

    private static final HiAnalyticsInstance INSTANCE = new HiAnalyticsInstance();

    private HiAnalytics() {
    }

    public static HiAnalyticsInstance getInstance(Context context) {
        return INSTANCE;
    }
}
