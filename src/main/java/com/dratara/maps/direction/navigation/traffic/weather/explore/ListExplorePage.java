/*
 * Shows the category that the last chosen tile picked, then searches around the device for places
 * matching it. The device location comes from LocationHelper, and a text query on that category
 * runs through the HERE SearchEngine. The results fill the list through PlacesListAdapter. Each
 * step starts inside the previous step's callback, so the list stays empty until both the location
 * and the search succeed.
 */
package com.dratara.maps.direction.navigation.traffic.weather.explore;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dratara.maps.direction.navigation.traffic.weather.FullScreenAdManager;
import com.dratara.maps.direction.navigation.traffic.weather.LocationHelper;
import com.dratara.maps.direction.navigation.traffic.weather.R;
import com.here.sdk.core.GeoCoordinates;
import com.here.sdk.core.errors.InstantiationErrorException;
import com.here.sdk.search.SearchEngine;
import com.here.sdk.search.SearchOptions;
import com.here.sdk.search.TextQuery;

import app.explore.adapters.PlacesListAdapter;

/**
 * Lists the places of the category that an ExplorePage tile chose (FullScreenAdManager.lastIndex)
 * around the current location.
 */
public class ListExplorePage extends AppCompatActivity {
    /**
     * In ExplorePage's tile order, lastIndex 0 to 10.
     */
    static final String[] CATEGORIES = {"accommodation", "shopping", "eat and drink", "outdoor", "going out",
            "sights and museums", "areas and buildings", "business and services", "transport", "facilities",
            "natural and geographical"};

    /**
     * Created once in onCreate, before the location request, because the location callback uses
     * it.
     */
    private SearchEngine searchEngine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_explore_page);
        // lastIndex must lie in 0 to 10, or this throws ArrayIndexOutOfBoundsException. For
        // example, index 2 gives "eat and drink", which is both the title and the query text.
        String category = CATEGORIES[FullScreenAdManager.lastIndex];
        ((TextView) findViewById(R.id.explore_title)).setText(category);
        ListView listView = findViewById(R.id.explore_list);
        try {
            searchEngine = new SearchEngine();
        } catch (InstantiationErrorException e) {
            // Turns the checked error into an unchecked one, so a failed engine creation ends
            // onCreate with a crash that names the error.
            throw new RuntimeException("Initialization of SearchEngine failed: " + e.error.name());
        }
        LocationHelper.requestLocation(this, location -> {
            // With no known location, no search runs and only a toast appears.
            if (location == null) {
                Toast.makeText(getApplicationContext(), "Unable to get your location", Toast.LENGTH_LONG).show();
                return;
            }
            // The search area is centred on the device location.
            TextQuery query = new TextQuery(category, new TextQuery.Area(new GeoCoordinates(location.latitude, location.longitude)));
            SearchOptions options = new SearchOptions();
            // Caps the results at 30 places.
            options.maxItems = 30;
            searchEngine.search(query, options, (searchError, places) -> {
                // On a search error, the error's name is shown in a toast and the list is left as
                // it was.
                if (searchError != null) {
                    Toast.makeText(getApplicationContext(), "Search error: " + searchError.name(), Toast.LENGTH_LONG).show();
                    return;
                }
                // The search centre goes in as the last two arguments, and the Integer slot gets
                // an empty array.
                listView.setAdapter(new PlacesListAdapter(this, places, new Integer[0], location.latitude, location.longitude));
            });
        });
    }
}
