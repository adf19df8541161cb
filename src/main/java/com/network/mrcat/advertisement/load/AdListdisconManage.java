/*
 * Keeps at most one preloaded interstitial ad for the "listdiscon" slot and shows it when asked.
 * initIntAd reads this slot's entry from the config bean, sets the ad code and flags, and calls
 * loadAd when it finds a code. loadAd runs its guards and then sends a request; the success
 * callback caches the ad and attaches the full-screen callbacks. showAd uses the cached ad, or
 * drops it if it is an hour old, and every path that ends the caller's wait posts a MrCatEvent
 * with the type given to showAd. The click counter and refresh flag live in preference keys that
 * AdLocationbackManage reads and writes too.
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

public class AdListdisconManage {
    /**
     * Built once, eagerly; every caller of getInstance shares all of the state below.
     */
    private static final AdListdisconManage instance = new AdListdisconManage();
    private String tag = "MrCat";
    private String adName = "listdiscon";
    /**
     * True from the moment a request is sent until either load callback runs; meanwhile loadAd
     * refuses to start a second request.
     */
    private boolean adIsLoading;
    /**
     * Code taken from config and appended to the resource prefix to make the unit id; set to ""
     * when config has no usable entry, which makes loadAd stop.
     */
    String adId = "";
    public boolean isAdIdAvailable = false;
    public boolean switchAdv = false;
    public String ad_c415_unitname = "";
    public int adv_scale;

    /**
     * Cached loaded ad, null when nothing is ready; cleared on show, on show failure, on load
     * failure and on expiry in showAd.
     */
    private AdManagerInterstitialAd myinterstitialAd;

    /**
     * Time of the last successful load, which showAd uses to judge the cache's age.
     */
    private long adLoadTime = 0;
    /**
     * Value carried by every posted MrCatEvent; showAd sets it and the full-screen callbacks read
     * it later, so they report the type from the latest showAd call.
     */
    private int type = -1;
    private String showAdName = "";

    private AdListdisconManage() {
        // Private constructor to prevent instantiation
    }

    private Context mContext;
    public static AdListdisconManage getInstance() {
        return instance;
    }

    /**
     * Resets the flags, then scans every config entry. Each entry with this slot's name sets
     * switchAdv, so among duplicates the last one wins; if that entry is on and its first inner
     * item has format "int", its code, scale and unit name are taken, again with the last such
     * entry winning. Example: [listdiscon off, listdiscon on with first item int, code "7"] ends
     * with switchAdv true and adId "7".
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
        // With no qualifying entry the old code is cleared, so loadAd stops; an empty code does
        // nothing; any other code starts a load at once.
        if (!isAdIdAvailable) {
            adId = "";
        } else if ("".equals(adId)) {
        } else {
            loadAd();
        }
    }

    /**
     * Checks, in order: a request in flight, an ad already cached, the click cap, the refresh flag
     * and an empty code, and sends a request only if all of them pass. It returns at once; the
     * result arrives later through the callbacks.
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
        // Falls back to the application context when loadAd runs before initIntAd has supplied
        // one.
        if (mContext == null) {
            mContext = MrCatApplicationForJava.getMrCatApplication().getApplicationContext();
        }
        // The click count is shared with the other manager through one key; once it reaches the
        // config's ismc, for example 3 clicks with ismc 3, this method stops loading.
        int int_click_times = MrCatSp.getInt("MR_CAT", "INT_CLICK_TIMES", 0);
        if (int_click_times >= DataManage.getConfigBean().ismc) {
            Log.d(tag, adName + "广告超过点击次数，不再进行拉取 id:" + adId);
            return;
        }
        // A set refresh flag makes this call reload config through initIntAd instead of loading.
        // The key is shared, so only the first manager to see the flag re-reads its config.
        boolean isrefreshint1 = MrCatSp.getBoolean("MR_CAT", "IS_REFRESH_INT1", false);
        if (isrefreshint1) {
            // The flag is cleared before initIntAd runs, because initIntAd calls loadAd again.
            // Left set, that call would land here and recurse without end.
            MrCatSp.putBoolean("MR_CAT", "IS_REFRESH_INT1", false);
            initIntAd(mContext);
            return;
        }
        if (adId.length() == 0) {
            Log.d(tag, adName + "广告无效 终止拉取 id:" + adId);
            return;
        }
        Log.d(tag, adName + "开始拉取广告 id:" + adId);
        AdManage.addAdjustEvent(AdManage.adApply, "admob", adName, adId,ad_c415_unitname);

        // The unit id is the string resource prefix followed by the code; for example, prefix "a/"
        // and code "42" give "a/42".
        String string = mContext.getString(R.string.admob_ad);
        String AD_UNIT_ID = string + adId;
        // Set before the asynchronous load so that calls made while it runs are stopped by the
        // first guard.
        adIsLoading = true;
        AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
        AdManagerInterstitialAd.load(mContext, AD_UNIT_ID, adRequest,
                new AdManagerInterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AdManagerInterstitialAd interstitialAd) {
                        // Caches the ad, records the load time for the one-hour check, and
                        // attaches the full-screen callbacks before any show can happen.
                        adIsLoading = false;
                        myinterstitialAd = interstitialAd;
                        Log.d(tag, adName + "拉取成功 id:" + adId);
                        adLoadTime = System.currentTimeMillis();
                        myinterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Dismissal only posts the event; the cache was already cleared
                                // when the ad showed.
                                EventBus.getDefault().post(new MrCatEvent(type));
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError p0) {
                                // Posts the event so the waiting caller can go on, and drops the
                                // ad so a later loadAd can fetch a new one.
                                EventBus.getDefault().post(new MrCatEvent(type));
                                myinterstitialAd = null;
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Logs the show with the mediation adapter name, then clears the
                                // cache; no load starts here, so the next loadAd or showAd call
                                // fetches a new ad.
                                if (myinterstitialAd.getResponseInfo() != null) {
                                    String mediationAdapterClassName = myinterstitialAd.getResponseInfo().getMediationAdapterClassName();
                                    AdManage.addAdjustEvent(AdManage.adShow,AdManage.getAdParams(mediationAdapterClassName), adName, adId,ad_c415_unitname);
                                }
                                myinterstitialAd = null;
                            }

                            @Override
                            public void onAdClicked() {
                                super.onAdClicked();
                                // Raises the shared click counter that loadAd compares with ismc.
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
                        // Clears the in-flight flag without retrying; the next loadAd or showAd
                        // call tries again.
                        myinterstitialAd = null;
                        adIsLoading = false;
                        Log.d(tag, adName + "拉取失败 id:" + adId);
                    }
                });
    }

    /**
     * True while any loaded ad is cached, even one past the one-hour age that showAd enforces.
     */
    public boolean isAdAvailable() {
        return myinterstitialAd != null;
    }

    /**
     * Returns true only when it shows a cached ad younger than an hour. Otherwise it returns false
     * and calls loadAd; an expired ad also posts the MrCatEvent at once, while an empty cache
     * posts nothing.
     */
    public boolean showAd(Activity activity, int type,String showAdName) {
        this.type = type;
        this.showAdName = showAdName;
        Log.d(tag, adName + "开始展示广告 id:" + adId);
        if (myinterstitialAd != null) {
            long adLoadTimeT = System.currentTimeMillis() - adLoadTime;
            // 3600000 ms is 60 × 60 × 1000, one hour: an ad loaded 59 minutes ago is shown, while
            // one loaded 60 minutes ago is dropped.
            if (adLoadTimeT >= 3600000) {
                myinterstitialAd = null;
                EventBus.getDefault().post(new MrCatEvent(type));
                Log.d(tag, adName + "缓存广告超过一小时，重新拉取 id:" + adId);
                loadAd();
                return false;
            } else {
                if (myinterstitialAd.getResponseInfo() != null) {
                    String mediationAdapterClassName = myinterstitialAd.getResponseInfo().getMediationAdapterClassName();
                    // Attaches the paid-event listener, with the caller's screen name and adapter
                    // name, just before the show; it is skipped when response info is missing.
                    myinterstitialAd.setOnPaidEventListener(new MrAdjustUpListener(showAdName, adId, mediationAdapterClassName, false));
                }
                Log.d(tag, adName + "广告展示成功 id:" + adId);
                // show only starts the display; the outcome comes through the full-screen
                // callbacks set at load time.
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
