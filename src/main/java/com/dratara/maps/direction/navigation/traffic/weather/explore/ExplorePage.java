/*
 * Runs the Explore screen, a grid of category tiles that either go straight to a next screen or
 * first show a full-screen ad. Each tile click writes routing values (nextIndex, lastIndex and
 * sometimes screenName and adEnabled) into static fields of FullScreenAdManager, then branches on
 * its static isLoaded flag. If isLoaded is false, showAd tries three ad slots in order, or
 * requests a new ad and waits behind a blocking dialog. Otherwise the click calls
 * openActivityByIndex with the stored index. Every click, and the screen opening itself, is logged
 * to Firebase Analytics with one shared bundle.
 */
package com.dratara.maps.direction.navigation.traffic.weather.explore;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dratara.maps.direction.navigation.traffic.weather.R;
import com.dratara.maps.direction.navigation.traffic.weather.FullScreenAdManager;
import com.dratara.maps.direction.navigation.traffic.weather.places.PlacesActivity1;

public class ExplorePage extends AppCompatActivity {
    /**
     * Category tiles looked up in init; onCreate gives each one a click listener.
     */
    LinearLayout accomLayout, shopLayout, eatDrinkLayout, outLayout, goingLayout, museumLayout, buildLayout,
            businessLayout, transLayout, facilLayout, geoLayout, atmaLayout, restLayout, parksLayout, moreLayout;
    ImageView backButton;
    FullScreenAdManager adHelper;
    FirebaseAnalytics analytics;
    /**
     * A single bundle holding only the "Explore" key, reused as the parameters of every event this
     * screen logs.
     */
    Bundle bundle;
    /**
     * Created in onCreate before any listener is set, so showAd can always use it; it is dismissed
     * by the delayed retry or in onDestroy.
     */
    ProgressDialog progressDialog;

    /**
     * Checks the static ad slots in a fixed order (fullAd, fullAdBackup, fullAdBackupBackup) and
     * shows the first non-null one. Setting isLoaded to true makes later tile clicks skip this
     * method and call openActivityByIndex directly.
     */
    public void showAd() {
        if (FullScreenAdManager.fullAd != null) {
            FullScreenAdManager.fullAd.show(ExplorePage.this);
            FullScreenAdManager.isLoaded = true;
        } else if (FullScreenAdManager.fullAdBackup != null) {
            FullScreenAdManager.fullAdBackup.show(ExplorePage.this);
            FullScreenAdManager.isLoaded = true;
        } else if (FullScreenAdManager.fullAdBackupBackup != null) {
            FullScreenAdManager.fullAdBackupBackup.show(ExplorePage.this);
            FullScreenAdManager.isLoaded = true;
        } else {
            // No ad ready: request one, then retry after a delay or open the target screen
            adHelper.loadFullAd();
            progressDialog.setMessage("Loading...");
            progressDialog.show();
            // Made non-cancelable, so the dialog blocks the screen for the whole wait and only the
            // timer or onDestroy closes it.
            progressDialog.setCancelable(false);
            // A Handler built with no argument uses the current thread's looper, so the retry runs
            // on the UI thread 5800 ms later. It reads the three slots again because loadFullAd
            // may have filled one during the wait.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The delay can outlast the activity. Returning here avoids touching the
                    // dialog or showing an ad from a destroyed activity, and in that case nothing
                    // is opened.
                    if (isDestroyed()) {
                        return;
                    }
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    if (FullScreenAdManager.fullAd != null) {
                        FullScreenAdManager.fullAd.show(ExplorePage.this);
                        FullScreenAdManager.isLoaded = true;
                    } else if (FullScreenAdManager.fullAdBackup != null) {
                        FullScreenAdManager.fullAdBackup.show(ExplorePage.this);
                        FullScreenAdManager.isLoaded = true;
                    } else if (FullScreenAdManager.fullAdBackupBackup != null) {
                        FullScreenAdManager.fullAdBackupBackup.show(ExplorePage.this);
                        FullScreenAdManager.isLoaded = true;
                    } else {
                        // No ad arrived in time, so the target screen opens anyway. nextIndex is
                        // read when the timer fires, not when showAd was called.
                        adHelper.openActivityByIndex(FullScreenAdManager.nextIndex);
                    }
                }
            }, 5800);
        }
    }
    /**
     * Must run after setContentView; before it, findViewById returns null and the listener setup
     * in onCreate would throw.
     */
    public void init(){
        backButton = findViewById(R.id.ex_back);
        accomLayout = findViewById(R.id.accom);
        restLayout = findViewById(R.id.rest_ex);
        parksLayout = findViewById(R.id.parks_ex);
        atmaLayout = findViewById(R.id.atma);
        shopLayout = findViewById(R.id.shopp);
        eatDrinkLayout = findViewById(R.id.eat_drink);
        moreLayout = findViewById(R.id.more_ex);
        outLayout = findViewById(R.id.out_ex);
        goingLayout = findViewById(R.id.going_ex);
        buildLayout = findViewById(R.id.build_ex);
        businessLayout = findViewById(R.id.busine_ex);
        museumLayout = findViewById(R.id.musseums_ex);
        transLayout = findViewById(R.id.trans_ex);
        facilLayout = findViewById(R.id.facil_ex);
        geoLayout = findViewById(R.id.geog_ex);
    }
    @Override
    public void onBackPressed() {
        // Closes the screen directly, the same as the on-screen back button.
        finish();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.explore_page);

        // setStatusBarColor exists from API 21. The status bar color only applies when the window
        // draws system bar backgrounds and the status bar is not translucent, hence the flag
        // changes first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.ex_statusbar));
        }

        progressDialog = new ProgressDialog(ExplorePage.this);
        adHelper = new FullScreenAdManager(ExplorePage.this);
        adHelper.initAnalytics(ExplorePage.this, "ExplorePage");
        // Static, so "explore" stays in place for anything that reads it after this screen until
        // another screen assigns it.
        FullScreenAdManager.eventPrefix = "explore";
        analytics = FirebaseAnalytics.getInstance(ExplorePage.this);
        bundle = new Bundle();
        bundle.putString("Explore", "Explore");
        // Runs on every onCreate, so the "Explore" event is logged each time this activity is
        // created.
        analytics.logEvent("Explore", bundle);
        init();

        // The routing values go into static fields before the branch, because showAd and
        // openActivityByIndex read them from FullScreenAdManager rather than taking parameters.
        // For this tile the values are nextIndex 10, lastIndex 3 and screenName "atm".
        atmaLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FullScreenAdManager.nextIndex = 10;
                FullScreenAdManager.lastIndex = 3;
                FullScreenAdManager.screenName = "atm";
                FullScreenAdManager.adEnabled = true;
                if (!FullScreenAdManager.isLoaded)
                    showAd();
                else
                    adHelper.openActivityByIndex(FullScreenAdManager.nextIndex);
                // Logged after the branch, so the event is recorded whether the ad path or the
                // direct path was taken.
                analytics.logEvent("Explore_atm", bundle);
            }
        });

        // Same pattern with nextIndex 10, lastIndex 17 and screenName "food".
        restLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FullScreenAdManager.nextIndex = 10;
                FullScreenAdManager.lastIndex = 17;
                FullScreenAdManager.screenName = "food";
                FullScreenAdManager.adEnabled = true;
                if (!FullScreenAdManager.isLoaded)
                    showAd();
                else
                    adHelper.openActivityByIndex(FullScreenAdManager.nextIndex);
                analytics.logEvent("Explore_res", bundle);
            }
        });

        // Same pattern with nextIndex 10, lastIndex 27 and screenName "park".
        parksLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FullScreenAdManager.nextIndex = 10;
                FullScreenAdManager.lastIndex = 27;
                FullScreenAdManager.screenName = "park";
                FullScreenAdManager.adEnabled = true;
                if (!FullScreenAdManager.isLoaded)
                    showAd();
                else
                    adHelper.openActivityByIndex(FullScreenAdManager.nextIndex);
                analytics.logEvent("Explore_parks", bundle);
            }
        });

        // Skips the ad check and starts PlacesActivity1 directly, with from_explore1 set to true.
        // Only nextIndex is changed (to 1); lastIndex and screenName keep their earlier values.
        moreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FullScreenAdManager.nextIndex = 1;
                Intent intent = new Intent(getApplicationContext(), PlacesActivity1.class);
                intent.putExtra("from_explore1",true);
                startActivity(intent);
                analytics.logEvent("Explore_more_btn", bundle);

            }
        });


        // The tiles from here to geo all use nextIndex 9 and differ only in lastIndex, from 0
        // (accom) to 10 (geo). They set neither screenName nor adEnabled, so those keep whatever
        // an earlier click or screen left.
        accomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FullScreenAdManager.nextIndex = 9;
                FullScreenAdManager.lastIndex = 0;
                if (!FullScreenAdManager.isLoaded)
                    showAd();
                else
                    adHelper.openActivityByIndex(FullScreenAdManager.nextIndex);
                analytics.logEvent("Explore_accom", bundle);
            }
        });
        shopLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FullScreenAdManager.nextIndex = 9;
                FullScreenAdManager.lastIndex = 1;
                if (!FullScreenAdManager.isLoaded)
                    showAd();
                else
                    adHelper.openActivityByIndex(FullScreenAdManager.nextIndex);
                analytics.logEvent("Explore_shop", bundle);
            }
        });
        eatDrinkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FullScreenAdManager.nextIndex = 9;
                FullScreenAdManager.lastIndex = 2;
                if (!FullScreenAdManager.isLoaded)
                    showAd();
                else
                    adHelper.openActivityByIndex(FullScreenAdManager.nextIndex);
                analytics.logEvent("Explore_eat", bundle);
            }
        });
        outLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FullScreenAdManager.nextIndex = 9;
                FullScreenAdManager.lastIndex = 3;
                if (!FullScreenAdManager.isLoaded)
                    showAd();
                else
                    adHelper.openActivityByIndex(FullScreenAdManager.nextIndex);
                analytics.logEvent("Explore_outing", bundle);
            }
        });
        goingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FullScreenAdManager.nextIndex = 9;
                FullScreenAdManager.lastIndex = 4;
                if (!FullScreenAdManager.isLoaded)
                    showAd();
                else
                    adHelper.openActivityByIndex(FullScreenAdManager.nextIndex);
                analytics.logEvent("Explore_going", bundle);
            }
        });
        museumLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FullScreenAdManager.nextIndex = 9;
                FullScreenAdManager.lastIndex = 5;
                if (!FullScreenAdManager.isLoaded)
                    showAd();
                else
                    adHelper.openActivityByIndex(FullScreenAdManager.nextIndex);
                analytics.logEvent("Explore_museum", bundle);
            }
        });
        buildLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FullScreenAdManager.nextIndex = 9;
                FullScreenAdManager.lastIndex = 6;
                if (!FullScreenAdManager.isLoaded)
                    showAd();
                else
                    adHelper.openActivityByIndex(FullScreenAdManager.nextIndex);
                analytics.logEvent("Explore_build", bundle);
            }
        });
        businessLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FullScreenAdManager.nextIndex = 9;
                FullScreenAdManager.lastIndex = 7;
                if (!FullScreenAdManager.isLoaded)
                    showAd();
                else
                    adHelper.openActivityByIndex(FullScreenAdManager.nextIndex);
                analytics.logEvent("Explore_busin", bundle);
            }
        });
        transLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FullScreenAdManager.nextIndex = 9;
                FullScreenAdManager.lastIndex = 8;
                if (!FullScreenAdManager.isLoaded)
                    showAd();
                else
                    adHelper.openActivityByIndex(FullScreenAdManager.nextIndex);
                analytics.logEvent("Explore_trns", bundle);
            }
        });
        facilLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FullScreenAdManager.nextIndex = 9;
                FullScreenAdManager.lastIndex = 9;
                if (!FullScreenAdManager.isLoaded)
                    showAd();
                else
                    adHelper.openActivityByIndex(FullScreenAdManager.nextIndex);
                analytics.logEvent("Explore_facili", bundle);
            }
        });
        geoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FullScreenAdManager.nextIndex = 9;
                FullScreenAdManager.lastIndex = 10;
                if (!FullScreenAdManager.isLoaded)
                    showAd();
                else
                    adHelper.openActivityByIndex(FullScreenAdManager.nextIndex);
                analytics.logEvent("Explore_geograph", bundle);
            }
        });


        // Finishes without an ad, the same as the system back key.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The loading dialog is dismissed here, so it does not outlive this activity.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
