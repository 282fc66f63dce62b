/*
 * Asks at runtime for each permission in the app's manifest that is not yet granted, and reports
 * the outcome through a PermissionCallback. requestPermissions stores the callback, then either
 * reports success at once or starts the system request with code 42. The host activity must pass
 * its permission result to onPermissionResult, which answers through the stored callback.
 */
package com.dratara.maps.direction.navigation.traffic.weather;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

public class PermissionHelper {
    private final Activity activity;
    private PermissionCallback callback;

    public PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Reads the requested permissions from the package info and keeps only the ones not yet
     * granted. It also skips CHANGE_NETWORK_STATE on M and ACCESS_BACKGROUND_LOCATION below Q. If
     * reading the package info throws, the error is printed and an empty array is returned, which
     * requestPermissions treats as everything granted.
     */
    private String[] getUngrantedPermissions() {
        ArrayList<String> permissionsNotGranted = new ArrayList<>();

        try {
            PackageInfo info =
                    activity.getPackageManager()
                            .getPackageInfo(
                                    activity.getPackageName(),
                                    PackageManager.GET_PERMISSIONS);
            String[] permissions = info.requestedPermissions;

            if (permissions != null) {
                for (String permission : permissions) {
                    if (ContextCompat.checkSelfPermission(activity, permission)
                            == PackageManager.PERMISSION_GRANTED) {
                        continue;
                    }
                    // CHANGE_NETWORK_STATE is not requested on Android M.
                    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M
                            && permission.equals(Manifest.permission.CHANGE_NETWORK_STATE)) {
                        continue;
                    }
                    // ACCESS_BACKGROUND_LOCATION is only requested from Android Q on.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                            && permission.equals(Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
                        continue;
                    }
                    permissionsNotGranted.add(permission);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        String[] arrayPermissionsNotGranted = new String[permissionsNotGranted.size()];
        return permissionsNotGranted.toArray(arrayPermissionsNotGranted);
    }

    /**
     * Returns without acting unless a callback is stored, the results are non-empty and the code
     * is 42. One denial makes the whole request denied; for example, the results GRANTED and
     * DENIED lead to onPermissionsDenied. An empty results array calls neither method.
     */
    public void onPermissionResult(int requestCode, @NonNull int[] grantResults) {
        if (callback == null)
            return;

        if(grantResults.length == 0)
            return;

        if(requestCode == 42){
            boolean allPermissionsGranted = true;
            for (int grantResult : grantResults) {
                allPermissionsGranted &= grantResult == PackageManager.PERMISSION_GRANTED;
            }

            if (allPermissionsGranted) {
                callback.onPermissionsGranted();
            } else {
                callback.onPermissionsDenied();
            }
        }

    }

    /**
     * Requests every manifest permission that is not granted yet, with request code 42.
     */
    public void requestPermissions(PermissionCallback permissionCallback) {
        callback = permissionCallback;

        String[] ungrantedPermissions = getUngrantedPermissions();
        // When nothing is missing, the callback fires immediately and no system dialog appears.
        if (ungrantedPermissions.length == 0) {
            permissionCallback.onPermissionsGranted();
        } else {
            ActivityCompat.requestPermissions(activity, ungrantedPermissions, 42);
        }
    }

    public interface PermissionCallback {
        public void onPermissionsGranted();

        public void onPermissionsDenied();
    }
}
