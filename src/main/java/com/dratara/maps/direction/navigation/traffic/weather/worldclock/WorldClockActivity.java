/*
 * An activity with no members, behaving as a plain Activity.
 */
package com.dratara.maps.direction.navigation.traffic.weather.worldclock;

import android.app.Activity;

public class WorldClockActivity extends Activity {
}
