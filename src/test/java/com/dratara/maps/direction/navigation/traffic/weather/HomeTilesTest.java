/*
 * Checks the tiles on FirstPage's home screen: which activity each tile starts, that location
 * tiles ask for permission first, and that some taps go through FullScreenAdManager with a loading
 * dialog before falling back to the screen. The ad manager keeps its tap count and ad slots in
 * static fields that outlive a test, so reset() clears them before each test, and the tests set
 * clickCount themselves before each tap. open() stores the built page in a field that next() reads
 * started intents from.
 */
package com.dratara.maps.direction.navigation.traffic.weather;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;

import com.dratara.maps.direction.navigation.traffic.weather.Routing.RouteActivity;
import com.dratara.maps.direction.navigation.traffic.weather.Traffic.TrafficActivity;
import com.dratara.maps.direction.navigation.traffic.weather.Weather.WeatherActivity;
import com.dratara.maps.direction.navigation.traffic.weather.camera.FindAddressActivity;
import com.dratara.maps.direction.navigation.traffic.weather.camera.MainActivity;
import com.dratara.maps.direction.navigation.traffic.weather.explore.ExplorePage;
import com.dratara.maps.direction.navigation.traffic.weather.places.PlacesActivity1;
import com.dratara.maps.direction.navigation.traffic.weather.speedometer.SpeedometerActivity;
import com.dratara.maps.direction.navigation.traffic.weather.worldclock.WorldClockActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomeTilesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private FirstPage page;

    @Before
    public void reset() {
        // Static state shared by all FirstPage instances; without this reset a count left by an
        // earlier test would decide whether a tap takes the ad path.
        FullScreenAdManager.clickCount = 0;
        // With all three ad slots null there is no ad to show, which is what makes the ad path
        // fall back to opening the screen.
        FullScreenAdManager.fullAd = FullScreenAdManager.fullAdBackup = FullScreenAdManager.fullAdBackupBackup = null;
    }

    private FirstPage open(boolean granted) {
        if (granted) shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION);
        return page = Robolectric.buildActivity(FirstPage.class, new Intent(app, FirstPage.class)).setup().get();
    }

    private String next() {
        Intent i = shadowOf(page).getNextStartedActivity();
        // Returns null when nothing was started, so callers can assert that a tap opened no
        // screen.
        return i == null ? null : i.getComponent().getClassName();
    }

    @Test
    public void eachTileOpensItsScreen() {
        open(true);
        // ids and screens are parallel arrays: ids[i] must open screens[i]; traff and traffic1
        // both open TrafficActivity, and search and find_add both open FindAddressActivity.
        int[] ids = {R.id.traff, R.id.traffic1, R.id.wtr, R.id.search, R.id.find_add, R.id.explore,
                R.id.nearme, R.id.world_time, R.id.speedo_meter, R.id.gps_tools, R.id.lang};
        Class<?>[] screens = {TrafficActivity.class, TrafficActivity.class, WeatherActivity.class, FindAddressActivity.class,
                FindAddressActivity.class, ExplorePage.class, PlacesActivity1.class, WorldClockActivity.class,
                SpeedometerActivity.class, Home_page.class, Language_Selection.class};
        for (int i = 0; i < ids.length; i++) {
            // Set to 1 before every tap so no tap lands on the counted ad case and each tile opens
            // its screen at once.
            FullScreenAdManager.clickCount = 1;
            page.findViewById(ids[i]).performClick();
            assertEquals(screens[i].getName(), next());
        }
    }

    @Test
    public void locationTilesAskForPermissionWhenNotGranted() {
        open(false);
        for (int id : new int[]{R.id.wtr, R.id.find_add, R.id.nearme, R.id.traffic1, R.id.gps_nav, R.id.location}) {
            // Compared by identity below: each tap must create a new dialog, not merely leave an
            // earlier one showing.
            Dialog before = ShadowDialog.getLatestDialog();
            page.findViewById(id).performClick();
            Dialog d = ShadowDialog.getLatestDialog();
            assertNotSame(before, d);
            assertTrue(d.isShowing());
            // The access button marks the dialog as the location permission dialog rather than
            // some other one.
            assertNotNull(d.findViewById(R.id.access));
            // A tile that asks for permission must not also start its screen.
            assertNull(next());
        }
    }

    @Test
    public void everyThirdTapAndNavTilesTryAnAdThenFallBackAfter5800ms() {
        open(true);
        int[] ids = {R.id.explore, R.id.gps_nav, R.id.location};
        Class<?>[] screens = {ExplorePage.class, RouteActivity.class, MainActivity.class};
        for (int i = 0; i < ids.length; i++) {
            // explore takes the ad path only on a counted tap, 3 here, while gps_nav and location
            // take it with a count of 1.
            FullScreenAdManager.clickCount = i == 0 ? 3 : 1;
            page.findViewById(ids[i]).performClick();
            ProgressDialog loading = (ProgressDialog) ShadowDialog.getLatestDialog();
            assertTrue(loading.isShowing());
            assertEquals("Loading...", shadowOf(loading).getMessage().toString());
            // At 5700 ms nothing has started; after 100 ms more, 5800 ms in all, the loading
            // dialog is gone and the screen has started, which brackets the fallback delay.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5700));
            assertNull(next());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            assertFalse(loading.isShowing());
            assertEquals(screens[i].getName(), next());
        }
        assertEquals(1, FullScreenAdManager.clickCount); // nav tiles leave the tap count alone
    }
}
