// Stand-in for the HERE SDK (not served): tap with two fingers on the map view; origin is their midpoint.
package com.here.sdk.gestures;

import com.here.sdk.core.Point2D;

public interface TwoFingerTapListener {
    void onTwoFingerTap(Point2D origin);
}
