package com.alipay.miniprogram.common.utils

import android.content.Context

/**
 * Stand-in for the Alipay+ mini-program common logger (not served by any registry). init names the
 * log after the app's package; the mini-program libraries that would write to it are not here.
 */
object CommonLogger {

    var tag = "MiniProgram"
        private set

    fun init(context: Context) {
        tag = "MiniProgram:" + context.packageName
    }
}
