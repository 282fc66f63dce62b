// Stand-in for the HERE SDK (not served): an auto-suggest result.
package com.here.sdk.search;

public final class Suggestion {
    private final String title;
    private final Place place;

    Suggestion(String title, Place place) {
        this.title = title;
        this.place = place;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Always gives the place the suggestion was built from, whereas in the HERE SDK getPlace() can
     * return null for query-only suggestions.
     */
    public Place getPlace() {
        return place;
    }
}
