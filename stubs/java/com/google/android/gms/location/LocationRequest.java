/*
 * Stand-in for the Google Play services location client (see GoogleApiClient): how often location
 * updates are wanted. The interval goes to LocationManager as the minimum time between updates;
 * LocationManager has no use for the fastest interval or the priority.
 */
package com.google.android.gms.location;

public class LocationRequest {

    private long interval;

    public LocationRequest setInterval(long millis) {
        interval = millis;
        return this;
    }

    /**
     * This and setPriority drop their argument here, unlike Play services, which keeps both.
     */
    public LocationRequest setFastestInterval(long millis) {
        return this;
    }

    public LocationRequest setPriority(int priority) {
        return this;
    }

    public long getInterval() {
        return interval;
    }
}
