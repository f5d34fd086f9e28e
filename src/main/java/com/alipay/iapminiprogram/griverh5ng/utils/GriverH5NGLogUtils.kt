/*
 * Four shortcuts pass a priority from android.util.Log to one private log method, which looks for
 * a logger on every call.
 */
package com.alipay.iapminiprogram.griverh5ng.utils

import android.util.Log
import com.alipay.iapminiprogram.griverh5ng.GriverH5NGWebContainer

/**
 * The container's log: to the logger set on GriverH5NGWebContainer when there is one, else to the
 * device log.
 */
object GriverH5NGLogUtils {

    fun d(tag: String, message: String) = log(Log.DEBUG, tag, message, null)

    fun w(tag: String, message: String) = log(Log.WARN, tag, message, null)

    fun e(tag: String, message: String) = log(Log.ERROR, tag, message, null)

    fun e(tag: String, message: String, throwable: Throwable) = log(Log.ERROR, tag, message, throwable)

    private fun log(level: Int, tag: String, message: String, throwable: Throwable?) {
        val logger = GriverH5NGWebContainer.griverH5NGWebContainerLogger
        if (logger != null) {
            // A set logger replaces the device log completely: it gets the throwable itself, and
            // nothing is printed.
            logger.log(level, tag, message, throwable)
            return
        }
        // Log.println takes no throwable, so its stack trace is appended after a newline.
        val text = if (throwable == null) message else message + "\n" + Log.getStackTraceString(throwable)
        Log.println(level, tag, text)
    }
}
