/*
 * Tests Direction_Act, which routes from the device location to
 * PlacesDetailsActivity.placeLocation and draws the result on a HERE SDK map. setUp locates the
 * device, grants fine location and sets the destination before each activity is built. start()
 * then blocks on a condition chosen by each test, usually a single drawn polyline. The tests check
 * markers, distance and duration texts, and the maneuver list. They also check the switch between
 * map and navigation list with two-stage back handling, and that mode buttons redraw the route and
 * swap their backgrounds.
 */
package com.dratara.maps.direction.navigation.traffic.weather.places;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dratara.maps.direction.navigation.traffic.weather.Device;
import com.dratara.maps.direction.navigation.traffic.weather.R;
import com.here.sdk.core.GeoCoordinates;
import com.here.sdk.mapview.MapScene;
import com.here.sdk.routing.Maneuver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class Direction_ActTest {
    /**
     * Set as the device location in setUp and expected as the first marker's coordinates.
     */
    private static final GeoCoordinates HERE = new GeoCoordinates(52.520798, 13.409408);
    private static final GeoCoordinates PLACE = new GeoCoordinates(52.46, 13.409408); // ~6.8 km south
    private Direction_Act act;
    private MapScene scene;

    @Before
    public void setUp() {
        Device.locateAt(HERE.latitude, HERE.longitude);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // A static field that Direction_Act reads when built; the no-place test sets it to null
        // before start().
        PlacesDetailsActivity.placeLocation = PLACE;
    }

    private void start(BooleanSupplier done) throws InterruptedException {
        act = Robolectric.buildActivity(Direction_Act.class).setup().get();
        scene = act.getMapView().getMapScene();
        // Routing and geocoding finish asynchronously, so this blocks until the given condition
        // holds before any view is read.
        Device.waitFor(done);
    }

    private String text(int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        act.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void drawsCarRouteFromCurrentLocationToPlaceAndShowsDirections() throws Exception {
        start(() -> scene.getMapPolylines().size() == 1);
        assertEquals(2, scene.getMapMarkers().size());
        assertEquals(HERE, scene.getMapMarkers().get(0).getCoordinates());
        assertEquals(PLACE, scene.getMapMarkers().get(1).getCoordinates());
        // The distance text shows whole kilometres followed by "Km".
        assertEquals("6Km", text(R.id.dist_km));
        assertEquals("( 8 min )", text(R.id.result_text_bottomsheet));
        assertEquals("( 8 min )", text(R.id.dir_dura));
        ListAdapter list = ((ListView) act.findViewById(R.id.list)).getAdapter();
        // This route yields two maneuvers, and the last one is the arrival.
        assertEquals(2, list.getCount());
        assertEquals("Arrive at your destination", ((Maneuver) list.getItem(1)).getText());

        // Starting navigation shows the maneuver list and hides the map layout.
        click(R.id.start_nav);
        assertEquals(View.VISIBLE, act.findViewById(R.id.nav_listlayout).getVisibility());
        assertEquals(View.INVISIBLE, act.findViewById(R.id.nav_maplay).getVisibility());
        // Back works in two stages: the first press returns from the list to the map without
        // finishing, and only the second press finishes the activity.
        act.onBackPressed();
        assertEquals(View.VISIBLE, act.findViewById(R.id.nav_maplay).getVisibility());
        assertFalse(act.isFinishing());
        act.onBackPressed();
        assertTrue(act.isFinishing());
    }

    @Test
    public void withoutChosenPlaceOnlyTheOriginIsMarked() throws Exception {
        PlacesDetailsActivity.placeLocation = null;
        // With no destination no route is drawn, so the wait is on the source geocode task
        // reaching FINISHED instead.
        start(() -> act.sourceGeocodeTask != null && act.sourceGeocodeTask.getStatus() == AsyncTask.Status.FINISHED);
        assertEquals(1, scene.getMapMarkers().size());
        assertEquals(HERE, scene.getMapMarkers().get(0).getCoordinates());
    }

    @Test
    public void modeButtonsRerouteWithThatModeAndSplitHoursAboveSixtyMinutes() throws Exception {
        start(() -> scene.getMapPolylines().size() == 1);
        act.findViewById(R.id.walk1).performClick();
        // The old route is removed at once on click; the new one appears only after the looper
        // runs.
        assertTrue(scene.getMapPolylines().isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, scene.getMapPolylines().size());
        // The 81-minute walking result is over sixty, so it is split into "1 hr 21 min"; the
        // 27-minute cycling result below stays in minutes.
        assertEquals("( 1 hr 21 min )", text(R.id.result_text_bottomsheet));
        assertEquals(R.drawable.walk2, shadowOf(act.findViewById(R.id.walk1).getBackground()).getCreatedFromResId());
        // The car button goes back to its unselected drawable once another mode is chosen.
        assertEquals(R.drawable.car1, shadowOf(act.findViewById(R.id.car1).getBackground()).getCreatedFromResId());
        click(R.id.bicycle1);
        assertEquals("( 27 min )", text(R.id.result_text_bottomsheet));
        assertEquals(R.drawable.cycle2, shadowOf(act.findViewById(R.id.bicycle1).getBackground()).getCreatedFromResId());
    }
}
