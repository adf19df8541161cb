/*
 * Manages the "INT1" interstitial as a weighted waterfall of unit ids held in one shared instance.
 * initIntAd collects every "int" item of the switched-on matching config entries into
 * admobEmuBeanList and sorts it, without loading. loadAd tries the ids in list order, using
 * loadIdPosition as a cursor. Each failed load moves on to the next id; running past the end
 * resets the cursor to 0 and stops. A successful load, a show or a failed show rewinds the cursor.
 * After a show, failed show, expired cache or empty cache, a new load starts only while
 * DataManage.isConnetedVpn is true or the config's maxRequestime is 0.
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
import com.network.mrcat.javabean.AdmobMrCatBean;
import com.network.mrcat.javabean.AdmobWeightComparator;
import com.network.mrcat.javabean.ConfigBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AdInt1NewManage {

    private String tag="MrCat";

    private static final AdInt1NewManage instance=new AdInt1NewManage();

    private AdInt1NewManage(){}

    private Context mContext;

    private AdManagerInterstitialAd myinterstitialAd;

    public   String adName="INT1";
    /**
     * Holds the code of the item being loaded or last loaded; loadAd copies it from the list, not
     * initIntAd.
     */
    String    adId="";
    public boolean isAdIdAvailable;
    public boolean switchAdv;
    public String ad_c415_unitname="";
    /**
     * Copied from the current item's weight in loadAd and raised by 2 after a load while on VPN.
     * In this class it only appears in log lines.
     */
    public int adv_scale;

    private boolean adIsLoading;

    private long adLoadTime=0;

    //admob 列表
    public List<AdmobMrCatBean> admobEmuBeanList=new ArrayList<>();
    /**
     * Index of the next list item loadAd will try.
     */
    public int loadIdPosition=0;

    /**
     * Passed as the last argument of MrAdjustUpListener in showAd; nothing in this class changes
     * it.
     */
    public boolean isAdvpn=true;

    public static AdInt1NewManage getInstance(){
        return instance;
    }

    /**
     * The list is rebuilt on each call. loadIdPosition is not reset here; if the new list is
     * shorter, loadAd's bounds check sends the cursor back to 0 on its next call, without loading.
     */
    public void initIntAd(Context context){

        mContext=context;

        isAdIdAvailable = false;
        switchAdv = false;
        ad_c415_unitname="";
        admobEmuBeanList.clear();
        List<ConfigBean.OuterListDTO> outerList = DataManage.getConfigBean().outerList;
        if(outerList!=null){
            for (ConfigBean.OuterListDTO outerListDTO : outerList) {
                if(adName.equals(outerListDTO.adName)){
                    switchAdv = outerListDTO.switchAdv;
                }
                if(adName.equals(outerListDTO.adName) && outerListDTO.switchAdv ){
                    List<ConfigBean.OuterListDTO.AdListInnerDTO> adListInner = outerListDTO.adListInner;
                    if(adListInner!=null && adListInner.size()>0){
                        for (ConfigBean.OuterListDTO.AdListInnerDTO adListInnerDTO : adListInner) {
                            if("int".equals(adListInnerDTO.adFormat)){
                                isAdIdAvailable=true;

                                AdmobMrCatBean admobMrCatBean=new AdmobMrCatBean();
                                admobMrCatBean.AD_UNIT_ID=adListInnerDTO.adCode;
                                admobMrCatBean.weight=adListInnerDTO.advScale;
                                admobEmuBeanList.add(admobMrCatBean);
                            }
                        }
                        // Taken from the last matching switched-on entry with a non-empty inner
                        // list, even if none of its items is "int".
                        ad_c415_unitname=outerListDTO.ad_c415_unitname;
                    }
                }
            }
        }

        //异常问题，不允许
        if(admobEmuBeanList.size()==0) return;

        //排序
        Collections.sort(admobEmuBeanList, new AdmobWeightComparator());

        // Only reached with a non-empty list, which always has isAdIdAvailable set, so adId and
        // adv_scale stay as they were.
        if(!isAdIdAvailable){
            adv_scale=-1;
            adId="";
        }

    }


    private int type=-1;
    private String showAdName="";
    /**
     * Checks run in order: in-flight load, cached ad, click limit, cursor bounds, then empty id.
     * Only after all of them is a request made for the item at the cursor.
     */
    public void loadAd() {

        if (adIsLoading) {
            Log.d(tag, adName+"广告正在拉取 id:"+adId+" 权重="+adv_scale);
            return;
        }

        if (myinterstitialAd!=null) {
            Log.d(tag, adName+"有缓存"+" 权重="+adv_scale);
            return;
        }

        if(mContext==null){
            mContext=MrCatApplicationForJava.getMrCatApplication().getApplicationContext();
        }

        // Shares the INT_CLICK_TIMES counter and the ismc limit with the other interstitial class,
        // so clicks on either one count toward both.
        if(MrCatSp.getInt("MR_CAT","INT_CLICK_TIMES",0)>= DataManage.getConfigBean().ismc){
            Log.d(tag, adName+"广告超过点击次数，不再进行拉取 id:"+adId+" 权重="+adv_scale);
            return;
        }


        // Past the end means every item failed in this round. With 3 items, loads at 0, 1 and 2
        // fail; the fourth call sees 3 > 2, resets and returns, so the next round starts from item
        // 0. An empty list also lands here, since 0 > -1.
        if(loadIdPosition>admobEmuBeanList.size()-1) {
            loadIdPosition=0;
            return;
        }

        AdmobMrCatBean admobMrCatBean = admobEmuBeanList.get(loadIdPosition);
        adId=admobMrCatBean.AD_UNIT_ID;
        adv_scale=admobMrCatBean.weight;

        // Advanced before the request, so the failure callback's retry moves on to the next item.
        // An item with an empty code returns below without a retry, and the next loadAd call skips
        // past it.
        loadIdPosition=loadIdPosition+1;

        if (adId.length()==0) {
            Log.d(tag, adName+"广告无效 终止拉取 id:"+adId+ " 权重="+adv_scale);
            return;
        }

        Log.d(tag, adName+"开始拉取广告 id:"+adId+" 权重="+adv_scale);

        AdManage.addAdjustEvent(AdManage.adApply,"admob",adName, adId, ad_c415_unitname);


        String AD_UNIT_ID=mContext.getString(R.string.admob_ad)+adId;


        adIsLoading=true;

        AdManagerAdRequest request = new AdManagerAdRequest.Builder().build();

        AdManagerInterstitialAd.load(mContext,AD_UNIT_ID, request,
                new AdManagerInterstitialAdLoadCallback() {
                    @SuppressLint("UnsafeOptInUsageError")
                    @Override
                    public void onAdLoaded(@NonNull AdManagerInterstitialAd interstitialAd) {
                        adIsLoading=false;
                        myinterstitialAd = interstitialAd;

                        adLoadTime=System.currentTimeMillis();

                        // A success rewinds the cursor so the next load round begins with the
                        // first item.
                        loadIdPosition=0;

                        // The bump is lost on the next loadAd, which copies the weight from the
                        // list again, so it never builds up across loads.
                        if(DataManage.isConnetedVpn){
                            adv_scale+=2;
                        }

                        Log.d(tag, adName+"拉取成功 id:"+adId+" 权重="+adv_scale);

                        interstitialAd.setFullScreenContentCallback(
                                new FullScreenContentCallback() {
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        EventBus.getDefault().post(new MrCatEvent(type));
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                        EventBus.getDefault().post(new MrCatEvent(type));
                                        myinterstitialAd = null;
                                        // The show failed, so the next round starts from the first
                                        // item; a load starts only under the VPN or maxRequestime
                                        // condition.
                                        loadIdPosition=0;

                                        ConfigBean configBean = DataManage.getConfigBean();
                                        if(DataManage.isConnetedVpn || configBean.maxRequestime==0){
                                            AdInt1NewManage.getInstance().loadAd();
                                        }
                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        if(myinterstitialAd.getResponseInfo()!=null){
                                            String mediationAdapterClassName = myinterstitialAd.getResponseInfo().getMediationAdapterClassName();
                                            AdManage.addAdjustEvent(AdManage.adShow,AdManage.getAdParams(mediationAdapterClassName), adName, adId, ad_c415_unitname);
                                        }
                                        myinterstitialAd = null;
                                        // The cache is cleared and the cursor rewound before the
                                        // conditional reload, so that loadAd passes its cached-ad
                                        // check and starts from item 0.
                                        loadIdPosition=0;

                                        ConfigBean configBean = DataManage.getConfigBean();
                                        if(DataManage.isConnetedVpn || configBean.maxRequestime==0){
                                            AdInt1NewManage.getInstance().loadAd();
                                        }
                                    }

                                    @Override
                                    public void onAdClicked() {
                                        super.onAdClicked();
                                        // Shared with the other interstitial class through the
                                        // same storage key.
                                        MrCatSp.putInt("MR_CAT","INT_CLICK_TIMES",MrCatSp.getInt("MR_CAT","INT_CLICK_TIMES",0)+1);
                                        // the cached reference is already cleared or replaced once the ad is shown
                                        if(interstitialAd.getResponseInfo()!=null){
                                            String mediationAdapterClassName = interstitialAd.getResponseInfo().getMediationAdapterClassName();
                                            AdManage.addAdjustEvent(AdManage.adClick,AdManage.getAdParams(mediationAdapterClassName), adName, adId, ad_c415_unitname);
                                        }
                                    }
                                });
                    }
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        myinterstitialAd = null;
                        // adIsLoading is cleared before the retry so that the retry is not stopped
                        // by its first check. The chain ends when a load succeeds, the cursor runs
                        // off the list, or the click limit is reached.
                        adIsLoading=false;
                        Log.d(tag, adName+"拉取失败 id:"+adId+ " 权重="+adv_scale);
                        AdInt1NewManage.getInstance().loadAd();
                    }
                });
    }

    public boolean isAdAvailable() {
        return myinterstitialAd != null;
    }


    public boolean showAd(Activity activity,int type,String showAdName) {

        this.type=type;
        this.showAdName=showAdName;

        Log.d(tag, adName+"开始展示广告 id:"+adId+" 权重="+adv_scale);

        if(myinterstitialAd!=null) {

            // One hour is 3,600,000 ms. An older ad is discarded and the event posted. A reload
            // here follows the same VPN or maxRequestime condition as the other paths.
            if(System.currentTimeMillis()-adLoadTime>=1000*60*60){
                myinterstitialAd = null;
                EventBus.getDefault().post(new MrCatEvent(type));
                Log.d(tag, adName+"缓存广告超过一小时，重新拉取 id:"+adId+ " 权重="+adv_scale);

                ConfigBean configBean = DataManage.getConfigBean();
                if(DataManage.isConnetedVpn || configBean.maxRequestime==0){
                    AdInt1NewManage.getInstance().loadAd();
                }

                return false;
            }

            if(myinterstitialAd.getResponseInfo()!=null){
                String mediationAdapterClassName = myinterstitialAd.getResponseInfo().getMediationAdapterClassName();
                myinterstitialAd.setOnPaidEventListener(new MrAdjustUpListener(showAdName,adId,mediationAdapterClassName,isAdvpn));
            }

            // Rewound before showing, so a load after this show starts from the first item.
            loadIdPosition=0;

            Log.d(tag, adName+"广告展示成功 id:"+adId+" 权重="+adv_scale);
            myinterstitialAd.show(activity);

            return true;
        }else{
            Log.d(tag, adName+"广告展示失败 id:"+adId+" 权重="+adv_scale);

            ConfigBean configBean = DataManage.getConfigBean();
            // With no cache and neither condition met, nothing loads here; a new request then
            // needs an outside loadAd call.
            if(DataManage.isConnetedVpn || configBean.maxRequestime==0){
                AdInt1NewManage.getInstance().loadAd();
            }
            return false;
        }
    }

}
