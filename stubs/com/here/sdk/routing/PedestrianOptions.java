// Stand-in for the HERE SDK (not served): pedestrian routing settings (the stand-in assumes 5 km/h).
package com.here.sdk.routing;

/**
 * Holds no settings in this stub, unlike the HERE SDK's PedestrianOptions, which carries route and
 * avoidance options.
 */
public final class PedestrianOptions {
}
