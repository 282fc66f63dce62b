// Stand-in for the HERE SDK (not served): free text plus the area to search in.
package com.here.sdk.search;

import com.here.sdk.core.GeoBox;
import com.here.sdk.core.GeoCoordinates;

public final class TextQuery {
    /** Either a box (results must lie inside it) or a centre (no distance limit, results nearest first). */
    public static final class Area {
        final GeoBox box;
        final GeoCoordinates centre;

        public Area(GeoBox box) {
            this.box = box;
            this.centre = null;
        }

        public Area(GeoCoordinates centre) {
            this.box = null;
            this.centre = centre;
        }

        boolean isValid() {
            return box != null ? box.southWestCorner != null && box.northEastCorner != null : centre != null;
        }

        GeoCoordinates centre() {
            if (box == null) {
                return centre;
            }
            double west = box.southWestCorner.longitude;
            double east = box.northEastCorner.longitude;
            if (east < west) {
                east += 360;
            }
            double longitude = (west + east) / 2;
            return new GeoCoordinates((box.southWestCorner.latitude + box.northEastCorner.latitude) / 2,
                    longitude > 180 ? longitude - 360 : longitude);
        }

        boolean contains(GeoCoordinates point) {
            if (box == null) {
                return true;
            }
            if (point.latitude < box.southWestCorner.latitude || point.latitude > box.northEastCorner.latitude) {
                return false;
            }
            double west = box.southWestCorner.longitude;
            double east = box.northEastCorner.longitude;
            return west <= east
                    ? point.longitude >= west && point.longitude <= east
                    : point.longitude >= west || point.longitude <= east;
        }
    }

    final String query;
    final Area area;

    public TextQuery(String query, Area area) {
        this.query = query;
        this.area = area;
    }
}
