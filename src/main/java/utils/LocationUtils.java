/*
 * Stateless helper that tells whether the device can supply location through either of two
 * providers; it cannot be instantiated.
 */
package utils;

import android.content.Context;
import android.location.LocationManager;

public final class LocationUtils {

    private LocationUtils() {}

    /**
     * True when the device has a location provider switched on, GPS or network.
     */
    public static boolean isLocationEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Either provider is enough; other providers, such as passive, are not checked.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }
}
