/*
 * Drives RouteActivity by tapping its map: the first tap sets the origin, the second the
 * destination and draws a route with distance and time, a mode button changes the time, and a
 * third tap clears everything. Addresses come from the AddressGeocoder shadow registered in
 * @Config, which names each point by its own coordinates so a test can tell which tap a label
 * belongs to. setUp places the device with Device.locateAt and grants fine location before
 * building the activity, then keeps its map view. Geocoding and routing finish later than the tap,
 * so tests wait with Device.waitFor for a label or polyline before asserting.
 */
package com.dratara.maps.direction.navigation.traffic.weather.Routing;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.location.Address;
import android.location.Geocoder;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dratara.maps.direction.navigation.traffic.weather.Device;
import com.dratara.maps.direction.navigation.traffic.weather.R;
import com.here.sdk.core.GeoCoordinates;
import com.here.sdk.core.Point2D;
import com.here.sdk.mapview.MapView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RouteActivityTest.AddressGeocoder.class)
public class RouteActivityTest {
    /** The device's geocoder: one address naming the asked point, locality "Mitte"; none while noAddress is set. */
    @Implements(Geocoder.class)
    public static class AddressGeocoder {
        /**
         * Static so a test can switch it between taps; setUp clears it so every test starts with
         * addresses found.
         */
        static boolean noAddress;

        @Implementation
        protected List<Address> getFromLocation(double lat, double lon, int max) {
            if (noAddress) return Collections.emptyList();
            Address a = new Address(Locale.US);
            a.setAddressLine(0, line(new GeoCoordinates(lat, lon)));
            a.setLocality("Mitte");
            return Collections.singletonList(a);
        }
    }

    static String line(GeoCoordinates g) {
        // Four decimals in US locale give one fixed text per point, e.g. 1.23456 becomes "1.2346",
        // so the line the geocoder writes and the line a test expects always agree.
        return String.format(Locale.US, "%.4f,%.4f", g.latitude, g.longitude);
    }

    private RouteActivity act;
    private MapView map;

    @Before
    public void setUp() {
        AddressGeocoder.noAddress = false;
        Device.locateAt(52.520798, 13.409408);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        act = Robolectric.buildActivity(RouteActivity.class).setup().get();
        map = act.getMapView();
    }

    private GeoCoordinates tap(float x, float y) {
        // Read before the touch, from the same view point, so the caller knows where the new
        // marker must land.
        GeoCoordinates at = map.viewToGeoCoordinates(new Point2D(x, y));
        long t = SystemClock.uptimeMillis();
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Lets 400 ms of simulated time pass on the main looper so any delayed tap handling has
        // run before the helper returns.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        return at;
    }


    private String text(int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    @Test
    public void tapsPickOriginAndDestinationRouteByModeAndThirdTapClears() throws Exception {
        GeoCoordinates a = tap(60, 80);
        assertEquals(1, map.getMapScene().getMapMarkers().size());
        assertEquals(a, map.getMapScene().getMapMarkers().get(0).getCoordinates());
        // The label is filled only after the geocoder answers, so the test waits for it rather
        // than asserting at once.
        Device.waitFor(() -> text(R.id.src_add).equals(line(a)));
        assertEquals("Mitte", text(R.id.to_plc));
        assertEquals("Touch on Map to select Destination", text(R.id.dest_add));
        // The address buttons draw the code's backgrounds untinted: origin chosen (left1), destination next (right2).
        View origin = act.findViewById(R.id.src_add);
        assertEquals(R.drawable.left1, shadowOf(origin.getBackground()).getCreatedFromResId());
        assertNull(origin.getBackgroundTintList());

        GeoCoordinates b = tap(260, 300);
        // Only the second marker starts routing, so one polyline means the route between the two
        // taps is drawn.
        Device.waitFor(() -> map.getMapScene().getMapPolylines().size() == 1);
        assertEquals(b, map.getMapScene().getMapMarkers().get(1).getCoordinates());
        assertEquals(line(b), text(R.id.dest_add));
        // Distance and time come from that route; tapping walk1 recomputes the time as 20 min and
        // swaps the button to walk2.
        assertEquals("1Km", text(R.id.dist_km));
        assertEquals("( 2 min )", text(R.id.result_text_bottomsheet));
        assertEquals(View.VISIBLE, act.findViewById(R.id.lay3).getVisibility());
        act.findViewById(R.id.walk1).performClick();
        // idle() runs the work the mode click posted before the label is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("( 20 min )", text(R.id.result_text_bottomsheet));
        assertEquals(R.drawable.walk2, shadowOf(act.findViewById(R.id.walk1).getBackground()).getCreatedFromResId());

        // A third tap resets to the first state wherever it falls: markers and route removed,
        // labels back to their prompts, lay3 hidden.
        tap(100, 100);
        assertTrue(map.getMapScene().getMapMarkers().isEmpty());
        assertTrue(map.getMapScene().getMapPolylines().isEmpty());
        assertEquals("Touch on Map to select Origin", text(R.id.src_add));
        assertEquals("", text(R.id.dest_add));
        assertEquals(View.GONE, act.findViewById(R.id.lay3).getVisibility());
        // the ad stand-in reports no fill: the native ad slot stays hidden and empty
        FrameLayout ad = act.findViewById(R.id.fl_adplaceholder_nav1);
        assertEquals(View.GONE, ad.getVisibility());
        assertEquals(0, ad.getChildCount());
    }

    @Test
    public void destinationWithoutAddressShowsNoOldAddress() throws Exception {
        GeoCoordinates a = tap(60, 80);
        Device.waitFor(() -> text(R.id.src_add).equals(line(a)));
        // Set after the origin's address has arrived, so only the destination lookup finds
        // nothing, and its label must then be empty rather than keep an earlier address.
        AddressGeocoder.noAddress = true;
        tap(260, 300);
        Device.waitFor(() -> map.getMapScene().getMapPolylines().size() == 1);
        assertEquals("", text(R.id.dest_add));
    }

    @Test
    public void tapsOffTheMapPickNoPoint() {
        map.getCamera().zoomTo(0); // the world is 256 px tall: the top of the view lies north of it
        // At zoom 0 a tap at y = 1 is off the map, so no marker is added.
        tap(100, 1);
        assertTrue(map.getMapScene().getMapMarkers().isEmpty());
        // A tap in the middle sets the origin; the next off-map tap must still add no destination,
        // leaving one marker.
        tap(100, map.getHeight() / 2f);
        tap(100, 1);
        assertEquals(1, map.getMapScene().getMapMarkers().size());
    }

    @Test
    public void directionsListThenBackReturnsToMapAndSecondBackFinishes() {
        // start_nav swaps the map layout for the directions list; the first back swaps them back
        // and only the second finishes.
        act.findViewById(R.id.start_nav).performClick();
        assertEquals(View.VISIBLE, act.findViewById(R.id.nav_listlayout).getVisibility());
        assertEquals(View.INVISIBLE, act.findViewById(R.id.nav_maplay).getVisibility());
        act.onBackPressed();
        assertEquals(View.VISIBLE, act.findViewById(R.id.nav_maplay).getVisibility());
        assertEquals(View.INVISIBLE, act.findViewById(R.id.nav_listlayout).getVisibility());
        assertFalse(act.isFinishing());
        act.onBackPressed();
        assertTrue(act.isFinishing());
    }
}
