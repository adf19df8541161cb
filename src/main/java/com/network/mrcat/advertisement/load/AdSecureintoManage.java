/*
 * Loads, caches and shows one Ad Manager interstitial for the "secureinto" slot, configured from
 * the same remote config bean as the secureback manager. initIntAd reads the slot's config entry
 * and starts a load. loadAd skips the request when a load is in flight, an ad is cached, the
 * shared click cap is reached, or no unit code is set. showAd shows a cached ad under an hour old;
 * otherwise it drops the ad and reloads. Full-screen callbacks post a MrCatEvent carrying the type
 * given to the last showAd.
 */
package com.network.mrcat.advertisement.load;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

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

public class AdSecureintoManage {
    private String tag = "MrCat";
    private String adName = "secureinto";
    /**
     * Eager singleton, so the cached ad and loading flag are shared by every caller in the
     * process.
     */
    private static final AdSecureintoManage instance = new AdSecureintoManage();
    /**
     * Empty means there is no usable unit, and loadAd stops at its length check.
     */
    String adId = "";

    /**
     * 是否开启广告
     */
    public boolean switchAdv;

    /**
     * Taken from advScale of the chosen inner entry; it is not used in this class.
     */
    public int adv_scale;

    public boolean isAdIdAvailable;

    private Context mContext;

    /**
     * Holds at most one loaded ad; it becomes null after it is shown, after a show failure, or
     * when it expires in showAd.
     */
    private AdManagerInterstitialAd myinterstitialAd;

    /**
     * Guards against overlapping requests; both load callbacks reset it.
     */
    private boolean adIsLoading;

    /**
     * Time of the last successful load in milliseconds, used for the one-hour freshness check.
     */
    private long adLoadTime = 0;

    public String ad_c415_unitname = "";

    private int type = -1;
    private String showAdName = "";

    private AdSecureintoManage() {

    }

    public static AdSecureintoManage getInstance() {
        return instance;
    }

    /**
     * Every matching entry is visited, so the last "secureinto" entry decides switchAdv, and the
     * unit may come from an earlier enabled entry even when switchAdv ends up false.
     */
    public void initIntAd(Context context) {
        this.mContext = context;
        this.isAdIdAvailable = false;
        switchAdv = false;
        ad_c415_unitname = "";
        List<ConfigBean.OuterListDTO> list = DataManage.getConfigBean().outerList;
        if (list != null) {
            for (ConfigBean.OuterListDTO bean : list) {
                if (adName.equals(bean.adName)) {
                    switchAdv = bean.switchAdv;
                }
                if (adName.equals(bean.adName) && bean.switchAdv) {
                    List<ConfigBean.OuterListDTO.AdListInnerDTO> innerBean = bean.adListInner;
                    if (innerBean != null && innerBean.size() > 0) {
                        // Only the first inner item counts; a non-"int" format leaves the slot
                        // unavailable.
                        ConfigBean.OuterListDTO.AdListInnerDTO adListInnerDTO = innerBean.get(0);
                        if ("int".equals(adListInnerDTO.adFormat)) {
                            adId = adListInnerDTO.adCode;
                            adv_scale = adListInnerDTO.advScale;
                            this.isAdIdAvailable = true;
                            ad_c415_unitname = bean.ad_c415_unitname;
                        }
                    }
                }
            }
        }
        // Wiping adId here keeps loadAd from using a unit left over from an earlier config.
        if (!this.isAdIdAvailable) {
            adId = "";
            return;
        }
        if ("".equals(adId)) return;

        loadAd();
    }

    public void loadAd() {
        if (adIsLoading) {
            Log.d(tag, adName + "广告正在拉取 id:" + adId);
            return;
        }
        if (myinterstitialAd != null) {
            Log.d(tag, adName + "有缓存");
            return;
        }
        if (mContext == null) {
            mContext = MrCatApplicationForJava.getMrCatApplication().getApplicationContext();
        }

        // Compares the persisted click total, shared with the secureback manager, against config
        // ismc: at 5 clicks with ismc 5, no further loads start.
        if (MrCatSp.getInt("MR_CAT", "INT_CLICK_TIMES", 0) >= DataManage.getConfigBean().ismc) {
            Log.d(tag, adName + "广告超过点击次数，不再进行拉取 id:" + adId);
            return;
        }
        // The flag is cleared before initIntAd runs, because initIntAd calls loadAd again and
        // would otherwise loop. The same key is read by AdSecurebackManage, so whichever manager
        // loads first consumes it.
        if (MrCatSp.getBoolean("MR_CAT", "IS_REFRESH_INT1", false)) {
            MrCatSp.putBoolean("MR_CAT", "IS_REFRESH_INT1", false);
            initIntAd(mContext);
            return;
        }
        if (adId.length() == 0) {
            Log.d(tag, adName + "广告无效 终止拉取 id:" + adId);
            return;
        }
        Log.d(tag, adName + "开始拉取广告 id:" + adId);

        AdManage.addAdjustEvent(AdManage.adApply, "admob", adName, adId, ad_c415_unitname);
        // The configured code is appended to the resource prefix to form the full unit path.
        String adUrl = mContext.getString(R.string.admob_ad) + adId;
        // Set after all early returns, so only a request that actually starts marks loading.
        adIsLoading = true;
        AdManagerAdRequest adRequest =
                new AdManagerAdRequest.Builder().build();

        AdManagerInterstitialAd.load(mContext, adUrl, adRequest, new AdManagerInterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull AdManagerInterstitialAd interstitialAd) {
                adIsLoading = false;
                myinterstitialAd = interstitialAd;
                Log.d(tag, adName + "拉取成功 id:" + adId);
                adLoadTime = System.currentTimeMillis();
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Posts the stored type so whoever waits on it can resume after the ad is
                        // closed.
                        EventBus.getDefault().post(new MrCatEvent(type));
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        EventBus.getDefault().post(new MrCatEvent(type));
                        // Clearing the failed ad lets a later loadAd or showAd fetch another one.
                        myinterstitialAd = null;
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when fullscreen content is shown.
                        if (myinterstitialAd.getResponseInfo() != null) {
                            String adapter = myinterstitialAd.getResponseInfo().getMediationAdapterClassName();
                            AdManage.addAdjustEvent(AdManage.adShow, AdManage.getAdParams(adapter), adName, adId, ad_c415_unitname);
                        }
                        // Each interstitial is shown once, so the cache is emptied for the next
                        // load.
                        myinterstitialAd = null;
                    }

                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                        // Feeds the click cap checked at the start of loadAd.
                        MrCatSp.putInt("MR_CAT", "INT_CLICK_TIMES", MrCatSp.getInt("MR_CAT", "INT_CLICK_TIMES", 0) + 1);
                        //广告点击上报
                        if (interstitialAd.getResponseInfo() != null) {
                            String adapter = interstitialAd.getResponseInfo().getMediationAdapterClassName();
                            AdManage.addAdjustEvent(AdManage.adClick, AdManage.getAdParams(adapter), adName, adId, ad_c415_unitname);
                        }
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // Resets state so the next call can retry; there is no automatic retry.
                myinterstitialAd = null;
                adIsLoading = false;
                Log.d(tag, adName + "拉取失败 id:" + adId);
            }
        });
    }

    /**
     * Does not check age, so true can still lead to showAd returning false for an ad over an hour
     * old.
     */
    public boolean isAdAvailable() {
        return myinterstitialAd != null;
    }

    /**
     * True means show was called. Both false paths trigger loadAd, but only the expired path also
     * posts a MrCatEvent for the type.
     */
    public boolean showAd(Activity activity, int type, String showAdName) {
        Log.d(tag, adName + "开始展示广告 id:" + adId);
        this.type = type;
        this.showAdName = showAdName;

        if (this.myinterstitialAd != null) {
            // 1000 * 60 * 60 = 3,600,000 ms, so an ad loaded 59 minutes earlier is shown and one
            // loaded 60 minutes earlier is discarded.
            if (System.currentTimeMillis() - adLoadTime >= 1000 * 60 * 60) {
                myinterstitialAd = null;

                EventBus.getDefault().post(new MrCatEvent(type));
                Log.d(tag, adName + "缓存广告超过一小时，重新拉取 id:" + adId);
                loadAd();
                return false;
            }
            if (myinterstitialAd.getResponseInfo() != null) {
                String adapter = myinterstitialAd.getResponseInfo().getMediationAdapterClassName();
                // Attaches the revenue listener with the adapter name before show, so paid events
                // from this display are reported.
                myinterstitialAd.setOnPaidEventListener(new MrAdjustUpListener(showAdName, adId, adapter, false));
            }
            Log.d(tag, adName + "广告展示成功 id:" + adId);
            myinterstitialAd.show(activity);
            return true;
        } else {
            Log.d(tag, adName + "广告展示失败 id:" + adId);
            loadAd();
            return false;
        }


    }


}
