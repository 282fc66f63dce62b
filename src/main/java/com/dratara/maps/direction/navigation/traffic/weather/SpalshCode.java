/*
 * Splash screen that tries three interstitial ad units in turn, shows the first one to load, then
 * opens FirstPage. onCreate loads the app unit and starts a 14.5-second timer. Each load failure
 * moves to the next unit, and a failure of the last unit opens FirstPage directly. Once the static
 * adShown flag is set, load callbacks and the timer no longer show an ad; it can be set by showing
 * an ad, by onPause or by openFirstPage. Dismissing an ad or failing to show one calls
 * openFirstPage, which enables app-open ads, cancels the timer and finishes the activity.
 */
package com.dratara.maps.direction.navigation.traffic.weather;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.analytics.FirebaseAnalytics;

public class SpalshCode extends Activity {


    /**
     * Each of the three fields holds the ad from one unit. A field is set when its load succeeds
     * and set to null when its load fails.
     */
    public InterstitialAd appAd;

    public InterstitialAd splashAd;
    public InterstitialAd backupAd;
    /**
     * These are static, so they outlive this activity instance; each splash run clears them.
     * adShown stops a second ad from being shown. adDisplayed records that an ad actually reached
     * the screen and gates the retry in onRestart.
     */
    public static boolean adShown = false, adDisplayed = false;
    /**
     * The handler runs the timeout. openFirstPage removes all its callbacks, so the timer cannot
     * open FirstPage a second time.
     */
    Handler handler;
    SharedPreferences prefs;
    boolean firstLaunch;
    LottieAnimationView loadingView;


    FirebaseAnalytics analytics;
    Bundle analyticsBundle;

    /**
     * This is reached from a dismiss, a show failure, the last load failure, the timer or
     * onRestart. It needs the analytics and analyticsBundle that onCreate creates. Setting adShown
     * here keeps any load still in flight from showing its ad afterwards.
     */
    public void openFirstPage() {
        prefs = PreferenceManager.getDefaultSharedPreferences(SpalshCode.this);
        firstLaunch = prefs.getBoolean("isFirst", true);
        Intent intent= new Intent(getApplicationContext(), FirstPage.class);
        startActivity(intent);
        analyticsBundle.putString("SlashCode", "SplashCode");
        analytics.logEvent("SlashCode_intent", analyticsBundle);
        AppOpenManager.appOpenEnabled  = true;
        adShown = true;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        finish();
    }

    /**
     * Resets adDisplayed for this run, then loads the first unit. If the ad loads while adShown is
     * false, it is shown at once and adShown is set; if the load fails, the chain moves on to
     * loadSplashInterstitial.
     */
    public void loadAppInterstitial() {
        adDisplayed = false;
        com.google.android.gms.ads.AdRequest adRequest = new AdRequest.Builder().build();
        com.google.android.gms.ads.interstitial.InterstitialAd.load(SpalshCode.this, getResources().getString(R.string.admob_application_id), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
               SpalshCode.this.appAd = interstitialAd;
                hideLoadingAnimation();
                if(!adShown) {
                   SpalshCode.this.appAd.show(SpalshCode.this);
                    adShown = true;
                }
                // The callback is attached even when this ad was not shown now. A later show from
                // the timer or from onRestart therefore also ends by opening FirstPage.
                appAd.setFullScreenContentCallback(new FullScreenContentCallback() {

                    @Override
                    public void onAdDismissedFullScreenContent() {

                        super.onAdDismissedFullScreenContent();
                        openFirstPage();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {

                        openFirstPage();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {

                        super.onAdShowedFullScreenContent();
                        adDisplayed = true;
                    }


                });

            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
            SpalshCode.this.appAd = null;
            loadSplashInterstitial();
            }
        });

    }

    /**
     * This is the second unit, tried only after the app unit fails to load. It follows the same
     * show-if-not-yet-shown rule, and its load failure moves on to loadBackupInterstitial.
     */
    public void loadSplashInterstitial() {

        com.google.android.gms.ads.AdRequest adRequest = new AdRequest.Builder().build();

        com.google.android.gms.ads.interstitial.InterstitialAd.load(SpalshCode.this,getResources().getString( R.string.admob_splash_id), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
             SpalshCode.this.splashAd = interstitialAd;
                hideLoadingAnimation();
                if(!adShown) {
                   SpalshCode.this.splashAd.show(SpalshCode.this);
                    adShown = true;
                }
                splashAd.setFullScreenContentCallback(new FullScreenContentCallback() {

                    @Override
                    public void onAdDismissedFullScreenContent() {

                        super.onAdDismissedFullScreenContent();
                        openFirstPage();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {

                        openFirstPage();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {

                        super.onAdShowedFullScreenContent();
                        adDisplayed = true;
                    }


                });

            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                SpalshCode.this.splashAd = null;
                loadBackupInterstitial();
            }
        });
    }


    /**
     * Last link of the chain. If it also fails there is nothing left to wait for, so FirstPage
     * opens without waiting for the timeout, unless the timeout has already opened it.
     */
    public void loadBackupInterstitial() {
        com.google.android.gms.ads.AdRequest adRequest = new AdRequest.Builder().build();

        com.google.android.gms.ads.interstitial.InterstitialAd.load(SpalshCode.this, getResources().getString( R.string.admob_splash_backup_id), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                 SpalshCode.this.backupAd = interstitialAd;
                hideLoadingAnimation();
                if(!adShown) {
                   SpalshCode.this.backupAd.show( SpalshCode.this);
                    adShown = true;
                }
                backupAd.setFullScreenContentCallback(new FullScreenContentCallback() {

                    @Override
                    public void onAdDismissedFullScreenContent() {

                        super.onAdDismissedFullScreenContent();
                        openFirstPage();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {

                        openFirstPage();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {

                        super.onAdShowedFullScreenContent();
                        adDisplayed = true;
                    }


                });
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                 SpalshCode.this.backupAd = null;
                // The animation is hidden here because no ad load is left that could hide it.
                hideLoadingAnimation();
                if (!isFinishing()) {
                    openFirstPage();
                }
            }
        });
    }

    /**
     * Whichever ran first, a load callback or onPause, will already have set adShown, and then the
     * timer only hides the animation. An ad shown by the timer does not set adShown itself.
     */
    public void startAdTimeout() {
        loadingView.setVisibility(View.VISIBLE);


        showLoadingAnimation();
        // After the timeout, show whichever ad has loaded, or move on.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideLoadingAnimation();
                if(!adShown) {
                    if ( SpalshCode.this.appAd != null) {
                       SpalshCode.this.appAd.show( SpalshCode.this);
                    } else if ( SpalshCode.this.splashAd != null) {
                       SpalshCode.this.splashAd.show( SpalshCode.this);
                    } else if ( SpalshCode.this.backupAd != null) {
                       SpalshCode.this.backupAd.show( SpalshCode.this);
                    }
                    else {
                        openFirstPage();

                    }
                }

            }
        }, 14500);
    }

    void showLoadingAnimation() {
        loadingView.setVisibility(View.VISIBLE);
    }

    void hideLoadingAnimation(){
        loadingView.setVisibility(View.GONE);
    }

    @Override
    @SuppressLint("MissingInflatedId")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splashcodelay);

        MobileAds.initialize(this, new OnInitializationCompleteListener() {

            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });


        analytics = FirebaseAnalytics.getInstance(this);
        // loadingView must be found before the first load and before the timer starts, because
        // both of them change its visibility.
        loadingView = findViewById(R.id.ll_library1);
        // The flag is static, so it is reset here; a previous run, onPause or openFirstPage may
        // have left it true.
        adShown = false;
        loadAppInterstitial();
        // The handler is created in onCreate on the activity's thread, so the timeout runnable
        // runs on that thread.
        handler = new Handler();
        startAdTimeout();
        // The same bundle is reused later by openFirstPage, which writes the same key again before
        // logging.
        analyticsBundle = new Bundle();
        analyticsBundle.putString("SlashCode", "SplashCode");
        analytics.logEvent("SlashCode", analyticsBundle);

    }
    /**
     * Back does nothing on this screen, so the splash ends only through openFirstPage.
     */
    @Override
    public void onBackPressed(){

    }

    /**
     * Only the first non-null ad field is cleared, checked in the order app, splash, backup. For
     * example, when appAd and backupAd are both set, only appAd becomes null.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (appAd != null) {
            appAd =null;
        } else if (splashAd != null) {
            splashAd =null;
        }

        else if (backupAd != null) {
            backupAd =null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Leaving the screen turns off app-open ads and sets adShown. An ad that finishes loading in
     * the background is therefore stored but not shown, and onRestart decides what happens on
     * return.
     */
    @Override
    protected void onPause() {
        super.onPause();
        AppOpenManager.appOpenEnabled = false;
        adShown = true;
    }

    /**
     * On return, if no ad reached the screen during this run, this shows the first stored ad in
     * the order app, splash, backup, and otherwise opens FirstPage. An ad shown here goes through
     * the same callbacks, so FirstPage opens when that ad closes.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if(!adDisplayed) {
            if (appAd != null) {
               appAd.show(this);
            }
            else if (splashAd != null) {
                splashAd.show(this);

            }
            else if (backupAd != null) {
                backupAd.show(this);
            }

            else {
                openFirstPage();
            }
        }
    }
}
