/*
 * Lets the user pick an origin and a destination by tapping the map, turns each tapped point into
 * an address on a background task, and then asks the HERE routing engine for a route in the chosen
 * transport mode. The number of entries in the markers list is the selection state. The tap
 * handler writes the shared tappedPoint field, and each geocoding task copies it into origin or
 * destination, which every route request reads. Finishing the destination lookup starts a car
 * route. The route callback fills the summary in the bottom sheet, redraws the map and loads the
 * maneuver list. The directions flag switches between the map view and the list view.
 */
package com.dratara.maps.direction.navigation.traffic.weather.Routing;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dratara.maps.direction.navigation.traffic.weather.LocationHelper;
import com.dratara.maps.direction.navigation.traffic.weather.MapActivity;
import com.dratara.maps.direction.navigation.traffic.weather.R;
import com.here.sdk.core.Color;
import com.here.sdk.core.GeoCoordinates;
import com.here.sdk.core.GeoPolyline;
import com.here.sdk.core.Point2D;
import com.here.sdk.core.errors.InstantiationErrorException;
import com.here.sdk.gestures.TapListener;
import com.here.sdk.mapview.MapCamera;
import com.here.sdk.mapview.MapImage;
import com.here.sdk.mapview.MapImageFactory;
import com.here.sdk.mapview.MapMarker;
import com.here.sdk.mapview.MapPolyline;
import com.here.sdk.mapview.MapView;
import com.here.sdk.routing.BicycleOptions;
import com.here.sdk.routing.CalculateRouteCallback;
import com.here.sdk.routing.CarOptions;
import com.here.sdk.routing.Maneuver;
import com.here.sdk.routing.ManeuverAction;
import com.here.sdk.routing.PedestrianOptions;
import com.here.sdk.routing.Route;
import com.here.sdk.routing.RoutingEngine;
import com.here.sdk.routing.RoutingError;
import com.here.sdk.routing.ScooterOptions;
import com.here.sdk.routing.Section;
import com.here.sdk.routing.SectionNotice;
import com.here.sdk.routing.Waypoint;
import com.here.sdk.transport.TransportMode;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import adapter.ManeuverAdapter;

/**
 * Gets its map view from MapActivity through getMapView, and is its own click listener for the
 * four transport-mode buttons.
 */
public class RouteActivity extends MapActivity implements View.OnClickListener {
    private MapView mapView;
    private RoutingEngine routingEngine;
    /**
     * Written by SourceAddressTask on its worker thread from tappedPoint, and read as the first
     * waypoint by each calculate*Route method.
     */
    private GeoCoordinates origin;
    /**
     * Written by DestinationAddressTask from tappedPoint, and read as the second waypoint by each
     * calculate*Route method.
     */
    private GeoCoordinates destination;
    GeoCoordinates currentLocation;
    /**
     * Holds every route polyline added to the map scene, so clearRoutes can remove exactly those
     * and nothing else.
     */
    private List<MapPolyline> routePolylines = new ArrayList<>();
    /**
     * Besides tracking map markers for removal, its size decides what a tap does in onMapTapped
     * and whether a mode button recalculates a route (only at exactly two).
     */
    List<MapMarker> markers = new ArrayList<>();
    Geocoder geocoder;
    /**
     * Both address tasks write these fields, so their values are the last lookup that ran, not
     * tied to either endpoint.
     */
    List<Address> addresses;
    String address, locality;
    /**
     * Handoff from the tap handler to the address task. It is set before execute so that
     * doInBackground reads the tapped point.
     */
    GeoCoordinates tappedPoint;
    RelativeLayout mapLayout, listLayout;
    ImageView backIcon, sourceIcon, destIcon, carButton, bikeButton, bicycleButton,travelModeIcon,walkButton;
    TextView distanceText, resultText, directionDistanceText, directionDurationText;
    LinearLayout startNavLayout, optionsLayout;
    ProgressDialog destinationProgress;
    ImageView topScreenIcon, arrowDownIcon;
    ListView maneuverList;
    private MapCamera camera;
    /**
     * Set by the mode buttons and reset to CAR when a destination resolves. showManeuvers reads it
     * to choose the travel icon.
     */
    TransportMode transportMode;
    /**
     * True while the directions list replaces the map. onBackPressed uses it to leave the list
     * instead of the activity.
     */
    boolean directionsMode=false;
    RelativeLayout bottomSheetLayout, mainLayout;
    BottomSheetBehavior bottomSheetBehavior;
    LinearLayout shareLayout;
    List<Maneuver> maneuvers;
    Button sourceButton, destButton;
    TextView toPlaceText;
    ProgressDialog sourceProgress;
    FirebaseAnalytics analytics;
    Bundle analyticsParams;
    /**
     * Runs after onCreate has already bound bottomSheetLayout, maneuverList and shareLayout, and
     * binds them again to other view ids, so the views bound here are the ones the rest of the
     * class uses. It must run before onCreate adds the bottom-sheet callback, because
     * bottomSheetBehavior is created here.
     */
    public void init(){
        mapLayout=findViewById(R.id.nav_maplay);
        mapLayout.setVisibility(View.VISIBLE);
        listLayout=findViewById(R.id.nav_listlayout);
        backIcon=findViewById(R.id.back_icn);
        bottomSheetLayout=findViewById(R.id.bottomSheet1);
        maneuverList=findViewById(R.id.list);
        shareLayout=findViewById(R.id.start_nav);
        travelModeIcon=findViewById(R.id.trav_ic);
        distanceText=findViewById(R.id.dist_km);
        resultText=findViewById(R.id.result_text_bottomsheet);
        startNavLayout=findViewById(R.id.start_nav);
        topScreenIcon=findViewById(R.id.topscreen);
        arrowDownIcon=findViewById(R.id.arrw_down);
        // The behaviour is taken from the sheet bound on the line above, so the sheet starts out
        // expanded.
        bottomSheetBehavior=BottomSheetBehavior.from(bottomSheetLayout);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        sourceIcon=findViewById(R.id.source);
        destIcon=findViewById(R.id.dest);
        carButton=findViewById(R.id.car1);
        bikeButton=findViewById(R.id.bike1);
        bicycleButton=findViewById(R.id.bicycle1);
        walkButton=findViewById(R.id.walk1);
        optionsLayout=findViewById(R.id.lay3);
        // All four mode buttons go through the activity's onClick, which tells them apart by view
        // id.
        carButton.setOnClickListener(this);
        bikeButton.setOnClickListener(this);
        bicycleButton.setOnClickListener(this);
        walkButton.setOnClickListener(this);
        sourceButton=findViewById(R.id.src_add);
        destButton=findViewById(R.id.dest_add);
        toPlaceText=findViewById(R.id.to_plc);
        directionDistanceText=findViewById(R.id.dir_dist);
        directionDurationText=findViewById(R.id.dir_dura);
        // Leaves directions mode and shows the map again, with the same view changes as
        // onBackPressed.
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                directionsMode=false;
                mapLayout.setVisibility(View.VISIBLE);
                listLayout.setVisibility(View.INVISIBLE);
                bottomSheetLayout.setVisibility(View.VISIBLE);
            }
        });

        // shareLayout and startNavLayout are bound to the same view, so this listener is the tap
        // handler for that start-navigation view. It swaps the map for the maneuver list.
        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                directionsMode=true;
                analytics.logEvent("RouteAct_dir",analyticsParams);
                mapLayout.setVisibility(View.INVISIBLE);
                listLayout.setVisibility(View.VISIBLE);
                bottomSheetLayout.setVisibility(View.INVISIBLE);
            }
        });
        arrowDownIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any state other than collapsed, including expanded, dragging or settling, leads
                // to a collapse. Only a fully collapsed sheet is expanded.
                if(bottomSheetBehavior.getState()!=BottomSheetBehavior.STATE_COLLAPSED){
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
                else{
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }
        });

    }
    /**
     * Sends a two-waypoint request, origin then destination, with default car options. The request
     * is asynchronous, and the result arrives in the callback. Both origin and destination must
     * already have been set by the address tasks.
     */
    public void calculateCarRoute(TransportMode mode) {
        Waypoint originWaypoint = new Waypoint(origin);
        Waypoint destinationWaypoint = new Waypoint(destination);
        List<Waypoint> waypoints = new ArrayList<>(Arrays.asList(originWaypoint, destinationWaypoint));
        CarOptions carOptions = new CarOptions();
       routingEngine.calculateRoute(waypoints, carOptions, new CalculateRouteCallback() {
            @Override
            public void onRouteCalculated(@Nullable RoutingError routingError, @Nullable List<Route> routes) {
                if (routingError == null) {
                    // Only the first route of the returned list is shown. The handlers that follow
                    // update the summary, redraw the map and fill the maneuver list.
                    Route route = routes.get(0);
                    showRouteSummary(route);
                    drawRoute(route);
                    processSections(route);
                    processSectionNotices(route);
                } else {
                    Toast.makeText(getApplicationContext(), "Error while calculating a route" + routingError.name(), Toast.LENGTH_LONG).show();
                }
            }
        });

    }
    /**
     * Writes the same distance and duration to the bottom sheet and to the directions header, and
     * makes the sheet visible.
     */
    private void showRouteSummary(Route route) {
        long secs=route.getDuration().getSeconds();
        // Truncates toward zero. For example, 119 seconds becomes 1 minute.
        int minutes = (int) TimeUnit.SECONDS.toMinutes(secs);

        // Integer division drops the remainder. For example, 12,345 m shows as "12Km", and any
        // route under 1,000 m shows as "0Km".
        int distanceKm=route.getLengthInMeters()/1000;
        String valueText,minutesText;
        valueText=String.valueOf(distanceKm)+"Km";
        bottomSheetLayout.setVisibility(View.VISIBLE);
        distanceText.setText(valueText);
        // Strictly greater than 60, so exactly 60 minutes shows as "( 60 min )". 90 minutes gives
        // 90/60 = 1 and 90%60 = 30, which shows as "( 1 hr 30 min )".
        if(minutes>60){
            valueText=String.valueOf(minutes/60);
            minutesText=String.valueOf(minutes%60);
            resultText.setText("( "+valueText+" hr "+minutesText+" min )");
            directionDurationText.setText("( "+valueText+" hr "+minutesText+" min )");
        }else{
            valueText=String.valueOf(minutes);
            resultText.setText("( "+valueText+" min )");
            directionDurationText.setText("( "+valueText+" min )");
        }
        directionDistanceText.setText(String.valueOf(distanceKm)+"Km");
    }
    /**
     * Replaces whatever is on the map with the new route line, a start marker and an end marker,
     * then loads all of the route's maneuvers into the list.
     */
    private void drawRoute(Route route) {
        // This also removes the two tapped markers. The two markers added below bring the count
        // back to 2, so the mode buttons can still recalculate.
        clearMap();
        GeoPolyline routeGeoPolyline = route.getGeometry();

        float widthInPixels = 20f;
        // The colour components are floats from 0 to 1, in red, green, blue, alpha order, so the
        // line is drawn partly transparent.
        Color polylineColor = Color.valueOf(0f, 0.56f, 0.54f, 0.63f);
        MapPolyline routeMapPolyline = new MapPolyline(routeGeoPolyline, widthInPixels, polylineColor);
        mapView.getMapScene().addMapPolyline(routeMapPolyline);
        routePolylines.add(routeMapPolyline);

        // Map-matched coordinates are the points snapped onto the road network, so these markers
        // can sit slightly away from where the user tapped.
        GeoCoordinates startPoint=route.getSections().get(0).getDeparturePlace().mapMatchedCoordinates;
        GeoCoordinates endPoint=route.getSections().get(route.getSections().size()-1).getArrivalPlace().mapMatchedCoordinates;
        addMarker(startPoint,R.drawable.marker);
        addMarker(endPoint,R.drawable.marker1);
        // Each call replaces the list adapter, so after this loop the list is set once more with
        // the maneuvers of every section, in order.
        List<Maneuver> routeManeuvers = new ArrayList<>();
        for (Section s : route.getSections()) {
            showManeuvers(s);
            routeManeuvers.addAll(s.getManeuvers());
        }
        // Covers every section, unlike the per-section adapters set inside the loop.
        maneuverList.setAdapter(new ManeuverAdapter(getApplicationContext(),routeManeuvers));
    }

    /**
     * Only the camera is prepared here. The location arrives later through the callback, after
     * onCreate has moved on.
     */
    private void loadMapScene() {
        // Center the camera on the current location once it is known.
        camera = mapView.getCamera();
        LocationHelper.requestLocation(RouteActivity.this, new LocationHelper.LocationCallback() {
            @Override
            public void onLocation(LocationHelper.CurrentLocation location) {
                // If no location is available, the camera stays where it was. Otherwise it centres
                // on the user at zoom level 14.
                if (location != null) {
                    currentLocation=new GeoCoordinates(location.latitude,location.longitude);
                    if(currentLocation!=null){
                        camera.lookAt(currentLocation);
                        camera.zoomTo(14);
                    }
                }
            }
        });
    }
    /**
     * Each marker is recorded in markers, which both clearMarkers and the tap selection logic
     * depend on.
     */
    private void addMarker(GeoCoordinates geoCoordinates, int drawableResourceId) {
        MapImage mapImage = MapImageFactory.fromResource(getApplicationContext().getResources(), drawableResourceId);
        MapMarker mapMarker = new MapMarker(geoCoordinates, mapImage);
        mapView.getMapScene().addMapMarker(mapMarker);
        markers.add(mapMarker);
    }
    /**
     * Removes each polyline from the scene and then empties the list, so that a second call
     * removes nothing.
     */
    private void clearRoutes() {
        for (MapPolyline p : routePolylines) {
            mapView.getMapScene().removeMapPolyline(p);
        }
        routePolylines.clear();
    }

    /**
     * Empties the list after removing the markers from the scene, which brings the selection state
     * back to "no origin".
     */
    private void clearMarkers() {
        for (MapMarker m : markers) {
            mapView.getMapScene().removeMapMarker(m);
        }
        markers.clear();
    }

    /**
     * Shows one section's maneuvers in the list and sets the travel icon from transportMode. A
     * mode other than the four checked here leaves the icon unchanged.
     */
    private void showManeuvers(Section section) {
        maneuvers = section.getManeuvers();
        maneuverList.setAdapter(new ManeuverAdapter(getApplicationContext(),maneuvers));
        if(transportMode==TransportMode.CAR){
            travelModeIcon.setImageResource(R.drawable.car_dir);
        }
        else if(transportMode==TransportMode.SCOOTER){
            travelModeIcon.setImageResource(R.drawable.bike_dir);
        }
        else if(transportMode==TransportMode.BICYCLE){
            travelModeIcon.setImageResource(R.drawable.byc_dir);
        }
        else if(transportMode==TransportMode.PEDESTRIAN){
            travelModeIcon.setImageResource(R.drawable.walk_dir);
        }

        for (Maneuver m : maneuvers) {
            ManeuverAction action = m.getAction();
            GeoCoordinates location = m.getCoordinates();
            String instruction = m.getText();

            String actionText = action.name();
            String locationText = location.toString();
        }

    }
    // Process each section in the route
    private void processSections(Route route) {
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
        for (int i = 0; i < route.getSections().size(); i++) {
            Section section = route.getSections().get(i);
        }
    }

    // Process section notices in the route
    private void processSectionNotices(Route route) {
        for (Section section : route.getSections()) {
            List<SectionNotice> sectionNotices = section.getSectionNotices();

            for (SectionNotice notice : sectionNotices) {
            }
        }
    }

    /**
     * In directions mode, back returns to the map and bottom sheet instead of leaving the
     * activity.
     */
    @Override
    public void onBackPressed() {
        if(directionsMode){
            directionsMode=false;
            mapLayout.setVisibility(View.VISIBLE);
            listLayout.setVisibility(View.INVISIBLE);
            bottomSheetLayout.setVisibility(View.VISIBLE);
        }
        else {
            super.onBackPressed();
        }
    }

    /**
     * Each branch records the mode first, so the choice is kept even without two markers. The
     * route is recalculated only when exactly two markers exist.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.car1:{
                transportMode=TransportMode.CAR;
                // The old route line is removed first. drawRoute clears the map again when the new
                // route arrives.
                if (markers.size() == 2) {
                    clearRoutes();
                    // The selected mode gets its highlighted drawable, and the other three get
                    // their plain ones.
                    carButton.setBackgroundResource(R.drawable.car3);
                    bikeButton.setBackgroundResource(R.drawable.bike1);
                    bicycleButton.setBackgroundResource(R.drawable.cycle1);
                    walkButton.setBackgroundResource(R.drawable.walk1);
                    calculateCarRoute(transportMode);

                }
                break;
            }
            case R.id.bike1:{
                transportMode=TransportMode.SCOOTER;
                if (markers.size() == 2) {
                    clearRoutes();
                    carButton.setBackgroundResource(R.drawable.car1);
                    bikeButton.setBackgroundResource(R.drawable.bike2);
                    bicycleButton.setBackgroundResource(R.drawable.cycle1);
                    walkButton.setBackgroundResource(R.drawable.walk1);
                    calculateScooterRoute(transportMode);

                }

                break;
            }
            case R.id.bicycle1:{
                transportMode=TransportMode.BICYCLE;
                if (markers.size() == 2) {
                    clearRoutes();
                    carButton.setBackgroundResource(R.drawable.car1);
                    bikeButton.setBackgroundResource(R.drawable.bike1);
                    bicycleButton.setBackgroundResource(R.drawable.cycle2);
                    walkButton.setBackgroundResource(R.drawable.walk1);
                    calculateBicycleRoute(transportMode);

                }
                break;
            }
            case R.id.walk1:{
                transportMode=TransportMode.PEDESTRIAN;
                if (markers.size() == 2) {
                    clearRoutes();
                    carButton.setBackgroundResource(R.drawable.car1);
                    bikeButton.setBackgroundResource(R.drawable.bike1);
                    bicycleButton.setBackgroundResource(R.drawable.cycle1);
                    walkButton.setBackgroundResource(R.drawable.walk2);
                    calculatePedestrianRoute(transportMode);

                }
                break;
            }
        }
    }

    /**
     * Requests one native ad using the ad unit id from resources. When an ad loads, it is inflated
     * into the placeholder frame. Clicks and impressions are logged to analytics.
     */
    private void loadNativeAd() {
        AdLoader.Builder builder = new AdLoader.Builder(getApplicationContext(), getApplicationContext().getResources().getString(R.string.admob_native_id));

        builder.forNativeAd(
                new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {

                        FrameLayout adplaceholder = findViewById(R.id.fl_adplaceholder_nav1);
                        // The layout is inflated without a parent, so it has no layout parent
                        // until it is added to the placeholder below.
                        NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(R.layout.explore_nativelay, null);
                        adplaceholder.setVisibility(View.VISIBLE);

                        populateAdView(nativeAd, adView);
                        // Clearing first means a later ad replaces the earlier one instead of
                        // stacking under it.
                        adplaceholder.removeAllViews();
                        adplaceholder.addView(adView);
                        analytics.logEvent("nav_native_loaded",analyticsParams);
                    }
                });
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
            }

            @Override
            public void onAdClicked() {
                analytics.logEvent("nav_native_adclicked",analyticsParams);
                super.onAdClicked();

            }

            @Override
            public void onAdImpression() {
                analytics.logEvent("nav_native_Adimpression",analyticsParams);
                super.onAdImpression();

            }
        }).build();

        // Starts the asynchronous load. The listeners above run when the result arrives.
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Registers each asset view with the ad view before filling it. A missing body or
     * call-to-action is hidden with INVISIBLE, which keeps its space in the layout, while a
     * missing icon uses GONE, which frees the space.
     */
    private void populateAdView(NativeAd nativeAd, NativeAdView adView) {

        adView.setMediaView(adView.findViewById(R.id.ad_media));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));

        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView)adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button)adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView)adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        try {
            // Called after every asset view has been registered and filled, so the ad is bound to
            // the completed view.
            adView.setNativeAd(nativeAd);
        } catch (Exception e) {
        }

    }
    @Override
    @SuppressLint("MissingPermission")
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        analytics=FirebaseAnalytics.getInstance(this);
        analyticsParams=new Bundle();
        // The same bundle is reused as the parameters of every analytics event this activity logs.
        analyticsParams.putString("RouteAct","RouteAct");
        analytics.logEvent("RouteAct",analyticsParams);
        // mapView has to be assigned before loadMapScene, which reads its camera.
        mapView = getMapView();
        loadMapScene();
        // init rebinds bottomSheetLayout, maneuverList and shareLayout right afterwards.
        // mainLayout is the only one of these four that keeps the view bound here.
        mainLayout=findViewById(R.id.lay4);
        mainLayout.setVisibility(View.VISIBLE);
        bottomSheetLayout=findViewById(R.id.bottomSheet);
        maneuverList=findViewById(R.id.list);
        shareLayout=findViewById(R.id.share_bottomsheet1);
        init();
        loadNativeAd();


            // The tap listener is installed only on a valid map view. Without it, no point can be
            // picked and no route is ever requested.
            if (mapView.isValid()) {
                mapView.getGestures().setTapListener(new TapListener() {
                    @Override
                    public void onTap(@NonNull Point2D origin) {
                        // Turns the screen point into map coordinates. The result can be null, and
                        // onMapTapped handles that case.
                        GeoCoordinates geoCoordinates = mapView.viewToGeoCoordinates(origin);
                        onMapTapped(geoCoordinates);
                    }
                });
            }

            try {
                // If the engine cannot be created, a RuntimeException ends onCreate, because no
                // route could ever be calculated.
                routingEngine = new RoutingEngine();
            } catch (InstantiationErrorException e) {
                throw new RuntimeException("Initialization of RoutingEngine failed: " + e.error.name());
            }
            // Car is the default mode until a mode button is pressed or a destination resolves.
            transportMode=TransportMode.CAR;

            bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onSlide(@NonNull View bottomSheet, float slideOffset) {

                }

                @Override
                public void onStateChanged(@NonNull View bottomSheet, int newState) {

                }
            });

    }

    /**
     * The origin and destination dialogs are dismissed here, each only if it is showing.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismiss the progress dialogs if showing
        if (sourceProgress != null && sourceProgress.isShowing()) {
            sourceProgress.dismiss();
        }
        if (destinationProgress != null && destinationProgress.isShowing()) {
            destinationProgress.dismiss();
        }
    }
    /**
     * A source dialog still showing when the activity comes back to the foreground is closed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (sourceProgress != null && sourceProgress.isShowing()) {
            sourceProgress.dismiss();
        }

    }

    /**
     * Works like calculateCarRoute, but with default bicycle options and an error message without
     * the error name.
     */
    public void calculateBicycleRoute(TransportMode mode) {
        Waypoint originWaypoint = new Waypoint(origin);
        Waypoint destinationWaypoint = new Waypoint(destination);
        List<Waypoint> waypoints = new ArrayList<>(Arrays.asList(originWaypoint, destinationWaypoint));
        BicycleOptions bicycleOptions = new BicycleOptions();
        routingEngine.calculateRoute(waypoints, bicycleOptions, new CalculateRouteCallback() {
            @Override
            public void onRouteCalculated(@Nullable RoutingError routingError, @Nullable List<Route> routes) {
                if (routingError == null) {
                    Route route = routes.get(0);
                    showRouteSummary(route);
                    drawRoute(route);
                    processSections(route);
                    processSectionNotices(route);
                } else {
                    Toast.makeText(getApplicationContext(), "Error while calculating a route", Toast.LENGTH_LONG).show();
                }
            }
        });

    }
    /**
     * Works like calculateCarRoute, but with default scooter options. This is the mode behind the
     * bike button.
     */
    public void calculateScooterRoute(TransportMode mode) {
        Waypoint originWaypoint = new Waypoint(origin);
        Waypoint destinationWaypoint = new Waypoint(destination);
        List<Waypoint> waypoints = new ArrayList<>(Arrays.asList(originWaypoint, destinationWaypoint));
        ScooterOptions scooterOptions = new ScooterOptions();
        routingEngine.calculateRoute(waypoints, scooterOptions, new CalculateRouteCallback() {
            @Override
            public void onRouteCalculated(@Nullable RoutingError routingError, @Nullable List<Route> routes) {
                if (routingError == null) {
                    Route route = routes.get(0);
                    showRouteSummary(route);
                    drawRoute(route);
                    processSections(route);
                    processSectionNotices(route);
                } else {
                    Toast.makeText(getApplicationContext(), "Error while calculating a route", Toast.LENGTH_LONG).show();
                }
            }
        });

    }
    /**
     * Works like calculateCarRoute, but with default pedestrian options.
     */
    public void calculatePedestrianRoute(TransportMode mode) {
        Waypoint originWaypoint = new Waypoint(origin);
        Waypoint destinationWaypoint = new Waypoint(destination);
        List<Waypoint> waypoints = new ArrayList<>(Arrays.asList(originWaypoint, destinationWaypoint));
        PedestrianOptions pedestrianOptions = new PedestrianOptions();
        routingEngine.calculateRoute(waypoints, pedestrianOptions, new CalculateRouteCallback() {
            @Override
            public void onRouteCalculated(@Nullable RoutingError routingError, @Nullable List<Route> routes) {
                if (routingError == null) {
                    Route route = routes.get(0);
                    showRouteSummary(route);
                    drawRoute(route);
                    processSections(route);
                    processSectionNotices(route);
                } else {
                    Toast.makeText(getApplicationContext(), "Error while calculating a route", Toast.LENGTH_LONG).show();
                }
            }
        });

    }
    /**
     * Removes all markers and route lines, so the marker count drops to zero and the next tap
     * selects a new origin.
     */
    public void clearMap() {
        clearMarkers();
        clearRoutes();
    }
    // First tap selects the origin, second the destination, a further tap resets the selection.
    public void onMapTapped(GeoCoordinates geoCoordinates) {
        // Marker count is the only selection state. At 0 the tap becomes the origin, at 1 the
        // destination, and at 2 or more the tap only clears the map, so the next tap starts a new
        // origin. A tap off the map (null coordinates) picks no point.
        if(markers.size()==0 && geoCoordinates!=null){
            // tappedPoint must be set before execute, because the task reads it on its worker
            // thread.
            tappedPoint=null;
            tappedPoint=geoCoordinates;
            // The task is kept in sourceTask. Its dialog shows before the lookup runs.
            sourceTask=new SourceAddressTask();
            sourceTask.execute();
            analytics.logEvent("RouteAct_src",analyticsParams);
            destIcon.setBackgroundResource(R.drawable.dest2);
            sourceButton.setBackgroundResource(R.drawable.left1);
            destButton.setBackgroundResource(R.drawable.right2);
            destButton.setText("Touch on Map to select Destination");
            // The marker is added right away, not after the lookup, so the count is already 1 and
            // the next tap is treated as the destination.
            addMarker(geoCoordinates,R.drawable.marker);
        }
        else if(markers.size()==1){
            // A null tap here leaves the selection at one marker.
            if(geoCoordinates!=null){
                tappedPoint=null;
                tappedPoint=geoCoordinates;
                DestinationAddressTask destinationAddressTask=new DestinationAddressTask();
                destinationAddressTask.execute();
                analytics.logEvent("RouteAct_dest",analyticsParams);

                destButton.setBackgroundResource(R.drawable.right1);
                // With two markers the mode buttons become active. The route itself starts from
                // DestinationAddressTask.onPostExecute once the address resolves.
                addMarker(geoCoordinates,R.drawable.marker1);
            }
        }
        else if(markers.size()>=2){
            // The origin and destination fields keep their old values until the next address tasks
            // overwrite them.
            clearMap();
            destButton.setBackgroundResource(R.drawable.right1);
            sourceButton.setBackgroundResource(R.drawable.left2);
            sourceButton.setTextColor(android.graphics.Color.parseColor("#2ab4f6"));
            sourceButton.setText("Touch on Map to select Origin");
            destButton.setText("");
            // Hides the transport-mode options until a new destination is resolved.
            optionsLayout.setVisibility(View.GONE);
        }
    }
    SourceAddressTask sourceTask;

    /**
     * Resolves the second tapped point to an address line, and then starts the default car route.
     */
    class DestinationAddressTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... strings) {
            // A new Geocoder is created on every run, using the device's default locale.
            geocoder = new Geocoder(RouteActivity.this, Locale.getDefault());

            try {
                    // Copies the point on the worker thread. Route requests read destination only
                    // after this task has finished.
                    destination=tappedPoint;
                    addresses=null;
                    address=null;
                if(destination!=null){
                    // Asks for at most one result. When no address is found, the list is empty or
                    // null, and both cases are handled below.
                    addresses = geocoder.getFromLocation(destination.latitude, destination.longitude, 1);
                    }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // addresses and address are fields shared with SourceAddressTask, so they are cleared
            // above. If the lookup throws or returns nothing, no address is returned.
            if(addresses!=null){
                if(addresses.size()>0){
                    // Only the first address line of the first result is used.
                    address = addresses.get(0).getAddressLine(0); // Get the address line

                }
            }

            return address;
        }

        @Override
        protected void onPostExecute(String destAddress) {
            super.onPostExecute(destAddress);
            if (isDestroyed()) {
                // Skip UI updates if the activity is being destroyed
                return;
            }

            // Dismiss the progress dialog
            if (destinationProgress != null && destinationProgress.isShowing()) {
                destinationProgress.dismiss();
            }



            // Update the UI with the resolved address
            optionsLayout.setVisibility(View.VISIBLE);
            // Highlights the car button to match the car mode set below, as the car branch of
            // onClick does.
            carButton.setBackgroundResource(R.drawable.car3);
            bikeButton.setBackgroundResource(R.drawable.bike1);
            bicycleButton.setBackgroundResource(R.drawable.cycle1);
            walkButton.setBackgroundResource(R.drawable.walk1);
            transportMode=TransportMode.CAR;
            // A route is requested as soon as both endpoints exist, without waiting for the user
            // to press a mode button.
            calculateCarRoute(transportMode);
            // When the lookup found nothing, address is null, and TextView shows empty text for
            // null.
            destButton.setText(address);
            destButton.setTextColor(android.graphics.Color.parseColor("#ffffff"));


        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Check if the activity is in a valid state
            if (!isFinishing()) {
                // Display a ProgressDialog to indicate address processing
                destinationProgress = new ProgressDialog(RouteActivity.this);
                // Runs on the main thread before doInBackground. The dialog is closed in
                // onPostExecute, or in onDestroy if the activity ends first.
                destinationProgress.setMessage("Getting location details...");
                destinationProgress.show();
            }
        }
    }
    /**
     * Resolves the first tapped point to an address line and a locality for the origin button and
     * the place label.
     */
    class SourceAddressTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... strings) {
            geocoder = new Geocoder(RouteActivity.this, Locale.getDefault());

            try {
                // Sets the origin that every route request uses as its first waypoint.
                origin=tappedPoint;
                if(origin!=null){
                    // Asks for at most one result for the tapped point.
                    addresses = geocoder.getFromLocation(origin.latitude, origin.longitude, 1);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            if(addresses!=null){
                if(addresses.size()>0){
                    address = addresses.get(0).getAddressLine(0); // Get the address line

                    // The locality is kept separately, because it fills the place label rather
                    // than the button.
                    locality= addresses.get(0).getLocality();

                }
            }

            return address;
        }

        @Override
        protected void onPostExecute(String originAddress) {
            super.onPostExecute(originAddress);
            if (isDestroyed()) {
                // Skip UI updates if the activity is being destroyed
                return;
            }

            // Dismiss the progress dialog
            if (sourceProgress != null && sourceProgress.isShowing()) {
                sourceProgress.dismiss();
            }



            // Update the UI with the resolved address
            sourceButton.setText(address);
            // Applies the same text colour that the destination button gets once its address
            // resolves.
            sourceButton.setTextColor(android.graphics.Color.parseColor("#ffffff"));
            // If no locality is found, the place label keeps its previous text.
            if(locality!=null){
                toPlaceText.setText(locality.toString());
            }


        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Check if the activity is in a valid state
            if (!isDestroyed()) {
                // Display a ProgressDialog to indicate address processing
                sourceProgress = new ProgressDialog(RouteActivity.this);
                // Runs on the main thread before the lookup. The dialog is dismissed in
                // onPostExecute, onResume or onDestroy.
                sourceProgress.setMessage("Getting location details...");
                sourceProgress.show();
            }
        }
    }

}
