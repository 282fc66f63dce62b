// Stand-in for the HERE SDK (not served): a point in view pixels, origin at the top-left corner.
package com.here.sdk.core;

public final class Point2D {
    public double x;
    public double y;

    public Point2D(double x, double y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public String toString() {
        return "Point2D(x=" + x + ", y=" + y + ")";
    }
}
