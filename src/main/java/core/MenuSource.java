/*
 * Builds sorted copies of the drawer's categories from one menu response, plus each category's
 * items keyed by category name, and keeps the excluded pages and user details as given. Screens
 * read the sorted lists to fill the drawer and call getTitleForUrl to title the page a url shows;
 * SessionManager holds one instance per session.
 */
package core;

import cy.com.netinfo.netteller.vtb.models.MenuCategory;
import cy.com.netinfo.netteller.vtb.models.MenuSubCategory;
import cy.com.netinfo.netteller.vtb.models.UrlTitleMap;
import cy.com.netinfo.netteller.vtb.models.UserDetails;
import cy.com.netinfo.netteller.vtb.models.api.response.ApiResponseGetMenus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The drawer menu of the bank's menu response: categories and their items in seq_no order, the
 * user's details, and the titles of the pages.
 */
public class MenuSource {

    private final List<MenuCategory> categories;
    private final Map<String, List<MenuSubCategory>> subCategories = new HashMap<>();
    private final List<UrlTitleMap> excludedPages;
    private final UserDetails userDetails;

    public MenuSource(ApiResponseGetMenus response) {
        // The list is copied before sorting, so the response's own list keeps its order.
        categories = new ArrayList<>(response.getDrawerMenuList());
        // A MenuCategory instance acts as the comparator; MenuSourceTest shows ascending seq_no,
        // seq 1 "Accounts" before seq 3 "Cards", and the stable sort keeps ties in response order.
        Collections.sort(categories, new MenuCategory());
        for (MenuCategory category : categories) {
            List<MenuSubCategory> items = new ArrayList<>(category.getMenuSubCategories());
            Collections.sort(items, new MenuSubCategory());
            // Keyed by name, so a later category with the same name replaces an earlier one's
            // items.
            subCategories.put(category.getCategoryName(), items);
        }
        excludedPages = response.getHiddenAndExcludedPages();
        userDetails = response.getUserDetails();
    }

    public List<MenuCategory> getCategories() {
        return categories;
    }

    public Map<String, List<MenuSubCategory>> getSubCategories() {
        return subCategories;
    }

    public String getUserName() {
        return userDetails.getDisplayName();
    }

    public String getLastLogin() {
        return userDetails.getLastLogin();
    }

    /**
     * The user details, which hold the labels of the drawer's home and logout entries.
     */
    public UserDetails getLabels() {
        return userDetails;
    }

    /**
     * The title of the menu item or excluded page whose url the given url ends with; "" when none
     * does.
     */
    public String getTitleForUrl(String url) {
        // Menu items are searched before excluded pages, and across categories the HashMap's
        // iteration order decides which match wins. Matching is by suffix, so the query string
        // counts: a url ending "StatementS.xhtml" does not match the item url
        // "StatementS.xhtml?cs=1".
        for (List<MenuSubCategory> items : subCategories.values())
            for (MenuSubCategory item : items)
                if (url.endsWith(item.getUrl())) return item.getTitle();
        for (UrlTitleMap page : excludedPages)
            if (url.endsWith(page.getUrl())) return page.getTitle();
        return "";
    }
}
