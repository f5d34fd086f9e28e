package com.huawei.hms.location;

/**
 * Stand-in for the Huawei HMS Location Kit availability report; no HMS Core here. Says whether the
 * location provider in use is switched on.
 */
public class LocationAvailability {

    private final boolean available;

    LocationAvailability(boolean available) {
        this.available = available;
    }

    public boolean isLocationAvailable() {
        return available;
    }
}
