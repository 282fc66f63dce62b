// Stand-in for AdMob's AdMobAdapter (not served; an ad service): only a key for AdRequest network extras.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
    private AdMobAdapter() {
    }
}
