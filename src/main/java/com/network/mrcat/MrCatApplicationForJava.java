/*
 * Runs once per process start: it keeps the application instance for static access, saves the
 * launch time and starts two API fetches whose answers fill DataManage's config and server list.
 * The Application returns at once and the answers arrive later. A lifecycle counter of started
 * activities tells when the whole app leaves the screen and when it returns. On such a return it
 * opens the start page again.
 */
package com.network.mrcat;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.network.mrcat.activity.StartupPageActivity;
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

    /**
     * Null until onCreate runs, so MrCatSp and any other static helper that goes through this
     * instance fails if called before that.
     */
    private static MrCatApplicationForJava mrCatApplication;

    public static MrCatApplicationForJava getMrCatApplication() {
        return mrCatApplication;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mrCatApplication = this;
        // The time is in milliseconds since the epoch and goes under "OPEN_APP_TIME" in the
        // "MR_CAT" preferences, overwritten on every process start.
        MrCatSp.putLong("MR_CAT", "OPEN_APP_TIME", System.currentTimeMillis());
        // Both fetches are enqueued and do not depend on each other, so their answers may arrive
        // in either order.
        getConfig();
        getServerList();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            // Counts activities that are started but not yet stopped. Android starts the new
            // activity before it stops the old one, so moving from A to B goes 1, 2, 1 and reaches
            // 0 only when the app leaves the screen.
            private int started = 0;
            // Set only when the count drops to 0 and cleared on the next start, so a return opens
            // the start page once.
            private boolean wasInBackground = false;

            @Override
            public void onActivityStarted(Activity activity) {
                started++;
                // Any start means the app is on screen again, whichever activity it is.
                DataManage.isReturnDesk = false;
                // Back from the background: the hot start shows the start page again.
                if (started == 1 && wasInBackground && !(activity instanceof StartupPageActivity)) {
                    // The start page itself is excluded, so a return that lands on it does not
                    // open a second one. The extra isFromSecond=true goes to the start page on
                    // this path only.
                    activity.startActivity(new Intent(activity, StartupPageActivity.class).putExtra("isFromSecond", true));
                }
                // Cleared even when no start page was opened, for example when the first activity
                // back is the start page itself.
                wasInBackground = false;
            }

            @Override
            public void onActivityStopped(Activity activity) {
                started--;
                // Example: one activity is on screen (started=1) and the user presses home. It
                // stops, the count reaches 0 and both flags are set. On return it starts, the
                // count is 1 and wasInBackground is true, so the start page opens.
                if (started == 0) {
                    DataManage.isReturnDesk = true;
                    wasInBackground = true;
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * A failed call keeps the config that DataManage already has.
     */
    private void getConfig() {
        RetrofitHttpManage.Companion.getApiService().getConfig(RetrofitHttpManage.Companion.getBaseParameter(this))
                .enqueue(new Callback<BaseBean<ConfigBean>>() {
                    @Override
                    public void onResponse(Call<BaseBean<ConfigBean>> call, Response<BaseBean<ConfigBean>> response) {
                        // A missing body or empty payload changes nothing. setConfigBean also
                        // saves the config as CONFIG_JSON for later starts.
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
        RetrofitHttpManage.Companion.getApiService().getVpnList(RetrofitHttpManage.Companion.getBaseParameter(this))
                .enqueue(new Callback<BaseBean<VPNSBean>>() {
                    @Override
                    public void onResponse(Call<BaseBean<VPNSBean>> call, Response<BaseBean<VPNSBean>> response) {
                        // An empty but non-null list still replaces the current one.
                        if (response.body() != null && response.body().response != null
                                && response.body().response.servers != null) {
                            // The whole list reference is swapped; nothing is merged.
                            DataManage.serverList = response.body().response.servers;
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseBean<VPNSBean>> call, Throwable t) {
                    }
                });
    }
}
