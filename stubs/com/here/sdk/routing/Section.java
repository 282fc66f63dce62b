// Stand-in for the HERE SDK (not served): a part of a route.
package com.here.sdk.routing;

import java.util.Collections;
import java.util.List;

public final class Section {
    private final RoutePlace departurePlace;
    private final RoutePlace arrivalPlace;
    private final List<Maneuver> maneuvers;

    Section(RoutePlace departurePlace, RoutePlace arrivalPlace, List<Maneuver> maneuvers) {
        this.departurePlace = departurePlace;
        this.arrivalPlace = arrivalPlace;
        this.maneuvers = Collections.unmodifiableList(maneuvers);
    }

    public RoutePlace getDeparturePlace() {
        return departurePlace;
    }

    public RoutePlace getArrivalPlace() {
        return arrivalPlace;
    }

    public List<Maneuver> getManeuvers() {
        return maneuvers;
    }

    /**
     * Always empty in this stub, unlike the HERE SDK, which can list notices for a section.
     */
    public List<SectionNotice> getSectionNotices() {
        return Collections.emptyList();
    }
}
