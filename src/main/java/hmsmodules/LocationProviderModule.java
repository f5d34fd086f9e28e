/*
 * Returns the HMS fused location client for the given context from LocationServices; location
 * requests and last-known fixes go through it.
 */
package hmsmodules;

import android.content.Context;

import com.huawei.hms.location.FusedLocationProviderClient;
import com.huawei.hms.location.LocationServices;

public final class LocationProviderModule {
    public static FusedLocationProviderClient providesLocationProvider(Context context) {
        return LocationServices.getFusedLocationProviderClient(context);
    }
}
