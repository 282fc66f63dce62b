/*
 * Sets up a map demo. The constructor centers the camera on a fixed coordinate at zoom level 14,
 * then registers tap, double-tap, two-finger-tap and long-press listeners on the map view's
 * gestures. Each listener converts the touched view point to geo coordinates, logs it and shows a
 * short toast. Double tap and two-finger tap also drive one shared ZoomAnimationController, which
 * zooms in or out around the touched point. Their built-in zoom actions are turned off, so only
 * the custom animation zooms for those gestures.
 */
package pellelor;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.here.sdk.core.GeoCoordinates;
import com.here.sdk.core.Point2D;
import com.here.sdk.gestures.DoubleTapListener;
import com.here.sdk.gestures.GestureState;
import com.here.sdk.gestures.GestureType;
import com.here.sdk.gestures.LongPressListener;
import com.here.sdk.gestures.TapListener;
import com.here.sdk.gestures.TwoFingerTapListener;
import com.here.sdk.mapview.MapCamera;
import com.here.sdk.mapview.MapView;

public class GestureDemo {

    private static final String TAG = "c";
    /**
     * One controller serves both zoom gestures, so a new tap cancels any zoom still running before
     * it starts its own.
     */
    private final ZoomAnimationController controller;

    public GestureDemo(Context context, MapView mapView) {
        MapCamera mapCamera = mapView.getCamera();
        GeoCoordinates startPoint = new GeoCoordinates(52.520798, 13.409408);


        mapCamera.lookAt(
                startPoint);

        // Default target: The center of the map view.
        mapCamera.zoomTo(14);

        // Create custom ZoomAnimationController
        controller = new ZoomAnimationController(mapView.getCamera());

        setupTapListener(mapView);
        setupDoubleTapListener(mapView);
        setupTwoFingerTapListener(mapView);
        setupLongPressListener(mapView);

        // Disable certain default actions.
        mapView.getGestures().disableDefaultAction(GestureType.DOUBLE_TAP);
        // With both defaults off, these two gestures zoom only through the controller's animation.
        mapView.getGestures().disableDefaultAction(GestureType.TWO_FINGER_TAP);

        Toast toast = Toast.makeText(context, "Shows Tap and LongPress gesture handling. See log for details. " +
                "DoubleTap / TwoFingerTap map action (zoom in/out) is disabled and replaced with " +
                "a custom animation.", Toast.LENGTH_LONG);
        toast.show();
    }

    private void setupDoubleTapListener(MapView mapView) {
        mapView.getGestures().setDoubleTapListener(new DoubleTapListener() {
            @Override
            public void onDoubleTap(@NonNull Point2D origin) {
                // The view point is converted only for the log line; the animation below zooms
                // around the raw screen point.
                GeoCoordinates geoPoint = mapView.viewToGeoCoordinates(origin);
                Log.d(TAG, "Default zooming in is disabled. " +
                        "DoubleTap at: " + geoPoint);

                // Makes a toast on every double tap, so quick repeated taps queue several toasts.
                Toast.makeText(mapView.getContext(), "double tap event called", Toast.LENGTH_SHORT).show();

                // Show zoom in animation.
                controller.zoomInAt(origin);
            }
        });
    }

    private void setupLongPressListener(MapView mapView) {
        mapView.getGestures().setLongPressListener(new LongPressListener() {
            @Override
            public void onLongPress(@NonNull GestureState gestureState, @NonNull Point2D origin) {
                GeoCoordinates geoPoint = mapView.viewToGeoCoordinates(origin);
                // The toast is shown for every gesture state, including each UPDATE while the
                // finger moves, not only BEGIN.
                Toast.makeText(mapView.getContext(), "long press event called", Toast.LENGTH_SHORT).show();

                // Only one of these checks can match a given state. The coordinate is logged for
                // BEGIN, UPDATE and END, while CANCEL logs a focus-loss message without it.
                if (gestureState == GestureState.BEGIN) {
                    Log.d(TAG, "LongPress detected at: " + geoPoint);
                }
                if (gestureState == GestureState.UPDATE) {
                    Log.d(TAG, "LongPress update at: " + geoPoint);
                }
                if (gestureState == GestureState.END) {
                    Log.d(TAG, "LongPress finger lifted at: " + geoPoint);
                }
                if (gestureState == GestureState.CANCEL) {
                    Log.d(TAG, "Map view lost focus. Maybe a modal dialog is shown or the app is sent to background.");
                }
            }
        });
    }

    private void setupTapListener(MapView mapView) {
        mapView.getGestures().setTapListener(new TapListener() {
            @Override
            public void onTap(@NonNull Point2D touchPoint) {
                // The tap's default action is left enabled, so this listener only adds logging and
                // a toast.
                GeoCoordinates geoPoint = mapView.viewToGeoCoordinates(touchPoint);
                Toast.makeText(mapView.getContext(), "tap event called", Toast.LENGTH_SHORT).show();

                Log.d(TAG, "Tap at: " + geoPoint);
            }
        });
    }

    private void setupTwoFingerTapListener(MapView mapView) {
        mapView.getGestures().setTwoFingerTapListener(new TwoFingerTapListener() {
            @Override
            public void onTwoFingerTap(@NonNull Point2D origin) {
                // Converted only for the log line; the controller zooms out around the raw view
                // point.
                GeoCoordinates geoPoint = mapView.viewToGeoCoordinates(origin);
                Log.d(TAG, "Default zooming in is disabled. " +
                        "TwoFingerTap at: " + geoPoint);
                Toast.makeText(mapView.getContext(), "two finger tap event called", Toast.LENGTH_SHORT).show();

                // Show zoom out animation.
                controller.zoomOutAt(origin);
            }
        });
    }
}
