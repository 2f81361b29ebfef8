/*
 * Drives WebViewActivity under Robolectric with the test acting as the WebView and the thread
 * pool. setUp queues every AsyncTask in backgroundTasks. open() builds the screen, runs the queued
 * tasks once and idles the main looper so their results arrive. finishLoad() then completes
 * whatever URL the screen last asked for, and visit() loads a site page and completes it.
 * loggedIn() chains these up to the dashboard and waits for the drawer menu. Each test starts with
 * a cleared SessionManager and a session cookie, and open() replaces the shared activity and
 * webView fields.
 */
package cy.com.netinfo.netteller.vtb.activities;

import static cy.com.netinfo.netteller.vtb.TestBank.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import cy.com.netinfo.netteler.vtb.R;
import cy.com.netinfo.netteller.vtb.TestBank;
import cy.com.netinfo.netteller.vtb.models.MenuCategory;
import cy.com.netinfo.netteller.vtb.models.MenuSubCategory;

import core.CertificateLoader;
import core.SessionManager;

/**
 * Robolectric's WebView fetches nothing and would also report javascript: loads, which a phone's
 * does not; so the test plays the WebView: it finishes the pages that the screen (or the site)
 * loads, and never the javascript: ones.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    /**
     * Page names are appended to this without a separator, so it must end with a slash.
     */
    static final String SITE = "https://online.bank.example/netteller-war/";

    /**
     * Filled by the executor set in setUp; only open() drains it, so a task queued after open()
     * never runs.
     */
    private final List<Runnable> backgroundTasks = new ArrayList<>();
    private WebViewActivity activity;
    private WebView webView;

    /**
     * The screen, when the bank's certificate cannot be read.
     */
    public static class NoCertificateActivity extends WebViewActivity {
        /**
         * The system's assets lack the app's own asset files, so the certificate cannot be read
         * and the screen switches to the certificate error page once its task runs.
         */
        @Override
        public AssetManager getAssets() {
            return Resources.getSystem().getAssets();
        }
    }

    @Before
    public void setUp() throws Exception {
        TestBank.start();
        // SessionManager is static, so state such as the menu source from an earlier test would
        // otherwise carry over.
        SessionManager.clearSession();
        // The menu request needs this cookie; aFailedMenuRequest removes all cookies to make that
        // request fail.
        CookieManager.getInstance().setCookie(SITE, "JSESSIONID=test-session");
        // Queued rather than run, so open() decides when the certificate load finishes.
        ShadowPausedAsyncTask.overrideExecutor(backgroundTasks::add);
        // a phone creates the manifest's providers when the app starts; Robolectric only on demand
        Robolectric.setupContentProvider(PicassoProvider.class, "cy.com.netinfo.netteler.vtb.com.squareup.picasso");
    }

    private String lastLoaded() {
        return shadowOf(webView).getLastLoadedUrl();
    }

    /** Opens the screen and lets its certificate load run. */
    private void open(Class<? extends WebViewActivity> type) {
        activity = Robolectric.buildActivity(type).setup().get();
        webView = activity.findViewById(R.id.web_view);
        // The login page is asked for before any background task has run, even by
        // NoCertificateActivity, which changes to the error page only after the queue is drained.
        assertEquals(SITE + "LoginS.xhtml?app=true", lastLoaded());
        backgroundTasks.forEach(Runnable::run);
        // Cleared so that a second open() in the same test does not run the tasks again.
        backgroundTasks.clear();
        // Delivers what the tasks posted back to the main thread, such as their onPostExecute
        // results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The WebView finishes the page it was last asked for. */
    private void finishLoad() {
        String url = lastLoaded();
        // Without a history entry the screen's back handling would not see the page.
        shadowOf(webView).pushEntryToHistory(url);
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // Started before finished, in the order a real WebView reports them.
        client.onPageStarted(webView, url, null);
        client.onPageFinished(webView, url);
    }

    /** A link of the site itself, such as the login form leading to the dashboard. */
    private void visit(String page) {
        // Loaded on the WebView directly, as a link on the page would be, not through the screen.
        webView.loadUrl(SITE + page);
        finishLoad();
    }

    private ExpandableListView drawerList() {
        return activity.findViewById(R.id.drawer_list);
    }

    private void loggedIn() throws Exception {
        open(WebViewActivity.class);
        finishLoad();
        visit("DashboardPageS.xhtml?cs=1");
        // The menu arrives after the dashboard page finishes, so the adapter is set only later.
        waitFor(() -> drawerList().getExpandableListAdapter() != null);
    }

    private void choose(int group, int child) {
        ExpandableListView list = drawerList();
        // performItemClick takes a flat position, which counts header views and the children of
        // expanded groups, so the packed (group, child) position is converted first; finishLoad
        // then completes the page the click asked for.
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child)), child);
        finishLoad();
    }

    private void back() {
        // Goes straight to onKeyDown, skipping key dispatch.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    private String title() {
        return activity.getSupportActionBar().getTitle().toString();
    }

    private String headerText(int id) {
        // The header labels sit in list header views, so they are found through the list.
        return ((TextView) drawerList().findViewById(id)).getText().toString();
    }

    @Test
    public void theCertificateLoadsThenTheLoginPageAndAMissingOneShowsTheErrorPage() throws Exception {
        open(WebViewActivity.class);
        assertEquals(SITE + "LoginS.xhtml?app=true", lastLoaded());
        // Readable only because open() ran the certificate task.
        assertEquals("CN=online.bank.example", CertificateLoader.getCertificate().getSubjectX500Principal().getName());

        open(NoCertificateActivity.class);
        assertEquals("file:///android_asset/errorCertificate.html", lastLoaded());
    }

    @Test
    public void theMenuFromTheBankFillsTheDrawerAndAChosenItemLoadsItsPage() throws Exception {
        loggedIn();

        assertEquals("Jane\nDoe", headerText(R.id.nav_header_user_name));
        assertEquals("Last login: 13/12/2026 09:30", headerText(R.id.nav_header_last_login));
        assertEquals("Home", headerText(R.id.drawer_header_home_label));
        assertEquals("Log out", headerText(R.id.drawer_header_logout_label));
        ExpandableListAdapter menu = drawerList().getExpandableListAdapter();
        assertEquals("Accounts", ((MenuCategory) menu.getGroup(0)).getCategoryName());
        assertEquals("Payments", ((MenuCategory) menu.getGroup(1)).getCategoryName());
        assertEquals("Account statement", ((MenuSubCategory) menu.getChild(0, 1)).getName());
        assertTrue(drawerList().isGroupExpanded(0));
        for (int group = 0; group < menu.getGroupCount(); group++) {
            int position = drawerList().getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group));
            // getChildAt counts only visible rows, hence the shift by the first visible position;
            // the icons fill in later, once Picasso has loaded them.
            waitFor(() -> ((ImageView) drawerList().getChildAt(position - drawerList().getFirstVisiblePosition())
                    .findViewById(R.id.drawer_category_icon)).getDrawable() != null);
        }

        choose(0, 1);
        assertEquals(SITE + "StatementS.xhtml?cs=1", lastLoaded());
        assertEquals("Statement", title());
    }

    @Test
    public void backWalksTheBackStackLeavesTheDashboardByLoggingOutAndTheLogoutEndsTheSession() throws Exception {
        loggedIn();
        // Leaves the accounts page and then the statement on the back stack.
        choose(0, 0);
        choose(0, 1);

        back();
        // Back goes to the accounts page without its cs parameter, and the title changes only once
        // that load is finished.
        assertEquals(SITE + "AccountsS.xhtml", lastLoaded());
        finishLoad();
        assertEquals("My Accounts", title());

        // a confirmation page whose panel is gone: back returns to the dashboard, not to the accounts
        visit("TransferConfirmS.xhtml?cs=1");
        assertEquals(activity.getString(R.string.title_confirm_page_confirmation), title());
        // The object the screen registered for the page's script; its class is not visible here,
        // so the method is found and called by reflection.
        Object page = shadowOf(webView).getJavascriptInterface("HtmlViewer");
        Method isConfirmTrue = page.getClass().getMethod("isConfirmTrue", String.class);
        isConfirmTrue.setAccessible(true);
        // Reports the page's HTML as its script would; after this call, back returns to the
        // dashboard.
        isConfirmTrue.invoke(page, "<html><body>Done</body></html>");
        back();
        assertEquals(SITE + "DashboardPageS.xhtml", lastLoaded());
        finishLoad();

        back();
        // Back on the dashboard loads the logout page instead of closing the screen.
        assertEquals(SITE + "LogoutS.xhtml?cs=1", lastLoaded());
        finishLoad();
        assertFalse(SessionManager.getInstance().hasMenuSource());
        // Logging out alone does not end the activity; only the next back does.
        assertFalse(activity.isFinishing());
        back();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aFailedMenuRequestShowsTheServerErrorAndLogsOut() throws Exception {
        CookieManager.getInstance().removeAllCookies(null);
        open(WebViewActivity.class);
        finishLoad();
        visit("DashboardPageS.xhtml?cs=1");

        // The dialog appears only after the refused menu request returns, so the test waits for
        // it.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.error_popup_message_server_communication),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals(SITE + "LogoutS.xhtml?cs=1", lastLoaded());
    }

    @Test
    public void pullToRefreshReloadsOnlyATitledPage() throws Exception {
        loggedIn();
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipe_to_refresh);
        // The listener is private; setRefreshing(true) alone never calls it, so the test calls it
        // by hand.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);

        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // On the dashboard the refresh stops at once, with no reload and no progress dialog.
        assertFalse(swipe.isRefreshing());
        assertFalse(activity.progressDialog.isShowing());

        choose(0, 0);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // On the accounts page the refresh reloads and shows the progress dialog; the spinner
        // stops only after finishLoad.
        assertTrue(activity.progressDialog.isShowing());
        finishLoad();
        assertFalse(swipe.isRefreshing());
        assertEquals("My Accounts", title());
    }

    @Test
    public void sslErrorsProceedOnlyForTheBanksCertificate() throws Exception {
        // open() must come first so that CertificateLoader holds the bank's certificate to compare
        // against.
        open(WebViewActivity.class);
        WebViewClient client = shadowOf(webView).getWebViewClient();
        List<String> decisions = new ArrayList<>();
        SslErrorHandler handler = new SslErrorHandler() {
            @Override
            public void proceed() {
                decisions.add("proceed");
            }

            @Override
            public void cancel() {
                decisions.add("cancel");
            }
        };

        client.onReceivedSslError(webView, handler, new SslError(SslError.SSL_UNTRUSTED, new SslCertificate(CertificateLoader.getCertificate()), SITE));
        // Same name and same handler, but another issuer, so this error is cancelled while the
        // first proceeds.
        client.onReceivedSslError(webView, handler, new SslError(SslError.SSL_UNTRUSTED, new SslCertificate("online.bank.example", "someone else", "", ""), SITE));
        assertEquals(List.of("proceed", "cancel"), decisions);
    }
}
