/*
 * Returns the HmsInstanceId that HMS keeps for the given context; nothing is built here.
 */
package hmsmodules;

import android.content.Context;

import com.huawei.hms.aaid.HmsInstanceId;

public final class InstanceIdModule {
    public static HmsInstanceId providesHmsInstanceId(Context context) {
        return HmsInstanceId.getInstance(context);
    }
}
