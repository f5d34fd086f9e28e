package com.huawei.hms.location;

/**
 * Stand-in for the Huawei HMS Location Kit callback that apps subclass; no HMS Core here. Both
 * hooks do nothing unless overridden.
 */
public abstract class LocationCallback {

    public void onLocationResult(LocationResult locationResult) {
    }

    public void onLocationAvailability(LocationAvailability locationAvailability) {
    }
}
