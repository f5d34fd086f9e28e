package com.huawei.hms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

/**
 * Stand-in for the Huawei HMS Map Kit map fragment; no map renderer here. Its view is a plain empty
 * frame (where the map shows an open info window), and getMapAsync hands the fragment's one map to
 * the callback on the main thread.
 */
public class SupportMapFragment extends Fragment {

    private final HuaweiMap map = new HuaweiMap();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout frame = new FrameLayout(inflater.getContext());
        map.attachTo(frame);
        return frame;
    }

    @Override
    public void onDestroyView() {
        map.attachTo(null);
        super.onDestroyView();
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
    }
}
