/*
 * Holds a point's coordinates, a distance and a direction that can be set. The string constructor
 * parses its arguments and builds a Location; the numeric one leaves the Location null.
 */
package cy.com.netinfo.netteller.vtb.models;

import android.location.Location;

public class LocationDetails {
    private double mLatitude;
    private double mLongitude;
    private float mDistance;
    private float mDirection;
    private Location mLocation;

    /**
     * Longitude comes before latitude here and in the string overload.
     */
    public LocationDetails(double longitude, double latitude, float distance) {
        mLatitude = latitude;
        mLongitude = longitude;
        mDistance = distance;
    }

    public LocationDetails(String longitude, String latitude, String distance) {
        // Non-numeric text throws NumberFormatException, and null throws NullPointerException.
        mLatitude = Double.parseDouble(latitude);
        mLongitude = Double.parseDouble(longitude);
        mDistance = Float.valueOf(distance);
        mLocation = new Location("");
        mLocation.setLatitude(mLatitude);
        mLocation.setLongitude(mLongitude);
    }

    public float getDirection() {
        return mDirection;
    }

    public float getDistance() {
        return mDistance;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public void setDirection(float value) {
        mDirection = value;
    }
}
