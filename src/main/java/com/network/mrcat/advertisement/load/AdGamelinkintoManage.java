/*
 * Keeps one cached interstitial ad for the config entry named "gamelinkinto" in a single shared
 * instance, so every caller sees the same cache and loading flag. initIntAd reads the remote
 * config and takes its unit code from the first inner item, when that item's format is "int" and
 * the entry is switched on, then starts a load. loadAd stores the loaded ad and its load time.
 * showAd shows the ad unless it is an hour old. The full-screen callbacks post a MrCatEvent
 * carrying the type given to showAd, clear the cache once the ad appears, and count clicks in
 * shared storage.
 */
package com.network.mrcat.advertisement.load;

import android.annotation.SuppressLint;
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

public class AdGamelinkintoManage {

    private String tag="MrCat";

    private static final AdGamelinkintoManage instance=new AdGamelinkintoManage();
    private Context mContext;

    /**
     * Null means nothing is loaded or the last ad was already used; loadAd returns early while
     * this is set.
     */
    private AdManagerInterstitialAd myinterstitialAd;

    private  String adName="gamelinkinto";
    /**
     * Set only by initIntAd; loadAd appends it to the R.string.admob_ad prefix to build the full
     * unit id.
     */
    String    adId="";
    public boolean isAdIdAvailable;
    public boolean switchAdv;
    public String ad_c415_unitname="";
    public int adv_scale;

    /**
     * True from the request until either load callback runs, so overlapping loadAd calls return at
     * once.
     */
    private boolean adIsLoading;

    /**
     * Wall-clock millis of the last successful load, compared by showAd against a one-hour limit.
     */
    private long adLoadTime=0;


    private  AdGamelinkintoManage(){}



    public static AdGamelinkintoManage getInstance(){
        return instance;
    }

    /**
     * switchAdv follows the last outer entry whose name matches. If several matching entries are
     * switched on with an "int" first item, the last one's code, scale and unit name win. Only
     * item 0 is checked, so an "int" item at a later position is ignored.
     */
    public void initIntAd(Context context){

        mContext=context;

        isAdIdAvailable = false;
        switchAdv = false;
        ad_c415_unitname="";
        List<ConfigBean.OuterListDTO> outerList = DataManage.getConfigBean().outerList;
        if(outerList!=null){
            for (ConfigBean.OuterListDTO outerListDTO : outerList) {
                if(adName.equals(outerListDTO.adName)){
                    switchAdv = outerListDTO.switchAdv;
                }
                if(adName.equals(outerListDTO.adName) && outerListDTO.switchAdv ){
                    List<ConfigBean.OuterListDTO.AdListInnerDTO> adListInner = outerListDTO.adListInner;
                    if(adListInner!=null && adListInner.size()>0){
                        ConfigBean.OuterListDTO.AdListInnerDTO adListInnerDTO = adListInner.get(0);
                        if("int".equals(adListInnerDTO.adFormat)){
                            adId =adListInnerDTO.adCode;
                            adv_scale=adListInnerDTO.advScale;
                            isAdIdAvailable = true;
                            ad_c415_unitname=outerListDTO.ad_c415_unitname;
                        }
                    }
                }
            }
        }

        // Clearing adId stops a later loadAd at its empty-id check, even when an earlier init had
        // set a code.
        if(!isAdIdAvailable){
            adId="";
            return;
        }

        // A matching item with an empty code still counts as available, so this return keeps it
        // from being requested.
        if ("".equals(adId)) {
            return;
        }

        loadAd();

    }

    /**
     * Both are written by showAd and read later by the full-screen callbacks, so the event posted
     * on dismissal carries the type from the most recent showAd call.
     */
    private int type=-1;
    private String showAdName="";
    public void loadAd() {

        if (adIsLoading) {
            Log.d(tag, adName+"广告正在拉取 id:"+adId);
            return;
        }

        if (myinterstitialAd!=null) {
            Log.d(tag, adName+"有缓存");
            return;
        }

        // Falls back to the application context when loadAd runs before initIntAd.
        if(mContext==null){
            mContext=MrCatApplicationForJava.getMrCatApplication().getApplicationContext();
        }

        // Clicks are counted across launches under INT_CLICK_TIMES. For example, with ismc 3 and a
        // stored count of 3, no request is made; with ismc 0, loading never happens.
        if(MrCatSp.getInt("MR_CAT","INT_CLICK_TIMES",0)>= DataManage.getConfigBean().ismc){
            Log.d(tag, adName+"广告超过点击次数，不再进行拉取 id:"+adId);
            return;
        }

        // The flag is cleared before initIntAd so its nested loadAd call does not come back into
        // this branch.
        if(MrCatSp.getBoolean("MR_CAT","IS_REFRESH_INT1",false)){
            MrCatSp.putBoolean("MR_CAT","IS_REFRESH_INT1",false);

            initIntAd(mContext);
            return;
        }


        if (adId.length()==0) {
            Log.d(tag, adName+"广告无效 终止拉取 id:"+adId);
            return;
        }

        Log.d(tag, adName+"开始拉取广告 id:"+adId);

        AdManage.addAdjustEvent(AdManage.adApply,"admob",adName, adId, ad_c415_unitname);


        String AD_UNIT_ID=mContext.getString(R.string.admob_ad)+adId;


        // Set just before the asynchronous request so that a second call during it returns at the
        // first check.
        adIsLoading=true;

        AdManagerAdRequest request = new AdManagerAdRequest.Builder().build();

        AdManagerInterstitialAd.load(mContext,AD_UNIT_ID, request,
                new AdManagerInterstitialAdLoadCallback() {
                    @SuppressLint("UnsafeOptInUsageError")
                    @Override
                    public void onAdLoaded(@NonNull AdManagerInterstitialAd interstitialAd) {
                        adIsLoading=false;
                        myinterstitialAd = interstitialAd;

                        Log.d(tag, adName+"拉取成功 id:"+adId);

                        adLoadTime=System.currentTimeMillis();

                        interstitialAd.setFullScreenContentCallback(
                                new FullScreenContentCallback() {
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        // Dismissal only posts the event; the cache is cleared in
                                        // onAdShowedFullScreenContent instead.
                                        EventBus.getDefault().post(new MrCatEvent(type));
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                        // Posting here lets listeners waiting for the ad to end
                                        // carry on even though it never appeared.
                                        EventBus.getDefault().post(new MrCatEvent(type));
                                        myinterstitialAd = null;
                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        if(myinterstitialAd.getResponseInfo()!=null){
                                            String mediationAdapterClassName = myinterstitialAd.getResponseInfo().getMediationAdapterClassName();
                                            AdManage.addAdjustEvent(AdManage.adShow,AdManage.getAdParams(mediationAdapterClassName), adName, adId, ad_c415_unitname);
                                        }
                                        // Clearing the cache lets the next loadAd fetch again;
                                        // this class does not start that load itself after a show.
                                        myinterstitialAd = null;
                                    }

                                    @Override
                                    public void onAdClicked() {
                                        super.onAdClicked();
                                        // Raises the stored count that loadAd compares against
                                        // ismc.
                                        MrCatSp.putInt("MR_CAT","INT_CLICK_TIMES",MrCatSp.getInt("MR_CAT","INT_CLICK_TIMES",0)+1);
                                        // the cached reference is already cleared once the ad is shown
                                        if(interstitialAd.getResponseInfo()!=null){
                                            String mediationAdapterClassName = interstitialAd.getResponseInfo().getMediationAdapterClassName();
                                            AdManage.addAdjustEvent(AdManage.adClick,AdManage.getAdParams(mediationAdapterClassName), adName, adId, ad_c415_unitname);
                                        }
                                    }
                                });
                    }
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // No retry happens here; a new request starts only on a later loadAd or
                        // showAd call.
                        myinterstitialAd = null;
                        adIsLoading=false;
                        Log.d(tag, adName+"拉取失败 id:"+adId);

                    }
                });
    }

    public boolean isAdAvailable() {
        return myinterstitialAd != null;
    }


    /**
     * Returns true only when show(activity) is actually called; every other path returns false and
     * starts a load.
     */
    public boolean showAd(Activity activity,int type,String showAdName) {

        this.type=type;
        this.showAdName=showAdName;

        Log.d(tag, adName+"开始展示广告 id:"+adId);

        if(myinterstitialAd!=null) {

            // 1000*60*60 is 3,600,000 ms, one hour. An ad loaded at t and shown at t+3,600,000 or
            // later is discarded, the event is posted so callers continue as if it had closed, and
            // a fresh load begins.
            if(System.currentTimeMillis()-adLoadTime>=1000*60*60){
                myinterstitialAd = null;
                EventBus.getDefault().post(new MrCatEvent(type));
                Log.d(tag, adName+"缓存广告超过一小时，重新拉取 id:"+adId);
                loadAd();
                return false;
            }

            // The paid-event listener gets showAdName, the current id and the mediation adapter
            // class name, with false as its last argument.
            if(myinterstitialAd.getResponseInfo()!=null){
                String mediationAdapterClassName = myinterstitialAd.getResponseInfo().getMediationAdapterClassName();
                myinterstitialAd.setOnPaidEventListener(new MrAdjustUpListener(showAdName,adId,mediationAdapterClassName,false));
            }

            Log.d(tag, adName+"广告展示成功 id:"+adId);
            myinterstitialAd.show(activity);

            return true;
        }else{
            Log.d(tag, adName+"广告展示失败 id:"+adId);
            // No event is posted on this path, so the caller must act on the false return.
            loadAd();
            return false;
        }
    }



}
