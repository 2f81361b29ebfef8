package cy.com.netinfo.netteller.vtb.models.api.response;

import cy.com.netinfo.netteller.vtb.models.MenuCategory;
import cy.com.netinfo.netteller.vtb.models.UrlTitleMap;
import cy.com.netinfo.netteller.vtb.models.UserDetails;

import java.util.List;

import u2.c_2;

/**
 * ApiResponseGetMenus is a data model that represents a JSON response
 * with the menus, the excluded pages and the user details
 */
public class ApiResponseGetMenus {

    // Serialized Fields
    @c_2(value = "menus")
    private List<MenuCategory> mDrawerMenuList;
    /**
     * The key is spelled with a capital E, and it must match the JSON exactly for this list to be
     * filled.
     */
    @c_2(value = "ExcludedPages")
    private List<UrlTitleMap> mHiddenAndExcludedPages;
    /**
     * Holds the labels and URLs used for the home and logout entries.
     */
    @c_2(value = "userDetails")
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
