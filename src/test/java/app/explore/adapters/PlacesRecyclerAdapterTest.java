/*
 * Checks PlacesRecyclerAdapter end to end. A "pizza" search around one point must yield two
 * places, which then fill a laid-out RecyclerView. Each row's title and address are checked.
 * Clicking the image on one row and the text on the other must each start PlacesDetailsActivity
 * with the place and search-centre extras. Both clicks must also log a list_explore_navigate
 * analytics event.
 */
package app.explore.adapters;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dratara.maps.direction.navigation.traffic.weather.R;
import com.dratara.maps.direction.navigation.traffic.weather.places.PlacesDetailsActivity;
import com.here.sdk.core.GeoCoordinates;
import com.here.sdk.search.Place;
import com.here.sdk.search.SearchEngine;
import com.here.sdk.search.SearchOptions;
import com.here.sdk.search.TextQuery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlacesRecyclerAdapterTest {
    @Test
    public void bindsRowsAndBothPartsOpenDetails() throws Exception {
        // The search delivers its results on the main looper, so they appear only after the idle()
        // call that follows.
        List<Place> places = new ArrayList<>();
        new SearchEngine().search(new TextQuery("pizza", new TextQuery.Area(new GeoCoordinates(52.520798, 13.409408))),
                new SearchOptions(), (error, found) -> places.addAll(found));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, places.size());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView recycler = new RecyclerView(activity);
        recycler.setLayoutManager(new LinearLayoutManager(activity));
        recycler.setAdapter(new PlacesRecyclerAdapter(activity, places, 52.520798, 13.409408));
        // RecyclerView creates child rows only after measure and layout, and 480 by 800 pixels is
        // enough for both rows.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 480, 800);
        assertEquals(2, recycler.getChildCount());

        // Row 0 clicks the image and row 1 clicks the text, so one loop covers both click targets.
        int[] parts = {R.id.itemImage, R.id.rec_txt};
        for (int i = 0; i < 2; i++) {
            View row = recycler.getChildAt(i);
            Place place = places.get(i);
            assertEquals(place.getTitle(), ((TextView) row.findViewById(R.id.tvTitle)).getText().toString());
            assertEquals(place.getAddress().addressText, ((TextView) row.findViewById(R.id.tvTitle_add)).getText().toString());
            row.findViewById(parts[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each iteration sees only
            // the intent its own click started.
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(PlacesDetailsActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(place.getTitle(), next.getStringExtra("name"));
            assertEquals(place.getGeoCoordinates().latitude, next.getDoubleExtra("lat", 0), 0);
            assertEquals(place.getGeoCoordinates().longitude, next.getDoubleExtra("longi", 0), 0);
            // cur_lat and cur_lan carry the centre passed to the adapter's constructor, not the
            // place's own coordinates.
            assertEquals(52.520798, next.getDoubleExtra("cur_lat", 0), 0);
            assertEquals(13.409408, next.getDoubleExtra("cur_lan", 0), 0);
            assertTrue(next.getBooleanExtra("from_explore", false));
        }
        // Exactly two matching log lines means one analytics event per click.
        long logged = ShadowLog.getLogsForTag("FirebaseAnalytics").stream()
                .filter(l -> l.msg.startsWith("logEvent list_explore_navigate")).count();
        assertEquals(2, logged);
    }
}
