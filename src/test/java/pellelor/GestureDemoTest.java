/*
 * Robolectric tests that drive GestureDemo through synthetic touch events on a 400x400 MapView.
 * They check the camera zoom, that the map point under a gesture stays put, and the toasts and log
 * lines under tag "c". setUp builds the view, lays it out, attaches the demo and records t, the
 * down time every event is stamped from. Events go in through dispatchTouchEvent, and idle
 * advances the main looper's clock so that delayed tap and long-press callbacks and the camera
 * animation run.
 */
package pellelor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.here.sdk.core.GeoCoordinates;
import com.here.sdk.core.Point2D;
import com.here.sdk.mapview.MapView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GestureDemoTest {
    private MapView map;
    /**
     * Down time shared by every event of one gesture; touch adds its at offset to get each event's
     * time.
     */
    private long t;

    @Before
    public void setUp() {
        map = new MapView(RuntimeEnvironment.getApplication());
        // Gives the view 400x400 pixel bounds, which every pixel used in these tests falls inside.
        map.layout(0, 0, 400, 400);
        // The instance is not kept; the tests observe it only through the map's camera, toasts and
        // logs.
        new GestureDemo(RuntimeEnvironment.getApplication(), map);
        t = SystemClock.uptimeMillis();
    }

    // One event; xy holds x, y per finger (pointer ids 0, 1).
    private void touch(int action, long at, float... xy) {
        // Two floats per finger, so n is the finger count: 2 values for one finger, 4 for two.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            // Pointer index i always gets id i, so the first finger keeps id 0 and the second id 1
            // across events, which lets the two-finger tap tracking find each finger by id.
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // The trailing arguments are meta state, button state, x and y precision, device id, edge
        // flags, source and flags; all are defaulted except the precisions of 1.
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + at, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    private double zoom() {
        return map.getCamera().getState().zoomLevel;
    }

    private void idle(long ms) {
        // Advances the paused main looper's clock by ms and runs everything that falls due in that
        // span, such as delayed gesture callbacks and animation steps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private void assertAt(GeoCoordinates expected, GeoCoordinates actual) {
        // The 1e-9 degree tolerance absorbs rounding in the pixel-to-geo conversion.
        assertEquals(expected.latitude, actual.latitude, 1e-9);
        assertEquals(expected.longitude, actual.longitude, 1e-9);
    }

    @Test
    public void startsAtAlexanderplatzAndDoubleTapZoomsInAnimatedAtThePoint() {
        assertAt(new GeoCoordinates(52.520798, 13.409408), map.getCamera().getState().targetCoordinates);
        assertEquals(14, zoom(), 0);
        Point2D p = new Point2D(100, 120);
        // Captured before any event, so it can be compared with what lies under the same pixel
        // after the zoom.
        GeoCoordinates under = map.viewToGeoCoordinates(p);
        touch(MotionEvent.ACTION_DOWN, 0, 100, 120);
        touch(MotionEvent.ACTION_UP, 50, 100, 120);
        // The second down comes 100 ms after the first up, inside the double-tap timeout, so a
        // double tap is reported instead of two single taps.
        touch(MotionEvent.ACTION_DOWN, 150, 100, 120);
        touch(MotionEvent.ACTION_UP, 200, 100, 120);
        // first animation frame only: the default x2 (zoom 15) is off
        double first = zoom();
        // Strictly between 14 and 15: the camera has started toward a higher zoom but has not
        // arrived, which shows the zoom is animated.
        assertTrue(first > 14 && first < 15);
        idle(600);
        assertTrue(zoom() > first);
        // The geo point captured before the taps is still under pixel (100, 120), so the zoom is
        // anchored at the tap and not at the view centre.
        assertAt(under, map.viewToGeoCoordinates(p));
        assertEquals("double tap event called", ShadowToast.getTextOfLatestToast());
        // Index 0: the double-tap line is the first under tag c, so no single tap was logged
        // before it.
        assertTrue(ShadowLog.getLogsForTag("c").get(0).msg.startsWith("Default zooming in is disabled. DoubleTap at: "));
    }

    @Test
    public void twoFingerTapZoomsOutAnimatedAtTheMidpoint() {
        Point2D mid = new Point2D(150, 250);
        GeoCoordinates under = map.viewToGeoCoordinates(mid);
        touch(MotionEvent.ACTION_DOWN, 0, 100, 200);
        // Pointer index 1 is shifted into the action's index bits, marking the second finger as
        // the one going down; the midpoint of (100, 200) and (200, 300) is (150, 250), the pixel
        // checked below.
        touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 10, 100, 200, 200, 300);
        // Same coordinates as at pointer down, so neither finger moved past touch slop and this
        // lift reports a two-finger tap.
        touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 60, 100, 200, 200, 300);
        touch(MotionEvent.ACTION_UP, 70, 100, 200);
        double first = zoom();
        // Between 13 and 14: zooming out has started but has not finished.
        assertTrue(first < 14 && first > 13);
        idle(600);
        assertTrue(zoom() < first);
        assertAt(under, map.viewToGeoCoordinates(mid));
        assertEquals("two finger tap event called", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tapAndLongPressAreLoggedAndToasted() {
        touch(MotionEvent.ACTION_DOWN, 0, 200, 200);
        touch(MotionEvent.ACTION_UP, 50, 200, 200);
        // 400 ms exceeds the double-tap timeout, and only after that is the lone tap confirmed and
        // reported.
        idle(400);
        assertEquals("tap event called", ShadowToast.getTextOfLatestToast());
        // The expected text is built from GeoCoordinates.toString for the tapped pixel.
        String at = map.viewToGeoCoordinates(new Point2D(200, 200)).toString();
        assertEquals("Tap at: " + at, ShadowLog.getLogsForTag("c").get(0).msg);

        // A fresh down time keeps the long press from being timed against the first tap's events.
        t = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, 0, 200, 200);
        // Holding for 1000 ms with no up passes the long-press timeout, so the long press begins
        // while the finger is still down.
        idle(1000);
        touch(MotionEvent.ACTION_UP, 1000, 200, 200);
        assertEquals("long press event called", ShadowToast.getTextOfLatestToast());
        // The tap line from above stays at index 0; the long press then adds a begin line and a
        // lift line, both for the same pixel.
        assertEquals("LongPress detected at: " + at, ShadowLog.getLogsForTag("c").get(1).msg);
        assertEquals("LongPress finger lifted at: " + at, ShadowLog.getLogsForTag("c").get(2).msg);
        // Neither the tap nor the long press changed the zoom.
        assertEquals(14, zoom(), 0);
    }

    @Test
    public void tapOffTheMapIsLoggedWithoutCoordinates() {
        map.getCamera().zoomTo(0); // the world is 256 px tall: the top of the view lies north of it
        touch(MotionEvent.ACTION_DOWN, 0, 200, 5);
        touch(MotionEvent.ACTION_UP, 50, 200, 5);
        idle(400);
        // A pixel off the map has no coordinates, and the message carries null in their place.
        assertEquals("Tap at: null", ShadowLog.getLogsForTag("c").get(0).msg);
    }
}
