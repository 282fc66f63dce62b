/*
 * Checks that ListExplorePage lists places of the category picked by FullScreenAdManager.lastIndex
 * around the device location. It also checks that a row's navigation button hands the place to
 * PlacesDetailsActivity. setUp fixes lastIndex at 1, which the title shows as "shopping", and
 * clears AppState.selectedAddress so the test can see the row click write it. Without a location
 * the page only shows a toast and never installs an adapter.
 */
package com.dratara.maps.direction.navigation.traffic.weather.explore;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dratara.maps.direction.navigation.traffic.weather.Device;
import com.dratara.maps.direction.navigation.traffic.weather.AppState;
import com.dratara.maps.direction.navigation.traffic.weather.FullScreenAdManager;
import com.dratara.maps.direction.navigation.traffic.weather.R;
import com.dratara.maps.direction.navigation.traffic.weather.places.PlacesDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ListExplorePageTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AppState.selectedAddress = null;
        // Index 1 is the shopping category, the same index the second tile sets in
        // ExplorePageTest.
        FullScreenAdManager.lastIndex = 1;
    }

    private ListExplorePage start() {
        ListExplorePage page = Robolectric.buildActivity(ListExplorePage.class, new Intent(app, ListExplorePage.class)).setup().get();
        // Drains pending main-thread work so the search results, or the no-location toast, are in
        // place before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    @Test
    public void listsCategoryAroundLocationAndRowOpensDetails() {
        Device.locateAt(52.520798, 13.409408);
        ListExplorePage page = start();
        assertEquals("shopping", ((TextView) page.findViewById(R.id.explore_title)).getText().toString());
        ListView list = page.findViewById(R.id.explore_list);
        // Four results are expected for this category around the fixed location.
        assertEquals(4, list.getAdapter().getCount());
        View row = list.getChildAt(0);
        assertEquals("Galeria Alexanderplatz", ((TextView) row.findViewById(R.id.name)).getText().toString());
        assertEquals("Alexanderplatz 9, Berlin", ((TextView) row.findViewById(R.id.address)).getText().toString());
        // The navigation button inside the row, not a plain item click, is what starts the details
        // screen here.
        row.findViewById(R.id.nav_btn_list).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(PlacesDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Galeria Alexanderplatz", next.getStringExtra("name"));
        assertEquals(52.5219, next.getDoubleExtra("lat", 0), 1e-4);
        assertEquals(13.4119, next.getDoubleExtra("longi", 0), 1e-4);
        // Besides the place's own coordinates, the intent carries the device position as cur_lat
        // and cur_lan, checked with delta 0, and the from_explore flag set to true.
        assertTrue(next.getBooleanExtra("from_explore", false));
        assertEquals(52.520798, next.getDoubleExtra("cur_lat", 0), 0);
        assertEquals(13.409408, next.getDoubleExtra("cur_lan", 0), 0);
        // The click also copies the row's address into the shared AppState field, which
        // PlacesDetailsActivity shows as the place address.
        assertEquals("Alexanderplatz 9, Berlin", AppState.selectedAddress);
    }

    @Test
    public void noLocationShowsToast() {
        ListExplorePage page = start();
        assertEquals("Unable to get your location", ShadowToast.getTextOfLatestToast());
        // A null adapter shows that no search result was ever bound.
        assertNull(((ListView) page.findViewById(R.id.explore_list)).getAdapter());
    }
}
