/*
 * Mutable pair of a page URL and the toolbar title shown for it, with a test for whether that URL
 * is the dashboard page.
 */
package cy.com.netinfo.netteller.vtb.models;

public class BackStackEntry {

    // Fields
    private String mToolbarTitle;
    private String mUrl;

    public BackStackEntry(String url, String toolbarTitle) {
        mUrl = url;
        mToolbarTitle = toolbarTitle;
    }

    public String getToolbarTitle() {
        return mToolbarTitle;
    }

    public void setToolbarTitle(String toolbarTitle) {
        mToolbarTitle = toolbarTitle;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public boolean isDashboard() {
        // A substring match, so the page name with any path or query counts; a null URL throws.
        return mUrl.contains("DashboardPageS.xhtml");
    }
}
