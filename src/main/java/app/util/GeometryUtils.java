/*
 * Static math and path helpers for animation shape data. Every method except createPath works only
 * on its arguments. createPath keeps the previous vertex in one static scratch point that every
 * call shares.
 */
package app.util;

import android.graphics.Path;
import android.graphics.PointF;

import androidx.annotation.FloatRange;

import com.airbnb.lottie.animation.content.KeyPathElementContent;
import com.airbnb.lottie.model.CubicCurveData;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.model.content.ShapeData;

import java.util.List;

/**
 * Collection of useful mathematical formulas.
 */
public class GeometryUtils {
    private static PointF tmpPoint = new PointF();

    public static PointF add(PointF point1, PointF point2) {
        return new PointF(point1.x + point2.x, point1.y + point2.y);
    }

    /**
     * When min exceeds max the result is min, because the max is applied last: clamp(5, 10, 0)
     * gives 10.
     */
    public static float clamp(float a, float min, float max) {
        return Math.max(min, Math.min(max, a));
    }

    public static int clamp(int a, int min, int max) {
        return Math.max(min, Math.min(max, a));
    }

    /**
     * Like Math.floorDiv.
     */
    private static int floorDiv(int x, int y) {
        // Java division truncates toward zero. For -7 / 2, r is -3; the signs differ and -3 * 2 !=
        // -7, so r becomes -4.
        int r = x / y;
        // if the signs are different and modulo not zero, round down
        if ((x ^ y) < 0 && (r * y != x)) {
            r--;
        }
        return r;
    }

    /**
     * Like Math.floorMod, on the truncated integer values.
     */
    static int floorMod(float x, float y) {
        // Both values are truncated first, so floorMod(-7.5f, 2f) works on -7 and 2 and gives 1. A
        // y between -1 and 1 truncates to 0, and the integer division throws ArithmeticException.
        return floorMod((int) x, (int) y);
    }

    private static int floorMod(int x, int y) {
        return x - y * floorDiv(x, y);
    }

    public static void createPath(ShapeData shapeData, Path outPath) {
        // Reset first so the path holds only this shape.
        outPath.reset();
        PointF initialPoint = shapeData.getInitialPoint();
        outPath.moveTo(initialPoint.x, initialPoint.y);
        tmpPoint.set(initialPoint.x, initialPoint.y);
        for (int i = 0; i < shapeData.getCurves().size(); i++) {
            CubicCurveData curveData = shapeData.getCurves().get(i);
            PointF cp1 = curveData.getControlPoint1();
            PointF cp2 = curveData.getControlPoint2();
            PointF vertex = curveData.getVertex();
            // A curve whose first control point sits on the previous vertex and whose second sits
            // on its own vertex is straight, so it is drawn as a line.
            if (!cp1.equals(tmpPoint) || !cp2.equals(vertex)) {
                outPath.cubicTo(cp1.x, cp1.y, cp2.x, cp2.y, vertex.x, vertex.y);
            } else {
                outPath.lineTo(vertex.x, vertex.y);
            }
            // Remembered so the next curve can compare its first control point with it.
            tmpPoint.set(vertex.x, vertex.y);
        }
        if (shapeData.isClosed()) {
            outPath.close();
        }
    }

    public static void resolveKeyPath(
            KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath,
            KeyPathElementContent contentGroup) {
        // The resolved path is added only when the key path matches this content's name at the
        // given depth; otherwise the accumulator is left unchanged.
        if (keyPath.matches(contentGroup.getName(), depth)) {
            accumulator.add(currentPartialKeyPath.addKey(contentGroup.getName()).resolve(contentGroup));
        }
    }

    /**
     * Returns true if value lies between min and max, inclusive.
     */
    public static boolean isInRange(float value, float min, float max) {
        return value >= min && value <= max;
    }

    public static double lerp(double a, double b, @FloatRange(from = 0.0, to = 1.0) double percentage) {
        // A percentage outside 0 to 1 extrapolates. For a = 10 and b = 20, 0.25 gives 12.5.
        return a + percentage * (b - a);
    }

    public static float lerp(float a, float b, @FloatRange(from = 0.0, to = 1.0) float percentage) {
        return a + percentage * (b - a);
    }

    public static int lerp(int a, int b, @FloatRange(from = 0.0, to = 1.0) float percentage) {
        // The cast truncates toward zero: lerp(0, 3, 0.5f) gives 1, and lerp(0, -3, 0.5f) gives
        // -1.
        return (int) (a + percentage * (b - a));
    }
}
