// Stand-in for the HERE SDK (not served): search settings.
package com.here.sdk.search;

import com.here.sdk.core.LanguageCode;

public final class SearchOptions {
    /** Accepted and ignored: the stand-in data has a single language. */
    public LanguageCode languageCode;
    /** Upper limit on the number of results. */
    public int maxItems = 20;
}
