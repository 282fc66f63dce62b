/*
 * Follows the app for 30 simulated seconds, taking at most one newly started activity per second
 * from the application's record and building it, and keeps the last one built as the screen it
 * reports. Printing walks the view tree depth-first and shows only text that is on screen, and the
 * latest dialog is printed too when it is still showing. The weather server is stopped only after
 * printing, so anything still reading weather.base.url during the run reaches it.
 */
package com.dratara.maps.direction.navigation.traffic.weather;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


import java.time.Duration;

import weatherservice.WeatherStandInServer;

/**
 * The start, not a test (it asserts nothing): does the host's part under Robolectric. It starts
 * the weather stand-in and points weather.base.url at it, launches the app from its launcher
 * intent, lets time pass on the main looper, starts each activity the app asks for, and prints
 * the screen it reached. Run: mvn -B -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        WeatherStandInServer weather = WeatherStandInServer.start();
        // Set before launching, so any code reading weather.base.url during launch already sees
        // the server's address.
        System.setProperty("weather.base.url", weather.baseUrl());
        Application app = RuntimeEnvironment.getApplication();
        Activity activity = launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        for (int second = 0; second < 30; second++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // Only one pending start is consumed each second; any further ones wait for later
            // rounds.
            Intent next = shadowOf(app).getNextStartedActivity();
            // Intents without a component cannot be built as an activity here, so they are
            // skipped.
            if (next != null && next.getComponent() != null) {
                activity = launch(next);
            }
        }
        System.out.println("Screen: " + activity.getClass().getName());
        printTexts(activity.getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog:");
            printTexts(dialog.getWindow().getDecorView());
        }
        weather.stop();
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        System.out.println("Starting " + intent.getComponent().getClassName());
        // Ends the run with ClassNotFoundException if the class is missing, or ClassCastException
        // if it is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void printTexts(View view) {
        // A hidden view and all its children are skipped, so only text actually on screen is
        // printed.
        if (!view.isShown()) {
            return;
        }
        // Empty TextViews print nothing; ViewGroups are walked in child order, depth-first.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
