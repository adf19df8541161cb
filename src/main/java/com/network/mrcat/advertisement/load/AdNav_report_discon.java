/*
 * Loads, holds and renders one AdMob native ad for the "report_discon" slot, as a single shared
 * instance. initNavReport reads the remote config for this slot's unit code and can start loadAd.
 * loadAd fills a display slot first and then a spare cache slot. It stops at the click cap,
 * restarts setup when the refresh flag is set, and does nothing without a unit code. showAd binds
 * the display ad into the caller's FrameLayout in a small or big layout, or asks for a load and
 * shows the ad when it arrives. Each render prefetches a spare, and destroyAdAndloadNextAd later
 * swaps the shown ad for that spare. initNavReport must run before loadAd or showAd, since both
 * use the context it stores.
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

public class AdNav_report_discon {

    /**
     * Created eagerly; with the private constructor, getInstance is the only way in, so every
     * caller shares the same slots and flags.
     */
    private final static AdNav_report_discon instance = new AdNav_report_discon();

    /**
     * Stored by initNavReport; loadAd uses it for the unit prefix string and the loader, and
     * showAd uses it to inflate layouts.
     */
    private Context mContext;

    private String tag  = "MrCat";

    /**
     * The display slot: the ad showAd renders and the only one isAdAvailable looks at.
     */
    private NativeAd myNativeAd  = null;

    /**
     * Set just before a request is sent and cleared in both load callbacks, so overlapping
     * requests are refused.
     */
    private boolean isloading = false;

    /**
     * Set when showAd renders the display ad; destroyAdAndloadNextAd acts only while this is true,
     * so an ad that was never shown is kept.
     */
    private boolean isShow = false;

    /**
     * True when a showAd call found no display ad; onNativeAdLoaded then renders the arriving ad
     * even for a prefetch load made with false.
     */
    private boolean isShowAfterLoad = false;

    /**
     * The spare slot, filled only by a load that finishes while the display slot is occupied.
     */
    private NativeAd cacheNatviad  = null;

    //广告的ID
    String adId = "";
    //广告的名字
    public String adName = "report_discon";
    //广告的权重
    public int adv_scale = -1;
    //广告的别名
    public String ad_c415_unitname = "";
    /**
     * Reset to false on every init and set true only by an enabled entry for this name whose first
     * inner entry has format "nav".
     */
    public boolean isAdIdAvailable;
    /**
     * Copies the switch of the last entry whose name matches, even when that entry has no usable
     * inner entry.
     */
    public boolean switchAdv;


    private AdNav_report_discon(){

    }


    public static AdNav_report_discon getInstance() {
        return instance;
    }


    /**
     * Scans the whole config list, so a later matching entry overwrites values from an earlier
     * one. When nothing usable is found the id is cleared and loading is skipped. With canLoadAd
     * false only the settings are refreshed, and no request is made.
     */
    public void initNavReport(Context mContext, final boolean isShouldShow, boolean canLoadAd) {

        this.mContext = mContext;
        isAdIdAvailable = false;
        switchAdv = false;
        ad_c415_unitname = "";
        // The config object must already be loaded, since its list is read directly.
        List<ConfigBean.OuterListDTO> outerList = DataManage.getConfigBean().outerList;
        if (outerList != null){
            for(ConfigBean.OuterListDTO outerlistBean : outerList){
                if (adName.equals(outerlistBean.adName)){
                    switchAdv = outerlistBean.switchAdv;
                }
                if (adName.equals(outerlistBean.adName) && outerlistBean.switchAdv) {
                    List<ConfigBean.OuterListDTO.AdListInnerDTO> adListBeans = outerlistBean.adListInner;
                    if (adListBeans != null && adListBeans.size() > 0){
                        // Only index 0 of the inner list is considered; any later inner entries
                        // are ignored.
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
            // An empty id makes any later loadAd return at its length check.
            this.adId = "";
        }
    }

    /**
     * Checks run in a fixed order: click cap, load in flight, both slots full, pending refresh,
     * missing id. Only when all pass is a request built. The isShouldShow value is captured by the
     * success callback.
     */
    public void loadAd(final boolean isShouldShow) {

        // The click count and its key are shared with AdNav_report_fail. Once the total reaches
        // naviMC, no more requests are made and the prefetched ad is destroyed and dropped. Example:
        // with naviMC 3, the third click makes the count 3, and 3 >= 3 stops all loading.
        if (MrCatSp.getInt("MR_CAT",  "NAV_AD_CLICK",0) >= DataManage.getConfigBean().naviMC){
            Log.d(tag,adName+"广告超过点击次数，不再进行拉取 id:" + adId);
            if (cacheNatviad != null) cacheNatviad.destroy();
            cacheNatviad = null;
            return;
        }
        if (isloading) {
            return;
        }
        // At most two ads are held, one displayed and one spare.
        if (myNativeAd != null && cacheNatviad != null) {
            return;
        }

        // The flag is cleared before re-init because initNavReport calls loadAd again. If it stayed
        // set, that call would come straight back here in a loop.
        if (MrCatSp.getBoolean("MR_CAT", "NAV_REPORT_REFRESH",false)){
            MrCatSp.putBoolean("MR_CAT","NAV_REPORT_REFRESH",false);
            initNavReport(mContext,isShouldShow,true);
            return;
        }

        if (adId.length() == 0){
            return;
        }

        // Set before the request starts so a second call made before any callback returns at the
        // isloading check.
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
                // Cleared here and on failure, so the next loadAd call can proceed.
                isloading = false;

                // The first ad fills the display slot. Any later one goes to the cache until
                // destroyAdAndloadNextAd promotes it.
                // This timestamp is written only for the display slot, so a load that fills the
                // cache slot leaves the age showAd checks alone. The key is also shared with
                // AdNav_report_fail.
                if (myNativeAd == null){
                    myNativeAd = nativeAd;
                    MrCatSp.putLong("MR_CAT", "NAV_REPORT_LOAD_TIME",System.currentTimeMillis());
                }else{
                    cacheNatviad = nativeAd;
                }

                // Prefetch calls pass false, so only a waiting show can trigger rendering. A null
                // container means showAd was never called, and the ad is just held.
                if ((isShouldShow || isShowAfterLoad) && frameLayout != null){
                    Log.d(tag,adName+"展示  广告 id:" + adId);
                    // Renders into the container and layout type saved by the most recent showAd
                    // call, also when that call came while this load was running.
                    showAd(frameLayout,showtype,showAdName);
                }
            }
        });
        // Video assets start muted.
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
                // A failure only clears the busy flag; no retry is scheduled, so the next loadAd
                // or showAd call tries again.
                isloading = false;
                Log.d(tag,adName+"广告加载失败 id:" + adId);
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                // Every click raises the shared cap counter by one, then the click event is
                // reported with the adapter name taken from the current display ad.
                MrCatSp.putInt("MR_CAT", "NAV_AD_CLICK", MrCatSp.getInt("MR_CAT", "NAV_AD_CLICK", 0) + 1);
                if (myNativeAd.getResponseInfo() != null) {
                    String mediationAdapterClassName = myNativeAd.getResponseInfo().getMediationAdapterClassName();
                    AdManage.addAdjustEvent(AdManage.adClick,AdManage.getAdParams(mediationAdapterClassName),adName,adId,ad_c415_unitname);
                }
            }
        }).build().loadAd(new AdRequest.Builder().build());

    }

    /**
     * A spare held in the cache alone still gives false.
     */
    public boolean isAdAvailable() {
        return myNativeAd != null;
    }

    /**
     * Saved by showAd and reused by onNativeAdLoaded when a delayed show completes.
     */
    public FrameLayout frameLayout;
    /**
     * 0 picks the small layout; any other value picks the big one.
     */
    public int showtype = 0;
    private String showAdName = "";
    /**
     * Saves the target, then either renders the display ad or arranges for it to be rendered after
     * a load. If a load is already running and no ad is held, nothing happens now; the callback
     * renders it later.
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

            // 60 * 60 * 1000 = 3,600,000 ms, which is one hour. An older ad is destroyed instead;
            // a new request is made and its ad is shown once it loads.
            if (System.currentTimeMillis() - MrCatSp.getLong(
                    "MR_CAT", "NAV_REPORT_LOAD_TIME",0) >= 60 * 60 * 1000) {
                Log.d(tag,adName+"广告缓存超过一个小时 重新加载 id:" + adId);
                // The ad is destroyed before the slot is cleared, so the loaded ad's listener sees
                // a null display slot and refills it. If the click cap is reached, loadAd returns
                // and nothing is shown.
                myNativeAd.destroy();
                myNativeAd = null;
                isShowAfterLoad = true;
                loadAd(false);
                return;
            }
            // Marks the ad as shown so destroyAdAndloadNextAd will replace it.
            isShow = true;
            if (myNativeAd.getResponseInfo() != null) {
                String mediationAdapterClassName = myNativeAd.getResponseInfo().getMediationAdapterClassName();
                AdManage.addAdjustEvent(AdManage.adShow,AdManage.getAdParams(mediationAdapterClassName),adName,adId,ad_c415_unitname);
            }
            //adjust收益上报
            if (myNativeAd.getResponseInfo() != null) {
                String mediationAdapterClassName = myNativeAd.getResponseInfo().getMediationAdapterClassName();
                // The paid listener is attached on every show, tagged with the caller-supplied
                // name rather than adName.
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
            // Anything the container held before, including an earlier ad view, is removed first.
            frameLayout.removeAllViews();
            frameLayout.addView(view);
        }


    }

    /**
     * Destroys the display ad only if it was shown, then promotes the spare. An empty spare leaves
     * the slot null, so the next showAd starts a fresh load. The method sends no request itself.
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
     * Registers each asset view by id, fills it, and only then attaches the ad. A missing body or
     * button becomes INVISIBLE and keeps its space; a missing icon becomes GONE.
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

        // Called after every asset view is registered and filled, so the ad binds to the completed
        // layout.
        nativeAdView.setNativeAd(adData);
        adData.getMediaContent().getVideoController();


        Log.d(tag,adName+"展示广告成功 id:" + adId);

        // Prefetches a spare: with the display slot full and the cache empty this fills the cache;
        // otherwise the guards in loadAd return early.
        loadAd(false);

    }

    /**
     * Same binding steps and view ids as showSmallNav, applied to the big layout; it also ends
     * with a prefetch.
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
