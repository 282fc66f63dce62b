/*
 * Lets the user pick an origin and a destination on a map, reverse-geocode both, and show a route
 * between them for car, scooter, bicycle or walking. On create, the device location is requested,
 * the camera is centred on it, and that point goes through onMapTap as the origin.
 * SourceGeocodeTask resolves the origin's address, then hands PlacesDetailsActivity.placeLocation
 * to onDestinationSelected, whose DestinationGeocodeTask resolves the destination and starts a car
 * route. The size of markers acts as the selection state: zero, one or two. selectedLocation
 * passes each chosen point from the UI thread to the background lookups.
 */
package com.dratara.maps.direction.navigation.traffic.weather.places;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.dratara.maps.direction.navigation.traffic.weather.LocationHelper;
import com.dratara.maps.direction.navigation.traffic.weather.MapActivity;
import com.dratara.maps.direction.navigation.traffic.weather.R;
import com.here.sdk.core.Color;
import com.here.sdk.core.GeoCoordinates;
import com.here.sdk.core.GeoPolyline;
import com.here.sdk.core.errors.InstantiationErrorException;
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

public class Direction_Act extends MapActivity implements View.OnClickListener {

    /**
     * Written only inside the geocode tasks' doInBackground, copied from selectedLocation. Every
     * calculate*Route method reads both to build its two waypoints.
     */
    private GeoCoordinates origin, destination;
    private RoutingEngine routingEngine;
    TransportMode transportMode;
    private MapCamera camera;
    private MapView mapView;
    /**
     * Records each polyline added to the map scene so that clearPolylines can remove exactly those
     * again.
     */
    private final List<MapPolyline> polylines = new ArrayList<>();
    /**
     * Its size drives onMapTap and onClick: 0 means no origin yet, 1 means origin only, 2 means
     * origin and destination are placed.
     */
    List<MapMarker> markers = new ArrayList<>();
    RelativeLayout mapLayout, listLayout, headerLayout, bottomSheetLayout;
    ImageView backIcon, topScreenIcon, arrowDownIcon,sourceIcon, destIcon,carIcon,bikeIcon, bicycleIcon, walkIcon;
    TextView distanceText, bottomSheetResultText, toPlaceText,directionDistanceText,directionDurationText;
    BottomSheetBehavior bottomSheetBehavior;
    LinearLayout routeInfoLayout;
    LinearLayout startNavLayout;
    LinearLayout startNavContainer;
    Button originAddButton,destAddButton;
    /**
     * Shared by both geocode tasks. The last lookup to finish leaves its values here, and the
     * onPostExecute methods read these fields, not their result argument.
     */
    String address,locality;
    Geocoder geocoder;
    ProgressDialog originProgressDialog, destinationProgressDialog;
    /**
     * Set when the maneuver list replaces the map, so that onBackPressed returns to the map
     * instead of leaving the activity.
     */
    boolean inListMode = false;

    /**
     * Result list of the last reverse-geocode call, shared by both tasks.
     */
    List<Address> addresses;
    GeoCoordinates currentLocation ;
    ListView maneuverList;

    /**
     * Handoff slot: set on the UI thread just before a geocode task is executed, then read in that
     * task's doInBackground.
     */
    GeoCoordinates selectedLocation;

    /**
     * Fetches the camera first, because the location callback below moves and zooms it.
     */
    private void loadMapScene() {

        camera = mapView.getCamera();

        // The callback reaches onMapTap, which uses views bound in init. init runs later in
        // onCreate, so this relies on the location arriving after init has finished.
        LocationHelper.requestLocation(Direction_Act.this, new LocationHelper.LocationCallback() {
            @Override
            public void onLocation(LocationHelper.CurrentLocation location) {

                if (location != null) {
                    double latitude = location.latitude;
                    double longitude = location.longitude;
                    currentLocation = new GeoCoordinates(latitude,longitude);


                    if(currentLocation != null){
                        camera.lookAt(currentLocation);
                        camera.zoomTo(14);

                    }
                    // With no markers yet, this makes the current location the origin and starts
                    // its address lookup.
                    onMapTap(currentLocation);
                }
            }
        });
    }

    /**
     * Builds the marker image from a drawable resource, records the marker in markers, then adds
     * that last-added entry to the map scene.
     */
    private void addMarker(GeoCoordinates geoCoordinates, int drawableResourceId) {
        MapImage mapImage = MapImageFactory.fromResource(this.getApplicationContext().getResources(), drawableResourceId);
      markers.add(new MapMarker(geoCoordinates, mapImage));
        mapView.getMapScene().addMapMarker(markers.get(markers.size() - 1));
    }


    /**
     * Removes every tracked polyline from the scene before emptying the list, so the scene and the
     * list stay in step.
     */
    private void clearPolylines() {
        for (MapPolyline polyline : polylines) {
            mapView.getMapScene().removeMapPolyline(polyline);
        }
        polylines.clear();
    }

    /**
     * Same pattern as clearPolylines. Emptying markers returns the selection state to zero, so the
     * next tap starts a new origin.
     */
    private void clearMarkers() {
        for (MapMarker marker : markers) {
            mapView.getMapScene().removeMapMarker(marker);
        }
        markers.clear();
    }

    List<Maneuver> maneuvers;

    /**
     * Binds the list to a new adapter over this section's maneuvers, replacing any earlier
     * adapter. It also sets the mode icon above the list.
     */
    private void showManeuvers(Section section) {
        maneuvers = section.getManeuvers();

        ManeuverAdapter adapter = new ManeuverAdapter(getApplicationContext(),maneuvers);
        maneuverList.setAdapter(adapter);

        // Picks the icon from the current transportMode. Any other mode leaves the previous icon
        // in place.
        if(transportMode == TransportMode.CAR){
            travelModeIcon.setImageResource(R.drawable.car_dir);
        }
        else if(transportMode == TransportMode.SCOOTER){
            travelModeIcon.setImageResource(R.drawable.bike_dir);
        }else if(transportMode == TransportMode.BICYCLE){
            travelModeIcon.setImageResource(R.drawable.byc_dir);
        }else if(transportMode == TransportMode.PEDESTRIAN){
            travelModeIcon.setImageResource(R.drawable.walk_dir);
        }

        for (Maneuver maneuver : maneuvers) {
            ManeuverAction maneuverAction = maneuver.getAction();
            GeoCoordinates maneuverLocation = maneuver.getCoordinates();
            String maneuverInfo = maneuver.getText() + ", Action: " + maneuverAction.name() + ", Location: " + maneuverLocation.toString();


        }
    }

    private void logSections(Route route) {
        String pattern = "HH:mm";
        SimpleDateFormat formatter = new SimpleDateFormat(pattern);
        for (int i = 0; i < route.getSections().size(); i++) {
            Section section = route.getSections().get(i);
        }

    }

    private void logSectionNotices(Route route) {
        List<Section> sections = route.getSections();
        for (Section section : sections) {
            for (SectionNotice sectionNotice : section.getSectionNotices()) {


            }
        }
    }

    /**
     * Converts the route's duration and length into the texts on the bottom sheet and the
     * direction header, and makes the sheet visible.
     */
    private void showRouteSummary(Route route) {
        long durationInSeconds = route.getDuration().getSeconds();
        int durationInMinutes = (int) TimeUnit.SECONDS.toMinutes(durationInSeconds);
        // Integer division truncates: 1999 m shows as 1Km, and 800 m as 0Km.
        int lengthInKilometers = route.getLengthInMeters() / 1000;
        bottomSheetLayout.setVisibility(View.VISIBLE);
        distanceText.setText(String.valueOf(lengthInKilometers)+"Km");
        // The threshold is strict. 90 min gives "( 1 hr 30 min )", while exactly 60 min stays "(
        // 60 min )".
        if(durationInMinutes > 60){
            int hrs =  durationInMinutes / 60;
            int mins = durationInMinutes % 60;
            bottomSheetResultText.setText("( "+ String.valueOf(hrs) +" hr "+ String.valueOf(mins) +" min )");
            directionDurationText.setText("( "+ String.valueOf(hrs) +" hr "+ String.valueOf(mins) +" min )");
        }
        else {
            bottomSheetResultText.setText("( "+ String.valueOf(durationInMinutes)+" min )");
            directionDurationText.setText("( "+ String.valueOf(durationInMinutes)+" min )");
        }
        directionDistanceText.setText(String.valueOf(lengthInKilometers)+"Km");
    }

    /**
     * Draws one route: a polyline for its geometry, a start and an end marker, and the combined
     * maneuver list.
     */
    private void showRoute(Route route) {

        // Clears both markers and polylines. After this, markers again holds only the two markers
        // added below, so its size is 2 while a route is shown.
        clearRoute();

        GeoPolyline routeGeoPolyline = route.getGeometry();
        float widthInPixels = 20;
        MapPolyline routeMapPolyline = new MapPolyline(routeGeoPolyline, widthInPixels, Color.valueOf(0, 0.56f, 0.54f, 0.63f));
        mapView.getMapScene().addMapPolyline(routeMapPolyline);
        polylines.add(routeMapPolyline);

        // Uses the map-matched departure of the first section and the arrival of the last section.
        // These can sit slightly off the points the user picked, and the markers move there.
        GeoCoordinates startPoint = route.getSections().get(0).getDeparturePlace().mapMatchedCoordinates;
         GeoCoordinates endPoint = route.getSections().get(route.getSections().size()-1).getArrivalPlace().mapMatchedCoordinates;
        addMarker(startPoint, R.drawable.marker);

        addMarker(endPoint, R.drawable.marker1);

        // Each call replaces the list adapter, so the list is set once more with the maneuvers of
        // every section, in order.
        List<Maneuver> routeManeuvers = new ArrayList<>();
        for (Section section : route.getSections()) {
            showManeuvers(section);
            routeManeuvers.addAll(section.getManeuvers());
        }
        maneuverList.setAdapter(new ManeuverAdapter(getApplicationContext(),routeManeuvers));

    }

    /**
     * Looks up the views and wires the list/map toggles and the bottom-sheet arrow. It must run
     * before any route or geocode result touches these fields.
     */
    public void init(){

        mapLayout = findViewById(R.id.nav_maplay);
        mapLayout.setVisibility(View.VISIBLE);
        listLayout = findViewById(R.id.nav_listlayout);
        backIcon = findViewById(R.id.back_icn);
        bottomSheetLayout = findViewById(R.id.bottomSheet1);
        startNavLayout = findViewById(R.id.start_nav);
        maneuverList = findViewById(R.id.list);
        travelModeIcon = findViewById(R.id.trav_ic);
        distanceText = findViewById(R.id.dist_km);
        bottomSheetResultText = findViewById(R.id.result_text_bottomsheet);
        startNavContainer = findViewById(R.id.start_nav);
        topScreenIcon = findViewById(R.id.topscreen);
        arrowDownIcon = findViewById(R.id.arrw_down);

        // BottomSheetBehavior.from throws unless the view is a child of a CoordinatorLayout. The
        // sheet starts expanded.
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetLayout);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);

        sourceIcon = findViewById(R.id.source);
        destIcon = findViewById(R.id.dest);
        carIcon = findViewById(R.id.car1);
        bikeIcon = findViewById(R.id.bike1);
        bicycleIcon = findViewById(R.id.bicycle1);
        walkIcon = findViewById(R.id.walk1);

        routeInfoLayout = findViewById(R.id.lay3);

        carIcon.setOnClickListener(this);
        bikeIcon.setOnClickListener(this);
        bicycleIcon.setOnClickListener(this);
        walkIcon.setOnClickListener(this);

        originAddButton = findViewById(R.id.src_add);
        destAddButton = findViewById(R.id.dest_add);
        toPlaceText = findViewById(R.id.to_plc);
        directionDistanceText = findViewById(R.id.dir_dist);
        directionDurationText = findViewById(R.id.dir_dura);

        // Back icon: leaves list mode and shows the map and the bottom sheet again. onBackPressed
        // repeats these steps.
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                inListMode = false;
                mapLayout.setVisibility(View.VISIBLE);
                listLayout.setVisibility(View.INVISIBLE);
                bottomSheetLayout.setVisibility(View.VISIBLE);

            }
        });
        // Start-navigation area: switches to the full-screen maneuver list and hides the map and
        // the sheet.
        startNavLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inListMode = true;
                mapLayout.setVisibility(View.INVISIBLE);
                listLayout.setVisibility(View.VISIBLE);
                bottomSheetLayout.setVisibility(View.INVISIBLE);
            }
        });

        // Toggles the sheet: any state other than collapsed collapses it, and collapsed expands
        // it.
        arrowDownIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if( bottomSheetBehavior.getState() != BottomSheetBehavior.STATE_COLLAPSED) {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                } else {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }
        });

    }

    /**
     * Order matters. The map view must exist before loadMapScene reads its camera, and init must
     * bind the views before the routing engine and sheet callback are set up.
     */
    @Override
    @SuppressLint("MissingPermission")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       mapView = getMapView();
        loadMapScene();

        // init runs next and assigns bottomSheetLayout, maneuverList and startNavLayout again, so
        // the views it finds are the ones used from then on.
        headerLayout = findViewById(R.id.lay4);
        headerLayout.setVisibility(View.VISIBLE);
        bottomSheetLayout = findViewById(R.id.bottomSheet);
        maneuverList = findViewById(R.id.list);
        startNavLayout = findViewById(R.id.share_bottomsheet1);

        init();

        // Failure to create the routing engine is rethrown unchecked, which ends the activity
        // instead of leaving it without routing.
        try {
            routingEngine = new RoutingEngine();
        } catch (InstantiationErrorException e) {
            throw new RuntimeException("Initialization of RoutingEngine failed: " + e.error.name());
        }
        // Car is the default mode. A destination result resets it to car as well.
        transportMode = TransportMode.CAR;

        bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {

        }
        });
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the origin and destination dialogs from outliving their activity.
        if (this.originProgressDialog != null && this.originProgressDialog.isShowing()) {
            this.originProgressDialog.dismiss();
        }
        if (this.destinationProgressDialog != null && this.destinationProgressDialog.isShowing()) {
            this.destinationProgressDialog.dismiss();
        }
    }
    /**
     * Only the origin dialog is dismissed here. The destination dialog is closed in onDestroy or
     * when its task completes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (this.originProgressDialog != null && this.originProgressDialog.isShowing()) {
            this.originProgressDialog.dismiss();
        }
    }

    /**
     * In list mode, back returns to the map view in the same way as the back icon. Otherwise
     * normal back handling runs.
     */
    @Override
    public void onBackPressed() {
        if (inListMode) {
            inListMode = false;
            mapLayout.setVisibility(View.VISIBLE);
            listLayout.setVisibility(View.INVISIBLE);
            bottomSheetLayout.setVisibility(View.VISIBLE);
        } else {
            super.onBackPressed();
        }
    }





    /**
     * Routes from the origin field to the destination field with car options. Both must already be
     * set by the geocode tasks, since Waypoint is built from them directly.
     */
    public void calculateCarRoute(TransportMode mode){

        Waypoint originWaypoint = new Waypoint(origin);
        Waypoint destinationWaypoint = new Waypoint(destination);
        List<Waypoint> waypoints =
                new ArrayList<>(Arrays.asList(originWaypoint, destinationWaypoint));
        routingEngine.calculateRoute(
                waypoints,
                new CarOptions(),
                new CalculateRouteCallback() {
                    @Override
                    public void onRouteCalculated(@Nullable RoutingError routingError, @Nullable List<Route> list) {
                        // On success, only the first route of the returned list is shown: the
                        // summary first, then the drawing, which resets markers and polylines.
                        if (routingError == null) {
                            Route route = list.get(0);
                            showRouteSummary(route);
                            showRoute(route);
                            logSections(route);
                            logSectionNotices(route);


                        } else {
                            // Unlike the other three modes, the car variant appends the error name
                            // to its toast text.
                            Toast toast = Toast.makeText(getApplicationContext(), "Error while calculating a route" + routingError.name(), Toast.LENGTH_LONG);
                            toast.show();
                        }

                    }
                });

    }

    /**
     * Same flow as calculateCarRoute, but with bicycle options and a fixed error text.
     */
    public void calculateBicycleRoute(TransportMode mode){

        Waypoint originWaypoint = new Waypoint(origin);
        Waypoint destinationWaypoint = new Waypoint(destination);
        List<Waypoint> waypoints =
                new ArrayList<>(Arrays.asList(originWaypoint, destinationWaypoint));
        routingEngine.calculateRoute(
                waypoints,
                new BicycleOptions(),
                new CalculateRouteCallback() {
                    @Override
                    public void onRouteCalculated(@Nullable RoutingError routingError, @Nullable List<Route> list) {
                        if (routingError == null) {
                            Route route = list.get(0);
                            showRouteSummary(route);
                            showRoute(route);
                            logSections(route);
                            logSectionNotices(route);
                        } else {
                            Toast toast = Toast.makeText(getApplicationContext(), "Error while calculating a route", Toast.LENGTH_LONG);
                            toast.show();
                        }

                    }
                });

    }

    /**
     * Same flow as calculateCarRoute, but with scooter options. It backs the bike icon.
     */
    public void calculateScooterRoute(TransportMode mode){

        Waypoint originWaypoint = new Waypoint(origin);
        Waypoint destinationWaypoint = new Waypoint(destination);
        List<Waypoint> waypoints =
                new ArrayList<>(Arrays.asList(originWaypoint, destinationWaypoint));
        routingEngine.calculateRoute(
                waypoints,
                new ScooterOptions(),
                new CalculateRouteCallback() {
                    @Override
                    public void onRouteCalculated(@Nullable RoutingError routingError, @Nullable List<Route> list) {
                        if (routingError == null) {
                            Route route = list.get(0);
                            showRouteSummary(route);
                            showRoute(route);
                            logSections(route);
                            logSectionNotices(route);


                        } else {
                            Toast toast = Toast.makeText(getApplicationContext(), "Error while calculating a route", Toast.LENGTH_LONG);
                            toast.show();
                        }

                    }
                });

    }

    /**
     * Same flow as calculateCarRoute, but with pedestrian options.
     */
    public void calculatePedestrianRoute(TransportMode mode){

        Waypoint originWaypoint = new Waypoint(origin);
        Waypoint destinationWaypoint = new Waypoint(destination);
        List<Waypoint> waypoints =
                new ArrayList<>(Arrays.asList(originWaypoint, destinationWaypoint));
        routingEngine.calculateRoute(
                waypoints,
                new PedestrianOptions(),
                new CalculateRouteCallback() {
                    @Override
                    public void onRouteCalculated(@Nullable RoutingError routingError, @Nullable List<Route> list) {
                        if (routingError == null) {
                            Route route = list.get(0);
                            showRouteSummary(route);
                            showRoute(route);
                            logSections(route);
                            logSectionNotices(route);


                        } else {
                            Toast toast = Toast.makeText(getApplicationContext(), "Error while calculating a route", Toast.LENGTH_LONG);
                            toast.show();
                        }

                    }
                });

    }



    /**
     * Each mode icon stores its mode first. A route is drawn only when origin and destination
     * markers both exist, so a choice made earlier is replaced by car once a destination result
     * arrives.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.car1:
                transportMode = TransportMode.CAR;
                  // With two markers, this clears the old line, highlights the car icon, resets
                  // the other three icons, and recalculates.
                  if (markers.size() ==2) {
                      clearPolylines();
                      carIcon.setBackgroundResource(R.drawable.car3);
                      bikeIcon.setBackgroundResource(R.drawable.bike1);
                      bicycleIcon.setBackgroundResource(R.drawable.cycle1);
                      walkIcon.setBackgroundResource(R.drawable.walk1);
                        calculateCarRoute(transportMode);
                    }
                break;

            case R.id.bike1:
                transportMode = TransportMode.SCOOTER;

                if (markers.size() ==2) {

                    clearPolylines();
                    carIcon.setBackgroundResource(R.drawable.car1);
                    bikeIcon.setBackgroundResource(R.drawable.bike2);
                    bicycleIcon.setBackgroundResource(R.drawable.cycle1);
                    walkIcon.setBackgroundResource(R.drawable.walk1);
                    calculateScooterRoute(transportMode);
                }
                break;

            case R.id.bicycle1:

                transportMode = TransportMode.BICYCLE;
                if (markers.size() == 2) {
                    clearPolylines();
                    carIcon.setBackgroundResource(R.drawable.car1);
                    bikeIcon.setBackgroundResource(R.drawable.bike1);
                    bicycleIcon.setBackgroundResource(R.drawable.cycle2);
                    walkIcon.setBackgroundResource(R.drawable.walk1);
                    calculateBicycleRoute(transportMode);

                }

                break;

            case R.id.walk1:
                transportMode = TransportMode.PEDESTRIAN;

                if (markers.size() == 2) {
                    clearPolylines();
                    carIcon.setBackgroundResource(R.drawable.car1);
                    bikeIcon.setBackgroundResource(R.drawable.bike1);
                    bicycleIcon.setBackgroundResource(R.drawable.cycle1);
                    walkIcon.setBackgroundResource(R.drawable.walk2);
                    calculatePedestrianRoute(transportMode);
                }


                break;
        }
    }







    // The first point sets the origin, the second the destination; any further point resets the selection.
    public void onMapTap(GeoCoordinates touchPoint) {
        // selectedLocation must be set before execute, because doInBackground reads it. The origin
        // marker is added after execute on the UI thread, so markers holds 1 by the time the
        // task's onPostExecute runs.
        if (this.markers.size() == 0) {
            selectedLocation = null;
            selectedLocation = touchPoint;
            sourceGeocodeTask = new SourceGeocodeTask();
            sourceGeocodeTask.execute();
            destIcon.setBackgroundResource(R.drawable.dest2);
            originAddButton.setBackgroundResource(R.drawable.left1);
            destAddButton.setBackgroundResource(R.drawable.right2);
            destAddButton.setText("Touch on Map to select Destination");
            addMarker(touchPoint, R.drawable.marker);
        } else if (this.markers.size() == 1) {

            // Second point: it becomes the destination, and its lookup runs only for a non-null
            // point.
            if (touchPoint != null) {
                selectedLocation = null;
                selectedLocation = touchPoint;
                new DestinationGeocodeTask().execute();
            }

            destAddButton.setBackgroundResource(R.drawable.right1);
            addMarker(touchPoint, R.drawable.marker1);


        } else if (this.markers.size() >= 2) {
            // A third tap clears the route, which empties markers, and resets the buttons to
            // prompt for a new origin.
            clearRoute();
            destAddButton.setBackgroundResource(R.drawable.right1);
            originAddButton.setBackgroundResource(R.drawable.left2);
            originAddButton.setTextColor(android.graphics.Color.parseColor("#2ab4f6"));
            originAddButton.setText("Touch on Map to select Origin");
            destAddButton.setText("");
            routeInfoLayout.setVisibility(View.GONE);
        }

    }


    /**
     * Called from SourceGeocodeTask.onPostExecute with a location held by PlacesDetailsActivity,
     * so a chosen place becomes the destination without a map tap.
     */
    public void onDestinationSelected(GeoCoordinates touchPoint) {
        // This acts only while the origin marker is the sole marker, and only for a non-null
        // point: without a chosen place no destination is set.
        if (this.markers.size() == 1) {
            if (touchPoint != null) {
                selectedLocation = null;
                selectedLocation = touchPoint;
                new DestinationGeocodeTask().execute();

                destAddButton.setBackgroundResource(R.drawable.right1);
                addMarker(touchPoint, R.drawable.marker1);
            }
        }
    }

    /**
     * Reverse-geocodes the destination off the UI thread, then shows its address and starts a car
     * route on the UI thread.
     */
    class DestinationGeocodeTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... strings) {

            // A new Geocoder is stored in the shared field on each run, using the device's default
            // locale.
            geocoder = new Geocoder(Direction_Act.this, Locale.getDefault());


            try {

                // destination is fixed here, in the background, so a later change to
                // selectedLocation does not affect this run.
                destination = selectedLocation;
                addresses = null;
                address = null;

                if (destination != null) {
                    addresses = geocoder.getFromLocation(destination.latitude, destination.longitude, 1);
                }

            } catch (IOException e) {
                e.printStackTrace();
            }

            // getFromLocation was asked for at most one result. The shared addresses and address
            // are cleared above, so when the lookup throws or finds nothing, no address is shown.
            if (addresses != null && addresses.size() > 0) {

                address = addresses.get(0).getAddressLine(0);
            }

            return address;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            if (isDestroyed()) {
                // If this activity is no longer valid, don't do anything.
                return;
            }

            if (destinationProgressDialog != null && destinationProgressDialog.isShowing()) {
                destinationProgressDialog.dismiss();
            }
            // Shows the route info panel and restores the default highlight: car on, the other
            // three icons off.
            routeInfoLayout.setVisibility(View.VISIBLE);
            carIcon.setBackgroundResource(R.drawable.car3);
            bikeIcon.setBackgroundResource(R.drawable.bike1);
            bicycleIcon.setBackgroundResource(R.drawable.cycle1);
            walkIcon.setBackgroundResource(R.drawable.walk1);
            // Every destination result resets the mode to car, whatever mode was chosen before.
            transportMode = TransportMode.CAR;
            calculateCarRoute(transportMode);

            // The text comes from the shared address field, which the origin task also writes.
            // With no result, it is null here.
            destAddButton.setText(address);
            destAddButton.setTextColor(android.graphics.Color.parseColor("#ffffff"));
        }

        /**
         * Runs on the UI thread before the lookup and shows a progress dialog only if the activity
         * is not finishing.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (!isFinishing()) {
                destinationProgressDialog = new ProgressDialog(Direction_Act.this);
                destinationProgressDialog.setMessage("Getting location details...");
                destinationProgressDialog.show();
            }
        }
    }

    /**
     * Holds the most recently started origin lookup.
     */
    SourceGeocodeTask sourceGeocodeTask;

    /**
     * Reverse-geocodes the origin off the UI thread, fills the origin button and place text, then
     * moves on to destination selection.
     */
    class SourceGeocodeTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... strings) {

            geocoder = new Geocoder(Direction_Act.this, Locale.getDefault());


            try {

               // origin is fixed here, in the background, from the point that onMapTap stored.
               origin = selectedLocation;

                if (origin != null) {
                    addresses = geocoder.getFromLocation(origin.latitude, origin.longitude, 1);
                }

            } catch (IOException e) {
                e.printStackTrace();
            }

            // addresses, address and locality are not reset before this lookup. If it throws or
            // origin is null, the values from the previous lookup are returned and shown.
            if (addresses != null && addresses.size() > 0) {

                address = addresses.get(0).getAddressLine(0);
                locality = addresses.get(0).getLocality();

            }

            return address;
        }

        /**
         * Dismisses the origin dialog, fills the origin button with the shared address, and shows
         * the locality when there is one.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            if (isDestroyed()) {
                // If this activity is no longer valid, don't do anything.
                return;
            }

            if (originProgressDialog != null && originProgressDialog.isShowing()) {
                originProgressDialog.dismiss();
            }
            originAddButton.setText(address);
            originAddButton.setTextColor(android.graphics.Color.parseColor("#ffffff"));
            // A null locality leaves the earlier text in toPlaceText.
            if(locality != null){
                toPlaceText.setText(locality.toString());

            }
            // At this point markers holds only the origin marker. If the stored place location is
            // non-null, it becomes the destination and its lookup starts.
            onDestinationSelected(PlacesDetailsActivity.placeLocation);
        }

        /**
         * Unlike the destination task, this checks isDestroyed rather than isFinishing before
         * showing its dialog.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (!isDestroyed()) {
                originProgressDialog = new ProgressDialog(Direction_Act.this);
                originProgressDialog.setMessage("Getting location details...");
                originProgressDialog.show();
            }
        }
    }





    /**
     * Removes both markers and the route line. The next onMapTap then treats its point as a new
     * origin.
     */
    public void clearRoute() {
        clearMarkers();
        clearPolylines();
    }


    /**
     * Bound in init. showManeuvers sets it to the icon for the current transport mode.
     */
    ImageView travelModeIcon;
}
