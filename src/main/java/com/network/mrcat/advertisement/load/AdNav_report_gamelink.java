/*
 * Manages one native ad placement, named by adName, as a single shared instance. initNavReport
 * reads the placement's ad code, scale and unit name from the shared config, and loadAd requests a
 * native ad through the AdMob AdLoader. The first loaded ad fills a primary slot and later ones
 * fill a single backup slot. showAd renders the primary into a caller's FrameLayout in a small or
 * big layout, and each render starts a load to refill the backup; destroyAdAndloadNextAd then
 * drops a shown primary and promotes the backup. The click count, load time and refresh flag
 * persist through MrCatSp under MR_CAT, while the loading and show flags are fields shared with
 * the async callbacks.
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

/**
 * Eagerly created singleton, so every field below is shared by all screens that use this
 * placement.
 */
public class AdNav_report_gamelink {
    private String tag = "MrCat";

    private static final AdNav_report_gamelink instance = new AdNav_report_gamelink();

    public static AdNav_report_gamelink getInstance() {
        return instance;
    }


    /**
     * Primary slot: the only ad showAd renders and the only one isAdAvailable reports.
     */
    private NativeAd myNativeAd = null;

    /**
     * Set just before a request and cleared by both the success and failure callbacks, so at most
     * one request runs at a time.
     */
    private boolean isloading = false;
    /**
     * Set once the primary has been rendered; destroyAdAndloadNextAd rotates only when it is set,
     * so an unshown primary survives.
     */
    private boolean isShow = false;
    /**
     * Pending-show marker: when set, the load callback renders into frameLayout even if loadAd was
     * called with false.
     */
    private boolean isShowAfterLoad = false;

    /**
     * Backup slot, filled by loads that finish while a primary is held, and promoted by
     * destroyAdAndloadNextAd.
     */
    private NativeAd cacheNatviad = null;
    /**
     * An empty ad code makes loadAd return before any request; the full unit id is built from a
     * string resource prefix plus this code.
     */
    String adId = "";
    public String adName = "report_gamelink";
    public boolean isAdIdAvailable;
    public boolean switchAdv;
    /**
     * Stays -1 until a qualifying config entry supplies a scale, and keeps its old value when a
     * later scan finds none.
     */
    public int adv_scale = -1;
    public String ad_c415_unitname = "";
    public FrameLayout frameLayout;
    /**
     * 0 selects the small layout in showAd; any other value selects the big one.
     */
    public int showtype;
    private Context mContext;
    private String showAdName = "";

    private AdNav_report_gamelink() {}

    /**
     * Every entry is scanned with no early exit, so switchAdv ends up from the last entry whose
     * name matches. Only the first inner entry of an enabled match is read, and only a "nav"
     * format counts. If several entries qualify, the last one's code, scale and unit name win.
     */
    public void initNavReport(Context context, boolean isShouldShow, boolean loadAd) {
        mContext = context;
        isAdIdAvailable = false;
        switchAdv = false;
        ad_c415_unitname = "";
        List<ConfigBean.OuterListDTO> list = DataManage.getConfigBean().outerList;
        if (list != null) {
            for (ConfigBean.OuterListDTO outerListDTO : list) {
                if(adName.equals(outerListDTO.adName)){
                    switchAdv = outerListDTO.switchAdv;
                }

                if (adName.equals(outerListDTO.adName) && outerListDTO.switchAdv) {
                    List<ConfigBean.OuterListDTO.AdListInnerDTO> adListInner = outerListDTO.adListInner;
                    if (adListInner != null && adListInner.size() > 0) {
                        ConfigBean.OuterListDTO.AdListInnerDTO adListInnerDTO = adListInner.get(0);
                        if ("nav".equals(adListInnerDTO.adFormat)) {
                            adId = adListInnerDTO.adCode;
                            isAdIdAvailable = true;
                            adv_scale = adListInnerDTO.advScale;
                            ad_c415_unitname = outerListDTO.ad_c415_unitname;
                        }
                    }
                }
            }
        }
        // Without a qualifying entry the code is cleared, so later loadAd calls stop at the
        // empty-code check, e.g. when the matching entry has switchAdv false.
        if (isAdIdAvailable) {
            if (loadAd)
                loadAd(isShouldShow);
        } else
            adId = "";
    }

    /**
     * The guards run in order: click cap, request in flight, both slots full, pending refresh,
     * empty code. isShouldShow is captured by the success callback.
     */
    public void loadAd(boolean isShouldShow) {
        //广告点击超过一定次数不再拉取
        int dailyHsCount = MrCatSp.getInt("MR_CAT", "NAV_AD_CLICK", 0);
        // Clicks are counted across sessions under NAV_AD_CLICK; once the count reaches naviMC no
        // new ads are fetched and the backup ad is destroyed and dropped, but an already loaded
        // primary ad is kept.
        if (dailyHsCount >= DataManage.getConfigBean().naviMC) {
            Log.d(tag, adName + "广告超过点击次数，不再进行拉取" + " id:" + adId);
            if (cacheNatviad != null) cacheNatviad.destroy();
            cacheNatviad = null;
            return;
        }

        //正在加载广告，不再请求
        if (isloading) {
            return;
        }

        //广告已缓存展示
        if (myNativeAd != null && cacheNatviad != null) {
            return;
        }

        // The refresh flag is cleared before re-reading config, so the nested initNavReport call
        // re-enters loadAd with the flag false and cannot loop.
        if(MrCatSp.getBoolean("MR_CAT", "NAV_REPORT_REFRESH", false)){
            MrCatSp.putBoolean("MR_CAT", "NAV_REPORT_REFRESH",false);
            initNavReport(mContext,isShouldShow,true);
            return;
        }

        // Reached after an initNavReport that found no usable entry, or before initNavReport has
        // ever run.
        if(adId.length() == 0){
            return;
        }

        //开始加载广告
        isloading = true;

        Log.d(tag, adName + "开始加载广告" + " id:" + adId);

        // The request event is reported before the loader is built, so it counts attempts, not
        // successful loads.
        AdManage.addAdjustEvent(AdManage.adApply, "admob", adName, adId, ad_c415_unitname);
        String mayAdID = mContext.getString(R.string.admob_ad) + adId;
        AdLoader.Builder builder = new AdLoader.Builder(mContext, mayAdID);
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                Log.d(tag, adName + "加载成功" + " id:" + adId);
                isloading = false;
                // The first ad fills the primary slot; any later ad goes to the backup slot,
                // replacing what was there.
                // The timestamp is the primary's load time; a backup load leaves it alone.
                if(myNativeAd == null){
                    myNativeAd = nativeAd;
                    MrCatSp.putLong("MR_CAT", "NAV_REPORT_LOAD_TIME", System.currentTimeMillis());
                }else {
                    cacheNatviad = nativeAd;
                }

                // Also shown when a showAd call came while this load was running.
                if ((isShouldShow || isShowAfterLoad) && frameLayout != null) {
                    Log.d(tag, adName + "展示  广告" + " id:" + adId);
                    showAd(frameLayout,showtype,showAdName);
                }
            }
        });
        // Every native ad from this loader starts its video muted.
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
        builder.withNativeAdOptions(adOptions);

        AdListener adListener = new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Failure only clears the flag and does not retry; the next loadAd or
                        // showAd call tries again.
                        isloading = false;
                        Log.d(tag, adName + "广告加载失败" + " id:" + adId);
                    }

                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                        // The persisted count feeds the naviMC cap checked at the top of loadAd.
                        MrCatSp.putInt("MR_CAT", "NAV_AD_CLICK", MrCatSp.getInt("MR_CAT", "NAV_AD_CLICK", 0) + 1);

                        // Click attribution reads the primary slot's response info, whichever ad
                        // was clicked.
                        if (myNativeAd.getResponseInfo() != null) {
                            String mediationAdapterClassName = myNativeAd.getResponseInfo().getMediationAdapterClassName();
                            AdManage.addAdjustEvent(AdManage.adClick, AdManage.getAdParams(mediationAdapterClassName), adName, adId, ad_c415_unitname);
                        }
                    }
                };
        AdLoader adLoader = builder.withAdListener(adListener).build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    public boolean isAdAvailable() {
        return myNativeAd != null;
    }

    /**
     * The caller's layout, type and name are stored first. With no primary and no load running, a
     * load is started that renders on success.
     */
    public void showAd(FrameLayout frameLayout, int type,String adName) {
        showtype = type;
        this.frameLayout = frameLayout;
        showAdName = adName;
        isShowAfterLoad = myNativeAd == null;
        // The target layout, type and name are stored first so the load callback can render into
        // them once this fetch, or one already running, succeeds.
        if (myNativeAd == null && !isloading) {
            loadAd(true);return;
        }

        if (myNativeAd != null) {
            // Age of the primary since it loaded. For example, loaded 61 minutes ago gives
            // 3,660,000 ms, at least 3,600,000, so it is stale. A missing timestamp defaults to 0,
            // which also counts as stale.
            long time = System.currentTimeMillis() - MrCatSp.getLong("MR_CAT", "NAV_REPORT_LOAD_TIME", 0);

            //超过一定时间不再展示
            // The stale ad is destroyed; the new one is shown once it loads.
            if(time >= 1000 * 60 * 60){
                Log.d(tag, this.adName + "广告缓存超过一个小时 重新加载" + " id:" + adId);
                myNativeAd.destroy();
                myNativeAd = null;
                isShowAfterLoad = true;
                // Passing false is enough because isShowAfterLoad is set; if a load is already
                // running, this call returns and that load renders instead.
                loadAd(false);
                return;
            }

            // Marks the primary as shown so destroyAdAndloadNextAd will rotate it.
            isShow = true;

            if (myNativeAd.getResponseInfo() != null) {
                String mediationAdapterClassName = myNativeAd.getResponseInfo().getMediationAdapterClassName();
                AdManage.addAdjustEvent(AdManage.adShow, AdManage.getAdParams(mediationAdapterClassName), this.adName, adId, ad_c415_unitname);
            }
            // The paid-event listener gets the caller's showAdName, while the show event above
            // uses the placement's own adName.
            if (myNativeAd.getResponseInfo() != null) {
                String mediationAdapterClassName = myNativeAd.getResponseInfo().getMediationAdapterClassName();
                myNativeAd.setOnPaidEventListener(new MrAdjustUpListener(showAdName,adId, mediationAdapterClassName, false));
            }

            NativeAdView adView;
            if (type == 0) {
                adView = (NativeAdView) View.inflate(mContext, R.layout.nav_sall_ad_layout, null);
                showSmallNav(myNativeAd, adView);
            } else {
                adView = (NativeAdView) View.inflate(mContext, R.layout.nav_big_ad_layout, null);
                showBigNav(myNativeAd, adView);
            }
            // Earlier content of the container is removed so only this ad view remains.
            frameLayout.removeAllViews();
            frameLayout.addView(adView);
        }
    }


    /**
     * Does not itself start a request. If the backup is empty, the primary becomes null and the
     * next showAd triggers a fresh load.
     */
    public void destroyAdAndloadNextAd(){
        // A show still waiting for a load ends with the screen that asked for it.
        isShowAfterLoad = false;
        if (myNativeAd != null && isShow) {
            isShow = false;
            myNativeAd.destroy();
            myNativeAd = cacheNatviad;
            cacheNatviad = null;
        }
    }

    /**
     * Binds the small layout's views. Missing body or call-to-action text hides the view with
     * INVISIBLE, keeping its space, while a missing icon uses GONE. setNativeAd runs after the
     * views are filled.
     */
    private void showSmallNav(NativeAd nativeAd, NativeAdView adView) {
        Log.d(tag, adName + "展示  广告" + " id:" + adId);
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

        Log.d(tag, adName + "展示广告成功" + " id:" + adId);

        // Prefetches the backup while the primary is shown. isShowAfterLoad is false after a
        // normal showAd, so that load does not render.
        loadAd(false);
    }

    /**
     * Same binding as the small layout, applied to the big layout's views.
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
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        adView.setNativeAd(nativeAd);
        nativeAd.getMediaContent().getVideoController();

        Log.d(tag, adName + "展示广告成功"+" id:"+adId);

        // Same backup prefetch as after a small render.
        loadAd(false);
    }

}
