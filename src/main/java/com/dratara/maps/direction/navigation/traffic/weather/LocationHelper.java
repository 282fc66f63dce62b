/*
 * Reads the fused provider's last known location once and hands it to a callback as a plain pair
 * of coordinates. The result arrives through a success listener tied to the activity's lifecycle.
 */
package com.dratara.maps.direction.navigation.traffic.weather;

import android.annotation.SuppressLint;
import android.app.Activity;

import com.google.android.gms.location.LocationServices;

/**
 * Asks the Play services location client for the device's location and hands it to the caller,
 * or null when there is none.
 */
public class LocationHelper {

    public static class CurrentLocation {
        public final double latitude;
        public final double longitude;

        public CurrentLocation(double latitude, double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
        }
    }

    public interface LocationCallback {
        void onLocation(CurrentLocation location);
    }

    /**
     * No permission check is done here, so the caller must already hold location permission.
     */
    @SuppressLint("MissingPermission")
    public static void requestLocation(Activity activity, LocationCallback callback) {
        // getLastLocation yields null when no fix is cached, and the callback then gets null. If
        // the task fails, the callback is not called at all.
        LocationServices.getFusedLocationProviderClient(activity).getLastLocation()
                .addOnSuccessListener(activity, location -> callback.onLocation(location == null ? null
                        : new CurrentLocation(location.getLatitude(), location.getLongitude())));
    }
}
