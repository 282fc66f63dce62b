/*
 * Network helpers shared by the screens: a connectivity check, opening a URL through a chooser,
 * and a Retrofit client for the weather service. The client's base URL comes from a system
 * property and falls back to a default. Its callbacks run on the main thread.
 */
package com.dratara.maps.direction.navigation.traffic.weather;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class NetworkUtils {
    /**
     * The weather service's base URL is a setting: the system property "weather.base.url".
     */
    public static final String WEATHER_BASE_URL_PROPERTY = "weather.base.url";
    /**
     * Used when the "weather.base.url" property is not set. Retrofit requires a base URL that ends
     * in "/".
     */
    public static final String DEFAULT_WEATHER_BASE_URL = "https://weather.ls.hereapi.com/weather/1.0/";

    /**
     * Counts the openings of RateMe in this process.
     */
    public static int rateScreenCount;

    /**
     * Called by the map screens before the map is shown. The map stand-in needs no engine start,
     * so there is nothing to set up.
     */
    public static void init(Context context) {
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no default network this is null, so the result is false. DrawerTest relies on this
        // for its offline toast.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void openWebPage(Activity activity, String url, String title) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // The title becomes the chooser's EXTRA_TITLE. DrawerTest checks it as "Privacy Policy".
        activity.startActivity(Intent.createChooser(intent, title));
    }

    /**
     * Callbacks are delivered on the main looper, so they can touch views.
     */
    public static Retrofit getRetrofit() {
        // Posting through a Handler on the main looper is what moves Retrofit callbacks off its
        // worker threads.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        // The property is read on every call, and each call builds a new client, so setting it
        // before getRetrofit changes where later requests go.
        return new Retrofit.Builder()
                .baseUrl(System.getProperty(WEATHER_BASE_URL_PROPERTY, DEFAULT_WEATHER_BASE_URL))
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(mainHandler::post)
                .build();
    }

    /**
     * Rounds a number sent as text, e.g. "7.6" gives "8".
     */
    public static String formatValue(String value) {
        // Math.round rounds halves up, so "7.5" gives "8" and "-7.5" gives "-7". Non-numeric text
        // throws NumberFormatException, and null throws NullPointerException.
        return String.valueOf(Math.round(Double.parseDouble(value)));
    }
}
