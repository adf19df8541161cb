/*
 * Reports a shown ad's paid value to the API. The ad SDK calls onPaidEvent, which builds a
 * BullAdMrValueBean from the constructor's ids and the AdValue. It adds the bean to the base
 * parameters as "ad_value" and enqueues the request. The answer and any failure are ignored, so a
 * lost report is not sent again.
 */
package com.network.mrcat.advertisement.load;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.network.mrcat.MrCatApplicationForJava;
import com.network.mrcat.advertisement.AdManage;
import com.network.mrcat.data.DataManage;
import com.network.mrcat.javabean.BaseBean;
import com.network.mrcat.javabean.BullAdMrValueBean;
import com.network.mrcat.javabean.NoneBean;
import com.network.mrcat.network.RetrofitHttpManage;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 广告收益上报: reports a shown ad's revenue to the API.
 */
public class MrAdjustUpListener implements OnPaidEventListener {

    private final String showAdName;
    private final String adId;
    private final String adapterClassName;
    /**
     * Chooses where the reported ip comes from: the selected VPN server when true, otherwise the
     * location lookup.
     */
    private final boolean isAdvpn;

    public MrAdjustUpListener(String showAdName, String adId, String adapterClassName, boolean isAdvpn) {
        this.showAdName = showAdName;
        this.adId = adId;
        this.adapterClassName = adapterClassName;
        this.isAdvpn = isAdvpn;
    }

    @Override
    public void onPaidEvent(AdValue adValue) {
        BullAdMrValueBean bean = new BullAdMrValueBean();
        bean.adid = adId;
        bean.format = showAdName;
        bean.precision = adValue.getPrecisionType();
        // The VPN server's ip when the ad came while connected, else the device's.
        if (isAdvpn && DataManage.selectServer != null) {
            bean.ip = DataManage.selectServer.vpIp;
        } else {
            bean.ip = DataManage.locationBean == null ? "" : DataManage.locationBean.ip;
        }
        bean.currency = adValue.getCurrencyCode();
        // Micros are millionths of the currency unit, for example 1500 with "USD" means 0.0015
        // dollars.
        bean.micros = adValue.getValueMicros();
        // The mediation adapter's class name is turned into the reported adcode by AdManage.
        bean.adcode = AdManage.getAdParams(adapterClassName);

        // Uses the static application instance, so this must run after the Application's onCreate.
        HashMap<String, Object> parameter = RetrofitHttpManage.Companion.getBaseParameter(MrCatApplicationForJava.getMrCatApplication());
        parameter.put("ad_value", bean);
        RetrofitHttpManage.Companion.getApiService().getAdjustData(parameter).enqueue(new Callback<BaseBean<NoneBean>>() {
            @Override
            public void onResponse(Call<BaseBean<NoneBean>> call, Response<BaseBean<NoneBean>> response) {
            }

            @Override
            public void onFailure(Call<BaseBean<NoneBean>> call, Throwable t) {
            }
        });
    }
}
