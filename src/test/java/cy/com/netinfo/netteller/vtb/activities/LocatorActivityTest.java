/*
 * Runs LocatorActivity against the local bank's five branches, with a GPS position set close to
 * them. The tests check the map markers, the distance-ordered list, switching between map and
 * list, the filter and its back behaviour, live location updates, a failed request, disabled
 * location and a denied permission. Helpers open the activity and wait for the branches, read the
 * map through its async callback, and force the RecyclerView to lay out so its rows exist.
 * Fragment changes are committed on the main looper, so the tests idle it before asserting.
 */
package cy.com.netinfo.netteller.vtb.activities;

import static cy.com.netinfo.netteller.vtb.TestBank.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.MarkerOptions;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import cy.com.netinfo.netteler.vtb.R;
import cy.com.netinfo.netteller.vtb.TestBank;
import cy.com.netinfo.netteller.vtb.models.Branch;

import app.locator.BranchListFragment;
import app.locator.FilterFragment;

@RunWith(RobolectricTestRunner.class)
public class LocatorActivityTest {

    private LocationManager locationManager;

    @Before
    public void setUp() throws Exception {
        // Points bank.url back at the local server, undoing the closed port another test may have
        // set.
        TestBank.start();
        locationManager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }

    private static Location fix(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // The position carries the current time, as a live reading would.
        location.setTime(System.currentTimeMillis());
        return location;
    }

    /**
     * Kept so a test can drive the activity through further lifecycle steps.
     */
    private ActivityController<LocatorActivity> controller;

    private LocatorActivity open(boolean permitted) throws Exception {
        if (permitted) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The permission and the last known position are set before the activity is built, so its
        // start-up already sees them; the wait below covers the bank's answer reaching the main
        // looper.
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(35.1655, 33.3555));
        controller = Robolectric.buildActivity(LocatorActivity.class).setup();
        LocatorActivity activity = controller.get();
        waitFor(() -> activity.getVisibleBranches().size() == 5);
        return activity;
    }

    private static List<String> names(List<Branch> branches) {
        List<String> names = new ArrayList<>();
        for (Branch branch : branches) names.add(branch.getName());
        return names;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static GoogleMap map(LocatorActivity activity) {
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_map)).getMapAsync(m -> map[0] = m);
        return map[0];
    }

    private static List<String> markerTitles(LocatorActivity activity) {
        List<String> titles = new ArrayList<>();
        // Titles come in the map's marker order, which the tests compare with the visible
        // branches' order.
        for (MarkerOptions marker : map(activity).getMarkers()) titles.add(marker.getTitle());
        return titles;
    }

    private static RecyclerView list(LocatorActivity activity) {
        RecyclerView list = activity.findViewById(R.id.branch_recycler_view);
        // Rows exist only after a layout pass, which Robolectric does not run by itself; a fixed
        // 480 by 1600 area creates the first rows, so findViewHolderForAdapterPosition can find
        // them.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list;
    }

    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void branchesFromTheBankAreMarkedAndListedByDistance() throws Exception {
        LocatorActivity activity = open(true);

        // The markers follow the nearest-first order from the position 35.1655, 33.3555.
        assertEquals(List.of("Old Town Branch", "Head Office", "Airport ATM", "Seafront Branch", "Harbour Branch"), markerTitles(activity));
        // The camera is centred on the user's position.
        assertEquals(35.1655, map(activity).getCameraPosition().target.latitude, 1e-9);
        assertTrue(map(activity).getUiSettings().isMyLocationButtonEnabled());

        activity.findViewById(R.id.locator_btn_list).performClick();
        RecyclerView list = list(activity);
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals("Old Town Branch", text(list, 0, R.id.rv_item_branch_name));
        assertEquals("12 Sample Street", text(list, 0, R.id.rv_item_branch_address));
        // The nearest branch is shown as 0.1 km away.
        assertEquals("0.1 km", text(list, 0, R.id.rv_item_branch_distance));
    }

    @Test
    public void listAndMapButtonsSwitchAndTheFilterAppliesAndCloses() throws Exception {
        LocatorActivity activity = open(true);
        View holder = activity.findViewById(R.id.locator_btns_holder);

        activity.findViewById(R.id.locator_btn_list).performClick();
        // Showing and hiding fragments is committed on the main looper, so the test idles before
        // checking.
        idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_map).isHidden());
        assertFalse(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_list).isHidden());
        activity.findViewById(R.id.locator_btn_map).performClick();
        idle();
        assertFalse(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_map).isHidden());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_list).isHidden());

        shadowOf(activity).clickMenuItem(R.id.action_filter_results);
        idle();
        // The filter takes the list container's place, and the map and list buttons are hidden
        // while it is open.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_list) instanceof FilterFragment);
        assertEquals(View.GONE, holder.getVisibility());
        activity.findViewById(R.id.filter_switch_atm).performClick();
        activity.findViewById(R.id.filter_btn_apply).performClick();
        idle();

        // Turning the ATM switch and applying gives the same four branches as the {true, false,
        // true} selection in filterSelections, and the markers follow.
        assertEquals(List.of("Old Town Branch", "Head Office", "Airport ATM", "Harbour Branch"), names(activity.getVisibleBranches()));
        assertEquals(names(activity.getVisibleBranches()), markerTitles(activity));
        // Applying swaps the list back in and shows the buttons again.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_list) instanceof BranchListFragment);
        assertEquals(View.VISIBLE, holder.getVisibility());
        assertEquals(4, list(activity).getAdapter().getItemCount());

        // back closes an open filter, and the screen with it
        shadowOf(activity).clickMenuItem(R.id.action_filter_results);
        idle();
        activity.onBackPressed();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_list) instanceof BranchListFragment);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aLocationUpdateReachesTheListAndAFailedRequestShowsTheNetworkError() throws Exception {
        LocatorActivity activity = open(true);
        activity.findViewById(R.id.locator_btn_list).performClick();
        idle();
        // Captured before the update, to check that it is still visible afterwards.
        View arrow = list(activity).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rv_item_branch_direction);

        // due south of the nearest branch, so the arrow turns to north: bearing 0, rotation -90
        shadowOf(locationManager).simulateLocation(fix(35.0, 33.3560));
        idle();
        // A tolerance of half a degree covers the small departure of the computed bearing from
        // exactly 0.
        assertEquals(-90f, list(activity).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rv_item_branch_direction).getRotation(), 0.5f);
        assertEquals(View.VISIBLE, arrow.getVisibility());

        int closedPort;
        // Binding port 0 and closing the socket at once gives a port nothing listens on, so the
        // next request is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty("bank.url", "http://127.0.0.1:" + closedPort + "/");
        // Restarting makes the activity ask for branches again, and BranchService.getInstance sees
        // the new bank.url and builds a client for the closed port.
        controller.pause().stop().start().resume();
        // The failure comes back through a callback on the main looper, so the test waits for the
        // dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.error_check_your_network_try_again),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void locationSwitchedOffOffersTheLocationSettings() throws Exception {
        // Location is switched off before opening, so the activity's first dialog is the
        // location-settings prompt.
        shadowOf(locationManager).setLocationEnabled(false);
        LocatorActivity activity = open(true);

        Dialog dialog = ShadowDialog.getShownDialogs().get(0);
        assertEquals(activity.getString(R.string.locator_location_disabled),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void aDeniedPermissionStillLoadsTheBranchesWithoutDistance() throws Exception {
        LocatorActivity activity = open(false);

        // Without a position, the nearest-first order does not apply: Head Office comes first and
        // has no distance.
        assertEquals("Head Office", activity.getVisibleBranches().get(0).getName());
        assertNull(activity.getVisibleBranches().get(0).getDistance());
        assertEquals(5, map(activity).getMarkers().size());
        // The my-location layer stays off without the permission.
        assertFalse(map(activity).isMyLocationEnabled());
    }

    @Test
    public void filterSelections() throws Exception {
        LocatorActivity activity = open(true);

        // "Head Office" matches its type and its ATM, and is listed once
        activity.onFilterApplied(new boolean[]{true, false, true});
        List<Branch> filtered = activity.getVisibleBranches();
        assertEquals(List.of("Old Town Branch", "Head Office", "Airport ATM", "Harbour Branch"), names(filtered));
        assertEquals(4, map(activity).getMarkers().size());
        // the same selection again changes nothing
        activity.onFilterApplied(new boolean[]{true, false, true});
        // assertSame shows that an unchanged selection keeps the very same list instance.
        assertSame(filtered, activity.getVisibleBranches());
        activity.onFilterApplied(new boolean[]{false, true, false});
        assertEquals(List.of("Old Town Branch", "Seafront Branch", "Harbour Branch"), names(activity.getVisibleBranches()));
        // With no switch on, every branch is shown, the same as with all three on below.
        activity.onFilterApplied(new boolean[]{false, false, false});
        assertEquals(5, activity.getVisibleBranches().size());
        activity.onFilterApplied(new boolean[]{true, false, false});
        // Going from a one-switch selection to all three restores all five branches and their
        // markers.
        activity.onFilterApplied(new boolean[]{true, true, true});
        assertEquals(5, activity.getVisibleBranches().size());
        assertEquals(5, map(activity).getMarkers().size());
    }

    @Test
    public void branchFilterFieldsAndBearing() throws Exception {
        List<Branch> branches = open(true).getVisibleBranches();
        // The indexes come from the nearest-first order checked in the first test: Head Office
        // second, Seafront fourth.
        Branch headOffice = branches.get(1);
        Branch seafront = branches.get(3);

        // Head Office matches both its type and its ATM; Seafront matches only its type.
        assertEquals(Set.of("Head Office", "ATM"), headOffice.getFilterFields());
        assertEquals(Set.of("Branch"), seafront.getFilterFields());
        // Seen from due south at latitude 35.0, the bearing is 0, that is north.
        assertEquals(0f, headOffice.getBearing(fix(35.0, 33.3650)), 0.01f);
        // Seen from due north, the bearing may come out as 180 or -180, so only its magnitude is
        // checked.
        assertEquals(180f, Math.abs(headOffice.getBearing(fix(35.5, 33.3650))), 0.01f);
    }
}
