// Stand-in for the HERE SDK (not served): result languages (the stand-in search data has one language).
package com.here.sdk.core;

public enum LanguageCode {
    EN_US,
    EN_GB
}
