/*
 * A single shared object that manages one native ad slot whose config name is "home".
 * initNavReport reads the remote config, collects the "nav" unit ids for that name with their
 * weights, and sorts them. loadAd then requests one id at a time and moves to the next id when a
 * request fails. A loaded ad goes into the display slot myNativeAd, or into the backup slot
 * cacheNatviad if the display slot is taken. showAd binds the display ad into the caller's
 * FrameLayout and then preloads a backup, which destroyAdAndloadNextAd promotes after a shown ad
 * is destroyed.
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

public class AdNav_report_home {

    private Context mContext;
    private String tag = "MrCat";
    /**
     * Built eagerly, and the constructor is private, so every caller shares the same slots, flags
     * and list position.
     */
    private final static AdNav_report_home instance = new AdNav_report_home();
    /**
     * Set only when showAd binds an ad to a view; destroyAdAndloadNextAd destroys nothing while it
     * is false, so an ad that was loaded but never shown is kept.
     */
    private boolean isShow = false;
    //加载完成后展示
    private boolean isShowAfterLoad = false;
    //后备广告，当前广告销毁后接替展示
    private NativeAd cacheNatviad = null;
    public FrameLayout frameLayout;
    /**
     * Kept together with frameLayout and showAdName so the load callback can call showAd again
     * with the same arguments; 0 picks the small layout and any other value the large one.
     */
    public int showtype;
    /**
     * Taken from the config entry whose adName matches; if several entries match, the last one
     * wins, even when its switch is off.
     */
    public boolean switchAdv;

    /**
     * 广告开关可用
     */
    public boolean isAdIdAvailable;

    private AdNav_report_home() {
    }

    public static AdNav_report_home getInstance() {
        return instance;
    }

    /**
     * 广告id
     */
    String adId = "";
    /**
     * Compared against each config entry's adName to pick this slot's settings.
     */
    public String adName = "home";
    /**
     * 广告权重
     */
    public int adv_scale = -1;

    public String ad_c415_unitname = "";

    /**
     * 广告加载成功时是否连接了VPN
     */
    public boolean isAdvpn = false;


    /**
     * Candidate units in the order AdmobWeightComparator gives; loadIdPosition indexes into this
     * list.
     */
    public List<AdmobMrCatBean> admobEmuBeanList = new ArrayList<>();


    /**
     * 同步位置
     */
    public int loadIdPosition = 0;

    /**
     * Sets mContext, which loadAd needs to build the loader, so this must run before any load. It
     * resets the switches and rebuilds the id list, but it leaves loadIdPosition and any ads
     * already loaded untouched. whetherToSynchronizeAdvertisement starts a load at once, and
     * whetherToShowTheImmediateAdvertisement is passed through as showAds.
     */
    public void initNavReport(Context context, boolean whetherToShowTheImmediateAdvertisement, boolean whetherToSynchronizeAdvertisement) {
        mContext = context;
        isAdIdAvailable = false;
        switchAdv = false;
        ad_c415_unitname = "";
        //重新设置广告
        admobEmuBeanList.clear();
        List<ConfigBean.OuterListDTO> outerList = DataManage.getConfigBean().outerList;

        if (outerList != null) {
            for (ConfigBean.OuterListDTO outerListDTO : outerList) {
                if (adName.equals(outerListDTO.adName)) {
                    switchAdv = outerListDTO.switchAdv;
                }

                if (adName.equals(outerListDTO.adName) && outerListDTO.switchAdv) {
                    //获取  可用的id
                    List<ConfigBean.OuterListDTO.AdListInnerDTO> adListInnerList = outerListDTO.adListInner;
                    if (adListInnerList != null && adListInnerList.size() > 0) {
                        for (ConfigBean.OuterListDTO.AdListInnerDTO adListInnerDTO : adListInnerList) {
                            //提取广告格式和id
                            String adFormat = adListInnerDTO.adFormat;
                            String adCode = adListInnerDTO.adCode;

                            // Only entries with the "nav" format become candidates;
                            // isAdIdAvailable turns true as soon as one is added.
                            if ("nav".equals(adFormat)) {
                                //如果开关可用 则设置该广告可用，否则均为不可用
                                isAdIdAvailable = true;
                                AdmobMrCatBean admobMrCatBean = new AdmobMrCatBean();
                                admobMrCatBean.AD_UNIT_ID = adCode;
                                admobMrCatBean.weight = adListInnerDTO.advScale;
                                admobEmuBeanList.add(admobMrCatBean);
                            }
                        }
                        // The unit name comes from the matching entry whenever its inner list is
                        // non-empty, even if none of its entries had the "nav" format.
                        ad_c415_unitname = outerListDTO.ad_c415_unitname;
                    }
                }
            }
        }

        // With no candidates, no load is started and adId keeps its previous value.
        if (admobEmuBeanList.size() == 0) {
            return;
        }

        Collections.sort(admobEmuBeanList, new AdmobWeightComparator());
        if (isAdIdAvailable) {
            if (whetherToSynchronizeAdvertisement) {
                loadAd(whetherToShowTheImmediateAdvertisement);
            }
        } else {
            adId = "";
        }
    }

    /**
     * Ensures only one request is in flight at a time; both the success and the failure callback
     * clear it.
     */
    private boolean isloading = false;
    private NativeAd myNativeAd = null;


    /**
     * 此次是否为广告展示
     *
     * @param showAds
     */
    public void loadAd(boolean showAds) {
        // Once the stored click count reaches the configured naviMC, no more ads are requested and
        // the backup is destroyed and dropped. The ad already in the display slot is kept.
        int ad_click_count = MrCatSp.getInt("MR_CAT", "NAV_AD_CLICK", 0);
        if (ad_click_count >= DataManage.getConfigBean().naviMC) {
            Log.d(tag, adName + "广告超过点击次数，不再进行拉取 id:" + adId + " 权重=" + adv_scale);
            if (cacheNatviad != null) cacheNatviad.destroy();
            cacheNatviad = null;
            return;
        }

        // A call made during a load is dropped. A pending show is not lost, because showAd has
        // already set isShowAfterLoad.
        if (isloading) {//赋在拉取广告失败 然后重置
            return;
        }

        // Both the display slot and the backup slot are filled, so there is nothing to load.
        if (myNativeAd != null && cacheNatviad != null) {
            return;
        }

        // Once every id has been tried, the position wraps to 0 but this call starts no request.
        // For example, with 3 ids and position 3 it resets and returns, and the next call starts
        // again from the first id.
        if (loadIdPosition > admobEmuBeanList.size() - 1) {
            loadIdPosition = 0;
            return;
        }
        //获取id
        AdmobMrCatBean admobMrCatBean = admobEmuBeanList.get(loadIdPosition);
        adId = admobMrCatBean.AD_UNIT_ID;
        //广告权重改变
        adv_scale = admobMrCatBean.weight;
        // The position moves on before the request, so the failure callback's loadAd(false) tries
        // the following id, for example 0 → 1 → 2, and then the wrap above ends the chain.
        loadIdPosition++;
        // An empty code still uses up a position, and no retry follows, so the next try waits for
        // a later call.
        if (adId.length() == 0) {
            //id为空则不加载
            return;
        }

        isloading = true;

        Log.d(tag, adName + "开始加载广告 id:" + adId + " 权重=" + adv_scale);
        // Cleared here and set from DataManage.isConnetedVpn only when the load succeeds; showAd
        // passes it to the paid-event listener.
        isAdvpn = false;

        //上报拉广告
        AdManage.addAdjustEvent(AdManage.adApply, "admob", adName, adId,
                ad_c415_unitname);

        // The full unit id is the string resource prefix followed by the configured code.
        String serAdId = mContext.getString(R.string.admob_ad);
        String admobId = serAdId + adId;
        AdLoader.Builder builder = new AdLoader.Builder(mContext, admobId);
        //如果不需要展示直接缓存不需要展示
        builder.forNativeAd(
                new NativeAd.OnNativeAdLoadedListener() {
                    // OnLoadedListener implementation.
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        //如果广告展示了回来 则显示广告
                        Log.d(tag, adName + "加载成功 id:" + adId + " 权重=" + adv_scale);
                        isloading = false;
                        // The first ad fills the display slot and stamps the load time that showAd
                        // compares against. Any later ad replaces the backup reference.
                        if (myNativeAd == null) {
                            myNativeAd = nativeAd;
                            // 记录广告加载时间到本地; a backup load leaves it alone.
                            MrCatSp.putLong("MR_CAT", "NAV_REPORT_LOAD_TIME", System.currentTimeMillis());
                        } else {
                            cacheNatviad = nativeAd;
                        }
                        //记录加载时的VPN状态
                        isAdvpn = DataManage.isConnetedVpn;
                        // After a success, the next load starts again at the first id in the
                        // sorted list.
                        loadIdPosition = 0;
                        // Also shown when a showAd call came while this load, or the failed one
                        // before it, was running.
                        if ((showAds || isShowAfterLoad) && frameLayout != null) {
                            Log.d(tag, adName + "展示  广告 id:" + adId + " 权重=" + adv_scale);
                            showAd(frameLayout, showtype, showAdName);
                        }
                    }
                });

        // Video creatives start muted.
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        builder.withNativeAdOptions(adOptions);

        AdLoader adLoader = builder.withAdListener(
                new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Clear the flag before chaining, otherwise the recursive loadAd would
                        // return at the isloading check.
                        isloading = false;
                        Log.d(tag, adName + "广告加载失败 id:" + adId + " 权重=" + adv_scale);
                        //失败后尝试下一个id
                        loadAd(false);
                    }

                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                        // This stored counter is the value loadAd compares with naviMC to stop
                        // requesting ads.
                        MrCatSp.putInt("MR_CAT", "NAV_AD_CLICK", MrCatSp.getInt("MR_CAT", "NAV_AD_CLICK", 0) + 1);
                        String className = "";
                        if (myNativeAd.getResponseInfo() == null) {
                            //防止不是正常赋值的的广告出现空指针问题
                            return;
                        } else {
                            className = myNativeAd.getResponseInfo().getMediationAdapterClassName();
                        }
                        // The adapter class name is mapped to the network parameter that is sent
                        // with the click event.
                        String adClick = AdManage.getAdParams(className);
                        AdManage.addAdjustEvent(AdManage.adClick, adClick, adName, adId,
                                ad_c415_unitname);
                    }
                })
                .build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Only the display slot counts; a backup alone returns false.
     */
    public boolean isAdAvailable() {
        return myNativeAd != null;
    }

    private String showAdName = "";

    /**
     * 广告展示，未加载好时先加载再展示
     *
     * @param showtype 0是小布局 1是大布局
     */
    public void showAd(FrameLayout frameLayout, int showtype, String showAdName) {
        this.showtype = showtype;
        this.frameLayout = frameLayout;
        this.showAdName = showAdName;
        // Records that a show is waiting when no ad is ready, so whichever later load succeeds
        // calls showAd again.
        isShowAfterLoad = myNativeAd == null;
        /**
         * 如果还没有加载好就加载并展示
         */
        if (myNativeAd == null && !isloading) {
            loadAd(true);
            return;
        }
        /**
         *  广告已经加载好需要展示
         */
        if (myNativeAd != null) {
            /**
             * 此处要判断 一个小时之类请求不是重新加载
             */
            long refreshTime = 1000 * 60 * 60;
            long time = System.currentTimeMillis() - MrCatSp.getLong("MR_CAT", "NAV_REPORT_LOAD_TIME", 0);
            // refreshTime is 3,600,000 ms. If no load time is stored, the default 0 makes the age
            // huge, so a reload is forced. The old ad is destroyed and the new one shown.
            if (time >= refreshTime) {
                Log.d(tag, adName + "广告缓存超过一个小时 重新加载 id:" + adId + " 权重=" + adv_scale);
                // Only the display slot is cleared; a backup, if there is one, stays, and the
                // fresh load fills the display slot and is shown on arrival.
                myNativeAd.destroy();
                myNativeAd = null;
                isShowAfterLoad = true;
                loadAd(true);
                return;
            }

            // The FrameLayout must belong to an Activity, since its context is cast; if that
            // Activity is finishing, the ad stays loaded but unbound.
            Activity activity = (Activity) frameLayout.getContext();
            if (activity.isFinishing()) {
                //activity正在结束，不再展示
                return;
            }
            isShow = true;
            String className = "";
            // The show event is reported only when the ad has response info to name its adapter.
            if (myNativeAd.getResponseInfo() == null) {
                //防止不是正常赋值的的广告出现空指针问题
            } else {
                className = myNativeAd.getResponseInfo().getMediationAdapterClassName();
                String adShow = AdManage.getAdParams(className);
                AdManage.addAdjustEvent(AdManage.adShow, adShow, adName, adId,
                        ad_c415_unitname);
            }
            /**
             * 设置广告收益上报
             */

            if (myNativeAd.getResponseInfo() == null) {
                //防止不是正常赋值的的广告出现空指针问题
            } else {
                className = myNativeAd.getResponseInfo().getMediationAdapterClassName();
                // Revenue events carry the caller's showAdName, the current adId, the adapter
                // class and the VPN state recorded at load time.
                myNativeAd.setOnPaidEventListener(
                        new MrAdjustUpListener(showAdName, adId, className, isAdvpn));
            }

            NativeAdView adView;
            if (showtype == 0) {
                adView = (NativeAdView) View.inflate(mContext, R.layout.nav_sall_ad_layout, null);
                showSmallNav(myNativeAd, adView);
            } else {
                adView = (NativeAdView) View.inflate(mContext, R.layout.nav_big_ad_layout, null);
                showBigNav(myNativeAd, adView);
            }
            // Clears whatever the container held before, so each call leaves exactly one ad view
            // in it.
            frameLayout.removeAllViews();
            frameLayout.addView(adView);
        }
    }

    /**
     * 销毁已展示的广告，并以缓存广告替换
     */
    public void destroyAdAndloadNextAd() {
        // A show still waiting for a load ends with the screen that asked for it.
        isShowAfterLoad = false;
        Log.e("MrCat" ,"myNativeAd!=null"+(myNativeAd != null)+"isShow="+isShow);
        // The backup moves into the display slot; without a backup the slot becomes null, and the
        // next showAd loads a new ad. No load is started here.
        if (myNativeAd != null && isShow) {
            Log.e("MrCat" ,"home nav销毁成功");
            isShow = false;
            myNativeAd.destroy();
            myNativeAd = cacheNatviad;
            cacheNatviad = null;
        }
    }


    /**
     * 显示小广告
     */
    private void showSmallNav(NativeAd nativeAd, NativeAdView adView) {
        // Binds the small layout's asset views and fills them. The binding then ends with a backup
        // preload.
        Log.d(tag, adName + "展示  广告 id:" + adId + " 权重=" + adv_scale);
        adView.setIconView(adView.findViewById(R.id.iv_head_ad));
        adView.setBodyView(adView.findViewById(R.id.tv_ad_bottom_content));
        adView.setHeadlineView(adView.findViewById(R.id.tv_ad_top_titile));
        adView.setCallToActionView(adView.findViewById(R.id.btn_ad_install));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        // A missing body keeps its space (INVISIBLE), while a missing icon collapses (GONE).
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
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        // Called after the asset views are registered so the native ad view can link them to this
        // ad.
        adView.setNativeAd(nativeAd);
        nativeAd.getMediaContent().getVideoController();
        Log.d(tag, adName + "展示广告成功 id:" + adId + " 权重=" + adv_scale);
        // Resetting to the first id and calling loadAd fetches a backup; loadAd returns early when
        // both slots are already full.
        loadIdPosition = 0;
        loadAd(false);
    }

    /**
     * 显示大广告
     */
    private void showBigNav(NativeAd nativeAd, NativeAdView adView) {
        // Same binding steps as showSmallNav, applied to the large layout, without the opening log
        // line.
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
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        adView.setNativeAd(nativeAd);
        nativeAd.getMediaContent().getVideoController();
        Log.d(tag, adName + "展示广告成功 id:" + adId + " 权重=" + adv_scale);
        // As in the small layout, a backup preload starts from the first id once the ad is bound.
        loadIdPosition = 0;
        loadAd(false);
    }
}
