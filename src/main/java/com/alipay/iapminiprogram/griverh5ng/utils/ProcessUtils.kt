/*
 * Names the current process and compares that name with the package name or with the ":tiny"
 * suffix; the name is read anew on every call.
 */
package com.alipay.iapminiprogram.griverh5ng.utils

import android.app.Application
import android.content.Context
import android.os.Build
import java.io.File

/**
 * Which process the container runs in. The main process has the package's name; the mini-program
 * ("tiny") process is the one whose name ends with ":tiny".
 */
object ProcessUtils {

    /**
     * Until setAppContext is called, isMainProcess answers true in every process.
     */
    private var appContext: Context? = null

    fun setAppContext(context: Context) {
        appContext = context
    }

    /** This process's name (Application.getProcessName from API 28, else /proc/self/cmdline). */
    fun getProcessName(): String {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName()
        }
        return try {
            // cmdline holds the name followed by NUL bytes, which the trim removes along with any
            // whitespace; a failed read returns an empty name instead of throwing.
            File("/proc/self/cmdline").readText().trim { it <= ' ' || it == '\u0000' }
        } catch (e: Exception) {
            ""
        }
    }

    /** True in the main process, and when the package is not known yet. */
    fun isMainProcess(): Boolean {
        val packageName = appContext?.packageName ?: return true
        return getProcessName() == packageName
    }

    fun isTinyProcess(): Boolean = getProcessName().endsWith(":tiny")
}
