// Stand-in for the HERE SDK (not served): key/value data attached to a map item.
package com.here.sdk.core;

import java.util.HashMap;
import java.util.Map;

public final class Metadata {
    /**
     * Lacks the HERE SDK's string, number and coordinate setters.
     */
    private final Map<String, CustomMetadataValue> customValues = new HashMap<>();

    public void setCustomValue(String key, CustomMetadataValue value) {
        customValues.put(key, value);
    }

    /** Returns null when nothing is stored under the key. */
    public CustomMetadataValue getCustomValue(String key) {
        return customValues.get(key);
    }
}
