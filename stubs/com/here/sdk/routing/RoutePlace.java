// Stand-in for the HERE SDK (not served): where a route section departs or arrives.
package com.here.sdk.routing;

import com.here.sdk.core.GeoCoordinates;

public final class RoutePlace {
    /** The stand-in does not snap to roads: these are the waypoint's own coordinates. */
    public final GeoCoordinates mapMatchedCoordinates;

    RoutePlace(GeoCoordinates mapMatchedCoordinates) {
        this.mapMatchedCoordinates = mapMatchedCoordinates;
    }
}
