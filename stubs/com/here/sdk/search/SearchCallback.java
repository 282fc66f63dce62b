// Stand-in for the HERE SDK (not served): receives search results on the main looper.
package com.here.sdk.search;

import java.util.List;

public interface SearchCallback {
    /** Either the error is null and the list is set (possibly empty), or the error is set and the list is null. */
    void onSearchCompleted(SearchError searchError, List<Place> places);
}
