/*
 * Shows nearby places for one category in two panes, a map and a list, and the bottom navigation
 * switches between them. When the map scene has loaded and a device location arrives, the camera
 * centers on it and PlaceDetailsTask searches the visible map area for the query held in
 * FullScreenAdManager.screenName. searchCallback fills both the list adapter and the marker set
 * from one result list. Tapping a search marker or a list row stores the address in AppState,
 * opens PlacesDetailsActivity with the coordinates and title, then finishes this screen. A long
 * press drops a plain marker and reverse geocodes that point, and an adaptive banner loads
 * alongside.
 */
package com.dratara.maps.direction.navigation.traffic.weather.places;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dratara.maps.direction.navigation.traffic.weather.AppState;
import com.dratara.maps.direction.navigation.traffic.weather.FullScreenAdManager;
import com.dratara.maps.direction.navigation.traffic.weather.LocationHelper;
import com.dratara.maps.direction.navigation.traffic.weather.MapActivity;
import com.dratara.maps.direction.navigation.traffic.weather.R;
import com.dratara.maps.direction.navigation.traffic.weather.explore.ExplorePage;
import com.here.sdk.core.Anchor2D;
import com.here.sdk.core.CustomMetadataValue;
import com.here.sdk.core.GeoBox;
import com.here.sdk.core.GeoCoordinates;
import com.here.sdk.core.LanguageCode;
import com.here.sdk.core.Metadata;
import com.here.sdk.core.Point2D;
import com.here.sdk.core.errors.InstantiationErrorException;
import com.here.sdk.gestures.GestureState;
import com.here.sdk.mapview.MapCamera;
import com.here.sdk.mapview.MapError;
import com.here.sdk.mapview.MapImage;
import com.here.sdk.mapview.MapImageFactory;
import com.here.sdk.mapview.MapMarker;
import com.here.sdk.mapview.MapScene;
import com.here.sdk.mapview.MapScheme;
import com.here.sdk.mapview.MapView;
import com.here.sdk.mapview.MapViewBase;
import com.here.sdk.mapview.PickMapItemsResult;
import com.here.sdk.search.Place;
import com.here.sdk.search.SearchCallback;
import com.here.sdk.search.SearchEngine;
import com.here.sdk.search.SearchError;
import com.here.sdk.search.SearchOptions;
import com.here.sdk.search.SuggestCallback;
import com.here.sdk.search.Suggestion;
import com.here.sdk.search.TextQuery;

import java.util.ArrayList;
import java.util.List;

public class ListMapActivity extends MapActivity {

    private static final String TAG = ListMapActivity.class.getName();
    /**
     * Holds every marker that addMarker and addMarkerWithMetadata put on the scene, so
     * clearMarkers can remove them later; the scene itself is never asked for its markers.
     */
    private final List<MapMarker> markers = new ArrayList<>();

    private TextView messageView;
    /**
     * Set only when LocationHelper returns a non-null location, so it stays null until the first
     * fix.
     */
    public GeoCoordinates currentLocation;
    /**
     * The result list from the latest search, which is the same list given to the PlacesAdapter,
     * so a row position in the list view indexes straight into it. geocodeCallback also replaces
     * it.
     */
    List<Place> places;
    private AdView adView;
    /**
     * Filled from a tapped marker's metadata just before the details screen opens.
     */
    SearchResultValue selectedResult;
    /**
     * Created in PlaceDetailsTask.onPreExecute and dismissed in onPostExecute, onResume or
     * onDestroy, whichever runs first while it is showing.
     */
    ProgressDialog detailsDialog;
    private MapView mapView;
    ListView listView;
    RelativeLayout listLayout, mapLayout, secondLayout, animLayout;
    /**
     * PlacesAdapter indexes this array with FullScreenAdManager.lastIndex, so the order must match
     * the values that index takes.
     */
    Integer[] icons = {R.drawable.airports, R.drawable.amusement, R.drawable.aquerium, R.drawable.atms, R.drawable.banks, R.drawable.bar,
            R.drawable.beach, R.drawable.bookstore, R.drawable.bus, R.drawable.cafe, R.drawable.cardealer, R.drawable.cemetary, R.drawable.church,
            R.drawable.clothstore, R.drawable.court, R.drawable.dentist, R.drawable.florist, R.drawable.food, R.drawable.fuel, R.drawable.gym,
            R.drawable.haircare, R.drawable.hospital, R.drawable.hotel, R.drawable.jewelary, R.drawable.laundry, R.drawable.library, R.drawable.mosque,
            R.drawable.park, R.drawable.pharmacy, R.drawable.postoffice, R.drawable.resort, R.drawable.salon, R.drawable.school, R.drawable.shopping,
            R.drawable.spa, R.drawable.stadium, R.drawable.supermarket, R.drawable.temple, R.drawable.theatre, R.drawable.zoo
    };

    private FrameLayout adContainer;
    private FirebaseAnalytics analytics;
    private Bundle analyticsBundle;
    ProgressDialog searchDialog;
    /**
     * Set to true when searchInArea starts and reset to false in onBackPressed.
     */
    boolean searching;
    FullScreenAdManager adManager;
    /**
     * The dashboard item shows the list pane and the notifications item shows the map pane,
     * logging a separate analytics event for each. Returning true marks the item as selected; any
     * other id returns false and is not selected.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener navListener = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            switch (item.getItemId()) {
                case R.id.navigation_dashboard:
                    analytics.logEvent("Nearby_list_click", analyticsBundle);
                    listLayout.setVisibility(View.VISIBLE);
                    mapLayout.setVisibility(View.GONE);
                    return true;

                case R.id.navigation_notifications:
                    analytics.logEvent("Nearby_list_map", analyticsBundle);
                    listLayout.setVisibility(View.GONE);
                    mapLayout.setVisibility(View.VISIBLE);
                    return true;
            }
            return false;
        }
    };
    private SearchEngine searchEngine;

    private void handleTap(Point2D touchPoint) {
        pickMarkerAt(touchPoint);

    }

    private void pickMarkerAt(Point2D touchPoint) {
        // Markers within 2 pixels of the tap point are picked.
        float radiusInPixel = 2;
        mapView.pickMapItems(touchPoint, radiusInPixel, new MapViewBase.PickMapItemsCallback() {
            @Override
            public void onPickMapItems(@Nullable PickMapItemsResult pickMapItemsResult) {
                if (pickMapItemsResult == null) {
                    return;
                }
                List<MapMarker> mapMarkerList = pickMapItemsResult.getMarkers();
                if (mapMarkerList.size() == 0) {
                    return;
                }
                // The first marker in the pick result is treated as the topmost one. Only markers
                // carrying a "key_search_result" value, which searchCallback attaches, lead
                // anywhere; long-press and geocode markers have no metadata and the tap is
                // ignored.
                final MapMarker topmostMapMarker = mapMarkerList.get(0);
                Metadata metadata = topmostMapMarker.getMetadata();
                if (metadata != null) {
                    CustomMetadataValue customMetadataValue = metadata.getCustomValue("key_search_result");
                    if (customMetadataValue != null) {
                        // Only SearchResultValue objects are stored under this key in this class,
                        // so the cast matches what addMarkerWithMetadata received.
                        selectedResult = (SearchResultValue) customMetadataValue;
                        AppState.selectedAddress = selectedResult.place.getAddress().addressText;
                        analytics.logEvent("Nearby_list_marker", analyticsBundle);
                        Intent intent = new Intent(getApplicationContext(), PlacesDetailsActivity.class);
                        // Uses the same extras as the list-row click in onCreate, so both entry
                        // points send the details screen the same keys.
                        intent.putExtra("lat", topmostMapMarker.getCoordinates().latitude);
                        intent.putExtra("longi", topmostMapMarker.getCoordinates().longitude);
                        intent.putExtra("name", selectedResult.place.getTitle());
                        intent.putExtra("from_explore", false);
                        startActivity(intent);
                        // Finishing removes this screen from the back stack once the details
                        // screen has been started.
                        finish();
                    }
                }
            }
        });
    }

    /**
     * Wraps a Place so it can travel on a MapMarker's Metadata and be read back in pickMarkerAt;
     * the tag is a fixed string.
     */
    private static class SearchResultValue implements CustomMetadataValue {

        public final Place place;

        public SearchResultValue(Place place) {
            this.place = place;
        }

        @NonNull
        @Override
        public String getTag() {
            return "SearchResult Metadata";
        }
    }

    /**
     * Clears the previous markers, then searches for message only inside the visible map area, in
     * US English, with at most 30 results. PlaceDetailsTask.doInBackground posts it to the UI
     * thread.
     * getViewBox throws if a screen corner has no coordinates.
     */
    private void searchInArea(String message) {
        // suggestPlaces only logs its results. clearMarkers removes the markers of an earlier
        // search before the new results add theirs.
        suggestPlaces();
        clearMarkers();
        searching = true;

        // Search for the given query, but limit the searched area to the current map view.
        GeoBox viewBox = getViewBox();
        TextQuery.Area queryArea = new TextQuery.Area(viewBox);

        TextQuery query = new TextQuery(message, queryArea);
        SearchOptions searchOptions = new SearchOptions();
        searchOptions.languageCode = LanguageCode.EN_US;
        searchOptions.maxItems = 30;

        searchEngine.search(query, searchOptions, searchCallback);
    }

    private void registerLongPressListener() {
        // Without a valid map view no long-press listener is set, so long presses do nothing.
        if (!mapView.isValid()) {
            return;
        }

        // onLongPress acts only on the BEGIN state, so one press adds at most one marker.
        mapView.getGestures().setLongPressListener((state, touchPoint) -> onLongPress(state, touchPoint));
    }

    private void registerTapListener() {
        if (!mapView.isValid()) {
            return;
        }

        mapView.getGestures().setTapListener(touchPoint -> handleTap(touchPoint));
    }

    private void showAlert(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.show();
    }

    /**
     * reverseGeocode asks for a single result, and this callback shows the address of the first
     * place in an alert.
     */
    private final SearchCallback reverseGeocodeCallback = new SearchCallback() {
        @Override
        public void onSearchCompleted(@Nullable SearchError searchError, @Nullable List<Place> items) {
            if (searchError != null) {
                showAlert("Reverse geocoding", "Error: " + searchError.toString());
                return;
            }

            Place mostLikelyPlace = items.get(0);
            showAlert("Reverse geocoded address:", mostLikelyPlace.getAddress().addressText);
        }
    };

    /**
     * Results are only logged: the count, then each title with its address, or "Not a place." when
     * the suggestion carries no Place.
     */
    private final SuggestCallback suggestCallback = new SuggestCallback() {
        @Override
        public void onSuggestCompleted(@Nullable SearchError searchError, @Nullable List<Suggestion> list) {
            if (searchError != null) {
                Log.d(TAG, "Autosuggest Error: " + searchError.name());
                return;
            }

            Log.d(TAG, "Autosuggest results: " + list.size());
            for (Suggestion autosuggestResult : list) {
                String addressText = "Not a place.";
                Place place = autosuggestResult.getPlace();
                if (place != null) {
                    addressText = place.getAddress().addressText;
                }
                Log.d(TAG, "Autosuggest result: " + autosuggestResult.getTitle() + " addressText: " + addressText);
            }
        }
    };

    /**
     * Stores the result list and adds plain markers with no metadata, so tapping them opens
     * nothing; it then shows the result count.
     */
    private final SearchCallback geocodeCallback = new SearchCallback() {
        @Override
        public void onSearchCompleted(SearchError searchError, List<Place> list) {
            if (searchError != null) {
                showAlert("Geocoding", "Error: " + searchError.toString());
                return;
            }
            places = list;
            for (Place searchResult : list) {
                GeoCoordinates geoCoordinates = searchResult.getGeoCoordinates();
                String address = searchResult.getAddress().addressText;

                addMarker(geoCoordinates);

            }
            showAlert("Geocoding result", "Size: " + list.size());
        }
    };

    /**
     * Handles the area search started by searchInArea. On success a new PlacesAdapter replaces the
     * list's adapter, and each place gets a marker whose metadata holds a SearchResultValue, so a
     * marker tap can be mapped back to its Place.
     */
    private final SearchCallback searchCallback = new SearchCallback() {
        @Override
        public void onSearchCompleted(@Nullable SearchError searchError, @Nullable List<Place> list) {
            if (searchError != null) {
                // When the search fails, the banner container is hidden before the error alert
                // appears.
                adContainer.setVisibility(View.GONE);
                showAlert("Search", "Error: " + searchError.toString());
                return;
            }
            places = list;
            listView.setAdapter(new PlacesAdapter(getApplicationContext(), places, icons));

            // Add new marker for each search result on map.
            for (Place searchResult : list) {
                Metadata metadata = new Metadata();
                metadata.setCustomValue("key_search_result", new SearchResultValue(searchResult));
                addMarkerWithMetadata(searchResult.getGeoCoordinates(), metadata);
            }
        }
    };

    /**
     * Sets the order of startup: the camera is read only after the scene loads, location is
     * requested after that, and tap and long-press listeners plus the search start only once a
     * location arrives. searchInArea needs getViewBox, which depends on the camera already being
     * placed.
     */
    private void loadMapScene() {
        // Load a scene from the HERE SDK to render the map with a map scheme.
        mapView.getMapScene().loadScene(MapScheme.NORMAL_DAY, new MapScene.LoadSceneCallback() {
            @Override
            public void onLoadScene(@Nullable MapError mapError) {
                if (mapError == null) {
                    camera = mapView.getCamera();
                    LocationHelper.requestLocation(ListMapActivity.this, new LocationHelper.LocationCallback() {
                        @Override
                        public void onLocation(LocationHelper.CurrentLocation location) {
                            if (location != null) {
                                currentLocation = new GeoCoordinates(location.latitude, location.longitude);
                                if (currentLocation != null) {
                                    camera.lookAt(currentLocation);
                                    // At zoom 14 around the device location, the visible box that
                                    // getViewBox returns becomes the search area.
                                    camera.zoomTo(14);
                                    registerTapListener();
                                    registerLongPressListener();
                                    // The task posts searchInArea to the UI thread and manages the
                                    // progress dialog around it.
                                    new PlaceDetailsTask().execute();
                                }
                            }

                        }
                    });
                }
            }
        });
    }

    /**
     * Converts the screen width from pixels to dp because the adaptive banner size expects dp. For
     * example, 1080 pixels at density 2.625 gives 411.43, which the int cast truncates to 411.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // Get adaptive banner for orientation and max height constraint.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Builds a new AdView inside ad_view_container and starts loading it. The container is made
     * visible only in onAdLoaded, and searchCallback hides it when a search fails.
     */
    private void loadAdaptiveBanner() {
        adContainer = findViewById(R.id.ad_view_container);
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.admob_banner_id));
        // Clearing the container first leaves only the new AdView in it.
        adContainer.removeAllViews();
        adContainer.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();

        // Get the adaptive ad size.
        AdSize adSize = getAdSize();
        // Set the adaptive ad size to the ad view.
        adView.setAdSize(adSize);

        // Start loading the ad in the background.
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
                analytics.logEvent("LMap_banner_clicked", analyticsBundle);

            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);

            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
                analytics.logEvent("LMap_banner_adimpression", analyticsBundle);

            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adContainer.setVisibility(View.VISIBLE);
                analytics.logEvent("LMap_banner_loaded", analyticsBundle);

            }
        });
    }

    /**
     * Adds a marker with no metadata, so pickMarkerAt ignores taps on it, and tracks it for
     * clearMarkers.
     */
    private void addMarker(GeoCoordinates geoCoordinates) {
        MapMarker mapMarker = createMarker(geoCoordinates);
        mapView.getMapScene().addMapMarker(mapMarker);
        markers.add(mapMarker);
    }

    /**
     * Metadata is set before the marker goes onto the scene, so a tap can read it as soon as the
     * marker is visible.
     */
    private void addMarkerWithMetadata(GeoCoordinates geoCoordinates, Metadata metadata) {
        MapMarker mapMarker = createMarker(geoCoordinates);
        mapMarker.setMetadata(metadata);
        mapView.getMapScene().addMapMarker(mapMarker);
        markers.add(mapMarker);
    }

    /**
     * Null until the scene loads in loadMapScene; it is used there once a location arrives.
     */
    private MapCamera camera;
    /**
     * The map view comes from the MapActivity base, and loadMapScene starts the scene load right
     * away while the rest of the screen is set up. The map pane is shown first and the list pane
     * hidden.
     */
    @SuppressLint("MissingPermission")
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        mapView = getMapView();
        loadMapScene();
        analytics = FirebaseAnalytics.getInstance(this);
        analyticsBundle = new Bundle();
        analyticsBundle.putString("Nearby_list", "Nearby_list");
        analytics.logEvent("Nearby_list", analyticsBundle);
        animLayout = findViewById(R.id.animlay);
        listView = findViewById(R.id.listview1);
        listLayout = findViewById(R.id.listlayout1);
        mapLayout = findViewById(R.id.nav_maplay);
        secondLayout = findViewById(R.id.relt2);
        messageView = findViewById(R.id.message);
        listLayout.setVisibility(View.GONE);
        mapLayout.setVisibility(View.VISIBLE);
        BottomNavigationView navView = findViewById(R.id.navigation);
        navView.setVisibility(View.VISIBLE);
        navView.setOnNavigationItemSelectedListener(navListener);

        // If SearchEngine creation fails, the inner block rethrows it as a RuntimeException, the
        // outer catch swallows that, and searchEngine stays null.
        try {
            try {
                searchEngine = new SearchEngine();
            } catch (InstantiationErrorException e) {
                throw new RuntimeException("Initialization of SearchEngine failed: " + e.error.name());
            }
        } catch (Exception e) {

        }
        searchDialog = new ProgressDialog(this);
        adManager = new FullScreenAdManager(this);
        loadAdaptiveBanner();
        // setStatusBarColor exists only from API 21, and the color is drawn only when
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set and the translucent flag is cleared.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(this.getResources().getColor(R.color.statusbar));
        }
        LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View footerView = inflater.inflate(R.layout.footer, null, false);
        // The footer is not selectable, so a tap on it reaches no row of places.
        listView.addFooterView(footerView, null, false);
        // No header is added, so position is a direct index into places. The footer is added as
        // not selectable, so no click arrives for the position just past the last place.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This key stays in the shared analyticsBundle, so every later event logged with
                // that bundle also carries it.
                analyticsBundle.putString("Placeslist", "Placeslist");
                analytics.logEvent("Placeslist", analyticsBundle);
                AppState.selectedAddress = places.get(position).getAddress().addressText;
                Intent intent = new Intent(getApplicationContext(), PlacesDetailsActivity.class);
                GeoCoordinates geoCoordinates = places.get(position).getGeoCoordinates();
                intent.putExtra("lat", geoCoordinates.latitude);
                intent.putExtra("longi", geoCoordinates.longitude);
                intent.putExtra("name", places.get(position).getTitle());
                intent.putExtra("from_explore", false);
                startActivity(intent);
                finish();

            }
        });
    }

    /**
     * Does not call super. It starts ExplorePage when FullScreenAdManager.adEnabled is true and
     * PlacesActivity1 otherwise, both with the clear-top and clear-task flags.
     */
    @Override
    public void onBackPressed() {
        if (FullScreenAdManager.adEnabled) {
            Intent intent = new Intent(this, ExplorePage.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, PlacesActivity1.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        searching = false;
    }

    /**
     * Sends three suggestion requests with growing prefixes around the camera target, each capped
     * at 5 items; suggestCallback only logs what comes back.
     */
    private void suggestPlaces() {
        GeoCoordinates centerGeoCoordinates = getCameraTarget();
        SearchOptions autosuggestOptions = new SearchOptions();
        autosuggestOptions.languageCode = LanguageCode.EN_US;
        autosuggestOptions.maxItems = 5;

        // Simulate user input chars for the term "pi" to search for "Pizza".
        TextQuery.Area queryArea = new TextQuery.Area(centerGeoCoordinates);
        searchEngine.suggest(new TextQuery("p", queryArea), autosuggestOptions, suggestCallback);
        searchEngine.suggest(new TextQuery("pi", queryArea), autosuggestOptions, suggestCallback);
        searchEngine.suggest(new TextQuery("piz", queryArea), autosuggestOptions, suggestCallback);
    }

    /**
     * Removes each tracked marker from the scene, then empties the list so a later clear does not
     * try to remove them again.
     */
    private void clearMarkers() {
        for (MapMarker marker : markers) {
            mapView.getMapScene().removeMapMarker(marker);
        }
        markers.clear();
    }

    /**
     * Anchor (0.5, 1) pins the horizontal center of the image's bottom edge to the coordinate, so
     * the bottom of the marker image marks the place. The image is decoded again on every call.
     */
    private MapMarker createMarker(GeoCoordinates geoCoordinates) {
        MapImage mapImage = MapImageFactory.fromResource(getApplicationContext().getResources(), R.drawable.marker);
        return new MapMarker(geoCoordinates, mapImage, new Anchor2D(0.5, 1));
    }

    /**
     * Reverse geocoding asks for one place in British English; the callback reads item 0.
     */
    private void reverseGeocode(GeoCoordinates coordinates) {
        SearchOptions reverseGeocodingOptions = new SearchOptions();
        reverseGeocodingOptions.languageCode = LanguageCode.EN_GB;
        reverseGeocodingOptions.maxItems = 1;
        searchEngine.search(coordinates, reverseGeocodingOptions, reverseGeocodeCallback);
    }

    /**
     * Returns null when the map view is no longer valid.
     */
    private GeoCoordinates getCameraTarget() {
        if (!mapView.isValid()) {
            return null;
        }
        return mapView.getCamera().getState().targetCoordinates;
    }

    /**
     * View point (0, height) is the bottom-left corner and becomes the south-west corner; (width,
     * 0) becomes the north-east corner. For a 1080 by 1920 view these are (0, 1920) and (1080, 0).
     */
    private GeoBox getViewBox() {
        int width = mapView.getWidth();
        int height = mapView.getHeight();

        Point2D bottomLeftPoint2D = new Point2D(0, height);
        Point2D topRightPoint2D = new Point2D(width, 0);

        GeoCoordinates southWestCorner = mapView.viewToGeoCoordinates(bottomLeftPoint2D);
        GeoCoordinates northEastCorner = mapView.viewToGeoCoordinates(topRightPoint2D);

        // A corner that does not fall on the map gives null, and the box cannot be built.
        if (southWestCorner == null || northEastCorner == null) {
            throw new RuntimeException("GeoBox creation failed, corners are null.");
        }
        return new GeoBox(southWestCorner, northEastCorner);
    }

    /**
     * Acting only on BEGIN avoids adding markers and sending requests again for the later states
     * of the same press.
     */
    private void onLongPress(GestureState gestureState, Point2D point2D) {
        if (gestureState == GestureState.BEGIN) {
            GeoCoordinates geoCoordinates = mapView.viewToGeoCoordinates(point2D);
            if (geoCoordinates == null) {
                return;
            }
            addMarker(geoCoordinates);
            reverseGeocode(geoCoordinates);
        }
    }

    /**
     * onPreExecute shows a progress dialog, doInBackground posts the search to the UI thread, and
     * onPostExecute dismisses the dialog. The dismissal follows the posting, not the arrival of
     * the search results.
     */
    class PlaceDetailsTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... search) {
            // The execute arguments are ignored; the query text always comes from
            // FullScreenAdManager.screenName. The search touches the map view, its scene and
            // markers, so it runs on the UI thread.
            runOnUiThread(() -> searchInArea(FullScreenAdManager.screenName));
            return FullScreenAdManager.screenName;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // After the activity is destroyed, onDestroy has already dismissed the dialog, so
            // nothing more is done here.
            if (isDestroyed()) {
                return;
            }

            if (detailsDialog != null && detailsDialog.isShowing()) {
                detailsDialog.dismiss();
            }

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is created before the destroyed check, so the field refers to this run's
            // dialog even when it is never shown.
            detailsDialog = new ProgressDialog(ListMapActivity.this);
            detailsDialog.setMessage("Getting Place details...");
            if (isDestroyed()) {
                return;
            }
            if (detailsDialog != null && !detailsDialog.isShowing()) {
                detailsDialog.show();
            }

        }
    }

    @Override
    protected void onDestroy() {
        // The map view is destroyed before the activity's own teardown. Dismissing a dialog that
        // is still showing keeps its window from outliving the activity.
        mapView.onDestroy();
        super.onDestroy();

        if (detailsDialog != null && detailsDialog.isShowing()) {
            detailsDialog.dismiss();
        }
    }

    @Override
    protected void onPause() {
        // Lifecycle calls are passed on to the MapView so its rendering pauses and resumes with
        // the screen.
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mapView.onResume();
        super.onResume();
        // A details dialog still showing when the screen resumes is dismissed here.
        if (detailsDialog != null && detailsDialog.isShowing()) {
            detailsDialog.dismiss();
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        // The map view writes its state into the same bundle the activity saves.
        mapView.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);

    }
}
