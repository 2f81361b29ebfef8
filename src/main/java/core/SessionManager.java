/*
 * Process-wide singleton, created eagerly, that holds the online-banking menu and the back stack
 * of visited pages. NavigationWebViewClient fetches a menu only while none is held, so
 * clearSession both empties the drawer data and makes the next site page fetch the menu again.
 */
package core;

import cy.com.netinfo.netteller.vtb.models.BackStackEntry;

import java.util.Stack;

/**
 * The online-banking session of the process: the logged-in user's menu and the pages that back
 * returns to.
 */
public class SessionManager {

    private static final SessionManager instance = new SessionManager();

    private final Stack<BackStackEntry> backStack = new Stack<>();
    private MenuSource menuSource;

    private SessionManager() {}

    public static SessionManager getInstance() {
        return instance;
    }

    public static void setMenuSource(MenuSource menuSource) {
        instance.menuSource = menuSource;
    }

    /**
     * Drops the menu and the back stack.
     */
    public static void clearSession() {
        instance.menuSource = null;
        instance.clearBackStack();
    }

    public MenuSource getMenuSource() {
        return menuSource;
    }

    public boolean hasMenuSource() {
        return menuSource != null;
    }

    /**
     * Returns the live stack, so callers push and pop on the shared instance.
     */
    public Stack<BackStackEntry> getBackStack() {
        return backStack;
    }

    public void clearBackStack() {
        backStack.clear();
    }
}
