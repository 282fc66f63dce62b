/*
 * An activity with no members, behaving as a plain Activity.
 */
package com.dratara.maps.direction.navigation.traffic.weather.camera;

import android.app.Activity;

public class MainActivity extends Activity {
}
