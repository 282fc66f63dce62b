package com.dratara.maps.direction.navigation.traffic.weather.places;

import android.app.Activity;

public class PlacesActivity1 extends Activity {
    /**
     * Index into the place-category icons that PlacesAdapter shows.
     */
    public static int selectedIcon;
}
