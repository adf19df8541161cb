/*
 * Manages one app-open ad as a process-wide singleton. initOpenAd builds a list of ad unit ids
 * from the "start" entry of the config, loadAd requests ads by walking that list by index until
 * one loads, and showAdIfAvailable displays the cached ad and then starts the next load. The
 * cached ad, the loading and showing flags, the load times and the list index live in fields that
 * the ads SDK callbacks change. initOpenAd should run before loadAd, because with an empty list
 * loadAd returns without requesting. Requests, results and shows are reported to Firebase
 * Analytics and through AdManage.addAdjustEvent.
 */
package com.network.mrcat.advertisement;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.network.mrcat.MrCatApplicationForJava;
import com.network.mrcat.R;
import com.network.mrcat.advertisement.load.MrAdjustUpListener;
import com.network.mrcat.data.DataManage;
import com.network.mrcat.data.MrCatEvent;
import com.network.mrcat.data.MrCatSp;
import com.network.mrcat.javabean.AdmobMrCatBean;
import com.network.mrcat.javabean.AdmobWeightComparator;
import com.network.mrcat.javabean.ConfigBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * <p>
 * 处理开屏广告的管理类
 * 逻辑为：缓存的广告超过4小时视为不可用，拉取成功超过1小时则不再展示；若无广告则拉取。
 * 展示广告后，再触发拉取广告行为
 */
public class AdStartManage {

    private Context mContext;
    /**
     * Holds the loaded ad. It is cleared once the ad is shown, when showing fails, or when the ad
     * is found more than one hour old at show time.
     */
    private AppOpenAd appOpenAd = null;
    private static final AdStartManage adStartManage = new AdStartManage();
    /**
     * Prevents overlapping requests; it is set just before AppOpenAd.load and cleared in both load
     * callbacks.
     */
    private boolean isLoadingAd = false;
    /**
     * Set just before show and cleared on dismissal or failure; while it is true,
     * showAdIfAvailable returns false at once.
     */
    private boolean isShowingAd = false;

    /**
     * Wall-clock time of the last successful load, kept in memory for the 4-hour check; the 1-hour
     * check reads the copy persisted under START_AD_LOAD_TIME instead.
     */
    private long loadTime = 0;

    public int adv_scale; // 当前广告id的权重
    public boolean switchAdv; // 开关
    private FirebaseAnalytics mFirebaseAnalytics;

    String adId =""; // 广告id
    public String ad_c415_unitname = ""; // admob 对应广告名称
    public List<AdmobMrCatBean> admobEmuBeanList = new ArrayList<>();
    /**
     * Advanced on every request and reset to 0 after a successful load, a show, a failed show, or
     * running past the end of the list.
     */
    public int loadIdPosition = 0; // 当前加载第几个索引的广告id

    private String tag = "MrCat"; // 日志tag

    /**
     * Set by the two-argument showAdIfAvailable and sent with every MrCatEvent posted when the ad
     * closes, fails to show, or is dropped as stale.
     */
    private int mtype; // 用来区分是扫描结束回到主页面，还是连接成功回到主页面

    public static AdStartManage getInstance() {
        return adStartManage;
    }

    private AdStartManage() {
    }

    public boolean isAdIdAvailable; // 是否有可用的开屏广告id

    public void initOpenAd(Context context) {
        mContext = context;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        admobEmuBeanList.clear(); // 清理广告id
        ad_c415_unitname = ""; // 清理广告名称
        isAdIdAvailable = false; // 广告id可用为false
        switchAdv = false;
        List<ConfigBean.OuterListDTO> outerListDTOS = DataManage.getConfigBean().outerList;
        if (outerListDTOS != null) {
            for (ConfigBean.OuterListDTO outerListDTO : outerListDTOS) {
                // switchAdv takes its value from the last "start" entry in the config, even when
                // that entry has no inner list.
                if ("start".equals(outerListDTO.adName)) {
                    switchAdv = outerListDTO.switchAdv; // 记录开屏广告开关
                }
                if ("start".equals(outerListDTO.adName) && outerListDTO.switchAdv) { // 判断开屏开关是否开启
                    List<ConfigBean.OuterListDTO.AdListInnerDTO> adListInnerDTO = outerListDTO.adListInner;
                    if (adListInnerDTO != null && adListInnerDTO.size() > 0) {
                        for (ConfigBean.OuterListDTO.AdListInnerDTO adListInner : adListInnerDTO) {
                            // Only "open" entries add ids, but ad_c415_unitname is taken from any
                            // "start" entry with a non-empty inner list, even if none of its
                            // entries were "open".
                            if ("open".equals(adListInner.adFormat) ) {// 是开屏广告
                                isAdIdAvailable = true ;
                                AdmobMrCatBean admobMrCatBean = new AdmobMrCatBean();
                                admobMrCatBean.AD_UNIT_ID = adListInner.adCode;
                                admobMrCatBean.weight = adListInner.advScale;
                                admobEmuBeanList.add(admobMrCatBean);
                            }
                        }
                        ad_c415_unitname = outerListDTO.ad_c415_unitname;
                    }
                }
            }
        }
        // With no ids the list stays empty, and the next loadAd resets the index and returns
        // without a request.
        if (admobEmuBeanList.size() == 0) return;
        // The comparator's order decides which id loadAd tries first.
        Collections.sort(admobEmuBeanList , new AdmobWeightComparator()); // 按权重排序
        if (!isAdIdAvailable) {
            adId = ""; // 当前缓存的广告id
            adv_scale = -1; //代表没有拉取成功广告
        }
    }

    /**
     * 拉取广告
     */
    public void loadAd() {
        if (isLoadingAd) {
            Log.d(tag,"start open 广告正在拉取");
            return;
        }
        if (isAdAvailable()) {
            Log.d(tag,"start open 广告already loaded");
            return;
        }

        if (mContext == null) {
            mContext =MrCatApplicationForJava.getMrCatApplication().getApplicationContext();
        }

        // With three ids, successive calls use indices 0, 1 and 2; a fourth call finds 3 > 2,
        // resets to 0 and stops, so one full pass of failures ends the chain of retries.
        if (loadIdPosition > admobEmuBeanList.size() - 1) { // 已超出广告最大索引值，重置索引并返回
            loadIdPosition = 0;
            return;
        }

        AdmobMrCatBean admobMrCatBean = admobEmuBeanList.get(loadIdPosition); // 按索引取出广告id

        adId = admobMrCatBean.AD_UNIT_ID; // 当前缓存的广告id
        adv_scale = admobMrCatBean.weight;

        // The index is advanced before the request, so the recursive call in onAdFailedToLoad
        // picks the next id.
        loadIdPosition ++; // 用不同的广告id拉取广告

        // An empty id still uses up its index, so the next call moves past it.
        if (adId.length() == 0) return; // 如果广告id长度为0，则直接返回，不拉取广告

        // The request id is the admob_ad string resource followed by the configured code.
        String currAId = mContext.getString(R.string.admob_ad) + adId;

        Log.d(tag,"开始拉取start open广告 id:" + adId + " 权重=" + adv_scale);

        AdManage.addAdjustEvent(AdManage.adApply,"admob","start",adId,ad_c415_unitname);
        Bundle params = new Bundle();
        params.putInt(DataManage.STATE, DataManage.getStatus()); // 添加特定状态
        mFirebaseAnalytics.logEvent("A_request_OPEN", params); // 向 Firebase 发起APP遇到的事件

        // Set before load so that any call made while this request is pending returns at the first
        // check.
        isLoadingAd = true;
        final AdManagerAdRequest request = new AdManagerAdRequest.Builder().build();
        AppOpenAd.load(mContext, currAId, request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                // Called when an app open ad has loaded.
                appOpenAd = ad;
                isLoadingAd = false;
                // Both load times are set here: loadTime governs isAdAvailable, and the persisted
                // value governs the 1-hour discard at show time.
                loadTime = (new Date()).getTime();
                MrCatSp.putLong("MR_CAT","START_AD_LOAD_TIME",System.currentTimeMillis()); //  把广告获取成功的时间记录上
                Log.d(tag,"拉取start open广告成功 id:" + adId + " 权重=" + adv_scale);
                // App Open 广告拉取成功后，设置再次获取广告 loadIdPosition，把当前加载第几个索引的广告id清零
                loadIdPosition = 0;

                if (appOpenAd.getResponseInfo() != null) {
                    String adapterClassName = appOpenAd.getResponseInfo().getMediationAdapterClassName();
                    appOpenAd.setOnPaidEventListener(new MrAdjustUpListener("start",adId,adapterClassName,DataManage.isConnetedVpn));
                }

                Bundle params = new Bundle();
                params.putInt(DataManage.STATE, DataManage.getStatus()); // 添加特定状态
                mFirebaseAnalytics.logEvent("A_resucceed_OPEN", params); // 向 Firebase 发起APP遇到的事件
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Handle the error.
                isLoadingAd = false;
                Log.d(tag,"拉取start open广告失败 id:" + adId + " 权重=" + adv_scale);
                // Retries at once with the next id; isLoadingAd must be cleared first, or this
                // call would return at its first check.
                loadAd();

                Bundle params = new Bundle();
                params.putInt(DataManage.STATE, DataManage.getStatus()); // 添加特定状态
                params.putString("Feedback", loadAdError.getMessage());
                mFirebaseAnalytics.logEvent("A_refail_OPEN", params); // 向 Firebase 发起APP遇到的事件
            }
        });
    }

    /**
     * Check if ad was loaded less than n hours ago.
     */
    private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
        // With numHours 4 the limit is 14,400,000 ms, so an ad loaded 5 hours ago (18,000,000 ms)
        // counts as expired.
        long dateDifference = (new Date()).getTime() - loadTime;
        long numMilliSecondsPerHour = 3600000;
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }

    /**
     * 检查广告是否在时间间隔之内
     */
    public boolean isAdAvailable() {
        return (appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4));
    }

    /**
     * 在Activity中显示广告
     */
    public boolean showAdIfAvailable(final Activity activity, int type) {
        // The listener passed on does nothing, so callers of this overload learn that the flow
        // ended only from the MrCatEvent carrying mtype.
        mtype = type;

        OnShowAdCompleteListener onShowAdCompleteListener = new OnShowAdCompleteListener() {
            @Override
            public void onShowAdComplete() {
            }
        };
        return showAdIfAvailable(activity, onShowAdCompleteListener);

    }

    /**
     * 重载方法
     */
    public boolean showAdIfAvailable(
            final Activity activity,
            final OnShowAdCompleteListener onShowAdCompleteListener) {
        // 如果广告正在展示，就不要执行操作
        if (isShowingAd) return false;

        // 如果广告没有取到
        if (!isAdAvailable()) {
            // On this path only the listener is told and no MrCatEvent is posted; a load then
            // starts.
            onShowAdCompleteListener.onShowAdComplete();
            loadAd();
            return false;
        }

        Log.d(tag,"开始展示start open广告 id:" + adId + " 权重=" + adv_scale);

        // 判断缓存的广告时间是否已经超过1小时
        if ((System.currentTimeMillis() - MrCatSp.getLong("MR_CAT","START_AD_LOAD_TIME", 0 )) >= 3600000) {
            // 把当前拉取的广告对象直接置null
            appOpenAd = null;
            isShowingAd = false;
            // If the persisted time is 90 minutes old, the elapsed 5,400,000 ms is ≥ 3,600,000, so
            // the ad is dropped unshown, the event is posted as if it had closed, and a fresh load
            // starts; appOpenAd is null, so loadAd is not stopped by isAdAvailable. A missing
            // persisted time reads as 0 and always counts as stale.
            EventBus.getDefault().post(new MrCatEvent(mtype));
            loadAd(); // 重新拉取广告
            return false;
        }

        // 展示后 appOpenAd 会被置空，点击回调使用这个引用
        final AppOpenAd shownAd = appOpenAd;

        FullScreenContentCallback fullScreenContentCallback =
                new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // 广告关闭时调用。
                        isShowingAd = false;
                        // No reload happens here, because one already started in
                        // onAdShowedFullScreenContent.
                        EventBus.getDefault().post(new MrCatEvent(mtype));
                        onShowAdCompleteListener.onShowAdComplete();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // 当广告展示失败时调用。
                        appOpenAd = null;
                        isShowingAd = false;
                        EventBus.getDefault().post(new MrCatEvent(mtype));
                        onShowAdCompleteListener.onShowAdComplete();

                        // 把当前加载第几个索引的广告id清零
                        loadIdPosition = 0;
                        // The index is reset first, so the new request starts again from the first
                        // id in weight order.
                        loadAd();
                        Log.d(tag,"展示start open广告失败 id:" + adId + " 权重=" + adv_scale);
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // 当广告展示时调用。
                        Log.d(tag,"展示start open广告成功 id:" + adId + " 权重=" + adv_scale);
                        Bundle params = new Bundle();
                        params.putInt(DataManage.STATE, DataManage.getStatus()); // 添加特定状态
                        mFirebaseAnalytics.logEvent("A_show_OPEN", params); // 向 Firebase 发起APP遇到的事件

                        // appOpenAd still refers to the shown ad here because it is cleared just
                        // below.
                        if (appOpenAd.getResponseInfo() != null) {
                            String adapterClassName = appOpenAd.getResponseInfo().getMediationAdapterClassName();
                            AdManage.addAdjustEvent(AdManage.adShow , AdManage.getAdParams(adapterClassName),"start",adId,ad_c415_unitname);
                         }

                        // 把当前加载第几个索引的广告id清零
                        loadIdPosition = 0;
                        // Clearing the ad while it is on screen lets loadAd fetch a replacement at
                        // once; isShowingAd stays true until dismissal, so the replacement cannot
                        // be shown over it.
                        appOpenAd = null;
                        loadAd(); // 展示广告后，再去获取广告
                    }

                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();

                        // Clicks arrive after appOpenAd has been cleared, so the captured
                        // reference supplies the response info.
                        if (shownAd.getResponseInfo() != null) {
                            String adapterClassName = shownAd.getResponseInfo().getMediationAdapterClassName();
                            AdManage.addAdjustEvent(AdManage.adClick , AdManage.getAdParams(adapterClassName),"start",adId,ad_c415_unitname);
                        }
                    }

                };


        // The callback is attached and isShowingAd is set before show, so no display event is
        // missed and a call made in the meantime returns false.
        appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
        isShowingAd = true;
        appOpenAd.show(activity);

        return true;
    }
}
