package com.huawei.hms.maps.model;

/**
 * Stand-in for the Huawei HMS Map Kit marker image; no map renderer here. Names the drawable
 * resource the image would be drawn from.
 */
public class BitmapDescriptor {

    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
