package cy.com.netinfo.netteller.vtb.models;

import u2.c_2;

/**
 * Pairs a url with a title, as read from the response.
 */
public class UrlTitleMap {

    // Serialized Fields
    @c_2(value = "url")
    private String mUrl;
    @c_2(value = "title")
    private String mTitle;

    // getters
    public String getTitle() {
        return mTitle;
    }

    public String getUrl() {
        return mUrl;
    }
}
