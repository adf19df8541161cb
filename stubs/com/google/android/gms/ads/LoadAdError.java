/*
 * Stand-in for the Google Mobile Ads SDK (not served by any registry at the versions this app
 * calls): an ad service with no network and no UI of its own. See AdService for its rules.
 */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
