/*
 * Shows a full-screen rating screen with a star bar, a close icon and a submit icon. Each opening
 * increments NetworkUtils.rateScreenCount, and only the opening that brings it to 3 stores
 * "isRated" in the "myPrefs" preferences. Moving the bar stores the value in the static
 * ratingValue and switches between a low-rating layout for 4 or less and a high-rating layout
 * above 4. Submit rejects an unset rating, closes on a low one, and for a high one opens the app's
 * store page and stores "isRated".
 */
package com.dratara.maps.direction.navigation.traffic.weather;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class RateMe extends AppCompatActivity {

    ImageView closeButton;
    ImageView submitButton;
    RatingBar ratingBar;
    LinearLayout lowRatingLayout;
    LinearLayout highRatingLayout;
    TextView headingText;

    SharedPreferences appPrefs;
    SharedPreferences.Editor appPrefsEditor;


    public static String versionName = "";
    public static int versionCode = -1;
    public static String deviceName;
    public static int sdkVersion;
    public static String appLabel;

    /**
     * Static, so the value outlives this activity. Each opening, Close and Back reset it to 0, so
     * the next opening starts unrated.
     */
    public static float ratingValue;
    public static String ratingText;


    /**
     * Upper-cases only the first letter of each whitespace-separated word, so "maker m2" becomes
     * "Maker M2". Non-letters before that letter leave the flag set, so "1st" becomes "1St". Null
     * or empty input is returned unchanged.
     */
    private static String capitalizeWords(String str) { // Converts "word" to "Word" for all words in the string
        if (TextUtils.isEmpty(str))
            return str;
        char[] arr = str.toCharArray();
        boolean capitalizeNext = true;
        StringBuilder phrase = new StringBuilder();
        for (char c : arr) {
            if (capitalizeNext && Character.isLetter(c)) {
                phrase.append(Character.toUpperCase(c));
                capitalizeNext = false;
                continue;
            } else if (Character.isWhitespace(c)) {
                capitalizeNext = true;
            }
            phrase.append(c);
        }
        return phrase.toString();
    }

    public static String deviceManufacturer;
    public static String deviceModel;

    /**
     * The prefix test is case-sensitive. With manufacturer "maker" and model "maker m2" the result
     * is "Maker M2"; with model "m2" it is "Maker m2", because only the manufacturer part is
     * capitalized.
     */
    public static String getDeviceName() {
        deviceManufacturer = Build.MANUFACTURER;
        deviceModel = Build.MODEL;
        if (deviceModel.startsWith(deviceManufacturer)) {
            return capitalizeWords(deviceModel);
        } else {
            return capitalizeWords(deviceManufacturer) + " " + deviceModel;
        }
    }



    /**
     * If the package lookup fails, the stack trace is printed and both fields keep their earlier
     * values, which start as "" and -1.
     */
    private void loadVersionInfo() { // Loads versionName and versionCode
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = pInfo.versionName;
            versionCode = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();

        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ratingValue=0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // It must be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.rateme);

        NetworkUtils.rateScreenCount=NetworkUtils.rateScreenCount+1;
        ratingValue=0;
        ratingBar = findViewById(R.id.ratingBar2);
        closeButton = findViewById(R.id.closeUninstall_uninstalled);
        submitButton=findViewById(R.id.clean_now_uninstalled);
        lowRatingLayout=findViewById(R.id.rate3);
        highRatingLayout=findViewById(R.id.rate4);
        headingText=findViewById(R.id.text_heading);

        sdkVersion = Build.VERSION.SDK_INT;
        appPrefs = getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
        appPrefsEditor = appPrefs.edit();

        // The test uses equality, so "isRated" is written only on the opening that brings the
        // counter to exactly 3, not on later ones.
        if (NetworkUtils.rateScreenCount==3){
            appPrefsEditor.putBoolean("isRated",true);
            appPrefsEditor.commit();
        }

        deviceName = getDeviceName();
        loadVersionInfo();

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ratingValue=0;
                finish();


            }
        });


        PackageManager pm = getApplicationContext().getPackageManager();
        ApplicationInfo appInfo = null;
        try {
            appInfo = pm.getApplicationInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {

        }
        // Falls back to "(unknown)" when the package lookup fails.
        appLabel = (String) (appInfo != null ? pm.getApplicationLabel(appInfo) : "(unknown)");


        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A value of 0 means the bar was not moved since this opening reset it. A value
                // from 1 to 4 thanks the user and closes. Anything above 4, such as 4.5 if the
                // bar's step allows it, opens the store page.
                if(ratingValue==0.0){
                    Toast.makeText(getApplicationContext(), "Please give us your valuble feedback", Toast.LENGTH_LONG).show();
                }else if(ratingValue<=4){
                    Toast.makeText(getApplicationContext(), "Thanks for your valuable feedback.We will look into this.", Toast.LENGTH_LONG).show();
                    finish();

                }else{

                    try {
                        AppOpenManager.appOpenEnabled = false;
                        // The https store link is tried first, and the catch retries with the
                        // market scheme if no activity can handle it. "isRated" is committed only
                        // after a launch returns without throwing.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                        appPrefsEditor.putBoolean("isRated",true);
                        appPrefsEditor.commit();
                    } catch (ActivityNotFoundException e) {
                        AppOpenManager.appOpenEnabled = false;
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                        appPrefsEditor.putBoolean("isRated",true);
                        appPrefsEditor.commit();
                    }

                }

            }
        });

        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {

                ratingValue=rating;
                // Keeps the bar's value as text, such as "3.0".
                ratingText = String.valueOf(ratingBar.getRating());
                // A visible heading is hidden first; once it is gone, the opposite layout is
                // hidden instead. For example, a rating of 3 shows the low layout, and a later 5
                // hides the low layout and shows the high one.
                if(rating<=4){

                    if(headingText.getVisibility()==View.VISIBLE){

                        headingText.setVisibility(View.GONE);
                    }else if(highRatingLayout.getVisibility()==View.VISIBLE){
                        highRatingLayout.setVisibility(View.GONE);
                    }

                    lowRatingLayout.setVisibility(View.VISIBLE);
                }else{
                    if(headingText.getVisibility()==View.VISIBLE){
                        headingText.setVisibility(View.GONE);
                    }else if(lowRatingLayout.getVisibility()==View.VISIBLE){
                        lowRatingLayout.setVisibility(View.GONE);
                    }
                    highRatingLayout.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Any pause, including leaving for the store page, finishes this screen, so coming back to
        // the app does not return to it.
        finish();
    }
}
