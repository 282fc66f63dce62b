// Stand-in for the HERE SDK (not served): what to do at a maneuver.
package com.here.sdk.routing;

/**
 * Only DEPART and ARRIVE exist here, while the HERE SDK's ManeuverAction also has turn actions
 * such as LEFT_TURN.
 */
public enum ManeuverAction {
    DEPART,
    ARRIVE
}
