/*
 * Shows the screen reached after a connection attempt fails. It offers a jump to the server list
 * or a retry, and fills one container with either a banner or a native ad. Button presses, resume
 * and back each log analytics events, and the retry is handed to other code as EventBus event 17.
 * While started, the activity listens for events 4 and 31. adType records which native ad slot is
 * on screen, so destoryNavAd can release it on pause, on destroy, or before a game-link ad
 * replaces it.
 */
package com.network.mrcat.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.analytics.FirebaseAnalytics
import com.network.mrcat.advertisement.AdManage
import com.network.mrcat.advertisement.load.AdNav_report_con
import com.network.mrcat.advertisement.load.AdNav_report_discon
import com.network.mrcat.advertisement.load.AdNav_report_fail
import com.network.mrcat.advertisement.load.AdNav_report_gamelink
import com.network.mrcat.advertisement.load.AdNav_report_home
import com.network.mrcat.advertisement.load.AdNav_report_network
import com.network.mrcat.advertisement.load.AdNav_report_secure
import com.network.mrcat.data.DataManage
import com.network.mrcat.data.MrCatEvent
import com.network.mrcat.databinding.ActivityConnetErrorLayoutBinding
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ConneteErrorActivity: AppCompatActivity() {
    private lateinit var activityConnetErrorLayoutBinding:ActivityConnetErrorLayoutBinding;
    private var mFirebaseAnalytics: FirebaseAnalytics? = null
    /**
     * True only while the window has focus; it is cleared on pause.
     */
    private var pageShow:Boolean=false;
    /**
     * Empty when no native ad is held; otherwise it holds the slot name returned by
     * AdManage.showNavAd, which destoryNavAd matches.
     */
    private var adType="";
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState);
        activityConnetErrorLayoutBinding= ActivityConnetErrorLayoutBinding.inflate(layoutInflater);
        setContentView(activityConnetErrorLayoutBinding.root);
        activityConnetErrorLayoutBinding.header.headerTitle.text = "connect failed"
        activityConnetErrorLayoutBinding.header.leftLayout.setOnClickListener {
            goback()
        }
        // Opens the server list and finishes this screen, so pressing back from the list does not
        // return here.
        activityConnetErrorLayoutBinding.serverList.setOnClickListener {
            var bundle=Bundle();
            mFirebaseAnalytics?.logEvent("G2_reportfailcon_list", bundle)
            var intent=Intent(this,ServerListActvity::class.java);
            startActivity(intent);
            finish();
        }
        activityConnetErrorLayoutBinding.tryAgain.setOnClickListener {
            var bundle=Bundle();
            mFirebaseAnalytics?.logEvent("G2_reportfailcon_reconnect", bundle)
            // The retry itself is done by whichever subscriber handles event 17; this screen only
            // closes.
            EventBus.getDefault().post(MrCatEvent(17));
            finish()
        }
        // A non-null banner view is added directly; otherwise a native ad is placed in the same
        // container and its slot name is kept for later release.
        var adView=AdManage.showBannerAd(AdManage.report_fail,applicationContext);
        if (adView!=null)
        {
            activityConnetErrorLayoutBinding.adContailLayout.addView(adView);
        }
        else{
            adType=AdManage.showNavAd(activityConnetErrorLayoutBinding.adContailLayout,1,AdManage.report_fail);
        }
        // This is assigned after the click listeners are set, but those only run after onCreate
        // returns, so the instance is set by then.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)
    }



    override fun onResume() {
        super.onResume()
        var bundle=Bundle();
        bundle.putInt(DataManage.STATE,DataManage.getStatus());
        mFirebaseAnalytics?.logEvent("P1_Report", bundle);
        var bundle1=Bundle();
        mFirebaseAnalytics?.logEvent("G2_reportfailcon", bundle1)
    }

    override fun onBackPressed() {
        goback()
    }
    /**
     * finish() only schedules the closing, so the analytics calls after it still run and report
     * the current connection status.
     */
    fun  goback(){
        this@ConneteErrorActivity.finish();
        var bundle=Bundle();
        bundle.putInt(DataManage.STATE,DataManage.getStatus());
        mFirebaseAnalytics?.logEvent("P1_Report_Back", bundle)
        var bundle1=Bundle();
        mFirebaseAnalytics?.logEvent("G2_reportfailcon_back", bundle1)
    }

    override fun onStart() {
        super.onStart()
        // onStart runs again after each onStop, while the earlier registration is kept until
        // onDestroy, and EventBus rejects a second registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    override fun onDestroy() {
        super.onDestroy();
        // Unregistering before posting event 6 keeps this activity from receiving its own event.
        EventBus.getDefault().unregister(this);
        destoryNavAd();
        EventBus.getDefault().post(MrCatEvent(6))
    }
    /**
     * Releases at most one native ad: the branch whose slot name equals adType calls
     * destroyAdAndloadNextAd on that slot's singleton and empties the container. An empty or
     * unmatched adType releases nothing, and adType is reset either way, so a second call does
     * nothing.
     */
    fun destoryNavAd(){
        if(AdManage.report_fail==adType)
        {
            AdNav_report_fail.getInstance().destroyAdAndloadNextAd();
            activityConnetErrorLayoutBinding.adContailLayout.removeAllViews()
        }
        else  if(AdManage.report_discon==adType)
        {
            AdNav_report_discon.getInstance().destroyAdAndloadNextAd();
            activityConnetErrorLayoutBinding.adContailLayout.removeAllViews()
        }
        else if(AdManage.report_con==adType)
        {
            AdNav_report_con.getInstance().destroyAdAndloadNextAd();
            activityConnetErrorLayoutBinding.adContailLayout.removeAllViews()
        }
        else if(AdManage.report_network==adType)
        {
            AdNav_report_network.getInstance().destroyAdAndloadNextAd();
            activityConnetErrorLayoutBinding.adContailLayout.removeAllViews()
        }
        else if(AdManage.report_gamelink==adType)
        {
            AdNav_report_gamelink.getInstance().destroyAdAndloadNextAd();
            activityConnetErrorLayoutBinding.adContailLayout.removeAllViews()
        }
        else if(AdManage.report_secure==adType)
        {
            AdNav_report_secure.getInstance().destroyAdAndloadNextAd();
            activityConnetErrorLayoutBinding.adContailLayout.removeAllViews()
        }
        else if(AdManage.home==adType){
            AdNav_report_home.getInstance().destroyAdAndloadNextAd();
            activityConnetErrorLayoutBinding.adContailLayout.removeAllViews()
        }
        adType="";
    }
    override fun onPause() {
        super.onPause()
        pageShow=false;
        destoryNavAd();
    }
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        pageShow=hasFocus;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MrCatEvent) {
        // 4: close shortly unless returning to the desktop; 31: show the game-link native ad
        when(event.eventType){
            4->{
        if (DataManage.isReturnDesk)return;
        // Handler() binds to the current thread's looper, which is the main one because this
        // subscriber runs in ThreadMode.MAIN.
        Handler().postDelayed({
            this.finish();
        },200)
            }
            31->{
                // The shown ad is released first; adType then names the game-link slot, released on
                // the next pause or destroy.
                destoryNavAd()
                adType= AdManage.showNavAd(activityConnetErrorLayoutBinding.adContailLayout, 1,AdManage.report_gamelink);
            }
        }
    }
}
