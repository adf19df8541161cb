/*
 * Loads and renders native ads for the "report_con" slot into a caller's FrameLayout, using a pool
 * of ad IDs from the remote config. initNavReport fills and sorts the pool. loadAd tries one pool
 * ID per call, moving to the next ID after a failure, and keeps up to two ads: the displayed ad
 * and a spare. showAd renders the displayed ad in a small or big layout, or asks for a load and
 * renders once it arrives. After rendering, a further load fills the spare. destroyAdAndloadNextAd
 * destroys the shown ad and promotes the spare. Loads started from showAd and after rendering need
 * a VPN connection or maxRequestime == 0.
 */
package com.network.mrcat.advertisement.load;

import android.app.Activity;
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
import com.network.mrcat.javabean.AdmobMrCatBean;
import com.network.mrcat.javabean.AdmobWeightComparator;
import com.network.mrcat.javabean.ConfigBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AdNav_report_con {
    /**
     * Single shared instance, so both ad slots, the flags and the pool position are common to all
     * screens.
     */
    private static final AdNav_report_con instance = new AdNav_report_con();
    private String tag="MrCat";
    private NativeAd myNativeAd = null; //展示广告
    private Context mContext;
    private boolean isloading = false; //是否加载中
    /**
     * Set once an ad has been rendered; destroyAdAndloadNextAd only acts while it is true.
     */
    private boolean isShow=false; //广告是否展示
    /**
     * Tells the next successful load to render into the saved frame because a showAd call found
     * nothing to show.
     */
    private boolean isShowAfterLoad=false; //加载完成后展示
    private NativeAd cacheNatviad = null; //广告缓存
    String adId = ""; //广告id
    public String adName="report_con"; //广告名称
    public boolean isAdIdAvailable; //是否拥有可用广告id
    public boolean switchAdv; //广告商开关
    public int adv_scale = -1; //广告id权重
    public String ad_c415_unitname = "";
    public boolean isAdvpn=true; //是否vpn连接
    public List<AdmobMrCatBean> admobEmuBeanList = new ArrayList<>(); //广告id池
    /**
     * Index of the next pool ID to try. It moves forward on each attempt and goes back to 0 after
     * a success or a render.
     */
    public int loadIdPosition = 0;  //要加载的广告位置
    public int showtype;
    public FrameLayout frameLayout;
    private String showAdName="";

    private AdNav_report_con() {
    }

    public static AdNav_report_con getInstance() {
        return instance;
    }

    /**
     * isVpn is passed on as loadAd's isshouldShow argument, and isshould decides whether any load
     * starts at all.
     */
    public void initNavReport(Context context,boolean isVpn,boolean isshould) {
        this.mContext=context;
        isAdIdAvailable=false;
        switchAdv=false;
        ad_c415_unitname="";
        admobEmuBeanList.clear();
        List<ConfigBean.OuterListDTO> configBeanOuterListDTO = DataManage.getConfigBean().outerList;
        if (configBeanOuterListDTO != null) {
            for (ConfigBean.OuterListDTO data : configBeanOuterListDTO) {
                if(adName.equals(data.adName)){ //获取广告商开关
                    switchAdv= data.switchAdv;
                }
                if (adName.equals(data.adName) && data.switchAdv) { //判断不为空，广告开关打开
                    List<ConfigBean.OuterListDTO.AdListInnerDTO> mList = data.adListInner;
                    if (mList != null && mList.size() > 0) { //存在数据
                        // Every "nav" entry joins the pool with its advScale as weight. The unit
                        // name comes from the last matching outer entry whose inner list is not
                        // empty.
                        for (ConfigBean.OuterListDTO.AdListInnerDTO ac : mList) {
                            if ("nav".equals(ac.adFormat)) {  //拿到admob广告
                                isAdIdAvailable=true;
                                AdmobMrCatBean admobMrCatBean=new AdmobMrCatBean();
                                admobMrCatBean.AD_UNIT_ID=ac.adCode;
                                admobMrCatBean.weight=ac.advScale;
                                admobEmuBeanList.add(admobMrCatBean);
                            }
                        }
                        ad_c415_unitname=data.ad_c415_unitname;
                    }
                }
            }
        }

        if(admobEmuBeanList.size()==0){
            return;
        }

        // The pool order, and so the order in which IDs are tried, is set by
        // AdmobWeightComparator.
        Collections.sort(admobEmuBeanList, new AdmobWeightComparator());

        if (isAdIdAvailable) {
            if(isshould){
                loadAd(isVpn);
            }

        } else { //没有获取到广告信息
            adId = "";
        }
    }

    public void loadAd(boolean isshouldShow) {
        // Past the click limit the spare is destroyed and dropped too, so nothing cached is
        // promoted later.
        if (MrCatSp.getInt("MR_CAT", "NAV_AD_CLICK", 0) >= DataManage.getConfigBean().naviMC) {
            Log.d(tag, adName+"广告超过点击次数，不再进行拉取 id:"+adId+" 权重="+adv_scale);
            if (cacheNatviad != null) cacheNatviad.destroy();
            cacheNatviad = null;
            return;
        }


        // Only one request runs at a time; the flag is cleared in both the loaded and the failed
        // callbacks.
        if (isloading) { //是否正在加载
            return;
        }

        // With both the displayed slot and the spare filled, there is nowhere to put another ad.
        if (myNativeAd != null && cacheNatviad != null) { //缓存已满
            return;
        }

        // Ends a failure chain. With a pool of 3 IDs that all fail, positions 0, 1 and 2 are
        // tried, then position 3 resets to 0 and loading stops until the next call.
        if(loadIdPosition>admobEmuBeanList.size()-1){  //值校验
            loadIdPosition=0; //置0
            return;
        }

        AdmobMrCatBean admobMrCatBean = admobEmuBeanList.get(loadIdPosition); //获取广告id

        adId = admobMrCatBean.AD_UNIT_ID;
        adv_scale = admobMrCatBean.weight;

        // Advanced before the request, so the failure callback's loadAd picks the following ID.
        loadIdPosition=loadIdPosition+1; //拉取位置下移

        // An empty code stops the chain here even though the position has already moved on.
        if (adId.length() == 0) { //广告无效
            return;
        }

        isloading = true;
        Log.d(tag, adName+"开始加载广告 id:"+adId+" 权重="+adv_scale);
        AdManage.addAdjustEvent(AdManage.adApply,"admob",adName,adId,ad_c415_unitname);
        String ads = mContext.getString(R.string.admob_ad); //广告id前缀拼接成完整广告id

        AdLoader.Builder builder = new AdLoader.Builder(mContext, ads+adId);
        builder.forNativeAd(
                new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd ad) {

                        Log.d(tag, adName+"加载成功 id:"+adId+" 权重="+adv_scale);
                        isloading = false;
                        // The displayed slot is filled first; a load that finishes while an ad is
                        // displayed becomes the spare.
                        if (myNativeAd == null) {
                            myNativeAd = ad;
                            // Written only for the displayed slot, so a spare leaves the age of the
                            // ad on screen alone.
                            MrCatSp.putLong("MR_CAT", "NAV_REPORT_LOAD_TIME", System.currentTimeMillis()); //拉取成功，记录时间
                        } else {
                            cacheNatviad = ad; //缓存
                        }

                        //拉取成功
                        loadIdPosition=0; //广告拉取后拉取位置归0
                        //连接vpn权重+2
                        if(DataManage.isConnetedVpn){
                            // Only the public adv_scale changes, and the next loadAd reloads it
                            // from the pool.
                            adv_scale=adv_scale+2;
                        }
                        // Renders into the frame and type saved by the last showAd call, also when
                        // that call came while this load was running; without a frame there is
                        // nowhere to show it.
                        if((isshouldShow || isShowAfterLoad) && frameLayout != null) {
                            Log.d(tag, adName+ "展示  广告 id:" + adId + " 权重=" + adv_scale);
                            showAd(frameLayout, showtype,showAdName);
                        }
                    }
                });


        // Video assets in these native ads start muted.
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
        builder.withNativeAdOptions(adOptions);

        AdLoader adLoader = builder.withAdListener(
                new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        isloading = false;
                        Log.d(tag, adName+"广告加载失败 id:"+adId+" 权重="+adv_scale);
                        // Failure retries with the next ID; its ad is still shown when a showAd call
                        // is waiting for it.
                        loadAd(false);
                    }

                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                        // Raises the stored count that loadAd compares with the config's naviMC.
                        MrCatSp.putInt("MR_CAT", "NAV_AD_CLICK", MrCatSp.getInt("MR_CAT", "NAV_AD_CLICK", 0) + 1);
                        if (myNativeAd.getResponseInfo() != null) {
                            String mediationAdapterClassName = myNativeAd.getResponseInfo().getMediationAdapterClassName();
                            AdManage.addAdjustEvent(AdManage.adClick,AdManage.getAdParams(mediationAdapterClassName),adName,adId,ad_c415_unitname);
                        }
                    }
                }).build();

        AdRequest adRequest = new AdRequest.Builder().build();
        adLoader.loadAd(adRequest);
    }

    //广告是否有缓存
    public boolean isAdAvailable() {
        return myNativeAd != null;
    }

    /**
     * The frame, type and name are saved first so that a load finishing later can render with
     * them.
     */
    public void showAd(FrameLayout framelayout, int showtype,String showAdName) {
        this.showtype=showtype;
        this.frameLayout=framelayout;
        this.showAdName=showAdName;
        isShowAfterLoad = this.myNativeAd == null;

        // With no ad and no load running, a load is requested with render-on-load. With no ad and
        // a load running, the final else branch returns and isShowAfterLoad makes that load
        // render.
        if (this.myNativeAd == null&&!isloading) {
            ConfigBean configBean= DataManage.getConfigBean();
            if(DataManage.isConnetedVpn|| configBean.maxRequestime == 0) {
                loadAd(true);
            }
            return;

        } else if (myNativeAd != null) {
            long cacheAdTime=System.currentTimeMillis()- MrCatSp.getLong("MR_CAT", "NAV_REPORT_LOAD_TIME",0);
            // 3,600,000 ms is one hour, counted from the load of the displayed ad. That ad is
            // destroyed and a new one is shown once it loads.
            if(cacheAdTime>= 3600000L){ //存在缓存超一小时
                Log.d(tag, adName+"广告缓存超过一个小时 重新加载 id:"+adId+" 权重="+adv_scale);
                myNativeAd.destroy();
                myNativeAd = null;
                isShowAfterLoad = true;
                ConfigBean configBean= DataManage.getConfigBean();
                if(DataManage.isConnetedVpn|| configBean.maxRequestime == 0) {
                    loadAd(true);
                }
                return;
            }

        } else {
            return;
        }

        // The frame's context is cast to Activity. A finishing Activity gets nothing, and the ad
        // stays in its slot for a later call.
        if(((Activity) framelayout.getContext()).isFinishing()){
            return;
        }

        //广告展示成功
        isShow=true;

        // Reports the show with the mediation adapter class name, when response info is present.
        if (myNativeAd.getResponseInfo() != null) {
            String mediationAdapterClassName = myNativeAd.getResponseInfo().getMediationAdapterClassName();
            AdManage.addAdjustEvent(AdManage.adShow,AdManage.getAdParams(mediationAdapterClassName),adName,adId,ad_c415_unitname);
        }
        if(myNativeAd.getResponseInfo()!=null){
            String className=(myNativeAd.getResponseInfo().getMediationAdapterClassName());
            myNativeAd.setOnPaidEventListener(new MrAdjustUpListener(showAdName,adId,className,isAdvpn));
        }

        NativeAdView adView;
        // showtype 0 uses the small layout; any other value uses the big one.
        if (showtype == 0) {
            adView = (NativeAdView) View
                    .inflate(mContext, R.layout.nav_sall_ad_layout, null);

            showSmallNav(myNativeAd, adView);
        } else {
            adView = (NativeAdView) View
                    .inflate(mContext, R.layout.nav_big_ad_layout, null);
            showBigNav(myNativeAd, adView);
        }
        // Clears the frame before adding the new view, so the frame holds only this ad.
        framelayout.removeAllViews();
        framelayout.addView(adView);
    }

    /**
     * 销毁广告对象并换上缓存的广告
     */
    public void destroyAdAndloadNextAd() {
        // A show still waiting for a load ends with the screen that asked for it.
        isShowAfterLoad = false;
        // Without a render since the last call nothing is destroyed. The spare is promoted even
        // when it is null, in which case the next showAd loads a new ad.
        if (myNativeAd != null && isShow) {
            Log.e("MrCat","home nav销毁成功");
            isShow=false;
            myNativeAd.destroy();
            myNativeAd = cacheNatviad;
            cacheNatviad = null;
        }
    }

    /**
     * Binds headline, body, call-to-action and icon from the ad into the small layout. A missing
     * body or button is made INVISIBLE, keeping its space, while a missing icon is made GONE.
     */
    private void showSmallNav(NativeAd nativeAd, NativeAdView adView) {

        Log.d(tag, adName+"展示  广告 id:" + adId + " 权重=" + adv_scale);

        adView.setIconView(adView.findViewById(R.id.iv_head_ad));
        adView.setBodyView(adView.findViewById(R.id.tv_ad_bottom_content));
        adView.setHeadlineView(adView.findViewById(R.id.tv_ad_top_titile));
        adView.setCallToActionView(adView.findViewById(R.id.btn_ad_install));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }


        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }
        if (nativeAd.getIcon() == null) {

            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }


        // Registers the ad with its view; this call comes after the asset views are set and
        // filled.
        adView.setNativeAd(nativeAd);
        nativeAd.getMediaContent().getVideoController();


        Log.d(tag, adName+"展示广告成功 id:"+adId+" 权重="+adv_scale);

        // The displayed slot is full at this point, so this load fills the spare, starting from
        // the top of the pool.
        loadIdPosition=0;
        ConfigBean configBean= DataManage.getConfigBean();
        if(DataManage.isConnetedVpn|| configBean.maxRequestime == 0) {
            loadAd(false);
        }

    }


    /**
     * Performs the same asset binding as showSmallNav but on the big layout, and then preloads the
     * spare in the same way.
     */
    private void showBigNav(NativeAd nativeAd, NativeAdView adView) {

        adView.setIconView(adView.findViewById(R.id.iv_head_ad));
        adView.setBodyView(adView.findViewById(R.id.tv_ad_bottom_content));
        adView.setHeadlineView(adView.findViewById(R.id.tv_ad_top_titile));
        adView.setCallToActionView(adView.findViewById(R.id.btn_ad_install));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }


        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }
        if (nativeAd.getIcon() == null) {

            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }


        adView.setNativeAd(nativeAd);
        nativeAd.getMediaContent().getVideoController();

        Log.d(tag, adName+"展示广告成功 id:"+adId+" 权重="+adv_scale);

        loadIdPosition=0;
        ConfigBean configBean= DataManage.getConfigBean();
        if(DataManage.isConnetedVpn|| configBean.maxRequestime == 0) {
            loadAd(false);
        }
    }
}
