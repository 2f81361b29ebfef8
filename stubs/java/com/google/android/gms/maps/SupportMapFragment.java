/*
 * Stand-in for the Google Maps client, which needs the Google Play services app on a phone. It
 * draws nothing: GoogleMap keeps what the app does to the map (markers, camera, my-location
 * flags) so that a run can read it back.
 */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * A plain fragment with an empty view; its map goes to the getMapAsync callbacks once that view is
 * attached to the window.
 */
public class SupportMapFragment extends Fragment {

    private final GoogleMap map = new GoogleMap();
    private final List<OnMapReadyCallback> pending = new ArrayList<>();
    private boolean ready;

    public static SupportMapFragment newInstance() {
        return new SupportMapFragment();
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        if (ready) callback.onMapReady(map);
        else pending.add(callback);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // An empty FrameLayout stands in for the map view here; Play services draws a map.
        View view = new FrameLayout(inflater.getContext());
        // As on a phone, the map is ready only once its view is on the screen.
        view.post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                for (OnMapReadyCallback callback : pending) callback.onMapReady(map);
                pending.clear();
            }
        });
        return view;
    }
}
