package com.huawei.hms.maps.model;

import java.util.function.Consumer;

/**
 * Stand-in for the Huawei HMS Map Kit marker; no map renderer here. Made by the map from the
 * options given to addMarker, with an id unique on that map; its info window is opened by the map
 * it belongs to.
 */
public class Marker {

    private final String id;
    private final LatLng position;
    private final String title;
    private final String snippet;
    private final Consumer<Marker> infoWindowOpener;

    public Marker(String id, MarkerOptions options, Consumer<Marker> infoWindowOpener) {
        this.id = id;
        this.position = options.position;
        this.title = options.title;
        this.snippet = options.snippet;
        this.infoWindowOpener = infoWindowOpener;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public void showInfoWindow() {
        infoWindowOpener.accept(this);
    }
}
