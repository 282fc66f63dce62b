// Stand-in for the HERE SDK (not served): a warning about a route section (the stand-in never has any).
package com.here.sdk.routing;

public final class SectionNotice {
    private SectionNotice() {
    }
}
