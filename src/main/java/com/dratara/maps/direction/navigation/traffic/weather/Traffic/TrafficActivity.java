/*
 * An activity with no members, behaving as a plain Activity.
 */
package com.dratara.maps.direction.navigation.traffic.weather.Traffic;

import android.app.Activity;

public class TrafficActivity extends Activity {
}
