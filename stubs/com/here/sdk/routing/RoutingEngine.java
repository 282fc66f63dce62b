// Stand-in for the HERE SDK (not served): "routes" in straight lines through the waypoints. Length is the
// great-circle length of that line; duration assumes a plain speed per transport mode (car 50 km/h,
// scooter 30 km/h, bicycle 15 km/h, pedestrian 5 km/h). Results are delivered on the main looper.
package com.here.sdk.routing;

import android.os.Handler;
import android.os.Looper;

import com.here.sdk.core.GeoCoordinates;
import com.here.sdk.core.GeoPolyline;
import com.here.sdk.core.errors.InstantiationErrorException;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class RoutingEngine {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * This constructor never throws, though it keeps the checked InstantiationErrorException that
     * the HERE SDK's engine raises when it cannot be created.
     */
    public RoutingEngine() throws InstantiationErrorException {
    }

    /**
     * The options argument is ignored in every overload: only the transport mode the overload
     * stands for sets the speed, while the HERE SDK applies the route and avoidance settings the
     * options carry.
     */
    public void calculateRoute(List<Waypoint> waypoints, CarOptions options, CalculateRouteCallback callback) {
        calculate(waypoints, 50, callback);
    }

    public void calculateRoute(List<Waypoint> waypoints, ScooterOptions options, CalculateRouteCallback callback) {
        calculate(waypoints, 30, callback);
    }

    public void calculateRoute(List<Waypoint> waypoints, BicycleOptions options, CalculateRouteCallback callback) {
        calculate(waypoints, 15, callback);
    }

    public void calculateRoute(List<Waypoint> waypoints, PedestrianOptions options, CalculateRouteCallback callback) {
        calculate(waypoints, 5, callback);
    }

    private void calculate(List<Waypoint> waypoints, double speedKmh, final CalculateRouteCallback callback) {
        List<GeoCoordinates> points = new ArrayList<>();
        if (waypoints != null) {
            for (Waypoint waypoint : waypoints) {
                points.add(waypoint == null ? null : waypoint.coordinates);
            }
        }
        final RoutingError error;
        final List<Route> routes;
        if (points.size() < 2 || points.contains(null)) {
            error = RoutingError.INVALID_PARAMETER;
            routes = null;
        } else {
            error = null;
            routes = Collections.singletonList(straightRoute(points, speedKmh));
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onRouteCalculated(error, routes);
                }
            }
        });
    }

    private static Route straightRoute(List<GeoCoordinates> points, double speedKmh) {
        double length = 0;
        for (int i = 1; i < points.size(); i++) {
            length += points.get(i - 1).distanceTo(points.get(i));
        }
        GeoCoordinates start = points.get(0);
        GeoCoordinates end = points.get(points.size() - 1);
        List<Maneuver> maneuvers = Arrays.asList(
                new Maneuver(ManeuverAction.DEPART, start, "Head toward your destination"),
                new Maneuver(ManeuverAction.ARRIVE, end, "Arrive at your destination"));
        Section section = new Section(new RoutePlace(start), new RoutePlace(end), maneuvers);
        Duration duration = Duration.ofSeconds(Math.round(length / (speedKmh / 3.6)));
        return new Route(duration, (int) Math.round(length), new GeoPolyline(points), Collections.singletonList(section));
    }
}
