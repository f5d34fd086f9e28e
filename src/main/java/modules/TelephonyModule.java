/*
 * Looks up TELEPHONY_SERVICE from the context and casts it; getSystemService may return null where
 * telephony is unsupported.
 */
package modules;

import android.content.Context;
import android.telephony.TelephonyManager;

public final class TelephonyModule {
    public static TelephonyManager providesTelephonyManager(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }
}
