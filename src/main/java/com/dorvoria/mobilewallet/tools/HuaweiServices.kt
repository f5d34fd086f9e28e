/*
 * Reports whether Huawei Mobile Services can be used on this device: true only when the
 * availability check returns ConnectionResult.SUCCESS, false for every other result code.
 */
package com.dorvoria.mobilewallet.tools

import android.content.Context
import com.huawei.hms.api.ConnectionResult
import com.huawei.hms.api.HuaweiApiAvailability

object HuaweiServices {
    @JvmStatic
    fun isHuaweiAvailable(context: Context) =
        HuaweiApiAvailability.getInstance().isHuaweiMobileServicesAvailable(context) == ConnectionResult.SUCCESS
}
