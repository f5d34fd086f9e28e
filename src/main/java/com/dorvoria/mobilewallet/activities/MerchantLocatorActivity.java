/*
 * Shows merchants from a local location database as markers on a Huawei map, centres the camera on
 * the device's position, and lets the user pick a merchant from a filterable list. onCreate sets
 * up the maps SDK and layout, then the permission step starts the map fragment and a one-shot
 * location fix. onMapReady stores the map and starts MerchantDataLoader, whose completion adds one
 * marker per merchant. markersRemove, markerMap and filteredPositions are shared between marker
 * creation and the picker dialog, whose row taps rely on markersRemove following the order of
 * merchantLocatorResponseArrayList. Tapping an info window opens a web directions link for that
 * merchant.
 */
package com.dorvoria.mobilewallet.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.dorvoria.mobilewallet.adapter.InfoWindowAdapter;
import com.dorvoria.mobilewallet.network.models.MerchantLocatorResponse;
import com.dorvoria.mobilewallet.tools.AnalyticsTracker;
import com.dorvoria.mobilewallet.tools.DebugLog;
import com.dorvoria.mobilewallet.tools.DialogUtils;
import com.dorvoria.mobilewallet.tools.DrawableUtils;
import com.dorvoria.mobilewallet.tools.PermissionHelper;
import com.huawei.agconnect.AGConnectOptionsBuilder;
import com.huawei.hms.location.FusedLocationProviderClient;
import com.huawei.hms.location.LocationCallback;
import com.huawei.hms.location.LocationRequest;
import com.huawei.hms.location.LocationResult;
import com.huawei.hms.location.LocationServices;
import com.huawei.hms.maps.CameraUpdateFactory;
import com.huawei.hms.maps.HuaweiMap;
import com.huawei.hms.maps.MapsInitializer;
import com.huawei.hms.maps.OnMapReadyCallback;
import com.huawei.hms.maps.SupportMapFragment;
import com.huawei.hms.maps.model.BitmapDescriptorFactory;
import com.huawei.hms.maps.model.LatLng;
import com.huawei.hms.maps.model.Marker;
import com.huawei.hms.maps.model.MarkerOptions;

import app.adapters.MerchantAdapter;
import app.binding.BankPickerBinding;
import binding.HmsBinding;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import app.location.LocationDatabaseHelper;
import app.res.AppIds;
import app.res.Color2;
import app.res.Drawable2;
import app.res.Str;
import app.res.StringResourceIds;
import app.res.ResourceIds;
import app.ui.DrawerHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MerchantLocatorActivity extends IdleLogoutActivity implements OnMapReadyCallback,
        HuaweiMap
        .OnMarkerClickListener, LocationListener {
    private static final String IS_LOGGED_IN_KEY = "is_logged_in_key";
    /**
     * Request code checked in onRequestPermissionsResult; results for any other code are ignored
     * there.
     */
    private final static int LOCATION_PERMISSION_REQUEST_CODE = 1234;
    private static final String FINE_LOCATION = "android.permission.ACCESS_FINE_LOCATION";
    private static final String COURSE_LOCATION = "android.permission.ACCESS_COARSE_LOCATION";
    private RelativeLayout mFilterLayout;
    /**
     * Same object as this, set in onCreate; package-private so CategoryClickListener can build its
     * dialog on it.
     */
    Activity mActivity;
    private Context context;
    private HuaweiMap mMap;
    private ProgressDialog mProgressDialog;
    private String mCurrentBalance;
    private LocationRequest mLocationRequest;
    private FusedLocationProviderClient mFusedLocationClient;
    private LocationCallback mLocationCallback;
    /**
     * Full merchant list, replaced on a background thread by MerchantDataLoader; indexes used by
     * the picker and zoomLocate refer to this list.
     */
    ArrayList<MerchantLocatorResponse> merchantLocatorResponseArrayList = new ArrayList<>();
    /**
     * Markers added by geoLocateV2 in the same order as the merchant list; geoLocate empties it
     * when it reduces the map to one marker, which is what restoreMarkers checks for.
     */
    ArrayList<Marker> markersRemove = new ArrayList<>();
    /**
     * Maps rows of the category-filtered list to indexes in the full list; empty when CATEGORY is
     * All, where a row number already is the full index.
     */
    ArrayList<Integer> filteredPositions = new ArrayList<>();
    /**
     * Marker id to "lat,lng" destination text, read by the info-window listener set in
     * geoLocateV2.
     */
    HashMap<String, String> markerMap = new HashMap<>();
    MerchantLocatorResponse merchantLocatorResponseObject = new MerchantLocatorResponse();
    /**
     * Current category filter; compared case-insensitively only against All, otherwise exactly
     * against each merchant's category.
     */
    String CATEGORY = "All";
    /**
     * Static, so the progress notes the loader appends accumulate across instances of this
     * activity.
     */
    private static String msg = "";
    private String mToolbarSetter = "";
    private Toolbar toolbar;
    private LinearLayout mLinearLayoutMerchants;
    /**
     * Latest fix from the location callback, used by the custom my-location button.
     */
    private LatLng mLatLng;
    private LocationDatabaseHelper mDatabaseHelper;
    private String CURRENT_BALANCE;
    private HmsBinding hmsBinding;

    /**
     * Finds the map fragment in the layout set by initiateBinding and requests the map
     * asynchronously; mMap stays null until onMapReady receives it.
     */
    private void createAsH() {
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(AppIds.mapFragment);
        mapFragment.getMapAsync(this);
    }

    /**
     * Shows a cancelable progress dialog and asks for high-accuracy fixes with no interval.
     * The callback below stops updates after the first result, so this is a one-shot fix that
     * centres the camera.
     */
    private void getDeviceLocation() {
        // Cancelable so the user can close it if no fix arrives; the location callback dismisses
        // it on a result.
        mProgressDialog = new ProgressDialog(mActivity, ResourceIds.progressDialogTheme);
        mProgressDialog.setCancelable(true);
        mProgressDialog.setMessage(mActivity.getString(StringResourceIds.loadingMessage));
        mProgressDialog.show();
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        mLocationRequest = new LocationRequest();
        // Zero intervals with high accuracy ask for a fix as soon as possible rather than on a
        // schedule.
        mLocationRequest.setInterval(0);
        mLocationRequest.setFastestInterval(0);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // If the map is not ready yet, onMapReady enables the location layer itself when a
        // location permission is held.
        if (mMap!= null){
            mMap.setMyLocationEnabled(true);
        }
        mLocationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                // A result may carry several locations; each moves the camera to zoom 15 and
                // stores mLatLng, so the last one is what the button later returns to.
                for (Location location : locationResult.getLocations()) {
                    double latitude = location.getLatitude();
                    double longitude = location.getLongitude();
                    LatLng latLng = new LatLng(latitude, longitude);
                    mLatLng = latLng;
                    if (mMap != null) {
                        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15.0f));
                    }
                    mProgressDialog.dismiss();
                    resetLocationTracker();
                }
            }
        };
        // Updates arrive on the main looper so the callback can touch the map and dialog; a
        // SecurityException is printed and no updates are requested.
        try {
            if (mFusedLocationClient != null) {
                mFusedLocationClient.requestLocationUpdates(mLocationRequest, mLocationCallback,
                        Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    /**
     * Inflates the layout and sets it as content view; toolbar setup and the map fragment lookup
     * both read views from this layout, so this runs first.
     */
    private void initiateBinding() {
        DebugLog.logKeyValue("MAPCHOSEN", "HUAWEI");
        hmsBinding = HmsBinding.inflate(getLayoutInflater());
        setContentView(hmsBinding.getRoot());
        toolbar = hmsBinding.toolbar;
        hmsBinding.chooseMerchantButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseMerchant(v);
            }
        });
        // Recentres on mLatLng at zoom 15.
        hmsBinding.myLocationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLatLng != null) {
                    mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mLatLng, 15));
                }
            }
        });
    }

    private void getLocationPermission() {


        String[] permissions = PermissionHelper.LOCATION_PERMISSIONS;

        // When the helper returns true the map and location fix start right away; otherwise the
        // system request is made and onRequestPermissionsResult continues with the same request
        // code.
        if (PermissionHelper.requestPermissionsSilentlyFromActivity
                (MerchantLocatorActivity.this,
                permissions, "previously_requested_user_location_permission", mActivity
                .getString(StringResourceIds.locationPermissionMessage), LOCATION_PERMISSION_REQUEST_CODE)) {
            initMap();
            getDeviceLocation();
        } else {
            ActivityCompat.requestPermissions(MerchantLocatorActivity.this,
                    permissions,
                    LOCATION_PERMISSION_REQUEST_CODE);
        }

    }

    private void initMap() {
            createAsH();
    }

    /**
     * Launches this screen; the login flag and "toolbar_key" extra are read back in onCreate,
     * where a false flag removes the idle timer.
     */
    public static void start(Activity activity, boolean isLoggedIn, String toolbarSetter) {
        Intent intent = new Intent(activity, MerchantLocatorActivity.class);
        intent.putExtra(IS_LOGGED_IN_KEY, isLoggedIn);
        intent.putExtra("toolbar_key", toolbarSetter);
        activity.startActivity(intent);
    }

    /**
     * Adds one marker per merchant in list order through geoLocateV2, which appends to
     * markersRemove and markerMap, giving the order the picker's row taps depend on.
     */
    public void addMarker(ArrayList<MerchantLocatorResponse> merchantLocatorResponseArrayList) {
        for (MerchantLocatorResponse merchantLocatorResponse : merchantLocatorResponseArrayList) {
            geoLocateV2(merchantLocatorResponse);
        }
    }

    /**
     * Builds the merchant picker: the list first shows merchants of the current CATEGORY, the
     * search field swaps in title or address matches from the full list, and the category button
     * lets the user change CATEGORY.
     */
    public void chooseMerchant(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        // Get the layout inflater
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        BankPickerBinding bankPickerBinding = BankPickerBinding.inflate(inflater);
        View dialogView = bankPickerBinding.getRoot();
        mFilterLayout = bankPickerBinding.filterLayout;
        mFilterLayout.setVisibility(View.VISIBLE);
        builder.setView(dialogView);

        final AlertDialog dialog = builder.create();
        DialogUtils.styleDialog(dialog);

        final ListView listView = bankPickerBinding.listView;
        final TextView title = bankPickerBinding.title;
        final TextView category = bankPickerBinding.category;
        final View categoryButton = bankPickerBinding.categoryButton;

        if (listView != null) {

            // Set the adapter
            title.setText("Merchants");
            // Stored so the item listener below can translate a tapped row into a full-list index.
            filteredPositions = refreshListView(listView, category);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position,
                                        long l) {
                    // After a search pick, geoLocate leaves one marker and an empty markersRemove,
                    // so this rebuilds every marker before the loop picks one by index.
                    restoreMarkers();
                    int index = 0;
                    // index counts full-list positions in marker order. Example: CATEGORY Services
                    // with matches at indexes 1 and 4 gives filteredPositions [1, 4]; tapping row
                    // 1 matches index 4, zooms there and opens the fifth marker's info window.
                    for (Marker m : markersRemove) {
                        // An empty map (CATEGORY All) means the row number itself is the full-list
                        // index.
                        if (filteredPositions.size() <= 0) {
                            if (index == position) {
                                zoomLocate(merchantLocatorResponseArrayList, position);
                                m.showInfoWindow();
                            }
                        } else {
                            if (index == filteredPositions.get(position)) {
                                zoomLocate(merchantLocatorResponseArrayList, index);
                                m.showInfoWindow();
                            }
                        }
                        index = index + 1;
                    }
                    dialog.dismiss();
                }
            });
            bankPickerBinding.searchField.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i,
                                              int i2, int i3) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {
                    // A fresh list on each keystroke; the click listener below captures this one,
                    // so taps refer to the rows now shown.
                    final ArrayList<MerchantLocatorResponse> filtered = new ArrayList<>();
                    filtered.clear();
                    // Titles and addresses are compared in lower case, so the query is too
                    String query = s.toString().toLowerCase();
                    // Searches the full merchant list regardless of CATEGORY; an empty query
                    // matches every merchant, since any string contains the empty string.
                    for (int i = 0; i <=
                            merchantLocatorResponseArrayList.size() - 1; i++) {
                        if (merchantLocatorResponseArrayList.get(i).getTitle().toLowerCase().contains(query) || merchantLocatorResponseArrayList.get(i).getAddress().toLowerCase().contains(query)) {
                            filtered.add(merchantLocatorResponseArrayList.get(i));
                        }
                    }
                    // Replacing both the adapter and the click listener sends taps on search
                    // results to geoLocate, which shows only the chosen merchant's marker.
                    MerchantAdapter adapter =
                            new MerchantAdapter(MerchantLocatorActivity.this,
                                    Str.merchantListItem, filtered);
                    listView.setAdapter(adapter);
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int position,
                                                long l) {
                            geoLocate(filtered, position);
                            dialog.dismiss();
                        }
                    });
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }
        // The category dialog refreshes this same list view and label through refreshListView.
        categoryButton.setOnClickListener(new CategoryClickListener(MerchantLocatorActivity.this,
                listView, category));
    }

    /**
     * Sets the label to CATEGORY in upper case and fills the list with matching merchants. For All
     * the full list is shown and the returned map is empty; otherwise each match adds its
     * full-list index. Example: categories [Food/Dining, Services, Food/Dining] with CATEGORY
     * Food/Dining show two rows and return [0, 2].
     */
    final ArrayList<Integer> refreshListView(ListView listView, TextView category) {
        category.setText(CATEGORY.toUpperCase());
        ArrayList<MerchantLocatorResponse> merchantLocatorResponsesFiltered = new ArrayList<>();
        ArrayList<Integer> filteredPositions = new ArrayList<>();

        if (CATEGORY.equalsIgnoreCase("all")) {
            merchantLocatorResponsesFiltered = merchantLocatorResponseArrayList;
        } else {
            int position = 0;
            for (MerchantLocatorResponse merchantLocatorResponse : merchantLocatorResponseArrayList) {
                if (merchantLocatorResponse.getCategory().equals(CATEGORY)) {
                    merchantLocatorResponsesFiltered.add(merchantLocatorResponse);
                    filteredPositions.add(position);
                }
                position = position + 1;
            }
        }
        MerchantAdapter adapter = new MerchantAdapter(MerchantLocatorActivity.this, Str.merchantListItem, merchantLocatorResponsesFiltered);
        listView.setAdapter(adapter);
        return filteredPositions;
    }

    /**
     * Reduces the map to a single marker for the given entry of the given list, centres it at zoom
     * 15 and opens its info window. Clearing markersRemove here is what later makes restoreMarkers
     * rebuild all markers.
     */
    public void geoLocate(ArrayList<MerchantLocatorResponse> merchantLocatorResponseArrayList,
                          int position) {
        LatLng latLng = new LatLng(merchantLocatorResponseArrayList.get(position).getLatitude()
                , merchantLocatorResponseArrayList.get(position).getLongitude());
        final String latitude =
                merchantLocatorResponseArrayList.get(position).getLatitude().toString();
        final String longitude =
                merchantLocatorResponseArrayList.get(position).getLongitude().toString();
        String category = merchantLocatorResponseArrayList.get(position).getCategory();
        String title = merchantLocatorResponseArrayList.get(position).getTitle();
        // Four fields joined with $: category Services, address 12 Main St, time 9-5 and number
        // 555 give Services$12 Main St$9-5$555, while the name goes in the marker title.
        String customSnippet =
                category + "$" + merchantLocatorResponseArrayList.get(position).getAddress()
                        + "$" + merchantLocatorResponseArrayList.get(position).getTime() + "$" +
                        merchantLocatorResponseArrayList.get(position).getNumber();
        mMap.clear();
        markersRemove.clear();
        mMap.setInfoWindowAdapter(new InfoWindowAdapter(mActivity));

        Marker m = mMap.addMarker(new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromResource(Drawable2.merchantMarker)).title(title).snippet(customSnippet));

        LatLng googleLatLng = new LatLng(merchantLocatorResponseArrayList.get(position).getLatitude(), merchantLocatorResponseArrayList.get(position).getLongitude());

        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(googleLatLng, 15.0f));
        // Replaces any earlier info-window listener; this merchant's captured coordinates become
        // the destination.
        mMap.setOnInfoWindowClickListener(new HuaweiMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(Marker marker) {
                DebugLog.logKeyValue("destination", latitude + "," + longitude);
                // Directions link with api=1 and destination "lat,lng"; the empty path segment
                // gives the path a trailing slash, and ACTION_VIEW lets the system choose the app
                // that opens it.
                Uri.Builder builder = new Uri.Builder()
                        .scheme("https")
                        .authority("www.google.com")
                        .appendPath("maps")
                        .appendPath("dir")
                        .appendPath("")
                        .appendQueryParameter("api", "1")
                        .appendQueryParameter("destination", latitude + "," + longitude);
                Intent intent = new Intent(Intent.ACTION_VIEW, builder.build());
                mActivity.startActivity(intent);
            }
        });
        m.showInfoWindow();

    }

    /**
     * Adds one marker without clearing the map and records it in markerMap and markersRemove. Each
     * call installs an info-window listener that replaces the previous one, but since it looks up
     * the tapped marker's id in markerMap, the last one serves every marker.
     */
    public void geoLocateV2(MerchantLocatorResponse merchantLocatorResponse) {
        LatLng latLng = new LatLng(merchantLocatorResponse.getLatitude()
                , merchantLocatorResponse.getLongitude());
        final String latitude =
                merchantLocatorResponse.getLatitude().toString();
        final String longitude =
                merchantLocatorResponse.getLongitude().toString();
        String category = merchantLocatorResponse.getCategory();
        String title = merchantLocatorResponse.getTitle();
        String customSnippet =
                category + "$" + merchantLocatorResponse.getAddress()
                        + "$" + merchantLocatorResponse.getTime() + "$" +
                        merchantLocatorResponse.getNumber();
        mMap.setInfoWindowAdapter(new InfoWindowAdapter(mActivity));

        Marker m = mMap.addMarker(new MarkerOptions().position(latLng)
                .icon(BitmapDescriptorFactory.fromResource(Drawable2.merchantMarker))
                .title(title).snippet(customSnippet));
        markerMap.put(m.getId(), latitude + "," + longitude);
        mMap.setOnInfoWindowClickListener(new HuaweiMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(Marker marker) {
                String markerId = marker.getId();
                String destinationLatLng = "";
                // Scans every entry for the tapped marker's id; if none matches, the destination
                // stays empty.
                for (Map.Entry<String, String> entry : markerMap.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    if (markerId.equals(key)) {
                        destinationLatLng = value;
                    }
                }
                Uri.Builder builder = new Uri.Builder()
                        .scheme("https")
                        .authority("www.google.com")
                        .appendPath("maps")
                        .appendPath("dir")
                        .appendPath("")
                        .appendQueryParameter("api", "1")
                        .appendQueryParameter("destination", destinationLatLng);
                Intent intent = new Intent(Intent.ACTION_VIEW, builder.build());
                mActivity.startActivity(intent);
            }
        });
        markersRemove.add(m);
    }

    /**
     * Acts only when markersRemove is empty, as after geoLocate; while markers are present it does
     * nothing.
     */
    private void restoreMarkers() {
        if (mMap != null && markersRemove.isEmpty()) {
            mMap.clear();
            addMarker(merchantLocatorResponseArrayList);
        }
    }

    /**
     * Centres at zoom 15 on the merchant at a full-list index, which must be valid for the list
     * passed in.
     */
    public void zoomLocate(ArrayList<MerchantLocatorResponse> merchantLocatorResponseArrayList,
                           int position) {
        LatLng latLng = new LatLng(merchantLocatorResponseArrayList.get(position).getLatitude(),
                merchantLocatorResponseArrayList.get(position).getLongitude());
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15.0f));
    }

    /**
     * Stops the HMS updates for the callback and also unregisters this activity from the framework
     * LocationManager; any exception is printed and ignored so the fix callback can finish.
     */
    private void resetLocationTracker() {
        try {
            if (mFusedLocationClient != null && mLocationCallback != null) {
                mFusedLocationClient.removeLocationUpdates(mLocationCallback);
                LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
                locationManager.removeUpdates(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The API key comes from the AppGallery Connect options and is set before initialize, both
        // ahead of inflating the layout that holds the map fragment.
        MapsInitializer.setApiKey(new AGConnectOptionsBuilder().build(this).getString
                ("client/api_key"));
        MapsInitializer.initialize(this);
        // Set before initiateBinding and the permission step, which use it for dialogs and
        // strings.
        mActivity = this;
        context = this;
        initiateBinding();

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mToolbarSetter = extras.getString("toolbar_key");
            mToolbarSetter = extras.getString("toolbar_key");
            CURRENT_BALANCE = extras.getString(DrawerHelper.balanceKey);
        }

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            Drawable backArrow = DrawableUtils.getTintedDrawable(this, Drawable2.backArrow, Color2.toolbarIconColor);
            getSupportActionBar().setHomeAsUpIndicator(backArrow);
        }
        // Without the logged-in flag the idle logout timer is removed.
        if (!getIntent().getBooleanExtra(IS_LOGGED_IN_KEY, false)) {
            if (mActivity instanceof IdleLogoutActivity) {
                ((IdleLogoutActivity) mActivity).removeTimer();
            }
        }
        // Starts at 0,0; each location fix overwrites it.
        mLatLng = new LatLng(0, 0);
        // Runs last because it may look up the map fragment, which needs the content view set
        // above.
        getLocationPermission();
    }

    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        // The toolbar's up arrow closes the screen.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Empty; the activity is passed as a LocationListener only to removeUpdates in
     * resetLocationTracker.
     */
    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {

    }

    @Override
    public void onProviderEnabled(String s) {
    }

    @Override
    public void onProviderDisabled(String s) {
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            String[] permissions,
            int[] grantResults
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // All requested location permissions need to be granted.
        if (requestCode == LOCATION_PERMISSION_REQUEST_CODE) {
            // Every result must be granted: the first denial shows a non-cancelable dialog whose
            // buttons open the app's settings or cancel, both finishing the activity, and returns
            // before the map starts. An empty result array starts nothing.
            if (grantResults.length > 0) {
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        new AlertDialog.Builder(MerchantLocatorActivity.this)
                                .setCancelable(false)
                                .setMessage(StringResourceIds
                                        .locationPermissionMessage)
                                .setPositiveButton(StringResourceIds.openSettingsLabel,
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog,
                                                                int id) {
                                                Intent intent = new Intent();
                                                intent.setAction(
                                                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                                Uri uri = Uri.fromParts("package",
                                                        getPackageName(), null);
                                                intent.setData(uri);
                                                startActivity(intent);
                                                finish();
                                            }
                                        })
                                .setNegativeButton(StringResourceIds
                                        .cancelLabel,
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog,
                                                                int id) {
                                                finish();
                                            }
                                        })
                                .create()
                                .show();
                        return;
                    }
                }
                // Reached only when every requested permission was granted.
                initMap();
                getDeviceLocation();
            }
        }
    }


    @Override
    public void onMapReady(HuaweiMap hmsMap) {

        // Kept for all later marker and camera work; code before this point has to cope with mMap
        // being null.
        mMap = hmsMap;
        mMap.getUiSettings().setMyLocationButtonEnabled(true);
        mMap.getUiSettings().setMapToolbarEnabled(false);

        //checking if permission is granted
        if (ContextCompat.checkSelfPermission(this, FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED || ContextCompat
                .checkSelfPermission(this, COURSE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED) {
            mMap.setMyLocationEnabled(true);
        }

        // Loading starts only now because onPostExecute adds markers to mMap.
        mMap.setOnMarkerClickListener(this);
        MerchantDataLoader notesLoader = new MerchantDataLoader(mActivity);
        notesLoader.execute();
    }

    /**
     * Loads merchants off the main thread: onPreExecute shows a non-cancelable dialog,
     * doInBackground prepares the database and reads the list, and onPostExecute dismisses the
     * dialog and adds markers on the main thread.
     */
    public class MerchantDataLoader extends AsyncTask<Void, Void, String> {
        public final ProgressDialog progressDialog;

        public MerchantDataLoader(Context context) {
            progressDialog = new ProgressDialog(context, ResourceIds.progressDialogTheme);
        }

        public void onPreExecute() {
            progressDialog.setCancelable(false);
            progressDialog.setMessage(mActivity.getString(StringResourceIds.loadingMessage));
            progressDialog.show();
        }

        /**
         * Returns null; onPostExecute does not use its argument.
         */
        public String doInBackground(Void... params) {
            mDatabaseHelper = new LocationDatabaseHelper(mActivity);
            msg += "after new DatabaseHelper(mActivity);";
            mDatabaseHelper.prepareDatabase();
            msg += "after new DatabaseHelper(mActivity);";
            // Replaces the activity's list, so markers and the picker read this list from here on.
            merchantLocatorResponseArrayList = mDatabaseHelper.getMerchantLocators();
            msg += "after new getAllMerchantsLookup;";
            return null;
        }

        public void onPostExecute(String rolesList) {
            progressDialog.dismiss();
            addMarker(merchantLocatorResponseArrayList);
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning false lets the map also apply its default marker-click behaviour.
        marker.showInfoWindow();
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the screen name to analytics each time the screen resumes.
        AnalyticsTracker.setCurrentScreen(mFirebaseAnalytics, MerchantLocatorActivity.this, "Merchant Locator");
    }
}
