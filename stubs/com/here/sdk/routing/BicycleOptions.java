// Stand-in for the HERE SDK (not served): bicycle routing settings (the stand-in assumes 15 km/h).
package com.here.sdk.routing;

/**
 * Holds no settings in this stub, unlike the HERE SDK's BicycleOptions, which carries route and
 * avoidance options.
 */
public final class BicycleOptions {
}
