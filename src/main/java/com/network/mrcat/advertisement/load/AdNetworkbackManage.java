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

import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AdNetworkbackManage {
    /**
     * Created once, when the class is first used, so every caller shares the same cache, loading
     * flag and click guard.
     */
    private final static AdNetworkbackManage instance = new AdNetworkbackManage();
    private Context mContext;
    private String tag = "MrCat";
    private String adName = "networkback";
    private AdManagerInterstitialAd myinterstitialAd;
    /**
     * Raised just before the SDK request and lowered in both load callbacks, which keeps at most
     * one request in flight.
     */
    private boolean adIsLoading;
    public boolean isAdIdAvailable;
    String adId = "";
    public boolean switchAdv;
    public int adv_scale;
    private long adLoadTime = 0L;
    public String ad_c415_unitname = "";
    /**
     * Holds the type from the latest showAd call; the callbacks read it when they fire, so a later
     * showAd changes what an earlier ad posts.
     */
    private int type = -1;
    private String showAdName = "";


    private AdNetworkbackManage() {
    }

    public static AdNetworkbackManage getInstance() {
        return instance;
    }

    /**
     * adId starts empty, so loadAd fetches nothing until this runs with a usable config; loadAd
     * also calls back into this method when the refresh flag is set.
     */
    public void initIntAd(Context context) {
        mContext = context;
        isAdIdAvailable = false;
        switchAdv = false;
        ad_c415_unitname="";
        List<ConfigBean.OuterListDTO> outerListBeans = DataManage.getConfigBean().outerList;
        if (outerListBeans != null) {
            for (ConfigBean.OuterListDTO outerListBean : outerListBeans) {
                // Matching entries are all visited, so the last one named "networkback" decides
                // switchAdv even if an earlier enabled one supplied adId.
                if (adName.equals(outerListBean.adName)) {// 标记是否打开广告
                    switchAdv = outerListBean.switchAdv;
                }
                if (adName.equals(outerListBean.adName) && outerListBean.switchAdv) {
                    List<ConfigBean.OuterListDTO.AdListInnerDTO> adListInnerDTOList = outerListBean.adListInner;
                    if (adListInnerDTOList != null && adListInnerDTOList.size() > 0) {
                        // Only the first inner item is read; if its adFormat is not "int", the
                        // entry gives no id even when later items would.
                        ConfigBean.OuterListDTO.AdListInnerDTO adListInnerBean = adListInnerDTOList.get(0);
                        if ("int".equals(adListInnerBean.adFormat)) {
                            adId = adListInnerBean.adCode;
                            adv_scale = adListInnerBean.advScale;
                            isAdIdAvailable = true;
                            ad_c415_unitname = outerListBean.ad_c415_unitname;
                        }
                    }
                }
            }
        }

        if (!isAdIdAvailable) {
            // Clearing here stops an id from an older config being used after the current config
            // lost its usable entry.
            adId = "";
            return;
        }
        // Guards the case of an enabled "int" entry whose adCode is empty.
        if ("".equals(adId)) return;
        loadAd();
    }

    public void loadAd() {
        if (adIsLoading) {
            Log.d(tag, adName + "广告正在拉取 id:" + adId);
            return;
        }
        // The cache is cleared only in showAd and in the full-screen callbacks, so a loaded but
        // unshown ad blocks new requests.
        if (myinterstitialAd != null) {
            Log.d(tag, adName + "有缓存");
            return;
        }
        if (mContext == null) {
            // Falls back to the application context when loadAd runs before initIntAd.
            mContext = MrCatApplicationForJava.getMrCatApplication().getApplicationContext();
        }
        // The click count is stored persistently and compared with ismc. For example, with ismc 5,
        // counts 0 to 4 continue and count 5 stops fetching.
        if (MrCatSp.getInt("MR_CAT", "INT_CLICK_TIMES", 0) >= DataManage.getConfigBean().ismc) {
            Log.d(tag, adName + "广告超过点击次数，不再进行拉取 id:" + adId);
            return;
        }
        // 再换id
        if (MrCatSp.getBoolean("MR_CAT", "IS_REFRESH_INT1", false)) {
            // Cleared before calling initIntAd, which re-enters loadAd. Whichever manager reads
            // the shared flag first clears it, so only that one re-reads its config.
            MrCatSp.putBoolean("MR_CAT", "IS_REFRESH_INT1", false);
            initIntAd(mContext);
            return;
        }
        // adId is "" before initIntAd and after a config without a usable entry.
        if (adId.length() == 0) {
            Log.d(tag, adName + "广告无效 终止拉取 id:" + adId);
            return;
        }
        Log.d(tag, adName + "开始拉取广告 id:" + adId);
        AdManage.addAdjustEvent(AdManage.adApply, "admob", adName, adId,ad_c415_unitname);

        // The unit requested is the string resource prefix with the configured code appended.
        String admob_ad_unit_id = mContext.getString(R.string.admob_ad) + adId;
        adIsLoading = true;
        AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
        AdManagerInterstitialAd.load(mContext, admob_ad_unit_id, adRequest,
                new AdManagerInterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AdManagerInterstitialAd interstitialAd) {
                        adIsLoading = false;
                        myinterstitialAd = interstitialAd;
                        Log.d(tag, adName + "拉取成功 id:" + adId);
                        // The age that showAd checks runs from this load time, not from when the
                        // ad is shown.
                        adLoadTime = new Date().getTime();
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                EventBus.getDefault().post(new MrCatEvent(type));
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Posting on a failed show still lets the caller move on, and
                                // nulling the cache allows a fresh load.
                                EventBus.getDefault().post(new MrCatEvent(type));
                                myinterstitialAd = null;
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                if (null != myinterstitialAd.getResponseInfo()) {
                                    String adParams = myinterstitialAd.getResponseInfo().getMediationAdapterClassName();
                                    AdManage.addAdjustEvent(AdManage.adShow, AdManage.getAdParams(adParams), adName, adId,ad_c415_unitname);
                                }

                                // An interstitial object is shown once; dropping it here reopens
                                // the cache guard in loadAd.
                                myinterstitialAd = null;
                            }

                            @Override
                            public void onAdClicked() {
                                super.onAdClicked();
                                // Each click adds one to the counter that loadAd checks against
                                // ismc.
                                MrCatSp.putInt("MR_CAT", "INT_CLICK_TIMES", MrCatSp.getInt("MR_CAT", "INT_CLICK_TIMES", 0) + 1);
                                // the cached field is already cleared once the ad is shown
                                if (null != interstitialAd.getResponseInfo()) {
                                    String adParams = interstitialAd.getResponseInfo().getMediationAdapterClassName();
                                    AdManage.addAdjustEvent(AdManage.adClick, AdManage.getAdParams(adParams), adName, adId,ad_c415_unitname);
                                }
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        // Failure only resets state; a new request waits for the next loadAd or
                        // showAd call.
                        myinterstitialAd = null;
                        adIsLoading = false;
                        Log.d(tag, adName + "拉取失败 id:" + adId);
                    }
                });
    }

    public boolean isAdAvailable() {
        return myinterstitialAd != null;
    }

    public boolean showAd(Activity activity, int type, String showAdName) {
        this.type = type;
        this.showAdName = showAdName;
        Log.d(tag, adName + "开始展示广告 id:" + adId);
        if (myinterstitialAd != null) {
            if (new Date().getTime() - adLoadTime >= 1000 * 60 * 60) {// 缓存时间为一小时，超过一小时重新拉取
                // The limit is 3,600,000 ms. An ad loaded at 10,000 ms can still be shown at
                // 3,609,999 ms but is discarded at 3,610,000 ms.
                myinterstitialAd = null;
                // The event is posted even though nothing was displayed, so the caller continues
                // as if the ad had closed; false is still returned.
                EventBus.getDefault().post(new MrCatEvent(type));
                Log.d(tag, adName + "缓存广告超过一小时，重新拉取 id:" + adId);
                loadAd();
                return false;
            }
            // The paid listener carries the caller's showAdName and the adapter class name, and is
            // set only when response info exists.
            if (null != myinterstitialAd.getResponseInfo()) {
                String adParams = myinterstitialAd.getResponseInfo().getMediationAdapterClassName();
                myinterstitialAd.setOnPaidEventListener(new MrAdjustUpListener(showAdName, adId, adParams, false));
            }
            Log.d(tag, adName + "广告展示成功 id:" + adId);

            myinterstitialAd.show(activity);
            return true;
        }
        Log.d(tag, adName + "广告展示失败 id:" + adId);
        // With no cache, this starts a fetch for the next attempt; if a request is already
        // running, loadAd's first guard makes this a no-op.
        loadAd();
        return false;
    }
}
