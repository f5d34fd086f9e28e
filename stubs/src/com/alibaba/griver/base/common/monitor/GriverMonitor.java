package com.alibaba.griver.base.common.monitor;

import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the Griver monitor (not served by any registry): with no partner to report to, an
 * exception report is written to the log.
 */
public final class GriverMonitor {

    private GriverMonitor() {
    }

    public static void commonException(String event, String biz, String code, String message,
                                       Map<String, String> params) {
        Log.w("GriverMonitor", event + " [" + biz + "] code " + code + ": " + message + " " + params);
    }
}
