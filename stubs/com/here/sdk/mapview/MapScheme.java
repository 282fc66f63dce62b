// Stand-in for the HERE SDK (not served): map styles (the stand-in draws every scheme the same way).
package com.here.sdk.mapview;

/**
 * Only NORMAL_DAY exists here; the HERE SDK's MapScheme also offers other styles, such as
 * NORMAL_NIGHT.
 */
public enum MapScheme {
    NORMAL_DAY
}
