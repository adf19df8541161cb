/*
 * Keeps at most one cached interstitial ad for the "listback" slot, with the same flow as the INT2
 * manager. initIntAd reads the slot from the config's outer list and calls loadAd, which sends a
 * request only after its guards pass. The load callback caches the ad and its load time, and the
 * full-screen callback reports show and click events and posts MrCatEvent. showAd drops ads aged
 * an hour or more and shows the rest. The click counter and the refresh flag in shared preferences
 * use the same keys as AdInt2NewManage, so both managers read and change them.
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

public class AdListbackManage {
    /**
     * Single eager instance; the SDK callbacks below change its fields after the load finishes.
     */
    private static final AdListbackManage instance = new AdListbackManage();
    /**
     * The cached ad, or null when none is ready. It is cleared on show, on show failure, on load
     * failure and on expiry in showAd.
     */
    private AdManagerInterstitialAd myinterstitialAd;
    private Context mContext;
    /**
     * Guards against overlapping requests. It is cleared in both load callbacks.
     */
    private boolean adIsLoading;
    private String tag = "MrCat";
    /**
     * Set from the last outer entry whose name matches, whether or not that entry yields an ad id.
     */
    public boolean switchAdv; // 开关
    private String adName = "listback";
    String adId = ""; // 广告id
    public int adv_scale;
    public boolean isAdIdAvailable; // 当前策略是否可用

    public String ad_c415_unitname = ""; // 部分广告这值会用到

    // 广告加载时间，有时长限制等
    private long adLoadTime = 0;
    /**
     * Passed in each MrCatEvent; the callbacks use the value from the most recent showAd, or -1
     * before any call.
     */
    private int type = -1;
    private String showAdName = "";


    private AdListbackManage() {
    }

    public static AdListbackManage getInstance() {
        return instance;
    }

    ///读取配置中的广告位，可用时拉取广告
    public void initIntAd(Context context) {
        // Saved for loadAd, which also uses it when a refresh calls this method again.
        mContext = context;
        // Cleared before scanning, so a slot that is missing or off in the new config leaves
        // nothing from earlier runs.
        isAdIdAvailable = false;
        switchAdv = false;
        ad_c415_unitname = "";
        List<ConfigBean.OuterListDTO> outerList = DataManage.getConfigBean().outerList;
        if (outerList != null) {
            // When several entries match, the last one sets switchAdv, while any switched-on match
            // with an "int" first item sets isAdIdAvailable and the id.
            for (ConfigBean.OuterListDTO ol : outerList) {
                if (adName.equals(ol.adName)) {
                    switchAdv = ol.switchAdv;
                }

                if (adName.equals(ol.adName) && ol.switchAdv) {
                    List<ConfigBean.OuterListDTO.AdListInnerDTO> adListInner = ol.adListInner;
                    if (adListInner != null && adListInner.size() > 0) {
                        // Only index 0 of the inner list is looked at; a later inner entry is
                        // never used.
                        ConfigBean.OuterListDTO.AdListInnerDTO adListInnerDTO = adListInner.get(0);
                        if ("int".equals(adListInnerDTO.adFormat)) {
                            adId = adListInnerDTO.adCode;
                            adv_scale = adListInnerDTO.advScale;
                            isAdIdAvailable=true;
                            ad_c415_unitname=ol.ad_c415_unitname;
                        }
                    }
                }
            }
        }
        if (!isAdIdAvailable) {
            // With the id cleared, loadAd stops at its empty-id check until a config with a usable
            // slot is read.
            adId = "";
            return;
        }
        if("".equals(adId)){
            return;
        }
        loadAd();
    }

    /**
     * Checks run in this order: a load in progress, a cached ad, the click cap, the refresh flag,
     * then an empty id. A request is sent only past all five.
     */
    public void loadAd() {
        if (adIsLoading) {
            Log.d(tag, adName + "广告正在拉取 id:" + adId);
            return;
        }
        if (myinterstitialAd != null) {
            Log.d(tag, adName + "有缓存");
            return;
        }

        // Falls back to the application context when loadAd runs before initIntAd has set one.
        if (mContext == null) {
            mContext = MrCatApplicationForJava.getMrCatApplication().getApplicationContext();
        }
        // Click cap: a stored count of 5 with ismc 5 blocks loading. AdInt2NewManage uses the same
        // counter key.
        if (MrCatSp.getInt("MR_CAT", "INT_CLICK_TIMES", 0) >= DataManage.getConfigBean().ismc) {
            Log.d(tag, adName + "广告超过点击次数，不再进行拉取 id:" + adId);
            return;
        }
        //判断是否是配置加载新广告
        if (MrCatSp.getBoolean("MR_CAT", "IS_REFRESH_INT1", false)) {
            // The flag must be cleared before initIntAd runs, since that method calls loadAd
            // again and would otherwise come back here without end.
            MrCatSp.putBoolean("MR_CAT", "IS_REFRESH_INT1", false);
            initIntAd(mContext);
            return;
        }
        if (adId.length() == 0) {
            Log.d(tag, adName + "广告无效 终止拉取 id:" + adId);
            return;
        }
        Log.d(tag, adName + "开始拉取广告 id:" + adId);
        // Reported before the request starts, even if the load later fails.
        AdManage.addAdjustEvent(AdManage.adApply, "admob", adName, adId, ad_c415_unitname);
        // The request path is the string resource prefix followed by adId.
        String adUrl = mContext.getString(R.string.admob_ad) + adId;

        // Set before the asynchronous load, so repeat calls return early until a callback clears
        // it.
        adIsLoading = true;
        AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
        AdManagerInterstitialAd.load(mContext, adUrl, adRequest,
                new AdManagerInterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AdManagerInterstitialAd interstitialAd) {
                        adIsLoading = false;
                        myinterstitialAd = interstitialAd;
                        Log.d(tag, adName + "拉取成功 id:" + adId);
                        // Start of the one-hour window that showAd checks.
                        adLoadTime = System.currentTimeMillis();
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // No cache work here, because the show callback already cleared
                                // it; the next load comes from a later showAd miss or an external
                                // loadAd call.
                                EventBus.getDefault().post(new MrCatEvent(type));

                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Listeners are told to continue, and the ad is dropped so a new
                                // load is not blocked by the cache guard.
                                EventBus.getDefault().post(new MrCatEvent(type));
                                myinterstitialAd = null;
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // The field is still set at this point; it is cleared right after,
                                // which is why onAdClicked uses interstitialAd.
                                if (myinterstitialAd.getResponseInfo() != null) {
                                    String adapterClassName = myinterstitialAd.getResponseInfo().getMediationAdapterClassName();
                                    AdManage.addAdjustEvent(AdManage.adShow, AdManage.getAdParams(adapterClassName), adName, adId, ad_c415_unitname);
                                }

                                myinterstitialAd = null;
                            }

                            @Override
                            public void onAdClicked() {
                                super.onAdClicked();
                                // Increments the shared click count; once it reaches ismc, both
                                // managers stop loading.
                                MrCatSp.putInt("MR_CAT", "INT_CLICK_TIMES", MrCatSp.getInt("MR_CAT", "INT_CLICK_TIMES", 0) + 1);
                                // 展示后缓存已清空，使用本次加载的广告
                                if (interstitialAd.getResponseInfo() != null) {
                                    String adapterClassName = interstitialAd.getResponseInfo().getMediationAdapterClassName();
                                    AdManage.addAdjustEvent(AdManage.adClick, AdManage.getAdParams(adapterClassName), adName, adId, ad_c415_unitname);
                                }
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Clears the cache and the in-flight flag. Nothing retries here; a later
                        // call to loadAd must start the next try.
                        myinterstitialAd = null;
                        adIsLoading = false;
                        Log.d(tag, adName + "拉取失败 id:" + adId);
                    }
                });
    }

    /**
     * Only checks that an ad is cached, not how old it is; showAd may still drop it.
     */
    public boolean isAdAvailable() {
        return myinterstitialAd != null;
    }




    /**
     * True only when show is called on a fresh cached ad. The expiry path posts a MrCatEvent
     * before returning false, but the no-ad path does not.
     */
    public boolean showAd(Activity activity,int type,String showAdName) {
        this.type=type;
        this.showAdName=showAdName;
        Log.d(tag, adName + "开始展示广告 id:" + adId);
        if (myinterstitialAd != null) {
            //广告时长限制，小于一个小时
            if (System.currentTimeMillis() - adLoadTime >= 3600 * 1000L) {
                myinterstitialAd = null;
                // Lets listeners continue as after a dismissal before a new ad is requested.
                EventBus.getDefault().post(new MrCatEvent(type));
                Log.d(tag, adName + "缓存广告超过一小时，重新拉取 id:" + adId);
                loadAd();
                return false;
            }
            if (myinterstitialAd.getResponseInfo() != null) {
                String adapterClassName = myinterstitialAd.getResponseInfo().getMediationAdapterClassName();
                // Revenue tracking is bound here rather than at load, using the caller's
                // showAdName.
                myinterstitialAd.setOnPaidEventListener(new MrAdjustUpListener(showAdName, adId, adapterClassName, false));
            }
            Log.d(tag, adName + "广告展示成功 id:" + adId);
            myinterstitialAd.show(activity);
            return true;
        }
        Log.d(tag, adName + "广告展示失败 id:" + adId);
        // Starts a refill, subject to the same guards as any other loadAd call.
        loadAd();
        return false;
    }
}
