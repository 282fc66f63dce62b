// Stand-in for the HERE SDK (not served): the items shown on a MapView. Safe to use from any thread.
package com.here.sdk.mapview;

import java.util.ArrayList;
import java.util.List;

public final class MapScene {
    public interface LoadSceneCallback {
        void onLoadScene(MapError mapError);
    }

    private final MapView mapView;
    private final List<MapMarker> markers = new ArrayList<>();
    private final List<MapPolyline> polylines = new ArrayList<>();
    private MapScheme loadedScheme;

    MapScene(MapView mapView) {
        this.mapView = mapView;
    }

    /** Answers with a null MapError on the main looper, once the view has been laid out with a non-zero size. */
    public void loadScene(final MapScheme mapScheme, final LoadSceneCallback callback) {
        mapView.runWhenLaidOut(new Runnable() {
            @Override
            public void run() {
                loadedScheme = mapScheme;
                if (callback != null) {
                    callback.onLoadScene(null);
                }
            }
        });
    }

    /** The scheme of the last scene loaded, or null before any load (for tests). */
    public MapScheme getLoadedScheme() {
        return loadedScheme;
    }

    public synchronized void addMapMarker(MapMarker marker) {
        if (!markers.contains(marker)) {
            markers.add(marker);
        }
        mapView.postInvalidate();
    }

    public synchronized void removeMapMarker(MapMarker marker) {
        markers.remove(marker);
        mapView.postInvalidate();
    }

    public synchronized void addMapPolyline(MapPolyline polyline) {
        if (!polylines.contains(polyline)) {
            polylines.add(polyline);
        }
        mapView.postInvalidate();
    }

    public synchronized void removeMapPolyline(MapPolyline polyline) {
        polylines.remove(polyline);
        mapView.postInvalidate();
    }

    /** A copy of the markers on the scene, in the order they were added. */
    public synchronized List<MapMarker> getMapMarkers() {
        return new ArrayList<>(markers);
    }

    /** A copy of the polylines on the scene, in the order they were added. */
    public synchronized List<MapPolyline> getMapPolylines() {
        return new ArrayList<>(polylines);
    }
}
