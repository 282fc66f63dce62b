/*
 * Exercises WeatherActivity under Robolectric against a local WeatherStandInServer whose base URL
 * is handed over through the weather.base.url system property. Each test sets up device state
 * first: a located device, no network, or a server forced to fail. Only then does it build the
 * activity. Finally it waits or idles the main looper before reading views, because the activity
 * reads location and connectivity during setup and the service reply arrives asynchronously. The
 * "--" text in the wind view means that no report was applied.
 */
package com.dratara.maps.direction.navigation.traffic.weather.Weather;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratara.maps.direction.navigation.traffic.weather.Device;
import com.dratara.maps.direction.navigation.traffic.weather.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


import weatherservice.WeatherStandInServer;

@RunWith(RobolectricTestRunner.class)
public class WeatherActivityTest {
    private WeatherStandInServer server;
    private WeatherActivity act;

    @Before
    public void setUp() throws Exception {
        // A fresh server for each test, so a failWith status armed in one test cannot carry into
        // the next; tearDown stops it.
        server = WeatherStandInServer.start();
        // Set before any activity is built, so that activity's requests go to this test's server.
        System.setProperty("weather.base.url", server.baseUrl());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void locate() {
        // Must run before start(): the activity reads the last location while it is set up.
        // Without it the no-location branch runs, as withoutLocationToastsAndSendsNoRequest shows.
        Device.locateAt(52.520798, 13.409408);
    }

    private void start() {
        act = Robolectric.buildActivity(WeatherActivity.class).setup().get();
    }


    private String text(int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    @Test
    public void showsWeatherForLastLocationFromTheService() throws Exception {
        locate();
        start();
        // Polls until the wind text leaves "--", that is, until the service reply has reached the
        // views; every assertion below depends on that.
        Device.waitFor(() -> !text(R.id.wind).equals("--"));
        assertEquals("3.93m/s", text(R.id.wind));
        assertEquals("47%", text(R.id.humidity));
        assertEquals("1008hPa", text(R.id.pressure)); // "1007.99" rounded
        assertEquals("2°C", text(R.id.current_temperature));
        assertEquals("2°C", text(R.id.temp));
        assertEquals("-2°C", text(R.id.low_temp));
        assertEquals("Berlin", text(R.id.tv_address));
        assertEquals("Partly cloudy.", text(R.id.weather_condition_info));
        assertEquals("Partly cloudy.", text(R.id.weather_condition_info1));
        // Picasso fetches the report's icon link from the stand-in and posts its drawable ~200 ms later.
        ImageView icon = act.findViewById(R.id.weather_icon);
        Device.waitFor(() -> icon.getDrawable() != null
                && icon.getDrawable().getClass().getSimpleName().equals("PicassoDrawable"));
    }

    @Test
    public void withoutLocationToastsAndSendsNoRequest() {
        start();
        // No server reply is awaited here; one idle is enough because the toast and the unchanged
        // "--" follow from the missing location alone.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Unable to get Latitude and Longitude values", ShadowToast.getTextOfLatestToast());
        assertEquals("--", text(R.id.wind));
    }

    @Test
    public void offlineShowsNoInternetViews() {
        locate();
        // Clearing the active network info before the activity is built makes it see no
        // connection. It then hides both content layouts and shows the no-internet text and icon.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        start();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, act.findViewById(R.id.fst_lay).getVisibility());
        assertEquals(View.GONE, act.findViewById(R.id.snd_lay).getVisibility());
        assertEquals(View.VISIBLE, act.findViewById(R.id.txt_no).getVisibility());
        assertEquals(View.VISIBLE, act.findViewById(R.id.noint_ic).getVisibility());
    }

    @Test
    public void httpErrorToastsTheStatus() throws Exception {
        locate();
        // Armed before start() so the activity's first request is already answered with status
        // 500.
        server.failWith(500);
        start();
        Device.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // Only the prefix is checked: the toast begins with "error" and the status code, and may
        // carry more text after that.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("error500"));
        assertEquals("--", text(R.id.wind));
    }
}
