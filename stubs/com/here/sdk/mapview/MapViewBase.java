// Stand-in for the HERE SDK (not served): the picking part of a map view.
package com.here.sdk.mapview;

import com.here.sdk.core.Point2D;

public interface MapViewBase {
    interface PickMapItemsCallback {
        void onPickMapItems(PickMapItemsResult pickMapItemsResult);
    }

    void pickMapItems(Point2D point, float radius, PickMapItemsCallback callback);
}
