// Stand-in for the HERE SDK (not served): phase of a continuous gesture.
package com.here.sdk.gestures;

public enum GestureState {
    BEGIN,
    UPDATE,
    END,
    CANCEL
}
