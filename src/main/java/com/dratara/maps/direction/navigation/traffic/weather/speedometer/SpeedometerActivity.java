/*
 * An activity with no members, behaving as a plain Activity.
 */
package com.dratara.maps.direction.navigation.traffic.weather.speedometer;

import android.app.Activity;

public class SpeedometerActivity extends Activity {
}
