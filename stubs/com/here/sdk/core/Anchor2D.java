// Stand-in for the HERE SDK (not served): the point of a marker image (0..1 from its left / top edge)
// that sits on the marker's coordinates.
package com.here.sdk.core;

public final class Anchor2D {
    public final double horizontal;
    public final double vertical;

    public Anchor2D(double horizontal, double vertical) {
        this.horizontal = horizontal;
        this.vertical = vertical;
    }
}
