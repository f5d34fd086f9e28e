package com.huawei.hms.maps.model;

/**
 * Stand-in for the Huawei HMS Map Kit coordinate pair; no HMS Core here.
 */
public class LatLng {

    /**
     * These fields are private here; the HMS LatLng makes latitude and longitude public final
     * fields.
     */
    private final double latitude;
    private final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
