/*
 * Parses a menu response with plain Gson and checks MenuSource's ordering, its url-to-title lookup
 * and the user's display name. The JSON lists categories and items out of seq_no order, so the
 * assertions show that sorting happened.
 */
package core;

import static org.junit.Assert.*;

import com.google.gson.Gson;

import cy.com.netinfo.netteller.vtb.models.MenuCategory;
import cy.com.netinfo.netteller.vtb.models.MenuSubCategory;
import cy.com.netinfo.netteller.vtb.models.UserDetails;
import cy.com.netinfo.netteller.vtb.models.api.response.ApiResponseGetMenus;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class MenuSourceTest {

    private static final String MENU = "{\"menus\": ["
            + "{\"seq_no\": 3, \"categoryName\": \"Cards\", \"menuItems\": [{\"seq_no\": 1, \"url\": \"CardsS.xhtml?cs=1\", \"title\": \"Cards\", \"name\": \"My cards\"}]},"
            + "{\"seq_no\": 1, \"categoryName\": \"Accounts\", \"menuItems\": ["
            + "  {\"seq_no\": 2, \"url\": \"StatementS.xhtml?cs=1\", \"title\": \"Statement\", \"name\": \"Statement\"},"
            + "  {\"seq_no\": 1, \"url\": \"AccountsS.xhtml?cs=1\", \"title\": \"My Accounts\", \"name\": \"Overview\"}]}],"
            + "\"ExcludedPages\": [{\"url\": \"TransferConfirmS.xhtml?cs=1\", \"title\": \"Confirm\"}],"
            + "\"userDetails\": {\"firstName\": \"Jane\"}}";

    @Test
    public void menuOrderAndPageTitles() {
        MenuSource menu = new MenuSource(new Gson().fromJson(MENU, ApiResponseGetMenus.class));

        List<String> categories = new ArrayList<>();
        for (MenuCategory category : menu.getCategories()) categories.add(category.getCategoryName());
        // Accounts, seq 1, comes before Cards, seq 3, although the JSON lists Cards first.
        assertEquals(List.of("Accounts", "Cards"), categories);
        List<String> items = new ArrayList<>();
        // Items are read by name in seq_no order: Overview, seq 1, then Statement, seq 2.
        for (MenuSubCategory item : menu.getSubCategories().get("Accounts")) items.add(item.getName());
        assertEquals(List.of("Overview", "Statement"), items);

        String site = "https://online.bank.example/netteller-war/";
        // The full page url ends with the item's relative url, which is how a title is matched.
        assertEquals("Statement", menu.getTitleForUrl(site + "StatementS.xhtml?cs=1"));
        // Excluded pages are found once no menu item matches.
        assertEquals("Confirm", menu.getTitleForUrl(site + "TransferConfirmS.xhtml?cs=1"));
        // Without the query string the url ends with no known url, so the lookup falls through to
        // its no-match result.
        assertEquals("", menu.getTitleForUrl(site + "StatementS.xhtml"));
        // With only a first name, the display name is that name.
        assertEquals("Jane", menu.getUserName());
    }

    @Test
    public void displayNameWithMissingParts() {
        Gson gson = new Gson();
        // Both names are joined by a newline, either one alone is returned as it is, and neither
        // gives null.
        assertEquals("Jane\nDoe", gson.fromJson("{\"firstName\": \"Jane\", \"lastName\": \"Doe\"}", UserDetails.class).getDisplayName());
        assertEquals("Doe", gson.fromJson("{\"lastName\": \"Doe\"}", UserDetails.class).getDisplayName());
        assertEquals("Jane", gson.fromJson("{\"firstName\": \"Jane\"}", UserDetails.class).getDisplayName());
        assertNull(gson.fromJson("{}", UserDetails.class).getDisplayName());
    }
}
