/*
 * Shows a place from its intent extras and stores its coordinates in a static field for the
 * directions screen. The directions button opens Direction_Act.
 */
package com.dratara.maps.direction.navigation.traffic.weather.places;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dratara.maps.direction.navigation.traffic.weather.AppState;
import com.dratara.maps.direction.navigation.traffic.weather.R;
import com.here.sdk.core.GeoCoordinates;

/**
 * Shows the place named by the extras (lat, longi, name) with AppState.selectedAddress. The place
 * becomes placeLocation, the destination Direction_Act routes to.
 */
public class PlacesDetailsActivity extends AppCompatActivity {
    /**
     * Static and overwritten by every onCreate, so it always holds the place shown most recently.
     */
    public static GeoCoordinates placeLocation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_places_details);
        Intent intent = getIntent();
        // Missing "lat" or "longi" extras default to 0, giving the point 0,0. A null
        // selectedAddress leaves the address view empty.
        placeLocation = new GeoCoordinates(intent.getDoubleExtra("lat", 0), intent.getDoubleExtra("longi", 0));
        ((TextView) findViewById(R.id.place_name)).setText(intent.getStringExtra("name"));
        ((TextView) findViewById(R.id.place_address)).setText(AppState.selectedAddress);
        // placeLocation is set earlier in onCreate, so it is already in place when Direction_Act
        // starts.
        findViewById(R.id.directions).setOnClickListener(v -> startActivity(new Intent(this, Direction_Act.class)));
    }
}
