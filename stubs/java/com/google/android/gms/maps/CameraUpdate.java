/*
 * Stand-in for the Google Maps client, which needs the Google Play services app on a phone. It
 * draws nothing: GoogleMap keeps what the app does to the map (markers, camera, my-location
 * flags) so that a run can read it back.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

/**
 * A camera move to a target and zoom.
 */
public final class CameraUpdate {

    /**
     * Readable here; Play services' CameraUpdate exposes no fields.
     */
    public final LatLng target;
    public final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
