/*
 * An activity with no members, behaving as a plain Activity.
 */
package com.dratara.maps.direction.navigation.traffic.weather;

import android.app.Activity;

public class OfflineADS_BP_Act extends Activity {
}
