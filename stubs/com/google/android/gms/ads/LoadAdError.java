// Stand-in for AdMob's LoadAdError (not served; an ad service): the error every stand-in load reports.
package com.google.android.gms.ads;

/**
 * Lacks AdMob's getResponseInfo.
 */
public class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
