/*
 * Shows a test-results page with a banner or native ad when the VPN is connected. Otherwise it
 * shows a prompt layout and requests no ad. Buttons and back first release the native ad, then
 * hand off to an interstitial through AdManage.showIntAd. The result returns as a MrCatEvent on
 * EventBus to onMessageEvent, which either closes the page or opens SecurigyActivity through
 * toFuncex. adType is the state all steps share: it names the native-ad slot on screen so that
 * destoryNavAd can free it.
 */
package com.network.mrcat.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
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
import com.network.mrcat.databinding.ActivityBoosterLayoutBinding
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BoosterActivity : AppCompatActivity() {
    private lateinit var activityBoosterLayoutBinding: ActivityBoosterLayoutBinding
    private var mFirebaseAnalytics: FirebaseAnalytics? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityBoosterLayoutBinding = ActivityBoosterLayoutBinding.inflate(layoutInflater)
        setContentView(activityBoosterLayoutBinding.root)
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)
        activityBoosterLayoutBinding.header.leftLayout.setOnClickListener { onBackPressed() }
        activityBoosterLayoutBinding.header.headerTitle.setText("Test Results")
        // With no VPN connection, only vpnLayout is shown and adType stays empty.
        if(DataManage.isConnetedVpn){
            activityBoosterLayoutBinding.vpnLayout.visibility = View.GONE
            val bannerAdView = AdManage.showBannerAd(AdManage.report_gamelink,applicationContext)
            if(bannerAdView!=null){
                activityBoosterLayoutBinding.adContailLayout.addView(bannerAdView)
            }else {
                // showNavAd returns the slot key, and destoryNavAd later uses it to pick which
                // loader to release. After the banner branch adType stays "", so destoryNavAd does
                // not remove the banner view.
                adType = AdManage.showNavAd(activityBoosterLayoutBinding.adContailLayout,1,AdManage.report_gamelink)
            }
        }else{
            activityBoosterLayoutBinding.vpnLayout.visibility = View.VISIBLE
        }

        // The ad is released before MrCatEvent(0) goes to other subscribers and before the page
        // finishes. The analytics event is logged after finish is requested.
        activityBoosterLayoutBinding.netTvRight.setOnClickListener {
            destoryNavAd()
            EventBus.getDefault().post(MrCatEvent(0))
            finish()
            val bundle = Bundle()
            mFirebaseAnalytics?.logEvent("E1_boostreport_connect", bundle)
        }
        // the interstitial posts event 21 back when it is done, which opens the security check
        activityBoosterLayoutBinding.securityTvRight.setOnClickListener {
            destoryNavAd()
            AdManage.showIntAd(this,21,AdManage.networkinto)
            val bundle = Bundle()
            mFirebaseAnalytics?.logEvent("E1_boostreport_secure", bundle)
        }

        // the interstitial posts event 32 back when it is done, which opens the network test
        activityBoosterLayoutBinding.netTestTv.setOnClickListener {
            destoryNavAd()
            AdManage.showIntAd(this,32,AdManage.networkinto)
            val bundle = Bundle()
            mFirebaseAnalytics?.logEvent("E1_boostreport_network", bundle)
        }
    }

    override fun onResume() {
        super.onResume()
        val bundle = Bundle()
        mFirebaseAnalytics?.logEvent("E1_boostreport", bundle)
    }

    /**
     * Starts true. Once toFuncex has run it stays false, so no later onDestroy posts event 6.
     */
    var shouldRefreshNav = true
    /**
     * type reaches SecurigyActivity as the "type" extra: event 21 passes 0 and event 32 passes 2.
     * This page is not finished, so it stays on the back stack.
     */
    fun toFuncex(type:Int){
        shouldRefreshNav = false
        // The no-argument Handler binds to the calling thread's looper. Callers here run on the
        // main thread, since onMessageEvent subscribes with ThreadMode.MAIN.
        Handler().postDelayed({
            val intent = Intent(this,SecurigyActivity::class.java)
            intent.putExtra("type",type)
            startActivity(intent)
        },200)
    }

    /**
     * adType is checked against each AdManage slot constant. A match calls destroyAdAndloadNextAd
     * on that slot's singleton and clears the container. adType is always reset to "", so a second
     * call, such as onPause after a button tap, does nothing. An empty or unknown value only
     * resets it.
     */
    fun destoryNavAd(){
        if(AdManage.report_fail.equals(adType)){
            AdNav_report_fail.getInstance().destroyAdAndloadNextAd()
            activityBoosterLayoutBinding.adContailLayout.removeAllViews()
        }else  if(AdManage.report_discon.equals(adType)){
            AdNav_report_discon.getInstance().destroyAdAndloadNextAd()
            activityBoosterLayoutBinding.adContailLayout.removeAllViews()
        }else  if(AdManage.report_con.equals(adType)){
            AdNav_report_con.getInstance().destroyAdAndloadNextAd()
            activityBoosterLayoutBinding.adContailLayout.removeAllViews()
        }else if(AdManage.report_network.equals(adType)){
            AdNav_report_network.getInstance().destroyAdAndloadNextAd()
            activityBoosterLayoutBinding.adContailLayout.removeAllViews()
        }else if(AdManage.report_gamelink.equals(adType)){
            AdNav_report_gamelink.getInstance().destroyAdAndloadNextAd()
            activityBoosterLayoutBinding.adContailLayout.removeAllViews()
        }else if(AdManage.report_secure.equals(adType)){
            AdNav_report_secure.getInstance().destroyAdAndloadNextAd()
            activityBoosterLayoutBinding.adContailLayout.removeAllViews()
        }else if(AdManage.home.equals(adType)){
            AdNav_report_home.getInstance().destroyAdAndloadNextAd()
            activityBoosterLayoutBinding.adContailLayout.removeAllViews()
        }
        adType = ""
    }

    // the interstitial posts event 20 back when it is done, which closes this page
    override fun onBackPressed() {
        destoryNavAd()
        AdManage.showIntAd(this, 20,AdManage.gamelinkback)
        val bundle = Bundle()
        mFirebaseAnalytics?.logEvent("E1_boostreport_back", bundle)
    }

    /**
     * onStart runs again each time the page returns, but unregistering happens only in onDestroy.
     * Without this check, a second register call would make EventBus throw.
     */
    override fun onStart() {
        super.onStart()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // MrCatEvent(6) is posted only if this page never went on to SecurigyActivity.
        if(shouldRefreshNav){
            EventBus.getDefault().post(MrCatEvent(6))
        }
    }

    private var pageShow = false
    override fun onPause() {
        // The native ad is released whenever the page leaves the foreground. Nothing in onResume
        // reloads it; only event 31 fills the container again.
        super.onPause()
        pageShow = false
        destoryNavAd()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        pageShow = hasFocus
    }

    private var adType : String = ""
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MrCatEvent) {
        when (event.eventType) {
            31 ->{
                // Event 31 shows a native ad for the report_gamelink slot and records it so
                // destoryNavAd can release it; the ad shown before is released first.
                destoryNavAd()
                adType = AdManage.showNavAd(activityBoosterLayoutBinding.adContailLayout,1,AdManage.report_gamelink)
            }
            20 -> {
                // The page closes 200 ms after the event arrives instead of at once.
                Handler().postDelayed({
                    finish()
                },200)
            }
            21 ->{
                toFuncex(0)
            }

            32 ->{
                toFuncex(2)
            }
        }
    }
}
