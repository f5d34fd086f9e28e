package com.huawei.hms.maps;

/**
 * Stand-in for the Huawei HMS Map Kit ready callback; no HMS Core here.
 */
public interface OnMapReadyCallback {

    void onMapReady(HuaweiMap map);
}
