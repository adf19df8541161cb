/*
 * Holds a single Ad Manager interstitial for the "secureact" slot in a singleton, with the same
 * life cycle as the networkinto manager. Config is read in initIntAd, which takes the first inner
 * entry of the enabled "secureact" entry if its format is "int", then calls loadAd. loadAd guards
 * on in-flight requests, an existing cache, the INT_CLICK_TIMES limit and an empty code before
 * requesting. showAd shows an ad loaded within the last hour and reports the caller's type by
 * posting a MrCatEvent on close, on failure or on expiry. Both managers read and write the same
 * preference keys, so clicks and refresh requests on one affect the other.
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

public class AdSecureactManage {
    /**
     * One shared instance holds the cache, the loading flag and the last caller's type.
     */
    private static final AdSecureactManage instance = new AdSecureactManage();

    private String tag = "MrCat";
    private String adName = "secureact";
    /**
     * Config ad code; the full unit path is the admob_ad resource followed by this value.
     */
    String adId = "";
    private AdManagerInterstitialAd
            myinterstitialAd;
    /**
     * Load timestamp in wall-clock millis that showAd checks against the one-hour limit.
     */
    private long adLoadTime = 0;
    /**
     * Blocks a second request while one is pending; both load callbacks clear it.
     */
    private boolean adIsLoading;
    private Context mContext;
    public String ad_c415_unitname = "";
    public boolean isAdIdAvailable;
    public boolean switchAdv;
    public int adv_scale;
    /**
     * Overwritten by every showAd call; the callbacks attached at load time read it when they
     * post.
     */
    private int type = -1;
    private String showAdName = "";

    private AdSecureactManage() {

    }

    public static AdSecureactManage getInstance() {
        return instance;
    }

    /**
     * Availability and unit name are reset on each call, so a removed or disabled entry turns
     * loading off.
     */
    public void initIntAd(Context context) {
        mContext = context;
        isAdIdAvailable = false;
        switchAdv = false;
        ad_c415_unitname = "";
        List<ConfigBean.OuterListDTO> outerList = DataManage.getConfigBean().outerList;
        if (outerList != null) {
            for (ConfigBean.OuterListDTO outerListDTO : outerList) {
                if (adName.equals(outerListDTO.adName)) {
                    // A disabled matching entry still sets this, and a later matching entry
                    // overrides an earlier one.
                    switchAdv = outerListDTO.switchAdv;
                }
                if (adName.equals(outerListDTO.adName) && outerListDTO.switchAdv) {
                    List<ConfigBean.OuterListDTO.AdListInnerDTO> adListInner = outerListDTO.adListInner;
                    // Only index 0 of the inner list counts; an empty or null list leaves the slot
                    // unavailable.
                    if(adListInner != null && adListInner.size() > 0){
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
        if (!isAdIdAvailable) {
            // With the code cleared, a later loadAd stops at its empty-code check.
            adId = "";
            return;
        }
        // An enabled but empty code keeps the slot marked available without any request.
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
            // Uses the application context if initIntAd has not supplied one yet.
            mContext = MrCatApplicationForJava.getMrCatApplication().getApplicationContext();
        }

        // This counter is written by both managers' click callbacks, so clicks on either slot
        // count toward the ismc limit.
        int intClickTimes = MrCatSp.getInt("MR_CAT", "INT_CLICK_TIMES", 0);
        if(intClickTimes >= DataManage.getConfigBean().ismc.intValue()){
            Log.d(tag, adName + "广告超过点击次数，不再进行拉取 id:" + adId);
            return;
        }

        // The flag is cleared before re-initialising. initIntAd calls loadAd again, which then
        // passes this check instead of looping. The key is shared, so whichever manager loads
        // first consumes it.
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
        // Logs an apply event before the request is made.
        AdManage.addAdjustEvent(AdManage.adApply, "admob", adName, adId, ad_c415_unitname);
        String ad = mContext.getString(R.string.admob_ad) + adId;
        // Raised before the asynchronous load so a re-entrant call returns immediately.
        adIsLoading = true;
        AdManagerAdRequest request = new AdManagerAdRequest.Builder().build();
        AdManagerInterstitialAd.load(mContext, ad, request,
                new AdManagerInterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AdManagerInterstitialAd interstitialAd) {
                        adIsLoading = false;
                        // Storing the ad makes it visible to isAdAvailable and showAd.
                        myinterstitialAd = interstitialAd;
                        Log.d(tag, adName+"拉取成功 id:"+adId);
                        adLoadTime = System.currentTimeMillis();
                        // The callbacks read the current type field when they fire.
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Nothing to clear on dismissal because the show callback already
                                // did it.
                                EventBus.getDefault().post(new MrCatEvent(type));
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Notifies the caller as for a dismissal and drops the ad that
                                // could not be shown.
                                EventBus.getDefault().post(new MrCatEvent(type));
                                myinterstitialAd = null;
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                if (myinterstitialAd.getResponseInfo() != null) {
                                    String className = myinterstitialAd.getResponseInfo().getMediationAdapterClassName();
                                    AdManage.addAdjustEvent(AdManage.adShow, AdManage.getAdParams(className), adName, adId, ad_c415_unitname);
                                }
                                // Emptying the cache after display lets the next loadAd fetch a
                                // new ad.
                                myinterstitialAd = null;
                            }

                            @Override
                            public void onAdClicked() {
                                super.onAdClicked();
                                // Raises the shared click count that loadAd compares with ismc.
                                int intClickTimes = MrCatSp.getInt("MR_CAT", "INT_CLICK_TIMES", 0);
                                intClickTimes++;
                                MrCatSp.putInt("MR_CAT", "INT_CLICK_TIMES", intClickTimes);

                                // the cached field is already cleared once the ad is shown
                                if (interstitialAd.getResponseInfo() != null) {
                                    String className = interstitialAd.getResponseInfo().getMediationAdapterClassName();
                                    AdManage.addAdjustEvent(AdManage.adClick, AdManage.getAdParams(className), adName, adId, ad_c415_unitname);
                                }
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Failure leaves the slot empty; a later loadAd or showAd retries.
                        myinterstitialAd = null;
                        adIsLoading = false;
                        Log.d(tag, adName+"拉取失败 id:"+adId);
                    }
                });
    }

    /**
     * Does not check age, so it can be true for an ad showAd would expire.
     */
    public boolean isAdAvailable() {
        return myinterstitialAd != null;
    }

    /**
     * Records the caller's type and name, then shows the cached ad and returns true, or returns
     * false after triggering a load.
     */
    public boolean showAd(Activity activity, int type, String original_ad_name) {
        this.type = type;
        this.showAdName = original_ad_name;

        Log.d(tag, adName+"开始展示广告 id:"+adId);

        if (myinterstitialAd != null) {
            long l = System.currentTimeMillis() - adLoadTime;
            // The limit is 3,600,000 ms: an ad loaded 61 minutes ago is discarded and reloaded.
            if (l >= 1 * 60 * 60 * 1000) {
                myinterstitialAd = null;
                // The caller gets its event even though nothing was shown.
                EventBus.getDefault().post(new MrCatEvent(type));
                Log.d(tag, adName+"缓存广告超过一小时，重新拉取 id:"+adId);
                loadAd();
                return false;
            }
            if (myinterstitialAd.getResponseInfo() != null) {
                String mediationAdapterClassName = myinterstitialAd.getResponseInfo().getMediationAdapterClassName();
                // Ties paid events to the caller's placement name and the mediation adapter that
                // served the ad.
                myinterstitialAd.setOnPaidEventListener(new MrAdjustUpListener(original_ad_name, adId,mediationAdapterClassName, false));
            }
            Log.d(tag, adName+"广告展示成功 id:"+adId);
            myinterstitialAd.show(activity);
            // No replacement is loaded at this point.
            return true;
        } else {
            Log.d(tag, adName+"广告展示失败 id:"+adId);
        }
        // Only reached with an empty cache, so this starts a request for a later call.
        loadAd();
        return false;
    }
}
