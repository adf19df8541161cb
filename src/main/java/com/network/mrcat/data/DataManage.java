package com.network.mrcat.data;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.google.gson.Gson;
import com.network.mrcat.MrCatApplicationForJava;
import com.network.mrcat.R;
import com.network.mrcat.javabean.ConfigBean;
import com.network.mrcat.javabean.LocationBean;
import com.network.mrcat.javabean.VPNSBean;
import com.network.mrcat.util.BullStringUtil;

import java.util.List;

/**
 * The app's shared state: connection flags, servers, location and the config.
 */
public class DataManage {

    /**
     * Analytics bundle key of the connection state.
     */
    public static final String STATE = "state";

    public static boolean isConnetedVpn = false;
    /**
     * True while no activity of the app is started (the app is in the background).
     */
    public static boolean isReturnDesk = false;
    public static VPNSBean.ServersDTO selectServer;
    public static VPNSBean.ServersDTO fastServer;
    public static List<VPNSBean.ServersDTO> serverList;
    public static LocationBean locationBean;
    public static int start_type = 1;

    private static ConfigBean configBean;

    /**
     * 1 connected, 0 not connected.
     */
    public static int getStatus() {
        return isConnetedVpn ? 1 : 0;
    }

    /**
     * The config last fetched from the API (kept as CONFIG_JSON), else the config.json asset.
     */
    public static ConfigBean getConfigBean() {
        if (configBean == null) {
            String json = MrCatSp.getString("MR_CAT", "CONFIG_JSON", "");
            if (json.isEmpty()) {
                json = BullStringUtil.getAssetString(MrCatApplicationForJava.getMrCatApplication(), "config.json");
            }
            configBean = new Gson().fromJson(json, ConfigBean.class);
        }
        return configBean;
    }

    /**
     * Keeps a config fetched from the API, so it also serves after a restart.
     */
    public static void setConfigBean(ConfigBean bean) {
        configBean = bean;
        MrCatSp.putString("MR_CAT", "CONFIG_JSON", new Gson().toJson(bean));
    }

    /**
     * Opens a feedback e-mail with the app's name as subject.
     */
    public static void sendEmail(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
