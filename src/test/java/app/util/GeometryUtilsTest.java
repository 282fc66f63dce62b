/*
 * Checks the numeric helpers in GeometryUtils. It also checks that createPath turns shape data
 * into an Android Path, with straight sides, curves and closing, and that resolveKeyPath adds a
 * key path only when the content's name matches the query at the given depth.
 */
package app.util;

import static org.junit.Assert.*;

import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.graphics.RectF;

import com.airbnb.lottie.animation.content.Content;
import com.airbnb.lottie.animation.content.KeyPathElementContent;
import com.airbnb.lottie.model.CubicCurveData;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.model.content.ShapeData;
import com.airbnb.lottie.value.LottieValueCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GeometryUtilsTest {
    @Test
    public void clampRangeAndAdd() {
        assertEquals(5, GeometryUtils.clamp(9, 0, 5));
        assertEquals(0, GeometryUtils.clamp(-3, 0, 5));
        assertEquals(2.5f, GeometryUtils.clamp(2.5f, 0f, 5f), 0f);
        // Both ends of the range count as inside.
        assertTrue(GeometryUtils.isInRange(1f, 1f, 10f));
        assertTrue(GeometryUtils.isInRange(10f, 1f, 10f));
        assertFalse(GeometryUtils.isInRange(10.5f, 1f, 10f));
        assertEquals(new PointF(4, 6), GeometryUtils.add(new PointF(1, 2), new PointF(3, 4)));
    }

    @Test
    public void floorModAndLerp() {
        // The result 1 comes from the integer floor modulus of -7 by 2, not 0.5, so the float
        // arguments are truncated first. In 7 by -3 the result takes the divisor's sign, giving
        // -2.
        assertEquals(1, GeometryUtils.floorMod(-7.5f, 2f));
        assertEquals(-2, GeometryUtils.floorMod(7f, -3f));
        // 0.55 of 10 is 5.5 and gives 5, and -5.5 gives -5, so the int version truncates toward
        // zero rather than rounding.
        assertEquals(5, GeometryUtils.lerp(0, 10, 0.55f));
        assertEquals(-5, GeometryUtils.lerp(0, -10, 0.55f));
        // 10 plus 0.25 times 10 gives 12.5.
        assertEquals(12.5, GeometryUtils.lerp(10.0, 20.0, 0.25), 0);
        assertEquals(15f, GeometryUtils.lerp(10f, 20f, 0.5f), 0f);
    }

    private static PointF p(float x, float y) {
        return new PointF(x, y);
    }

    /**
     * Control points equal to the start and end vertices describe a straight segment.
     */
    private static CubicCurveData line(PointF from, PointF to) {
        return new CubicCurveData(from, to, to);
    }

    @Test
    public void createPathLinesCurvesAndClose() {
        Path path = new Path();
        RectF rect = new RectF();
        // Only three sides are listed, and the closed flag supplies the fourth.
        ShapeData square = new ShapeData(p(0, 0), true, Arrays.asList(
                line(p(0, 0), p(10, 0)), line(p(10, 0), p(10, 10)), line(p(10, 10), p(0, 10))));
        GeometryUtils.createPath(square, path);
        // isRect holds only for line verbs (not cubics); the closing side makes the length 40
        assertTrue(path.isRect(rect));
        assertEquals(new RectF(0, 0, 10, 10), rect);
        assertEquals(40f, new PathMeasure(path, false).getLength(), 0.01f);

        // The same Path is reused, and PathMeasure measures its first contour. So a length near
        // 20, rather than the square's 40, also shows that createPath clears what was drawn
        // before.
        ShapeData arch = new ShapeData(p(0, 0), false,
                Arrays.asList(new CubicCurveData(p(0, 10), p(10, 10), p(10, 0))));
        GeometryUtils.createPath(arch, path);
        assertEquals(20f, new PathMeasure(path, false).getLength(), 0.1f);
    }

    @Test
    public void resolveKeyPathAddsOnlyMatchingName() {
        // Depth 1 compares the content's name with the query's second key, "Shape".
        KeyPath query = new KeyPath("Layer", "Shape");
        List<KeyPath> found = new ArrayList<>();
        // A name that does not match adds nothing.
        GeometryUtils.resolveKeyPath(query, 1, found, new KeyPath("Layer"), content("Other"));
        assertTrue(found.isEmpty());
        KeyPathElementContent shape = content("Shape");
        // A matching name adds the current path extended by that name, resolved to the content
        // itself.
        GeometryUtils.resolveKeyPath(query, 1, found, new KeyPath("Layer"), shape);
        assertEquals(1, found.size());
        assertEquals("[Layer, Shape]", found.get(0).keysToString());
        assertSame(shape, found.get(0).getResolvedElement());
    }

    /**
     * A minimal content that has only a name, with every other method empty.
     */
    private static KeyPathElementContent content(String name) {
        return new KeyPathElementContent() {
            public String getName() { return name; }
            public void setContents(List<Content> before, List<Content> after) {}
            public void resolveKeyPath(KeyPath k, int d, List<KeyPath> acc, KeyPath cur) {}
            public <T> void addValueCallback(T property, LottieValueCallback<T> callback) {}
        };
    }
}
