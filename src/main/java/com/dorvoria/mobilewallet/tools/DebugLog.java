/*
 * Wraps android.util.Log behind the constant DEBUG, which is false, so none of these methods
 * writes anything. When enabled, all output goes out at error level, mostly under the DEBUG_LOG
 * tag with a marker prefix.
 */
package com.dorvoria.mobilewallet.tools;

import android.content.Context;
import android.util.Log;

public class DebugLog {
    public static final Boolean DEBUG = false;

    public static void logDebug(String value) {
        if (DebugLog.DEBUG) Log.e("DEBUG_LOG", " ========== " + value);
    }

    public static void logKeyValue(String key, String value) {
        if (DebugLog.DEBUG) Log.e("DEBUG_LOG", " ========== " + key + ": " + value);
    }

    public static void logIndentedKeyValue(String key, String value, int indent) {
        StringBuilder indentString = new StringBuilder();

        // The indent, three spaces per level, is built even when logging is off. An indent of 0 or
        // less adds nothing.
        for (int i = 0; i < indent; i++) {
            indentString.append("   ");
        }

        if (DebugLog.DEBUG) Log.e("DEBUG_LOG", " ========== " + indentString + key + ": " + value);
    }

    public static void logArray(String key, String[] value) {
        if (DebugLog.DEBUG) Log.e("DEBUG_LOG", " ========== " + key);

        // The loop runs even when DEBUG is off. Each element would be logged on its own line,
        // prefixed with its index.
        for (int i = 0; i < value.length; i++) {
            if (DebugLog.DEBUG) Log.e("DEBUG_LOG", i + ": "+ value[i]);
        }

        if (DebugLog.DEBUG) Log.e("DEBUG_LOG", key + " ========== ");
    }

    public static void log(String value) {
        if (DebugLog.DEBUG) Log.e("DEBUG_LOG", " ========== " + value);
    }

    public static void log(String key, String value) {
        if (DebugLog.DEBUG) Log.e("DEBUG_LOG", " ========== " + key + ": " + value);
    }

    public static void logWithTag(String tag, String value) {
        if (DebugLog.DEBUG) Log.e(tag, " ========== " + value);
    }

    public static void logNothing(Context context, String tag) {}

    public static void debug(String value) {
        logDebug(value);
    }

    public static void debugTagged(String tag, String value) {
        logWithTag(tag, value);
    }

    /** Logs an error of the given screen. */
    public static void error(Context context, String value) {
        // Uses the simple name of the context's runtime class, so an activity subclass logs its
        // own name.
        if (DebugLog.DEBUG) Log.e("DEBUG_LOG", " ========== " + context.getClass().getSimpleName() + ": " + value);
    }
}
