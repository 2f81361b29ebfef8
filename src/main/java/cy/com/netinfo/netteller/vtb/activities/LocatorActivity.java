/*
 * Shows bank branches on a map and in a list, which share one set of branch data. onCreate builds
 * the location client and the two fragments, onStart connects the client, and onConnected reads
 * the device location and asks BranchService for branches near it. The response fills allBranches
 * and filteredBranches, which drive both the map markers and the list fragment. The map may become
 * ready before or after that response, so onMapReady redraws whatever has already arrived. The
 * filter fragment reports back through onFilterApplied, which narrows allBranches into
 * filteredBranches; the list fragment can also pull the current set through getVisibleBranches.
 */
package cy.com.netinfo.netteller.vtb.activities;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderApi;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import cy.com.netinfo.netteler.vtb.R;
import cy.com.netinfo.netteller.vtb.models.Branch;
import cy.com.netinfo.netteller.vtb.models.api.response.ApiResponseGetBranches;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import app.locator.BranchListFragment;
import app.locator.FilterFragment;
import app.listener.LocatorListener;
import network.BranchService;
import utils.LocationUtils;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Locator activity shows the branches either as a map or as a list. By default, the map
 * representation is shown. The branches are requested from the server using the device
 * location, if it is available.
 * <p>
 * </p>
 * The user may select which kind(s) of branch(es) to appear, from the Branches provided
 * by the server call.
 */
public class LocatorActivity extends ProgressBaseActivity
        implements
        OnMapReadyCallback,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        LocationListener,
        LocatorListener {

    private static final String TAG = LocatorActivity.class.getSimpleName();

    private SupportMapFragment mapFragment;
    private BranchListFragment listFragment;
    /**
     * One manager is used for every transaction here, so the show, hide and back-stack steps in
     * selectView and popFilterFragment all act on the same fragments.
     */
    private final FragmentManager fragmentManager = getSupportFragmentManager();

    /**
     * True while the map is shown and false while the list is. selectView uses it to ignore a
     * repeated tap and to decide whether the map must be hidden when the filter opens.
     */
    private boolean mapVisible;
    /**
     * Set when the filter screen opens and cleared by popFilterFragment, so the filter menu item
     * cannot stack a second filter screen.
     */
    private boolean filterShowing;
    private boolean locationPermitted;

    private Button mapButton;
    private Button listButton;
    private View buttonsHolder;

    private GoogleMap googleMap;

    // default camera zoom
    private float mapZoom = 15f;

    // the filter-options available in this activity for the user to select which branches to appear
    private final String[] filterOptions = new String[]{"ATM", "Branch", "Head Office"};
    /**
     * Runs in step with filterOptions: index i is true when option i is selected. onCreate starts
     * it as three false values, and it is handed to FilterFragment so the dialog opens with the
     * last choice.
     */
    private boolean[] filterChecked;

    /**
     * Stays null until the first successful branch response; several methods use that null to tell
     * that nothing has loaded yet.
     */
    private List<Branch> allBranches;
    /**
     * The branches currently displayed. When no filter narrows the set, this is the same list
     * object as allBranches.
     */
    List<Branch> filteredBranches;

    // map related utils
    protected GoogleApiClient googleApiClient;
    protected Location lastLocation;
    protected LocationRequest locationRequest;

    /**
     * selectButton and deselectButton are always called as a pair, so exactly one of the map and
     * list buttons looks selected.
     */
    private void deselectButton(Button button) {
        button.setBackground(getResources()
                .getDrawable(R.drawable.locator_button_unselected));

        button.setTextColor(getResources()
                .getColor(R.color.colorTextGray));
    }

    private void selectButton(Button button) {
        button.setBackground(getResources()
                .getDrawable(R.drawable.locator_button_selected));

        button.setTextColor(getResources()
                .getColor(R.color.colorLightBlue));
    }

    /**
     * Performs various changes depending on the pressed button:
     * List, Map, Filter from the topbar.
     *
     * @param viewToShow id of either button pressed or menu item
     */
    private void selectView(int viewToShow) {
        switch (viewToShow) {
            case R.id.locator_btn_map:
                // Tapping the view that is already shown does nothing, so no redundant fragment
                // transaction is committed.
                if (mapVisible) return;
                if (buttonsHolder != null && buttonsHolder.getVisibility() == View.INVISIBLE)
                    buttonsHolder.setVisibility(View.VISIBLE);
                fragmentManager.beginTransaction()
                        .show(mapFragment)
                        .hide(listFragment)
                        .commit();

                mapVisible = true;
                deselectButton(listButton);
                selectButton(mapButton);
                break;

            case R.id.locator_btn_list:
                if (!mapVisible) return;
                if (buttonsHolder != null && buttonsHolder.getVisibility() == View.INVISIBLE)
                    buttonsHolder.setVisibility(View.VISIBLE);

                fragmentManager.beginTransaction()
                        .show(listFragment)
                        .hide(mapFragment)
                        .commit();
                mapVisible = false;
                deselectButton(mapButton);
                selectButton(listButton);
                break;

            case R.id.action_filter_results:
                // The map and list toggle is hidden while the filter screen is open;
                // popFilterFragment makes it visible again.
                if (buttonsHolder != null) buttonsHolder.setVisibility(View.GONE);

                FilterFragment optionsFragment =
                        FilterFragment.newInstance(filterChecked);

                // Both paths add the transaction to the back stack as "FILTER", so
                // popFilterFragment's inclusive pop undoes the hide and the replace and brings
                // back whichever view was showing. The map sits in its own container, so it has to
                // be hidden explicitly, while replace already clears the list container.
                if (mapVisible)
                    fragmentManager
                            .beginTransaction()
                            .hide(mapFragment)
                            .replace(R.id.fragment_list, optionsFragment)
                            .addToBackStack("FILTER")
                            .commit();
                else
                    fragmentManager.beginTransaction()
                            .replace(R.id.fragment_list, optionsFragment)
                            .addToBackStack("FILTER")
                            .commit();

                break;
            default:
                // Only the map button, the list button and the filter menu item reach this method.
                throw new IllegalArgumentException("Id: " + viewToShow + " cannot be processed");
        }
    }

    /**
     * Checks the location permission, reads the last known location and requests
     * location updates, then loads the branches.
     */
    private void getDeviceLocation() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            locationPermitted = true;
        } else {
            // The request is asynchronous, so locationPermitted stays false for the rest of this
            // call. onRequestPermissionsResult calls this method again when permission is granted.
            requestLocationPermission();
        }

        if (locationPermitted) {
            FusedLocationProviderApi fusedLocationProviderApi = LocationServices.FusedLocationApi;
            // This returns null when no fix is known yet, and then loadBranches falls back to
            // coordinates "0", "0".
            lastLocation = fusedLocationProviderApi.getLastLocation(googleApiClient);
            Log.d(TAG, "getDeviceLocation(): " + System.nanoTime());
            // Passing this as the listener routes updates to onLocationChanged every 15 to 30
            // seconds, following createLocationRequest, until onPause removes it.
            fusedLocationProviderApi.requestLocationUpdates(googleApiClient, locationRequest, this);
        }
        // Branches load even without permission, so the screen is never left empty while it waits
        // for the user's answer.
        loadBranches(lastLocation);
    }

    /**
     * Both fragments are added once. The list starts hidden, which matches mapVisible being true
     * and the map button being selected in onCreate.
     */
    private void initFragments() {
        mapFragment = SupportMapFragment.newInstance();
        // googleMap stays null until onMapReady, so drawBranchMarkers and updateLocationUi return
        // early before then; onMapReady calls both.
        mapFragment.getMapAsync(this);

        listFragment = BranchListFragment.newInstance();

        //initialize and add map and list fragments
        fragmentManager
                .beginTransaction()
                .add(R.id.fragment_map, mapFragment)
                .add(R.id.fragment_list, listFragment)
                .hide(listFragment)
                .commit();

        mapVisible = true;
        filterShowing = false;
    }

    /**
     * The inclusive pop also removes the "FILTER" entry itself, which leaves the back stack as it
     * was before the filter opened.
     */
    private void popFilterFragment() {
        // go back to the main fragment
        fragmentManager.popBackStack("FILTER", FragmentManager.POP_BACK_STACK_INCLUSIVE);
        // show the buttons again
        if (buttonsHolder != null) buttonsHolder.setVisibility(View.VISIBLE);

        filterShowing = false;
    }

    /**
     * Sends the device language code and the coordinates as strings. Without a location, "0" is
     * sent for both, so the server still returns a list.
     */
    private void loadBranches(Location location) {
        Call<ApiResponseGetBranches> call;

        if (location != null) {
            Log.d(TAG, "requestBranchList: " + location.toString());
            BranchService branchService = BranchService.getInstance();
            call = branchService.getBranches(
                    Locale.getDefault().getLanguage(),
                    String.valueOf(location.getLatitude()),
                    String.valueOf(location.getLongitude()));
        } else {
            BranchService branchService = BranchService.getInstance();
            call = branchService.getBranches(Locale.getDefault().getLanguage(),
                    "0",
                    "0");
        }
        // The progress indicator is hidden in both callbacks, so it does not outlive the request.
        showProgress(null);
        // Retrofit delivers these callbacks on Android's main thread, so they may touch the
        // fragments and the map directly.
        call.enqueue(new retrofit2.Callback<ApiResponseGetBranches>() {
            @Override
            public void onResponse(Call<ApiResponseGetBranches> call,
                                   Response<ApiResponseGetBranches> response) {
                // A non-successful response only hides the progress indicator and leaves any
                // earlier branch lists in place.
                if (response.isSuccessful()) {
                    ApiResponseGetBranches branchResponse = response.body();
                    allBranches = branchResponse.getBranchList();
                    // Each new result is shown unfiltered, whatever filterChecked holds.
                    filteredBranches = allBranches;
                    // When the map is not ready yet, this returns at once and onMapReady draws the
                    // markers later.
                    drawBranchMarkers(allBranches);
                    listFragment.showBranches(filteredBranches);
                }
                hideProgress();
            }

            @Override
            public void onFailure(Call<ApiResponseGetBranches> call, Throwable t) {
                hideProgress();
                showNetworkError();
            }
        });
    }

    /**
     * Request code 1 is the value that onRequestPermissionsResult matches.
     */
    private void requestLocationPermission() {
        Log.d(TAG, "requestLocationPermissions() " + System.nanoTime());
        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.ACCESS_FINE_LOCATION)) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        }
    }

    private void updateLocationUi() {
        // Does nothing until onMapReady has stored the map; onMapReady calls this again then.
        if (googleMap == null) return;
        Log.d(TAG, "updateLocationUI: " + "updateLocationUI" + " " + System.nanoTime());
        if (locationPermitted) {
            googleMap.setMyLocationEnabled(true);
            googleMap.getUiSettings().setMyLocationButtonEnabled(true);
            // The camera moves only when a fix is known, and it uses mapZoom, 15 unless changed.
            if (lastLocation != null)
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                        new LatLng(
                                lastLocation.getLatitude(),
                                lastLocation.getLongitude()), mapZoom));
        } else {
            googleMap.setMyLocationEnabled(false);
            googleMap.getUiSettings().setMyLocationButtonEnabled(false);
            // Without permission the stored fix is dropped, so a later call cannot move the camera
            // to it.
            lastLocation = null;
        }
    }

    private void drawBranchMarkers(List<Branch> branches) {
        // The guard is on allBranches rather than on the argument, so nothing is drawn before the
        // first response has arrived.
        if (googleMap == null || allBranches == null) return;
        // Clearing first means a filtered set replaces the earlier markers instead of adding to
        // them.
        googleMap.clear();
        for (Branch aBranch : branches) {
            // The branch coordinates are strings. A value that is not a number makes parseDouble
            // throw NumberFormatException.
            googleMap.addMarker(
                    new MarkerOptions()
                            .position(new LatLng(
                                    Double.parseDouble(aBranch.getLatitude()),
                                    Double.parseDouble(aBranch.getLongitude())
                            ))
                            .title(aBranch.getName())
                            .snippet(aBranch.getAddress() + " " + aBranch.getTelephone())
                            .draggable(false)
            );
        }
    }
    // region Callback implementations

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        Toast.makeText(this, "Unable to determine location.", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onConnectionSuspended(int cause) {
        // After a suspension the client reconnects, and onConnected then runs the location and
        // branch load again.
        googleApiClient.connect();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        // Branches or the location may have arrived first; they are drawn now.
        updateLocationUi();
        drawBranchMarkers(filteredBranches);
    }

    /**
     * The client must exist before onStart calls connect and before onPause checks isConnected, so
     * onCreate builds it first.
     */
    protected synchronized void buildGoogleApiClient() {
        googleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
        createLocationRequest();
    }

    protected void createLocationRequest() {
        locationRequest = new LocationRequest();
        // Intervals are in milliseconds: updates every 30 seconds, and never faster than every 15
        // seconds.
        locationRequest.setInterval(30000L);
        locationRequest.setFastestInterval(15000L);
        locationRequest.setPriority(100);
    }

    /**
     * Callback called everytime the positive button is attached by the fragment, filtering the
     * branches by the selected kinds.
     *
     * @param optionsChecked array of filter options selected, from the optionsProvided
     */
    @Override
    public void onFilterApplied(boolean[] optionsChecked) {

        // Before the branches have loaded, the call is ignored.
        if (allBranches == null) return;

        // if options are same as last time, then only return to main fragment
        if (Arrays.equals(optionsChecked, filterChecked)) {

            // The same choice as last time needs no new filtering, so only the filter screen is
            // closed.
            popFilterFragment();

            return;
        }

        filteredBranches = new ArrayList<>();
        Set<String> options = new HashSet<>();

        // Assumes optionsChecked has at least as many entries as filterOptions, three. For
        // example, {true, false, true} gives the set {"ATM", "Head Office"}.
        for (int i = 0; i < filterOptions.length; i++) if (optionsChecked[i]) options.add(filterOptions[i]);
        // none selected, so do not filter
        if (options.isEmpty()) {
            filterChecked = optionsChecked;
            filteredBranches = allBranches;
            listFragment.showBranches(filteredBranches);
            drawBranchMarkers(filteredBranches);

            popFilterFragment();

            return;
        }
        // all branches filtered, either ATM or BRAN or H.O., no point including the filter
        else if (options.size() == filterChecked.length) {
            filterChecked = optionsChecked;
            filteredBranches = allBranches;
            drawBranchMarkers(filteredBranches);

            popFilterFragment();

            listFragment.showBranches(filteredBranches);
            return;
        }
        // A branch stays when any of its filter fields matches a selected label. With {"ATM",
        // "Head Office"}, a branch whose only field is "Branch" drops out.
        for (Branch aBranch : allBranches) {
            if (!Collections.disjoint(aBranch.getFilterFields(), options)) filteredBranches.add(aBranch);
        }
        filterChecked = optionsChecked;
        listFragment.showBranches(filteredBranches);
        drawBranchMarkers(filteredBranches);
        popFilterFragment();
    }

    @Override
    public void onConnected(Bundle bundle) {
        // Runs after every connect from onStart, so each time the activity returns to the
        // foreground the location is re-read and the branches reload.
        Log.d(TAG, "onConnected(): " + System.nanoTime());

        getDeviceLocation();
        updateLocationUi();
    }

    @Override
    public void onBackPressed() {
        // Popping the whole back stack first means super then finds nothing left to pop. Back
        // therefore closes the locator even while the filter screen is open.
        fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        super.onBackPressed();
    }

    // endregion

    // region LifeCycle
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passing null keeps the platform from restoring saved fragments, so only the fragments
        // initFragments adds ever exist.
        super.onCreate(null);

        setContentView(R.layout.activity_locator);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        final ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        // Three entries, one for each of filterOptions, all starting unselected.
        if (filterChecked == null) filterChecked = new boolean[]{false, false, false};

        if (buttonsHolder == null) buttonsHolder = findViewById(R.id.locator_btns_holder);

        locationPermitted = false;

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) locationPermitted = true;

        // The prompt appears only when permission is already granted but the device's location
        // services are off. Its positive button opens the system location settings.
        if (!LocationUtils.isLocationEnabled(this) && locationPermitted) {

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.locator_turn_location_on_off));
            builder.setMessage(getString(R.string.locator_location_disabled));
            builder.setPositiveButton(getString(R.string.locator_open_location_settings), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(intent);

                }
            });
            builder.setNegativeButton(getString(R.string.locator_cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
        }

        // Builds the client before the fragments; onStart, which connects it, follows onCreate.
        buildGoogleApiClient();
        initFragments();

        mapButton = findViewById(R.id.locator_btn_map);
        mapButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectView(R.id.locator_btn_map);
            }
        });

        listButton = findViewById(R.id.locator_btn_list);
        listButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectView(R.id.locator_btn_list);
            }
        });
        // Matches the initial state from initFragments, where the map is showing.
        deselectButton(listButton);
        selectButton(mapButton);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_locator_activity, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.action_filter_results:
                // While the filter screen is open, the menu item is ignored.
                if (filterShowing) break;
                selectView(R.id.action_filter_results);
                filterShowing = true;
                break;
            case android.R.id.home:
                // The up arrow behaves like Back and closes the locator.
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        // Updates are requested again only when getDeviceLocation runs, which follows the next
        // connect.
        super.onPause();
        // Stop location updates, but don't disconnect the GoogleApiClient object.
        if (googleApiClient.isConnected())
            LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // An empty grantResults, as when the request is interrupted, leaves permission false.
        locationPermitted = false;

        switch (requestCode) {
            case 1: {
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED)
                        locationPermitted = true;
                }
            }
        }
        // On denial nothing reloads; getDeviceLocation already loaded branches without location.
        if (locationPermitted) {
            // A grant repeats the location read and branch load, now with the location, and turns
            // on the map's location layer.
            getDeviceLocation();
            updateLocationUi();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Connecting starts the onConnected path that loads location and branches; onStop
        // disconnects again.
        googleApiClient.connect();
    }

    @Override
    protected void onStop() {
        googleApiClient.disconnect();
        super.onStop();
    }
    // endregion

    @Override
    public List<Branch> getVisibleBranches() {
        // Before the first load this returns a fresh empty list rather than null.
        if (allBranches == null) return new ArrayList<>();
        else return filteredBranches;
    }

    @Override
    public void onLocationChanged(Location location) {

        if (lastLocation == null)
            if (location != null) lastLocation = location;
        // notify list fragment regarding a location change
        listFragment.updateLocation(location);
        // lastLocation always ends as the newest fix, which updateLocationUi uses for the camera.
        // The list fragment receives every fix as it arrives.
        lastLocation = location;
    }
}
