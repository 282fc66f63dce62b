// Stand-in for the HERE SDK (not served): receives routes on the main looper.
package com.here.sdk.routing;

import java.util.List;

public interface CalculateRouteCallback {
    /** Either the error is null and the list holds one route, or the error is set and the list is null. */
    void onRouteCalculated(RoutingError routingError, List<Route> routes);
}
