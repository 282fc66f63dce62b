// Stand-in for the HERE SDK (not served): routing failures.
package com.here.sdk.routing;

public enum RoutingError {
    /** Fewer than two waypoints, or a waypoint without coordinates. */
    INVALID_PARAMETER
}
