/*
 * Stand-in for the Google Mobile Ads SDK (not served by any registry at the versions this app
 * calls): an ad service with no network and no UI of its own. See AdService for its rules.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * A banner: a FrameLayout whose loadAd follows AdService's fill rule through its AdListener.
 */
public class AdView extends FrameLayout {

    private String adUnitId;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        AdService.load(adUnitId, new AdService.Answer() {
            @Override
            public void filled() {
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void failed(LoadAdError error) {
                if (adListener != null) {
                    adListener.onAdFailedToLoad(error);
                }
            }
        });
    }

    public void destroy() {
        removeAllViews();
        adListener = null;
    }
}
