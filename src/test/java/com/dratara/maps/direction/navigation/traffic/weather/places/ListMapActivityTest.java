/*
 * Tests ListMapActivity, which searches a place category around the device location and shows the
 * results on a map and in a list. It is reached as a user would reach it: setUp builds
 * ExplorePage, clicks its ATMs tile and keeps the intent that tile starts. start() launches the
 * screen from that intent and polls until the list has an adapter or an AlertDialog shows. The
 * tests then check the camera, list rows and markers, and tab switching. They also check taps on
 * rows, the footer and markers, long-press reverse geocoding, the search error and back
 * navigation. AppState.selectedAddress and FullScreenAdManager fields are static state that the
 * screen reads and writes.
 */
package com.dratara.maps.direction.navigation.traffic.weather.places;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dratara.maps.direction.navigation.traffic.weather.Device;
import com.dratara.maps.direction.navigation.traffic.weather.AppState;
import com.dratara.maps.direction.navigation.traffic.weather.FullScreenAdManager;
import com.dratara.maps.direction.navigation.traffic.weather.R;
import com.dratara.maps.direction.navigation.traffic.weather.explore.ExplorePage;
import com.here.sdk.core.Point2D;
import com.here.sdk.mapview.MapCamera;
import com.here.sdk.mapview.MapView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ListMapActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ListMapActivity activity;
    private MapView map;
    private Intent fromTile;

    // ExplorePage's ATMs tile sets screenName and lastIndex and, with an ad loaded, opens the screen straight away.
    @Before
    public void setUp() {
        // Cleared so the assertions can tell that the screen itself wrote the address.
        AppState.selectedAddress = null;
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Device.locateAt(52.520798, 13.409408);
        // With an ad marked as loaded, the tile starts its screen at once, so the intent read
        // below is not null.
        FullScreenAdManager.isLoaded = true;
        ExplorePage page = Robolectric.buildActivity(ExplorePage.class, new Intent(app, ExplorePage.class)).setup().get();
        page.findViewById(R.id.atma).performClick();
        // The FullScreenAdManager fields the click set, such as screenName, stay set while start()
        // launches the screen from this intent.
        fromTile = shadowOf(page).getNextStartedActivity();
    }

    // Starts the screen from the tile's intent and waits (bounded) for the AsyncTask search.
    private ListView start() throws InterruptedException {
        activity = Robolectric.buildActivity(ListMapActivity.class, fromTile).setup().get();
        map = activity.findViewById(R.id.map_view);
        ListView list = activity.findViewById(R.id.listview1);
        // At most 250 rounds with a 20 ms sleep, about five seconds, because the search finishes
        // off the main thread. The loop ends early once a result or the error dialog appears.
        for (int i = 0; i < 250 && list.getAdapter() == null && !(ShadowDialog.getLatestDialog() instanceof AlertDialog); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // One last idle runs whatever the finished search posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    private void touch(Point2D p, int action, long down) {
        // Both events of one gesture share the caller's down time, so DOWN and UP form a single
        // touch; each event's own time is the current clock.
        MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, (float) p.x, (float) p.y, 0);
        map.dispatchTouchEvent(e);
        // MotionEvents come from a pool, so each one is handed back once dispatched.
        e.recycle();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private Intent nextDetails(String name, double lat) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlacesDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(name, next.getStringExtra("name"));
        assertEquals(lat, next.getDoubleExtra("lat", 0), 1e-4);
        // Opening a place's details also finishes this screen.
        assertTrue(activity.isFinishing());
        return next;
    }

    @Test
    public void searchAroundLocationFillsListAndMapAndRowOpensDetails() throws Exception {
        ListView list = start();
        MapCamera.State cam = map.getCamera().getState();
        // The camera starts centred on the device location at zoom level 14.
        assertEquals(14, cam.zoomLevel, 0);
        assertEquals(52.520798, cam.targetCoordinates.latitude, 1e-6);
        assertEquals(13.409408, cam.targetCoordinates.longitude, 1e-6);
        assertEquals(3 + 1, list.getAdapter().getCount()); // 3 ATMs in view + footer
        // Each result gets one marker, while the footer row gets none.
        assertEquals(3, map.getMapScene().getMapMarkers().size());

        // The dashboard tab shows the list layout and hides the map; the notifications tab further
        // down reverses this.
        activity.findViewById(R.id.navigation_dashboard).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.listlayout1).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.nav_maplay).getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.getChildAt(0);
        assertEquals("Deutsche Bank ATM Rathausstraße", text(row, R.id.name));
        assertEquals("Rathausstraße 13, Berlin", text(row, R.id.address));
        // The distance from the device location is shown in kilometres with a "Km" suffix.
        assertEquals("0.13Km", text(row, R.id.distance));
        ImageView icon = row.findViewById(R.id.plc_icon);
        assertEquals(R.drawable.atms, shadowOf(icon.getDrawable()).getCreatedFromResId());
        activity.findViewById(R.id.navigation_notifications).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.listlayout1).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.nav_maplay).getVisibility());

        // An item click on position 0 opens the first result's details and stores its address in
        // AppState.
        list.performItemClick(row, 0, 0);
        Intent next = nextDetails("Deutsche Bank ATM Rathausstraße", 52.5198);
        assertEquals(13.4103, next.getDoubleExtra("longi", 0), 1e-4);
        assertEquals("Rathausstraße 13, Berlin", AppState.selectedAddress);
    }

    @Test
    public void tapOnFooterOpensNothing() throws Exception {
        ListView list = start();
        activity.findViewById(R.id.navigation_dashboard).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        list.layout(0, 0, list.getWidth(), 1000); // tall enough for the three rows and the footer
        View footer = list.getChildAt(list.getChildCount() - 1);
        float x = footer.getLeft() + footer.getWidth() / 2f, y = footer.getTop() + footer.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A real DOWN/UP pair goes through ListView's own tap handling, unlike performItemClick,
        // so this tests what the footer row does when touched.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Nothing started and the screen stayed open, so the footer is not treated as a place.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void tapOnMarkerOpensItsPlace() throws Exception {
        start();
        // Marker 1 is turned into view coordinates so the tap lands on it.
        Point2D p = map.geoToViewCoordinates(map.getMapScene().getMapMarkers().get(1).getCoordinates());
        long down = SystemClock.uptimeMillis();
        touch(p, MotionEvent.ACTION_DOWN, down);
        touch(p, MotionEvent.ACTION_UP, down);
        // Idles past the tap handling so the picked marker can start the details screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        nextDetails("Reisebank ATM Alexanderplatz Station", 52.5217);
        assertEquals("Dircksenstraße 2, Berlin", AppState.selectedAddress);
    }

    @Test
    public void longPressAddsMarkerAndReverseGeocodes() throws Exception {
        start();
        Point2D centre = new Point2D(map.getWidth() / 2.0, map.getHeight() / 2.0);
        long down = SystemClock.uptimeMillis();
        touch(centre, MotionEvent.ACTION_DOWN, down);
        // Holding DOWN for 1000 ms before UP makes the gesture a long press, not a tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        touch(centre, MotionEvent.ACTION_UP, down);
        shadowOf(Looper.getMainLooper()).idle();
        // Three result markers plus one added at the pressed point.
        assertEquals(4, map.getMapScene().getMapMarkers().size());
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("Reverse geocoded address:", text(d.getWindow().getDecorView(), R.id.alertTitle));
        assertEquals("Panoramastraße 1A, Berlin", text(d.getWindow().getDecorView(), android.R.id.message));
    }

    @Test
    public void searchErrorShowsAlert() throws Exception {
        // A blank category name makes the search fail. The error text shows the failure code, the
        // list gets no adapter and the ad container is hidden.
        FullScreenAdManager.screenName = " ";
        assertNull(start().getAdapter());
        View d = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("Search", text(d, R.id.alertTitle));
        assertEquals("Error: INVALID_ARGUMENT", text(d, android.R.id.message));
        assertEquals(View.GONE, activity.findViewById(R.id.ad_view_container).getVisibility());
    }

    @Test
    public void backOpensExplorePageWhenAdEnabledElsePlacesActivity1() throws Exception {
        start();
        // adEnabled is read on each back press: when it is set, back leads to ExplorePage,
        // otherwise to PlacesActivity1.
        FullScreenAdManager.adEnabled = true;
        activity.onBackPressed();
        assertEquals(ExplorePage.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        FullScreenAdManager.adEnabled = false;
        activity.onBackPressed();
        assertEquals(PlacesActivity1.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
