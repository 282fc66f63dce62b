// Stand-in for the HERE SDK (not served): search failures.
package com.here.sdk.search;

/**
 * Holds a single value, whereas the SDK's SearchError has many more.
 */
public enum SearchError {
    /** Blank query text, missing area or coordinates, or maxItems below 1. */
    INVALID_ARGUMENT
}
