/*
 * Keeps at most one cached Ad Manager interstitial for the config entry named "networkback", in a
 * single process-wide instance. initIntAd resets the flags and reads the config. If it finds a
 * usable ad code, it calls loadAd. loadAd sends a request only when nothing is loading or cached,
 * the stored click count is below the config's ismc, the shared refresh flag is clear and the id
 * is non-empty. showAd plays a cached ad that is under an hour old, and the full-screen callbacks
 * post MrCatEvent(type) on EventBus.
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

import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AdNetworkactManage {
    private final static AdNetworkactManage instance = new AdNetworkactManage();
    private Context mContext;
    private String tag = "MrCat";
    private String adName = "networkact";
    private AdManagerInterstitialAd myinterstitialAd;
    private boolean adIsLoading;
    public boolean isAdIdAvailable;
    String adId = "";
    public boolean switchAdv;
    public int adv_scale;
    private long adLoadTime = 0L;
    public String ad_c415_unitname = "";
    private int type = -1;
    private String showAdName = "";


    private AdNetworkactManage() {
    }

    public static AdNetworkactManage getInstance() {
        return instance;
    }

    public void initIntAd(Context context) {
        mContext = context;
        isAdIdAvailable = false;
        switchAdv = false;
        ad_c415_unitname="";
        List<ConfigBean.OuterListDTO> outerListBeans = DataManage.getConfigBean().outerList;
        if (outerListBeans != null) {
            for (ConfigBean.OuterListDTO outerListBean : outerListBeans) {
                if (adName.equals(outerListBean.adName)) {// 标记是否打开广告
                    switchAdv = outerListBean.switchAdv;
                }
                if (adName.equals(outerListBean.adName) && outerListBean.switchAdv) {
                    List<ConfigBean.OuterListDTO.AdListInnerDTO> adListInnerDTOList = outerListBean.adListInner;
                    if (adListInnerDTOList != null && adListInnerDTOList.size() > 0) {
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
        if (MrCatSp.getInt("MR_CAT", "INT_CLICK_TIMES", 0) >= DataManage.getConfigBean().ismc) {
            Log.d(tag, adName + "广告超过点击次数，不再进行拉取 id:" + adId);
            return;
        }
        // 再换id
        if (MrCatSp.getBoolean("MR_CAT", "IS_REFRESH_INT1", false)) {
            // The flag is cleared before re-init. initIntAd calls loadAd again, and a still-set
            // flag would loop back here. Both managers read and clear this one key.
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
                        adLoadTime = new Date().getTime();
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                EventBus.getDefault().post(new MrCatEvent(type));
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                EventBus.getDefault().post(new MrCatEvent(type));
                                myinterstitialAd = null;
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                if (null != myinterstitialAd.getResponseInfo()) {
                                    String adParams = myinterstitialAd.getResponseInfo().getMediationAdapterClassName();
                                    AdManage.addAdjustEvent(AdManage.adShow, AdManage.getAdParams(adParams), adName, adId,ad_c415_unitname);
                                }

                                myinterstitialAd = null;
                            }

                            @Override
                            public void onAdClicked() {
                                super.onAdClicked();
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
                myinterstitialAd = null;
                EventBus.getDefault().post(new MrCatEvent(type));
                Log.d(tag, adName + "缓存广告超过一小时，重新拉取 id:" + adId);
                loadAd();
                return false;
            }
            if (null != myinterstitialAd.getResponseInfo()) {
                String adParams = myinterstitialAd.getResponseInfo().getMediationAdapterClassName();
                myinterstitialAd.setOnPaidEventListener(new MrAdjustUpListener(showAdName, adId, adParams, false));
            }
            Log.d(tag, adName + "广告展示成功 id:" + adId);

            myinterstitialAd.show(activity);
            return true;
        }
        Log.d(tag, adName + "广告展示失败 id:" + adId);
        loadAd();
        return false;
    }
}
