/*
 * Test helpers for Robolectric. One feeds a GPS fix to the shadow LocationManager. The other polls
 * a condition while moving the main looper forward.
 */
package com.dratara.maps.direction.navigation.traffic.weather;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Test helper: the device's GPS fix, and a bounded wait for work that ends on the main looper,
 * whose clock moves with the real time waited.
 */
public final class Device {
    public static void locateAt(double latitude, double longitude) {
        Location fix = new Location("gps");
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        // The fix carries the current time.
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
    }

    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 250 rounds of 20 ms each, so about 5 seconds of looper time and 5 seconds of real
        // sleep. The loop stops early once the condition holds.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            // idleFor moves the looper clock forward and runs tasks that have become due. The
            // sleep that follows gives background threads real time to post their results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        // Fails the test if the condition still does not hold after the last round.
        assertTrue(done.getAsBoolean());
    }
}
