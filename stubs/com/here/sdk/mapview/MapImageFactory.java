// Stand-in for the HERE SDK (not served): creates MapImages from app resources.
package com.here.sdk.mapview;

import android.content.res.Resources;
import android.graphics.BitmapFactory;

public final class MapImageFactory {
    private MapImageFactory() {
    }

    /** Decodes a bitmap resource. */
    public static MapImage fromResource(Resources resources, int resourceId) {
        return new MapImage(BitmapFactory.decodeResource(resources, resourceId));
    }
}
