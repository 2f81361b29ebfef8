/*
 * Gson-filled branch record: address and contact fields, coordinates kept as strings, a type and a
 * facility list. On the first getBearing or getDistanceTo call, or on an explicit setLocation, the
 * coordinates are turned into an android Location; getLocation returns null until then.
 * getFilterFields likewise builds its tag set lazily from the type plus the facilities.
 */
package cy.com.netinfo.netteller.vtb.models;

import android.location.Location;

import java.util.HashSet;
import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * Branch is a data model class that stores information about a branch object
 */
public class Branch {

    // Constants
    private static final String TAG = "Branch";

    // Serialized Fields
    @SerializedName(value = "address")
    private String mAddress;
    @SerializedName(value = "city")
    private String mCity;
    @SerializedName(value = "distance")
    private String mDistance;
    @SerializedName(value = "district")
    private String mDistrict;
    @SerializedName(value = "fax_number")
    private String mFaxNumber;
    @SerializedName(value = "latitude")
    private String mLatitude;
    @SerializedName(value = "longitude")
    private String mLongitude;
    @SerializedName(value = "name")
    private String mName;
    @SerializedName(value = "postal_code")
    private String mPostalCode;
    @SerializedName(value = "telephone")
    private String mTelephone;
    @SerializedName(value = "type")
    private String mType;
    @SerializedName(value = "facilities")
    private List<String> mFacilities;

    // Fields
    private Location mBranchLocation;
    private HashSet<String> filterFields;

    /**
     * Parses the raw strings on every call and returns the bearing, in degrees east of true north,
     * from location to the given point.
     */
    public static float getBearing(Location location, String latitude, String longitude) {
        Location branchLocation = new Location("");
        branchLocation.setLatitude(Double.valueOf(latitude));
        branchLocation.setLongitude(Double.valueOf(longitude));
        return location.bearingTo(branchLocation);
    }

    public String getAddress() {
        return mAddress;
    }

    public float getBearing(Location deviceLocation) {
        // This is the lazy build: a null or non-numeric latitude or longitude makes Double.valueOf
        // throw here.
        if (mBranchLocation == null) {
            setLocation();
        }

        return deviceLocation.bearingTo(mBranchLocation);
    }

    public String getCity() {
        return mCity;
    }

    public String getDistance() {
        return mDistance;
    }

    public float getDistanceTo(Location deviceLocation) {
        if (mBranchLocation == null) {
            setLocation();
        }

        // Metres computed from the coordinates; this is separate from mDistance, which is text
        // taken from the JSON.
        return mBranchLocation.distanceTo(deviceLocation);
    }

    public String getDistrict() {
        return mDistrict;
    }

    public List<String> getFacilities() {
        return mFacilities;
    }

    public String getFaxNumber() {
        return mFaxNumber;
    }

    public HashSet<String> getFilterFields() {
        // Built on first access only; a later setFilterFields call replaces it with a fresh set.
        if (filterFields == null) {
            setFilterFields();
        }
        return filterFields;
    }

    public String getLatitude() {
        return mLatitude;
    }

    public Location getLocation() {
        return mBranchLocation;
    }

    public String getLongitude() {
        return mLongitude;
    }

    public String getName() {
        return mName;
    }

    public String getPostalCode() {
        return mPostalCode;
    }

    public String getTelephone() {
        return mTelephone;
    }

    public String getType() {
        return mType;
    }

    public void setFilterFields() {
        // The set drops repeats: type ATM with facilities [ATM, Parking] gives {ATM, Parking}.
        filterFields = new HashSet<>();
        if (mType != null) {
            filterFields.add(mType);
        }
        if (mFacilities != null && !mFacilities.isEmpty()) {
            filterFields.addAll(mFacilities);
        }
    }

    public void setLocation() {
        // The provider string is empty; only the coordinates feed the bearing and distance calls.
        mBranchLocation = new Location("");
        mBranchLocation.setLatitude(Double.valueOf(mLatitude));
        mBranchLocation.setLongitude(Double.valueOf(mLongitude));
    }
}
