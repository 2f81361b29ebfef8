/*
 * Drives ActionBarDrawerToggle through the toolbar's navigation button, on the real online-banking
 * layout under Robolectric. Clicks open and close the start drawer, switch the content description
 * and turn the arrow drawable. The tests also cover handing the button to a custom listener, the
 * drawer's lock modes, and the gravity each ToggleDelegate.DelegateLayoutParams constructor gives.
 * Each click is followed by settle, because the drawer only moves when its scroll is computed.
 */
package app.drawer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.AttributeSetBuilder;

import java.time.Duration;

import cy.com.netinfo.netteler.vtb.R;

/**
 * The toggle on the online-banking screen's layout, joined as that screen joins it.
 */
@RunWith(RobolectricTestRunner.class)
public class ActionBarDrawerToggleTest {

    private AppCompatActivity activity;
    private DrawerLayout drawer;
    private Toolbar toolbar;
    private ActionBarDrawerToggle toggle;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setContentView(R.layout.activity_web_view);
        // Set as the support action bar before the toggle is built.
        toolbar = activity.findViewById(R.id.toolbar);
        activity.setSupportActionBar(toolbar);
        drawer = activity.findViewById(R.id.drawer_layout);
        toggle = new ActionBarDrawerToggle(activity, drawer, toolbar, R.string.drawer_open, R.string.drawer_close);
        // Registered as a listener, so drawer slides reach the toggle and move its arrow and
        // description.
        drawer.addDrawerListener(toggle);
        // Matches the indicator to the drawer's current state, closed here, which gives the "Open
        // menu" description at the start.
        toggle.syncState();
        settle();
    }

    /** Robolectric draws no frames, so the drawer's slide is stepped here as drawing would. */
    private void settle() {
        // Sixty frames of 16 ms move the clock forward 960 ms in all, and each computeScroll moves
        // the sliding drawer one step, so the slide has time to finish.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
    }

    private void clickNavigation() {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            // The navigation button is an ImageButton child of the toolbar; clicking every
            // ImageButton child reaches it without knowing its index.
            if (child instanceof ImageButton) child.performClick();
        }
        settle();
    }

    private String description() {
        // String.valueOf gives "null" instead of throwing when no description is set.
        return String.valueOf(toolbar.getNavigationContentDescription());
    }

    @Test
    public void theToggleOpensAndClosesTheDrawerAndSwitchesIndicatorAndDescription() {
        assertTrue(toolbar.getNavigationIcon() instanceof DrawerArrowDrawable);
        assertEquals("Open menu", description());

        clickNavigation();
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        assertEquals("Close menu", description());
        // Progress 1 is the fully turned arrow of an open drawer.
        assertEquals(1f, ((DrawerArrowDrawable) toolbar.getNavigationIcon()).getProgress(), 0f);
        clickNavigation();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertEquals("Open menu", description());

        boolean[] backClicked = {false};
        // Once the indicator is off, a navigation click goes to this listener and leaves the
        // drawer alone, as the asserts below check.
        toggle.setToolbarNavigationClickListener(v -> backClicked[0] = true);
        toggle.setDrawerIndicatorEnabled(false);
        assertNull(toolbar.getNavigationIcon());
        // A toolbar with no icon has no navigation button to click, so one is set first.
        toolbar.setNavigationIcon(android.R.drawable.ic_menu_revert);
        clickNavigation();
        assertTrue(backClicked[0]);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        toggle.setDrawerIndicatorEnabled(true);
        // Turning the indicator back on restores the arrow drawable.
        assertTrue(toolbar.getNavigationIcon() instanceof DrawerArrowDrawable);
    }

    @Test
    public void lockModes() {
        // While locked closed, a click leaves the drawer shut.
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        clickNavigation();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));

        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN);
        // Locking it open opens the drawer by itself, and settle lets it slide in.
        settle();
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        clickNavigation();
        // While locked open, a click cannot close the drawer.
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
    }

    /**
     * Layout params built from attributes need a width and a height, so every attribute set starts
     * with these.
     */
    private static AttributeSetBuilder sized() {
        return Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.layout_width, "10dp")
                .addAttribute(android.R.attr.layout_height, "20dp");
    }

    @Test
    public void delegateLayoutParamsGravityByConstructor() {
        // The size constructor defaults to vertically centred at the start edge.
        assertEquals(Gravity.CENTER_VERTICAL | Gravity.START, new ToggleDelegate.DelegateLayoutParams(10, 20).gravity);
        ToggleDelegate.DelegateLayoutParams inflated = new ToggleDelegate.DelegateLayoutParams(activity,
                sized().addAttribute(android.R.attr.layout_gravity, "end").build());
        assertEquals(Gravity.END, inflated.gravity);
        // With no layout_gravity attribute, inflation leaves gravity at 0.
        assertEquals(0, new ToggleDelegate.DelegateLayoutParams(activity, sized().build()).gravity);
        // Copying from another DelegateLayoutParams keeps its gravity.
        assertEquals(Gravity.END, new ToggleDelegate.DelegateLayoutParams(inflated).gravity);
        // The cast picks the plain ViewGroup.LayoutParams overload, which sets gravity to 0.
        assertEquals(0, new ToggleDelegate.DelegateLayoutParams((ViewGroup.LayoutParams) inflated).gravity);
    }
}
