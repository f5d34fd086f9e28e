package com.huawei.hms.maps;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.huawei.hms.maps.model.Marker;
import com.huawei.hms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Huawei HMS Map Kit map; no map renderer here, so no tiles or markers are drawn
 * and markers cannot be tapped. The map keeps its markers in a list and its camera position. An
 * info window that a marker opens is real: its view comes from the info window adapter and is
 * shown in the map fragment's frame, and tapping it reaches the info window click listener.
 */
public class HuaweiMap {

    private final List<Marker> markers = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private int nextMarkerId;
    private CameraUpdate camera;
    private FrameLayout frame;
    private InfoWindowAdapter infoWindowAdapter;
    private OnInfoWindowClickListener onInfoWindowClickListener;

    HuaweiMap() {
    }

    /** The view of the map fragment, where info windows are shown. */
    void attachTo(FrameLayout frame) {
        this.frame = frame;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker("m" + nextMarkerId++, options, this::showInfoWindow);
        markers.add(marker);
        return marker;
    }

    public void clear() {
        markers.clear();
        if (frame != null) {
            frame.removeAllViews();
        }
    }

    public void moveCamera(CameraUpdate update) {
        camera = update;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /** No location layer is drawn. */
    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        onInfoWindowClickListener = listener;
    }

    /** Markers are not drawn, so none can be tapped and this listener is never called. */
    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
    }

    /**
     * Shows one info window at a time: the adapter's whole window, else its contents, else the
     * marker's title and snippet.
     */
    private void showInfoWindow(Marker marker) {
        if (frame == null || !markers.contains(marker)) {
            return;
        }
        View window = null;
        if (infoWindowAdapter != null) {
            window = infoWindowAdapter.getInfoWindow(marker);
            if (window == null) {
                window = infoWindowAdapter.getInfoContents(marker);
            }
        }
        if (window == null) {
            TextView text = new TextView(frame.getContext());
            text.setText(marker.getSnippet() == null ? marker.getTitle()
                    : marker.getTitle() + "\n" + marker.getSnippet());
            window = text;
        }
        window.setBackgroundColor(Color.WHITE);
        window.setOnClickListener(v -> {
            if (onInfoWindowClickListener != null) {
                onInfoWindowClickListener.onInfoWindowClick(marker);
            }
        });
        // The window sits in the middle of the fragment's frame, not above its marker as HMS
        // places it, and contents from getInfoContents get no default window border around them.
        frame.removeAllViews();
        frame.addView(window, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /** Supplies the view of a marker's info window, or only its contents. */
    public interface InfoWindowAdapter {

        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnInfoWindowClickListener {

        void onInfoWindowClick(Marker marker);
    }

    public interface OnMarkerClickListener {

        boolean onMarkerClick(Marker marker);
    }
}
