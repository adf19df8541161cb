/*
 * Shows a Wi-Fi security report page with an ad slot and analytics events. onCreate builds the
 * layout, puts a banner or native ad into adContailLayout and asks for location permissions. Only
 * when all are granted does setData fill the Wi-Fi fields, using getCipherType to match scan
 * results by name. adType is shared state naming the native ad slot now in the container, so
 * destoryNavAd can release it on pause, on destroy or before event 31 swaps in another. Back
 * presses and the boost button call AdManage.showIntAd with codes 20 and 23, the same event types
 * onMessageEvent reacts to by closing the page or opening SecurigyActivity.
 */
package com.network.mrcat.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.analytics.FirebaseAnalytics
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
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
import com.network.mrcat.databinding.ActivitySecurityResultLayoutBinding
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SecurityResultActivity : AppCompatActivity() {
    /**
     * Assigned in onCreate; destoryNavAd reads it, so no method using it may run before onCreate.
     */
    private lateinit var activitySecurityResultLayoutBinding: ActivitySecurityResultLayoutBinding
    private var mFirebaseAnalytics: FirebaseAnalytics?=null
    /**
     * Set false in onPause and otherwise follows window focus.
     */
    private var pageShow:Boolean = false

    /**
     * Empty means no native slot is recorded, which is also the state after the banner path, so
     * destoryNavAd then removes nothing.
     */
    private var adType: String = ""
    /**
     * Cleared by toFuncex so that onDestroy skips posting event 6.
     */
    var shouldRefreshNav = true
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activitySecurityResultLayoutBinding=ActivitySecurityResultLayoutBinding.inflate(layoutInflater)
        setContentView(activitySecurityResultLayoutBinding.root)

        activitySecurityResultLayoutBinding.header.headerTitle.setText("Test Results")
        activitySecurityResultLayoutBinding.header.leftLayout.setOnClickListener {
            onBackPressed()
        }
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        //广告
        var showBannerAd = AdManage.showBannerAd(AdManage.report_secure,applicationContext)
        // The banner is preferred; only when showBannerAd returns null is a native ad requested,
        // and its returned slot key is kept in adType.
        if (showBannerAd !=null){
            activitySecurityResultLayoutBinding.adContailLayout.addView(showBannerAd)
        }else{
            adType = AdManage.showNavAd(activitySecurityResultLayoutBinding.adContailLayout,1,AdManage.report_secure)
        }
        // until excludes its end, so the shown figure runs from 300 to 799 KB/s.
        activitySecurityResultLayoutBinding.testTitle.text = "Your network speed is ${(300 until 800).random()}KB/s."
        activitySecurityResultLayoutBinding.testNet.setOnClickListener {
            AdManage.showIntAd(this,23,AdManage.networkinto)
            var b=Bundle();
            mFirebaseAnalytics?.logEvent("E2_secureport_boost",b)
        }
        // Denial does nothing, so the Wi-Fi fields keep their layout defaults.
        XXPermissions.with(this)
            .permission(Manifest.permission.ACCESS_FINE_LOCATION)
            .permission(Manifest.permission.ACCESS_COARSE_LOCATION)
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                    // all is false when only some permissions were granted, and then setData is
                    // skipped.
                    if (all) {
                        setData()
                    }

                }

                override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                }

            })
    }

    override fun onResume() {
        super.onResume()
        var b=Bundle();
        mFirebaseAnalytics?.logEvent("E2_securereport",b)
    }

    /**
     * The whole body sits in one try block; an exception at any step, such as the !! when no Wi-Fi
     * NetworkInfo exists, stops filling and leaves the remaining fields unchanged.
     */
    fun setData() {
        try {
            val wifiManager = applicationContext.getSystemService(WIFI_SERVICE) as WifiManager
            // Wi-Fi is switched on before the connection info is read.
            if (!wifiManager.isWifiEnabled) {
                wifiManager.isWifiEnabled = true
            }
            val wifiConnect: WifiInfo = wifiManager.getConnectionInfo()
            val netConnectMgr: ConnectivityManager =
                applicationContext.getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
            val info: NetworkInfo = netConnectMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI)!!

            // Appending "" turns a null extraInfo into the text "null". A quoted name such as
            // "\"Home\"" becomes Home, the form that getCipherType compares with scan SSIDs.
            var name = info.extraInfo + ""
            if (name.contains("\"")) {
                name = name.replace("\"", "")
            }
            activitySecurityResultLayoutBinding.wifiName.setText(name)
            activitySecurityResultLayoutBinding.security.setText(getCipherType(this, name)+"")
            // The IP comes from locationBean set elsewhere; while it is null the field is left as
            // it was.
            if (DataManage.locationBean!=null){
            activitySecurityResultLayoutBinding.IPAddress.setText(DataManage.locationBean?.ip)}
            activitySecurityResultLayoutBinding.MACAddress.setText(wifiConnect.macAddress)
            var linkSpeed = wifiConnect.linkSpeed
            activitySecurityResultLayoutBinding.connection.setText(linkSpeed.toString()+"Mbps")
            // RSSI plus 100 with no clamping, so -65 dBm shows "35%", and readings below -100 show
            // negative values.
            activitySecurityResultLayoutBinding.signal.setText("${wifiConnect.rssi +100}%")
        }catch (e:Exception){}
    }



    /**
     * The first scan result whose non-empty SSID equals ssid and whose capabilities are non-empty
     * decides the answer. WPA is checked before WEP, so any string containing WPA, such as
     * "[WPA2-PSK-CCMP]", reports "WPA2". A match with empty capabilities is skipped and the loop
     * goes on; no match gives "NO".
     */
    fun  getCipherType( context: Context ,  ssid : String):String {
        val wifiManager:WifiManager = context.getSystemService(WIFI_SERVICE) as WifiManager
        val scanResults = wifiManager.scanResults // 扫描到的WiFi热点

        for(scanResult in scanResults){
            if(!TextUtils.isEmpty(scanResult.SSID)) {
                if (scanResult.SSID ==ssid)
                {
                    val capabilities = scanResult.capabilities
                    if (!TextUtils.isEmpty(capabilities)) {
                        if (capabilities.contains("WPA") || capabilities.contains("wpa")) {
                            return "WPA2"
                        } else if (capabilities.contains("WEP") || capabilities.contains("wep")) {
                            return "WEP"
                        } else {
                            return "NO"
                        }
                    }
                }
            }
        }

        return "NO"
    }


    /**
     * super is not called, so back does not close the page here; the shown code finishes it only
     * when an event of type 20 arrives.
     */
    override fun onBackPressed() {
        AdManage.showIntAd(this,20,AdManage.secureback)
        var b=Bundle();
        mFirebaseAnalytics?.logEvent("E2_secureport_back",b)
    }
    override fun onStart() {
        super.onStart()
        // onStart can run many times, and the check prevents a second registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }
    /**
     * Event 6 is posted only when the page closes without toFuncex having run.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        destoryNavAd()
        if (shouldRefreshNav) {
            EventBus.getDefault().post(MrCatEvent(6))
        }
    }
    /**
     * Each slot key maps to its own singleton, whose destroyAdAndloadNextAd is called before the
     * container is emptied. An unknown or empty adType leaves the views in place. adType is reset
     * in every case, so a second call does nothing.
     */
    fun destoryNavAd(){
        if (AdManage.report_fail == adType) {
            AdNav_report_fail.getInstance().destroyAdAndloadNextAd()
            activitySecurityResultLayoutBinding.adContailLayout.removeAllViews()
        } else if (AdManage.report_discon == adType) {
            AdNav_report_discon.getInstance().destroyAdAndloadNextAd()
            activitySecurityResultLayoutBinding.adContailLayout.removeAllViews()
        } else if (AdManage.report_con == adType) {
            AdNav_report_con.getInstance().destroyAdAndloadNextAd()
            activitySecurityResultLayoutBinding.adContailLayout.removeAllViews()
        } else if (AdManage.report_network == adType) {
            AdNav_report_network.getInstance().destroyAdAndloadNextAd()
            activitySecurityResultLayoutBinding.adContailLayout.removeAllViews()
        } else if (AdManage.report_gamelink == adType) {
            AdNav_report_gamelink.getInstance().destroyAdAndloadNextAd()
            activitySecurityResultLayoutBinding.adContailLayout.removeAllViews()
        }else if (AdManage.report_secure == adType) {
            AdNav_report_secure.getInstance().destroyAdAndloadNextAd()
            activitySecurityResultLayoutBinding.adContailLayout.removeAllViews()
        }else if (AdManage.home == adType) {
            AdNav_report_home.getInstance().destroyAdAndloadNextAd()
            activitySecurityResultLayoutBinding.adContailLayout.removeAllViews()
        }
        adType = ""
    }

    override fun onPause() {
        super.onPause()
        pageShow =false
        // The native ad is released on each pause, and onResume does not show it again.
        destoryNavAd()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        pageShow = hasFocus
    }

    /**
     * Delivered on the main thread because the handlers touch views and start activities.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MrCatEvent) {
        when (event.eventType) {
            20 -> {
                // finish runs 200 ms later on the main looper.
                Handler().postDelayed({
                    finish()
                }, 200)
            }
            23 ->{
                // Type 2 is passed to SecurigyActivity as its "type" extra.
                toFuncex(2)
            }
            31 ->{
                // Event 31 fills the container with the gamelink native ad, and adType records it
                // so destoryNavAd can release it; the ad shown before is released first.
                destoryNavAd()
                adType = AdManage.showNavAd(activitySecurityResultLayoutBinding.adContailLayout,1,AdManage.report_gamelink)

            }

            else -> {}
        }
    }


    /**
     * This page is not finished here; the new activity starts 200 ms later on top of it.
     */
    fun toFuncex(type: Int) {
        shouldRefreshNav = false
        Handler().postDelayed({
            val intent = Intent(this, SecurigyActivity::class.java)
            intent.putExtra("type", type)
            startActivity(intent)
        }, 200)

    }
}
