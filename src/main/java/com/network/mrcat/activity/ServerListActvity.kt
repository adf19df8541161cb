/*
 * Shows VPN servers sorted by ping, with a fastest-server row on top and, once the native-ad
 * refresh interval has passed, an empty ad container row at the end. Picking a server while
 * disconnected stores it in DataManage.selectServer, posts MrCatEvent(0) and closes. Picking while
 * connected opens a confirm dialog; Reconnect stops the VPN, remembers the pick in reconnectServer
 * and shows an interstitial through AdManage with code 23. Back applies reconnectServer and shows
 * one with code 24. MrCatEvent types 23 and 24 from the EventBus then open BreakOffActivity or
 * close the screen after 200 ms.
 */
package com.network.mrcat.activity

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.gms.ads.AdView
import com.google.firebase.analytics.FirebaseAnalytics
import com.network.mrcat.R
import com.network.mrcat.adapter.VpnLIstAdapter
import com.network.mrcat.advertisement.AdManage
import com.network.mrcat.data.DataManage
import com.network.mrcat.data.MrCatEvent
import com.network.mrcat.data.SmallPingComparator
import com.network.mrcat.databinding.ActivityServerListLayoutBinding
import com.network.mrcat.javabean.VPNSBean
import com.network.mrcat.javabean.VpnListNewBean
import de.blinkt.openvpn.utils.MrCatVpnManage
import java.util.Collections
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ServerListActvity : AppCompatActivity() {

    private lateinit var changeVpnsDialog: AlertDialog
    private lateinit var adapter: VpnLIstAdapter
    private var mFirebaseAnalytics: FirebaseAnalytics? = null
    private lateinit var context: Context
    private lateinit var activityServerListLayoutBinding: ActivityServerListLayoutBinding
    /**
     * Rows handed to the adapter: layoutType 0 holds a real server, layoutType 1 holds a
     * placeholder ServersDTO that carries the ad FrameLayout.
     */
    private var vpnList: ArrayList<VpnListNewBean> = ArrayList()
    var adView: AdView? = null
    private var adType: String = ""
    var ad_nav_contail: FrameLayout? = null
    /**
     * Set only when DataManage.selectServer is non-null in onCreate.
     */
    private lateinit var selectServer: VPNSBean.ServersDTO
    /**
     * Stays null unless Reconnect was pressed; goback reads it to change the global selection.
     */
    private var reconnectServer: VPNSBean.ServersDTO? = null
    /**
     * True when the current selection has the same vpIp as the fastest server.
     */
    var isFastSelect = false
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        context = this
        activityServerListLayoutBinding = ActivityServerListLayoutBinding.inflate(layoutInflater)
        setContentView(activityServerListLayoutBinding.root)
        activityServerListLayoutBinding.header.headerTitle.setText("Server List")
        activityServerListLayoutBinding.header.leftLayout.setOnClickListener { v: View? ->
            goback()
        }
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context)
        // With no selection the method stops here, so the fastest row, the sorted list and the
        // adapter are never set up.
        if (DataManage.selectServer == null) {
            return
        }
        selectServer = DataManage.selectServer
        if (DataManage.fastServer != null) {
            activityServerListLayoutBinding.tvName.text =
                "Fastest Server-" + DataManage.fastServer.groupName
            // getIdentifier yields 0 for an unknown icon name, and getDrawable(0) throws; the
            // catch leaves the flag without a background.
            val identifier = resources.getIdentifier(
                DataManage.fastServer.icon, "drawable", this@ServerListActvity.packageName
            )
            try {
                activityServerListLayoutBinding.ivCountry.background =
                    resources.getDrawable(identifier)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            activityServerListLayoutBinding.ivSelect.setImageResource(
                if (DataManage.selectServer.vpIp == DataManage.fastServer.vpIp) R.mipmap.i_selected_round else R.mipmap.po_mr_notselected)
            isFastSelect = DataManage.selectServer.vpIp == DataManage.fastServer.vpIp
            activityServerListLayoutBinding.topClick.setOnClickListener { v: View? ->
                val bundle = Bundle()
                mFirebaseAnalytics?.logEvent("D_listpage_clickpoint", bundle)
                fastClic()
            }
        }
        // Sorts the shared DataManage.serverList in place, so other readers of that list see the
        // ping order too.
        Collections.sort(DataManage.serverList, SmallPingComparator())

        for (serversDTO in DataManage.serverList) {
            val listNewBean = VpnListNewBean()
            // Checked state is matched by vpIp, so every server sharing the selected address is
            // marked.
            serversDTO.isCheck = DataManage.selectServer.vpIp == serversDTO.vpIp
            listNewBean.serversDTO = serversDTO
            listNewBean.layoutType = 0
            vpnList.add(listNewBean)
        }
        val nowTime = System.currentTimeMillis()
        val time = nowTime - AdManage.navShowMainTime
        val navFresh: Int? = DataManage.getConfigBean().navFresh
        // once the native-ad refresh interval has passed, prepare an ad container
        val currentTimeDi = time / 1000
        if (navFresh != null && (navFresh == 0 || currentTimeDi >= navFresh)) {
            val listNewBean = VpnListNewBean()
            listNewBean.layoutType = 1
            val serversDTO1 = VPNSBean.ServersDTO()
            // Kept in a field as well as in the row, so the same container object can be reached
            // from outside the adapter.
            ad_nav_contail = FrameLayout(context)
            serversDTO1.view = ad_nav_contail
            listNewBean.serversDTO = serversDTO1
            vpnList.add(listNewBean)
        }

        adapter = VpnLIstAdapter(vpnList)

        activityServerListLayoutBinding.vpsRecyclerView.setLayoutManager(LinearLayoutManager(context))
        activityServerListLayoutBinding.vpsRecyclerView.setAdapter(adapter)
        adapter.setItemClick(object : VpnLIstAdapter.ItemClick {
            override fun onItemClick(serversDTO: VPNSBean.ServersDTO) {
                val bundle = Bundle()

                mFirebaseAnalytics?.logEvent("D_listpage_clickpoint", bundle)
                // When connected, the user must confirm before the tunnel is stopped. Otherwise
                // the pick is applied at once.
                if (DataManage.isConnetedVpn) {
                    showChangeVpnsDialog(serversDTO)
                } else {
                    reConnetVpn(serversDTO)
                }
            }

        })

    }

    public override fun onResume() {
        super.onResume()
        val bundle = Bundle()
        bundle.putInt(DataManage.STATE, DataManage.getStatus())
        mFirebaseAnalytics?.logEvent("P1_VPNList", bundle)
        val bundle2 = Bundle()
        mFirebaseAnalytics?.logEvent("D_listpage", bundle2)
    }

    /**
     * Sends the fastest server through the same connected/disconnected branch as a list row.
     */
    fun fastClic() {
        if (DataManage.isConnetedVpn) {
            showChangeVpnsDialog(DataManage.fastServer)
        } else {
            reConnetVpn(DataManage.fastServer)
        }
    }

    /**
     * Only records the choice and announces it with event 0. No connection is started from this
     * method.
     */
    fun reConnetVpn(serversDTO: VPNSBean.ServersDTO) {
        DataManage.selectServer = serversDTO

        EventBus.getDefault().post(MrCatEvent(0))
        finish()
    }

    /**
     * A dialog on a destroyed activity would fail to attach its window, so the method bails out.
     * Each call builds a new dialog and overwrites the field.
     */
    fun showChangeVpnsDialog(serversDTO: VPNSBean.ServersDTO) {
        if (isDestroyed) {
            return
        }
        val inflate =
            LayoutInflater.from(context).inflate(R.layout.dialog_change_vpns_layout, null, false)
        changeVpnsDialog = AlertDialog.Builder(context, R.style.MrCatDialog).setView(inflate)
            .create()
        changeVpnsDialog.setCanceledOnTouchOutside(false)
        changeVpnsDialog.show()
        changeVpnsDialog.getWindow()?.setLayout(WRAP_CONTENT, WRAP_CONTENT)


        val cancel_button = inflate.findViewById<TextView>(R.id.cancel_button)
        cancel_button.setOnClickListener { v: View? ->
            changeVpnsDialog.dismiss()
        }
        val reconnect_button = inflate.findViewById<TextView>(R.id.reconnect_button)
        reconnect_button.setOnClickListener { v: View? ->
            changeVpnsDialog.dismiss()
            // Saved before stopping the VPN so goback can apply it later, not immediately.
            reconnectServer = serversDTO
            dissVpn()
            AdManage.showIntAd(
                this,
                23,
                AdManage.listdiscon
            )
        }
    }

    /**
     * The non-null assertion holds because mFirebaseAnalytics is assigned in onCreate before its
     * early return. Event 22 reports the disconnect after the flag is cleared.
     */
    fun dissVpn() {
        val bundle = Bundle()
        bundle.putInt("Port", 2)
        mFirebaseAnalytics!!.logEvent("C_stop", bundle)
        MrCatVpnManage.getInstance().stopMrCatVpn()
        DataManage.isConnetedVpn = false
        EventBus.getDefault().post(MrCatEvent(22))
    }

    // open the disconnected screen after a short delay
    private fun toBreackOffActivity() {
        // Nothing opens while DataManage.isReturnDesk is set.
        if (DataManage.isReturnDesk){
            return}
        // The no-argument Handler binds to the calling thread's looper; here that is the main
        // thread, because the subscriber runs with ThreadMode.MAIN.
        Handler().postDelayed({
            val intent = Intent(this, BreakOffActivity::class.java)
            startActivity(intent)
        }, 200)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        goback()
    }

    /**
     * Closing is left to the event 24 path; this method only logs, applies the pending server and
     * requests the ad.
     */
    fun goback() {
        val bundle = Bundle()
        bundle.putInt(DataManage.STATE, DataManage.getStatus())
        mFirebaseAnalytics?.logEvent("P1_VPNList_Back", bundle)
        val bundle2 = Bundle()
        mFirebaseAnalytics?.logEvent("D_listpage_back", bundle2)
        // A server picked with Reconnect becomes the selection when the list is left, after the
        // disconnected report has named the session that ended. Event 7 shows it on main.
        reconnectServer?.let {
            DataManage.selectServer = it
            EventBus.getDefault().post(MrCatEvent(7))
        }

        AdManage.showIntAd(this, 24, AdManage.listback)
    }

    override fun onStart() {
        super.onStart()
        // onStart can run several times per instance, and registering an already registered
        // subscriber throws, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onPause() {
        super.onPause()
    }

    public override fun onDestroy() {
        super.onDestroy()

        // 注销 EventBus
        EventBus.getDefault().unregister(this)
        // Posted after unregistering, so this activity does not receive its own event 6.
        EventBus.getDefault().post(MrCatEvent(6))
    }

    // 接收 EventBus 消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(eventMessage: MrCatEvent) {
        // Type 23 follows the Reconnect path and leads to the disconnected screen.
        if (eventMessage.eventType == 23) {
            toBreackOffActivity()
        }
        // Type 24 follows the back path and closes the list after 200 ms, unless isReturnDesk is
        // set.
        if (eventMessage.eventType == 24) {
            if (DataManage.isReturnDesk){
                return}
            Handler().postDelayed({ finish() }, 200)
        }
    }
}
