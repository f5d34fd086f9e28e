package com.huawei.hms.maps.model;

/**
 * Stand-in for the Huawei HMS Map Kit marker options; no map renderer here. Collects where a
 * marker goes, its image, title and snippet before the map makes the marker.
 */
public class MarkerOptions {

    LatLng position;
    BitmapDescriptor icon;
    String title;
    String snippet;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        this.snippet = snippet;
        return this;
    }
}
