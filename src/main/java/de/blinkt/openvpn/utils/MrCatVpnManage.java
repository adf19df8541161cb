/*
 * Singleton that drives an OpenVPN connection from one Activity. prepareMRCatVpn fills the
 * BlacklistApp package list, asks VpnService for consent and, when consent is already held, builds
 * config text and hands it to OpenVpnApi.startVpn. Once registerStatusReceiver is called, local
 * broadcasts with the connectionState action deliver state, duration and byte counts; the receiver
 * forwards state to the static status listener, byte counts to the static speed listener, and
 * keeps the latest duration for getConnetedTimes.
 */
package de.blinkt.openvpn.utils;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.VpnService;
import android.os.RemoteException;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import de.blinkt.openvpn.OpenVpnApi;
import de.blinkt.openvpn.core.OpenVPNService;
import de.blinkt.openvpn.core.OpenVPNThread;
import de.blinkt.openvpn.core.VpnStatus;

import java.util.ArrayList;
import java.util.List;

public class MrCatVpnManage {
    private static final String CONNECTING = "CONNECTING";
    private static final MrCatVpnManage mrCatVpnManage = new MrCatVpnManage();
    private static final String DISCONNECTED = "DISCONNECTED";
    /**
     * The consent dialog's result returns to the activity under this request code; nothing in this
     * class handles that result.
     */
    public static final int VPNS_CODE = 10269 ;
    private Activity activity;
    private OpenVPNThread vpnThread = new OpenVPNThread();
    /**
     * Static, so the last listener set wins and is shared by the receiver, stopMrCatVpn, setStatus
     * and prepareMRCatVpn.
     */
    private static MrCatConnetingStatus mrCatConnetingStatus;
    private OpenVPNService vpnService=new OpenVPNService();
    /**
     * Reset to 00:00:00 on every prepare call and replaced only by non-null durations from
     * broadcasts.
     */
    private String mDuration = "00:00:00";
    String tag = "MrCat";

    /**
     * True by default: prepare then puts this app and three Google Play packages in the blacklist;
     * false installs an empty list.
     */
    private boolean fixedVpnIp = true;

    private MrCatVpnManage(){}


    public void setMrCatConnetingStatusListener(MrCatConnetingStatus mrCatConnetingStatusuListener){
        mrCatConnetingStatus = mrCatConnetingStatusuListener;
    }

    /**
     * Must run before registerStatusReceiver and prepareMRCatVpn, which all use the stored
     * activity; it also points VpnStatus's log cache at the cache directory.
     */
    public void initVpn(Activity activity){
        this.activity = activity;
        VpnStatus.initLogCache(activity.getCacheDir());
    }
    public static MrCatVpnManage getInstance()
    {
        return mrCatVpnManage;
    }


    // 定义一个网速监听接口
    public interface MrCatNetSppedStatus {
        void onMrCatNetSppedStatusu(String trafficIn, String trafficOut);
    }
    // 定义一个接口变量
    private static MrCatNetSppedStatus mrCatNetSppedStatus;


    public interface MrCatConnetingStatus {
        void onMrCatConnetingStatus(String status);
    }

    BroadcastReceiver broadcastReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            try {
                String duration, byteIn, byteOut;
                // State is forwarded first, even when the intent has no state extra, in which case
                // setStatus passes null to the listener.
                setStatus(intent.getStringExtra("state"));
                duration = intent.getStringExtra("duration");
                byteIn = intent.getStringExtra("byteIn");
                byteOut = intent.getStringExtra("byteOut");
                if (duration != null){
                    mDuration =duration;
                }
                // A missing count becomes a single space, so the speed listener never receives
                // null.
                if (byteIn == null){
                    byteIn=" ";
                } else if (byteIn.contains("-")){
                    String[] split = byteIn.split("-");
                    byteIn = split[1];

                }
                if (byteOut == null){
                    byteOut=" ";
                }else if (byteOut.contains("-")){
                    String[] split = byteOut.split("-");
                    byteOut = split[1];
                }
                if (mrCatNetSppedStatus != null){
                    mrCatNetSppedStatus.onMrCatNetSppedStatusu(byteIn, byteOut);
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    };

    public void registerStatusReceiver()
    {
        // Only broadcasts sent in this process through LocalBroadcastManager with the
        // connectionState action reach the receiver.
        LocalBroadcastManager.getInstance(activity).registerReceiver(broadcastReceiver, new IntentFilter("connectionState"));
    }
    public void unregisterStatusReceiver()
    {
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(broadcastReceiver);
    }

    public void setOnMrCatNetSppedStatusuListener(MrCatNetSppedStatus mrCatNetSppedStatusuListener){
        mrCatNetSppedStatus = mrCatNetSppedStatusuListener;
    }


    public boolean stopMrCatVpn(){
        try
        {
            // DISCONNECTED is reported here directly, without waiting for a broadcast carrying
            // that state.
            OpenVPNThread.stop();
            if (mrCatConnetingStatus != null){
                mrCatConnetingStatus.onMrCatConnetingStatus(DISCONNECTED);
            }
            return true;
        }  catch (Exception exception)
        {
            exception.printStackTrace();
        }
        // Reached only when stopping threw.
        return false;
    }

    public void setFixedVpnIp(boolean fixedVpnIp) {
        this.fixedVpnIp = fixedVpnIp;
    }

    public String getMrCatVpnStatus(){
        return OpenVPNService.getStatus();
    }
    public void setStatus(String connectionState)
    {
        // Only DISCONNECTED changes anything here, resetting the service status through
        // setDefaultStatus; every other state, null included, just reaches the listener below.
        if (connectionState != null)
            switch (connectionState)
            {
                case "DISCONNECTED":
                    OpenVPNService.setDefaultStatus();
                    break;
                case "CONNECTED":
                    break;
                case "WAIT":
                    break;
                case "AUTH":
                    break;
                case "RECONNECTING":
                    break;
                case "NONETWORK":
                    break;
                default:
                    break;
            }

        if (mrCatConnetingStatus != null){
            mrCatConnetingStatus.onMrCatConnetingStatus(connectionState);
        }
    }

    /**
     * Returns true only when permission was already held and startVpn started the VPN. False means
     * the permission dialog was shown, or the start failed, and nothing was started here.
     */
    public boolean prepareMRCatVpn(String mode, String remoteServer, String port, String userName, String password, String certificates){
        if (fixedVpnIp)
        {
            BlacklistApp.getInstance().clearList();
            List<String> blacklist = new ArrayList<>();
            //必须加入
            blacklist.add(activity.getPackageName());
            blacklist.add("com.google.android.gms");
            blacklist.add("com.google.android.gsf");
            blacklist.add("com.android.vending");
            BlacklistApp.getInstance().setBlacklistApps(blacklist);
        }
        else
        {
            // Installing an empty list removes packages left over from an earlier call made with
            // fixedVpnIp set.
            BlacklistApp.getInstance().clearList();
            List<String> blacklist = new ArrayList<>();
            BlacklistApp.getInstance().setBlacklistApps(blacklist);
        }

        boolean retBool = false;
        // VpnService.prepare returns null when this app already holds VPN consent; otherwise it
        // returns the system consent intent.
        Intent intent = VpnService.prepare(activity);
        if (intent != null)
        {
            // Only the dialog is launched; the VPN is not started here and retBool stays false.
            activity.startActivityForResult(intent, VPNS_CODE);
        }
        else //有权限申请直接连接
        {
            retBool = startVpn(mode, remoteServer, port, userName, password, certificates);
        }
        // CONNECTING is reported on both paths, including when only the permission dialog was
        // started, but not when the start failed.
        if (mrCatConnetingStatus != null && (intent != null || retBool)){
            mrCatConnetingStatus.onMrCatConnetingStatus(CONNECTING);
        }
        // Traffic totals and mDuration are reset on every call, even when the start failed or only
        // the dialog was shown.
        TotalTraffic.clearTotal(activity);
        mDuration = "00:00:00";
        return retBool;
    }

    /**
     * Builds the config from fixed directives, with type as the proto value and remote and port on
     * one line; for type udp and port 1194 these read "proto udp" and "remote", the host, then
     * 1194.
     */
    private boolean startVpn(String type, String remote, String port, String userName, String password, String certificates) {
        try
        {
            // A line break in these values would add extra directives to the generated config, so
            // the call is dropped with a warning and reported as failed.
            if (hasLineBreak(type) || hasLineBreak(remote) || hasLineBreak(port)) {
                Log.w(tag, "invalid connection parameters");
                return false;
            }

            // 最后一个参数作为配置的剩余部分追加在末尾
            String ovpnContent = "dev tun\n" +
                    "proto "+ type +"\n" +
                    "remote "+ remote +" "+ port +"\n" +
                    ";http-proxy-retry\n" +
                    ";http-proxy [proxy server] [proxy port]\n" +
                    "cipher AES-128-CBC\n" +
                    "auth SHA1\n" +
                    "resolv-retry infinite\n" +
                    "nobind\n" +
                    "persist-key\n" +
                    "persist-tun\n" +
                    "client\n" +
                    "verb 3\n" +
                    certificates;
            // Logs type, remote and port, but not the user name, password or certificates.
            Log.d(tag,"连接模式为：" +"openvpn" +"  " +"连接方式为："+ type +"  " +"连接的IP地址为："+ remote+"  " +"连接的端口为："+ port);
            // certificates is appended as raw text after the fixed directives, so it must hold whole
            // config lines.
            OpenVpnApi.startVpn(activity,ovpnContent,"",userName,password);
            // True means the start call returned without throwing, not that the tunnel is up.
            return true;
        } catch (RemoteException e){
            e.printStackTrace();
        }
        return false;
    }

    private static boolean hasLineBreak(String value) {
        // A null value counts as having no line break, so it passes the check and is concatenated
        // as the text null.
        return value != null && (value.indexOf('\n') >= 0 || value.indexOf('\r') >= 0);
    }

    /**
     * 获取流量
     */
    public String getTotalTraffic(Context context){
        return TotalTraffic.getEosTrafiicTotal(context);
    }

    public String getConnetedTimes(){
        // The last duration from a broadcast, or 00:00:00 before one arrives or after prepare
        // resets it.
        return mDuration;
    }

}
