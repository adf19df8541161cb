/*
 * Keeps one interstitial ad for the "gamelinkact" placement. initIntAd reads this placement's
 * entry from the remote config, loadAd requests an Ad Manager interstitial and caches it, and
 * showAd displays the cached ad or starts a new load. The shared singleton holds the cached ad, a
 * loading flag and the load time, so no second load starts while one is in flight or an ad is
 * cached. Loads stop once the click counter kept in MrCatSp reaches the config's ismc value. An
 * EventBus MrCatEvent carrying the caller's type is posted when an ad is dismissed, fails to show
 * or has expired.
 */
package com.network.mrcat.advertisement.load;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;
import com.network.mrcat.MrCatApplicationForJava;
import com.network.mrcat.R;
import com.network.mrcat.advertisement.AdManage;
import com.network.mrcat.data.DataManage;
import com.network.mrcat.data.MrCatEvent;
import com.network.mrcat.data.MrCatSp;
import com.network.mrcat.javabean.ConfigBean;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AdGamelinkactManage {

    private String tag = "MrCat";
    private String adName = "gamelinkact";
    /**
     * Created eagerly when the class loads, so every caller of getInstance shares the cached ad
     * and the flags below.
     */
    private static final AdGamelinkactManage instance = new AdGamelinkactManage();
    private Context mContext;
    String adId = "";
    public boolean switchAdv;
    /**
     * True only when a matching, switched-on config entry has a first inner ad of format "int".
     * switchAdv, by contrast, takes the value of the last entry whose adName matches, even one
     * with no usable inner ad.
     */
    public boolean isAdIdAvailable;
    public int adv_scale;
    public String ad_c415_unitname = "";

    /**
     * True from just before AdManagerInterstitialAd.load until either load callback runs. While it
     * is set, loadAd returns without sending a request.
     */
    private boolean adIsLoading;

    /**
     * Wall-clock milliseconds of the last successful load. showAd discards the cached ad once it
     * is an hour old.
     */
    private long adLoadTime = 0;
    private AdManagerInterstitialAd myinterstitialAd;
    /**
     * Holds the type from the most recent showAd call. The full-screen callbacks post it in
     * MrCatEvent, so it belongs to the latest show call, not to the load.
     */
    private int type = -1;

    private String showAdName = "";

    private AdGamelinkactManage() {
    }

    public static AdGamelinkactManage getInstance() {
        return instance;
    }

    /**
     * Rebuilds the placement state from DataManage's config, then loads. Every matching entry is
     * visited, so with duplicates the last switched-on "int" entry wins for adId, adv_scale and
     * the unit name. Only the first adListInner element is checked, so an entry whose first inner
     * ad has another format is ignored.
     */
    public void initIntAd(Context mContext) {
        this.mContext = mContext;
        isAdIdAvailable = false;
        switchAdv = false;
        ad_c415_unitname = "";
        List<ConfigBean.OuterListDTO> outerList = DataManage.getConfigBean().outerList;
        if (outerList != null) {
            for(ConfigBean.OuterListDTO outerListDTO: outerList){
                if (adName.equals(outerListDTO.adName)) {
                    switchAdv = outerListDTO.switchAdv;
                }
                // 效验adname,adNameSwitch
                if (adName.equals(outerListDTO.adName) && outerListDTO.switchAdv) {
                    // 效验switchAdv,adListInner信息
                    if (outerListDTO.adListInner != null && outerListDTO.adListInner.size() > 0) {
                        ConfigBean.OuterListDTO.AdListInnerDTO adListInnerDTO = outerListDTO.adListInner.get(0);
                        // 效验adFormat
                        if ("int".equals(adListInnerDTO.adFormat)) {
                            // 获取到有可用的配置
                            adId = adListInnerDTO.adCode;
                            adv_scale = adListInnerDTO.advScale;
                            isAdIdAvailable = true;
                            ad_c415_unitname = outerListDTO.ad_c415_unitname;
                        }
                    }
                }
            }
        }
        // adId is not reset at the start of initIntAd. Clearing it here makes a later loadAd stop
        // at its empty-id check instead of reusing an id from an earlier config.
        if (!isAdIdAvailable) {
            // 不存在有效的广告,直接返回
            adId = "";
            return;
        }


        if ("".equals(adId)) {
            // 不存在有效的广告id,直接返回
            return;
        }

        loadAd();
    }

    /**
     * The checks run in a fixed order: an in-flight load or a cached ad returns first, then the
     * click cap, then a pending config refresh, then an empty id. A request is sent only after all
     * of them pass.
     */
    public void loadAd() {
        // 加载插屏广告
        if (adIsLoading) {
            Log.d(tag, adName + "\u5e7f\u544a\u6b63\u5728\u62c9\u53d6 id:" + adId);
            // 广告正在拉取
            return;
        }

        if (myinterstitialAd != null) {
            Log.d(tag, adName + "\u6709\u7f13\u5b58");
            // 广告有缓存
            return;
        }
        if (mContext == null) {
            mContext = MrCatApplicationForJava.getMrCatApplication().getApplicationContext();
        }
        // Both placement managers increment INT_CLICK_TIMES in onAdClicked, so clicks on either ad
        // count toward this cap. Example: with ismc 3 and three recorded clicks, 3 >= 3 and no
        // request is made; with ismc 0, no request is ever made.
        int click_times = MrCatSp.getInt("MR_CAT", "INT_CLICK_TIMES", 0);
        if (click_times >= DataManage.getConfigBean().ismc) {
            //点击次数已到达配置上限
            Log.d(tag, adName + "\u5e7f\u544a\u8d85\u8fc7\u70b9\u51fb\u6b21\u6570\uff0c\u4e0d\u518d\u8fdb\u884c\u62c9\u53d6 id:" + adId);
            return;
        }


        // The refresh flag is shared with the gamelinkback manager. Whichever manager reads it
        // first clears it and re-reads config, and the other does not see it. The flag is cleared
        // before initIntAd, so its nested loadAd call does not recurse here again.
        boolean is_refresh_int1 = MrCatSp.getBoolean("MR_CAT", "IS_REFRESH_INT1", false);
        if (is_refresh_int1) {
            MrCatSp.putBoolean("MR_CAT", "IS_REFRESH_INT1", false);
            initIntAd(mContext);
            return;
        }
        if (adId.length() == 0) {
            Log.d(tag, adName + "\u5e7f\u544a\u65e0\u6548 \u7ec8\u6b62\u62c9\u53d6 id:" + adId);
            return;
        }
        Log.d(tag, adName + "\u5f00\u59cb\u62c9\u53d6\u5e7f\u544a id:" + adId);
        // The request event is logged before the load is sent, with "admob" as the network because
        // no mediation adapter is known yet.
        AdManage.addAdjustEvent(AdManage.adApply, "admob", adName, adId, ad_c415_unitname);
        // The ad unit path is the admob_ad string resource with adId appended directly; no
        // separator is added here.
        String admob_ad = mContext.getString(R.string.admob_ad);
        AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
        // Set before load is called, so a loadAd that runs before the callback arrives returns
        // early.
        adIsLoading = true;
        AdManagerInterstitialAd.load(mContext, admob_ad + adId, adRequest,
                new AdManagerInterstitialAdLoadCallback() {

                    @Override
                    public void onAdLoaded(AdManagerInterstitialAd interstitialAd) {
                        // The myinterstitialAd reference will be null until
                        // an ad is loaded.
                        adIsLoading = false;
                        myinterstitialAd = interstitialAd;
                        Log.d(tag, adName + "\u62c9\u53d6\u6210\u529f id:" + adId);

                        adLoadTime = System.currentTimeMillis();

                        interstitialAd.setFullScreenContentCallback(
                                new FullScreenContentCallback() {
                                    // The reference is cleared when the ad appears, not when it is
                                    // dismissed. As a result, isAdAvailable turns false at once
                                    // and the next loadAd can fetch a new ad.
                                    @Override
                                    public void onAdShowedFullScreenContent() {

                                        if (myinterstitialAd.getResponseInfo() != null){
                                            String network = myinterstitialAd.getResponseInfo().getMediationAdapterClassName();
                                            AdManage.addAdjustEvent(AdManage.adShow, AdManage.getAdParams(network), adName, adId, ad_c415_unitname);
                                        }

                                        // Called when fullscreen content is shown.
                                        // Make sure to set your reference to null so you don't
                                        // show it a second time.
                                        myinterstitialAd = null;
                                    }

                                    // A failed show still posts MrCatEvent, so listeners get the
                                    // same signal they get on dismissal, and the dropped reference
                                    // lets loadAd run again.
                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                        // Called when fullscreen content failed to show.
                                        EventBus.getDefault().post(new MrCatEvent(type));
                                        // Set the ad reference to null so you don't show the ad a second time.
                                        myinterstitialAd = null;
                                    }

                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        EventBus.getDefault().post(new MrCatEvent(type));
                                    }

                                    @Override
                                    public void onAdClicked() {
                                        super.onAdClicked();
                                        // This read-then-write of the shared counter adds one per
                                        // click toward the ismc cap checked in loadAd. The
                                        // captured interstitialAd is used for the event because
                                        // the field is already null by the time a click happens.
                                        int click_times = MrCatSp.getInt("MR_CAT", "INT_CLICK_TIMES", 0);

                                        MrCatSp.putInt("MR_CAT", "INT_CLICK_TIMES", click_times + 1);
                                        // myinterstitialAd is already cleared once the ad is shown
                                        if (interstitialAd.getResponseInfo() != null){
                                            String network = interstitialAd.getResponseInfo().getMediationAdapterClassName();
                                            AdManage.addAdjustEvent(AdManage.adClick, AdManage.getAdParams(network), adName, adId, ad_c415_unitname);
                                        }
                                    }
                                });
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Handle the error
                        myinterstitialAd = null;
                        adIsLoading = false;
                        Log.d(tag, adName + "\u62c9\u53d6\u5931\u8d25 id:" + adId);
                    }
                });
    }

    public boolean isAdAvailable() {
        return myinterstitialAd != null;
    }

    /**
     * Returns true once show has been called on a cached ad that is less than an hour old. Whether
     * the ad actually appeared is reported later through the full-screen callbacks. With no cached
     * ad, it starts a load and returns false.
     */
    public boolean showAd(Activity activity, int type, String showAdName) {
        this.type = type;
        this.showAdName = showAdName;
        Log.d(tag, adName + "\u5f00\u59cb\u5c55\u793a\u5e7f\u544a id:" + adId);
        boolean showResult = false;
        if (myinterstitialAd != null) {
            //缓存时间超过1小时，清空并重新拉取
            long currentTimeMillis = System.currentTimeMillis();
            long offTime = currentTimeMillis - adLoadTime;
            // 60 * 60 * 1000 = 3,600,000 ms. Example: an ad loaded at 10,000 and shown at
            // 3,610,000 gives offTime 3,600,000, so it is dropped, MrCatEvent is posted, a reload
            // starts and false is returned.
            if (offTime >= 60 * 60 * 1000) {
                myinterstitialAd = null;
                EventBus.getDefault().post(new MrCatEvent(type));
                Log.d(tag, adName + "\u7f13\u5b58\u5e7f\u544a\u8d85\u8fc7\u4e00\u5c0f\u65f6\uff0c\u91cd\u65b0\u62c9\u53d6 id:" + adId);
                loadAd();
                return showResult;
            }
            if (myinterstitialAd.getResponseInfo() != null) {
                String currentAdapterClassName = myinterstitialAd.getResponseInfo().getMediationAdapterClassName();
                // The paid-event listener is attached at show time, so it carries this call's
                // showAdName and the class name of the serving adapter.
                myinterstitialAd.setOnPaidEventListener(new MrAdjustUpListener(showAdName, adId, currentAdapterClassName, false));
            }
            Log.d(tag, adName + "\u5e7f\u544a\u5c55\u793a\u6210\u529f id:" + adId);

            myinterstitialAd.show(activity);

            showResult = true;
        } else {
            Log.d(tag, adName + "\u5e7f\u544a\u5c55\u793a\u5931\u8d25 id:" + adId);
            loadAd();
            showResult = false;
        }
        return showResult;
    }
}
