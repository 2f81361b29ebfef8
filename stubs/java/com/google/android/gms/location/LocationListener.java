/*
 * Stand-in for the Google Play services location client (see GoogleApiClient): receives the fixes
 * that FusedLocationProviderApi.requestLocationUpdates asked for.
 */
package com.google.android.gms.location;

import android.location.Location;

public interface LocationListener {
    void onLocationChanged(Location location);
}
