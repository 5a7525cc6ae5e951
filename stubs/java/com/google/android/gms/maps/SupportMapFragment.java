// Stand-in for the Google Maps SDK (not served by any registry here): plain model/camera/marker
// state and callbacks so the map screens' own code runs; nothing is drawn.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for com.google.android.gms.maps.SupportMapFragment: a plain empty view holding one
 * GoogleMap; getMapAsync answers on the main thread once the view exists.
 */
public class SupportMapFragment extends Fragment {
    private final GoogleMap map = new GoogleMap();
    private final List<OnMapReadyCallback> pending = new ArrayList<>();
    private boolean viewCreated;

    public static SupportMapFragment newInstance() {
        return new SupportMapFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout v = new FrameLayout(inflater.getContext());
        v.setContentDescription("map");
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        List<OnMapReadyCallback> ready = new ArrayList<>(pending);
        pending.clear();
        for (OnMapReadyCallback c : ready) c.onMapReady(map);
    }

    @Override
    public void onDestroyView() {
        viewCreated = false;
        super.onDestroyView();
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        if (viewCreated) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
        } else {
            pending.add(callback);
        }
    }
}
