/*
 * Loads interstitial ads through a three-step fallback chain. After a shown ad is dismissed or
 * fails to show, it opens the screen chosen by the static nextIndex. loadFullAd tries the main
 * unit; if that load fails it calls loadFullAdBackup, and if that fails it calls
 * loadFullAdBackupBackup, where the chain stops. Each loaded ad goes into its own static field,
 * and the dismiss and show-failure callbacks set that field back to null. Click and impression
 * callbacks log events through the analytics and bundle set by initAnalytics, so that method must
 * run before any loaded ad is clicked or counted.
 */
package com.dratara.maps.direction.navigation.traffic.weather;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dratara.maps.direction.navigation.traffic.weather.Routing.RouteActivity;
import com.dratara.maps.direction.navigation.traffic.weather.Traffic.TrafficActivity;
import com.dratara.maps.direction.navigation.traffic.weather.camera.FindAddressActivity;
import com.dratara.maps.direction.navigation.traffic.weather.explore.ExplorePage;
import com.dratara.maps.direction.navigation.traffic.weather.explore.ListExplorePage;
import com.dratara.maps.direction.navigation.traffic.weather.places.ListMapActivity;
import com.dratara.maps.direction.navigation.traffic.weather.places.PlacesActivity1;
import com.dratara.maps.direction.navigation.traffic.weather.speedometer.SpeedometerActivity;
import com.dratara.maps.direction.navigation.traffic.weather.worldclock.WorldClockActivity;

public class FullScreenAdManager {
    /**
     * The three ad fields are static, so one loaded ad is shared by every manager instance. Its
     * callbacks still use the context and analytics of the instance that loaded it.
     */
    public static InterstitialAd fullAd;
    public static InterstitialAd fullAdBackup;
    public static InterstitialAd fullAdBackupBackup;
    /**
     * eventPrefix begins every logged event name. For example, the prefix "home" gives the events
     * "home_fullad_clicked" and "home_fullad_impression".
     */
    public static String screenName,eventPrefix;
    /**
     * nextIndex is read only when an ad closes or fails to show, and it is passed to
     * openActivityByIndex to pick the next screen.
     */
    public static int nextIndex,clickCount ;
    public static boolean adEnabled;
    public static int lastIndex;
    public static boolean isLoaded;
    /**
     * Both analytics and eventParams stay null until initAnalytics runs.
     */
    FirebaseAnalytics analytics;
    Bundle eventParams;
    private Context context;

    public FullScreenAdManager(Context context) {
        this.context = context;
    }

    /**
     * Maps the values 0 through 10 to screens; for example, 2 opens RouteActivity and 8 opens
     * Home_page. Any other value, including a negative one, opens nothing.
     */
    public void openActivityByIndex(int nextIndex) {
        switch (nextIndex) {
            case 0:
                launchActivity(com.dratara.maps.direction.navigation.traffic.weather.camera.MainActivity.class);
                break;
            case 1:
                launchActivity(PlacesActivity1.class);
                break;
            case 2:
                launchActivity(RouteActivity.class);
                break;
            case 3:
                launchActivity(FindAddressActivity.class);
                break;
            case 4:
                launchActivity(TrafficActivity.class);
                break;
            case 5:
                launchActivity(SpeedometerActivity.class);
                break;
            case 6:
                launchActivity(ExplorePage.class);
                break;
            case 7:
                launchActivity(WorldClockActivity.class);
                break;
            case 8:
                launchActivity(Home_page.class);
                break;
            case 9:
                launchActivity(ListExplorePage.class);
                break;
            case 10:
                launchActivity(ListMapActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * The intent is built and started from the context passed to the constructor.
     */
    public void launchActivity(Class<?> targetActivity) {
        Intent intent = new Intent(context, targetActivity);
        context.startActivity(intent);
    }

    /**
     * The bundle holds one entry whose key and value are both param; for example, "home" gives
     * home=home. Every click and impression event sends this bundle, and calling this method again
     * replaces both the analytics instance and the bundle.
     */
    public void initAnalytics(Activity activity, String param) {
        analytics = FirebaseAnalytics.getInstance(activity);
        eventParams = new Bundle();
        eventParams.putString(param, param);
    }

    /**
     * This is the third and last unit in the chain. If it fails to load, the method only clears
     * its field, so nothing more is tried and no ad is held.
     */
    public void loadFullAdBackupBackup() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(context, context.getString(R.string.admob_full_backup_backup), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                System.gc();
                fullAdBackupBackup = interstitialAd;
                Log.i("Admob", "onAdLoaded");
                // The content callback is attached whenever the ad loads, so any later show of
                // this ad ends by opening the screen chosen by nextIndex.
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdClicked() {
                        analytics.logEvent(eventPrefix + "_fullad_clicked", eventParams);
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        System.gc();
                        // The field is cleared after dismissal because a used interstitial should
                        // not be shown again. The callbacks then use nextIndex as it stands at
                        // dismissal, not as it was at load time.
                        fullAdBackupBackup = null;
                        openActivityByIndex(nextIndex);
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // A failed show still moves on to the chosen screen, so the user is not
                        // left on the current one waiting for an ad.
                        fullAdBackupBackup = null;
                        Log.d("TAG", "The ad failed to show.");
                        openActivityByIndex(nextIndex);
                    }

                    @Override
                    public void onAdImpression() {
                        analytics.logEvent(eventPrefix + "_fullad_impression", eventParams);
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        Log.d("TAG", "The ad was shown.");
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                fullAdBackupBackup = null;
            }
        });
    }


    /**
     * This is the second unit, tried only after the main unit fails to load. Its own load failure
     * hands over to loadFullAdBackupBackup.
     */
    public void loadFullAdBackup() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(context, context.getString(R.string.admob_full_backup_id), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {

                System.gc();
                fullAdBackup = interstitialAd;
                Log.i("Admob", "onAdLoaded");
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdClicked() {
                        analytics.logEvent(eventPrefix +  "_fullad_clicked", eventParams);
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        System.gc();
                        fullAdBackup = null;
                        openActivityByIndex(nextIndex);
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        fullAdBackup = null;
                        Log.d("TAG", "The ad failed to show.");
                        openActivityByIndex(nextIndex);
                    }

                    @Override
                    public void onAdImpression() {
                        analytics.logEvent(eventPrefix + "_fullad_impression", eventParams);
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        Log.d("TAG", "The ad was shown.");
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // A cleared backup field tells callers that this unit has no ad, while the last
                // unit is still being tried.
                fullAdBackup = null;
                loadFullAdBackupBackup();
            }
        });
    }

    /**
     * Entry point of the chain. If the main load fails, loadFullAdBackup runs; if that fails,
     * loadFullAdBackupBackup runs; if that fails too, all three fields are null. A successful load
     * stops the chain, so the other fields keep whatever they held before.
     */
    public void loadFullAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(context, context.getString(R.string.admob_full_id), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {

                System.gc();
                fullAd = interstitialAd;
                Log.i("Admob", "onAdLoaded");
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdClicked() {
                        analytics.logEvent(eventPrefix + "_fullad_clicked", eventParams);
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        System.gc();
                        fullAd = null;
                        openActivityByIndex(nextIndex);
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Unlike the two backup units, this unit's show-failure callback logs
                        // nothing before moving on.
                        fullAd = null;
                        openActivityByIndex(nextIndex);
                    }

                    @Override
                    public void onAdImpression() {
                        analytics.logEvent(eventPrefix + "_fullad_impression", eventParams);
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        Log.d("TAG", "The ad was shown.");
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                fullAd = null;
                loadFullAdBackup();
            }
        });
    }


}
