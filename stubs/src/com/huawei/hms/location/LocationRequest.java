package com.huawei.hms.location;

/**
 * Stand-in for the Huawei HMS Location Kit request; no HMS Core here. Holds how location updates
 * are wanted: how accurate, how often, and how many before they stop on their own.
 */
public class LocationRequest {

    public static final int PRIORITY_HIGH_ACCURACY = 100;

    int priority;
    long interval;
    int numUpdates = Integer.MAX_VALUE;

    /**
     * HMS setters return the request so calls can be chained; these return nothing.
     */
    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    /**
     * The platform location service this stand-in hands on to has no separate fastest interval,
     * so the value is not used.
     */
    public void setFastestInterval(long fastestInterval) {
    }

    public void setNumUpdates(int numUpdates) {
        this.numUpdates = numUpdates;
    }
}
