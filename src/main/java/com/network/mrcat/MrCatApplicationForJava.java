package com.network.mrcat;

import android.app.Application;

import com.network.mrcat.data.DataManage;
import com.network.mrcat.data.MrCatSp;
import com.network.mrcat.javabean.BaseBean;
import com.network.mrcat.javabean.ConfigBean;
import com.network.mrcat.javabean.VPNSBean;
import com.network.mrcat.network.RetrofitHttpManage;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MrCatApplicationForJava extends Application {

    private static MrCatApplicationForJava mrCatApplication;

    public static MrCatApplicationForJava getMrCatApplication() {
        return mrCatApplication;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mrCatApplication = this;
        MrCatSp.putLong("MR_CAT", "OPEN_APP_TIME", System.currentTimeMillis());
        getConfig();
        getServerList();
    }

    /**
     * A failed call keeps the config that DataManage already has.
     */
    private void getConfig() {
        RetrofitHttpManage.Companion.getApiService().getGRlA3gHCC(RetrofitHttpManage.Companion.getBaseParameter(this))
                .enqueue(new Callback<BaseBean<ConfigBean>>() {
                    @Override
                    public void onResponse(Call<BaseBean<ConfigBean>> call, Response<BaseBean<ConfigBean>> response) {
                        if (response.body() != null && response.body().response != null) {
                            DataManage.setConfigBean(response.body().response);
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseBean<ConfigBean>> call, Throwable t) {
                    }
                });
    }

    /**
     * A failed call leaves the server list to the vpslist.json asset.
     */
    private void getServerList() {
        RetrofitHttpManage.Companion.getApiService().getFeJHun(RetrofitHttpManage.Companion.getBaseParameter(this))
                .enqueue(new Callback<BaseBean<VPNSBean>>() {
                    @Override
                    public void onResponse(Call<BaseBean<VPNSBean>> call, Response<BaseBean<VPNSBean>> response) {
                        if (response.body() != null && response.body().response != null
                                && response.body().response.servers != null) {
                            DataManage.serverList = response.body().response.servers;
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseBean<VPNSBean>> call, Throwable t) {
                    }
                });
    }
}
