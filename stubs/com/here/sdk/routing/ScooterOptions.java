// Stand-in for the HERE SDK (not served): scooter routing settings (the stand-in assumes 30 km/h).
package com.here.sdk.routing;

/**
 * Holds no settings in this stub, unlike the HERE SDK's ScooterOptions, which carries route and
 * avoidance options.
 */
public final class ScooterOptions {
}
