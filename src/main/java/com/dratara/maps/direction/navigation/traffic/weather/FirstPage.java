/*
 * Serves as the app's home screen. It applies a saved or device language, fills a navigation
 * drawer, and loads an adaptive collapsible banner. On creation it also checks GPS, Google Play
 * services and the fine-location permission. Taps on the feature tiles all reach onClick, which
 * for some tiles checks location permission first and shows a custom permission dialog when it is
 * missing. Some tiles open a screen directly; others store a target in the static
 * FullScreenAdManager.nextIndex and clickCount and go through showInterstitialAd, which shows a
 * preloaded interstitial or opens the target after a wait. Permission requests use code 1, and
 * their answers are checked against the missingPermissions list that requestLocationPermissions
 * rebuilds.
 */
package com.dratara.maps.direction.navigation.traffic.weather;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.ACCESS_NETWORK_STATE;
import static android.Manifest.permission.ACCESS_WIFI_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dratara.maps.direction.navigation.traffic.weather.Routing.RouteActivity;
import com.dratara.maps.direction.navigation.traffic.weather.Traffic.TrafficActivity;
import com.dratara.maps.direction.navigation.traffic.weather.Weather.WeatherActivity;
import com.dratara.maps.direction.navigation.traffic.weather.Weather.model.DataModel;
import com.dratara.maps.direction.navigation.traffic.weather.camera.FindAddressActivity;
import com.dratara.maps.direction.navigation.traffic.weather.places.PlacesActivity1;
import com.dratara.maps.direction.navigation.traffic.weather.speedometer.SpeedometerActivity;
import com.dratara.maps.direction.navigation.traffic.weather.worldclock.WorldClockActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Home activity that also serves as the single click listener for the feature tiles wired in
 * bindViews, so every tile id must have a case in onClick or its tap does nothing.
 */
public class FirstPage extends AppCompatActivity implements View.OnClickListener {
    private static final String[] REQUIRED_PERMISSIONS = {ACCESS_FINE_LOCATION, WRITE_EXTERNAL_STORAGE, ACCESS_WIFI_STATE, ACCESS_NETWORK_STATE};

    static Boolean defaultFlag = false;
    private DrawerLayout drawerLayout;
    RelativeLayout trafficLayout, weatherLayout, findAddressLayout, gpsToolsLayout, locationLayout, gpsNavLayout, animLayout;
    ImageView trafficImage, nearMeImage, searchImage, speedometerImage, exploreImage, worldTimeImage, languageImage, topScreenImage, serviceOnImage;
    ImageView backImage;
    ProgressDialog progressDialog;
    FullScreenAdManager adManager;
    public static int counter = 0;
    /*********ANALYTICS**************/
    FirebaseAnalytics analytics;
    Bundle analyticsBundle;
    /********* ANALYTICS UPTO*************/
    String deviceLanguage;
    String savedLanguage = "";
    /**
     * Preferences file "LanguagePref", read in onCreate for the flag "selectedlan" and the code
     * stored under languageKey.
     */
    private SharedPreferences languagePrefs;
    /**
     * True only once the preference "selectedlan" is set; otherwise onCreate ignores any saved
     * code and follows the device language.
     */
    private boolean hasSelectedLanguage;
    Dialog permissionDialog;
    Button accessButton;
    TextView noThanksText;
    ImageView closeImage;
    ActionBarDrawerToggle drawerToggle;
    private ListView drawerList;
    Dialog rateDialog;
    RatingBar ratingBar;
    String channelId = "my_channel_default_2";
    int selectedIndex = 0;
    boolean hasShownDialog = false;
    private LocationManager locationManager;
    /**
     * Holds permission names, not request strings; it is rebuilt by requestLocationPermissions and
     * read by onRequestPermissionsResult, and it starts as an empty list in onCreate so a result
     * callback never meets null.
     */
    List<String> missingPermissions;
    SharedPreferences settingsPrefs;
    LocationManager gpsManager = null;

    boolean permissionsRequested = false;
    /***********Admob Ads***************/
    boolean adDisplayed = false;

    /**
     * Created fresh on each loadBannerAd call and placed inside adViewContainer, which is emptied
     * first.
     */
    private AdView bannerAdView;
    private FrameLayout adViewContainer;
    /**
     * Read from "myPrefs" under "firsttime", defaulting to true when the key was never written.
     */
    boolean firstTime = true;
    /**
     * Key for the saved language code inside the "LanguagePref" preferences.
     */
    String languageKey = "language";

    /**
     * Startup runs in a fixed order: locale, layout, ads SDK, views, drawer, analytics, banner and
     * GPS check, Play services check, then the permission prompt.
     */
    @SuppressLint("MissingInflatedId")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The locale must be chosen before setContentView below, so that the inflated layout picks
        // up strings for that language.
        languagePrefs = getSharedPreferences("LanguagePref", MODE_PRIVATE);
        hasSelectedLanguage = languagePrefs.getBoolean("selectedlan", false);
        savedLanguage = languagePrefs.getString(languageKey, "");
        deviceLanguage = Locale.getDefault().getLanguage();

        // With a stored choice, the saved code wins; for example, saved "hi" on an "en" device
        // applies "hi". When the two match, both branches apply the same code.
        if (hasSelectedLanguage) {
            if (savedLanguage.equals(deviceLanguage)) {
                setAppLocale(deviceLanguage);
            } else {
                setAppLocale(savedLanguage);
            }
        } else {
            setAppLocale(deviceLanguage);
        }

        // bindViews and every findViewById call below depend on this layout being set first.
        setContentView(R.layout.mainpage_lay);

        // Starts the Mobile Ads SDK before loadBannerAd requests a banner; the completion callback
        // is left empty, so loading does not wait for it.
        MobileAds.initialize(FirstPage.this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // Given a value here so that a permission result arriving before any request finds an
        // empty list.
        missingPermissions = new ArrayList();
        // On Lollipop and later, the window draws its own system bar background, so the status bar
        // can take the app colour instead of a translucent overlay.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.statusbar));
        }

        // Wires the tile click listeners; it needs the content view set above.
        bindViews();

        progressDialog = new ProgressDialog(this);
        // Created before any tile can be tapped, because onClick and showInterstitialAd read its
        // ad slots and call openActivityByIndex on it.
        adManager = new FullScreenAdManager(this);
        adManager.initAnalytics(this, "Firstpage");

        this.drawerLayout = findViewById(R.id.drawer_layout);
        this.drawerList = findViewById(R.id.left_drawer);
        // The order of these four entries fixes the drawer positions handled in
        // onDrawerItemSelected: 0 rate, 1 share, 2 tutorial, 3 privacy policy. Reordering them
        // changes what each row does.
        DataModel dataModels[] = new DataModel[]{new DataModel(R.drawable.rate_nav, getResources().getString(R.string.rate_us)), new DataModel(R.drawable.cl_share_1, getResources().getString(R.string.share1)), new DataModel(R.drawable.tutorials, getResources().getString(R.string.tutorial)), new DataModel(R.drawable.privacypolicy, getResources().getString(R.string.privacy_policy))};
        DataModelAdapter adapter = new DataModelAdapter(this, R.layout.row_nav_drawer, dataModels);
        drawerList.setAdapter(adapter);
        this.drawerList.setOnItemClickListener(new DrawerItemClickListener());
        // The toggle is registered as a drawer listener and synced at once, so its indicator
        // matches the drawer's current open or closed state.
        this.drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.open, R.string.close);
        this.drawerLayout.addDrawerListener(this.drawerToggle);
        this.drawerToggle.syncState();

        // Must be assigned before loadBannerAd, because the banner listener logs through analytics
        // and analyticsBundle.
        analytics = FirebaseAnalytics.getInstance(this);
        analyticsBundle = new Bundle();
        analyticsBundle.putString("FirstPage", "FirstPage");
        analytics.logEvent("FirstPage", analyticsBundle);

        // The back image opens the drawer from the start edge with animation, instead of leaving
        // the screen.
        this.backImage = findViewById(R.id.ll_back);
        this.backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.openDrawer(GravityCompat.START, true);
            }
        });

        // Both calls share one try, so an exception while building the banner also skips the GPS
        // check, and any failure is swallowed silently.
        try {
            loadBannerAd();
            checkGpsEnabled();
        } catch (Exception e) {

        }
        // Read after the try block, so it is available whether or not the banner and GPS steps
        // succeeded.
        settingsPrefs = getSharedPreferences("myPrefs", MODE_PRIVATE);
        firstTime = settingsPrefs.getBoolean("firsttime", true);

        // Only the two statuses "missing" and "update required" lead to the Play services dialog;
        // any other status, including success, skips it.
        int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (status == ConnectionResult.SERVICE_MISSING || status == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED) {
            checkGooglePlayServices();
        }
        // The custom dialog appears on every creation while fine location is ungranted; the system
        // prompt only comes after the user taps its access button.
        boolean locationGranted = hasAllPermissions(this, ACCESS_FINE_LOCATION);
        if (!locationGranted) showPermissionDialog(this);

    }


    /**
     * Handles only request code 1, the code used by requestLocationPermissions. The super call is
     * left out, so other result codes are ignored here.
     */
    @Override
    @SuppressLint("MissingSuperCall")
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResult) {
        switch (requestCode) {
            case 1:
                // Counts grants among the entries checked below. For example, one denied result
                // with missingPermissions holding one name gives 0, which differs from 1, so the
                // final toast is also shown.
                int numGranted = 0;

                // The per-entry loop runs only when the number of results equals the size of
                // missingPermissions, and it indexes both arrays by the same position.
                if (grantResult.length == missingPermissions.size()) {
                    for (int i = 0; i < missingPermissions.size(); i++) {
                        if (grantResult[i] == PackageManager.PERMISSION_GRANTED)
                            numGranted++;
                        if (grantResult[i] != PackageManager.PERMISSION_GRANTED) {
                            // When the system will no longer show a rationale, the user is told to
                            // turn the permission on in settings; otherwise they are asked to
                            // allow it.
                            if (!ActivityCompat.shouldShowRequestPermissionRationale(FirstPage.this, permissions[i])) {
                                Toast.makeText(FirstPage.this, "Sorry, Permissions Denied." + "This app may not work properly with out these permissions. Please go to settings and turn on for Offline Maps app.", Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(FirstPage.this, "Required permission are not granted. Please allow the permissions.", Toast.LENGTH_LONG).show();

                            }
                        }
                    }
                }
                // Compares the grant count with the list size even when the loop above was
                // skipped; with an empty list and no grants, 0 equals 0 and no toast appears.
                if (numGranted != missingPermissions.size())
                    Toast.makeText(FirstPage.this, "Required permissions are not granted", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Adds the permission to permissionsList only if it is not yet granted. It returns false only
     * when the permission is ungranted and the system says no rationale should be shown; a granted
     * permission, or one that warrants a rationale, returns true.
     */
    private boolean addMissingPermission(List<String> permissionsList, String permission) {
        if (ContextCompat.checkSelfPermission(this, permission)
                != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(permission);
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permission))
                return false;
        }
        return true;
    }

    /**
     * Builds an anchored adaptive banner size from the screen width in dp.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        // Pixel width divided by density gives dp; for example, 1080 px at density 2.75 is 392.7,
        // which the cast truncates to 392 dp.
        float widthPixels = displayMetrics.widthPixels;
        float density = displayMetrics.density;
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (widthPixels / density));
    }

    /**
     * Reports true when every listed permission is granted.
     */
    private static boolean hasAllPermissions(Context context, String... permissions) {
        // Below Android M, permissions are granted at install, so the loop is skipped and the
        // result is true; a null array or no arguments also gives true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Triggered from the permission dialog's access button; it builds the lists that the result
     * callback later reads.
     */
    private void requestLocationPermissions() {
        // Rebuilt on each call, so the result handler only sees names gathered by the latest
        // request.
        missingPermissions = new ArrayList();
        List<String> permissionsList = new ArrayList<>();
        String permissionsDenied = "You need to grant access to ";
        // The name is recorded only when addMissingPermission reports an ungranted permission with
        // no rationale to show; an ungranted one that warrants a rationale still goes into
        // permissionsList but not into this list.
        if (!addMissingPermission(permissionsList, ACCESS_FINE_LOCATION))
            missingPermissions.add("ACCESS_FINE_LOCATION");
        // Nothing is requested when fine location is already granted, since permissionsList is
        // then empty.
        if (permissionsList.size() > 0) {
            if (missingPermissions.size() > 0) {
                permissionsDenied += missingPermissions.get(0);
                for (int i = 1; i < missingPermissions.size(); i++)
                    permissionsDenied += ", " + missingPermissions.get(i);
                // Both branches send the same array with request code 1, which
                // onRequestPermissionsResult matches on.
                ActivityCompat.requestPermissions(this,
                        permissionsList.toArray(new String[permissionsList.size()]),
                        1);
                return;
            }
            // Reached when the permission is ungranted but a rationale should be shown, which
            // leaves missingPermissions empty.
            ActivityCompat.requestPermissions(this,
                    permissionsList.toArray(
                            new String[permissionsList.size()]),
                    1);
        }
    }

    /**
     * Method called when Banner's ad needs to be loaded on the Activity
     */

    private void loadBannerAd() {
        //get the reference of the adContainerView from the xml

        adViewContainer = findViewById(R.id.ad_view_container);

        // A new AdView is made on every call; the unit id comes from string resources.
        bannerAdView = new AdView(this);
        bannerAdView.setAdUnitId(getString(R.string.admob_collasible_banner));

        // Add the banner ad to the ad view.
        adViewContainer.removeAllViews();
        // The container is emptied just above, so a repeated call replaces the old banner instead
        // of stacking a second one.
        adViewContainer.addView(bannerAdView);

        Bundle extras = new Bundle();
        // Passed to the AdMob adapter as network extras, this asks for a banner that collapses
        // toward the bottom.
        extras.putString("collapsible", "bottom");

        // The extras are attached per request through the AdMob adapter class.
        AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();

        // The size is computed before loadAd, because the AdView needs a size set before it can
        // load.
        AdSize adSize = getAdSize();

        bannerAdView.setAdSize(adSize);
        bannerAdView.loadAd(adRequest);
        // Only clicks, impressions and loads are logged, each with the shared analyticsBundle; the
        // other callbacks just call super.
        bannerAdView.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                // Code to be executed when the user clicks on an ad.
                super.onAdClicked();

                // Logged under a fixed event name; the bundle carries whatever keys earlier taps
                // have put into it.
                analytics.logEvent("fp_cl_banner_clicked", analyticsBundle);
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when the user is about to return
                // to the app after tapping on an ad.
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                // Code to be executed when an ad request fails.
                super.onAdFailedToLoad(adError);
            }

            @Override
            public void onAdImpression() {
                // Code to be executed when an impression is recorded
                // for an ad.
                super.onAdImpression();
                analytics.logEvent("fp_cl_banner_adimpression", analyticsBundle);
            }

            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                super.onAdLoaded();
                analytics.logEvent("fp_cl_banner_loaded", analyticsBundle);
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
                super.onAdOpened();
            }
        });
    }

    /**
     * Passes the tapped row position on to onDrawerItemSelected, so the position mapping lives in
     * one place.
     */
    private class DrawerItemClickListener implements ListView.OnItemClickListener {
        private DrawerItemClickListener() {
        }

        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            FirstPage.this.onDrawerItemSelected(position);
        }
    }

    /**
     * Maps drawer positions to actions: 0 shows the rate dialog, 1 shares, 2 opens the tutorial, 3
     * opens the privacy page; any other position does nothing.
     */
    private void onDrawerItemSelected(int position) {


        if (position != 0) {
            if (position != 1) {
                if (position != 2) {
                    if (position == 3) {
                        // The privacy page opens only when NetworkUtils reports a connection;
                        // otherwise a toast asks the user to connect, and any error while opening
                        // is swallowed.
                        if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                            try {
                                NetworkUtils.openWebPage(this, String.format("http://apps.example/moreapps/Privacy-Policy.html"), "Privacy Policy");
                            } catch (Exception e) {
                            }
                        } else {
                            Toast.makeText(this.getApplicationContext(), "Please Connect to Internet", Toast.LENGTH_LONG).show();
                        }
                    }
                } else {
                    // Only the tutorial row logs an event and marks itself checked in the list.
                    analytics.logEvent("nav_tutorial", analyticsBundle);
                    Intent intent = new Intent(this.getApplicationContext(), WelcomeActivity.class);
                    // The extra "fromNav" set to true lets WelcomeActivity tell this launch apart
                    // from other launches.
                    intent.putExtra("fromNav", true);
                    startActivity(intent);
                    this.drawerList.setItemChecked(position, true);
                    this.drawerList.setSelection(position);
                }
            } else {
                // Shares plain text through a system chooser.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                // The message is the share string followed directly by the package name, with no
                // separator added here.
                String msg = getString(R.string.share) + getPackageName();
                intent.putExtra(Intent.EXTRA_TEXT, msg);
                startActivity(Intent.createChooser(intent, "Share App..."));
            }
        } else {
            showRateDialog();
        }
    }


    /**
     * Changes the locale of this activity's resources in place; the code is lowercased first, so
     * "EN" becomes "en".
     */
    private void setAppLocale(String languageCode) {
        Resources resources = getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        Configuration configuration = resources.getConfiguration();

        // API 17 and later use setLocale; older versions assign the public locale field directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            configuration.setLocale(new Locale(languageCode.toLowerCase()));
        } else {
            configuration.locale = new Locale(languageCode.toLowerCase());
        }

        // Applies the new configuration together with the current display metrics, so views
        // inflated after this call use the chosen language.
        resources.updateConfiguration(configuration, displayMetrics);
    }

    /**
     * Any failure while building or showing the dialog is caught and ignored, so a missing GPS
     * dialog is not an error.
     */
    private void showEnableGpsDialog() {
        try {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setTitle("Enable GPS");
            alertDialogBuilder.setMessage("To Continue, Let your device turn on Location Service");
            // Sends the user to the system location-source settings; the screen does not re-check
            // GPS when they return.
            alertDialogBuilder.setPositiveButton("Goto Settings", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialog, final int id) {
                    Intent callGPSSettingIntent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(callGPSSettingIntent);
                }
            });
            alertDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            });
            AlertDialog alert = alertDialogBuilder.create();
            alert.show();
        } catch (Exception ex) {
        }
    }


    /**
     * Indices 0 to 7 map to fixed screens, for example 4 to traffic and 5 to find address; any
     * other index opens nothing.
     */
    public void openFeatureByIndex(int nextIndex) {

        switch (nextIndex) {
            case 0:
                openActivity(Home_page.class);
                break;
            case 1:
                openActivity(com.dratara.maps.direction.navigation.traffic.weather.camera.MainActivity.class);
                break;
            case 2:
                openActivity(PlacesActivity1.class);
                break;
            case 3:
                openActivity(RouteActivity.class);
                break;
            case 4:
                openActivity(TrafficActivity.class);
                break;
            case 5:
                openActivity(FindAddressActivity.class);
                break;
            case 6:
                openActivity(SpeedometerActivity.class);
                break;
            case 7:
                openActivity(WorldClockActivity.class);
                break;

        }
    }

    /**
     * Starts the screen from the application context with no extras.
     */
    public void openActivity(Class<?> cls) {
        Intent intent = new Intent(getApplicationContext(), cls);
        startActivity(intent);
    }


    /**
     * Ad slots are tried in order: primary, backup, then second backup, and the first one present
     * is shown.
     */
    public void showInterstitialAd() {
        // These fields live on FullScreenAdManager and are read here without being cleared.
        if (adManager.fullAd != null) {
            adManager.fullAd.show(this);
        } else if (adManager.fullAdBackup != null) {
            adManager.fullAdBackup.show(this);
        } else if (adManager.fullAdBackupBackup != null) {
            adManager.fullAdBackupBackup.show(this);
        } else {
            // With no ad ready, a load starts and a non-cancelable "Loading..." dialog blocks the
            // screen during the wait below.
            adManager.loadFullAd();
            progressDialog.setMessage("Loading...");
            progressDialog.show();
            progressDialog.setCancelable(false);
            // After 5800 ms the same three slots are checked again, giving the load started above
            // that long to finish.
            new Handler().postDelayed(() -> {
                // Stops here if the activity was destroyed during the wait, so no dialog or ad is
                // shown on a dead activity.
                if (isDestroyed()) return;
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();

                if (adManager.fullAd != null) {
                    adManager.fullAd.show(FirstPage.this);
                } else if (adManager.fullAdBackup != null) {
                    adManager.fullAdBackup.show(FirstPage.this);
                } else if (adManager.fullAdBackupBackup != null) {
                    adManager.fullAdBackupBackup.show(FirstPage.this);
                } else {
                    // When no ad arrived in time, the stored target opens directly through the ad
                    // manager.
                    adManager.openActivityByIndex(adManager.nextIndex);
                }
            }, 5800);
        }
    }


    /**
     * Asks the system location service whether the GPS provider is on, and offers the settings
     * dialog when it is not.
     */
    public void checkGpsEnabled() {
        locationManager = (LocationManager) getApplicationContext().getSystemService(LOCATION_SERVICE);
        // Only the GPS provider is checked; network-based location being on does not stop the
        // dialog.
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            showEnableGpsDialog();
        }
    }

    /**
     * Must run after setContentView, since every lookup here reads the inflated layout.
     */
    public void bindViews() {
        adViewContainer = findViewById(R.id.ad_view_container);
        animLayout = findViewById(R.id.animlay);
        topScreenImage = findViewById(R.id.topscreen);
        serviceOnImage = findViewById(R.id.serviceon);
        gpsToolsLayout = findViewById(R.id.gps_tools);
        locationLayout = findViewById(R.id.location);
        trafficLayout = findViewById(R.id.traffic1);
        weatherLayout = findViewById(R.id.wtr);
        findAddressLayout = findViewById(R.id.find_add);
        nearMeImage = findViewById(R.id.nearme);
        gpsNavLayout = findViewById(R.id.gps_nav);
        trafficImage = findViewById(R.id.traff);
        searchImage = findViewById(R.id.search);
        speedometerImage = findViewById(R.id.speedo_meter);
        exploreImage = findViewById(R.id.explore);
        worldTimeImage = findViewById(R.id.world_time);
        languageImage = findViewById(R.id.lang);

        weatherLayout.setOnClickListener(this);
        findAddressLayout.setOnClickListener(this);
        speedometerImage.setOnClickListener(this);
        exploreImage.setOnClickListener(this);
        trafficLayout.setOnClickListener(this);
        worldTimeImage.setOnClickListener(this);
        gpsToolsLayout.setOnClickListener(this);
        locationLayout.setOnClickListener(this);
        nearMeImage.setOnClickListener(this);
        gpsNavLayout.setOnClickListener(this);
        trafficImage.setOnClickListener(this);
        searchImage.setOnClickListener(this);

        // The language tile gets its own listener, so it never goes through onClick and its ad
        // counting.
        languageImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FirstPage.this, Language_Selection.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Builds the custom permission dialog each time it is called, replacing the reference in
     * permissionDialog.
     */
    public void showPermissionDialog(Activity context) {
        // custom dialog
        permissionDialog = new Dialog(context);
        permissionDialog.setContentView(R.layout.permission_dilog);
        permissionDialog.setCanceledOnTouchOutside(true);
        // Because this runs after the outside-touch setting, the back button does not close the
        // dialog; it is meant to close through its three controls.
        permissionDialog.setCancelable(false);
        permissionDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Window window = permissionDialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        accessButton = permissionDialog.findViewById(R.id.access);
        noThanksText = permissionDialog.findViewById(R.id.nothanks);
        closeImage = permissionDialog.findViewById(R.id.cls);
        // Only this button leads to the system permission request; the other two controls just
        // close the dialog.
        accessButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                permissionDialog.dismiss();
                requestLocationPermissions();
            }
        });
        noThanksText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                permissionDialog.dismiss();
            }
        });
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                permissionDialog.dismiss();

            }
        });
        permissionDialog.show();
    }

    /**
     * A new rating dialog is built on each call, and unlike the permission dialog it can be
     * cancelled.
     */
    public void showRateDialog() {

        rateDialog = new Dialog(this);
        rateDialog.setContentView(R.layout.rateme);
        rateDialog.setCanceledOnTouchOutside(true);
        rateDialog.setCancelable(true);
        rateDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Window window = rateDialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        ImageView closeButton = rateDialog.findViewById(R.id.closeUninstall_uninstalled);
        ImageView submitButton = rateDialog.findViewById(R.id.clean_now_uninstalled);
        ratingBar = rateDialog.findViewById(R.id.ratingBar2);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                rateDialog.dismiss();
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rating 0 only shows a toast; a rating above 0 and below 4.5 thanks the user; 4.5
                // or higher opens the app's store listing. For example, 4.0 gives the thanks toast
                // and 4.5 opens the store.
                if (ratingBar.getRating() == 0) {
                    Toast.makeText(getApplicationContext(), "Please give us your valuble feedback", Toast.LENGTH_LONG).show();
                    rateDialog.dismiss();
                } else if (ratingBar.getRating() > 0 && ratingBar.getRating() < 4.5) {
                    Toast.makeText(getApplicationContext(), "Thanks for your valuable feedback." + "We will look into this.", Toast.LENGTH_LONG).show();
                    rateDialog.dismiss();
                }else{
                    // The web listing is tried first; if no app can handle it, the market scheme
                    // is tried instead.
                    try {
                        startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id="
                                + getPackageName())));
                        rateDialog.dismiss();
                    } catch (ActivityNotFoundException e) {
                        // If this second launch also finds no handler, its exception is not
                        // caught.
                        startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id="
                                + getPackageName())));
                        rateDialog.dismiss();
                    }
                }
            }
        });
        rateDialog.show();
    }

    /**
     * Pressing back opens OfflineADS_BP_Act and does not call super, so this activity is not
     * finished here.
     */
    @Override
    public void onBackPressed() {
        try {
            // A failure while starting that screen is swallowed, and back then does nothing.
            Intent intent = new Intent(getApplicationContext(), OfflineADS_BP_Act.class);
            startActivity(intent);
        } catch (Exception ex) {

        }
    }


    /**
     * Returns true only when a dialog was shown, that is for a missing service or a required
     * update; any other status builds the dialog but never shows it.
     */
    public boolean checkGooglePlayServices() {
        boolean isShow = false;
        try {
            int checkGooglePlayServices = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Get Google Play services");

            String message = null;
            final String button;
            // The two handled statuses set their own message and button text; other statuses leave
            // both null.
            if (checkGooglePlayServices == ConnectionResult.SERVICE_MISSING) {
                message = "To view the Maps in your device Google Play services required, which are missing from your phone.";
                isShow = true;
                button = "Download Google Play Services";
            } else if (checkGooglePlayServices == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED) {
                message = "This app won't run unless you update Google Play services.";
                isShow = true;
                button = "Update";
            } else {
                button = null;
            }

            // The dialog is built the same way in every case, and the isShow check below decides
            // whether it appears.
            builder.setMessage(message);
            builder.setNeutralButton(button, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        // Tries the market scheme for the Play services package first, then the
                        // web store page if that launch throws.
                        Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse(String.format("market://details?id=%1$s", "com.google.android.gms")));
                        startActivity(viewIntent);
                    } catch (Exception e) {
                        Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.gms"));
                        startActivity(viewIntent);
                    }
                }
            });
            // Any exception inside this block makes the method return false.
            if (isShow) {
                builder.show();
            }
        } catch (Exception ex) {
        }
        return isShow;
    }

    /**
     * Tiles differ in three ways: whether they need fine location first, whether they open
     * directly or through the ad manager, and whether they share the static clickCount that spaces
     * out interstitials.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // This tile opens traffic with no permission check, while the traffic1 tile below
            // checks first.
            case R.id.traff:

                selectedIndex = 4;
                openFeatureByIndex(this.selectedIndex);
                break;
            // Sets nextIndex to 6 but opens WeatherActivity directly, with no interstitial.
            case R.id.wtr:
                if (hasAllPermissions(this, ACCESS_FINE_LOCATION)) {
                    // Stored in a static field, so it stays in place for any later ad fallback.
                    FullScreenAdManager.nextIndex = 6;
                    openActivity(WeatherActivity.class);
                    analytics.logEvent("Hp_explore_btn", analyticsBundle);
                    break;
                } else {
                    showPermissionDialog(this);
                    break;
                }

            case R.id.search:
                selectedIndex = 5;
                openFeatureByIndex(this.selectedIndex);
                break;
            case R.id.explore:
                // The counter is static and shared with the near-me, world-time and speedometer
                // tiles, so taps on any of them advance the same count. For example, counts 0 and
                // 3 show an ad, while counts 1 and 2 open the screen directly.
                FullScreenAdManager.nextIndex = 6;
                // Every third tap shows an interstitial before opening the screen
                if (FullScreenAdManager.clickCount % 3 == 0) {
                    // Incremented before showing the ad, so the next tap has a count that is not a
                    // multiple of three and skips the ad.
                    FullScreenAdManager.clickCount++;
                    showInterstitialAd();
                } else {
                    FullScreenAdManager.clickCount++;
                    adManager.openActivityByIndex(FullScreenAdManager.nextIndex);
                }

                analytics.logEvent("Hp_explore_btn", analyticsBundle);
                break;
            // Opens target 3 through the ad manager without touching clickCount.
            case R.id.find_add:

                if (hasAllPermissions(this, ACCESS_FINE_LOCATION)) {
                    FullScreenAdManager.nextIndex = 3;
                    adManager.openActivityByIndex(3);
                    analytics.logEvent("Hp_find_addbtn", analyticsBundle);
                    break;
                } else {
                    showPermissionDialog(this);
                    break;
                }

            // Only this tile and the GPS-tools tile rewrite the "FirstPage" key before logging;
            // the value is the same one set in onCreate.
            case R.id.nearme:
                if (hasAllPermissions(this, ACCESS_FINE_LOCATION)) {
                    // Target 1 goes through the same three-tap ad rhythm as the explore tile.
                    FullScreenAdManager.nextIndex = 1;
                    if (FullScreenAdManager.clickCount % 3 == 0) {
                        FullScreenAdManager.clickCount++;
                        showInterstitialAd();
                    } else {
                        FullScreenAdManager.clickCount++;
                        adManager.openActivityByIndex(FullScreenAdManager.nextIndex);
                    }
                    analyticsBundle.putString("FirstPage", "FirstPage");
                    analytics.logEvent("Fp_nearme_btn", analyticsBundle);
                    break;
                } else {
                    showPermissionDialog(this);
                    break;
                }

            // World clock uses target 7 and needs no location permission.
            case R.id.world_time:

                FullScreenAdManager.nextIndex = 7;
                if (FullScreenAdManager.clickCount % 3 == 0) {
                    FullScreenAdManager.clickCount++;
                    showInterstitialAd();
                } else {
                    FullScreenAdManager.clickCount++;
                    adManager.openActivityByIndex(FullScreenAdManager.nextIndex);
                }

                analytics.logEvent("Hp_timezone_btn", analyticsBundle);
                break;


            // Speedometer uses target 5 and needs no location permission.
            case R.id.speedo_meter:
                FullScreenAdManager.nextIndex = 5;
                if (FullScreenAdManager.clickCount % 3 == 0) {
                    FullScreenAdManager.clickCount++;
                    showInterstitialAd();
                } else {
                    FullScreenAdManager.clickCount++;
                    adManager.openActivityByIndex(FullScreenAdManager.nextIndex);
                }
                analytics.logEvent("Hp_spedometer_btn", analyticsBundle);
                break;


            // Same destination as the traff tile, but guarded by the fine-location check and
            // logged.
            case R.id.traffic1:
                if (hasAllPermissions(this, ACCESS_FINE_LOCATION)) {
                    selectedIndex = 4;
                    openFeatureByIndex(this.selectedIndex);
                    analytics.logEvent("Hp_traffic_btn", analyticsBundle);
                    break;
                } else {
                    showPermissionDialog(this);
                    break;
                }


            // Target 8 goes through the ad manager; any exception from it or from logging is
            // swallowed.
            case R.id.gps_tools:
                try {
                    FullScreenAdManager.nextIndex = 8;
                    adManager.openActivityByIndex(8);
                    analyticsBundle.putString("FirstPage", "FirstPage");
                    analytics.logEvent("Fp_gpsTools_btn", analyticsBundle);
                } catch (Exception ex) {

                }
                break;


            // Navigation and current-location always go through showInterstitialAd, whatever
            // clickCount is, and set eventPrefix on FullScreenAdManager first.
            case R.id.gps_nav:
                if (hasAllPermissions(this, ACCESS_FINE_LOCATION)) {
                    FullScreenAdManager.nextIndex = 2;
                    // Stored in a static field on FullScreenAdManager before the ad path runs, so
                    // that path can read it.
                    FullScreenAdManager.eventPrefix = "FP_nav";
                    showInterstitialAd();
                    analyticsBundle.putString("FirstPage", "FirstPage");
                    analytics.logEvent("Fp_nav_btn", analyticsBundle);
                    break;
                } else {
                    showPermissionDialog(this);
                    break;
                }


            // Target 0 with its own prefix "Cur_loc"; it shows the permission dialog instead when
            // fine location is missing.
            case R.id.location:
                if (hasAllPermissions(this, ACCESS_FINE_LOCATION)) {
                    FullScreenAdManager.nextIndex = 0;
                    FullScreenAdManager.eventPrefix = "Cur_loc";
                    showInterstitialAd();
                    analyticsBundle.putString("FirstPage", "FirstPage");
                    analytics.logEvent("Fp_curLoc_btn", analyticsBundle);
                    break;
                } else {
                    showPermissionDialog(this);
                    break;
                }
        }
    }
}
