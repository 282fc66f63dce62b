// Stand-in for the HERE SDK (not served): ways of travelling.
package com.here.sdk.transport;

/**
 * Holds only four modes, whereas the SDK's TransportMode also has others such as TRUCK.
 */
public enum TransportMode {
    CAR,
    SCOOTER,
    BICYCLE,
    PEDESTRIAN
}
