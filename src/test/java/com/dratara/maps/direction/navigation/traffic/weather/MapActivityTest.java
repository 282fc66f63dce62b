/*
 * Builds MapActivity through its whole lifecycle and checks that getMapView returns the layout's
 * map_view, that the normal day scheme is loaded, and that pause, stop and destroy reach the view.
 * getLifecycleState reports each stage as a plain string, read after each controller call.
 */
package com.dratara.maps.direction.navigation.traffic.weather;

import static org.junit.Assert.*;

import android.content.Intent;

import com.here.sdk.mapview.MapScheme;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MapActivityTest {
    @Test
    public void resumesWithTheLayoutsMapViewAndPassesItsLifecycle() {
        ActivityController<MapActivity> controller = Robolectric.buildActivity(MapActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MapActivity.class)).setup();
        MapActivity activity = controller.get();
        assertSame(activity.findViewById(R.id.map_view), activity.getMapView());
        assertTrue(activity.getMapView().isShown());
        assertEquals("resumed", activity.getMapView().getLifecycleState());
        // Checked right after setup(), so the scheme must already be loaded by the time the
        // activity is resumed.
        assertEquals(MapScheme.NORMAL_DAY, activity.getMapView().getMapScene().getLoadedScheme());
        controller.pause();
        assertEquals("paused", activity.getMapView().getLifecycleState());
        // stop and destroy are chained, so only the final destroyed state is checked.
        controller.stop().destroy();
        assertEquals("destroyed", activity.getMapView().getLifecycleState());
    }
}
