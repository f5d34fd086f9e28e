package com.huawei.hms.maps;

import com.huawei.hms.maps.model.LatLng;

/**
 * Stand-in for the Huawei HMS Map Kit camera move factory; no map renderer here.
 */
public class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(latLng, zoom);
    }
}
