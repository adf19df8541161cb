/*
 * Shows a network test result screen with a random speed figure, marks one of two rating rows, and
 * fills an ad container with either a banner or a native ad. The adType field records which native
 * ad slot currently fills the container, so destoryNavAd can release the matching loader on pause,
 * on destroy, or before an event puts in a different ad. EventBus registration starts in onStart
 * and ends in onDestroy. While registered, event 20 closes the screen and event 31 replaces the
 * ad.
 */
package com.network.mrcat.activity

import android.os.Bundle
import android.os.Handler
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.analytics.FirebaseAnalytics
import com.network.mrcat.R
import com.network.mrcat.advertisement.AdManage
import com.network.mrcat.advertisement.load.AdNav_report_con
import com.network.mrcat.advertisement.load.AdNav_report_discon
import com.network.mrcat.advertisement.load.AdNav_report_fail
import com.network.mrcat.advertisement.load.AdNav_report_gamelink
import com.network.mrcat.advertisement.load.AdNav_report_home
import com.network.mrcat.advertisement.load.AdNav_report_network
import com.network.mrcat.advertisement.load.AdNav_report_secure
import com.network.mrcat.data.MrCatEvent
import com.network.mrcat.databinding.ActivityNetworkTestLayoutBinding
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class NetWorkTestActivity : AppCompatActivity() {

    private lateinit var activityNetworkTestLayoutBinding:ActivityNetworkTestLayoutBinding
    private var mFirebaseAnalytics: FirebaseAnalytics? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityNetworkTestLayoutBinding=ActivityNetworkTestLayoutBinding.inflate(layoutInflater)
        setContentView(activityNetworkTestLayoutBinding.root)
        activityNetworkTestLayoutBinding.header.leftLayout.setOnClickListener { onBackPressed() }
        activityNetworkTestLayoutBinding.header.headerTitle.setText("Test Results")
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)
        // The value is drawn from 300 to 799 inclusive, so exactly one branch always runs: for
        // example, 450 marks the tvSd/goodIv pair and 650 marks the tv1080dp/tvVerygood pair.
        var speedn=(300 until 800).random()
        activityNetworkTestLayoutBinding.tvNetSpeed.setText(speedn.toString())
        if (speedn in 300..500) {
            activityNetworkTestLayoutBinding.tvSd.setBackgroundResource(R.mipmap.ic_refresh2);
            activityNetworkTestLayoutBinding.goodIv.setBackgroundResource(R.mipmap.ic_selected);

        } else if (speedn > 500) {
            activityNetworkTestLayoutBinding.tv1080dp.setBackgroundResource(R.mipmap.ic_refresh2);
            activityNetworkTestLayoutBinding.tvVerygood.setBackgroundResource(R.mipmap.ic_selected);

        }
        // A banner is tried first and leaves adType empty, so destoryNavAd never removes it. Only
        // when no banner view comes back is a native ad placed, and the slot name it returns is
        // kept for later cleanup.
        var bannerAdView = AdManage.showBannerAd(AdManage.report_network, this.applicationContext)
        if (bannerAdView != null) {
            activityNetworkTestLayoutBinding.adContailLayout.addView(bannerAdView)
        } else {
            adType = AdManage.showNavAd(activityNetworkTestLayoutBinding.adContailLayout, 1,AdManage.report_network)
        }
    }
    /**
     * An empty string means no native ad is tracked. Every destoryNavAd call resets it to this
     * state.
     */
    private var adType="";
    override fun onResume() {
        super.onResume()
        val bundle = Bundle()
        // This is logged on every resume, not just on the first display.
        mFirebaseAnalytics?.logEvent("E3_networkreport", bundle)
    }

    override fun onStart() {
        super.onStart()
        // onStart runs again after each onStop, but unregistering only happens in onDestroy.
        // EventBus throws if the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // After onPause has already run destoryNavAd, adType is usually empty here, so no branch
        // matches.
        destoryNavAd()
        EventBus.getDefault().post(MrCatEvent(6))
    }

    /**
     * Matches adType against each slot name, asks that slot's loader singleton to destroy its ad
     * and load the next one, then empties the container. An empty or unknown adType leaves the
     * container untouched.
     */
    fun destoryNavAd() {
        Log.e("MrCat","destoryNavAd")
        if(AdManage.report_fail.equals(adType)){
            AdNav_report_fail.getInstance().destroyAdAndloadNextAd()
            activityNetworkTestLayoutBinding.adContailLayout.removeAllViews();
        }else if(AdManage.report_discon.equals(adType)){
            AdNav_report_discon.getInstance().destroyAdAndloadNextAd()
            activityNetworkTestLayoutBinding.adContailLayout.removeAllViews();
        }else if(AdManage.report_con.equals(adType)){
            AdNav_report_con.getInstance().destroyAdAndloadNextAd()
            activityNetworkTestLayoutBinding.adContailLayout.removeAllViews();
        }else if(AdManage.report_network.equals(adType)){
            AdNav_report_network.getInstance().destroyAdAndloadNextAd()
            activityNetworkTestLayoutBinding.adContailLayout.removeAllViews();
        }else if(AdManage.report_gamelink.equals(adType)){
            AdNav_report_gamelink.getInstance().destroyAdAndloadNextAd()
            activityNetworkTestLayoutBinding.adContailLayout.removeAllViews();
        }else if(AdManage.report_secure.equals(adType)){
            AdNav_report_secure.getInstance().destroyAdAndloadNextAd()
            activityNetworkTestLayoutBinding.adContailLayout.removeAllViews();
        }else if(AdManage.home.equals(adType)){
            AdNav_report_home.getInstance().destroyAdAndloadNextAd()
            activityNetworkTestLayoutBinding.adContailLayout.removeAllViews();
        }
        adType = "";
    }
    override fun onBackPressed() {
        // super is not called, so pressing back does not finish the activity here. This class only
        // calls finish() from the event-20 handler.
        AdManage.showIntAd(this, 20, AdManage.networkback)
        val bundle = Bundle()
        mFirebaseAnalytics?.logEvent("E3_networkreport_back", bundle)
    }

    override fun onPause() {
        super.onPause()
        pageShow = false
        // The native ad is released on every pause. Nothing in onResume puts it back, so a resumed
        // screen shows no native ad until event 31 arrives.
        destoryNavAd()
    }
    private var pageShow = false
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Tracks window focus and is cleared on pause.
        pageShow = hasFocus
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MrCatEvent) {
        when (event.eventType) {
            20 -> {
                // The subscriber runs on the main thread, so this Handler posts the delayed finish
                // to the main looper 200 ms later.
                Handler().postDelayed(Runnable {
                    finish()
                }, 200)
            }
            31 -> {
                // Any ad already in the container is released first. adType tracks the gamelink ad
                // from now on.
                destoryNavAd()
                var reportType = AdManage.showNavAd(activityNetworkTestLayoutBinding.adContailLayout, 1,AdManage.report_gamelink)
                adType = reportType
            }
        }
    }

}
