/*
 * Launches SpalshCode from the app's launcher intent and follows it until it opens FirstPage after
 * its interstitial loads fail in turn. adShown and adDisplayed are static flags that persist
 * between tests, so reset() clears them first. create() alone is used at first so the loading
 * layout can be checked before any posted work runs.
 */
package com.dratara.maps.direction.navigation.traffic.weather;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SpalshCodeTest {
    @Before
    public void reset() {
        SpalshCode.adShown = false;
        SpalshCode.adDisplayed = false;
    }

    @Test
    public void launchShowsLoadingThenChainOfFailedAdsOpensFirstPage() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        ActivityController<SpalshCode> c = Robolectric.buildActivity(SpalshCode.class, launch).create();
        SpalshCode splash = c.get();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.ll_library1).getVisibility());
        // Nothing may start before the later lifecycle steps let posted work run.
        assertNull(shadowOf(splash).getNextStartedActivity());
        c.start().resume().visible(); // idles the main looper: the three stub loads fail in turn
        assertEquals(View.GONE, splash.findViewById(R.id.ll_library1).getVisibility());
        assertEquals(FirstPage.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // the backup unit failing late, after the page was opened, opens nothing more
        splash.loadBackupInterstitial();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
