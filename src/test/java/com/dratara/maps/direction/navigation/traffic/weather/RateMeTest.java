/*
 * Checks RateMe: how setting the rating bar switches layouts, what submit does for high, low and
 * missing ratings, which store link a high rating opens, and how isRated in myPrefs gets set. The
 * rating lives in the static RateMe.ratingValue and the open count in
 * NetworkUtils.rateScreenCount, both outliving an activity, so reset() zeroes them before each
 * test. setRating triggers the bar's change listener the way a user's tap would.
 */
package com.dratara.maps.direction.navigation.traffic.weather;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.RatingBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RateMeTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Where RateMe records isRated; reads use default false, so an unset key counts as not rated.
     */
    private final SharedPreferences prefs = app.getSharedPreferences("myPrefs", Context.MODE_PRIVATE);

    @Before
    public void reset() {
        NetworkUtils.rateScreenCount = 0;
        RateMe.ratingValue = 0;
    }

    private RateMe open() {
        return Robolectric.buildActivity(RateMe.class, new Intent(app, RateMe.class)).setup().get();
    }

    private static int visibility(RateMe r, int id) {
        return r.findViewById(id).getVisibility();
    }

    @Test
    public void ratingSwitchesLayoutsAndHighRatingOpensStorePage() {
        RateMe rate = open();
        RatingBar bar = rate.findViewById(R.id.ratingBar2);
        // 3 stars hides the heading and shows rate3; 4.5 switches to rate4, so the layout cut lies
        // above 3 and at or below 4.5.
        bar.setRating(3);
        assertEquals(View.GONE, visibility(rate, R.id.text_heading));
        assertEquals(View.VISIBLE, visibility(rate, R.id.rate3));
        assertEquals(View.GONE, visibility(rate, R.id.rate4));
        bar.setRating(4.5f);
        assertEquals(View.GONE, visibility(rate, R.id.rate3));
        assertEquals(View.VISIBLE, visibility(rate, R.id.rate4));
        // clean_now_uninstalled is the submit button; with 4.5 stars it opens the web store page
        // and sets isRated.
        rate.findViewById(R.id.clean_now_uninstalled).performClick();
        Intent store = shadowOf(rate).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The expected link ends in the app's own package name.
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(), store.getDataString());
        assertTrue(prefs.getBoolean("isRated", false));
    }

    @Test
    public void submitWithoutRatingStaysLowRatingThanksAndCloses() {
        RateMe rate = open();
        rate.findViewById(R.id.clean_now_uninstalled).performClick();
        // At rating 0 submit only asks for a rating and keeps the screen open.
        assertEquals("Please give us your valuble feedback", ShadowToast.getTextOfLatestToast());
        assertFalse(rate.isFinishing());
        ((RatingBar) rate.findViewById(R.id.ratingBar2)).setRating(4);
        rate.findViewById(R.id.clean_now_uninstalled).performClick();
        assertEquals("Thanks for your valuable feedback.We will look into this.", ShadowToast.getTextOfLatestToast());
        assertTrue(rate.isFinishing());
        assertNull(shadowOf(rate).getNextStartedActivity());
        assertFalse(prefs.getBoolean("isRated", false));
        // the next opening starts unrated: submit asks for a rating again
        RateMe again = open();
        again.findViewById(R.id.clean_now_uninstalled).performClick();
        assertEquals("Please give us your valuble feedback", ShadowToast.getTextOfLatestToast());
        assertFalse(again.isFinishing());
    }

    @Test
    public void highRatingWithoutBrowserOpensStoreApp() throws Exception {
        ComponentName store = new ComponentName("com.android.vending", "com.android.vending.Store");
        IntentFilter market = new IntentFilter(Intent.ACTION_VIEW);
        market.addCategory(Intent.CATEGORY_DEFAULT);
        market.addDataScheme("market");
        // An activity is registered that handles market: view intents with the default category,
        // the form a market link resolves against.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(store);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(store, market);
        // With activity checking on, a start only succeeds if some registered activity handles the
        // intent, so the market link is the one RateMe ends up starting.
        shadowOf(app).checkActivities(true);
        RateMe rate = open();
        ((RatingBar) rate.findViewById(R.id.ratingBar2)).setRating(5);
        rate.findViewById(R.id.clean_now_uninstalled).performClick();
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(rate).getNextStartedActivity().getDataString());
        assertTrue(prefs.getBoolean("isRated", false));
    }

    @Test
    public void thirdOpeningMarksRated() {
        // Each open() counts one opening; the first two leave isRated false and the third sets it
        // without any rating.
        open();
        open();
        assertFalse(prefs.getBoolean("isRated", false));
        open();
        assertTrue(prefs.getBoolean("isRated", false));
    }

    @Test
    public void closeResetsRatingAndFinishes() {
        RateMe rate = open();
        ((RatingBar) rate.findViewById(R.id.ratingBar2)).setRating(2);
        // The rating bar writes straight to the static field, which close sets back to 0 before
        // finishing.
        assertEquals(2f, RateMe.ratingValue, 0f);
        rate.findViewById(R.id.closeUninstall_uninstalled).performClick();
        assertEquals(0f, RateMe.ratingValue, 0f);
        assertTrue(rate.isFinishing());
    }
}
