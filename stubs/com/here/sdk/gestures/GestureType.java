// Stand-in for the HERE SDK (not served): gestures whose default map action can be disabled.
package com.here.sdk.gestures;

public enum GestureType {
    DOUBLE_TAP,
    TWO_FINGER_TAP
}
