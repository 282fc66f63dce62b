// Stand-in for the HERE SDK (not served): searches a small bundled data set (places.tsv, a class-path
// resource next to this class; one place per line: title, category phrases, address, city, latitude,
// longitude). Results are computed on the calling thread and delivered on the main looper.
package com.here.sdk.search;

import android.os.Handler;
import android.os.Looper;

import com.here.sdk.core.GeoCoordinates;
import com.here.sdk.core.errors.InstantiationErrorCode;
import com.here.sdk.core.errors.InstantiationErrorException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public final class SearchEngine {
    private static List<Place> loadedPlaces;

    private final List<Place> places;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public SearchEngine() throws InstantiationErrorException {
        places = loadPlaces();
    }

    /** Places whose title contains the text or whose category phrase contains it (case-insensitive), inside the area. */
    public void search(TextQuery query, SearchOptions options, SearchCallback callback) {
        // Nothing is returned, so a running search cannot be cancelled, unlike the HERE SDK, whose
        // search hands back a TaskHandle for that.
        String text = normalizedText(query);
        SearchOptions checked = checkedOptions(options);
        if (text == null || checked == null) {
            deliverPlaces(callback, SearchError.INVALID_ARGUMENT, null);
            return;
        }
        List<Place> matches = new ArrayList<>();
        for (Place place : places) {
            if (place.matches(text) && query.area.contains(place.getGeoCoordinates())) {
                matches.add(place);
            }
        }
        // Matches are ordered purely by distance from the area centre, not by the relevance
        // ranking the HERE service applies.
        deliverPlaces(callback, null, nearest(matches, query.area.centre(), checked.maxItems));
    }

    /** Reverse geocoding: the places nearest to the coordinates. */
    public void search(GeoCoordinates coordinates, SearchOptions options, SearchCallback callback) {
        SearchOptions checked = checkedOptions(options);
        if (coordinates == null || checked == null) {
            deliverPlaces(callback, SearchError.INVALID_ARGUMENT, null);
            return;
        }
        deliverPlaces(callback, null, nearest(places, coordinates, checked.maxItems));
    }

    /** Places inside the area whose title starts with the text (case-insensitive). */
    public void suggest(TextQuery query, SearchOptions options, final SuggestCallback callback) {
        String text = normalizedText(query);
        SearchOptions checked = checkedOptions(options);
        final SearchError error;
        final List<Suggestion> suggestions;
        if (text == null || checked == null) {
            error = SearchError.INVALID_ARGUMENT;
            suggestions = null;
        } else {
            List<Place> matches = new ArrayList<>();
            for (Place place : places) {
                if (place.getTitle().toLowerCase(Locale.ROOT).startsWith(text)
                        && query.area.contains(place.getGeoCoordinates())) {
                    matches.add(place);
                }
            }
            error = null;
            suggestions = new ArrayList<>();
            for (Place place : nearest(matches, query.area.centre(), checked.maxItems)) {
                suggestions.add(new Suggestion(place.getTitle(), place));
            }
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuggestCompleted(error, suggestions);
                }
            }
        });
    }

    /** Lower-case trimmed query text, or null when the text is blank or the area is missing. */
    private static String normalizedText(TextQuery query) {
        if (query == null || query.query == null || query.area == null || !query.area.isValid()) {
            return null;
        }
        String text = query.query.trim().toLowerCase(Locale.ROOT);
        return text.isEmpty() ? null : text;
    }

    private static SearchOptions checkedOptions(SearchOptions options) {
        SearchOptions checked = options != null ? options : new SearchOptions();
        return checked.maxItems >= 1 ? checked : null;
    }

    private static List<Place> nearest(List<Place> candidates, GeoCoordinates centre, int maxItems) {
        List<Place> result = new ArrayList<>();
        for (Place place : candidates) {
            result.add(place.withDistanceFrom(centre));
        }
        Collections.sort(result, new Comparator<Place>() {
            @Override
            public int compare(Place a, Place b) {
                return Integer.compare(a.getDistanceInMeters(), b.getDistanceInMeters());
            }
        });
        return new ArrayList<>(result.subList(0, Math.min(maxItems, result.size())));
    }

    private void deliverPlaces(final SearchCallback callback, final SearchError error, final List<Place> result) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSearchCompleted(error, result);
                }
            }
        });
    }

    private static synchronized List<Place> loadPlaces() throws InstantiationErrorException {
        if (loadedPlaces != null) {
            return loadedPlaces;
        }
        InputStream in = SearchEngine.class.getResourceAsStream("places.tsv");
        if (in == null) {
            throw new InstantiationErrorException(InstantiationErrorCode.DATA_NOT_AVAILABLE);
        }
        List<Place> result = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            reader.readLine(); // header
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.trim().isEmpty()) {
                    continue;
                }
                String[] fields = line.split("\t", -1);
                if (fields.length != 6) {
                    throw new IOException("places.tsv: expected 6 fields in: " + line);
                }
                List<String> categories = new ArrayList<>();
                for (String category : fields[1].split(",")) {
                    if (!category.trim().isEmpty()) {
                        categories.add(category.trim().toLowerCase(Locale.ROOT));
                    }
                }
                GeoCoordinates coordinates = new GeoCoordinates(Double.parseDouble(fields[4].trim()),
                        Double.parseDouble(fields[5].trim()));
                Address address = new Address(fields[2].trim() + ", " + fields[3].trim());
                result.add(new Place(fields[0].trim(), categories, address, coordinates, 0));
            }
        } catch (IOException | RuntimeException e) {
            // Instantiation here fails only over the bundled data file, which the real SDK does
            // not use.
            throw new InstantiationErrorException(InstantiationErrorCode.DATA_NOT_AVAILABLE);
        }
        loadedPlaces = Collections.unmodifiableList(result);
        return loadedPlaces;
    }
}
