/*
 * Stand-in for the Google Maps client, which needs the Google Play services app on a phone. It
 * draws nothing: GoogleMap keeps what the app does to the map (markers, camera, my-location
 * flags) so that a run can read it back.
 */
package com.google.android.gms.maps.model;

public final class LatLng {

    public final double latitude;
    public final double longitude;

    /**
     * No clamping or wrapping here, unlike Play services.
     */
    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
