/*
 * Shows the location held in DataManage.locationBean as country, region and city texts and as an
 * OpenStreetMap page centred on its coordinates, with a nav ad below. Back does not close the
 * page: it asks AdManage for an interstitial, and the page finishes only when a MrCatEvent of type
 * 4 reaches the main thread. Pausing tears down a shown home nav ad. Destroying the page posts
 * event 6.
 */
package com.network.mrcat.activity

import android.os.Bundle
import android.os.Handler
import androidx.appcompat.app.AppCompatActivity
import com.network.mrcat.advertisement.AdManage
import com.network.mrcat.advertisement.load.AdNav_report_home
import com.network.mrcat.data.DataManage
import com.network.mrcat.data.MrCatEvent
import com.network.mrcat.databinding.ActivityDetailLayoutBinding
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The location page: country, region and city of the location lookup, and its map.
 */
class DetailActivity : AppCompatActivity() {
    private lateinit var activityDetailLayoutBinding: ActivityDetailLayoutBinding
    /**
     * Holds what showNavAd returned. onPause tears down the home ad only when this equals
     * AdManage.home, then clears it, so a second pause does nothing.
     */
    private var adType = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityDetailLayoutBinding = ActivityDetailLayoutBinding.inflate(layoutInflater)
        setContentView(activityDetailLayoutBinding.root)
        activityDetailLayoutBinding.header.headerTitle.text = "Location"
        activityDetailLayoutBinding.header.leftLayout.setOnClickListener { onBackPressed() }
        val locationBean = DataManage.locationBean
        // With no location the texts keep their layout values and the map is not loaded.
        if (locationBean != null) {
            activityDetailLayoutBinding.country.text = locationBean.country
            activityDetailLayoutBinding.region.text = locationBean.region
            activityDetailLayoutBinding.city.text = locationBean.city
            // Example: latitude 48.85 and longitude 2.35 give
            // "?mlat=48.85&mlon=2.35#map=10/48.85/2.35", a marker there at zoom 10.
            activityDetailLayoutBinding.webview.loadUrl(
                "https://www.openstreetmap.org/?mlat=${locationBean.latitude}&mlon=${locationBean.longitude}#map=10/${locationBean.latitude}/${locationBean.longitude}"
            )
        }
        adType = AdManage.showNavAd(activityDetailLayoutBinding.adContailLayout, 1, AdManage.home)
    }

    /**
     * Back goes through the locationback interstitial; its event 4 closes the page.
     */
    override fun onBackPressed() {
        // super is not called, so back by itself never finishes the page.
        AdManage.showIntAd(this, 4, AdManage.locationback)
    }

    override fun onStart() {
        super.onStart()
        // onStart runs again on every return, and EventBus throws when an object registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onPause() {
        super.onPause()
        if (AdManage.home == adType) {
            AdNav_report_home.getInstance().destroyAdAndloadNextAd()
            activityDetailLayoutBinding.adContailLayout.removeAllViews()
        }
        adType = ""
    }

    override fun onDestroy() {
        super.onDestroy()
        // Registration lasts from the first onStart to here, so event 4 can arrive while the page
        // is stopped.
        EventBus.getDefault().unregister(this)
        EventBus.getDefault().post(MrCatEvent(6))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MrCatEvent) {
        when (event.eventType) {
            4 -> {
                // While the app is in the background the page is left open.
                if (DataManage.isReturnDesk) return
                // Handler() binds to the main looper here, since ThreadMode.MAIN delivers on it.
                // The page finishes 200 ms later.
                Handler().postDelayed({
                    finish()
                }, 200)
            }
        }
    }
}
