// Stand-in for the HERE SDK (not served): an app-defined value stored in a Metadata.
package com.here.sdk.core;

public interface CustomMetadataValue {
    String getTag();
}
