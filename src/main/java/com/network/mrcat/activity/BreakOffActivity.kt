/*
 * Shows a summary screen after the VPN disconnects: connected time, traffic, region and server IP,
 * a five-heart rating row, three feature shortcuts and a banner or native ad. Tapping a shortcut
 * stores its type in toFunTye and asks AdManage for an interstitial with code 25, 26 or 27. When
 * an EventBus event with one of those codes arrives, toFuncex finishes this screen and opens
 * SecurigyActivity with that type. The native ad kind is kept in adType so destoryNavAd can
 * release the matching loader on pause and destroy. onDestroy posts event 6 unless toFuncex
 * cleared shouldRefreshNav first.
 */
package com.network.mrcat.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.View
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
import com.network.mrcat.databinding.ActivityDissconnetLayoutBinding

import de.blinkt.openvpn.utils.MrCatVpnManage

import java.util.ArrayList

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BreakOffActivity : AppCompatActivity() {
    private lateinit var activityDissconnetLayoutBinding: ActivityDissconnetLayoutBinding
    private var mFirebaseAnalytics: FirebaseAnalytics? = null
    /**
     * Mirrors window focus and is cleared in onPause.
     */
    private var pageShow = false
    /**
     * Shortcut type 0, 1 or 2 set by toSecurityActivity; toFuncex passes it on as the "type"
     * extra.
     */
    var toFunTye = 0
    /**
     * Placement of the native ad currently in adContailLayout. It stays empty when a banner was
     * shown and is reset by destoryNavAd, so a later release finds nothing to do.
     */
    private var adType = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityDissconnetLayoutBinding = ActivityDissconnetLayoutBinding.inflate(layoutInflater)
        setContentView(activityDissconnetLayoutBinding.root)
        activityDissconnetLayoutBinding.header.headerTitle.text = "Disconnect"
        activityDissconnetLayoutBinding.header.leftLayout.setOnClickListener {
            goback()
        }

        // Time and traffic are read once here from the VPN manager singleton and are not refreshed
        // while the screen is open.
        activityDissconnetLayoutBinding.tvTime.text =
            MrCatVpnManage.getInstance().getConnetedTimes()
        activityDissconnetLayoutBinding.tvTraffic.text =
            MrCatVpnManage.getInstance().getTotalTraffic(this)
        activityDissconnetLayoutBinding.tvRegion.text = DataManage.selectServer.groupName
        activityDissconnetLayoutBinding.tvIp.text = DataManage.selectServer.vpIp

        // The list order must match the heart positions: index i is the value setRateStatus gets
        // for that heart, so hearts 0 through type can be lit by index.
        rateListView.add(activityDissconnetLayoutBinding.rateLayout.iv0)
        rateListView.add(activityDissconnetLayoutBinding.rateLayout.iv1)
        rateListView.add(activityDissconnetLayoutBinding.rateLayout.iv2)
        rateListView.add(activityDissconnetLayoutBinding.rateLayout.iv3)
        rateListView.add(activityDissconnetLayoutBinding.rateLayout.iv4)
        activityDissconnetLayoutBinding.rateLayout.iv0.setOnClickListener { setRateStatus(0) }
        activityDissconnetLayoutBinding.rateLayout.iv1.setOnClickListener { setRateStatus(1) }
        activityDissconnetLayoutBinding.rateLayout.iv2.setOnClickListener { setRateStatus(2) }
        activityDissconnetLayoutBinding.rateLayout.iv3.setOnClickListener { setRateStatus(3) }
        activityDissconnetLayoutBinding.rateLayout.iv4.setOnClickListener { setRateStatus(4) }

        activityDissconnetLayoutBinding.reportLayout.securityLayout.setOnClickListener {
            toSecurityActivity(
                0
            )
        }
        activityDissconnetLayoutBinding.reportLayout.boosterLayout.setOnClickListener {
            toSecurityActivity(
                1
            )
        }
        activityDissconnetLayoutBinding.reportLayout.netwrokLayout.setOnClickListener {
            toSecurityActivity(
                2
            )
        }
        // The shortcut block is hidden when the stored flag is true; the default of true also
        // hides it when the flag was never written.
        if (MrCatSp.getBoolean("MR_CAT", "IS_ORGANIC_USER", true)) {
            activityDissconnetLayoutBinding.reportLayout?.allLayout?.visibility = View.GONE
        }
        // A banner is tried first. Only when showBannerAd returns null does a native ad fill the
        // container, and only then is its placement kept in adType for release.
        var view = AdManage.showBannerAd(
            AdManage.report_discon,
            applicationContext
        )
        if (view != null) {
            activityDissconnetLayoutBinding.adContailLayout.addView(view)
        } else {
            adType = AdManage.showNavAd(
                activityDissconnetLayoutBinding.adContailLayout,
                1,
                AdManage.report_discon
            )
        }
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)
    }

    override fun onResume() {
        super.onResume()
        val bundle = Bundle()
        bundle.putInt(
            DataManage.STATE,
            DataManage.getStatus()
        )
        // Logged on every resume, so returning from another screen counts again.
        mFirebaseAnalytics?.logEvent("P1_Report", bundle)

        val bundle2 = Bundle()
        mFirebaseAnalytics?.logEvent("G3_reportdiscon", bundle2)
    }

    override fun onBackPressed() {
        goback()
    }

    /**
     * The header arrow and onBackPressed both end here. Neither calls finish or super, so the
     * screen stays until something finishes it, such as the event 4 handler.
     */
    fun goback() {
        val bundle = Bundle()
        bundle.putInt(
            DataManage.STATE,
            DataManage.getStatus()
        )
        mFirebaseAnalytics?.logEvent("P1_Report_Back", bundle)
        AdManage.showIntAd(this, 4, AdManage.EXTRA2)

        val bundle2 = Bundle()
        mFirebaseAnalytics?.logEvent("G3_reportdiscon_back", bundle2)
    }

    override fun onStart() {
        super.onStart()
        // onStart runs again on each return to the foreground, and EventBus throws if an already
        // registered subscriber registers again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // onPause has normally run already and reset adType, so this call usually does nothing.
        destoryNavAd()
        // toFuncex clears the flag before finishing, so event 6 goes out only when the screen
        // closes some other way.
        if (shouldRefreshNav) {
            EventBus.getDefault().post(MrCatEvent(6))
        }
    }

    /**
     * Compares adType with each placement constant and has that placement's loader destroy its ad
     * and load the next one, then empties the container. An empty or unmatched adType leaves the
     * views untouched. The reset at the end makes a second call a no-op.
     */
    fun destoryNavAd() {
        if (AdManage.report_fail == adType) {
            AdNav_report_fail.getInstance().destroyAdAndloadNextAd()
            activityDissconnetLayoutBinding.adContailLayout.removeAllViews()
        } else if (AdManage.report_discon == adType) {
            AdNav_report_discon.getInstance().destroyAdAndloadNextAd()
            activityDissconnetLayoutBinding.adContailLayout.removeAllViews()
        } else if (AdManage.report_con == adType) {
            AdNav_report_con.getInstance().destroyAdAndloadNextAd()
            activityDissconnetLayoutBinding.adContailLayout.removeAllViews()
        } else if (AdManage.report_network == adType) {
            AdNav_report_network.getInstance().destroyAdAndloadNextAd()
            activityDissconnetLayoutBinding.adContailLayout.removeAllViews()
        } else if (AdManage.report_gamelink == adType) {
            AdNav_report_gamelink.getInstance().destroyAdAndloadNextAd()
            activityDissconnetLayoutBinding.adContailLayout.removeAllViews()
        } else if (AdManage.report_secure == adType) {
            AdNav_report_secure.getInstance().destroyAdAndloadNextAd()
            activityDissconnetLayoutBinding.adContailLayout.removeAllViews()
        } else if (AdManage.home == adType) {
            AdNav_report_home.getInstance().destroyAdAndloadNextAd()
            activityDissconnetLayoutBinding.adContailLayout.removeAllViews()
        }
        adType = ""
    }

    override fun onPause() {
        super.onPause()
        pageShow = false
        // The container is not refilled on resume, because only onCreate shows an ad.
        destoryNavAd()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        pageShow = hasFocus
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MrCatEvent) {
        when (event.eventType) {
            4 -> {
                // When isReturnDesk is set, event 4 is ignored and the screen stays open.
                if (DataManage.isReturnDesk) {
                    return;
                }
                // Finishes 200 ms later. Handler() binds to the current thread's looper, which is
                // the main one here because of ThreadMode.MAIN.
                Handler().postDelayed({
                    finish()
                }, 200)
            }

            // 25, 26 and 27 are the codes toSecurityActivity passes to showIntAd for types 0, 1
            // and 2.
            25 -> {
                toFuncex()
            }

            26 -> {
                toFuncex()
            }

            27 -> {
                toFuncex()
            }

            31 -> {
                // Releases the current ad, then shows the gamelink nav ad. adType records it so
                // destoryNavAd can release it.
                destoryNavAd()
                adType = AdManage.showNavAd(
                    activityDissconnetLayoutBinding.adContailLayout,
                    1,
                    AdManage.report_gamelink
                )
            }
        }
    }

    /**
     * Filled in onCreate with the five heart views, in order.
     */
    private var rateListView = ArrayList<ImageView>()

    /**
     * Read in onDestroy and set to false only by toFuncex.
     */
    var shouldRefreshNav = true

    /**
     * toFunTye is stored before the ad is requested so toFuncex can read it when the matching
     * event arrives. Any type other than 0, 1 or 2 shows no ad and logs nothing.
     */
    private fun toSecurityActivity(type: Int) {
        toFunTye = type
        when (type) {
            0 -> AdManage.showIntAd(this, 25, AdManage.secureinto)
            1 -> AdManage.showIntAd(this, 26, AdManage.gamelinkinto)
            2 ->
                AdManage.showIntAd(
                    this,
                    27,
                    AdManage.networkinto
                )
        }
        when (type) {
            0 -> {
                val bundle2 = Bundle()
                mFirebaseAnalytics?.logEvent("G3_reportdiscon_secure", bundle2)
            }

            1 -> {
                val bundle2 = Bundle()
                mFirebaseAnalytics?.logEvent("G3_reportdiscon_boost", bundle2)
            }

            2 -> {
                val bundle2 = Bundle()
                mFirebaseAnalytics?.logEvent("G3_reportdiscon_network", bundle2)
            }
        }
    }

    fun toFuncex() {
        // This must be cleared before finish, because onDestroy follows and checks it.
        shouldRefreshNav = false;
        Handler().postDelayed({
            finish()
            // For example, tapping the network shortcut stored 2, so SecurigyActivity receives
            // "type" = 2.
            val intent = Intent(this, SecurigyActivity::class.java)
            intent.putExtra("type", toFunTye)
            startActivity(intent)
        }, 200)
    }

    // Low ratings open the feedback e-mail, higher ones the store page
    fun rateUs(position: Int) {
        // For example, the third heart gives position 2 and opens e-mail, while the fourth gives 3
        // and opens the store.
        if (position <= 2) {
            DataManage.sendEmail(this)
        } else {
            toMarket()
        }
    }

    fun setRateStatus(type: Int) {
        val bundle2 = Bundle()
        mFirebaseAnalytics?.logEvent("G3_reportdiscon_star", bundle2)

        // For example, type 2 fills hearts 0, 1 and 2 and empties 3 and 4.
        for (i in rateListView.indices) {
            if (i <= type) {
                rateListView[i].setImageResource(R.mipmap.po_heart_selected)
            } else {
                rateListView[i].setImageResource(R.mipmap.po_heart_unselected)
            }
        }
        rateUs(type)
    }

    fun toMarket() {
        // First tries the market scheme, restricted to the store app's package. If starting it
        // throws, such as when no activity can handle it, the catch opens the same page as a web
        // URL in any handler.
        try {
            val uri = Uri.parse(
                "market://details?id=" + this.packageName
            )
            val goToMarket = Intent("android.intent.action.VIEW", uri)
            goToMarket.setPackage("com.android.vending")
            goToMarket.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(goToMarket)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            val uri = Uri.parse(
                "https://play.google.com/store/apps/details?id=" + this.packageName
            )
            val intent = Intent("android.intent.action.VIEW", uri)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
        }
    }
}
