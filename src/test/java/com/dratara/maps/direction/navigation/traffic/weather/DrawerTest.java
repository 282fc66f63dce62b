/*
 * Opens FirstPage with location permission and drives its navigation drawer list. tap() clicks a
 * row and returns the activity it started, or null. The rows must read rate, share, tutorial and
 * privacy in that order. Share must open a chooser around a SEND intent. Tutorial must open
 * WelcomeActivity with fromNav set. Privacy must open a chooser around a VIEW of the policy page,
 * and offline it must show a toast instead. The rating dialog must give different outcomes at 0, 4
 * and 4.5 stars.
 */
package com.dratara.maps.direction.navigation.traffic.weather;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private FirstPage page;
    private ListView list;

    @Before
    public void open() {
        // Granted before the activity is built, so FirstPage starts with the permission already
        // held.
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION);
        page = Robolectric.buildActivity(FirstPage.class, new Intent(app, FirstPage.class)).setup().get();
        list = page.findViewById(R.id.left_drawer);
    }

    private Intent tap(int row) {
        // Builds the row's view and passes the row index as both position and id.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        // Returns null when the click started no activity.
        return shadowOf(page).getNextStartedActivity();
    }

    @Test
    public void rowsShareTutorialAndPrivacyPolicy() {
        String[] titles = {page.getString(R.string.rate_us), page.getString(R.string.share1),
                page.getString(R.string.tutorial), page.getString(R.string.privacy_policy)};
        for (int i = 0; i < 4; i++) {
            TextView t = list.getAdapter().getView(i, null, list).findViewById(R.id.navigation_title);
            assertEquals(titles[i], t.getText().toString());
        }
        Intent share = tap(1);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text is the share string followed directly by the app's package name.
        assertEquals(page.getString(R.string.share) + page.getPackageName(), send.getStringExtra(Intent.EXTRA_TEXT));

        Intent tutorial = tap(2);
        assertEquals(WelcomeActivity.class.getName(), tutorial.getComponent().getClassName());
        assertTrue(tutorial.getBooleanExtra("fromNav", false));

        Intent privacy = tap(3);
        assertEquals("Privacy Policy", privacy.getStringExtra(Intent.EXTRA_TITLE));
        Intent view = privacy.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://apps.example/moreapps/Privacy-Policy.html", view.getDataString());
    }

    @Test
    public void privacyPolicyOfflineToasts() {
        // With no active network, NetworkUtils.isNetworkAvailable returns false.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertNull(tap(3));
        assertEquals("Please Connect to Internet", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rateDialogThresholds() {
        float[] ratings = {0f, 4f, 4.5f};
        // A null entry means no toast is expected for that rating, since ShadowToast is reset
        // before each round.
        String[] toasts = {"Please give us your valuble feedback", "Thanks for your valuable feedback.We will look into this.", null};
        for (int i = 0; i < ratings.length; i++) {
            ShadowToast.reset();
            // The rate row opens a dialog, not an activity.
            assertNull(tap(0));
            Dialog d = ShadowDialog.getLatestDialog();
            ((RatingBar) d.findViewById(R.id.ratingBar2)).setRating(ratings[i]);
            d.findViewById(R.id.clean_now_uninstalled).performClick();
            // Every submit closes the dialog, whatever the rating.
            assertFalse(d.isShowing());
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
        }
        // The store page is checked once after the loop. The 4.5 rating is the one that shows no
        // toast.
        Intent store = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + page.getPackageName(), store.getDataString());
    }
}
