// Stand-in for the HERE SDK (not served): scene loading errors (the stand-in scene always loads).
package com.here.sdk.mapview;

public enum MapError {
    INTERNAL_ERROR
}
