/*
 * An activity with no members, behaving as a plain Activity.
 */
package com.dratara.maps.direction.navigation.traffic.weather.places;

import android.app.Activity;

public class PlacesActivity1 extends Activity {
}
