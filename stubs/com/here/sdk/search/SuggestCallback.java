// Stand-in for the HERE SDK (not served): receives suggestions on the main looper.
package com.here.sdk.search;

import java.util.List;

public interface SuggestCallback {
    /** Either the error is null and the list is set (possibly empty), or the error is set and the list is null. */
    void onSuggestCompleted(SearchError searchError, List<Suggestion> suggestions);
}
