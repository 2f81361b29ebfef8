package cy.com.netinfo.netteller.vtb.models.api.response;

import cy.com.netinfo.netteller.vtb.models.MenuCategory;
import cy.com.netinfo.netteller.vtb.models.UrlTitleMap;
import cy.com.netinfo.netteller.vtb.models.UserDetails;

import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * ApiResponseGetMenus is a data model that represents a JSON response
 * with the menus, the excluded pages and the user details
 */
public class ApiResponseGetMenus {

    // Serialized Fields
    @SerializedName(value = "menus")
    private List<MenuCategory> mDrawerMenuList;
    /**
     * The key is spelled with a capital E, and it must match the JSON exactly for this list to be
     * filled.
     */
    @SerializedName(value = "ExcludedPages")
    private List<UrlTitleMap> mHiddenAndExcludedPages;
    /**
     * Holds the labels and URLs used for the home and logout entries.
     */
    @SerializedName(value = "userDetails")
    private UserDetails mUserDetails;

    public List<MenuCategory> getDrawerMenuList() {
        return mDrawerMenuList;
    }

    public List<UrlTitleMap> getHiddenAndExcludedPages() {
        return mHiddenAndExcludedPages;
    }

    public UserDetails getUserDetails() {
        return mUserDetails;
    }
}
