package com.alipay.miniprogram.common;

import android.content.Context;

/**
 * Stand-in for the Alipay+ mini-program environment (not served by any registry): the application
 * context the mini-program libraries work with.
 */
public final class MiniProgramEnv {

    private static Context application;

    private MiniProgramEnv() {
    }

    public static synchronized void setApplication(Context context) {
        application = context;
    }

    public static synchronized Context getApplication() {
        return application;
    }
}
