package com.network.mrcat.advertisement.load;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.network.mrcat.R;
import com.network.mrcat.data.DataManage;
import com.network.mrcat.data.MrCatSp;
import com.network.mrcat.javabean.ConfigBean;

import java.util.List;

//report banner广告管理
public class Banner_report_secure {
    /**
     * Banner for the "report_secure" config entry, served as one shared instance.
     */
    private String tag = "MrCat";
    private static final Banner_report_secure adBannerManage = new Banner_report_secure();

    public static Banner_report_secure getInstance() {
        return adBannerManage;
    }

    public String adId = "";
    public String adName = "report_secure_banner";
    AdView adView;
    public int adv_scale = -1;
    public boolean isAdIdAvailable;
    public String ad_c415_unitname = "";
    public boolean switchAdv;

    private Banner_report_secure() {
    }

    /**
     * Resets the flags, unit name and adId, so a banner switched off in the config has no id to
     * load. adv_scale keeps its earlier value when no matching "ban" entry is found.
     */
    public void initBannerAdmob() {
        this.isAdIdAvailable = false;
        this.switchAdv = false;
        this.ad_c415_unitname = "";
        this.adId = "";
        List<ConfigBean.OuterListDTO> outerList = DataManage.getConfigBean().outerList;
        if (outerList != null) {
            for (ConfigBean.OuterListDTO bean : outerList) {
                if ("report_secure".equals(bean.adName)) {
                    // switchAdv follows the last "report_secure" entry, even one that is switched
                    // off.
                    this.switchAdv = bean.switchAdv;
                }
                if ("report_secure".equals(bean.adName) && bean.switchAdv) {
                    List<ConfigBean.OuterListDTO.AdListInnerDTO> adListInner = bean.adListInner;
                    if (adListInner != null && adListInner.size() > 0) {
                        // Only the first inner entry is checked; if it is not "ban", nothing is
                        // set.
                        ConfigBean.OuterListDTO.AdListInnerDTO adListInnerDTO = adListInner.get(0);
                        if ("ban".equals(adListInnerDTO.adFormat)) {
                            this.adId = adListInnerDTO.adCode;
                            isAdIdAvailable = true;
                            this.adv_scale = adListInnerDTO.advScale;
                            this.ad_c415_unitname = bean.ad_c415_unitname;
                        }
                    }
                }
            }
        }
    }

    public AdView showBanner(Context context) {
        // Config is re-read on every call, so changes apply at the next show.
        initBannerAdmob();
        // Each call replaces the stored reference, so onDestroyBannerAd reaches only the latest
        // AdView.
        adView = new AdView(context);

        //设置全屏宽高的Banner广告
        RelativeLayout.LayoutParams layoutParabbams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        adView.setLayoutParams(layoutParabbams);
        adView.setAdSize(AdSize.BANNER);

        // With no id the new AdView is discarded and null is returned; callers must handle null.
        if (adId.length() > 0) {
            Log.d(tag, adName + "展示" + adId);
            String admobAdUnitId = context.getString(R.string.admob_ad) + adId;
            adView.setAdUnitId(admobAdUnitId);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);

            adView.setAdListener(new AdListener() {
                public void onAdClosed() {
                }

                public void onAdFailedToLoad(LoadAdError loadAdError) {

                }

                @Override
                public void onAdClicked() {
                    // Clicks go to the "NAV_AD_CLICK" key, which the other report banners also
                    // increment.
                    int click_times = MrCatSp.getInt("MR_CAT", "NAV_AD_CLICK", 0);
                    MrCatSp.putInt("MR_CAT", "NAV_AD_CLICK", click_times + 1);
                }

                public void onAdLoaded() {

                }

                public void onAdOpened() {

                }


            });
            return adView;
        }
        return null;
    }

    /**
     * Hides the view before destroying it; does nothing if showBanner was never called.
     */
    public void onDestroyBannerAd() {
        if (adView != null) {
            adView.setVisibility(View.GONE);
            adView.destroy();
        }
    }
}
