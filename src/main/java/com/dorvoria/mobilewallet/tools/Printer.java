/*
 * Logs each extra of the Intent that started an activity through DebugLog, tagged with the
 * activity's simple class name; print reads the Intent at call time, not when the Printer is
 * built.
 */
package com.dorvoria.mobilewallet.tools;

import android.app.Activity;
import android.os.Bundle;

/**
 * Debug aid: writes the extras an activity was started with to the debug log, one key=value line
 * each. DebugLog drops the lines unless debugging is on.
 */
public class Printer {

    private final Activity activity;

    private Printer(Activity activity) {
        this.activity = activity;
    }

    public static Printer getPrinter(Activity activity) {
        return new Printer(activity);
    }

    public void print() {
        String name = activity.getClass().getSimpleName();
        Bundle extras = activity.getIntent() != null ? activity.getIntent().getExtras() : null;
        if (extras == null || extras.isEmpty()) {
            DebugLog.logKeyValue(name, "no extras");
            return;
        }
        for (String key : extras.keySet()) {
            // For key "x" the tag is the class name, a dot and "x"; String.valueOf writes a null
            // value as "null".
            DebugLog.logKeyValue(name + "." + key, String.valueOf(extras.get(key)));
        }
    }
}
