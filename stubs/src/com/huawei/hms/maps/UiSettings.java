package com.huawei.hms.maps;

/**
 * Stand-in for the Huawei HMS Map Kit UI settings; no map renderer here, so there are no map
 * controls for these settings to show or hide.
 */
public class UiSettings {

    UiSettings() {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
    }

    public void setMapToolbarEnabled(boolean enabled) {
    }
}
