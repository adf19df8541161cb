/*
 * Runs the launch screen. Until the user has agreed, it shows a consent panel; after that it runs
 * a timed loading bar, then shows an open-app ad or an interstitial, or moves on. startResu starts
 * a one-second countdown on a Timer thread and a progress animation whose length comes from the
 * config. The bar's per-frame callback can show an ad early once the countdown is below zero, and
 * the animation-end callback covers the case where no ad was shown. The lifecycle methods, both
 * callbacks and the EventBus subscriber share isStart, isReResume and isAlreadyShowAd, which keep
 * the load from running twice and the ad from being shown twice. The subscriber turns MrCatEvent
 * 15 or 16 into a delayed navigation away from the page.
 */
package com.network.mrcat.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.network.mrcat.MrCatApplicationForJava;
import com.network.mrcat.advertisement.AdManage;
import com.network.mrcat.advertisement.AdStartManage;
import com.network.mrcat.advertisement.load.AdInt1NewManage;
import com.network.mrcat.advertisement.load.AdStartIntManage;
import com.network.mrcat.data.DataManage;
import com.network.mrcat.data.MrCatEvent;
import com.network.mrcat.data.MrCatSp;
import com.network.mrcat.databinding.ActivityStartLayoutBinding;
import com.network.mrcat.javabean.ConfigBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description 启动页
 */

public class StartupPageActivity extends AppCompatActivity {
    /**
     * Read from the launching intent; when true, 16 is used instead of 15, both as the code passed
     * to ad display and as the MrCatEvent type posted when loading ends.
     */
    private boolean isFromSecond = false;
    private ActivityStartLayoutBinding activityStartLayoutBinding;
    /**
     * True while a load is running, so onResume does not start a second one; onStop clears it, so
     * returning to the page restarts the load.
     */
    private boolean isStart = false;

    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityStartLayoutBinding = ActivityStartLayoutBinding.inflate(getLayoutInflater());
        setContentView(activityStartLayoutBinding.getRoot());
        isFromSecond = getIntent().getBooleanExtra("isFromSecond",false);
        // 配置Firebase meters报告
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        //A的首次启动
        boolean b = MrCatSp.getBoolean("MR_CAT", "A_launch",true);
        // A_launch defaults to true and is written false right after the event is logged, so
        // A_firstmain is logged once until the preference is cleared.
        if(b){
            Bundle bundle =new Bundle();
            mFirebaseAnalytics.logEvent("A_firstmain",bundle);
            MrCatSp.putBoolean("MR_CAT","A_launch",false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both guards must pass: isStart blocks a restart during a load, and isReResume is cleared
        // once a navigation event is accepted, so the page does not reload in the delay before it
        // closes.
        if(isStart) return;
        if(!isReResume)return;
        boolean b = MrCatSp.getBoolean("MR_CAT", "AGREE", false);
        if (b) {
            activityStartLayoutBinding.agreeLayout.setVisibility(View.GONE);
            activityStartLayoutBinding.progressLayout.setVisibility(View.VISIBLE);
        } else {
            activityStartLayoutBinding.agreeLayout.setVisibility(View.VISIBLE);
            activityStartLayoutBinding.progressLayout.setVisibility(View.GONE);
            //展示的A同意书的用户量
            Bundle bundle =new Bundle();
            mFirebaseAnalytics.logEvent("A_privacy",bundle);
        }
        // The consent checkbox starts ticked on every resume that gets past the guards.
        activityStartLayoutBinding.checkbox.setChecked(true);

        // The config's startLoad is in seconds and this field is in milliseconds, e.g. 8 becomes
        // 8000; with no config the load lasts 10000 ms. startResu works it out again the same way.
        configBean = DataManage.getConfigBean();
        if (configBean == null) {
            startLoad = 1000 * 10;
        } else {
            startLoad = configBean.startLoad * 1000;
        }

        // Listeners are set again on each resume. Agreeing works only while the checkbox is
        // ticked; it stores AGREE, so later launches skip this panel, and it starts the load at
        // once.
        activityStartLayoutBinding.tvAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (activityStartLayoutBinding.checkbox.isChecked()) {
                    MrCatSp.putBoolean("MR_CAT", "AGREE", true);
                    activityStartLayoutBinding.agreeLayout.setVisibility(View.GONE);
                    activityStartLayoutBinding.progressLayout.setVisibility(View.VISIBLE);

                    Bundle bundle2 =new Bundle();
                    bundle2.putInt(DataManage.STATE,DataManage.getStatus());
                    mFirebaseAnalytics.logEvent("P_Privacy_Agree",bundle2);

                    //A同意按钮的同意次数
                    Bundle bundle =new Bundle();
                    mFirebaseAnalytics.logEvent("A_privacy_agree",bundle);
                    startResu();
                }
            }
        });


        activityStartLayoutBinding.PrivacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(StartupPageActivity.this, WebviewActivity.class);
                startActivity(intent);
            }
        });

        // Before consent, the load waits for the agree button; after consent, it starts here.
        if(!b){
            return;
        }

        startResu();
    }

    /**
     * Both ad helpers pass 16 or 15 depending on isFromSecond, matching the event type used when
     * no ad is shown.
     */
    public void showAdForStartOpen(){
        if(isFromSecond){
            //展示开屏广告
            AdStartManage.getInstance().showAdIfAvailable(this,16);
        }else{
            //展示开屏广告
            AdStartManage.getInstance().showAdIfAvailable(this,15);
        }
    }

    public void showAdForStartInt(){
        if(isFromSecond){
            //展示开屏插屏广告
            AdStartIntManage.getInstance().showAd(this,16,AdManage.start_int);
        }else{
            //展示开屏插屏广告
            AdStartIntManage.getInstance().showAd(this,15,AdManage.start_int);
        }
    }

    ConfigBean configBean;
    private int startLoad;
    /**
     * Seconds left before an early ad may show; volatile because the Timer thread decrements it
     * while the main-thread progress callback reads it.
     */
    private volatile int adDefaultTime = 3;
    private Timer adTimer;
    /**
     * Set once any ad path is taken, so the animation-end handler does not act a second time.
     */
    private boolean isAlreadyShowAd = false;

    public void startResu() {
        Bundle bundle2 =new Bundle();
        bundle2.putInt(DataManage.STATE,DataManage.getStatus());
        mFirebaseAnalytics.logEvent("P_load",bundle2);
        // Set first, so a resume during this setup cannot start a second load.
        isStart = true;

        String day = MrCatSp.getString("MR_CAT", "LOAD_AD_DAY", "");
        @SuppressLint("SimpleDateFormat")
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // The click counters reset once per calendar day in the default time zone; on first run
        // the stored day is empty and never matches, so they start from zero.
        if(!today.equals(day)){
            MrCatSp.putString("MR_CAT", "LOAD_AD_DAY", today);
            //重置NAV广告点击次数
            MrCatSp.putInt("MR_CAT", "NAV_AD_CLICK", 0);
            //重置插屏广告点击次数
            MrCatSp.putInt("MR_CAT", "INT_CLICK_TIMES", 0);
        }

        AdManage.initAllAd(MrCatApplicationForJava.getMrCatApplication());

        adDefaultTime = 3;
        isAlreadyShowAd = false;

        // Countdown on a timer thread: 3 → 2 at 1 s, 1 at 2 s, 0 at 3 s, -1 at 4 s, then the timer
        // stops. Early ad display below waits for -1.
        // A countdown left from an earlier start of the load is cancelled first.
        if (adTimer != null) {
            adTimer.cancel();
        }
        // The task cancels the local timer it belongs to rather than adTimer, so if a later
        // startResu replaces adTimer, the running task still stops its own timer.
        Timer timer = new Timer();
        adTimer = timer;
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                adDefaultTime--;
                if (adDefaultTime < 0) {
                    timer.cancel();
                }
            }
        };
        timer.schedule(task, 1000, 1000);

        configBean = DataManage.getConfigBean();
        if (configBean == null) {
            startLoad = 1000 * 10;
        } else {
            startLoad = configBean.startLoad * 1000;
        }

        // startAnimotion builds the animator that getAnimator returns, so the end listener has to
        // be added after this call or it would attach to an older animator or to null.
        activityStartLayoutBinding.mrCatProgress.startAnimotion(startLoad);
        // ValueAnimator.cancel also delivers onAnimationEnd, so this handler runs after the early
        // paths cancel the bar as well; those paths set isAlreadyShowAd first, so this block is
        // skipped.
        activityStartLayoutBinding.mrCatProgress.getAnimator().addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // A missing IS_ORGANIC_USER counts as organic. Organic users get the open-app ad
                // or move straight on. Other users fall back to an interstitial when switchAdv is
                // on, and in that case no event is posted here.
                boolean is_organic_user = MrCatSp.getBoolean("MR_CAT", "IS_ORGANIC_USER", true);
                Log.e("MrCat", "is_organic_user="+is_organic_user+"    isAlreadyShowAd="+isAlreadyShowAd);
                if(!isAlreadyShowAd){
                    isAlreadyShowAd = true;
                    if(is_organic_user){
                        //安装自然量
                        if(AdStartManage.getInstance().isAdAvailable()){
                            //先展示开屏广告
                            showAdForStartOpen();
                        }else{
                            if(isFromSecond){
                                EventBus.getDefault().post(new MrCatEvent(16));
                            } else{
                                //切换到Main
                                EventBus.getDefault().post(new MrCatEvent(15));
                            }
                        }
                    }else{

                        //付费量
                        if(AdStartManage.getInstance().isAdAvailable()){
                            //展示开屏广告
                            showAdForStartOpen();
                        }else{
                            if(AdStartIntManage.getInstance().switchAdv){
                                if(isFromSecond){
                                    //展示插屏广告
                                    AdManage.showIntAd(StartupPageActivity.this,16,AdManage.start_int);
                                    //不切换到Main
                                }else{
                                    //展示插屏广告
                                    AdManage.showIntAd(StartupPageActivity.this,15,AdManage.start_int);
                                    //不切换到Main
                                }
                            }else {
                                if(isFromSecond){
                                    EventBus.getDefault().post(new MrCatEvent(16));
                                } else{
                                    //切换到Main
                                    EventBus.getDefault().post(new MrCatEvent(15));
                                }
                            }
                        }
                    }
                }
            }
        });

        // Runs on every animation frame but does nothing until adDefaultTime is below zero, about
        // four seconds after start; with a shorter startLoad, the end handler makes the decision
        // alone.
        activityStartLayoutBinding.mrCatProgress.setOnMrCatAnimationListener(new MrCatProgressBar.OnMrCatAnimationListener() {
            @Override
            public void onAnimatioChanger() {
                if (adDefaultTime < 0) {
                    //倒计时结束后
                    boolean is_organic_user = MrCatSp.getBoolean("MR_CAT", "IS_ORGANIC_USER", true);
                    if(is_organic_user){
                        //自然量用户
                        if(AdStartManage.getInstance().isAdAvailable()){
                            //暂停进度条,取消动画
                            //先展示开屏广告
                            showAdForStartOpen();
                            isAlreadyShowAd = true;
                            // Cancelling stops further frames; setFinish draws the bar full, so it
                            // does not stay half-filled behind the ad.
                            activityStartLayoutBinding.mrCatProgress.getAnimator().cancel();
                            activityStartLayoutBinding.mrCatProgress.setFinish();
                        }
                    }else{
                        if(AdStartManage.getInstance().isAdAvailable()){
                            //暂停进度条,取消动画
                            //先展示开屏广告
                            showAdForStartOpen();
                            isAlreadyShowAd = true;
                            activityStartLayoutBinding.mrCatProgress.getAnimator().cancel();
                            activityStartLayoutBinding.mrCatProgress.setFinish();
                        } else if(AdStartIntManage.getInstance().isAdAvailable()){
                            // The start interstitial is used only when a config is present, its
                            // maxRequestime is non-zero and DataManage.isConnetedVpn is false;
                            // otherwise the AdInt1NewManage ad is tried. If that one is not
                            // available either, nothing happens and the next frame checks again.
                            if(configBean != null && configBean.maxRequestime!=0 && !DataManage.isConnetedVpn){
                                //插屏广告
                                //先展示开屏插屏广告
                                Log.e("MrCat", "22222222" );
                                showAdForStartInt();
                                isAlreadyShowAd = true;
                                //暂停进度条,取消动画
                                activityStartLayoutBinding.mrCatProgress.getAnimator().cancel();
                                activityStartLayoutBinding.mrCatProgress.setFinish();
                            }else{
                                Log.e("MrCat", "11111111" );
                                if(AdInt1NewManage.getInstance().isAdAvailable()){
                                    if (isFromSecond) {
                                        //展示插屏广告
                                        AdManage.showIntAd(StartupPageActivity.this, 16, AdManage.start_int);
                                        //不切换到Main
                                    } else {
                                        //展示插屏广告
                                        AdManage.showIntAd(StartupPageActivity.this, 15, AdManage.start_int);
                                        //不切换到Main
                                    }
                                    isAlreadyShowAd = true;
                                    //暂停进度条,取消动画
                                    activityStartLayoutBinding.mrCatProgress.getAnimator().cancel();
                                    activityStartLayoutBinding.mrCatProgress.setFinish();
                                }
                            }
                        }
                    }
                }
            }
        });

    }

    @Override
    protected void onStop() {
        super.onStop();
        try{
            if(activityStartLayoutBinding.mrCatProgress!=null && activityStartLayoutBinding.mrCatProgress.getAnimator() !=null){
                // Pausing stops the animator from reaching its end while the page is hidden.
                // Clearing isStart lets the next onResume call startResu, which cancels this
                // animator and builds a new one.
                activityStartLayoutBinding.mrCatProgress.getAnimator().pause();
            }
        }catch (Exception e){
        }
        isStart = false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs each time the page comes back into view, and only onDestroy unregisters, so
        // the check keeps this page from being registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * super is not called, so the back key does nothing on this screen.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Cleared when a navigation event is accepted, so onResume cannot restart the load during the
     * 200 ms before the page leaves.
     */
    private boolean isReResume = true;
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MrCatEvent homeEvent) {
        if (homeEvent.eventType == 16) {
            // When DataManage.isReturnDesk is set, the event is ignored, and both flags are reset
            // so the next onResume runs the load again.
            if(DataManage.isReturnDesk){
                isReResume = true;
                isStart = false;
                return;
            }
            isReResume = false;
            // The subscriber runs on the main thread, so this Handler posts there; after 200 ms
            // the page finishes and posts MrCatEvent 31 for other subscribers.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                    EventBus.getDefault().post(new MrCatEvent(31));
                }
            }, 200);
        }else if (homeEvent.eventType == 15) {
            if(DataManage.isReturnDesk){
                isReResume = true;
                isStart = false;
                return;
            }
            isReResume = false;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Event 15 opens MainActivity and then finishes this page, after the same 200
                    // ms delay.
                    Intent intent = new Intent(StartupPageActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            }, 200);
        }
    }


}
