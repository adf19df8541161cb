/*
 * Loads and shows one interstitial for the app's "start" placement through Google Ad Manager, as a
 * single shared instance. initIntAd copies the config's "int" units into admobEmuBeanList and
 * sorts them. loadAd then walks that list through loadIdPosition, one request at a time, and steps
 * to the next unit after each load failure until the list runs out. showAd uses up the cached ad,
 * and the show callbacks clear the cache and start the next load. Loading and showing therefore
 * take turns around the shared myinterstitialAd, adIsLoading and loadIdPosition fields.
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
import com.network.mrcat.javabean.AdmobMrCatBean;
import com.network.mrcat.javabean.AdmobWeightComparator;
import com.network.mrcat.javabean.ConfigBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * startint广告管理
 */
public class AdStartIntManage {
    /**
     * Holds the interstitial units of the "start" entry. It tries them one at a
     * time in sorted order and caches at most one loaded ad, shared by all callers.
     */
    private String tag = "MrCat";
    /**
     * Used as the log prefix and as the placement name passed with every addAdjustEvent call.
     */
    public String adName = "start_int";
    /**
     * The one cached ad: non-null means it is ready to show, and loadAd will not request another
     * while it is set.
     */
    private AdManagerInterstitialAd myinterstitialAd;
    /**
     * True from the start of a request until either load callback runs, so requests never overlap.
     */
    private boolean adIsLoading;
    /**
     * Code of the most recent attempt; loads run one after another, so after a success it names
     * the unit that produced the cached ad.
     */
    String adId = "";
    /**
     * Wall-clock time of the last successful load, which showAd compares against its one-hour
     * limit.
     */
    private long adLoadTime = 0;
    private Context mContext;
    public int adv_scale;
    public boolean isAdIdAvailable;
    public String ad_c415_unitname = "";
    /**
     * Follows the last "start" entry read, even when that entry is switched off.
     */
    public boolean switchAdv;

    public List<AdmobMrCatBean> admobEmuBeanList = new ArrayList<>();
    /**
     * Index of the next unit loadAd will try; it returns to 0 after a success, at show time, and
     * once every unit has been tried.
     */
    public int loadIdPosition = 0;
    /**
     * Whether DataManage reported a VPN when the cached ad loaded; it is handed to the paid-event
     * listener at show time.
     */
    public boolean isAdvpn = false;

    private AdStartIntManage() {
    }

    /**
     * Created eagerly when the class loads, so every getInstance caller shares the same cache and
     * cursor.
     */
    private static final AdStartIntManage instance = new AdStartIntManage();

    public static AdStartIntManage getInstance() {
        return instance;
    }

    //初始化int广告
    public void initIntAd(Context mContext) {
        // Kept for later loads; loadAd falls back to the application context if this was never
        // set.
        this.mContext = mContext;
        isAdIdAvailable = false;
        switchAdv = false;
        ad_c415_unitname = "";
        // The unit list is rebuilt from scratch, but loadIdPosition and any cached ad carry over.
        admobEmuBeanList.clear();
        List<ConfigBean.OuterListDTO> outerList = DataManage.getConfigBean().outerList;
        if (outerList != null) {
            for (ConfigBean.OuterListDTO bean : outerList) {
                if ("start".equals(bean.adName)) {
                    // Set for every "start" entry, so with duplicate entries the last one's switch
                    // wins.
                    this.switchAdv = bean.switchAdv;
                }
                if ("start".equals(bean.adName) && bean.switchAdv) {
                    List<ConfigBean.OuterListDTO.AdListInnerDTO> adListInner = bean.adListInner;
                    if (adListInner != null && adListInner.size() > 0) {
                        for (ConfigBean.OuterListDTO.AdListInnerDTO adListInnerDTO : adListInner) {
                            // Inner entries in any other format are skipped.
                            if ("int".equals(adListInnerDTO.adFormat)) {//广告id 可用
                                this.isAdIdAvailable = true;

                                AdmobMrCatBean admobMrCatBean = new AdmobMrCatBean();
                                admobMrCatBean.AD_UNIT_ID = adListInnerDTO.adCode;
                                admobMrCatBean.weight = adListInnerDTO.advScale;
                                admobEmuBeanList.add(admobMrCatBean);
                            }
                        }
                        ad_c415_unitname = bean.ad_c415_unitname;
                    }
                }
            }
        }
        // With no usable units, adv_scale and adId keep their earlier values, and loadAd sees an
        // empty list and returns at once.
        if (admobEmuBeanList.size() == 0) {
            return;
        }
        //进行优先级排序，分配给id使用
        Collections.sort(admobEmuBeanList, new AdmobWeightComparator());
        if (!this.isAdIdAvailable) {//所有id都不可用，权重需要恢复默认
            this.adv_scale = -1;
            adId = "";
        }

    }

    //进行广告拉取
    public void loadAd() {
        if (adIsLoading) {
            Log.d(tag, adName + "广告正在拉取 id:" + adId + " 权重=" + adv_scale);
            return;
        }
        if (myinterstitialAd != null) {
            Log.d(tag, adName + "有缓存 权重=" + adv_scale);
            return;
        }
        if (mContext == null) {
            mContext = MrCatApplicationForJava.getMrCatApplication().getApplicationContext();
        }
        int click_times = DataManage.getConfigBean().ismc;

        // INT_CLICK_TIMES is a persisted count raised in onAdClicked; with ismc = 3, every load is
        // refused after three clicks, and with ismc = 0 no load is ever made.
        if (MrCatSp.getInt("MR_CAT", "INT_CLICK_TIMES", 0) >= click_times) {
            Log.d(tag, adName + "广告超过点击次数，不再进行拉取 id:" + adId + " 权重=" + adv_scale);
            return;
        }

        // Ends a round: with two units, positions 0 and 1 are tried, then position 2 resets to 0
        // without a request, so nothing retries until a later loadAd call.
        if (loadIdPosition > admobEmuBeanList.size() - 1) {//所有id都已尝试，重置位置
            loadIdPosition = 0;
            return;
        }
        AdmobMrCatBean admobMrCatBean = admobEmuBeanList.get(loadIdPosition);
        adId = admobMrCatBean.AD_UNIT_ID;
        adv_scale = admobMrCatBean.weight;
        // Advanced before the request, so a failure retry or an empty code moves on to the next
        // unit.
        loadIdPosition++;

        // This call stops here, but the cursor already points at the following unit for the next
        // loadAd.
        if (adId.length() == 0) {
            Log.d(tag, adName + "广告无效 终止拉取 id:" + adId + " 权重=" + adv_scale);
            return;
        }
        Log.d(tag, adName + "开始拉取广告 id:" + adId + " 权重=" + adv_scale);
        isAdvpn = false;
        AdManage.addAdjustEvent(AdManage.adApply, "admob", adName, adId, ad_c415_unitname);
        // The full unit id is the admob_ad string resource followed by the configured code.
        String admobAdUnitId = mContext.getString(R.string.admob_ad) + adId;
        // Set before the asynchronous call so that a loadAd arriving in between is turned away.
        adIsLoading = true;
        AdManagerAdRequest request = new AdManagerAdRequest.Builder().build();
        AdManagerInterstitialAd.load(mContext, admobAdUnitId, request,
                new AdManagerInterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AdManagerInterstitialAd interstitialAd) {
                        adIsLoading = false;
                        myinterstitialAd = interstitialAd;
                        // A success makes the next round start again from the first sorted unit.
                        loadIdPosition = 0;
                        isAdvpn = DataManage.isConnetedVpn;
                        Log.d(tag, adName + "拉取成功 id:" + adId + " 权重=" + adv_scale);
                        adLoadTime = System.currentTimeMillis();

                        interstitialAd.setFullScreenContentCallback(
                                new FullScreenContentCallback() {
                                    /** Called when fullscreen content is dismissed. */
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        // Reads the field type, so the event carries the type from
                                        // the latest showAd call.
                                        EventBus.getDefault().post(new MrCatEvent(type));
                                    }

                                    /** Called when fullscreen content fails to show. */
                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                        EventBus.getDefault().post(new MrCatEvent(type));
                                        // Cleared before reloading, because loadAd does nothing
                                        // while a cached ad is set.
                                        myinterstitialAd = null;

                                        loadIdPosition = 0;
                                        loadAd();

                                    }

                                    /** Called when fullscreen content is shown. */
                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        // The cached ad must be read here, before it is cleared
                                        // below; with no response info, no show event is sent.
                                        if (myinterstitialAd.getResponseInfo() != null) {
                                            String network = myinterstitialAd.getResponseInfo().getMediationAdapterClassName();
                                            AdManage.addAdjustEvent(AdManage.adShow, AdManage.getAdParams(network),
                                                    adName, adId, ad_c415_unitname);
                                        }
                                        // A shown ad cannot be reused; clearing it and reloading
                                        // from position 0 prepares the next ad while this one is
                                        // on screen.
                                        myinterstitialAd = null;

                                        loadIdPosition = 0;
                                        loadAd();

                                    }


                                    @Override
                                    public void onAdClicked() {
                                        super.onAdClicked();
                                        int click_times = MrCatSp.getInt("MR_CAT", "INT_CLICK_TIMES", 0);
                                        // Raises the persisted count that loadAd compares with the
                                        // config's ismc limit.
                                        MrCatSp.putInt("MR_CAT", "INT_CLICK_TIMES", click_times + 1);
                                        // 展示后缓存已被清空，使用回调所属的广告对象
                                        if (interstitialAd.getResponseInfo() != null) {
                                            String network = interstitialAd.getResponseInfo().getMediationAdapterClassName();
                                            AdManage.addAdjustEvent(AdManage.adClick, AdManage.getAdParams(network),
                                                    adName, adId, ad_c415_unitname);
                                        }
                                    }
                                });
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        myinterstitialAd = null;
                        adIsLoading = false;
                        Log.d(tag, adName + "拉取失败 id:" + adId + " 权重=" + adv_scale);
                        // Retries at once with the next unit, since the cursor was already
                        // advanced.
                        loadAd();
                    }
                });
    }

    /**
     * Does not apply the one-hour limit, so it can return true for an ad that showAd will then
     * discard.
     */
    public boolean isAdAvailable() {
        return myinterstitialAd != null;
    }

    /**
     * Set by each showAd call and read later by the full-screen callbacks when they post their
     * events.
     */
    private int type = -1;
    private String showAdName = "";

    public boolean showAd(Activity activity, int type, String showAdName) {
        this.type = type;
        this.showAdName = showAdName;
        Log.d(tag, adName + "开始展示广告 id:" + adId + " 权重=" + adv_scale);
        if (myinterstitialAd != null) {
            long time = System.currentTimeMillis() - adLoadTime;
            // 60 * 60 * 1000 = 3,600,000 ms; an ad loaded 61 minutes ago gives 3,660,000, which is
            // past the limit, so it is dropped, the event is posted so the caller can move on, and
            // a new load starts.
            long adDiffTime = 60 * 60 * 1000;
            if (time >= adDiffTime) {
                myinterstitialAd = null;
                EventBus.getDefault().post(new MrCatEvent(type));
                Log.d(tag, adName + "缓存广告超过一小时，重新拉取 id:" + adId + " 权重=" + adv_scale);
                loadAd();
                return false;
            } else {
                if (myinterstitialAd.getResponseInfo() != null) {
                    String network = myinterstitialAd.getResponseInfo().getMediationAdapterClassName();
                    // The paid listener gets showAdName, not adName, plus the mediation class name
                    // and the VPN flag; with no response info, no listener is attached.
                    myinterstitialAd.setOnPaidEventListener(new MrAdjustUpListener(showAdName, adId, network, isAdvpn));
                }
                loadIdPosition = 0;

                Log.d(tag, adName + "广告展示成功 id:" + adId + " 权重=" + adv_scale);
                myinterstitialAd.show(activity);
                return true;
            }

        } else {
            // With no cached ad, nothing is posted to EventBus; the caller gets false and a load
            // starts for next time.
            Log.d(tag, adName + "广告展示失败 id:" + adId + " 权重=" + adv_scale);
            loadAd();
        }
        return false;
    }
}
