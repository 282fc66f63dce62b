// Stand-in for AdMob's InitializationStatus (not served; an ad service): an opaque status handed to the listener.
package com.google.android.gms.ads.initialization;

/**
 * Lacks AdMob's getAdapterStatusMap.
 */
public interface InitializationStatus {
}
