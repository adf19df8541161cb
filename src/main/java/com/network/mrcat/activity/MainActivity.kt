/*
 * Runs the main VPN screen: it picks a server, drives connection attempts through MrCatVpnManage,
 * places ads around each step and opens the follow-up screens. getBestVpn ranks the server list
 * into DataManage.selectServer and refreshSever shows it. A tap passes connetVpn's guards, then
 * startVpn uses one entry of typeConn[0].configs per attempt, tracked by connetPositon, while a
 * one-second Timer moves to the next entry when policyTimeout runs out. The CONNECTED status from
 * onMonitorVpnStatus reports the result, starts a session-length timer and shows the success
 * interstitial. setImgVisible keeps isVpnConneting, DataManage.isConnetedVpn and the animations in
 * step.
 */
package com.network.mrcat.activity

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.enconpress.easycrypt.FacilitateUtil
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.network.mrcat.MrCatApplicationForJava
import com.network.mrcat.R
import com.network.mrcat.advertisement.AdManage
import com.network.mrcat.advertisement.load.AdInt1NewManage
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
import com.network.mrcat.data.SmallPingComparator
import com.network.mrcat.databinding.ActivityMainBinding
import com.network.mrcat.javabean.BaseBean
import com.network.mrcat.javabean.ConfigBean
import com.network.mrcat.javabean.LocationBean
import com.network.mrcat.javabean.NoneBean
import com.network.mrcat.javabean.NoteServerBean
import com.network.mrcat.javabean.ServerInformationBean
import com.network.mrcat.javabean.VPNSBean
import com.network.mrcat.network.RetrofitHttpManage
import com.network.mrcat.util.BullStringUtil
import com.network.mrcat.util.MrCatUtil
import de.blinkt.openvpn.utils.BlacklistApp
import de.blinkt.openvpn.utils.MrCatVpnManage
import java.util.Collections
import java.util.Timer
import java.util.TimerTask
import kotlin.random.Random
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MainActivity : AppCompatActivity(), View.OnClickListener {


    private var tag = "MrCat"
    private lateinit var activityMainBinding: ActivityMainBinding
    /**
     * Set to true each time this screen stops the VPN (disconnect dialog, showDissConnetDialog,
     * buttonConnet, reConnettingVpn); it is public so other code can read it.
     */
    var isRefresh: Boolean = false
    /**
     * True only between onResume and onPause; event types 25–27 and 31 check it so that only a
     * screen in front navigates or swaps its ad.
     */
    private var pageShow = false
    /**
     * Time of the CONNECTED status or of an attempt that timed out; upServer subtracts
     * connetStartTime from it to report connTimes.
     */
    private var conntetEndTime = 0L
    var mFirebaseAnalytics: FirebaseAnalytics? = null
    /**
     * Makes the CONNECTED branch run once per connection even if the status repeats; a CONNECTING
     * status clears it again.
     */
    private var isAlreadToSuccessActivity = false
    private lateinit var context: Context
    /**
     * These dialogs are assigned only by their show* method, and each call builds a new instance;
     * reading one before its first show throws UninitializedPropertyAccessException.
     */
    private lateinit var newDissConnetDialog: AlertDialog
    private lateinit var firstConnetDialog: AlertDialog
    private lateinit var attentionDialog: AlertDialog
    private lateinit var updateDialog: AlertDialog
    /**
     * Read once in onCreate and used by getBestVpn for servercty; startVpn, lodaSuccessVpnAd and
     * showUpdateDialog fetch DataManage.getConfigBean() again instead.
     */
    private lateinit var configBean: ConfigBean
    /**
     * True from setImgVisible(1) until setImgVisible(0) or (2); while set, navigation is refused
     * and the attempt timer keeps running, and clearing it makes that timer cancel itself on its
     * next tick.
     */
    private var isVpnConneting: Boolean = false
    /**
     * Shortcut chosen in toSecurityActivity (0, 1 or 2), handed to SecurigyActivity as the "type"
     * extra by toFuncex.
     */
    var toFunTye: Int = 0
    /**
     * Stays null until getLocation's response arrives; until then connetVpn's country check passes
     * and upServer sends an empty mobileIp.
     */
    var locationBean: LocationBean? = null

    /**
     * Key returned by AdManage.showNavAd for the native ad in adContailLayout; destoryNavAd uses
     * it to pick the loader to release and then resets it to "".
     */
    private var adType = ""
    /**
     * Index of the next entry in typeConn[0].configs; startVpn reads and advances it, and every
     * fresh attempt (connetVpn, buttonConnet, reConnettingVpn) resets it to 0.
     */
    var connetPositon: Int = 0
    /**
     * Seconds left in the current attempt, loaded from policyTimeout and counted down by the
     * attempt timer.
     */
    var connetTime: Int = 20
    /**
     * Start time of the current attempt, in milliseconds, the base for upServer's connTimes.
     */
    var connetStartTime: Long = 0
    /**
     * The running attempt's countdown; startVpn cancels it before starting the next one.
     */
    private var connetTimer: Timer? = null
    /**
     * Port chosen for the current attempt, "" until one is found; upServer turns it into port_num.
     */
    var connetPort = ""
    /**
     * "tcp" only when the config's protocol is 1, otherwise "udp"; it selects the port lists in
     * startVpn and the linkType in upServer.
     */
    var connetTypeString: String = "udp"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        context = this
        activityMainBinding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(activityMainBinding.root)
        // Loaded before getBestVpn runs below, because that call reads configBean.servercty.
        configBean = DataManage.getConfigBean()
        // Starts the asynchronous country lookup; its answer may later show the attention dialog
        // and fills locationBean.
        getLocation()


        activityMainBinding.normalAnnimation.playAnimation()
        activityMainBinding.leftLayout.setOnClickListener(this)
        activityMainBinding.normalAnnimation.setOnClickListener(this)
        activityMainBinding.connetLayout.setOnClickListener(this)
        activityMainBinding.serverList.setOnClickListener(this)
        activityMainBinding.rightLayout.setOnClickListener(this)
        activityMainBinding.normalAnnimation.setOnClickListener(this)
        activityMainBinding.ivConnetSuccess.setOnClickListener(this)
        activityMainBinding.connetingAnnimation.setOnClickListener(this)
        activityMainBinding.securityLayout.setOnClickListener {
            this.toSecurityActivity(0)

        }
        activityMainBinding.boosterLayout.setOnClickListener {
            this.toSecurityActivity(1)

        }
        activityMainBinding.netwrokLayout.setOnClickListener {
            this.toSecurityActivity(2)

        }

        // The four protocol buttons: buttonConnet bolds the tapped label and restarts the
        // connection, index 0 setting start_type 2 and the others 3.
        activityMainBinding.tvConnet0.setOnClickListener {
            buttonConnet(0)
        }

        activityMainBinding.tvConnet1.setOnClickListener {
            buttonConnet(1)
        }

        activityMainBinding.tvConnet2.setOnClickListener {
            buttonConnet(2)
        }
        activityMainBinding.tvConnet3.setOnClickListener {
            buttonConnet(3)
        }


        // The manager is initialised and the status listener attached before any attempt, so the
        // first CONNECTED status is not missed.
        MrCatVpnManage.getInstance().initVpn(this)
        onMonitorVpnStatus()
        // true also stores the chosen server as DataManage.fastServer.
        getBestVpn(true)
        // The guide dialog appears only while FIRST_CONNET is still at its default true and the
        // config enables manualGuid; its confirm button clears the flag and starts connecting.
        if (MrCatSp.getBoolean("MR_CAT", "FIRST_CONNET", true)) {
            if (configBean.manualGuid) {
                showFirstConnetDialog()
            }

        }
        // Shows nothing unless the installed version code is below updateMsg.firstApp.
        showUpdateDialog()
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);

        showAdNav()
        // A_firstmain is logged once per install: the flag defaults to true and is cleared right
        // after logging.
        if (MrCatSp.getBoolean("MR_CAT", "A_firstmain", true)) {
            var bundle = Bundle()
            mFirebaseAnalytics?.logEvent("A_firstmain", bundle)
            MrCatSp.putBoolean("MR_CAT", "A_firstmain", false)
        }
    }


    /**
     * Prefers a report_con banner; only when AdManage returns none does it fill the container with
     * a home native ad and remember the returned key in adType.
     */
    fun showAdNav() {
        var showBannerAd = AdManage.showBannerAd(AdManage.report_con, applicationContext)
        if (showBannerAd != null) {
            activityMainBinding.adContailLayout.addView(showBannerAd)
        } else {
            adType = AdManage.showNavAd(
                activityMainBinding.adContailLayout,
                1,
                AdManage.home
            )
        }

    }

    /**
     * Opens one of three function screens behind an interstitial, refused while an attempt is
     * running. The request ids 25, 26 and 27 are the event types onMessageEvent sends to toFuncex,
     * which reads the toFunTye stored here; a type outside 0–2 stores toFunTye and shows nothing.
     */
    private fun toSecurityActivity(type: Int) {
        if (isVpnConneting) {
            Toast.makeText(
                this,
                "The vpn is connecting, please try again later!",
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        toFunTye = type
        when (type) {
            0 -> {
                AdManage.showIntAd(
                    this,
                    25,
                    AdManage.secureinto
                )

            }

            1 -> {
                AdManage.showIntAd(
                    this,
                    26,
                    AdManage.gamelinkinto
                )

            }

            2 -> {
                AdManage.showIntAd(
                    this,
                    27,
                    AdManage.networkinto
                )

            }
        }

    }

    fun toFuncex() {
        // After 200 ms starts SecurigyActivity with the stored toFunTye as its "type" extra.
        Handler().postDelayed({

            val intent = Intent(this, SecurigyActivity::class.java)
            intent.putExtra("type", toFunTye);
            startActivity(intent)
        }, 200)
    }

    override fun onResume() {
        super.onResume()

        val bundle = Bundle()
        // P_Main carries the current DataManage.getStatus() under the DataManage.STATE key.
        bundle.putInt(DataManage.STATE, DataManage.getStatus())
        mFirebaseAnalytics?.logEvent("P_Main", bundle);
        pageShow = true;
        Log.e(tag, "onResume" + pageShow)
    }

    @SuppressLint("RestrictedApi")
    override fun onPause() {
        super.onPause()

        // Leaving the screen mid-attempt stops the VPN and resets the UI; setImgVisible(0) clears
        // isVpnConneting, so the attempt timer cancels itself on its next tick. An established
        // connection is kept.
        if (isVpnConneting) {
            MrCatVpnManage.getInstance().stopMrCatVpn()
            setImgVisible(0)
        }
        pageShow = false;
        // The native ad is released on every pause; onResume does not put one back, and a new one
        // comes from event 6 or 31.
        destoryNavAd()
        Log.e(tag, "onPause" + pageShow)
    }

    fun onMonitorVpnStatus() {

        // Only CONNECTED and CONNECTING are handled; any other status string, or null, is ignored.
        MrCatVpnManage.getInstance().setMrCatConnetingStatusListener(object :
            MrCatVpnManage.MrCatConnetingStatus {
            override fun onMrCatConnetingStatus(status: String?) {
                when (status) {
                    "CONNECTED" -> {
                        if (!isAlreadToSuccessActivity) {
                            isAlreadToSuccessActivity = true
                            // Setting the flag first lets the attempt timer see the connection and
                            // stop on its next tick.
                            DataManage.isConnetedVpn = true
                            AdManage.loadAllAdmob()
                            lodaSuccessVpnAd()
                            conntetEndTime = System.currentTimeMillis();
                            try {
                                // Any exception while clearing the HTTP client's data is swallowed
                                // so the success path still runs.
                                RetrofitHttpManage.clearOKhttpData()
                            } catch (ex: Exception) {
                            }

                            // Reports success after 3 seconds, using the conntetEndTime captured
                            // just above.
                            Handler().postDelayed({
                                Log.e(tag, "eeeeee")

                                upServer(0)

                            }, 3000)
                            var bundle5: Bundle = Bundle()
                            mFirebaseAnalytics?.logEvent("C_succeed", bundle5);
                            var bundle2: Bundle = Bundle()
                            mFirebaseAnalytics?.logEvent("B_connected", bundle2);
                            var startTime = System.currentTimeMillis()
                            // maxNectime is in minutes; "30" gives 30 × 60 × 1000 = 1,800,000 ms.
                            // maxNectime must be set, because the !! throws on null.
                            val timeout =
                                DataManage.getConfigBean().maxNectime?.toInt()!! * 60 * 1000
                            val timer = Timer()
                            // Disconnects once the connection has lasted longer than maxNectime minutes
                            val timerTask = object : TimerTask() {
                                override fun run() {
                                    // Ends the check once anything else clears isConnetedVpn, such
                                    // as a manual disconnect.
                                    if (!DataManage.isConnetedVpn) {
                                        timer.cancel()
                                        return
                                    }
                                    if (System.currentTimeMillis() - startTime >= timeout) {
                                        timer.cancel()
                                        startTime = System.currentTimeMillis()
                                        // stopMrCatVpn and setImgVisible run on the UI thread
                                        // because setImgVisible changes views, while the TimerTask
                                        // runs on the Timer's own thread.
                                        runOnUiThread {
                                            MrCatVpnManage.getInstance().stopMrCatVpn()
                                            setImgVisible(0)
                                        }
                                    }
                                }
                            }
                            // The first check runs at once, then once per second.
                            timer.schedule(timerTask, 0, 1000)


                        }
                    }

                    "CONNECTING" -> {
                        // A new CONNECTING status re-arms the CONNECTED branch for the next
                        // success.
                        isAlreadToSuccessActivity = false
                    }
                }
            }
        })
    }

    /**
     * Switches the UI to connected and shows the INT1 interstitial. With maxRequestime 0 it shows
     * through AdManage at once. Otherwise it preloads through AdInt1NewManage, shows that ad on
     * the first tick where it is available, and falls back to AdManage when the countdown ends.
     */
    private fun lodaSuccessVpnAd() {
        val configBean = DataManage.getConfigBean()
        if (configBean.maxRequestime == 0) {
            setImgVisible(2)
            AdManage.showIntAd(
                this@MainActivity,
                1,
                AdManage.INT1
            )
        } else {
            AdInt1NewManage.getInstance().loadAd()
            // The report_con native ad is also preloaded when none is ready.
            if (!AdNav_report_con.getInstance().isAdAvailable) {
                AdNav_report_con.getInstance().loadAd(false)
            }
            // maxRequestime is in seconds; 5 gives a 5000 ms countdown with a tick each second.
            val timeout = configBean.maxRequestime * 1000.toLong()
            object : CountDownTimer(timeout, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    Log.e(tag, millisUntilFinished.toString())
                    if (AdInt1NewManage.getInstance().isAdAvailable) {
                        // Cancelling here keeps onFinish from showing a second interstitial.
                        this.cancel()
                        setImgVisible(2)
                        AdInt1NewManage.getInstance().showAd(
                            this@MainActivity,
                            1,
                            AdManage.INT1
                        )
                    }
                }

                override fun onFinish() {
                    setImgVisible(2)
                    AdManage.showIntAd(
                        this@MainActivity,
                        1,
                        AdManage.INT1
                    )
                }

            }.start()
        }

    }


    /**
     * 获取最好ping值的vpn
     * issetFast 是否设置为极速VPN
     */
    public fun getBestVpn(issetFast: Boolean) {
        // Builds the candidate list, ranks it and keeps the servers close to the best one. When a
        // head is found it becomes selectServer (and fastServer when asked) and the display is
        // refreshed; with no candidates nothing changes.
        var list = java.util.ArrayList<VPNSBean.ServersDTO>()
        var serverList: List<VPNSBean.ServersDTO>? = DataManage.serverList
        // With no cached list, the bundled vpslist.json asset is parsed with Gson and cached in
        // DataManage.serverList.
        if (serverList == null) {
            var bullVpnList = BullStringUtil.getAssetString(
                this,
                "vpslist.json"
            )
            serverList = Gson().fromJson(
                bullVpnList,
                object : TypeToken<List<VPNSBean.ServersDTO>>() {}.type
            )
            DataManage.serverList = serverList
        }

        if (serverList != null) {
            // servercty is a comma-separated list of country codes, matched against couAbbr in the
            // order given; "US,JP" adds every US server, then every JP server.
            val servercty = configBean.servercty
            val split = servercty.split(",")
            for (s in split) {
                for (serversDTO in serverList) {
                    if (serversDTO.couAbbr == s) {
                        list.add(serversDTO)
                    }
                }
            }
            // When no server matches any listed code, the whole list is used instead.
            if (list.size == 0) {
                list = serverList as java.util.ArrayList<VPNSBean.ServersDTO>
            }

            // After sorting with SmallPingComparator, list[0] is the reference delay for the
            // filter below.
            Collections.sort(list, SmallPingComparator())

            var arrayList = java.util.ArrayList<VPNSBean.ServersDTO>()
            for (serversDTO in list) {
                // Keeps servers within 20% of the head's delay: with a head of 80 ms, servers up
                // to 96 ms stay and a 100 ms one is dropped. For a non-negative delay the head
                // itself always passes.
                if (serversDTO.delay <= list.get(0).delay * 1.2) {
                    arrayList.add(serversDTO)
                }
            }
            Collections.sort(arrayList, SmallPingComparator())
            if (arrayList != null && arrayList.size > 0) {
                // The head of the filtered list becomes the selected server.
                DataManage.selectServer = arrayList.get(0)
                if (issetFast) {
                    DataManage.fastServer = arrayList.get(0)
                }
                refreshSever()

            }
        }
    }

    /**
     * 设置当前VPN的国家图标及名称
     */
    fun refreshSever() {
        // Also starts an IP lookup for the selected server; its callbacks do nothing with the
        // answer.
        getLocationForIp()
        activityMainBinding.hostName.setText(DataManage.selectServer.alissRemote)
        var r = context.resources
        var icon = DataManage.selectServer.icon
        // The drawable is looked up by the server's icon name; getIdentifier gives 0 when none
        // exists, getDrawable(0) then throws, and the catch leaves the previous flag in place.
        var identifier = r.getIdentifier(icon, "drawable", context.packageName)
        try {
            activityMainBinding.ivCountry.setBackground(context.resources.getDrawable(identifier))
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.leftLayout -> {
                toDrawLeftActivity()
            }
            // Tapping the connecting animation offers to cancel the running attempt.
            R.id.conneting_annimation -> {
                dissConnettingVpn()
            }

            // These three views share connetVpn, which starts a connection when idle and
            // disconnects when connected; start_type 1 is what C_start reports as Port.
            R.id.normal_annimation, R.id.connet_layout,
            R.id.iv_connet_success -> {
                DataManage.start_type = 1;
                connetVpn()
            }

            R.id.server_list -> {
                toServerlistActivtiy()
            }

            R.id.rightLayout -> {
                toDetaiActivity()
            }
        }
    }

    private fun dissConnettingVpn() {
        // IS_ORGANIC_USER defaults to true, which brings up the disconnect dialog; when false only
        // a toast appears.
        if (MrCatSp.getBoolean("MR_CAT", "IS_ORGANIC_USER", true)) {
            showNewDissConnetDialog()
        } else {
            Toast.makeText(
                this,
                "The vpn is connecting, please try again later!",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Releases the native ad matching adType through its loader's destroyAdAndloadNextAd and
     * empties the container. If adType matches none of the seven keys, the container is left as
     * is. adType is reset either way, so a second call does nothing.
     */
    @SuppressLint("RestrictedApi")
    fun destoryNavAd() {
        if (AdManage.report_fail == adType) {
            AdNav_report_fail.getInstance().destroyAdAndloadNextAd()
            activityMainBinding.adContailLayout.removeAllViews()
        } else
            if (AdManage.report_discon == adType) {
                AdNav_report_discon.getInstance().destroyAdAndloadNextAd()
                activityMainBinding.adContailLayout.removeAllViews()
            } else
                if (AdManage.report_con == adType) {
                    AdNav_report_con.getInstance().destroyAdAndloadNextAd()
                    activityMainBinding.adContailLayout.removeAllViews()
                } else
                    if (AdManage.report_network == adType) {
                        AdNav_report_network.getInstance().destroyAdAndloadNextAd()
                        activityMainBinding.adContailLayout.removeAllViews()
                    } else
                        if (AdManage.report_gamelink == adType) {
                            AdNav_report_gamelink.getInstance().destroyAdAndloadNextAd()
                            activityMainBinding.adContailLayout.removeAllViews()
                        } else
                            if (AdManage.report_secure == adType) {
                                AdNav_report_secure.getInstance().destroyAdAndloadNextAd()
                                activityMainBinding.adContailLayout.removeAllViews()
                            } else if (AdManage.home == adType) {
                                AdNav_report_home.getInstance().destroyAdAndloadNextAd()
                                activityMainBinding.adContailLayout.removeAllViews()
                            }
        adType = ""
    }

    /**
     * 跳转到DetailActivity
     */
    private fun toDetaiActivity() {
        // Refused while an attempt runs; otherwise logs the click, releases the native ad and
        // opens DetailActivity.
        if (isVpnConneting) {
            Toast.makeText(
                this,
                "The vpn is connecting, please try again later!",
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        var bundle1 = Bundle()
        mFirebaseAnalytics?.logEvent("C_mainclick_location", bundle1)
        destoryNavAd()
        var intent = Intent(this, DetailActivity::class.java)
        startActivity(intent)

    }

    /**
     * 检测网络是否连接上
     */
    fun isNetworkAvailable(context: Context): Boolean {
        // True when any entry of type WIFI or MOBILE reports connected; other network types do not
        // count. It reads the deprecated allNetworkInfo list.
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        var isWifi = false
        var isMobile = false
        @Suppress("DEPRECATION") val networks: Array<NetworkInfo> =
            connectivityManager.allNetworkInfo
        for (mInfo: NetworkInfo in networks) {
            if (mInfo.typeName.equals("WIFI", ignoreCase = true) && mInfo.isConnected)
                isWifi = true
            if (mInfo.typeName.equals("MOBILE", ignoreCase = true) && mInfo.isConnected)
                isMobile = true
        }
        return isWifi || isMobile
    }

    /**
     * Guards run in order: a CN location shows the attention dialog, no network or no selected
     * server shows a toast, and a running attempt offers the disconnect dialog or a toast. Past
     * them it disconnects when connected, or starts a new attempt from the first config.
     */
    private fun connetVpn() {
        // locationBean is null until getLocation answers, so this check passes before then.
        if ("CN" == locationBean?.country) {
            showAttentionDialog()
            return
        }
        if (!isNetworkAvailable(context)) {
            Toast.makeText(
                this,
                "The network is not connected. Please re open the app after connecting to the network!",
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        // Compared directly with null, since DataManage.selectServer is only set by getBestVpn.
        if (DataManage.selectServer == null) {
            Toast.makeText(
                this,
                "The node is unavailable, please reopen the app!",
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        if (isVpnConneting) {
            if (MrCatSp.getBoolean("MR_CAT", "IS_ORGANIC_USER", true)) {
                showNewDissConnetDialog()
            } else {
                Toast.makeText(
                    this,
                    "The vpn is connecting, please try again later!",
                    Toast.LENGTH_SHORT
                ).show()
            }
            return
        }
        if (DataManage.isConnetedVpn) {
            /**
             * 已连接
             */
            showDissConnetDialog()
        } else {
            //没连接 去连接
            /**
             *连接
             */
            setImgVisible(1)
            // start_type is logged as "Port" with C_start. The main button sets 1, while
            // buttonConnet and reConnettingVpn set 2 or 3.
            // A new user-started attempt always begins with the first config.
            connetPositon = 0
            startVpn()

        }

    }

    /**
     * Each call uses one config entry: with 2 entries the first call uses [0], a timeout retries
     * with [1], and the third call finds connetPositon 2 ≥ size, so it stops the VPN, resets the
     * UI and opens the error screen. The attempt timer is what chains the calls.
     */
    fun startVpn() {
        // Only typeConn[0] is used; a null config, typeConn or first entry ends the call here.
        var configBean = DataManage.getConfigBean() ?: return
        var typeConn = configBean.typeConn ?: return
        var typeConnDTO = typeConn.get(0) ?: return
        var configs = typeConnDTO.configs
        if (connetPositon >= configs.size) {
            Log.e(tag, "33333")
            setImgVisible(0)
            MrCatVpnManage.getInstance().stopMrCatVpn()
            toConnetError();
            return
        }
        val configsDTO = configs.get(connetPositon)
        // protocol 1 means tcp; null or any other value means udp.
        if (configsDTO.protocol == null) {
            connetTypeString = "udp"
        } else if (configsDTO.protocol == 1) {
            connetTypeString = "tcp"
        } else {
            connetTypeString = "udp"
        }

        // Advanced before connecting, so the next retry takes the next config.
        connetPositon++
        connetTime = configsDTO.policyTimeout.toInt()
        connetStartTime = System.currentTimeMillis()
        // Cleared so a port from an earlier attempt is not reported when no port is found this
        // time.
        connetPort = ""
        var selectServer = DataManage.selectServer ?: return
        // encryptPort is a comma-separated list of "protocol:port" pairs: "tcp:443,udp:1194" gives
        // tcpStrs [443] and udpStrs [1194]; entries with any other prefix are skipped.
        var encryptPort = selectServer.encryptPort
        var tcpStrs = java.util.ArrayList<String>()
        var udpStrs = java.util.ArrayList<String>()
        if (encryptPort != null) {
            val encryptPorts = encryptPort.split(",")
            for (s in encryptPorts) {
                if ("tcp" == s.split(":")[0]) {
                    tcpStrs.add(s.split(":")[1])

                } else if ("udp" == s.split(":")[0]) {
                    udpStrs.add(s.split(":")[1])
                }
            }
        }


        // ovpPorts uses the same format and is used only when encryptPort has no port for the
        // chosen protocol.
        var ovpPorts = selectServer.ovpPorts
        var tcpStrs1 = java.util.ArrayList<String>()
        var udpStrs1 = java.util.ArrayList<String>()
        if (ovpPorts != null) {
            val encryptPorts = ovpPorts.split(",")
            for (s in encryptPorts) {
                if ("tcp" == s.split(":")[0]) {
                    tcpStrs1.add(s.split(":")[1])

                } else if ("udp" == s.split(":")[0]) {
                    udpStrs1.add(s.split(":")[1])
                }
            }
        }
        val certifatcions = FacilitateUtil.getCertifatcions()
        /**
         *连接
         */
        MrCatVpnManage.getInstance().setFixedVpnIp(configBean.block)
        // The port is drawn at random from the list, since Random.nextInt(0, n) returns 0 to n-1.
        // C_start and B_connecting are logged only when prepareMRCatVpn returns true.
        if ("udp" == connetTypeString) {
            if (udpStrs.size > 0) {
                connetPort = udpStrs.get(Random.nextInt(0, udpStrs.size))
                if (MrCatVpnManage.getInstance().prepareMRCatVpn(
                        connetTypeString,
                        selectServer.vpIp,
                        connetPort,
                        selectServer.ownerName,
                        selectServer.password,
                        certifatcions
                    )
                ) {
                    var bundle1 = Bundle()
                    bundle1.putInt("Port", DataManage.start_type)
                    mFirebaseAnalytics!!.logEvent("C_start", bundle1)
                    var bundle2 = Bundle()
                    mFirebaseAnalytics?.logEvent("B_connecting", bundle2);
                    Log.e("MrCat", "B_connecting")
                }
            } else if (udpStrs1.size > 0) {
                connetPort = udpStrs1.get(Random.nextInt(0, udpStrs1.size))
                if (MrCatVpnManage.getInstance().prepareMRCatVpn(
                        connetTypeString,
                        selectServer.vpIp,
                        connetPort,
                        selectServer.ownerName,
                        selectServer.password,
                        certifatcions
                    )
                ) {
                    var bundle1 = Bundle()
                    bundle1.putInt("Port", DataManage.start_type)
                    mFirebaseAnalytics!!.logEvent("C_start", bundle1)
                    var bundle2 = Bundle()
                    mFirebaseAnalytics?.logEvent("B_connecting", bundle2);
                    Log.e("MrCat", "B_connecting")
                }
            } else {
                // With no port only a toast appears; the attempt timer below still runs, so this
                // attempt times out and the next config is tried.
                Toast.makeText(this, "Port not available!", Toast.LENGTH_SHORT).show()
            }

        } else if ("tcp" == connetTypeString) {
            if (tcpStrs.size > 0) {
                connetPort = tcpStrs.get(Random.nextInt(0, tcpStrs.size))
                if (MrCatVpnManage.getInstance().prepareMRCatVpn(
                        connetTypeString,
                        selectServer.vpIp,
                        connetPort,
                        selectServer.ownerName,
                        selectServer.password,
                        certifatcions
                    )
                ) {
                    var bundle1 = Bundle()
                    bundle1.putInt("Port", DataManage.start_type)
                    mFirebaseAnalytics!!.logEvent("C_start", bundle1)
                    var bundle2 = Bundle()
                    mFirebaseAnalytics?.logEvent("B_connecting", bundle2);
                    Log.e("MrCat", "B_connecting")
                }
            } else if (tcpStrs1.size > 0) {
                connetPort = tcpStrs1.get(Random.nextInt(0, tcpStrs1.size))
                if (MrCatVpnManage.getInstance().prepareMRCatVpn(
                        connetTypeString,
                        selectServer.vpIp,
                        connetPort,
                        selectServer.ownerName,
                        selectServer.password,
                        certifatcions
                    )
                ) {
                    var bundle1 = Bundle()
                    bundle1.putInt("Port", DataManage.start_type)
                    mFirebaseAnalytics!!.logEvent("C_start", bundle1)
                    var bundle2 = Bundle()
                    mFirebaseAnalytics?.logEvent("B_connecting", bundle2);
                    Log.e("MrCat", "B_connecting")
                }
            } else {
                Toast.makeText(this, "Port not available!", Toast.LENGTH_SHORT).show()
            }

        }

        // With block set, the list holds this app, com.google.android.gms, com.google.android.gsf
        // and com.android.vending; otherwise an empty list replaces it.
        if (configBean.block) {
            //移除所有的黑名单
            BlacklistApp.getInstance().clearList()
            var list = java.util.ArrayList<String>()
            list.add(packageName);
            list.add("com.google.android.gms");
            list.add("com.google.android.gsf");
            list.add("com.android.vending");
            BlacklistApp.getInstance().setBlacklistApps(list);

        } else {
            BlacklistApp.getInstance().clearList()

            var list = java.util.ArrayList<String>()
            BlacklistApp.getInstance().setBlacklistApps(list);
        }
        // First tick after 1 s, then every second; each tick runs on the UI thread because it
        // touches views and may call startVpn.
        var timer = Timer()
        connetTimer?.cancel()
        connetTimer = timer
        timer.schedule(object : TimerTask() {
            override fun run() {
                runOnUiThread(Runnable {
                    // Decremented before the stop checks, so it reaches 0 exactly policyTimeout
                    // ticks after the start.
                    connetTime--
                    Log.e(tag, connetTime.toString())
                    // Each timer cancels itself once the activity is destroyed, the VPN is
                    // connected, or no attempt is running.
                    if (this@MainActivity.isDestroyed) {
                        timer.cancel()
                        return@Runnable
                    }
                    if (DataManage.isConnetedVpn) {
                        timer.cancel()
                        return@Runnable
                    }

                    if (!isVpnConneting) {
                        timer.cancel()
                        return@Runnable
                    }
                   Log.e(tag,"isVpnConneting"+isVpnConneting)

                    // On timeout the failure is reported first, because startVpn overwrites
                    // connetStartTime, connetPort and connetTypeString for the next attempt; then
                    // startVpn tries the next config.
                    if (connetTime == 0) {
                        timer.cancel()
                        Log.e(tag,"timer.cancel()")
                        if (!DataManage.isConnetedVpn) {
                            conntetEndTime = System.currentTimeMillis()
                            upServer(1)
                            var bundle1 = Bundle()
                            bundle1.putString("Callback", "connection timed out")
                            mFirebaseAnalytics?.logEvent("C_fail", bundle1);
                            conntetEndTime = System.currentTimeMillis()
                            startVpn()
                        }
                    }
                });

            }

        }, 1000, 1000)

    }

    /**
     * 0连接失败 1连接中 2连接成功
     */
    fun setImgVisible(type: Int) {
        // Only 0 (idle), 1 (connecting) and 2 (connected) do anything. 0 clears both flags, 1 sets
        // only isVpnConneting and leaves isConnetedVpn as it is, and 2 sets connected and clears
        // connecting. Each state shows one of the three animation pairs and hides the other two.
        when (type) {
            0 -> {
                DataManage.isConnetedVpn = false
                isVpnConneting = false
                activityMainBinding.normalAnnimation.setVisibility(View.VISIBLE)
                activityMainBinding.normalAnnimation.playAnimation()
                activityMainBinding.connetingAnnimation.setVisibility(View.GONE)
                activityMainBinding.ivConnetSuccess.setVisibility(View.GONE)

                activityMainBinding.buttonConnetAnnimation.playAnimation()
                activityMainBinding.buttonConnetAnnimation.setVisibility(View.VISIBLE)
                activityMainBinding.buttonConnetingAnnimation.setVisibility(View.GONE)
                activityMainBinding.buttonConnetedAnnimation.setVisibility(View.GONE)

            }
            1 -> {
                isVpnConneting = true
                activityMainBinding.normalAnnimation.setVisibility(View.GONE)
                activityMainBinding.connetingAnnimation.setVisibility(View.VISIBLE)
                activityMainBinding.normalAnnimation.pauseAnimation()
                activityMainBinding.ivConnetSuccess.setVisibility(View.GONE)

                activityMainBinding.buttonConnetAnnimation.pauseAnimation()
                activityMainBinding.buttonConnetAnnimation.setVisibility(View.GONE)
                activityMainBinding.buttonConnetingAnnimation.playAnimation()
                activityMainBinding.buttonConnetingAnnimation.setVisibility(View.VISIBLE)
                activityMainBinding.buttonConnetedAnnimation.setVisibility(View.GONE)

            }
            2 -> {
                DataManage.isConnetedVpn = true
                isVpnConneting = false
                activityMainBinding.normalAnnimation.pauseAnimation()
                activityMainBinding.normalAnnimation.setVisibility(View.GONE)
                activityMainBinding.connetingAnnimation.setVisibility(View.GONE)
                activityMainBinding.ivConnetSuccess.setVisibility(View.VISIBLE)

                activityMainBinding.buttonConnetAnnimation.pauseAnimation()
                activityMainBinding.buttonConnetAnnimation.setVisibility(View.GONE)
                activityMainBinding.buttonConnetingAnnimation.setVisibility(View.GONE)
                activityMainBinding.buttonConnetedAnnimation.setVisibility(View.VISIBLE)

            }
        }
    }

    private fun toServerlistActivtiy() {

        // Refused while an attempt runs; otherwise logs the click, releases the native ad and
        // opens ServerListActvity.
        if (isVpnConneting) {
            Toast.makeText(
                this,
                "The vpn is connecting, please try again later!",
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        var bundle1 = Bundle()
        mFirebaseAnalytics?.logEvent("C_mainclick_list", bundle1)
        destoryNavAd()
        var intent = Intent(this, ServerListActvity::class.java)
        startActivity(intent)

    }

    fun toDrawLeftActivity() {

        // Same guard and ad release as the other navigation methods, then opens DrawLeftActivity.
        if (isVpnConneting) {
            Toast.makeText(
                this,
                "The vpn is connecting, please try again later!",
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        var bundle1 = Bundle()
        mFirebaseAnalytics?.logEvent("C_mainclick_menu", bundle1)
        destoryNavAd()
        var intent = Intent(this, DrawLeftActivity::class.java)
        startActivity(intent)
    }

    fun showAttentionDialog() {
        // The location callback can arrive after the activity is gone, so a destroyed activity
        // shows nothing.
        if (isDestroyed) {
            return
        }
        var inflate = LayoutInflater.from(context).inflate(R.layout.dialog_attention_layout, null, false)
        // Can be closed only with its confirm button or back; connetVpn repeats the country check
        // on every tap.
        attentionDialog =
            AlertDialog.Builder(context, R.style.MrCatDialog).setView(inflate).create()
        attentionDialog.setCanceledOnTouchOutside(false)
        attentionDialog.show()
        attentionDialog.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        val confirmButton = inflate.findViewById<TextView>(R.id.confirm_button)
        confirmButton.setOnClickListener {
            attentionDialog.dismiss()
        }
    }

    fun showFirstConnetDialog() {
        if (isDestroyed) {
            return
        }
        var inflate =
            LayoutInflater.from(context).inflate(R.layout.dialog_first_connet_layout, null, false)
        firstConnetDialog =
            AlertDialog.Builder(context, R.style.MrCatDialog).setView(inflate).create()
        firstConnetDialog.setCanceledOnTouchOutside(false)
        // Neither back nor an outside tap closes it, so the confirm button is the only way out.
        firstConnetDialog.setCancelable(false)
        firstConnetDialog.show()
        firstConnetDialog.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        val confirmButton = inflate.findViewById<TextView>(R.id.confirm_button)
        confirmButton.setOnClickListener {
            // Confirm clears FIRST_CONNET, logs A_track once per install through its own flag,
            // then starts connecting.
            firstConnetDialog.dismiss()
            MrCatSp.putBoolean("MR_CAT", "FIRST_CONNET", false)
            if (MrCatSp.getBoolean("MR_CAT", "A_track", true)) {
                var bundle = Bundle()
                mFirebaseAnalytics?.logEvent("A_track", bundle)
                MrCatSp.putBoolean("MR_CAT", "A_track", false)
            }
            connetVpn()
        }
    }

    fun showNewDissConnetDialog() {
        if (isDestroyed) {
            return
        }
        var inflate =
            LayoutInflater.from(context).inflate(R.layout.dialog_dissconnet_layout, null, false)
        newDissConnetDialog =
            AlertDialog.Builder(context, R.style.MrCatDialog).setView(inflate).create()
        // Closed with an outside tap or "later"; only the disconnect button stops the VPN.
        newDissConnetDialog.setCanceledOnTouchOutside(true)
        newDissConnetDialog.show()
        newDissConnetDialog.window?.setLayout(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        val conffireButton = inflate.findViewById<TextView>(R.id.later_button)
        conffireButton.setOnClickListener {
            newDissConnetDialog.dismiss()
        }

        inflate.findViewById<TextView>(R.id.disconnect_button).setOnClickListener {
            newDissConnetDialog.dismiss()
            // The UI is reset before stopping, which also clears isVpnConneting and so ends the
            // attempt timer.
            setImgVisible(0)
            MrCatVpnManage.getInstance().stopMrCatVpn()
            isRefresh = true
        }
    }

    fun showUpdateDialog() {
        if (isDestroyed) {
            return
        }
        var configBean1 = DataManage.getConfigBean() ?: return
        var updateMsg = configBean1.updateMsg ?: return
        val versionCode = MrCatUtil.getVersionCode(MrCatApplicationForJava.getMrCatApplication())
        // Shows only when the installed version is lower: version 10 with firstApp "12" shows it,
        // while "10" or "9" returns.
        if (versionCode >= updateMsg.firstApp.toInt()) {
            return
        }

        var inflate = LayoutInflater.from(context).inflate(R.layout.dialog_update_layout, null, false)
        updateDialog = AlertDialog.Builder(context, R.style.MrCatDialog).setView(inflate).create()
        updateDialog.setCanceledOnTouchOutside(false)
        val cacelButton = inflate.findViewById<TextView>(R.id.cancel_button)
        // A forced update cannot be cancelled and hides its cancel button; confirm opens the store
        // without closing the dialog.
        if (updateMsg.appForce) {
            updateDialog.setCancelable(false)
            cacelButton.visibility = View.INVISIBLE
        }
        updateDialog.show()
        updateDialog.window?.setLayout(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )



        inflate.findViewById<TextView>(R.id.update_title).setText(updateMsg.updateTitleName)
        inflate.findViewById<TextView>(R.id.update_content).setText(updateMsg.updateMesssage)

        inflate.findViewById<TextView>(R.id.confirm_button).setOnClickListener {
            toGoogle()
        }
        cacelButton.setOnClickListener {
            updateDialog.dismiss()

        }
    }

    /**
     * Tries the Play Store app through a market URI; if that startActivity throws, for example
     * when no app handles it, it opens the web store page instead.
     */
    private fun toGoogle() {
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

    /**
     * Shows no dialog: logs C_stop with Port 1, stops the VPN, resets the UI and shows the INT2
     * interstitial.
     */
    fun showDissConnetDialog() {
        var bundle1 = Bundle()
        bundle1.putInt("Port", 1)
        mFirebaseAnalytics!!.logEvent("C_stop", bundle1)
        MrCatVpnManage.getInstance().stopMrCatVpn()
        isRefresh = true
        setImgVisible(0)
        AdManage.showIntAd(
            this,
            2,
            AdManage.INT2
        )
    }

    override fun onStart() {
        super.onStart()
        // The check avoids a second registration when onStart runs again after a stop.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        // The status receiver is registered on each start and unregistered only in onDestroy.
        MrCatVpnManage.getInstance().registerStatusReceiver()
    }

    override fun onDestroy() {
        super.onDestroy()
        // EventBus stays registered while the screen is in the background, which is why some event
        // types check pageShow.
        EventBus.getDefault().unregister(this)
        MrCatVpnManage.getInstance().unregisterStatusReceiver()
    }

    /**
     * Handled on the main thread. 0 reconnects to the current server, 17 picks the best server
     * again and reconnects, 1 and 2 open the result screens, 22 resets the UI, 7 refreshes the
     * server display and 6 reloads the ad; other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MrCatEvent) {
        when (event.eventType) {
            0 -> {
                reConnettingVpn(0)
            }
            1 -> {
                toSuccessActivity()

            }
            2 -> {
                toBreackOffActivity()

            }
            17 -> {
                tryAgain()

            }
            22 -> {

                showDisconnected()
            }
            7 -> refreshSever()
            // The function shortcuts' interstitials; only the screen in front opens the check.
            25, 26, 27 -> {
                if (pageShow) {
                    toFuncex()
                }
            }
            31 -> {
                Log.e("MrCat", "31" + pageShow)
                // After 210 ms, and only if still in front, the current native ad is replaced by a
                // gamelink one.
                Handler().postDelayed({
                    if (pageShow) {
                        destoryNavAd()
                        adType = AdManage.showNavAd(
                            activityMainBinding.adContailLayout,
                            1,
                            AdManage.report_gamelink
                        )
                    }

                }, 210)
            }
            6 -> {
                Log.e("MrCat", "0000000000000000")
                showAdNav()

            }
        }
    }

    private fun showDisconnected() {
        setImgVisible(0)
    }

    /**
     * getBestVpn(false) changes selectServer but not fastServer before the reconnect.
     */
    private fun tryAgain() {
        getBestVpn(false)
        reConnettingVpn(1)
    }

    /**
     * When DataManage.isReturnDesk is set nothing opens; otherwise, after 100 ms, the native ad is
     * released and the error screen starts.
     */
    private fun toConnetError() {
        if (DataManage.isReturnDesk) {

        } else {
            Handler().postDelayed({
                destoryNavAd()
                startActivity(Intent(this, ConneteErrorActivity::class.java))
            }, 100)
        }
    }
    /**
     * Same rule as toConnetError, opening BreakOffActivity.
     */
    private fun toBreackOffActivity() {
        if (DataManage.isReturnDesk) {

        } else {
            Handler().postDelayed({
                destoryNavAd()
                startActivity(Intent(this, BreakOffActivity::class.java))
            }, 100)
        }
    }
    /**
     * Same rule as toConnetError, opening SuccessActivity.
     */
    private fun toSuccessActivity() {
        if (DataManage.isReturnDesk) {

        } else {
            Handler().postDelayed({
                destoryNavAd()
                startActivity(Intent(this, SuccessActivity::class.java))
            }, 100)
        }
    }

    /**
     * type only affects the bold label, the extra C_mainclick_tcp log for 3 and start_type; the
     * protocol itself still comes from the config in startVpn.
     */
    private fun buttonConnet(type: Int) {
        if (isVpnConneting) {
            Toast.makeText(
                this,
                "The vpn is connecting, please try again later!",
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        if (type == 3) {
            var bundle1 = Bundle()
            mFirebaseAnalytics?.logEvent("C_mainclick_tcp", bundle1);
        }

        var bundle1 = Bundle()
        mFirebaseAnalytics?.logEvent("C_mainclick_allprotocl", bundle1)
        // The connected flag is cleared here so the connetVpn below starts a new attempt instead
        // of disconnecting.
        if (DataManage.isConnetedVpn) {
            var bundle1 = Bundle()
            bundle1.putInt("Port", 1)
            mFirebaseAnalytics!!.logEvent("C_stop", bundle1)
            MrCatVpnManage.getInstance().stopMrCatVpn()
            DataManage.isConnetedVpn = false
            isRefresh = true
        }

        activityMainBinding.tvConnet0.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
        activityMainBinding.tvConnet1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
        activityMainBinding.tvConnet2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
        activityMainBinding.tvConnet3.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))

        when (type) {
            0 -> activityMainBinding.tvConnet0.setTypeface(
                Typeface.defaultFromStyle(Typeface.BOLD)
            )
            1 -> activityMainBinding.tvConnet1.setTypeface(
                Typeface.defaultFromStyle(Typeface.BOLD)
            )
            2 -> activityMainBinding.tvConnet2.setTypeface(
                Typeface.defaultFromStyle(Typeface.BOLD)
            )
            3 -> activityMainBinding.tvConnet3.setTypeface(
                Typeface.defaultFromStyle(Typeface.BOLD)
            )

        }
        connetPositon = 0
        // Runs 210 ms later, after the stop request above.
        Handler().postDelayed({
            if (type == 0) {
                DataManage.start_type = 2;
            } else {
                DataManage.start_type = 3;
            }
            connetVpn()
        }, 210)
    }

    //     0重新连接  1重新获取服务器
    private fun reConnettingVpn(type: Int) {
        connetPositon = 0
        if (DataManage.isConnetedVpn) {
            var bundle1 = Bundle()
            bundle1.putInt("Port", 2)
            mFirebaseAnalytics!!.logEvent("C_stop", bundle1)
            MrCatVpnManage.getInstance().stopMrCatVpn()
            DataManage.isConnetedVpn = false
            isRefresh = true
        }
        refreshSever()
        Handler().postDelayed({
            if (type == 0) {
                DataManage.start_type = 2;
            } else {
                DataManage.start_type = 3;
            }
            connetVpn()
        }, 210)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result for the VPN permission request retries connetVpn, whatever the resultCode.
        if (requestCode == MrCatVpnManage.VPNS_CODE) {
            connetVpn()
        }
    }

    /**
     * Fetches the device's location once; on failure or an empty body locationBean stays null.
     */
    fun getLocation() {

        var locationgApiService = RetrofitHttpManage.locationgApiService
        if (locationgApiService != null) {
            var locationCall = locationgApiService.getIpapiJson()
            if (locationCall != null) {
                locationCall.enqueue(object : Callback<LocationBean> {


                    override fun onResponse(
                        call: Call<LocationBean>,
                        response: Response<LocationBean>
                    ) {
                        if (response.body() != null) {
                            locationBean = response.body()
                            if (locationBean != null) {
                                DataManage.locationBean =locationBean
                                // A CN result shows the attention dialog right away; connetVpn
                                // repeats this check on each tap.
                                if ("CN" == locationBean?.country) {
                                    showAttentionDialog()
                                }

                            }

                        }


                    }

                    override fun onFailure(call: Call<LocationBean>, t: Throwable) {

                    }

                })
            }
        }


    }
    /**
     * Sends one attempt record for the selected server: success 0 comes 3 s after CONNECTED and
     * failure 1 on each timeout. The response and any failure are ignored, and with no selected
     * server nothing is sent.
     */
    fun upServer(successType: Int) {
        var baseParameter = RetrofitHttpManage.getBaseParameter(this)

        baseParameter.put("mobileIp",locationBean?.ip?:"")
        var selectServer = DataManage.selectServer
        if (DataManage.selectServer==null) {
            Log.e("MrCat", "qqqqq")
            return
        }

        var serverInformationBean = ServerInformationBean()
        serverInformationBean.auto=0
        // The server's delay is sent as an int, with auto fixed at 0.
        serverInformationBean.connValue=selectServer.delay.toInt();
        serverInformationBean.remoteAddress=selectServer.vpIp;
        serverInformationBean.web_cou=selectServer.couAbbr;
        serverInformationBean.webAlias=selectServer.alissRemote;

        var noteServerBean = NoteServerBean()
        // An attempt that found no port for its protocol is reported with port 0.
        noteServerBean.port_num=connetPort.toIntOrNull() ?: 0;
        noteServerBean.connectSta=successType;//0成功  1 失败
        // Milliseconds from attempt start to end: a start of 1000 and an end of 4500 report 3500.
        noteServerBean.connTimes=(conntetEndTime-connetStartTime);
        // linkType is 2 for tcp and 1 for udp.
        if ("tcp" == connetTypeString) {
            noteServerBean.linkType=2;
        } else if ("udp" == connetTypeString) {
            noteServerBean.linkType=1;
        }

        var   noteServerBeans = ArrayList<NoteServerBean>()
        noteServerBeans.add(noteServerBean)

        serverInformationBean.noteArrays=noteServerBeans

        baseParameter.put("serv_info",serverInformationBean)
        Log.e("MrCat", "00000")
        var apiService = RetrofitHttpManage.apiService
        if (apiService != null) {
            var serverInfoCall = apiService.upServerInfo(baseParameter)
            if (serverInfoCall != null) {
                serverInfoCall.enqueue(object : Callback<BaseBean<NoneBean>> {
                    override fun onResponse(
                        call: Call<BaseBean<NoneBean>>,
                        response: Response<BaseBean<NoneBean>>
                    ) {
                    }

                    override fun onFailure(call: Call<BaseBean<NoneBean>>, t: Throwable) {
                    }
                })
            }
        }

    }
    /**
     * Looks up the selected server's IP; both callbacks are empty, so the answer is discarded.
     */
    fun getLocationForIp() {
        var locationgApiService = RetrofitHttpManage.locationgApiService
        if (locationgApiService != null) {

            val ipapiJsonForIp = locationgApiService.getIpapiJsonForIp(DataManage.selectServer.vpIp)
            if (ipapiJsonForIp != null) {
                ipapiJsonForIp.enqueue(object : Callback<LocationBean> {
                    override fun onResponse(
                        call: Call<LocationBean>,
                        response: Response<LocationBean>
                    ) {
                    }

                    override fun onFailure(call: Call<LocationBean>, t: Throwable) {
                    }
                })
            }
        }
    }

    /**
     * The empty override makes the back key do nothing on this screen.
     */
    override fun onBackPressed() {}

}
