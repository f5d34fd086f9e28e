/*
 * Returns WorkManager.getInstance for the given context, the single WorkManager of the app's
 * process.
 */
package modules;

import android.content.Context;

import androidx.work.WorkManager;

/**
 * Provides the WorkManager that background jobs are handed to.
 */
public final class DateUtils {
    public static WorkManager create(Context context) {
        return WorkManager.getInstance(context);
    }
}
