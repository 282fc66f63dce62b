/*
 * Shows a full-screen HERE SDK map view and forwards the activity's lifecycle events to it. It
 * loads the normal day map scheme once, during creation, and NetworkUtils.init runs before the
 * layout is set.
 */
package com.dratara.maps.direction.navigation.traffic.weather;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.here.sdk.mapview.MapError;
import com.here.sdk.mapview.MapScene;
import com.here.sdk.mapview.MapScheme;
import com.here.sdk.mapview.MapView;

public class MapActivity extends AppCompatActivity {

    private MapView mapView;
    @SuppressLint("MissingInflatedId")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NetworkUtils.init(this);

        setContentView(R.layout.main_mapview_lay);


        // Get a MapView instance from the layout.
        mapView = findViewById(R.id.map_view);
        // The MapView must get onCreate with the saved state before a scene is loaded. The
        // overrides below forward pause, resume, state saving and destroy so the view follows the
        // activity.
        mapView.onCreate(savedInstanceState);

        // Load the map scene using a map scheme to render the map with.
        loadMapScene();
    }

    @Override
    protected void onDestroy() {
        mapView.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mapView.onResume();
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        mapView.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    /**
     * isValid gates the scene load, so an invalid view gets no scene. The load callback does
     * nothing with mapError.
     */
    private void loadMapScene() {
        if (mapView.isValid()) {

            // Load a scene from the HERE SDK to render the map with a map scheme.
            mapView.getMapScene().loadScene(MapScheme.NORMAL_DAY, new MapScene.LoadSceneCallback() {
                @Override
                public void onLoadScene(@Nullable MapError mapError) {
                }
            });
        }
    }

    /**
     * Returns the view found in onCreate, or null before onCreate has run.
     */
    public MapView getMapView() {
        return mapView;
    }
}
