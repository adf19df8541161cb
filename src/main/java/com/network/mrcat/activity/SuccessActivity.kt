/*
 * Shows the connected-state report screen: it fills server name and IP from DataManage, streams
 * traffic text from MrCatVpnManage, and offers three feature shortcuts, a five-heart rating row
 * and an ad slot. A feature tap saves its index in toFunTye and asks AdManage for an interstitial
 * with codes 25–27. Those codes then arrive as EventBus events and call toFuncex, which replaces
 * this screen with SecurigyActivity. adType records which native ad slot is showing, so
 * destoryNavAd can release it on pause, on destroy or before event 31 swaps in the game-link ad.
 */
package com.network.mrcat.activity

import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.content.Intent
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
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
import com.network.mrcat.data.DataManage
import com.network.mrcat.data.MrCatEvent
import com.network.mrcat.data.MrCatSp
import com.network.mrcat.databinding.ActivitySuccessLayoutBinding
import de.blinkt.openvpn.utils.MrCatVpnManage
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SuccessActivity : AppCompatActivity() {

    private lateinit var binding: ActivitySuccessLayoutBinding
    private var mFirebaseAnalytics: FirebaseAnalytics? = null
    /**
     * Follows window focus through onWindowFocusChanged and is set false again in onPause.
     */
    private var pageShow = false
    /**
     * Shortcut index 0, 1 or 2 written by toSecurityActivity and sent as the "type" extra by
     * toFuncex, so it must be set before the matching event arrives.
     */
    var toFunTye = 0
    /**
     * Empty while no native ad is tracked; the banner path leaves it empty, so destoryNavAd never
     * removes a banner view.
     */
    private var adType = ""
    /**
     * Hearts in display order, so a list index equals the rating position that setRateStatus
     * receives.
     */
    private val rateListView = ArrayList<ImageView>()

    /**
     * When true, onDestroy posts event 6; toFuncex clears it when this screen hands off to
     * SecurigyActivity.
     */
    var shouldRefreshNav = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySuccessLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)
        // The order of these adds must match the indices given to setRateStatus below, or the
        // wrong hearts light up.
        rateListView.add(binding.rateLayout.iv0)
        rateListView.add(binding.rateLayout.iv1)
        rateListView.add(binding.rateLayout.iv2)
        rateListView.add(binding.rateLayout.iv3)
        rateListView.add(binding.rateLayout.iv4)

        binding.rateLayout.iv0.setOnClickListener { setRateStatus(0) }
        binding.rateLayout.iv1.setOnClickListener { setRateStatus(1) }
        binding.rateLayout.iv2.setOnClickListener { setRateStatus(2) }
        binding.rateLayout.iv3.setOnClickListener { setRateStatus(3) }
        binding.rateLayout.iv4.setOnClickListener { setRateStatus(4) }

        val animation = AnimationUtils.loadAnimation(this, R.anim.image_anim)
        binding.rateLayout.iv4.startAnimation(animation)


        binding.header.headerTitle.text = "Connected"
        binding.header.leftLayout.setOnClickListener { goback() }
        // The callback delivers already formatted strings that are shown as they are; onDestroy
        // sets the listener back to null so updates stop reaching this screen's views.
        MrCatVpnManage.getInstance().setOnMrCatNetSppedStatusuListener(object : MrCatVpnManage.MrCatNetSppedStatus {
            override fun onMrCatNetSppedStatusu(byteIn: String?, byteOut: String?) {
                binding.tvByteIn.text = byteIn
                binding.tvByteOut.text = byteOut
            }
        })
        // Each field is written only when both selectServer and that value are non-null; otherwise
        // the text from the layout stays.
        if (DataManage.selectServer != null && DataManage.selectServer.groupName != null) {
            binding.tvServer.text = DataManage.selectServer?.groupName
        }
        if (DataManage.selectServer != null && DataManage.selectServer.vpIp != null) {
            binding.tvServerIp.text = DataManage.selectServer?.vpIp
        }

        // Index meaning used by toSecurityActivity: 0 is security, 1 is booster and 2 is network.
        binding.reportLayout.securityLayout.setOnClickListener { toSecurityActivity(0) }
        binding.reportLayout.boosterLayout.setOnClickListener { toSecurityActivity(1) }

        binding.reportLayout.netwrokLayout.setOnClickListener { toSecurityActivity(2) }


        // A banner is tried first; only if showBannerAd returns null is a native ad placed, and
        // the slot name it returns is kept in adType for teardown.
        val bannerView = AdManage.showBannerAd(AdManage.report_con, applicationContext)
        if (bannerView != null) {
            binding.adContailLayout.addView(bannerView)
        } else {
            adType = AdManage.showNavAd(binding.adContailLayout, 1, AdManage.report_con)
        }


        // The default is true, so a user with no stored flag counts as organic and the whole
        // shortcut block is hidden.
        if (MrCatSp.getBoolean("MR_CAT", "IS_ORGANIC_USER",true)){
            binding.reportLayout.allLayout.visibility= View.GONE
        }
    }

    override fun onResume() {
        super.onResume()
        val bundle = Bundle()
        // Each report-page analytics event carries the current connection status under
        // DataManage.STATE.
        bundle.putInt(DataManage.STATE, DataManage.getStatus())
        mFirebaseAnalytics?.logEvent("P1_Report", bundle)

        val eventValues = Bundle()
        mFirebaseAnalytics?.logEvent("B_conreport", eventValues)

        val conValues = Bundle()
        mFirebaseAnalytics?.logEvent("G_reportcon", conValues)

    }

    /**
     * super is not called, so a back press does not finish the screen here; control passes to
     * goback and its interstitial request with code 4.
     */
    override fun onBackPressed() {
        goback()
    }

    fun goback() {
        val bundle = Bundle()
        bundle.putInt(DataManage.STATE, DataManage.getStatus())
        mFirebaseAnalytics?.logEvent("P1_Report_Back", bundle)
        
        val conValues = Bundle()
        mFirebaseAnalytics?.logEvent("G_reportcon_back", conValues)

        AdManage.showIntAd(this,4,AdManage.EXTRA1)
    }

    override fun onStart() {
        super.onStart()
        // onStart runs on every return to the foreground, and EventBus throws if the same
        // subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        MrCatVpnManage.getInstance().setOnMrCatNetSppedStatusuListener(null)
        destoryNavAd()
        // Other subscribers get event 6 unless toFuncex has cleared the flag.
        if (shouldRefreshNav) {
            EventBus.getDefault().post(MrCatEvent(6))
        }
    }


    /**
     * Compares adType with each slot name and tells only the matching slot to destroy its ad and
     * load the next, then empties the container. An empty or unknown adType changes nothing, so
     * the call in onDestroy after onPause has already run is harmless.
     */
    fun destoryNavAd() {
        Log.e("MrCat", "adType" + adType)
        if (AdManage.report_fail == adType)  {
            AdNav_report_fail.getInstance().destroyAdAndloadNextAd()
            binding.adContailLayout.removeAllViews()
        } else if (AdManage.report_discon == adType) {
            AdNav_report_discon.getInstance().destroyAdAndloadNextAd()
            binding.adContailLayout.removeAllViews()
        } else if (AdManage.report_con == adType){
            AdNav_report_con.getInstance().destroyAdAndloadNextAd()
            binding.adContailLayout.removeAllViews()
        } else if (AdManage.report_network == adType){
            AdNav_report_network.getInstance().destroyAdAndloadNextAd()
            binding.adContailLayout.removeAllViews()
        } else if (AdManage.report_gamelink == adType){
            AdNav_report_gamelink.getInstance().destroyAdAndloadNextAd()
            binding.adContailLayout.removeAllViews()
        }  else if (AdManage.report_secure == adType){
            AdNav_report_secure.getInstance().destroyAdAndloadNextAd()
            binding.adContailLayout.removeAllViews()
        } else if (AdManage.home == adType){
            AdNav_report_home.getInstance().destroyAdAndloadNextAd()
            binding.adContailLayout.removeAllViews()
        }
        // Resetting here makes a second call a no-op until a new native ad is shown.
        adType = ""
    }

    override fun onPause() {
        super.onPause()
        pageShow = false
        destoryNavAd()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        pageShow = hasFocus
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MrCatEvent) {
        when (event.eventType) {
            // Code 4 finishes the screen after 200 ms unless DataManage.isReturnDesk is set, in
            // which case the screen stays.
            4 ->  if (!DataManage.isReturnDesk) {
                Handler().postDelayed({
                    finish()
                }, 200)
            }

            // 25..27 are the action codes passed to showIntAd in toSecurityActivity
            25 -> toFuncex()

            26-> toFuncex()

            27-> toFuncex()

            31->{
                // The shown ad is released first; adType then names the game-link ad for teardown.
                destoryNavAd()
                adType = AdManage.showNavAd(binding.adContailLayout, 1, AdManage.report_gamelink)
            }

        }
    }

    /**
     * A type outside 0–2 still overwrites toFunTye but requests no ad and logs no event.
     */
    private fun toSecurityActivity(type: Int) {
        toFunTye=type
        when (type) {
            0 -> AdManage.showIntAd(this,25,AdManage.secureinto)
            1 ->  AdManage.showIntAd(this,26,AdManage.gamelinkinto)
            2  ->   AdManage.showIntAd(this,27,AdManage.networkinto)
        }


        when (type) {
            0 -> {
                val dangerValues = Bundle()
                mFirebaseAnalytics?.logEvent("G_reportcon_secure", dangerValues)
            }
            1 -> {

                val bengoodVPNValues = Bundle()
                mFirebaseAnalytics?.logEvent("G_reportcon_boost", bengoodVPNValues)

            }
            2 -> {
                val bignorenValues = Bundle()
                mFirebaseAnalytics?.logEvent("G_reportcon_network", bignorenValues)

            }
        }
    }


    fun toFuncex(){
        // Clearing the flag first keeps the coming onDestroy from posting event 6.
        shouldRefreshNav=false
        // finish and startActivity run in the same delayed runnable; the intent still uses this
        // activity as its context, and toFunTye is read when the runnable runs, not when it is
        // posted.
        Handler().postDelayed({
            finish()
            val intent = Intent(this@SuccessActivity, SecurigyActivity::class.java)
            intent.putExtra("type", toFunTye)
            startActivity(intent)
        }, 200)
    }

    // Low ratings open the feedback e-mail, higher ones go to the store page
    fun rateUs(position: Int) {
        if (position <= 2) {
            DataManage.sendEmail(this)
        } else {
            toMarket()
        }
    }

    /**
     * Fills hearts 0 through type and clears the rest. For example, type 2 selects iv0–iv2, leaves
     * iv3 and iv4 unselected, and rateUs(2) then opens the feedback e-mail.
     */
    fun setRateStatus(type: Int) {

        val bReviewValues = Bundle()
        mFirebaseAnalytics?.logEvent("G_reportcon_star", bReviewValues)


        for (i in 0 until rateListView.size) {
            if (i <= type) {
                rateListView[i].setImageResource(R.mipmap.po_heart_selected)
            } else {
                rateListView[i].setImageResource(R.mipmap.po_heart_unselected)
            }
        }
        rateUs(type)
    }


    /**
     * First targets the store app by package with a market URI; any exception, such as no store
     * app being installed, falls back to the same details page opened as a web URI by any handler.
     */
    fun toMarket() {
        try {
            val uri = Uri.parse("market://details?id=$packageName")
            val intent = Intent(Intent.ACTION_VIEW, uri)
            intent.setPackage("com.android.vending")
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            val uri = Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
            val intent = Intent(Intent.ACTION_VIEW, uri)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        }
    }

}
