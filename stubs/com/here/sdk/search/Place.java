// Stand-in for the HERE SDK (not served): a search result.
package com.here.sdk.search;

import com.here.sdk.core.GeoCoordinates;

import java.util.List;
import java.util.Locale;

public final class Place {
    private final String title;
    private final List<String> categories;
    private final Address address;
    private final GeoCoordinates geoCoordinates;
    private final int distanceInMeters;

    Place(String title, List<String> categories, Address address, GeoCoordinates geoCoordinates, int distanceInMeters) {
        this.title = title;
        this.categories = categories;
        this.address = address;
        this.geoCoordinates = geoCoordinates;
        this.distanceInMeters = distanceInMeters;
    }

    public String getTitle() {
        return title;
    }

    public Address getAddress() {
        return address;
    }

    public GeoCoordinates getGeoCoordinates() {
        return geoCoordinates;
    }

    /** Great-circle distance from the centre of the search area (or the reverse-geocoded point). */
    public int getDistanceInMeters() {
        return distanceInMeters;
    }

    /** True when the lower-case text is part of the title or of one of the category phrases. */
    boolean matches(String text) {
        if (title.toLowerCase(Locale.ROOT).contains(text)) {
            return true;
        }
        for (String category : categories) {
            if (category.contains(text)) {
                return true;
            }
        }
        return false;
    }

    Place withDistanceFrom(GeoCoordinates centre) {
        int distance = (int) Math.round(centre.distanceTo(geoCoordinates));
        return new Place(title, categories, address, geoCoordinates, distance);
    }
}
