// Stand-in for the HERE SDK (not served): why an engine could not be created.
package com.here.sdk.core.errors;

public enum InstantiationErrorCode {
    /** The engine's bundled data (e.g. the search places file) is missing or unreadable. */
    DATA_NOT_AVAILABLE
}
