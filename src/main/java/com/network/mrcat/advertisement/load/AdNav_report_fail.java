/*
 * Manages one AdMob native ad for the "report_fail" slot through a single shared instance, with
 * the same flow as its report_discon counterpart. Setup reads this slot's code from the remote
 * config, loading keeps a displayed ad plus one spare, and rendering fills a caller-supplied
 * FrameLayout. Three preference keys are shared with AdNav_report_discon: the click counter, the
 * refresh flag and the load timestamp. A load in either class therefore resets the age that both
 * showAd methods compare against one hour. initNavReport must come first, because loading and
 * rendering use the context it saves.
 */
package com.network.mrcat.advertisement.load;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.network.mrcat.R;
import com.network.mrcat.advertisement.AdManage;
import com.network.mrcat.data.DataManage;
import com.network.mrcat.data.MrCatSp;
import com.network.mrcat.javabean.ConfigBean;

import java.util.List;

public class AdNav_report_fail {

    /**
     * Eager singleton; the private constructor leaves getInstance as the only access, so all
     * screens share one set of slots.
     */
    private final static AdNav_report_fail instance = new AdNav_report_fail();

    /**
     * Saved by initNavReport and needed by loadAd for the unit prefix and loader, and by showAd
     * for inflation.
     */
    private Context mContext;

    private String tag  = "MrCat";

    /**
     * The ad showAd renders; isAdAvailable reports only on this slot.
     */
    private NativeAd myNativeAd  = null;

    /**
     * Raised before each request and lowered by both load callbacks, so at most one request runs
     * at a time.
     */
    private boolean isloading = false;

    /**
     * Records that the display ad was rendered; destroyAdAndloadNextAd does nothing until it is
     * true.
     */
    private boolean isShow = false;

    /**
     * Set when showAd has to wait for an ad, so the next successful load renders even if it was
     * requested as a prefetch.
     */
    private boolean isShowAfterLoad = false;

    /**
     * Second slot, filled only when a load finishes while the display slot is taken.
     */
    private NativeAd cacheNatviad  = null;

    //广告的ID
    String adId = "";
    //广告的名字
    public String adName = "report_fail";
    //广告的权重
    public int adv_scale = -1;
    //广告的别名
    public String ad_c415_unitname = "";
    /**
     * Cleared on each init; true only when an enabled "report_fail" entry has a first inner entry
     * with format "nav".
     */
    public boolean isAdIdAvailable;
    /**
     * Follows the last matching entry's switch, whether or not that entry yields a usable id.
     */
    public boolean switchAdv;


    private AdNav_report_fail(){

    }


    public static AdNav_report_fail getInstance() {
        return instance;
    }


    /**
     * Walks every config entry, so a later match replaces an earlier one's values. With no usable
     * match the id is emptied and no load happens. Passing canLoadAd false updates settings
     * without requesting.
     */
    public void initNavReport(Context mContext, final boolean isShouldShow, boolean canLoadAd) {

        this.mContext = mContext;
        isAdIdAvailable = false;
        switchAdv = false;
        ad_c415_unitname = "";
        // The config must already be loaded before this is called.
        List<ConfigBean.OuterListDTO> outerList = DataManage.getConfigBean().outerList;
        if (outerList != null){
            for(ConfigBean.OuterListDTO outerlistBean : outerList){
                if (adName.equals(outerlistBean.adName)){
                    switchAdv = outerlistBean.switchAdv;
                }
                if (adName.equals(outerlistBean.adName) && outerlistBean.switchAdv) {
                    List<ConfigBean.OuterListDTO.AdListInnerDTO> adListBeans = outerlistBean.adListInner;
                    if (adListBeans != null && adListBeans.size() > 0){
                        // Only the first inner entry counts; anything after index 0 is never read.
                        ConfigBean.OuterListDTO.AdListInnerDTO inneradListBean =  adListBeans.get(0);
                        if("nav".equals(inneradListBean.adFormat)){
                            this.adId = inneradListBean.adCode;
                            isAdIdAvailable = true;
                            adv_scale = inneradListBean.advScale;
                            ad_c415_unitname = outerlistBean.ad_c415_unitname;
                        }
                    }
                }
            }
        }
        if(isAdIdAvailable){
            if(canLoadAd){
                loadAd(isShouldShow);
            }
        }else{
            // Emptying the id makes loadAd stop at its length check.
            this.adId = "";
        }
    }

    /**
     * Guards are checked in order: click cap, request in flight, both slots full, pending refresh,
     * empty id. A request is built only after all of them pass. isShouldShow is captured for the
     * success callback.
     */
    public void loadAd(final boolean isShouldShow) {

        // Clicks on both report slots share this counter. When the total reaches naviMC, loading
        // stops and the spare ad is destroyed and dropped. Example: naviMC 5 and a count of 5
        // means no further requests.
        if (MrCatSp.getInt("MR_CAT",  "NAV_AD_CLICK",0) >= DataManage.getConfigBean().naviMC){
            Log.d(tag,adName+"广告超过点击次数，不再进行拉取 id:" + adId);
            if (cacheNatviad != null) cacheNatviad.destroy();
            cacheNatviad = null;
            return;
        }
        if (isloading) {
            return;
        }
        // Caps the holding at two ads, the displayed one and a spare.
        if (myNativeAd != null && cacheNatviad != null) {
            return;
        }

        // The flag is reset before re-init because initNavReport calls loadAd again and would
        // otherwise loop back here. The flag is shared with AdNav_report_discon, so whichever
        // class reads it first consumes it.
        if (MrCatSp.getBoolean("MR_CAT", "NAV_REPORT_REFRESH",false)){
            MrCatSp.putBoolean("MR_CAT","NAV_REPORT_REFRESH",false);
            initNavReport(mContext,isShouldShow,true);
            return;
        }

        if (adId.length() == 0){
            return;
        }

        // Raised before loading so a repeat call arriving before a callback is refused.
        isloading = true;
        Log.d(tag,adName+"开始加载广告 id:" + adId);
        AdManage.addAdjustEvent(AdManage.adApply,"admob",adName,adId,ad_c415_unitname);
        //初始化  【网络加载】
        final String rewardADUnit = mContext.getString(R.string.admob_ad) + adId;
        AdLoader.Builder builder = new AdLoader.Builder(mContext, rewardADUnit);
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                Log.d(tag,adName+"加载成功 id:" + adId);
                // Lowered here and on failure so later loadAd calls are not blocked.
                isloading = false;

                // The display slot fills first; later ads wait in the cache slot.
                // Written only for the display slot, so a cache-only load leaves the age showAd
                // uses for the displayed ad alone. The key is shared with AdNav_report_discon.
                if (myNativeAd == null){
                    myNativeAd = nativeAd;
                    MrCatSp.putLong("MR_CAT", "NAV_REPORT_LOAD_TIME",System.currentTimeMillis());
                }else{
                    cacheNatviad = nativeAd;
                }

                // A prefetch passes false, so only a pending show makes this render. If showAd was
                // never called the container is null and the ad just waits in its slot.
                if ((isShouldShow || isShowAfterLoad) && frameLayout != null){
                    Log.d(tag,adName+"展示  广告 id:" + adId);
                    // Uses the container and type saved by the last showAd call, also when that
                    // call came while this load was running.
                    showAd(frameLayout,showtype,showAdName);
                }
            }
        });
        // Video assets begin muted.
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        builder.withNativeAdOptions(adOptions);
        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // On failure only the busy flag is lowered; nothing retries until loadAd or showAd
                // is called again.
                isloading = false;
                Log.d(tag,adName+"广告加载失败 id:" + adId);
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                // Each click adds one to the counter shared with the other report slot, and then a
                // click event is reported using the adapter name of the current display ad.
                MrCatSp.putInt("MR_CAT", "NAV_AD_CLICK", MrCatSp.getInt("MR_CAT", "NAV_AD_CLICK", 0) + 1);
                if (myNativeAd.getResponseInfo() != null) {
                    String mediationAdapterClassName = myNativeAd.getResponseInfo().getMediationAdapterClassName();
                    AdManage.addAdjustEvent(AdManage.adClick,AdManage.getAdParams(mediationAdapterClassName),adName,adId,ad_c415_unitname);
                }
            }
        }).build().loadAd(new AdRequest.Builder().build());

    }

    /**
     * False while only the spare slot holds an ad.
     */
    public boolean isAdAvailable() {
        return myNativeAd != null;
    }

    /**
     * Kept by showAd so onNativeAdLoaded can finish a delayed show in the same container and
     * layout.
     */
    public FrameLayout frameLayout;
    /**
     * 0 selects the small layout; every other value selects the big one.
     */
    public int showtype = 0;
    private String showAdName = "";
    /**
     * Stores the target, then renders the display ad or defers rendering until a load completes.
     * When a load is running and no ad is held, the call only records the target.
     */
    public void showAd(FrameLayout frameLayout, int type, String showAdName) {
        this.showtype = type;
        this.frameLayout = frameLayout;
        this.showAdName = showAdName;
        isShowAfterLoad = myNativeAd == null;
        if (myNativeAd == null && !isloading){
            loadAd(true);
            return;
        }

        if (myNativeAd != null){

            // 3,600,000 ms is one hour. A stale ad is destroyed, and a new request is made whose ad
            // is shown once it loads.
            if (System.currentTimeMillis() - MrCatSp.getLong(
                    "MR_CAT", "NAV_REPORT_LOAD_TIME",0) >= 60 * 60 * 1000) {
                Log.d(tag,adName+"广告缓存超过一个小时 重新加载 id:" + adId);
                // Clearing the slot lets the incoming ad fill it and be rendered through the
                // waiting flag. If the click cap has been reached, no request is made and the
                // container stays as it is.
                myNativeAd.destroy();
                myNativeAd = null;
                isShowAfterLoad = true;
                loadAd(false);
                return;
            }
            // Flags the ad as shown so the next destroyAdAndloadNextAd swaps it out.
            isShow = true;
            if (myNativeAd.getResponseInfo() != null) {
                String mediationAdapterClassName = myNativeAd.getResponseInfo().getMediationAdapterClassName();
                AdManage.addAdjustEvent(AdManage.adShow,AdManage.getAdParams(mediationAdapterClassName),adName,adId,ad_c415_unitname);
            }
            //adjust收益上报
            if (myNativeAd.getResponseInfo() != null) {
                String mediationAdapterClassName = myNativeAd.getResponseInfo().getMediationAdapterClassName();
                // A paid listener is attached on each show, labelled with the name passed in
                // rather than adName.
                myNativeAd.setOnPaidEventListener(new MrAdjustUpListener(showAdName,adId,mediationAdapterClassName,false));
            }
            NativeAdView view;
            if(type == 0){
                view = (NativeAdView) View.inflate(mContext, R.layout.nav_sall_ad_layout, null);
                showSmallNav(myNativeAd, view);
            }else{
                view = (NativeAdView) View.inflate(mContext, R.layout.nav_big_ad_layout, null);
                showBigNav(myNativeAd, view);
            }
            // The container is cleared first, so only the new ad view remains.
            frameLayout.removeAllViews();
            frameLayout.addView(view);
        }


    }

    /**
     * Acts only on an ad that was shown: destroys it and moves the spare up. A missing spare
     * leaves the slot empty, so the next showAd loads afresh. No request is issued here.
     */
    public void destroyAdAndloadNextAd(){
        // A show still waiting for a load ends with the screen that asked for it.
        isShowAfterLoad = false;
        if (myNativeAd != null){
            if (isShow){
                isShow = false;
                myNativeAd.destroy();
                myNativeAd = cacheNatviad;
                cacheNatviad = null;

            }

        }
    }

    /**
     * Each asset view is looked up and registered, filled, and then the ad is attached. Absent
     * body or button text leaves an INVISIBLE placeholder, and an absent icon is set to GONE.
     */
    private void showSmallNav(final NativeAd adData, NativeAdView nativeAdView){
        Log.d(tag,adName+"展示  广告 id:" + adId);
        nativeAdView.setIconView(nativeAdView.findViewById(R.id.iv_head_ad));
        nativeAdView.setBodyView(nativeAdView.findViewById(R.id.tv_ad_bottom_content));
        nativeAdView.setHeadlineView(nativeAdView.findViewById(R.id.tv_ad_top_titile));
        nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.btn_ad_install));


        ((TextView) nativeAdView.getHeadlineView()).setText(adData.getHeadline());

        if (adData.getBody() == null) {
            nativeAdView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            nativeAdView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) nativeAdView.getBodyView()).setText(adData.getBody());
        }

        if (adData.getCallToAction() == null) {
            nativeAdView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            nativeAdView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) nativeAdView.getCallToActionView()).setText(adData.getCallToAction());
        }

        if (adData.getIcon() == null) {
            nativeAdView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) nativeAdView.getIconView()).setImageDrawable(
                    adData.getIcon().getDrawable());
            nativeAdView.getIconView().setVisibility(View.VISIBLE);
        }

        // Runs last, after every asset view has been registered and filled.
        nativeAdView.setNativeAd(adData);
        adData.getMediaContent().getVideoController();


        Log.d(tag,adName+"展示广告成功 id:" + adId);

        // Requests a spare: when the display slot is full and the cache is empty, the next ad
        // lands in the cache; otherwise loadAd returns early.
        loadAd(false);

    }

    /**
     * Mirrors showSmallNav on the big layout, using the same view ids and finishing with the same
     * prefetch.
     */
    private void showBigNav(final NativeAd nativeAd, NativeAdView nativeAdView){

        nativeAdView.setIconView(nativeAdView.findViewById(R.id.iv_head_ad));
        nativeAdView.setBodyView(nativeAdView.findViewById(R.id.tv_ad_bottom_content));
        nativeAdView.setHeadlineView(nativeAdView.findViewById(R.id.tv_ad_top_titile));
        nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.btn_ad_install));


        ((TextView) nativeAdView.getHeadlineView()).setText(nativeAd.getHeadline());

        if (nativeAd.getBody() == null) {
            nativeAdView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            nativeAdView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) nativeAdView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            nativeAdView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            nativeAdView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) nativeAdView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            nativeAdView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) nativeAdView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            nativeAdView.getIconView().setVisibility(View.VISIBLE);
        }

        nativeAdView.setNativeAd(nativeAd);
        nativeAd.getMediaContent().getVideoController();


        Log.d(tag,adName+"展示广告成功 id:" + adId);

        loadAd(false);
    }
}
