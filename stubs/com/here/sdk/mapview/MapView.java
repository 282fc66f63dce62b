// Stand-in for the HERE SDK (not served): a plain map view. It draws a tile grid, the scene's polylines and
// markers, and converts between view pixels and coordinates with Web-Mercator maths: the world is
// 256 * 2^zoom pixels wide and the camera target sits at the centre of the view's current size.
package com.here.sdk.mapview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.here.sdk.core.Color;
import com.here.sdk.core.GeoCoordinates;
import com.here.sdk.core.Point2D;
import com.here.sdk.gestures.Gestures;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Unlike the HERE SDK's MapView, which draws real map content through its own engine, this view
 * paints only a flat background, a tile grid, the scene's polylines and its markers in its own
 * onDraw.
 */
public class MapView extends FrameLayout implements MapViewBase {
    private static final double MAX_LATITUDE = 85.05112878;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final MapCamera camera = new MapCamera(this);
    private final MapScene mapScene = new MapScene(this);
    private final Gestures gestures;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String lifecycleState = "constructed";

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        gestures = new Gestures(context, this);
    }

    /**
     * Each lifecycle method here only records its name for getLifecycleState, whereas in the HERE
     * SDK these calls start, pause and release the map's rendering.
     */
    public void onCreate(Bundle savedInstanceState) {
        lifecycleState = "created";
    }

    public void onResume() {
        lifecycleState = "resumed";
    }

    public void onPause() {
        lifecycleState = "paused";
    }

    public void onDestroy() {
        lifecycleState = "destroyed";
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    /** The last lifecycle call received: "constructed", "created", "resumed", "paused" or "destroyed" (for tests). */
    public String getLifecycleState() {
        return lifecycleState;
    }

    public boolean isValid() {
        return true;
    }

    public MapCamera getCamera() {
        return camera;
    }

    public MapScene getMapScene() {
        return mapScene;
    }

    public Gestures getGestures() {
        return gestures;
    }

    /** Null for a point off the map, above its north edge or below its south edge. */
    public GeoCoordinates viewToGeoCoordinates(Point2D viewCoordinates) {
        MapCamera.State state = camera.getState();
        double y = mercatorY(state.targetCoordinates.latitude) + (viewCoordinates.y - getHeight() / 2.0) / worldSize(state.zoomLevel);
        return y < 0 || y > 1 ? null : viewToGeoCoordinates(viewCoordinates, state);
    }

    public Point2D geoToViewCoordinates(GeoCoordinates geoCoordinates) {
        MapCamera.State state = camera.getState();
        double worldSize = worldSize(state.zoomLevel);
        double dx = mercatorX(geoCoordinates.longitude) - mercatorX(state.targetCoordinates.longitude);
        // Take the short way round the antimeridian.
        if (dx > 0.5) {
            dx -= 1;
        } else if (dx < -0.5) {
            dx += 1;
        }
        double dy = mercatorY(geoCoordinates.latitude) - mercatorY(state.targetCoordinates.latitude);
        return new Point2D(getWidth() / 2.0 + dx * worldSize, getHeight() / 2.0 + dy * worldSize);
    }

    /** Answers on the main looper with the scene's markers whose anchor point lies within radius pixels, nearest first. */
    @Override
    public void pickMapItems(Point2D point, float radius, final PickMapItemsCallback callback) {
        // Only markers are tested, each by the distance from the pick point to its anchor point
        // alone, while the HERE SDK also picks polylines and other map items.
        final Map<MapMarker, Double> distances = new IdentityHashMap<>();
        List<MapMarker> picked = new ArrayList<>();
        for (MapMarker marker : mapScene.getMapMarkers()) {
            Point2D position = geoToViewCoordinates(marker.getCoordinates());
            double distance = Math.hypot(position.x - point.x, position.y - point.y);
            if (distance <= radius) {
                picked.add(marker);
                distances.put(marker, distance);
            }
        }
        Collections.sort(picked, new Comparator<MapMarker>() {
            @Override
            public int compare(MapMarker a, MapMarker b) {
                return Double.compare(distances.get(a), distances.get(b));
            }
        });
        final PickMapItemsResult result = new PickMapItemsResult(picked);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onPickMapItems(result);
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestures.onTouchEvent(event);
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        MapCamera.State state = camera.getState();
        canvas.drawColor(0xFFF2EFE9);
        drawGrid(canvas, state);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        for (MapPolyline polyline : mapScene.getMapPolylines()) {
            Path path = new Path();
            for (GeoCoordinates vertex : polyline.geometry.vertices) {
                Point2D p = geoToViewCoordinates(vertex);
                if (path.isEmpty()) {
                    path.moveTo((float) p.x, (float) p.y);
                } else {
                    path.lineTo((float) p.x, (float) p.y);
                }
            }
            Color color = polyline.color;
            paint.setColor(android.graphics.Color.argb(channel(color.alpha), channel(color.red),
                    channel(color.green), channel(color.blue)));
            paint.setStrokeWidth((float) polyline.widthInPixels);
            canvas.drawPath(path, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        for (MapMarker marker : mapScene.getMapMarkers()) {
            Point2D p = geoToViewCoordinates(marker.getCoordinates());
            Bitmap bitmap = marker.image == null ? null : marker.image.bitmap;
            if (bitmap == null) {
                paint.setColor(0xFFD32F2F);
                canvas.drawCircle((float) p.x, (float) p.y, 8, paint);
            } else {
                float left = (float) (p.x - marker.anchor.horizontal * bitmap.getWidth());
                float top = (float) (p.y - marker.anchor.vertical * bitmap.getHeight());
                canvas.drawBitmap(bitmap, left, top, null);
            }
        }
    }

    private void drawGrid(Canvas canvas, MapCamera.State state) {
        double tileSize = 256 * Math.pow(2, state.zoomLevel - Math.floor(state.zoomLevel));
        double worldSize = worldSize(state.zoomLevel);
        double originX = getWidth() / 2.0 - mercatorX(state.targetCoordinates.longitude) * worldSize;
        double originY = getHeight() / 2.0 - mercatorY(state.targetCoordinates.latitude) * worldSize;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        paint.setColor(0xFFD8D4CC);
        for (double x = positiveModulo(originX, tileSize); x < getWidth(); x += tileSize) {
            canvas.drawLine((float) x, 0, (float) x, getHeight(), paint);
        }
        for (double y = positiveModulo(originY, tileSize); y < getHeight(); y += tileSize) {
            canvas.drawLine(0, (float) y, getWidth(), (float) y, paint);
        }
    }

    /** Runs the task on the main looper once this view has a non-zero size. */
    void runWhenLaidOut(final Runnable task) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (getWidth() > 0 && getHeight() > 0) {
                    task.run();
                    return;
                }
                addOnLayoutChangeListener(new OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        if (right - left > 0 && bottom - top > 0) {
                            removeOnLayoutChangeListener(this);
                            mainHandler.post(task);
                        }
                    }
                });
            }
        });
    }

    GeoCoordinates viewToGeoCoordinates(Point2D point, MapCamera.State state) {
        double worldSize = worldSize(state.zoomLevel);
        double x = mercatorX(state.targetCoordinates.longitude) + (point.x - getWidth() / 2.0) / worldSize;
        double y = mercatorY(state.targetCoordinates.latitude) + (point.y - getHeight() / 2.0) / worldSize;
        return fromMercator(x, y);
    }

    static double worldSize(double zoomLevel) {
        return 256 * Math.pow(2, zoomLevel);
    }

    /** Longitude to a world fraction, 0 at -180 and 1 at +180. */
    static double mercatorX(double longitude) {
        return (longitude + 180) / 360;
    }

    /** Latitude to a world fraction, 0 at the top (north) edge and 1 at the bottom. */
    static double mercatorY(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    static GeoCoordinates fromMercator(double x, double y) {
        double clampedY = Math.max(0, Math.min(1, y));
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * clampedY))));
        return normalize(new GeoCoordinates(latitude, x * 360 - 180));
    }

    /** Clamps the latitude to the Mercator range and wraps the longitude into -180..180; in-range input is returned as is. */
    static GeoCoordinates normalize(GeoCoordinates coordinates) {
        double latitude = coordinates.latitude;
        double longitude = coordinates.longitude;
        if (latitude >= -MAX_LATITUDE && latitude <= MAX_LATITUDE && longitude >= -180 && longitude <= 180) {
            return coordinates;
        }
        latitude = Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, latitude));
        if (longitude < -180 || longitude > 180) {
            longitude = positiveModulo(longitude + 180, 360) - 180;
        }
        return new GeoCoordinates(latitude, longitude);
    }

    private static double positiveModulo(double value, double modulus) {
        return ((value % modulus) + modulus) % modulus;
    }

    private static int channel(float component) {
        return Math.round(Math.max(0f, Math.min(1f, component)) * 255);
    }
}
