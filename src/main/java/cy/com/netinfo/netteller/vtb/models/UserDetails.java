package cy.com.netinfo.netteller.vtb.models;

import u2.c_2;

public class UserDetails {

    // Serialized Fields
    @c_2(value = "dashboard")
    private String mHomeUrl;
    @c_2(value = "dashbordLabel")
    private String mHomeLabel;
    @c_2(value = "firstName")
    private String mFirstName;
    @c_2(value = "lastLogin")
    private String mLastLogin;
    @c_2(value = "lastName")
    private String mLastName;
    @c_2(value = "logoutLabel")
    private String mLogoutLabel;
    @c_2(value = "logout")
    private String mLogoutUrl;

    // getters
    public String getDisplayName() {
        // Puts the names on two lines when both are present, otherwise returns whichever exists.
        // Returns null when both are missing.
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
        // Has no null checks, so a missing part appears as the text "null".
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
