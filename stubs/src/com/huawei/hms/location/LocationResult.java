package com.huawei.hms.location;

import android.location.Location;

import java.util.List;

/**
 * Stand-in for the Huawei HMS Location Kit result; no HMS Core here. Carries the fixes of one
 * update.
 */
public class LocationResult {

    private final List<Location> locations;

    LocationResult(List<Location> locations) {
        this.locations = locations;
    }

    public List<Location> getLocations() {
        return locations;
    }
}
