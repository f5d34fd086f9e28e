package com.huawei.hms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Huawei HMS Location Kit fused location client; no HMS Core here. It hands on to
 * the platform LocationManager: a high-accuracy request listens to the GPS provider, any other to
 * the network provider (the passive one when the device has neither). A fix arrives only when that
 * provider reports one; on a test machine nothing arrives unless the test supplies a location.
 * Without location permission the platform throws SecurityException, which reaches the caller.
 */
public class FusedLocationProviderClient {

    private final LocationManager locationManager;
    private final Map<LocationCallback, LocationListener> listeners = new HashMap<>();

    FusedLocationProviderClient(Context context) {
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Returns nothing, unlike HMS, where this and removeLocationUpdates give a Task<Void> that
     * reports success or failure; here a failure is an exception thrown straight to the caller.
     */
    public void requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        removeLocationUpdates(callback);
        LocationListener listener = new LocationListener() {
            private int delivered;

            @Override
            public void onLocationChanged(Location location) {
                onLocationChanged(Collections.singletonList(location));
            }

            @Override
            public void onLocationChanged(List<Location> locations) {
                if (delivered >= request.numUpdates) {
                    return;
                }
                delivered++;
                if (delivered >= request.numUpdates) {
                    removeLocationUpdates(callback);
                }
                callback.onLocationResult(new LocationResult(locations));
            }

            @Override
            public void onProviderEnabled(String provider) {
                callback.onLocationAvailability(new LocationAvailability(true));
            }

            @Override
            public void onProviderDisabled(String provider) {
                callback.onLocationAvailability(new LocationAvailability(false));
            }
        };
        locationManager.requestLocationUpdates(pickProvider(request), request.interval, 0f, listener, looper);
        synchronized (listeners) {
            listeners.put(callback, listener);
        }
    }

    public void removeLocationUpdates(LocationCallback callback) {
        LocationListener listener;
        synchronized (listeners) {
            listener = listeners.remove(callback);
        }
        if (listener != null) {
            locationManager.removeUpdates(listener);
        }
    }

    private String pickProvider(LocationRequest request) {
        List<String> providers = locationManager.getAllProviders();
        if (request.priority == LocationRequest.PRIORITY_HIGH_ACCURACY
                && providers.contains(LocationManager.GPS_PROVIDER)) {
            return LocationManager.GPS_PROVIDER;
        }
        if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
            return LocationManager.NETWORK_PROVIDER;
        }
        return LocationManager.PASSIVE_PROVIDER;
    }
}
