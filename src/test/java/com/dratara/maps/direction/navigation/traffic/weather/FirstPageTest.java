/*
 * Drives FirstPage under Robolectric and checks its location permission dialog, the permission
 * request it sends, how it answers granted and denied results, the GPS prompt and the saved
 * language. Each test builds a fresh activity through open(), then reads what it did from
 * Robolectric's dialog, toast and started-activity records through ShadowDialog, ShadowToast and
 * shadowOf(page). Permission and provider state is set on shadows before open(), because FirstPage
 * decides what to show while it is being set up.
 */
package com.dratara.maps.direction.navigation.traffic.weather;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FirstPageTest {
    /**
     * The application Robolectric creates for the test; permissions granted on its shadow are what
     * FirstPage's checks see.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private FirstPage open() {
        // setup() runs create, start, postCreate, resume and visible, so any dialog FirstPage
        // shows at launch already exists when this returns.
        return Robolectric.buildActivity(FirstPage.class, new Intent(app, FirstPage.class)).setup().get();
    }

    @Test
    public void asksForLocationAllowRequestsItAndBackOpensOfflineScreen() {
        FirstPage page = open();
        // No permission was granted, so the latest dialog is the one FirstPage opened at launch to
        // ask for location.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        d.findViewById(R.id.access).performClick();
        assertFalse(d.isShowing());
        ShadowActivity.PermissionsRequest req = shadowOf(page).getLastRequestedPermission();
        assertEquals(1, req.requestCode);
        assertArrayEquals(new String[]{ACCESS_FINE_LOCATION}, req.requestedPermissions);
        // The start is read from the shadow's record of started intents; no OfflineADS_BP_Act is
        // actually launched.
        page.onBackPressed();
        assertEquals(OfflineADS_BP_Act.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deniedPermissionResultToastsGrantedDoesNot() {
        FirstPage page = open();
        ShadowDialog.getLatestDialog().findViewById(R.id.access).performClick();
        // Code 1 matches the code the access button requested with; a granted result must show no
        // toast, so the count stays 0.
        page.onRequestPermissionsResult(1, new String[]{ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(0, ShadowToast.shownToastCount());
        page.onRequestPermissionsResult(1, new String[]{ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Required permissions are not granted", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noThanksAndCloseDismissThePermissionDialog() {
        FirstPage page = open();
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.nothanks).performClick();
        assertFalse(d.isShowing());
        // Without permission the weather tile builds a new dialog, so assertNotSame passes only if
        // a second dialog object was made.
        page.findViewById(R.id.wtr).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        assertNotSame(d, again);
        again.findViewById(R.id.cls).performClick();
        assertFalse(again.isShowing());
        // Neither no-thanks nor close may send a permission request, so the shadow has recorded
        // none.
        assertNull(shadowOf(page).getLastRequestedPermission());
    }

    @Test
    public void grantedWithGpsOnShowsNoDialogAndPlayStatus9NoPlayDialog() {
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION);
        FirstPage page = open();
        // With permission granted and the GPS provider left enabled, launch shows no dialog at
        // all.
        assertNull(ShadowDialog.getLatestDialog());
        // checkGooglePlayServices returns false in this environment and still shows no Play
        // services dialog.
        assertFalse(page.checkGooglePlayServices());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void gpsProviderOffShowsEnableGpsDialog() {
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Turning the GPS provider off on the LocationManager shadow before launch is what makes
        // FirstPage show its Enable GPS alert.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        open();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals("Enable GPS", shadowOf(d).getTitle().toString());
    }

    @Test
    public void savedLanguageIsAppliedToResources() {
        // commit() writes synchronously, so the choice is stored before open(), which reads
        // LanguagePref during setup and applies "hi" to the activity's resources.
        app.getSharedPreferences("LanguagePref", Context.MODE_PRIVATE).edit()
                .putBoolean("selectedlan", true).putString("language", "hi").commit();
        FirstPage page = open();
        assertEquals("hi", page.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }
}
