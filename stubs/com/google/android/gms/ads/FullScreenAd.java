/*
 * Stand-in for the Google Mobile Ads SDK (not served by any registry at the versions this app
 * calls): an ad service with no network and no UI of its own. See AdService for its rules.
 */
package com.google.android.gms.ads;

import android.app.Activity;

/**
 * What an interstitial and an open ad share: show(activity) calls onAdShowedFullScreenContent,
 * the OnPaidEventListener (zero micros: nothing is paid), then onAdDismissedFullScreenContent.
 */
public abstract class FullScreenAd {

    private final ResponseInfo responseInfo = new ResponseInfo();
    private FullScreenContentCallback callback;
    private OnPaidEventListener onPaidEventListener;

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        this.onPaidEventListener = listener;
    }

    public void show(Activity activity) {
        AdService.post(() -> {
            if (callback != null) {
                callback.onAdShowedFullScreenContent();
            }
            if (onPaidEventListener != null) {
                onPaidEventListener.onPaidEvent(new AdValue(0, "USD", 0));
            }
            if (callback != null) {
                callback.onAdDismissedFullScreenContent();
            }
        });
    }
}
