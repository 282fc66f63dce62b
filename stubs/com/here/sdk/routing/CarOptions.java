// Stand-in for the HERE SDK (not served): car routing settings (the stand-in assumes 50 km/h).
package com.here.sdk.routing;

/**
 * Holds no settings in this stub, unlike the HERE SDK's CarOptions, which carries route and
 * avoidance options.
 */
public final class CarOptions {
}
