/*
 * Shows the online banking site in a WebView and keeps the native toolbar, drawer, title and back
 * handling in step with the current page. onCreate sets up the views, starts a background
 * certificate load and opens the login page. The NavigationWebViewClient then reports page start
 * and finish, the loaded menu, server errors and session end through the NavigationCallbacks
 * methods. onPageFinished derives navigationLevel and viewState from the URL, pushes the page
 * being left onto the SessionManager back stack and applies the matching toolbar mode. Hardware
 * back presses and the toolbar arrow both go through onKeyDown.
 */
package cy.com.netinfo.netteller.vtb.activities;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.drawer.ActionBarDrawerToggle;

import cy.com.netinfo.netteler.vtb.R;
import cy.com.netinfo.netteller.vtb.models.BackStackEntry;
import cy.com.netinfo.netteller.vtb.models.MenuSubCategory;

import core.CertificateLoader;
import core.MenuSource;
import core.NavigationWebViewClient;
import core.NavigationWebViewClient.NavigationCallbacks;
import core.SessionManager;

import ui.adapter.DrawerAdapter;

import java.io.IOException;

public class WebViewActivity extends ProgressBaseActivity implements NavigationCallbacks {
    private static final String TAG = WebViewActivity.class.getSimpleName();

    private DrawerLayout drawerLayout;
    private ActionBarDrawerToggle drawerToggle;
    private View toolbarLogo;
    private BackClickListener backListener;
    private Toolbar toolbar;
    private ExpandableListAdapter menuAdapter;
    private ExpandableListView drawerList;
    private View drawerHeader;
    private WebView webView = null;
    private SwipeRefreshLayout swipeRefresh;
    /**
     * Stays 0 until the dashboard is reached, which onPageFinished or onMenuLoaded marks as 1.
     * While it is 0, back presses log out and updateBackStack records nothing.
     */
    private int navigationLevel;
    // -1: logged out, 1: inner page with back navigation, 0 and 2: drawer toggle shown
    private int viewState;
    /**
     * Set by JsBridge when a page whose URL contains Confirm has no confirmPanel in its HTML. The
     * next back press clears it and opens the dashboard instead of popping the back stack.
     */
    private boolean confirmPending;
    // set while navigating back so that the back stack is not updated again
    private boolean skipBackStackUpdate;
    /**
     * While true, the next updatePageTitle keeps the pageTitle already set by a drawer click or a
     * back-stack entry instead of deriving one from the URL. updatePageTitle always clears it
     * afterwards, so the lock covers a single page.
     */
    private boolean titleLocked;
    private String pageTitle;
    /**
     * False after endSession; from then on onKeyDown finishes the activity on any key.
     */
    private boolean sessionActive = false;

    /**
     * The views are looked up only once, but the toolbar is set as the action bar on every call.
     */
    private void initToolbar() {
        if (toolbar == null) {
            toolbar = findViewById(R.id.toolbar);
            toolbarLogo = toolbar.findViewById(R.id.toolbar_logo);
        }

        setSupportActionBar(toolbar);
    }

    /**
     * Builds the drawer list from the menu. A child click resolves its entry as group position,
     * then category name, then index in that category's subcategory list, so the adapter's
     * ordering must match getCategories and getSubCategories. The click reads the menu stored in
     * SessionManager, which onMenuLoaded stores before calling this.
     */
    private void setupDrawerMenu(MenuSource menuSource) {
        menuAdapter = new DrawerAdapter(this, menuSource);
        if (drawerList == null)
            drawerList = findViewById(R.id.drawer_list);

        drawerList.setAdapter(menuAdapter);
        // Needs at least one category; the first group starts expanded only when its sequence
        // number is 1.
        if (menuSource.getCategories().get(0).getSeqNo() == 1)
            drawerList.expandGroup(0);

        drawerList.setOnChildClickListener(
                new ExpandableListView.OnChildClickListener() {


                    @Override
                    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                                int childPosition, long id) {

                        String category = SessionManager.getInstance().getMenuSource().getCategories().get(groupPosition).getCategoryName();

                        MenuSubCategory ms = SessionManager.getInstance().getMenuSource().getSubCategories().get(category).get(childPosition);

                        // The title is set and locked before loading, so the onPageFinished for
                        // this page shows the menu entry's title rather than one looked up from
                        // the URL.
                        pageTitle = ms.getTitle();
                        //prevents re-computing title in the listener
                        titleLocked = true;

                        loadPage("https://online.bank.example/netteller-war/" + ms.getUrl());
                        drawerLayout.closeDrawer(GravityCompat.START);

                        // Returning false leaves the click unconsumed.
                        return false;
                    }
                });
    }

    /**
     * Pops the newest back-stack entry and reloads its URL with its saved title.
     * skipBackStackUpdate stops the resulting onPageFinished from pushing the page being left, so
     * the stack shrinks by one. Before the dashboard is reached, or when the stack is empty, the
     * logout page is loaded instead.
     */
    private void navigateBack() {
        String url;
        if (navigationLevel != 0) {
            if (!SessionManager.getInstance().getBackStack().isEmpty()) {
                BackStackEntry backStackEntry = SessionManager.getInstance().getBackStack().pop();
                pageTitle = backStackEntry.getToolbarTitle();
                skipBackStackUpdate = true;
                //prevents re-computing title in the listener
                titleLocked = true;
                url = backStackEntry.getUrl();
            } else {
                url = "https://online.bank.example/netteller-war/LogoutS.xhtml?cs=1";
            }
        } else {
            url = "https://online.bank.example/netteller-war/LogoutS.xhtml?cs=1";
        }
        loadPage(url);
    }

    /**
     * Every load, including the javascript: URL used for the bridge, shows the progress dialog
     * first; onPageFinished hides it.
     */
    private void loadPage(String url) {
        showProgress(null);
        webView.loadUrl(url);
    }

    /**
     * When unlocked, the checks run in order: dashboard and login give an empty title, SearchBic
     * uses a string resource, no stored menu gives an empty title, and otherwise the menu lookup
     * is used, with a plain "Confirm" replaced by the localized confirmation title. The title is
     * always applied and the lock always released.
     */
    private void updatePageTitle(String url) {
        if (!titleLocked) {
            if (url.contains("DashboardPageS.xhtml") || url.contains("LoginS.xhtml")) {
                pageTitle = "";
            } else if (url.contains("SearchBic")) {
                pageTitle = getString(R.string.title_search_bic);
            }
            else if (!SessionManager.getInstance().hasMenuSource()){
                pageTitle = "";

            }  else {
                pageTitle = SessionManager.getInstance().getMenuSource().getTitleForUrl(url);
                if (pageTitle.equals("Confirm"))
                    pageTitle = getString(R.string.title_confirm_page_confirmation);
            }
        }
        getSupportActionBar().setTitle(pageTitle);
        titleLocked = false;
    }

    /**
     * Needs drawerList, because the header is added to it; onMenuLoaded calls setupDrawerMenu
     * first.
     */
    private void initDrawerToggle(MenuSource menuSource) {
        drawerToggle =
                new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
        addDrawerHeader(menuSource);
        drawerLayout.addDrawerListener(drawerToggle);
    }

    /**
     * The early return keeps repeated menu loads from adding a second header; teardownDrawer nulls
     * drawerHeader so that a later menu load can build it again.
     */
    private void addDrawerHeader(MenuSource menuSource) {
        if (drawerHeader != null)
            return;

        drawerHeader = getLayoutInflater().inflate(R.layout.drawer_header, null, false);

        ((TextView) drawerHeader.findViewById(R.id.nav_header_user_name)).setText(menuSource.getUserName());
        ((TextView) drawerHeader.findViewById(R.id.nav_header_last_login)).setText(menuSource.getLastLogin());

        ((TextView) drawerHeader.findViewById(R.id.drawer_header_home_label)).setText(menuSource.getLabels().getHomeLabel());
        drawerHeader.findViewById(R.id.nav_drawer_header_home).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With the spinner on, the dashboard's onPageFinished takes the refreshing branch.
                // That branch only stops the spinner and skips the back-stack and view-state
                // updates.
                swipeRefresh.setRefreshing(true);
                loadPage("https://online.bank.example/netteller-war/DashboardPageS.xhtml?cs=1");
                drawerLayout.closeDrawer(GravityCompat.START);
            }
        });

        ((TextView) drawerHeader.findViewById(R.id.drawer_header_logout_label)).setText(menuSource.getLabels().getLogoutLabel());
        drawerHeader.findViewById(R.id.nav_drawer_header_logout).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                loadPage("https://online.bank.example/netteller-war/LogoutS.xhtml?cs=1");
                drawerLayout.closeDrawer(GravityCompat.START);
            }
        });

        drawerList.addHeaderView(drawerHeader);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (drawerToggle != null)
            drawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * Pull-to-refresh reloads the current URL, but only for pages whose menu title is non-empty
     * and does not contain Confirm. For other pages the spinner is simply stopped.
     */
    private void initSwipeRefresh() {
        swipeRefresh = findViewById(R.id.swipe_to_refresh);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                String currUrl = webView.getUrl();
                // A URL without the cs marker, for example one ending in .xhtml, gets "?cs=1"
                // appended so that it matches the form the menu lookup uses.
                if (!currUrl.contains("?cs=1"))
                    currUrl += "?cs=1";
                try {
                    String title = SessionManager.getInstance().getMenuSource().getTitleForUrl(currUrl);

                    if (title.contains("Confirm") || title.isEmpty()) {
                        swipeRefresh.setRefreshing(false);
                    } else loadPage(currUrl);


                } catch (NullPointerException e) {

                    swipeRefresh.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Configures the WebView once. Page script can reach JsBridge as window.HtmlViewer, which
     * onPageFinished uses on confirmation pages. The NavigationWebViewClient gets this activity as
     * its NavigationCallbacks, which is how page events reach the methods below.
     */
    private void initWebView() {
        if (webView == null) {
            webView = findViewById(R.id.web_view);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setAllowContentAccess(true);
            webView.getSettings().setDomStorageEnabled(true);
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setAllowContentAccess(true);
            webView.getSettings().setAllowFileAccess(true);
            webView.getSettings().setAppCacheEnabled(true);
            webView.getSettings().setDatabaseEnabled(true);
            webView.addJavascriptInterface(new JsBridge(), "HtmlViewer");
            webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            webView.setWebViewClient(new NavigationWebViewClient(this));
            webView.setWebChromeClient(new WebChromeClient());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        initToolbar();
        drawerLayout = findViewById(R.id.drawer_layout);
        // The drawer stays locked closed until onMenuLoaded builds the toggle and showDrawerToggle
        // unlocks it.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        backListener = new BackClickListener();
        initWebView();
        initSwipeRefresh();

        // Only a fresh start runs the certificate task and opens the login page. The login page is
        // loaded now and again when the certificate load succeeds.
        if (savedInstanceState == null) {
            new CertificateLoadTask().execute();
            sessionActive = true;
            loadPage("https://online.bank.example/netteller-war/LoginS.xhtml?app=true");
        }
    }

    /**
     * Drops view references; onPageFinished checks swipeRefresh for null so it only hides progress
     * after this point.
     */
    @Override
    protected void onDestroy() {
        swipeRefresh = null;
        drawerToggle = null;
        drawerLayout = null;
        menuAdapter = null;
        drawerList = null;
        progressDialog = null;
        drawerHeader = null;
        super.onDestroy();
    }

    /**
     * The checks run in a fixed order: drawer open closes it; login page finishes; dashboard logs
     * out; a pending confirmation goes to the dashboard; the error asset page leaves the key
     * unconsumed; before the dashboard, back logs out; otherwise the back stack is popped. For
     * example, back on a confirmation page with confirmPending set goes to the dashboard, not to
     * the previous page.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // After endSession any key, not only back, finishes the activity.
        if (!sessionActive) {
            finish();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.START)) {
                //closes drawer if opened
                drawerLayout.closeDrawer(GravityCompat.START);
                return true;
            }

            if (webView.getUrl().contains("LoginS.xhtml")) {
                finish();
                return true;
            }

            if (webView.getUrl().contains("DashboardPageS.xhtml")) {
                loadPage("https://online.bank.example/netteller-war/LogoutS.xhtml?cs=1");
                return true;
            }

            if (confirmPending) {
                confirmPending = false;
                loadPage("https://online.bank.example/netteller-war/DashboardPageS.xhtml");
                return true;
            }

            if(webView.getUrl().contains("android_asset/error")){
                Log.d(TAG, "onKeyDown:  contains android_asset");
                return false;
            }

            if (navigationLevel == 0) {
                loadPage("https://online.bank.example/netteller-war/LogoutS.xhtml?cs=1");
                return true;
            }

            navigateBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        hideProgress();
    }

    /**
     * Called through NavigationCallbacks. It clears the stored session and hides the up arrow;
     * later key presses then finish the activity.
     */
    @Override
    public void endSession() {
        sessionActive = false;
        SessionManager.clearSession();
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
    }

    @Override
    public void onPageStarted(String url) {
        showProgress(null);
    }

    /**
     * Puts navigation back into the logged-out state (level 0, viewState -1) and blanks the
     * toolbar title.
     */
    public void resetState() {
        navigationLevel = 0;
        viewState = -1;
        confirmPending = false;
        pageTitle = "";
        getSupportActionBar().setTitle(pageTitle);
    }

    /**
     * While a refresh spinner is running, this only stops it. Otherwise the URL decides the state:
     * the dashboard clears the back stack and selects drawer mode at level 1, the login page
     * resets to logged out and clears the session, and any other page selects back-arrow mode. The
     * back stack is updated before the view state because updateBackStack reads the toolbar title
     * that updateViewState is about to replace.
     */
    @Override
    public void onPageFinished(String url) {
        // After onDestroy the views are gone, so only the progress dialog is handled.
        if (swipeRefresh == null) {
            hideProgress();
            return;
        }
        if (swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        } else {
            if (url.contains("DashboardPageS.xhtml") || url.contains("LoginS.xhtml")) {
                if (url.contains("DashboardPageS.xhtml")) {
                    SessionManager.getInstance().clearBackStack();
                    viewState = 2;
                    navigationLevel = 1;
                }

                if (url.contains("LoginS.xhtml")) {
                    viewState = -1;
                    navigationLevel = 0;
                    resetState();
                    SessionManager.clearSession();
                }
            } else {
                if (url.contains("Confirm")) {
                    // Runs script in the loaded page that passes its whole HTML to
                    // JsBridge.isConfirmTrue, which may set confirmPending.
                    loadPage("javascript:window.HtmlViewer.isConfirmTrue(document.documentElement.outerHTML);");
                }
                viewState = 1;
            }

            updateBackStack(url);
            updateViewState(url);
            // Cleared after both updates, so the skip applies only to the single load started by
            // navigateBack.
            skipBackStackUpdate = false;
        }
        hideProgress();
    }

    /**
     * Compares the second-to-last history item with the new URL. For example, history ending in
     * A.xhtml?cs=1 then B.xhtml, with url B.xhtml, gives previousUrl A.xhtml, which differs, so
     * (A.xhtml, current toolbar title) is pushed. At that point the toolbar still shows A's title
     * because the new title is set later. Nothing is recorded before the dashboard.
     */
    private void updateBackStack(String url) {
        if (skipBackStackUpdate || navigationLevel == 0)
            return;

        //tracking is only valid after the dashboard
        WebBackForwardList list = webView.copyBackForwardList();
        WebHistoryItem prevHistoryItem = list.getItemAtIndex(list.getSize() - 2);
        // With no earlier history item, a logout entry with an empty title is pushed, so going
        // back past the first tracked page logs out.
        if (prevHistoryItem == null) {
            BackStackEntry backStackEntry = new BackStackEntry("https://online.bank.example/netteller-war/LogoutS.xhtml?cs=1", "");
            SessionManager.getInstance().getBackStack().push(backStackEntry);
        } else {
            if (prevHistoryItem.getUrl().equals(url)) {
                Log.d(TAG,"updateBackStack: WebView-Clear");
            } else {
                String previousUrl = prevHistoryItem.getUrl().replace("?cs=1", "");
                // Both sides are compared without "?cs=1", so a reload of the same page, such as
                // X.xhtml?cs=1 after X.xhtml, pushes nothing.
                if (!previousUrl.equals(url.replace("?cs=1", ""))) {
                    String previousTitle = getSupportActionBar().getTitle().toString();
                    BackStackEntry backStackEntry = new BackStackEntry(previousUrl, previousTitle);
                    SessionManager.getInstance().getBackStack().push(backStackEntry);
                } else {
                    Log.d(TAG,"updateBackStack: WebView-Clear");
                }
            }
        }
    }

    /**
     * The title is always refreshed. The toolbar mode changes only while a drawer toggle exists,
     * which is from onMenuLoaded until teardownDrawer.
     */
    private void updateViewState(String url) {

        updatePageTitle(url);

        if (drawerToggle == null)
            return;

        switch (viewState) {
            case -1:
                teardownDrawer();
                break;
            case 0:
            case 2:
                showDrawerToggle();
                break;
            case 1:
                showBackNavigation();
                break;
            default:
                break;
        }
    }

    /**
     * Detaches and discards the toggle, header, adapter and list references and locks the drawer.
     * The next onMenuLoaded rebuilds them, because setupDrawerMenu looks up drawerList again when
     * it is null and addDrawerHeader sees no header.
     */
    private void teardownDrawer() {
        drawerLayout.removeDrawerListener(drawerToggle);
        drawerToggle.setDrawerIndicatorEnabled(false);
        drawerToggle.setToolbarNavigationClickListener(null);
        drawerToggle = null;

        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        menuAdapter = null;
        if (drawerList != null) {
            drawerList.setOnChildClickListener(null);
            drawerList.removeHeaderView(drawerHeader);
            drawerList = null;
        }
        drawerHeader = null;
    }

    /**
     * Replaces the hamburger icon with an up arrow whose click goes through backListener to
     * onKeyDown, and keeps the drawer locked.
     */
    private void showBackNavigation() {
        drawerToggle.setDrawerIndicatorEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbarLogo.setVisibility(View.GONE);
        drawerToggle.setToolbarNavigationClickListener(backListener);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    /**
     * Shows the hamburger with the logo and unlocks the drawer; syncState refreshes the indicator
     * after it is re-enabled.
     */
    private void showDrawerToggle() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        drawerToggle.setDrawerIndicatorEnabled(true);
        drawerToggle.setToolbarNavigationClickListener(null);
        toolbarLogo.setVisibility(View.VISIBLE);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        drawerToggle.syncState();
    }

    /**
     * A null menu takes the server-error path. Otherwise the menu is stored before the drawer is
     * built, because the child-click handler reads it from SessionManager. On the dashboard this
     * selects level 1 with the drawer; on any other page it selects level 0 with a back arrow,
     * whose back presses still log out.
     */
    @Override
    public void onMenuLoaded(MenuSource menuSource, String currentUrl) {
        if (menuSource == null){
            hideProgress();
            onServerError();
        }
        else {
            Log.d(TAG,"onGetMenuSuccessfully: webView - Else Start: " + System.nanoTime());
            SessionManager.setMenuSource(menuSource);
            setupDrawerMenu(menuSource);
            initDrawerToggle(menuSource);

            if (currentUrl.contains("DashboardPageS.xhtml")) {
                navigationLevel = 1;
                viewState = 2;
            } else {
                navigationLevel = 0;
                viewState = 1;
            }

            Log.d(TAG,"onGetMenuSuccessfully: webView - Else End: " + System.nanoTime());
            updateViewState(currentUrl);
            hideProgress();
        }
    }


    /**
     * Clears the session, starts loading the logout page and shows an alert that only the OK
     * button dismisses.
     */
    @Override
    public void onServerError(){
        SessionManager.clearSession();
        loadPage("https://online.bank.example/netteller-war/LogoutS.xhtml?cs=1");

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.error_popup_message_server_communication);
        builder.setPositiveButton(R.string.label_popup_ok, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        hideProgress();
        builder.show();
    }

    /**
     * Its methods are callable from page JavaScript as window.HtmlViewer. isConfirmTrue only ever
     * sets confirmPending; onKeyDown and resetState clear it.
     */
    private class JsBridge {

        @JavascriptInterface
        public void isConfirmTrue(String html) {
            if (!html.contains("confirmPanel")) {
                confirmPending = true;
            }
        }
    }

    /**
     * Sends a synthetic back key-down through onKeyDown so that the toolbar arrow follows the same
     * rules as the hardware back button.
     */
    private final class BackClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
            onKeyDown(KeyEvent.KEYCODE_BACK, keyEvent);
        }
    }

    /**
     * Loads certificates off the main thread. On success it reloads the login page and marks the
     * session active. On IOException it opens the local certificate error page directly, without
     * the progress dialog; that page's URL makes onKeyDown leave the back key unconsumed.
     */
    private class CertificateLoadTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Void... voids) {
            CertificateLoader loader = new CertificateLoader(WebViewActivity.this);
            try {
                loader.load();
            } catch (IOException ex) {
                ex.printStackTrace();
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean isCompleted) {

            if (isCompleted) {
                loadPage("https://online.bank.example/netteller-war/LoginS.xhtml?app=true");
                sessionActive = true;
            } else
                webView.loadUrl("file:///android_asset/errorCertificate.html");
        }
    }
}
