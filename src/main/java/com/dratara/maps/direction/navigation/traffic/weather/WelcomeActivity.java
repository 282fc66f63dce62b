/*
 * An activity with no members, behaving as a plain Activity.
 */
package com.dratara.maps.direction.navigation.traffic.weather;

import android.app.Activity;

public class WelcomeActivity extends Activity {
}
