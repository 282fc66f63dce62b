/*
 * Tests how ExplorePage's tiles go through FullScreenAdManager's static fields before opening the
 * next screen. Category tiles record their position in lastIndex. With no ad loaded, a click shows
 * a "Loading..." ProgressDialog and starts ListExplorePage only after a delay; with isLoaded set,
 * it starts ListExplorePage at once. Map tiles instead set screenName and adEnabled and open
 * ListMapActivity. The fields are static and shared across tests, so setUp resets them before
 * building the page.
 */
package com.dratara.maps.direction.navigation.traffic.weather.explore;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;

import com.dratara.maps.direction.navigation.traffic.weather.FullScreenAdManager;
import com.dratara.maps.direction.navigation.traffic.weather.R;
import com.dratara.maps.direction.navigation.traffic.weather.places.ListMapActivity;
import com.dratara.maps.direction.navigation.traffic.weather.places.PlacesActivity1;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ExplorePageTest {
    // Category tiles in lastIndex order 0..10.
    private static final int[] CATEGORY_TILES = {R.id.accom, R.id.shopp, R.id.eat_drink, R.id.out_ex, R.id.going_ex,
            R.id.musseums_ex, R.id.build_ex, R.id.busine_ex, R.id.trans_ex, R.id.facil_ex, R.id.geog_ex};
    private ExplorePage page;

    @Before
    public void setUp() {
        // Static fields outlive a single test in the same JVM, so every field the page reads or
        // writes is reset before the activity is built.
        FullScreenAdManager.isLoaded = false;
        FullScreenAdManager.fullAd = null;
        FullScreenAdManager.fullAdBackup = null;
        FullScreenAdManager.fullAdBackupBackup = null;
        FullScreenAdManager.screenName = null;
        FullScreenAdManager.adEnabled = false;
        page = Robolectric.buildActivity(ExplorePage.class,
                new Intent(RuntimeEnvironment.getApplication(), ExplorePage.class)).setup().get();
    }

    /**
     * Returns null when the click started nothing, else the started class name. Robolectric's
     * getNextStartedActivity removes the intent it returns, so each call sees only starts made
     * since the last call.
     */
    private String clickAndGetNext(int tile) {
        page.findViewById(tile).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void categoryTileTriesAdThenFallsBackToListExplorePage() {
        // With isLoaded false, the shopping tile (position 1) starts nothing yet and shows the
        // loading dialog instead.
        assertNull(clickAndGetNext(R.id.shopp));
        ProgressDialog loading = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertEquals("Loading...", shadowOf(loading).getMessage().toString());
        assertEquals(1, FullScreenAdManager.lastIndex);

        // The two idle steps bracket the fallback. At 5700 ms nothing has started; by 5900 ms the
        // dialog is dismissed and ListExplorePage has been started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5700));
        assertNull(shadowOf(page).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse(loading.isShowing());
        assertEquals(ListExplorePage.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void onceLoadedTilesOpenTheirScreenStraightAway() {
        // With an ad reported as loaded there is no dialog and no delay: each click starts its
        // screen immediately.
        FullScreenAdManager.isLoaded = true;
        for (int i = 0; i < CATEGORY_TILES.length; i++) {
            assertEquals(ListExplorePage.class.getName(), clickAndGetNext(CATEGORY_TILES[i]));
            // The tile's position in CATEGORY_TILES must equal the stored index; for example, the
            // eleventh tile stores 10.
            assertEquals(i, FullScreenAdManager.lastIndex);
        }
        int[] mapTiles = {R.id.atma, R.id.rest_ex, R.id.parks_ex};
        String[] names = {"atm", "food", "park"};
        for (int i = 0; i < mapTiles.length; i++) {
            // Cleared before each map tile, so the assertion below proves this click, not an
            // earlier one, set adEnabled.
            FullScreenAdManager.adEnabled = false;
            assertEquals(ListMapActivity.class.getName(), clickAndGetNext(mapTiles[i]));
            assertEquals(names[i], FullScreenAdManager.screenName);
            assertTrue(FullScreenAdManager.adEnabled);
        }
        // The loaded path never showed a ProgressDialog for any of the fourteen clicks.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void moreOpensPlacesActivity1FromExplore() {
        page.findViewById(R.id.more_ex).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(PlacesActivity1.class.getName(), next.getComponent().getClassName());
        // The extra marks that the places screen was opened from ExplorePage.
        assertTrue(next.getBooleanExtra("from_explore1", false));
    }
}
