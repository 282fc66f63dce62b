/*
 * Animates a short zoom around a screen point. Each zoom call stores the point in target, cancels
 * any running animation and starts a new 500 ms animator whose every frame calls camera.zoomBy.
 */
package pellelor;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.here.sdk.core.Point2D;
import com.here.sdk.mapview.MapCamera;

public class ZoomAnimationController {

    private final MapCamera camera;

    /**
     * Read on every animation frame, so both zoom methods set it before starting the animator.
     */
    Point2D target;

    // Animation controller.
    private ValueAnimator animator;

    @SuppressLint("ClickableViewAccessibility")
    public ZoomAnimationController(MapCamera camera) {
        this.camera = camera;
    }

    private ValueAnimator createAnimator(boolean shouldZoomIn) {
        // Values fall from 0.1 to 0, so the per-frame factors shrink toward 1.0. For example, a
        // value of 0.05 gives 1.05 when zooming in and 0.95 when zooming out. The steps compound,
        // so the total zoom depends on the frame count.
        ValueAnimator animator = ValueAnimator.ofFloat(0.1f, 0f);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(valueAnimator -> applyZoomStep(shouldZoomIn, valueAnimator));
        animator.setDuration(500);
        return animator;
    }

    private void applyZoomStep(boolean shouldZoomIn, ValueAnimator valueAnimator) {
        float inputValue = (Float) valueAnimator.getAnimatedValue();
        double zoomFactor = shouldZoomIn ? inputValue + 1.0 : 1.0 - inputValue;
        // Zooms the camera by the zoom factor around the target point.
        camera.zoomBy(zoomFactor, target);
    }

    private void startAnimation(boolean shouldZoomIn) {
        cancelAnimation();
        animator = createAnimator(shouldZoomIn);
        animator.start();
    }

    public void cancelAnimation() {
        // The animator is null until the first zoom, so this check skips the cancel before any
        // animation exists.
        if (animator != null) {
            animator.cancel();
        }
    }

    // Starts a custom double tap zoom-in animation.
    public void zoomInAt(Point2D point) {
        target = point;
        startAnimation(true);
    }

    // Starts a custom two-finger tap animation.
    public void zoomOutAt(Point2D point) {
        target = point;
        startAnimation(false);
    }
}
