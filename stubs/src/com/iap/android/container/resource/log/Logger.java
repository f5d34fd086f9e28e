package com.iap.android.container.resource.log;

import android.util.Log;

/**
 * Stand-in for the IAP container resource logger (not served by any registry): the device log.
 */
public final class Logger {

    private Logger() {
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void w(String tag, String message) {
        Log.w(tag, message);
    }

    public static void e(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
