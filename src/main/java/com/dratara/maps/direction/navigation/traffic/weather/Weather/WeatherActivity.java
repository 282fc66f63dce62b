/*
 * Shows current weather for the device's last known location. onCreate styles the status bar,
 * binds the views and asks the fused location client for the last location. onSuccess receives it,
 * stores the coordinates as strings in ltd and lng and, when a network is up, calls apicall.
 * apicall sends the coordinates in a Retrofit query and fills the bound views from the first
 * observation of the first reported location. When offline, the content layouts are hidden and a
 * no-connection text and icon are shown instead. An adaptive banner can be loaded into the ad
 * container separately.
 */
package com.dratara.maps.direction.navigation.traffic.weather.Weather;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;
import com.dratara.maps.direction.navigation.traffic.weather.R;
import com.dratara.maps.direction.navigation.traffic.weather.Weather.api.Api;
import com.dratara.maps.direction.navigation.traffic.weather.Weather.model.Example;
import com.dratara.maps.direction.navigation.traffic.weather.Weather.model.Observation;
import com.dratara.maps.direction.navigation.traffic.weather.NetworkUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import com.squareup.picasso.Picasso;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WeatherActivity extends AppCompatActivity implements OnSuccessListener<Location> {

    /**
     * Fused location client created in onCreate; this activity is registered as its success
     * listener.
     */
    FusedLocationProviderClient client;
    double latitude, longitude;

    RelativeLayout ban_lay;
    LinearLayout fst, snd, bg1, bg2;
    TextView wind, humidity, pressure, current_temperature, temp, low_temp, tv_address, weather_condition_info, cloud, sunrise, sunset, weather_time_update,weather_condition_info1, txt_int;
    ImageView weather_icon, noint_ic;
    /**
     * Observation currently on screen, replaced on each successful response.
     */
    Observation observation;
    Location loc;
    NotificationCompat.Builder notification;
    NotificationManager manager;
    ImageView weather_noti;
    String CHANNEL_default = "my_channel_default_2";
    static NotificationManager notificationManager2;
    static NotificationCompat.Builder builder;
    static RemoteViews notificationViewNew;
    PendingIntent pIntent;
    Intent resultIntent;
    TaskStackBuilder stackBuilder;
    /**
     * Last location's coordinates as decimal strings, written by onSuccess and read by apicall;
     * they stay null when no location was returned.
     */
    String ltd, lng;
    boolean isNotiOn = false;
    Context mContext;
    Location glob_location;
    AdView adView;
    private AdView adaptive_adView;
    private FrameLayout adContainerView;
    private FrameLayout load_FB_AdMob_ad;


    /**
     * Converts the screen width from pixels to density-independent pixels, because the anchored
     * adaptive banner size is computed from a dp width; for example 1080 px at density 2.75 gives
     * 392.7, truncated to 392.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // Return our custom ad size
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Builds a fresh AdView on every call and replaces whatever the container already holds with
     * it, so repeated calls do not stack banners.
     */
    private void loadAdaptiveBanner() {

        adContainerView = findViewById(R.id.ad_view_container);

        adaptive_adView = new AdView(this);

        adaptive_adView.setAdUnitId(getString(R.string.admob_banner_id));

        adContainerView.removeAllViews();
        adContainerView.addView(adaptive_adView);

        AdRequest adRequest = new AdRequest.Builder().build();

        // Size and unit id are set before loadAd, because an AdView must have both before it can
        // load.
        AdSize adSize = getAdSize();

        adaptive_adView.setAdSize(adSize);

        // Start loading the ad in the background.
        adaptive_adView.loadAd(adRequest);


        // The listener is attached after loadAd and only forwards both callbacks to the base
        // class.
        adaptive_adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }
        });
    }

    /**
     * Relies on ltd and lng having been set by onSuccess, which only calls this with a non-null
     * location. Retrofit delivers the callback on the Android main thread, so the views are
     * updated directly.
     */
    void apicall() {


        Api api = NetworkUtils.getRetrofit().create(Api.class);

        Map<String, String> condition = new HashMap<>();
        condition.put("product", "observation");
        Map<String, String> latlon = new HashMap<>();
        try {

            // trim throws on a null coordinate, and the catch then leaves the map without that
            // entry and any entries after it.
            latlon.put("latitude", ltd.trim());
            latlon.put("longitude", lng.trim());
            latlon.put("oneobservation", "true");
            latlon.put("apiKey", "YOUR_API_KEY");
        } catch (Exception e) {
        }

        // Each list element is sent as one product query parameter, next to the map entries.
        List<String> products = new ArrayList<>();
        products.add("observation");
        api.getWeather(products, latlon).enqueue(new Callback<Example>() {
            // Network or conversion errors end here and are reported in a long toast with the
            // exception message.
            @Override
            public void onFailure(Call<Example> call, Throwable t) {
                t.printStackTrace();
                Toast.makeText(getApplicationContext(), "error_onfailure" + t.getMessage(), Toast.LENGTH_LONG).show();

            }

            @Override
            public void onResponse(Call<Example> call, Response<Example> response) {
                // Only 2xx responses are parsed; any other code shows the status code, message and
                // error body in a toast.
                if (response.isSuccessful()) {

                    // Any exception in this block ends the updates silently, for example a null
                    // body or an empty location or observation list reaching get(0). Views set
                    // before that point keep their new values.
                    try {
                        Example response_weather = response.body();
                        // Only the first observation of the first location is shown.
                        observation = response_weather.getObservations().getLocation().get(0).getObservation().get(0);
                        wind.setText(observation.getWindSpeed() + "m/s");
                        humidity.setText(observation.getHumidity() + "%");
                        pressure.setText(NetworkUtils.formatValue(observation.getBarometerPressure()) + "hPa");
                        current_temperature.setText(NetworkUtils.formatValue(observation.getTemperature()) + "°C");
                        temp.setText(NetworkUtils.formatValue(observation.getTemperature()) + "°C");
                        low_temp.setText(NetworkUtils.formatValue(observation.getLowTemperature()) + "°C");
                        tv_address.setVisibility(View.VISIBLE);
                        tv_address.setText(response_weather.getObservations().getLocation().get(0).getCity());
                        weather_condition_info.setText(observation.getDescription());
                        weather_condition_info1.setText(observation.getDescription());
                        sunrise.setText(response_weather.getAstronomy().getAstronomy().get(0).getSunrise());
                        sunset.setText(response_weather.getAstronomy().getAstronomy().get(0).getSunset());
                        // The cloud view is filled with the dew point, followed by a degree sign.
                        cloud.setText(NetworkUtils.formatValue(observation.getDewPoint()) + "°");
                        // Display format uses the device's default locale and time zone.
                        DateFormat df = new SimpleDateFormat("MMM dd, yyy h:mm");
                        DateFormat df1;
                        // Parses the observation time. The pattern needs literal .000 milliseconds
                        // followed by an RFC 822 offset such as +0000.
                        df1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.000Z", Locale.US);
                        df1.setTimeZone(TimeZone.getTimeZone("UTC"));
                        Date dat = null;
                        try {
                            dat = df1.parse(observation.getUtcTime());
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        // If parsing failed, dat is still null here and format throws, which the
                        // outer catch absorbs; the update time and the icon are then left
                        // unchanged.
                        String date = df.format(dat);


                        weather_time_update.setText(date);

                        // Load the condition icon from its URL into the image view
                        Picasso.with(getApplicationContext()).load(observation.getIconLink()).into(weather_icon);


                    } catch (Exception e) {

                    }


                } else {
                    Toast.makeText(getApplicationContext(), "error" + response.code() + response.message() + response.errorBody(), Toast.LENGTH_LONG).show();
                }

            }
        });


    }

    @SuppressLint("MissingPermission")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.whether_activity);


        // setStatusBarColor exists only from API 21. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set
        // and the translucent flag cleared for the colour to be drawn.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(this.getResources().getColor(R.color.statusbar));
        }


        // The result arrives through onSuccess, which uses the views bound below. The
        // activity-scoped overload removes the listener when the activity stops.
        client = LocationServices.getFusedLocationProviderClient(this);
        client.getLastLocation()
                .addOnSuccessListener(this, this);


        fst = findViewById(R.id.fst_lay);
        snd = findViewById(R.id.snd_lay);
        bg1 = findViewById(R.id.back_bg1);
        bg2 = findViewById(R.id.back_bg2);
        txt_int = findViewById(R.id.txt_no);
        noint_ic = findViewById(R.id.noint_ic);
        wind = findViewById(R.id.wind);
        temp = findViewById(R.id.temp);
        low_temp = findViewById(R.id.low_temp);
        humidity = findViewById(R.id.humidity);
        pressure = findViewById(R.id.pressure);
        weather_icon = findViewById(R.id.weather_icon);
        current_temperature = findViewById(R.id.current_temperature);
        cloud = findViewById(R.id.cloud);
        weather_condition_info = findViewById(R.id.weather_condition_info);
        weather_condition_info1 = findViewById(R.id.weather_condition_info1);
        tv_address = findViewById(R.id.tv_address);
        weather_time_update = findViewById(R.id.weather_time_update);
        sunrise = findViewById(R.id.sunrise);
        sunset = findViewById(R.id.sunset);

    }


    /**
     * Called with the last known location, which is null when none is cached. Coordinates are
     * copied only for a non-null location, and apicall runs only when a network is available and a
     * location exists.
     */
    @Override
    public void onSuccess(Location location) {

        loc = location;
        if (location != null) {
            ltd = String.valueOf(location.getLatitude());
            lng = String.valueOf(location.getLongitude());
        }

        if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            if (loc != null) {
                apicall();
                bg1.setBackgroundResource(R.drawable.popup_bg1);
                bg2.setBackgroundResource(R.drawable.popup_bg2);
            } else {
                Toast.makeText(getApplicationContext(), "Unable to get Latitude and Longitude values", Toast.LENGTH_LONG).show();
            }
        } else {
            // Offline path: both content layouts are hidden, the no-connection text and icon are
            // shown, and no request is sent.
            fst.setVisibility(View.GONE);
            snd.setVisibility(View.GONE);
            bg1.setBackgroundResource(R.drawable.popup_bg1a);
            bg2.setBackgroundResource(R.drawable.popup_bg2a);
            txt_int.setVisibility(View.VISIBLE);
            noint_ic.setVisibility(View.VISIBLE);
        }

    }

}
