// Stand-in for the HERE SDK (not served): a calculated route.
package com.here.sdk.routing;

import com.here.sdk.core.GeoPolyline;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

public final class Route {
    private final Duration duration;
    private final int lengthInMeters;
    private final GeoPolyline geometry;
    private final List<Section> sections;

    Route(Duration duration, int lengthInMeters, GeoPolyline geometry, List<Section> sections) {
        this.duration = duration;
        this.lengthInMeters = lengthInMeters;
        this.geometry = geometry;
        this.sections = Collections.unmodifiableList(sections);
    }

    public Duration getDuration() {
        return duration;
    }

    public int getLengthInMeters() {
        return lengthInMeters;
    }

    public GeoPolyline getGeometry() {
        return geometry;
    }

    public List<Section> getSections() {
        return sections;
    }
}
