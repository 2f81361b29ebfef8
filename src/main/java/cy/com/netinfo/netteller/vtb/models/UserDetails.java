/*
 * Gson model of the logged-in user: first and last names, last-login text, and the dashboard and
 * logout URLs with their labels.
 */
package cy.com.netinfo.netteller.vtb.models;

import com.google.gson.annotations.SerializedName;

public class UserDetails {

    // Serialized Fields
    @SerializedName(value = "dashboard")
    private String mHomeUrl;
    @SerializedName(value = "dashbordLabel")
    private String mHomeLabel;
    @SerializedName(value = "firstName")
    private String mFirstName;
    @SerializedName(value = "lastLogin")
    private String mLastLogin;
    @SerializedName(value = "lastName")
    private String mLastName;
    @SerializedName(value = "logoutLabel")
    private String mLogoutLabel;
    @SerializedName(value = "logout")
    private String mLogoutUrl;

    // getters
    public String getDisplayName() {
        // Both names present gives first and last on two lines, and one present gives just that
        // one. Both null returns null.
        if (mFirstName != null && mLastName != null) {
            return mFirstName + "\n" + mLastName;
        } else if (mLastName == null) {
            return mFirstName;
        } else {
            return mLastName;
        }
    }

    public String getFirstName() {
        return mFirstName;
    }

    public String getFullName() {
        // Joins both names unconditionally, without the single-name fallbacks of getDisplayName.
        return mFirstName + "\n" + mLastName;
    }

    public String getHomeLabel() {
        return mHomeLabel;
    }

    public String getHomeUrl() {
        return mHomeUrl;
    }

    public String getLastLogin() {
        return mLastLogin;
    }

    public String getLastName() {
        return mLastName;
    }

    public String getLogoutLabel() {
        return mLogoutLabel;
    }

    public String getLogoutUrl() {
        return mLogoutUrl;
    }
}
