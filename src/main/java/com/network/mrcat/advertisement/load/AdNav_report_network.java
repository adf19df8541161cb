/*
 * Manages one native ad placement, configured under the name report_network, as a process-wide
 * singleton. initNavReport reads the remote config to pick an ad unit and has to run first,
 * because it sets the context and unit id that loadAd needs. loadAd requests ads through AdLoader,
 * filling a primary slot first and a backup slot after that. showAd either renders the primary
 * into a caller's FrameLayout with a small or big layout, or saves the container so the load
 * callback can render into it later. Each render prefetches a backup, which destroyAdAndloadNextAd
 * swaps in once the screen is done; click count, load time and a refresh flag live in MrCatSp
 * under keys that AdNav_report_secure also uses.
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
 *  @description: 网络检测报告页 nav
 */
public class AdNav_report_network {
    private String tag = "MrCat";
    /**
     * Set by initNavReport and used to build the loader, read the unit prefix string and inflate
     * the layouts.
     */
    private Context mContext;
    /**
     * Primary ad, the one showAd renders; while it is null, showAd has to load first.
     */
    private NativeAd myNativeAd = null;
    /**
     * True from the request until the loaded or failed callback, so at most one request is in
     * flight.
     */
    private boolean isloading = false;
    /**
     * Set once the primary has been rendered; destroyAdAndloadNextAd only discards a primary that
     * was shown.
     */
    private boolean isShow = false;
    /**
     * Makes the load callback render even for a loadAd(false) request, as after an expired ad.
     */
    private boolean isShowAfterLoad = false;
    /**
     * Backup ad, prefetched after each render and promoted by destroyAdAndloadNextAd.
     */
    private NativeAd cacheNatviad = null;
    /**
     * Unit id taken from the config; while it is empty, loadAd returns before making any request.
     */
    String adId = "";
    public String adName = "report_network";//此广告位的名称
    public boolean isAdIdAvailable;//是否正常申请到广告ID
    public boolean switchAdv = false;//此广告位是否打开
    public int adv_scale = -1;
    /**
     * Sent with every apply, show and click event.
     */
    public String ad_c415_unitname = "";

    /**
     * A value of 0 selects the small layout, and any other value selects the big one.
     */
    public int showtype;//显示大图还是小图
    /**
     * Container from the latest showAd call, reused when a load finishes.
     */
    public FrameLayout frameLayout;
    /**
     * Name from the latest showAd call, handed to the paid-event listener.
     */
    private String showAdName = "";

    /**
     * Created when the class loads, so every caller shares this one state.
     */
    private static final AdNav_report_network instance = new AdNav_report_network();

    private AdNav_report_network() {
    }

    public static AdNav_report_network getInstance() {
        return instance;
    }

    /**
     * Every entry named like adName is scanned, so with duplicates the last one decides switchAdv,
     * and each matching enabled entry with a usable first unit overwrites adId. Example: if an
     * enabled entry's first inner unit has format "int", isAdIdAvailable stays false, adId is
     * cleared and nothing loads, even if a later inner unit is "nav". b is passed on to loadAd as
     * isShouldShow.
     */
    public void initNavReport(Context context, boolean b, boolean needLoad) {
        mContext = context;
        isAdIdAvailable = false;
        switchAdv = false;
        ad_c415_unitname = "";
        // A null outerList matches nothing, so the id is cleared below.
        List<ConfigBean.OuterListDTO> outerList = DataManage.getConfigBean().outerList;
        if (outerList != null) {
            for (ConfigBean.OuterListDTO outerDTO : outerList) {
                if (adName.equals(outerDTO.adName)) {
                    //判断总开关
                    switchAdv = outerDTO.switchAdv;
                }

                //判断是不是在广告总开关打开的情况下
                if (adName.equals(outerDTO.adName) && outerDTO.switchAdv) {
                    List<ConfigBean.OuterListDTO.AdListInnerDTO> listInnerDTO = outerDTO.adListInner;
                    //内部广告 只取第一个广告id
                    if (listInnerDTO != null && listInnerDTO.size() > 0) {
                        ConfigBean.OuterListDTO.AdListInnerDTO adListInnerDTO = listInnerDTO.get(0);

                        if ("nav".equals(adListInnerDTO.adFormat)) {
                            adId = adListInnerDTO.adCode;
                            isAdIdAvailable = true;
                            adv_scale = adListInnerDTO.advScale;
                            ad_c415_unitname = outerDTO.ad_c415_unitname;
                        }
                    }
                }
            }
        }
        // Clearing adId is what stops loadAd from requesting for a slot that is switched off or
        // lacks a nav unit.
        if (isAdIdAvailable) {
            if (needLoad){
                loadAd(b);
            }
        } else {
            adId = "";
        }
    }

    public void loadAd(boolean isShouldShow) {
        // The click count key is shared with AdNav_report_secure. Once the count reaches naviMC,
        // no request is made and the cached backup is destroyed and dropped.
        if (MrCatSp.getInt("MR_CAT", "NAV_AD_CLICK", 0) >= DataManage.getConfigBean().naviMC) {
            Log.d(tag, adName + "广告超过点击次数，不再进行拉取 id:" + adId);
            if (cacheNatviad != null) cacheNatviad.destroy();
            cacheNatviad = null;
            return;
        }
        // A call made during a running load is dropped, not queued; the running load's callback
        // still reads isShowAfterLoad and the saved container.
        if (isloading) {
            return;
        }

        // With both slots full there is nothing left to fill.
        if (myNativeAd != null && cacheNatviad != null) {
            return;
        }

        // The flag is cleared before initNavReport runs, so its nested loadAd call does not land
        // here again; the config is then reread and a load starts with the same isShouldShow.
        // AdNav_report_secure reads the same key, so whichever class loads first consumes it.
        if(MrCatSp.getBoolean("MR_CAT","NAV_REPORT_REFRESH",false)){
            MrCatSp.putBoolean("MR_CAT","NAV_REPORT_REFRESH",false);
            initNavReport(mContext,isShouldShow,true);
            return;
        }

        if (adId.length() == 0) {
            return;
        }
        // Set before the request; both the loaded and the failed callback clear it.
        isloading = true;
        Log.d(tag, adName + "开始加载广告 id:" + adId);
        // Recorded once per real request, after every guard above has passed.
        AdManage.addAdjustEvent(AdManage.adApply, "admob", adName, adId, ad_c415_unitname);
        // The unit path is the admob_ad string resource followed by adId.
        String formatted = mContext.getString(R.string.admob_ad) + adId;
        AdLoader.Builder builder = new AdLoader.Builder(mContext, formatted);
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                Log.d(tag, adName + "加载成功 id:" + adId);
                isloading = false;
                // The first result fills the primary slot and later results fill the backup slot,
                // which destroyAdAndloadNextAd promotes. The timestamp is the primary's load time,
                // so loading a backup leaves its age alone.
                if (myNativeAd == null) {
                    myNativeAd = nativeAd;
                    MrCatSp.putLong("MR_CAT", "NAV_REPORT_LOAD_TIME", System.currentTimeMillis());
                } else {
                    cacheNatviad = nativeAd;
                }

                // This uses the container, layout type and name saved by the last showAd call,
                // also when that call came while this load was running.
                if ((isShouldShow || isShowAfterLoad) && frameLayout != null) {
                    Log.d(tag, adName + "展示  广告 id:" + adId);
                    showAd(frameLayout, showtype, showAdName);
                }

            }
        });
        // Video ads start muted.
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();
        builder.withNativeAdOptions(adOptions);
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // There is no retry here; the next loadAd or showAd call asks again.
                isloading = false;
                Log.d(tag, adName + "广告加载失败 id:" + adId);

            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                // Each click raises the shared count checked at the top of loadAd. Example with
                // naviMC 3: a click that takes the count from 2 to 3 stops all later loads.
                MrCatSp.putInt("MR_CAT", "NAV_AD_CLICK", MrCatSp.getInt("MR_CAT", "NAV_AD_CLICK", 0) + 1);
                if (myNativeAd.getResponseInfo() != null) {
                    String adapterClass = myNativeAd.getResponseInfo().getMediationAdapterClassName();
                    AdManage.addAdjustEvent(AdManage.adClick, AdManage.getAdParams(adapterClass), adName, adId, ad_c415_unitname);
                }
            }
        }).build();
        AdRequest build = new AdRequest.Builder().build();
        adLoader.loadAd(build);
    }

    /**
     * Checks only that an ad is present, not its age, so showAd can still discard an ad older than
     * an hour.
     */
    public boolean isAdAvailable() {
        return myNativeAd != null;
    }

    public void showAd(FrameLayout frameLayout, int showtype, String ad_name) {
        this.showtype = showtype;
        this.frameLayout = frameLayout;
        showAdName = ad_name;
        // This is true exactly when there is no primary, so the load that showAd starts, or one
        // already running, renders on arrival.
        isShowAfterLoad = myNativeAd == null;
        // While a load is running, only the container is saved. The load callback shows into it
        // once its ad arrives.
        if (myNativeAd == null && !isloading){
            loadAd(true);
        }else if (myNativeAd != null){
            // An ad is shown only while less than 60*60*1000 ms (3,600,000 ms, one hour) has
            // passed since NAV_REPORT_LOAD_TIME. Otherwise the old ad is destroyed and a refetch
            // starts, whose ad is shown once it loads. AdNav_report_secure writes the same key, so
            // a load there also resets this age.
            if ((System.currentTimeMillis()-MrCatSp.getLong("MR_CAT","NAV_REPORT_LOAD_TIME",0))<60*60*1000){
                // Example: an ad loaded 1,800,000 ms ago is shown, while one loaded 3,700,000 ms
                // ago is destroyed and refetched. isShow lets destroyAdAndloadNextAd discard this
                // ad later.
                isShow = true;
                if (myNativeAd.getResponseInfo() != null) {
                    String adapterClass = myNativeAd.getResponseInfo().getMediationAdapterClassName();
                    AdManage.addAdjustEvent(AdManage.adShow, AdManage.getAdParams(adapterClass), adName, adId, ad_c415_unitname);
                }
                if (myNativeAd.getResponseInfo() != null) {
                    String adapterClass = myNativeAd.getResponseInfo().getMediationAdapterClassName();
                    // Paid events are labelled with the caller's ad_name, not adName.
                    myNativeAd.setOnPaidEventListener(new MrAdjustUpListener(ad_name, adId, adapterClass, false));
                }
                NativeAdView adView;
                if (showtype == 0) {
                    adView = (NativeAdView) View.inflate(mContext, R.layout.nav_sall_ad_layout, null);
                    showSmallNav(myNativeAd, adView);
                }else {
                    adView = (NativeAdView) View.inflate(mContext, R.layout.nav_big_ad_layout, null);
                    showBigNav(myNativeAd, adView);
                }
                // Clearing the container first makes a repeated show replace the old view instead
                // of stacking a second one.
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            } else {
                Log.d(tag, adName + "广告缓存超过一个小时 重新加载 id:" + adId);
                myNativeAd.destroy();
                myNativeAd = null;
                isShowAfterLoad = true;
                loadAd(false);
            }

        }
    }

    /**
     * Only a shown primary is destroyed. The backup, which may be null, becomes the primary, and
     * no request starts here. The promoted backup is then aged against the load time of the ad it
     * replaced.
     */
    public void destroyAdAndloadNextAd() {
        // A show still waiting for a load ends with the screen that asked for it.
        isShowAfterLoad = false;
        if (myNativeAd != null && isShow) {
            isShow = false;
            myNativeAd.destroy();
            myNativeAd = cacheNatviad;
            cacheNatviad = null;

        }
    }

    // 展示小广告
    private void showSmallNav(NativeAd nativeAd, NativeAdView view) {
        Log.d(tag, adName + "展示  广告 id:" + adId);
        view.setIconView(view.findViewById(R.id.iv_head_ad));
        view.setBodyView(view.findViewById(R.id.tv_ad_bottom_content));
        view.setHeadlineView(view.findViewById(R.id.tv_ad_top_titile));
        view.setCallToActionView(view.findViewById(R.id.btn_ad_install));

        ((TextView) view.getHeadlineView()).setText(nativeAd.getHeadline());
        if (nativeAd.getBody() == null) {
            view.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            view.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) view.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            view.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            view.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) view.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            view.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) view.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            view.getIconView().setVisibility(View.VISIBLE);
        }
        view.setNativeAd(nativeAd);
        nativeAd.getMediaContent().getVideoController();
        Log.d(tag, adName + "展示广告成功 id:" + adId);
        loadAd(false);

    }

    //展示大广告
    private void showBigNav(NativeAd nativeAd, NativeAdView view) {
        view.setIconView(view.findViewById(R.id.iv_head_ad));
        view.setBodyView(view.findViewById(R.id.tv_ad_bottom_content));
        view.setHeadlineView(view.findViewById(R.id.tv_ad_top_titile));
        view.setCallToActionView(view.findViewById(R.id.btn_ad_install));

        ((TextView) view.getHeadlineView()).setText(nativeAd.getHeadline());
        if (nativeAd.getBody() == null) {
            view.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            view.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) view.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            view.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            view.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) view.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            view.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) view.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            view.getIconView().setVisibility(View.VISIBLE);
        }
        view.setNativeAd(nativeAd);
        nativeAd.getMediaContent().getVideoController();
        Log.d(tag, adName + "展示广告成功 id:" + adId);
        loadAd(false);
    }

}
