/*
 * Shows a language picker with six rows (English, Hindi, Telugu, Tamil, Kannada, Malayalam), each
 * with a tick image. Before inflating its layout, onCreate applies either the language saved in
 * the "LanguagePref" preferences or the device language, then ticks the matching row. Tapping a
 * row moves the tick, calls LocaleHelper.setLocale, logs an analytics event, and stores the
 * language code together with the "selectedlan" flag. Continue makes sure some language is stored,
 * then continueAfterLanguage clears the "isfirst" flag on first launch and starts FirstPage.
 */
package com.dratara.maps.direction.navigation.traffic.weather;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Locale;

public class Language_Selection extends Activity {
    /**
     * Device default language code read at the start of onCreate, such as "en".
     */
    String currentLanguage;
    GridView languageGrid;
    int[] languageColors;
    String[] languageNames;
    ImageView backButton;
    private FrameLayout adViewContainer;
    private FrameLayout adLoadContainer;
    /**
     * prefs and languagePrefs both open the same "LanguagePref" file, while defaultPrefs is the
     * app's default preferences file and is used here only for "isfirst".
     */
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    /**
     * Set from the "fromLay" intent extra and false when the extra is absent; false hides the back
     * icon and makes back presses do nothing.
     */
    boolean fromLayout;
    /**
     * True until continueAfterLanguage writes "isfirst" as false.
     */
    boolean isFirstLaunch;
    SharedPreferences defaultPrefs;
    SharedPreferences.Editor defaultPrefsEditor;
    TextView selectLanguageText;

    /**
     * One tick image per row; the tick whose row matches the current code is shown and the others
     * are set to GONE.
     */
    ImageView englishTick,hindiTick,teluguTick,tamilTick, kannadaTick,malayalamTick;
    RelativeLayout englishRow,hindiRow,teluguRow,tamilRow, kannadaRow,malayalamRow;


    LinearLayout continueButton;
    /**
     * savedLanguage and hasSavedLanguage are first read through languagePrefs and read again later
     * in onCreate through prefs, which is the same file.
     */
    private String savedLanguage;
    private SharedPreferences languagePrefs;
    private boolean hasSavedLanguage;
FirebaseAnalytics analytics;
    /**
     * Click handler for the back icon; it goes through onBackPressed, so the same fromLayout check
     * decides whether the screen closes.
     */
    private void onBackButtonClicked(View v) {
        onBackPressed();
    }


    @Override
    public void onBackPressed() {
        // Back navigation is only allowed when opened from another screen
        if (fromLayout) {
            super.onBackPressed();
        }
    }
    /**
     * Replaces the locale in this activity's resource configuration so later resource lookups,
     * including the layout inflated by setContentView, resolve in that language. The code is
     * lower-cased first, so "TE" and "te" give the same locale. API 17 and above use setLocale,
     * and older versions assign the locale field directly.
     */
    private void applyLocale(String languageCode) {
        Resources resources = getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        Configuration configuration = resources.getConfiguration();

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            configuration.setLocale(new Locale(languageCode.toLowerCase()));
        } else {
            configuration.locale = new Locale(languageCode.toLowerCase());
        }

        // updateConfiguration pushes the changed configuration into the Resources object returned
        // by getResources, so later lookups through this activity see it.
        resources.updateConfiguration(configuration, displayMetrics);
    }

    /**
     * Both branches start FirstPage without finishing this activity. Only on first launch is
     * "isfirst" written as false first; commit writes synchronously, so the flag is stored before
     * the next screen starts.
     */
    public void continueAfterLanguage() {
        if (isFirstLaunch) {
            defaultPrefsEditor = defaultPrefs.edit();
            defaultPrefsEditor.putBoolean("isfirst", false);
            defaultPrefsEditor.commit();
            openFirstPage();
        } else {
            startActivity(new Intent(this, FirstPage.class));
        }
    }

    public void openFirstPage() {
        startActivity(new Intent(this, FirstPage.class));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before setContentView so that the layout inflates in the chosen language.
        languagePrefs = getSharedPreferences("LanguagePref", MODE_PRIVATE);
        hasSavedLanguage = languagePrefs.getBoolean("selectedlan", false);
        savedLanguage = languagePrefs.getString("language", "");
        currentLanguage = Locale.getDefault().getLanguage();

        // A saved choice wins over the device language; for example, saved "te" on a device set to
        // "en" applies "te". When the two codes are equal, both branches apply the same code. With
        // no saved choice, the device language is applied.
        if (hasSavedLanguage) {
            if (savedLanguage.equals(currentLanguage)) {
                applyLocale(currentLanguage);
            } else {
                applyLocale(savedLanguage);
            }
        } else {
            applyLocale(currentLanguage);
        }
        // Must come after applyLocale, because the views inflated here keep the strings resolved
        // at this moment.
        setContentView(R.layout.activity_language_selection);

        analytics = FirebaseAnalytics.getInstance(this);

        defaultPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        // A missing key reads as true, so a fresh install counts as a first launch.
        isFirstLaunch = defaultPrefs.getBoolean("isfirst", true);

        adViewContainer = findViewById(R.id.ad_view_container);
        adLoadContainer = findViewById(R.id.load_FB_AdMob_ad);

        languageGrid=findViewById(R.id.grid);

        backButton=findViewById(R.id.iv_back);
        selectLanguageText=findViewById(R.id.selctLang);

        englishTick=findViewById(R.id.tick1);
        hindiTick=findViewById(R.id.tick2);
        teluguTick=findViewById(R.id.tick3);
        tamilTick=findViewById(R.id.tick4);
        kannadaTick=findViewById(R.id.tick5);
        malayalamTick=findViewById(R.id.tick6);

        continueButton=findViewById(R.id.continue1);

        englishRow=findViewById(R.id.rel1);
        hindiRow=findViewById(R.id.rel2);
        teluguRow=findViewById(R.id.rel3);
        tamilRow=findViewById(R.id.rel4);
        kannadaRow=findViewById(R.id.rel5);
        malayalamRow=findViewById(R.id.rel6);

        Intent intent = getIntent();
        fromLayout = intent.getBooleanExtra("fromLay", false);
        if (fromLayout) {
            backButton.setVisibility(View.VISIBLE);
        } else {
            backButton.setVisibility(View.GONE);

        }

        languageNames = new String[]{"English", "Hindi", "Telugu", "Tamil", "Malayalam"};

        languageColors = new int[]{R.color.blue, R.color.light_green, R.color.light_orange, R.color.light_purple, R.color.purple, R.color.blue, R.color.light_green, R.color.light_orange, R.color.light_purple, R.color.purple};

        // A single editor is created here and reused by every row handler and by Continue.
        prefs = getSharedPreferences("LanguagePref", MODE_PRIVATE);
        backButton.setOnClickListener(this::onBackButtonClicked);
        prefsEditor = prefs.edit();

        hasSavedLanguage = prefs.getBoolean("selectedlan", false);

        // Restores the tick from the saved code if a choice exists, otherwise from the device
        // language. A code outside the six, such as "fr", matches no branch and leaves the ticks
        // as the layout declares them.
        if (hasSavedLanguage) {
            savedLanguage = prefs.getString("language", "");

            if (savedLanguage.equals("en")) {
                englishTick.setVisibility(View.VISIBLE);
                hindiTick.setVisibility(View.GONE);
                teluguTick.setVisibility(View.GONE);
                tamilTick.setVisibility(View.GONE);
                kannadaTick.setVisibility(View.GONE);
                malayalamTick.setVisibility(View.GONE);
            } else if (savedLanguage.equals("hi")) {
                englishTick.setVisibility(View.GONE);
                hindiTick.setVisibility(View.VISIBLE);
                teluguTick.setVisibility(View.GONE);
                tamilTick.setVisibility(View.GONE);
                kannadaTick.setVisibility(View.GONE);
                malayalamTick.setVisibility(View.GONE);
            } else if (savedLanguage.equals("te")) {
                englishTick.setVisibility(View.GONE);
                hindiTick.setVisibility(View.GONE);
                teluguTick.setVisibility(View.VISIBLE);
                tamilTick.setVisibility(View.GONE);
                kannadaTick.setVisibility(View.GONE);
            } else if (savedLanguage.equals("ta")) {
                englishTick.setVisibility(View.GONE);
                hindiTick.setVisibility(View.GONE);
                teluguTick.setVisibility(View.GONE);
                tamilTick.setVisibility(View.VISIBLE);
                kannadaTick.setVisibility(View.GONE);
                malayalamTick.setVisibility(View.GONE);
            } else if (savedLanguage.equals("kn")) {
                englishTick.setVisibility(View.GONE);
                hindiTick.setVisibility(View.GONE);
                teluguTick.setVisibility(View.GONE);
                tamilTick.setVisibility(View.GONE);
                kannadaTick.setVisibility(View.VISIBLE);
                malayalamTick.setVisibility(View.GONE);
            } else if (savedLanguage.equals("ml")) {
                englishTick.setVisibility(View.GONE);
                hindiTick.setVisibility(View.GONE);
                teluguTick.setVisibility(View.GONE);
                tamilTick.setVisibility(View.GONE);
                kannadaTick.setVisibility(View.GONE);
                malayalamTick.setVisibility(View.VISIBLE);
            }
        }
        else {
            String currentLanguage = Locale.getDefault().getLanguage();
            if (currentLanguage.equals("en")) {
                englishTick.setVisibility(View.VISIBLE);
                hindiTick.setVisibility(View.GONE);
                teluguTick.setVisibility(View.GONE);
                tamilTick.setVisibility(View.GONE);
                kannadaTick.setVisibility(View.GONE);
                malayalamTick.setVisibility(View.GONE);
            } else if (currentLanguage.equals("hi")) {
                englishTick.setVisibility(View.GONE);
                hindiTick.setVisibility(View.VISIBLE);
                teluguTick.setVisibility(View.GONE);
                tamilTick.setVisibility(View.GONE);
                kannadaTick.setVisibility(View.GONE);
                malayalamTick.setVisibility(View.GONE);
            } else if (currentLanguage.equals("te")) {
                englishTick.setVisibility(View.GONE);
                hindiTick.setVisibility(View.GONE);
                teluguTick.setVisibility(View.VISIBLE);
                tamilTick.setVisibility(View.GONE);
                kannadaTick.setVisibility(View.GONE);
                malayalamTick.setVisibility(View.GONE);
            } else if (currentLanguage.equals("ta")) {
                englishTick.setVisibility(View.GONE);
                hindiTick.setVisibility(View.GONE);
                teluguTick.setVisibility(View.GONE);
                tamilTick.setVisibility(View.VISIBLE);
                kannadaTick.setVisibility(View.GONE);
                malayalamTick.setVisibility(View.GONE);
            } else if (currentLanguage.equals("kn")) {
                englishTick.setVisibility(View.GONE);
                hindiTick.setVisibility(View.GONE);
                teluguTick.setVisibility(View.GONE);
                tamilTick.setVisibility(View.GONE);
                kannadaTick.setVisibility(View.VISIBLE);
                malayalamTick.setVisibility(View.GONE);
            } else if (currentLanguage.equals("ml")) {
                englishTick.setVisibility(View.GONE);
                hindiTick.setVisibility(View.GONE);
                teluguTick.setVisibility(View.GONE);
                tamilTick.setVisibility(View.GONE);
                kannadaTick.setVisibility(View.GONE);
                malayalamTick.setVisibility(View.VISIBLE);
            }
        }
        // Each row handler follows the same order: move the tick, call LocaleHelper.setLocale with
        // the row's code, log "LVSM_lan_name" with the display name, then store the code and set
        // "selectedlan" to true.
        englishRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                englishTick.setVisibility(View.VISIBLE);
                hindiTick.setVisibility(View.GONE);
                teluguTick.setVisibility(View.GONE);
                tamilTick.setVisibility(View.GONE);
                kannadaTick.setVisibility(View.GONE);
                malayalamTick.setVisibility(View.GONE);
                LocaleHelper.setLocale(Language_Selection.this, "en");
                // Any exception from building or logging the analytics event is swallowed, so the
                // preference write below still happens.
                try {
                    Bundle bundle = new Bundle();
                    bundle.putString("language_name", "English");
                    analytics.logEvent("LVSM_lan_name", bundle);
                }catch (Exception e){}

                // apply updates the in-memory preferences at once and writes to disk in the
                // background, so a later prefs.getBoolean in the Continue handler already sees
                // this choice.
                prefsEditor.putString("language", "en");
                // The "selectedlan" flag, not the stored code, is what onCreate and Continue test
                // to decide whether a choice exists.
                prefsEditor.putBoolean("selectedlan", true);
                prefsEditor.apply();
            }
        });

        hindiRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                englishTick.setVisibility(View.GONE);
                hindiTick.setVisibility(View.VISIBLE);
                teluguTick.setVisibility(View.GONE);
                tamilTick.setVisibility(View.GONE);
                kannadaTick.setVisibility(View.GONE);
                malayalamTick.setVisibility(View.GONE);

                LocaleHelper.setLocale(Language_Selection.this, "hi");
                try {
                    Bundle bundle = new Bundle();
                    bundle.putString("language_name", "Hindi");
                    analytics.logEvent("LVSM_lan_name", bundle);
                }catch (Exception e){}

                prefsEditor.putString("language", "hi");
                prefsEditor.putBoolean("selectedlan", true);
                prefsEditor.apply();
            }
        });

        teluguRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                englishTick.setVisibility(View.GONE);
                hindiTick.setVisibility(View.GONE);
                teluguTick.setVisibility(View.VISIBLE);
                tamilTick.setVisibility(View.GONE);
                kannadaTick.setVisibility(View.GONE);
                malayalamTick.setVisibility(View.GONE);

                LocaleHelper.setLocale(Language_Selection.this, "te");
                try {
                    Bundle bundle = new Bundle();
                    bundle.putString("language_name", "Telugu");
                    analytics.logEvent("LVSM_lan_name", bundle);
                }catch (Exception e){}
                prefsEditor.putString("language", "te");
                prefsEditor.putBoolean("selectedlan", true);
                prefsEditor.apply();
            }
        });

        tamilRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                englishTick.setVisibility(View.GONE);
                hindiTick.setVisibility(View.GONE);
                teluguTick.setVisibility(View.GONE);
                tamilTick.setVisibility(View.VISIBLE);
                kannadaTick.setVisibility(View.GONE);
                malayalamTick.setVisibility(View.GONE);

                LocaleHelper.setLocale(Language_Selection.this, "ta");
                try {
                    Bundle bundle = new Bundle();
                    bundle.putString("language_name", "Tamil");
                    analytics.logEvent("LVSM_lan_name", bundle);
                }catch (Exception e){}
                prefsEditor.putString("language", "ta");
                prefsEditor.putBoolean("selectedlan", true);
                prefsEditor.apply();
            }
        });

        kannadaRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                englishTick.setVisibility(View.GONE);
                hindiTick.setVisibility(View.GONE);
                teluguTick.setVisibility(View.GONE);
                tamilTick.setVisibility(View.GONE);
                kannadaTick.setVisibility(View.VISIBLE);
                malayalamTick.setVisibility(View.GONE);

                LocaleHelper.setLocale(Language_Selection.this, "kn");
                try {
                    Bundle bundle = new Bundle();
                    bundle.putString("language_name", "Kannada");
                    analytics.logEvent("LVSM_lan_name", bundle);
                }catch (Exception e){}
                prefsEditor.putString("language", "kn");
                prefsEditor.putBoolean("selectedlan", true);
                prefsEditor.apply();
            }
        });

        malayalamRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                englishTick.setVisibility(View.GONE);
                hindiTick.setVisibility(View.GONE);
                teluguTick.setVisibility(View.GONE);
                tamilTick.setVisibility(View.GONE);
                kannadaTick.setVisibility(View.GONE);
                malayalamTick.setVisibility(View.VISIBLE);

                LocaleHelper.setLocale(Language_Selection.this, "ml");
                try {
                    Bundle bundle = new Bundle();
                    bundle.putString("language_name", "Malayalam");
                    analytics.logEvent("LVSM_lan_name", bundle);
                }catch (Exception e){}
                prefsEditor.putString("language", "ml");
                prefsEditor.putBoolean("selectedlan", true);
                prefsEditor.apply();
            }
        });

        // Continue never moves on without a stored language: if no row was tapped and nothing was
        // saved before, it stores the device language code, which may be outside the six listed
        // rows.
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

               // Both outcomes of the network check run the same steps.
               if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {

                       // Reads through prefs, so a row tapped during this visit counts, because
                       // apply has already updated memory.
                       if (prefs.getBoolean("selectedlan", false)) {
                               continueAfterLanguage();
                           } else {
                               String defaultLanguage = Locale.getDefault().getLanguage();
                               prefsEditor.putString("language", defaultLanguage);
                               // Once "selectedlan" is set here, the next onCreate restores this
                               // stored code instead of following the device language, even if the
                               // device language later changes.
                               prefsEditor.putBoolean("selectedlan", true);
                               prefsEditor.apply();
                               continueAfterLanguage();
                               // startActivity only queues the launch, so this setLocale call
                               // still runs on the main thread before FirstPage is created.
                               LocaleHelper.setLocale(Language_Selection.this, defaultLanguage);
                           }
                   } else {
                       if (prefs.getBoolean("selectedlan", false)) {
                               continueAfterLanguage();
                           } else {
                               String defaultLanguage = Locale.getDefault().getLanguage();
                               prefsEditor.putString("language", defaultLanguage);
                               prefsEditor.putBoolean("selectedlan", true);
                               prefsEditor.apply();
                               continueAfterLanguage();
                               LocaleHelper.setLocale(Language_Selection.this, defaultLanguage);
                           }
                   }
            }
        });
    }

}
