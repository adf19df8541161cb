/*
 * Loads and shows one full-screen interstitial ad for the "menuback" slot through the Google
 * Mobile Ads SDK, keeping at most one loaded ad cached in a shared singleton. initIntAd reads the
 * remote config to pick the ad ID and then calls loadAd. loadAd checks the loading flag, the
 * cache, a stored click limit and a refresh flag before it sends a request. showAd shows the
 * cached ad unless it is an hour old. The ad's callbacks clear the cache after it shows or fails,
 * post a MrCatEvent carrying the type last passed to showAd, and count clicks in MrCatSp.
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

//返回广告
public class AdMenubackManage {

    /**
     * Created eagerly, so every caller shares the same cached ad, loading flag and ID.
     */
    private static final AdMenubackManage instance = new AdMenubackManage();
    private String tag="MrCat";

    private Context mContext;
    private AdManagerInterstitialAd myinterstitialAd;
    private boolean adIsLoading;
    private String adName="menuback"; //广告名称
    String adId = ""; //广告id
    public int adv_scale;
    public boolean switchAdv;
    public boolean isAdIdAvailable;  //是否拥有可用广告id
    public String ad_c415_unitname = "";
    /**
     * Set in onAdLoaded and read by showAd to work out how old the cached ad is.
     */
    private long adLoadTime=0; //缓存时间
    /**
     * Posted in MrCatEvent on dismiss, on show failure and on stale cache; it stays -1 until the
     * first showAd call.
     */
    private int type=-1;
    private String showAdName="";

    private AdMenubackManage() {
    }

    public static AdMenubackManage getInstance() {
        return instance;
    }

    /**
     * Only the first inner entry of a matching outer entry is checked, so a list starting with a
     * non-"int" format yields no ID even if later entries are "int". When several outer entries
     * carry this adName, the last one decides switchAdv and the ID.
     */
    public void initIntAd(Context context) {
        this.mContext = context;
        isAdIdAvailable = false;
        switchAdv = false;
        ad_c415_unitname = "";
        List<ConfigBean.OuterListDTO> configBeanOuterListDTO = DataManage.getConfigBean().outerList;
        if (configBeanOuterListDTO != null) {
            for (ConfigBean.OuterListDTO data : configBeanOuterListDTO) {
                if (adName.equals(data.adName)) { //获取广告商开关
                    switchAdv = data.switchAdv;
                }
                if (adName.equals(data.adName) && data.switchAdv) { //判断不为空，广告开关打开
                    List<ConfigBean.OuterListDTO.AdListInnerDTO> mList = data.adListInner;
                    if (mList != null && mList.size() > 0) { //存在数据
                        ConfigBean.OuterListDTO.AdListInnerDTO admobBean = mList.get(0);
                        if ("int".equals(admobBean.adFormat)) {  //admob广告类型
                            adId = admobBean.adCode;
                            adv_scale = admobBean.advScale;
                            isAdIdAvailable = true; //获取信息成功
                            ad_c415_unitname = data.ad_c415_unitname;//自定义广告来源名称
                        }
                    }
                }
            }
        }
        // For example, with the switch off or the first format "nav", isAdIdAvailable stays false,
        // adId becomes "" and no load starts.
        if (!isAdIdAvailable) {
            adId = ""; //未拿到数据，广告id置空
            return;
        }
        // An "int" entry with an empty adCode marks the ID available but loads nothing.
        if("".equals(adId)){ //广告id为空，不拉取
            return;
        }

        loadAd();
    }


    /**
     * The checks run in order: in-flight load, existing cache, click limit, refresh flag, empty
     * ID. Any one of them ends the call without a request.
     */
    public void loadAd() {

        if (adIsLoading) { //是否正在加载
            Log.d(tag,adName+"广告正在拉取 id:"+adId);
            return;
        }
        if (myinterstitialAd != null) { //缓存存在
            Log.d(tag,adName+"有缓存");
            return;
        }
        // Falls back to the application context when loadAd runs before initIntAd has stored one.
        if (mContext == null) {
            mContext = MrCatApplicationForJava.getMrCatApplication().getApplicationContext();
        }

        // The counter is raised in onAdClicked. With ismc = 3, the third click makes the count 3
        // and every later load stops here, although an ad already cached can still be shown.
        if (MrCatSp.getInt("MR_CAT", "INT_CLICK_TIMES", 0) >= DataManage.getConfigBean().ismc) {
            Log.d(tag,adName+"广告超过点击次数，不再进行拉取 id:"+adId);
            return;
        }
        // The flag is cleared before re-reading config, because initIntAd ends in loadAd, which
        // would otherwise see the flag again and re-enter without end.
        if (MrCatSp.getBoolean("MR_CAT", "IS_REFRESH_INT1", false)) {
            MrCatSp.putBoolean("MR_CAT", "IS_REFRESH_INT1", false);
            initIntAd(mContext);
            return;
        }
        if (adId.length() == 0) {//广告id无效
            Log.d(tag,adName+"广告无效 终止拉取 id:"+adId);
            return;
        }

        Log.d(tag,adName+"开始拉取广告 id:"+adId);
        AdManage.addAdjustEvent(AdManage.adApply,"admob",adName,adId,ad_c415_unitname);
        // The full unit ID is the string resource prefix followed by the code from the config.
        String ads = mContext.getString(R.string.admob_ad); //广告id前缀拼接成完整广告id
        String interstitialAdId = ads + adId; //广告id前缀+后台拉取id
        // Set before the asynchronous load so that calls made meanwhile return early; both load
        // callbacks clear it again.
        adIsLoading = true;
        AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
        AdManagerInterstitialAd.load(mContext,interstitialAdId, adRequest,
                new AdManagerInterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AdManagerInterstitialAd interstitialAd) {

                        adIsLoading = false;
                        // Caching the ad makes later loadAd calls return early until a callback or
                        // showAd clears it.
                        myinterstitialAd = interstitialAd;
                        Log.d(tag,adName+"拉取成功 id:"+adId);
                        adLoadTime=System.currentTimeMillis(); //记录加载时间

                        // A fresh callback is attached to each loaded ad, so its clicks and shows
                        // are reported against that ad.
                        interstitialAd.setFullScreenContentCallback(
                                new FullScreenContentCallback() {
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        // Called when fullscreen content is dismissed.
                                        EventBus.getDefault().post(new MrCatEvent(type));
                                    }


                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                        // Called when fullscreen content failed to show.
                                        // Set the ad reference to null so you don't show the ad a second time.
                                        EventBus.getDefault().post(new MrCatEvent(type));
                                        myinterstitialAd = null;
                                    }


                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        // Called when fullscreen content is shown.
                                        if (myinterstitialAd.getResponseInfo() != null) {
                                            String mediationAdapterClassName = myinterstitialAd.getResponseInfo().getMediationAdapterClassName();
                                            AdManage.addAdjustEvent(AdManage.adShow,AdManage.getAdParams(mediationAdapterClassName),adName,adId,ad_c415_unitname);
                                        }
                                        myinterstitialAd = null;
                                    }


                                    @Override
                                    public void onAdClicked() {
                                        super.onAdClicked();
                                        //广告点击记录次数
                                        MrCatSp.putInt("MR_CAT", "INT_CLICK_TIMES", MrCatSp.getInt("MR_CAT", "INT_CLICK_TIMES", 0) + 1);
                                        if (interstitialAd.getResponseInfo() != null) {
                                            String mediationAdapterClassName = interstitialAd.getResponseInfo().getMediationAdapterClassName();
                                            AdManage.addAdjustEvent(AdManage.adClick,AdManage.getAdParams(mediationAdapterClassName),adName,adId,ad_c415_unitname);
                                        }
                                    }
                                }
                        );
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Handle the error
                        myinterstitialAd = null;
                        // No retry happens here; the next loadAd or showAd call tries again.
                        adIsLoading = false;
                        Log.d(tag,adName+"拉取失败 id:"+adId);
                    }
                });
    }

    //广告是否有缓存
    public boolean isAdAvailable() {
        return myinterstitialAd != null;
    }

    /**
     * Returns true only when an ad is actually shown. A stale ad posts the MrCatEvent at once so
     * the caller can go on; with no cache, no event is posted and only a load starts.
     */
    public boolean showAd(Activity mactivity,int type,String showAdName) {
        this.type=type;
        this.showAdName=showAdName;
        Log.d(tag,adName+"开始展示广告 id:"+adId);
        if (myinterstitialAd != null) {
            long cacheAdTime=System.currentTimeMillis()-adLoadTime;
            if(cacheAdTime>= 3600000L){ //存在缓存超一小时
                myinterstitialAd=null;
                EventBus.getDefault().post(new MrCatEvent(type));
                Log.d(tag,adName+"缓存广告超过一小时，重新拉取 id:"+adId);
                loadAd(); //重新加载广告
                return false;
            }
            // The paid-event listener receives the showAdName passed to this call along with the
            // mediation adapter class name.
            if(myinterstitialAd.getResponseInfo()!=null){
                String className=(myinterstitialAd.getResponseInfo().getMediationAdapterClassName());
                myinterstitialAd.setOnPaidEventListener(new MrAdjustUpListener(this.showAdName,adId,className,false));
            }
            Log.d(tag,adName+"广告展示成功 id:"+adId);
            myinterstitialAd.show(mactivity);
            return true;
        } else { //无缓存
            Log.d(tag,adName+"广告展示失败 id:"+adId);
            loadAd(); // load an ad.
            return false;
        }
    }
}
