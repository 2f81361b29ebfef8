/*
 * Gson pair linking a page URL to a title; it has no setters.
 */
package cy.com.netinfo.netteller.vtb.models;

import com.google.gson.annotations.SerializedName;

public class UrlTitleMap {

    // Serialized Fields
    @SerializedName(value = "url")
    private String mUrl;
    @SerializedName(value = "title")
    private String mTitle;

    // getters
    public String getTitle() {
        return mTitle;
    }

    public String getUrl() {
        return mUrl;
    }
}
