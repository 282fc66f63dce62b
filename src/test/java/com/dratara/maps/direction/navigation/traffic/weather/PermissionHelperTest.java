/*
 * Checks PermissionHelper: which permissions it asks for, with which request code, and how it
 * turns results into a call on its PermissionCallback. request() grants the given permissions,
 * builds a plain Activity and starts a request whose callback appends "granted;" or "denied;" to
 * log. Tests assert on the log text to see whether, how often and with which answer the callback
 * fired.
 */
package com.dratara.maps.direction.navigation.traffic.weather;

import static android.Manifest.permission.*;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

@RunWith(RobolectricTestRunner.class)
public class PermissionHelperTest {
    private final StringBuilder log = new StringBuilder();
    private Activity activity;

    private PermissionHelper request(String... granted) {
        // Must run before the activity and helper exist so the helper's check sees these grants.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(granted);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        PermissionHelper helper = new PermissionHelper(activity);
        helper.requestPermissions(new PermissionHelper.PermissionCallback() {
            public void onPermissionsGranted() { log.append("granted;"); }
            public void onPermissionsDenied() { log.append("denied;"); }
        });
        return helper;
    }

    @Test
    public void requestsUngrantedWithCode42AndReportsAllGranted() {
        PermissionHelper helper = request(INTERNET, WRITE_EXTERNAL_STORAGE, ACCESS_WIFI_STATE, ACCESS_NETWORK_STATE);
        PermissionsRequest req = shadowOf(activity).getLastRequestedPermission();
        assertEquals(42, req.requestCode);
        // Of the five permissions granted in the last test, only ACCESS_FINE_LOCATION is left out
        // here, so it alone is requested and the callback waits for the result.
        assertArrayEquals(new String[] {ACCESS_FINE_LOCATION}, req.requestedPermissions);
        assertEquals("", log.toString());
        helper.onPermissionResult(42, new int[] {PERMISSION_GRANTED});
        assertEquals("granted;", log.toString());
    }

    @Test
    public void oneDeniedReportsDenied() {
        // Any denied entry reports denied, even when other entries are granted.
        request().onPermissionResult(42, new int[] {PERMISSION_GRANTED, PERMISSION_DENIED});
        assertEquals("denied;", log.toString());
    }

    @Test
    public void otherCodeOrEmptyResultIgnored() {
        PermissionHelper helper = request();
        // Code 7 is not the helper's and an empty array under 42 carries no answer, so neither
        // reaches the callback.
        helper.onPermissionResult(7, new int[] {PERMISSION_GRANTED});
        helper.onPermissionResult(42, new int[0]);
        assertEquals("", log.toString());
    }

    @Test
    public void nothingUngrantedReportsGrantedAtOnce() {
        request(INTERNET, ACCESS_FINE_LOCATION, WRITE_EXTERNAL_STORAGE, ACCESS_WIFI_STATE, ACCESS_NETWORK_STATE);
        assertEquals("granted;", log.toString());
        // When everything is already granted the callback fires inside requestPermissions and no
        // request is sent.
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }
}
