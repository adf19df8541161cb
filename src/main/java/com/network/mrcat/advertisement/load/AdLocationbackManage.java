/*
 * Holds a single preloaded interstitial ad for the "locationback" slot and shows it on request.
 * initIntAd finds this slot in the config bean's outer list, stores the ad code, scale and unit
 * name, and starts loadAd if a code was found. loadAd sends a request only after its guards pass;
 * onAdLoaded caches the ad and registers the full-screen callbacks, which clear the cache and post
 * MrCatEvent with the type recorded by showAd. The click counter and refresh flag are stored under
 * preference keys that AdListdisconManage uses as well, so both managers share one click cap and
 * one refresh signal.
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

public class AdLocationbackManage {
    /**
     * One eager instance; all fields are shared by every caller of getInstance.
     */
    private static final AdLocationbackManage instance = new AdLocationbackManage();
    private String tag = "MrCat";
    private String adName = "locationback";
    /**
     * Set while a request is outstanding; both load callbacks reset it.
     */
    private boolean adIsLoading;
    /**
     * Ad code read from config, or "" when no entry qualifies; loadAd refuses to request with "".
     */
    String adId = "";
    public boolean isAdIdAvailable = false;
    public boolean switchAdv = false;
    public String ad_c415_unitname = "";
    public int adv_scale;

    /**
     * The ready ad, or null. Showing, failing to show, failing to load and expiry in showAd all
     * reset it to null.
     */
    private AdManagerInterstitialAd myinterstitialAd;

    /**
     * Time the cached ad arrived, which showAd compares against one hour.
     */
    private long adLoadTime = 0;
    /**
     * Read by the full-screen callbacks when they fire, so they carry the type passed to the most
     * recent showAd.
     */
    private int type = -1;
    private String showAdName = "";

    private AdLocationbackManage() {
    }

    private Context mContext;

    public static AdLocationbackManage getInstance() {
        return instance;
    }

    /**
     * Clears the flags, then walks all entries. Every entry named "locationback" overwrites
     * switchAdv; those that are on and whose first inner item has format "int" overwrite the code,
     * scale and unit name, so the last qualifying entry wins. Example: [locationback on, code "5";
     * locationback off] ends with adId "5" but switchAdv false.
     */
    public void initIntAd(Context context) {
        mContext = context;
        isAdIdAvailable = false;
        switchAdv = false;
        ad_c415_unitname = "";
        List<ConfigBean.OuterListDTO> outerList = DataManage.getConfigBean().outerList;
        // 判断广告表数据是否存在
        if (outerList != null) {
            for (ConfigBean.OuterListDTO outerListDTO : outerList) {
                if (adName.equals(outerListDTO.adName)) {
                    switchAdv = outerListDTO.switchAdv;
                }
                // 判断广告总开关是否打开
                if (adName.equals(outerListDTO.adName) && outerListDTO.switchAdv) {
                    List<ConfigBean.OuterListDTO.AdListInnerDTO> adListInner = outerListDTO.adListInner;
                    // 判断适配数据是否存在
                    if (adListInner != null && adListInner.size() > 0) {
                        // 只取第一条适配数据，且格式须为int
                        ConfigBean.OuterListDTO.AdListInnerDTO adListInnerDTO = adListInner.get(0);
                        if ("int".equals(adListInnerDTO.adFormat)) {
                            adId = adListInnerDTO.adCode;
                            adv_scale = adListInnerDTO.advScale;
                            isAdIdAvailable = true;
                            ad_c415_unitname = outerListDTO.ad_c415_unitname;
                        }
                    }
                }
            }
        }
        // Missing entry: the stale code is wiped. Empty code: no load. Otherwise a load begins
        // right away.
        if (!isAdIdAvailable) {
            adId = "";
        } else if ("".equals(adId)) {
        } else {
            loadAd();
        }
    }

    /**
     * Its guards run in a fixed order, and the refresh check comes after the cap check, so a
     * capped manager never consumes the shared refresh flag. It only starts the request;
     * onAdLoaded or onAdFailedToLoad reports the result.
     */
    public void loadAd() {
        if (adIsLoading) {// 正在拉取 return
            Log.d(tag, adName + "广告正在拉取 id:" + adId);
            return;
        }
        if (myinterstitialAd != null) {// 有缓存  return
            Log.d(tag, adName + "有缓存");
            return;
        }
        // The application context is used when no context was set by initIntAd.
        if (mContext == null) {
            mContext = MrCatApplicationForJava.getMrCatApplication().getApplicationContext();
        }
        // Clicks from either manager count toward this cap, because both use the same key; with
        // ismc 2, two clicks anywhere stop all further loads here.
        int int_click_times = MrCatSp.getInt("MR_CAT", "INT_CLICK_TIMES", 0);
        if (int_click_times >= DataManage.getConfigBean().ismc) {// 超过点击次数 直接return
            Log.d(tag, adName + "广告超过点击次数，不再进行拉取 id:" + adId);
            return;
        }
        boolean isrefreshint1 = MrCatSp.getBoolean("MR_CAT", "IS_REFRESH_INT1", false);
        if (isrefreshint1) {// 刷新int1  重新获取id 再去拉取
            // Cleared before initIntAd, since that method calls loadAd again. Keeping it set
            // would bring that call straight back here in a loop.
            MrCatSp.putBoolean("MR_CAT", "IS_REFRESH_INT1", false);
            initIntAd(mContext);
            return;
        }
        if (adId.length() == 0) {// adId 无效
            Log.d(tag, adName + "广告无效 终止拉取 id:" + adId);
            return;
        }
        Log.d(tag, adName + "开始拉取广告 id:" + adId);
        AdManage.addAdjustEvent(AdManage.adApply, "admob", adName, adId,ad_c415_unitname);
        // Unit id equals the resource prefix plus the code; a prefix "p/" with code "9" yields
        // "p/9".
        String string = mContext.getString(R.string.admob_ad);
        String AD_UNIT_ID = string + adId;
        // Raised before the asynchronous call so that overlapping calls hit the in-flight guard.
        adIsLoading = true;
        AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
        AdManagerInterstitialAd.load(mContext, AD_UNIT_ID, adRequest,
                new AdManagerInterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AdManagerInterstitialAd interstitialAd) {
                        // Caches the ad, stamps its load time and registers the full-screen
                        // callbacks before anything can show it.
                        adIsLoading = false;
                        myinterstitialAd = interstitialAd;
                        Log.d(tag, adName + "拉取成功 id:" + adId);
                        adLoadTime = System.currentTimeMillis();
                        myinterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // The cache was emptied at show time, so dismissal only notifies
                                // listeners.
                                EventBus.getDefault().post(new MrCatEvent(type));
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError p0) {
                                // Notifies the waiting caller and frees the cache so a new load
                                // can happen later.
                                EventBus.getDefault().post(new MrCatEvent(type));
                                myinterstitialAd = null;
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Reports the show with the adapter name and empties the cache
                                // without starting a new load.
                                if (myinterstitialAd.getResponseInfo() != null) {
                                    String mediationAdapterClassName = myinterstitialAd.getResponseInfo().getMediationAdapterClassName();
                                    AdManage.addAdjustEvent(AdManage.adShow,AdManage.getAdParams(mediationAdapterClassName), adName, adId,ad_c415_unitname);
                                }
                                myinterstitialAd = null;
                            }

                            @Override
                            public void onAdClicked() {
                                super.onAdClicked();
                                // Adds one to the shared click count that loadAd checks against
                                // ismc.
                                int int_click_times = MrCatSp.getInt("MR_CAT", "INT_CLICK_TIMES", 0);
                                MrCatSp.putInt("MR_CAT", "INT_CLICK_TIMES", int_click_times + 1);//累积插屏广告的点击数
                                // 展示后缓存已被清空，这里使用回调中的广告对象
                                if (interstitialAd.getResponseInfo() != null) {
                                    String mediationAdapterClassName = interstitialAd.getResponseInfo().getMediationAdapterClassName();
                                    AdManage.addAdjustEvent(AdManage.adClick,AdManage.getAdParams(mediationAdapterClassName), adName, adId,ad_c415_unitname);
                                }
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Resets state without a retry; the next loadAd or showAd call tries
                        // again.
                        myinterstitialAd = null;
                        adIsLoading = false;
                        Log.d(tag, adName + "拉取失败 id:" + adId);
                    }
                });
    }

    /**
     * Checks only that an ad is cached, not whether it is past the hour limit that showAd applies.
     */
    public boolean isAdAvailable() {
        return myinterstitialAd != null;
    }

    /**
     * Shows the cached ad and returns true only when it is under an hour old. An expired ad is
     * dropped, the event is posted and a reload starts; with no ad there is just a reload. Both
     * cases return false.
     */
    public boolean showAd(Activity activity, int type, String showAdName) {
        this.type = type;
        this.showAdName = showAdName;
        Log.d(tag, adName + "开始展示广告 id:" + adId);
        if (myinterstitialAd != null) {
            long adLoadTimeT = System.currentTimeMillis() - adLoadTime;
            // 3600000 ms equals one hour (60 × 60 × 1000), so an ad aged 3600000 ms or more is
            // discarded.
            if (adLoadTimeT >= 3600000) {
                myinterstitialAd = null;
                EventBus.getDefault().post(new MrCatEvent(type));
                Log.d(tag, adName + "缓存广告超过一小时，重新拉取 id:" + adId);
                loadAd();
                return false;
            } else {
                if (myinterstitialAd.getResponseInfo() != null) {
                    String mediationAdapterClassName = myinterstitialAd.getResponseInfo().getMediationAdapterClassName();
                    // The paid-event listener gets the caller's screen name and the adapter name;
                    // no listener is set when response info is null.
                    myinterstitialAd.setOnPaidEventListener(new MrAdjustUpListener(showAdName, adId, mediationAdapterClassName, false));
                }
                Log.d(tag, adName + "广告展示成功 id:" + adId);
                // Display proceeds asynchronously; the callbacks attached in onAdLoaded handle
                // what follows.
                myinterstitialAd.show(activity);
                return true;
            }
        } else {
            Log.d(tag, adName + "广告展示失败 id:" + adId);
            loadAd();
            return false;
        }
    }
}
