// Stand-in for the HERE SDK (not served): turns touches on a MapView into gesture listener calls.
// Single tap -> TapListener; double tap -> DoubleTapListener, then zoom in x2 at the point (default action);
// long press -> LongPressListener BEGIN, the following up -> END (cancel -> CANCEL); two fingers down and
// up again without moving -> TwoFingerTapListener at their midpoint, then zoom out x0.5 there (default
// action).
package com.here.sdk.gestures;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.here.sdk.core.Point2D;
import com.here.sdk.mapview.MapView;

import java.util.EnumSet;

/**
 * There are no pan, pinch or rotate listeners here, unlike the HERE SDK's Gestures.
 */
public final class Gestures {
    private final MapView mapView;
    private final GestureDetector detector;
    private final int touchSlop;
    /**
     * Only DOUBLE_TAP and TWO_FINGER_TAP are ever checked. There is no enableDefaultAction, unlike
     * the HERE SDK, so a disabled default stays off.
     */
    private final EnumSet<GestureType> disabledDefaultActions = EnumSet.noneOf(GestureType.class);
    private TapListener tapListener;
    private DoubleTapListener doubleTapListener;
    private TwoFingerTapListener twoFingerTapListener;
    private LongPressListener longPressListener;
    private boolean longPressing;
    private boolean twoFingerTapping;
    private final int[] pointerIds = new int[2];
    private final float[] downX = new float[2];
    private final float[] downY = new float[2];

    /** Created by the MapView it belongs to. */
    public Gestures(Context context, final MapView mapView) {
        this.mapView = mapView;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (tapListener != null) {
                    tapListener.onTap(new Point2D(e.getX(), e.getY()));
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                Point2D origin = new Point2D(e.getX(), e.getY());
                if (doubleTapListener != null) {
                    doubleTapListener.onDoubleTap(origin);
                }
                if (!disabledDefaultActions.contains(GestureType.DOUBLE_TAP)) {
                    mapView.getCamera().zoomBy(2, origin);
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // A long press sends only BEGIN and then END or CANCEL, never the UPDATE that the
                // HERE SDK sends while the finger moves.
                longPressing = true;
                if (longPressListener != null) {
                    longPressListener.onLongPress(GestureState.BEGIN, new Point2D(e.getX(), e.getY()));
                }
            }
        }, new Handler(Looper.getMainLooper()));
    }

    public void setTapListener(TapListener listener) {
        tapListener = listener;
    }

    public void setDoubleTapListener(DoubleTapListener listener) {
        doubleTapListener = listener;
    }

    public void setTwoFingerTapListener(TwoFingerTapListener listener) {
        twoFingerTapListener = listener;
    }

    public void setLongPressListener(LongPressListener listener) {
        longPressListener = listener;
    }

    /** The listener is still called; only the map's own reaction (zoom) is dropped. */
    public void disableDefaultAction(GestureType gestureType) {
        disabledDefaultActions.add(gestureType);
    }

    /** Called by MapView.onTouchEvent. */
    public void onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                longPressing = false;
                twoFingerTapping = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                twoFingerTapping = event.getPointerCount() == 2;
                for (int i = 0; twoFingerTapping && i < 2; i++) {
                    pointerIds[i] = event.getPointerId(i);
                    downX[i] = event.getX(i);
                    downY[i] = event.getY(i);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (twoFingerTapping && movedTooFar(event)) {
                    twoFingerTapping = false;
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
                if (twoFingerTapping && !movedTooFar(event)) {
                    onTwoFingerTap(new Point2D((downX[0] + downX[1]) / 2.0, (downY[0] + downY[1]) / 2.0));
                }
                twoFingerTapping = false;
                if (event.getActionMasked() == MotionEvent.ACTION_UP && longPressing) {
                    longPressing = false;
                    notifyLongPress(GestureState.END, event);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                twoFingerTapping = false;
                if (longPressing) {
                    longPressing = false;
                    notifyLongPress(GestureState.CANCEL, event);
                }
                break;
            default:
                break;
        }
        detector.onTouchEvent(event);
    }

    private void onTwoFingerTap(Point2D origin) {
        if (twoFingerTapListener != null) {
            twoFingerTapListener.onTwoFingerTap(origin);
        }
        if (!disabledDefaultActions.contains(GestureType.TWO_FINGER_TAP)) {
            mapView.getCamera().zoomBy(0.5, origin);
        }
    }

    private void notifyLongPress(GestureState state, MotionEvent event) {
        if (longPressListener != null) {
            longPressListener.onLongPress(state, new Point2D(event.getX(), event.getY()));
        }
    }

    private boolean movedTooFar(MotionEvent event) {
        for (int i = 0; i < 2; i++) {
            int index = event.findPointerIndex(pointerIds[i]);
            if (index >= 0 && Math.hypot(event.getX(index) - downX[i], event.getY(index) - downY[i]) > touchSlop) {
                return true;
            }
        }
        return false;
    }
}
