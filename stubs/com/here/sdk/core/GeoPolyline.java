// Stand-in for the HERE SDK (not served): a line through a list of coordinates.
package com.here.sdk.core;

import java.util.ArrayList;
import java.util.List;

public final class GeoPolyline {
    public List<GeoCoordinates> vertices;

    /**
     * Accepts fewer than two vertices, which the HERE SDK's constructor rejects.
     */
    public GeoPolyline(List<GeoCoordinates> vertices) {
        this.vertices = new ArrayList<>(vertices);
    }
}
