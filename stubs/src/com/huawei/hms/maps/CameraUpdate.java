package com.huawei.hms.maps;

import com.huawei.hms.maps.model.LatLng;

/**
 * Stand-in for the Huawei HMS Map Kit camera move; no map renderer here. Holds where the camera
 * should look and how far it is zoomed in.
 */
public class CameraUpdate {

    final LatLng target;
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
