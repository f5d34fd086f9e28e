/*
 * Returns the HmsMessaging object for the given context, as HmsMessaging.getInstance gives it.
 */
package hmsmodules;

import android.content.Context;

import com.huawei.hms.push.HmsMessaging;

public final class PushProviderModule {
    public static HmsMessaging providesHms(Context context) {
        return HmsMessaging.getInstance(context);
    }
}
