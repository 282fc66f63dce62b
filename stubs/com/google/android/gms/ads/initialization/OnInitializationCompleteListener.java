// Stand-in for AdMob's OnInitializationCompleteListener (not served; an ad service).
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
