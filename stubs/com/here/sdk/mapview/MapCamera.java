// Stand-in for the HERE SDK (not served): the camera of a MapView (target at the view centre, zoom level).
// The state may be read from any thread.
package com.here.sdk.mapview;

import com.here.sdk.core.GeoCoordinates;
import com.here.sdk.core.Point2D;

public final class MapCamera {
    /**
     * The state here holds only the target and zoom level, while the HERE SDK's camera state also
     * carries the orientation at the target and the distance to it.
     */
    public static final class State {
        public final GeoCoordinates targetCoordinates;
        public final double zoomLevel;

        State(GeoCoordinates targetCoordinates, double zoomLevel) {
            this.targetCoordinates = targetCoordinates;
            this.zoomLevel = zoomLevel;
        }
    }

    private static final double MIN_ZOOM = 0;
    private static final double MAX_ZOOM = 22;

    private final MapView mapView;
    // Until lookAt / zoomTo is called the camera shows the whole world around (0, 0).
    private volatile State state = new State(new GeoCoordinates(0, 0), 2);

    MapCamera(MapView mapView) {
        this.mapView = mapView;
    }

    public State getState() {
        return state;
    }

    /** Centres the view on the target, keeping the zoom level. */
    public synchronized void lookAt(GeoCoordinates target) {
        setState(MapView.normalize(target), state.zoomLevel);
    }

    /** Zoom level z shows a world of 256 * 2^z pixels; clamped to 0..22. */
    public synchronized void zoomTo(double zoomLevel) {
        setState(state.targetCoordinates, clampZoom(zoomLevel));
    }

    /** Multiplies the scale by factor (2 = one level in), keeping the coordinates under origin (view pixels) in place. */
    public synchronized void zoomBy(double factor, Point2D origin) {
        if (!(factor > 0)) {
            throw new IllegalArgumentException("zoom factor must be positive: " + factor);
        }
        State old = state;
        GeoCoordinates fixed = mapView.viewToGeoCoordinates(origin, old);
        double zoom = clampZoom(old.zoomLevel + Math.log(factor) / Math.log(2));
        double worldSize = MapView.worldSize(zoom);
        double targetX = MapView.mercatorX(fixed.longitude) - (origin.x - mapView.getWidth() / 2.0) / worldSize;
        double targetY = MapView.mercatorY(fixed.latitude) - (origin.y - mapView.getHeight() / 2.0) / worldSize;
        setState(MapView.fromMercator(targetX, targetY), zoom);
    }

    private void setState(GeoCoordinates target, double zoomLevel) {
        state = new State(target, zoomLevel);
        mapView.postInvalidate();
    }

    private static double clampZoom(double zoomLevel) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoomLevel));
    }
}
