/*
 * Keeps at most one loaded Ad Manager interstitial for the config entry named "EXTRA2", in a
 * single shared instance. initIntAd finds that entry's ad code in the config bean and then calls
 * loadAd. loadAd requests an ad only when none is loading or cached, the stored click count is
 * below ismc, and an ad code is set. showAd shows a cached ad younger than an hour and otherwise
 * discards it and reloads. The full-screen callbacks empty the cache and post a MrCatEvent with
 * the last type given to showAd. The click counter and the refresh flag are MrCatSp keys that
 * AdEXTRA1Manage also uses.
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

//广告管理器
public class AdEXTRA2Manage {

    /**
     * Created eagerly, so all callers share one cache and one set of flags.
     */
    private static final AdEXTRA2Manage instance=new AdEXTRA2Manage();
    private AdEXTRA2Manage(){}
    public static AdEXTRA2Manage getInstance(){
        return instance;
    }

    private String tag="MrCat";
    private String adName="EXTRA2";
    /**
     * Non-null means a loaded ad is waiting. Showing it, failing to show it, failing to load or
     * expiry in showAd sets it back to null.
     */
    private AdManagerInterstitialAd myinterstitialAd;
    /**
     * Taken from the first inner config entry and appended to R.string.admob_ad to build the ad
     * unit.
     */
    String adId="";
    /**
     * Passed with each analytics event and emptied at the start of every initIntAd.
     */
    public String ad_c415_unitname ="";
    private Context mContext;
    /**
     * Time of the last successful load in milliseconds, compared with one hour in showAd.
     */
    private long adLoadTime=0;
    /**
     * Guards against a second request while one is in flight. It is cleared by both load
     * callbacks.
     */
    private boolean adIsLoading;
    /**
     * The callbacks read this at fire time, so calling showAd again changes what earlier callbacks
     * post.
     */
    private int type=-1;
    private String showAdName="";
    public boolean isAdIdAvailable =false;
    public boolean switchAdv =false;
    public int adv_scale;

    //进行广告初始化，及第一次广告请求，初始化
    public void initIntAd(Context mContext){
        this.mContext = mContext;
        // Starting from a cleared state leaves the manager unavailable if the config no longer
        // enables the entry.
        isAdIdAvailable=false;
        switchAdv=false;
        ad_c415_unitname="";
        ConfigBean configBean=DataManage.getConfigBean();
        List<ConfigBean.OuterListDTO> outerList=configBean.outerList;
        if(outerList!=null){
            // Fields are overwritten on every match, so the last entry named "EXTRA2" decides.
            for(ConfigBean.OuterListDTO outerListDTO:outerList){
                if(adName.equals(outerListDTO.adName)){
                    // Stored even when the switch is off, so callers can see it without an ad
                    // code.
                    switchAdv=outerListDTO.switchAdv;
                }
                if(adName.equals(outerListDTO.adName)&&outerListDTO.switchAdv){
                    List<ConfigBean.OuterListDTO.AdListInnerDTO> adListInner=outerListDTO.adListInner;
                    // Only the first inner entry is examined, and it must have the "int" format. A
                    // later inner entry is never used.
                    if(adListInner!=null&&adListInner.size()>0){
                        ConfigBean.OuterListDTO.AdListInnerDTO adListInnerDTO=adListInner.get(0);
                        if("int".equals(adListInnerDTO.adFormat)){
                            adId=adListInnerDTO.adCode;
                            adv_scale=adListInnerDTO.advScale;
                            isAdIdAvailable=true;
                            ad_c415_unitname=outerListDTO.ad_c415_unitname;
                        }
                    }
                }
            }
        }

        // An empty adId stops any later loadAd at the length check.
        if(!isAdIdAvailable){
            adId="";
            return;
        }
        // Handles an enabled entry with an empty ad code.
        if("".equals(adId)){
            return;
        }
        loadAd();
    }


    //加载广告
    public void loadAd(){
        if (adIsLoading) {
            Log.d(tag, adName+"广告正在拉取 id:" + adId);
            return;
        }
        if (myinterstitialAd != null) {
            Log.d(tag, adName+"有缓存");
            return;
        }
        if(mContext==null){
            // Falls back to the application context when loadAd runs before initIntAd has stored
            // one.
            mContext= MrCatApplicationForJava.getMrCatApplication().getApplicationContext();
        }
        ConfigBean configBean=DataManage.getConfigBean();
        // Example: ismc 2 with 2 stored clicks blocks loading. Clicks on either EXTRA manager add
        // to this key.
        if(MrCatSp.getInt("MR_CAT","INT_CLICK_TIMES",0)>=configBean.ismc){
            Log.d(tag, adName+"广告超过点击次数，不再进行拉取 id:" + adId);
            return;
        }
        if(MrCatSp.getBoolean("MR_CAT","IS_REFRESH_INT1",false)){
            // The flag must be cleared before initIntAd, because initIntAd calls loadAd again
            // and would otherwise re-enter this branch. AdEXTRA1Manage reads the same key, so one
            // refresh is consumed by whichever manager gets here first.
            MrCatSp.putBoolean("MR_CAT","IS_REFRESH_INT1",false);
            // Returns because the re-initialisation issues the load itself when an ad code is
            // found.
            initIntAd(mContext);
            return;
        }
        if(adId.length()==0){
            Log.d(tag, adName+"广告无效 终止拉取 id:" + adId);
            return;
        }
        Log.d(tag, adName+"开始拉取广告 id:" + adId);
        // An apply event is logged before the request goes out.
        AdManage.addAdjustEvent(AdManage.adApply,"admob",adName,adId,ad_c415_unitname);
        String adUnit=mContext.getString(R.string.admob_ad)+adId;
        // Set before the asynchronous call, so repeat calls made before a callback arrives exit at
        // the first guard.
        adIsLoading = true;
        AdManagerAdRequest request = new AdManagerAdRequest.Builder().build();
        AdManagerInterstitialAd.load(mContext, adUnit, request,
                new AdManagerInterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AdManagerInterstitialAd interstitialAd) {
                        adIsLoading=false;
                        myinterstitialAd = interstitialAd;
                        Log.d(tag, adName+"拉取成功 id:" + adId);
                        // Marks the start of the one-hour lifetime checked in showAd.
                        adLoadTime=System.currentTimeMillis();
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){
                            // Only posts the event. The cache was cleared when the ad was shown.
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                EventBus.getDefault().post(new MrCatEvent(type));
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Posts the dismissal event and drops the ad so a new one can be
                                // requested.
                                EventBus.getDefault().post(new MrCatEvent(type));
                                myinterstitialAd = null;
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Records a show event with the adapter class mapped through
                                // AdManage.getAdParams, then clears the cache so loadAd may fetch
                                // another ad.
                                if (myinterstitialAd.getResponseInfo() != null) {
                                    String adapterClassName = myinterstitialAd.getResponseInfo().getMediationAdapterClassName();
                                    AdManage.addAdjustEvent(AdManage.adShow,AdManage.getAdParams(adapterClassName),adName,adId,ad_c415_unitname);
                                }
                                myinterstitialAd = null;
                            }

                            @Override
                            public void onAdClicked() {
                                super.onAdClicked();
                                // This stored count is what loadAd checks against ismc.
                                MrCatSp.putInt("MR_CAT","INT_CLICK_TIMES",MrCatSp.getInt("MR_CAT","INT_CLICK_TIMES",0)+1);
                                // The cached field is already cleared once the ad is shown, so use the loaded ad itself
                                if (interstitialAd.getResponseInfo() != null) {
                                    String adapterClassName = interstitialAd.getResponseInfo().getMediationAdapterClassName();
                                    AdManage.addAdjustEvent(AdManage.adClick,AdManage.getAdParams(adapterClassName),adName,adId,ad_c415_unitname);
                                }
                            }
                        });
                    }
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Resetting both fields lets the next loadAd call retry. This callback
                        // does not retry automatically.
                        myinterstitialAd = null;
                        adIsLoading=false;
                        Log.d(tag, adName+"拉取失败 id:" + adId);
                    }
                });
    }

    //判断广告是否缓存
    public boolean isAdAvailable(){
        // Age is not considered here, so a true result may still be discarded by showAd.
        return myinterstitialAd!=null;
    }

    //展示广告
    public boolean showAd(Activity activity,int type,String showAdName){
        // Saved before branching, so the expiry event and every callback carry this type.
        this.type=type;
        this.showAdName=showAdName;
        Log.d(tag, adName+"开始展示广告 id:" + adId);
        if(myinterstitialAd !=null){
            // Example: loaded at time t, the ad is shown at t+3,599,999 ms but dropped at
            // t+3,600,000 ms.
            if(System.currentTimeMillis()-adLoadTime>=3600000L){
                myinterstitialAd = null;
                // Posts what a dismissal would post, then returns false.
                EventBus.getDefault().post(new MrCatEvent(type));
                Log.d(tag, adName+"缓存广告超过一小时，重新拉取 id:" + adId);
                loadAd();
                return false;
            }
            if (myinterstitialAd.getResponseInfo() != null) {
                String mediationAdapterClassName=myinterstitialAd.getResponseInfo().getMediationAdapterClassName();
                // A paid-event listener is attached for each show, and only when response info
                // exists.
                myinterstitialAd.setOnPaidEventListener(new MrAdjustUpListener(showAdName,adId,mediationAdapterClassName,false));
            }
            Log.d(tag, adName+"广告展示成功 id:" + adId);
            // True means display has begun. The result arrives through the callbacks.
            myinterstitialAd.show(activity);
            return true;
        }else{
            Log.d(tag, adName+"广告展示失败 id:" + adId);
            // With nothing cached, this starts a load and returns false without posting an event.
            loadAd();
            return false;
        }
    }


}
