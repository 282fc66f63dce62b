/*
 * Checks that PlacesDetailsActivity shows the place name from its intent and the address from
 * AppState.selectedAddress. It also checks that the activity stores the intent's lat and longi in
 * the static placeLocation, and that its directions button starts Direction_Act, which reads that
 * field.
 */
package com.dratara.maps.direction.navigation.traffic.weather.places;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.dratara.maps.direction.navigation.traffic.weather.AppState;
import com.dratara.maps.direction.navigation.traffic.weather.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlacesDetailsActivityTest {
    @Test
    public void showsPlaceSetsDestinationAndDirectionsOpensDirectionAct() {
        // Cleared first so the assertions prove this activity set it.
        PlacesDetailsActivity.placeLocation = null;
        // The address is not in the intent; the screen takes it from this shared field.
        AppState.selectedAddress = "Dircksenstraße 2, Berlin";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlacesDetailsActivity.class)
                .putExtra("lat", 52.5217).putExtra("longi", 13.4113)
                .putExtra("name", "Reisebank ATM Alexanderplatz Station").putExtra("from_explore", false);
        PlacesDetailsActivity activity = Robolectric.buildActivity(PlacesDetailsActivity.class, intent).setup().get();

        assertEquals("Reisebank ATM Alexanderplatz Station", ((TextView) activity.findViewById(R.id.place_name)).getText().toString());
        assertEquals("Dircksenstraße 2, Berlin", ((TextView) activity.findViewById(R.id.place_address)).getText().toString());
        // Delta 0: the coordinates must be copied unchanged from the extras.
        assertEquals(52.5217, PlacesDetailsActivity.placeLocation.latitude, 0);
        assertEquals(13.4113, PlacesDetailsActivity.placeLocation.longitude, 0);

        activity.findViewById(R.id.directions).performClick();
        assertEquals(Direction_Act.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
