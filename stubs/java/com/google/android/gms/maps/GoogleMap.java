/*
 * Stand-in for the Google Maps client, which needs the Google Play services app on a phone. It
 * draws nothing: GoogleMap keeps what the app does to the map (markers, camera, my-location
 * flags) so that a run can read it back.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {

    private final UiSettings uiSettings = new UiSettings();
    private final List<MarkerOptions> markers = new ArrayList<>();
    private CameraUpdate camera;
    private boolean myLocationEnabled;

    GoogleMap() {}

    /**
     * No permission check here, unlike Play services.
     */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void moveCamera(CameraUpdate update) {
        camera = update;
    }

    /**
     * Where the last moveCamera put the camera; null before it.
     */
    public CameraUpdate getCameraPosition() {
        return camera;
    }

    /**
     * Returns nothing and accepts a missing position here; Play services returns a Marker and
     * throws without one.
     */
    public void addMarker(MarkerOptions options) {
        markers.add(options);
    }

    public void clear() {
        markers.clear();
    }

    /**
     * The markers added since the last clear(), in order.
     */
    public List<MarkerOptions> getMarkers() {
        return markers;
    }
}
