// Stand-in for the HERE SDK (not served): the map items found by MapView.pickMapItems.
package com.here.sdk.mapview;

import java.util.Collections;
import java.util.List;

public final class PickMapItemsResult {
    private final List<MapMarker> markers;

    PickMapItemsResult(List<MapMarker> markers) {
        this.markers = Collections.unmodifiableList(markers);
    }

    /** Picked markers, nearest to the pick point first. */
    public List<MapMarker> getMarkers() {
        return markers;
    }
}
