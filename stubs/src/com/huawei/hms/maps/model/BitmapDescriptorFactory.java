package com.huawei.hms.maps.model;

/**
 * Stand-in for the Huawei HMS Map Kit marker image factory; no map renderer here.
 */
public class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
