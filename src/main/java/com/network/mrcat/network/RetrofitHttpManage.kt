/*
 * Builds and caches the app's networking objects in a companion object. One OkHttpClient, with
 * HeaderInterceptor and 60-second timeouts, is made on first use. It is shared by two Retrofit
 * ApiService instances: one aimed at rootUrl with IntecepterJsonFactory as converter, and one at
 * geoipUrl with plain Gson. Each object is built on its first read and then reused.
 * getBaseParameter assembles a fresh map of device and app fields, matching the map body type that
 * the POST endpoints take.
 */
package com.network.mrcat.network

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import android.util.Log

import com.google.gson.Gson
import com.network.mrcat.MrCatApplicationForJava
import com.network.mrcat.data.MrCatSp
import com.network.mrcat.util.MrCatUtil

import java.util.Locale
import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class RetrofitHttpManage {

    companion object {

        /**
         * Backing caches for the getters below. Each is null until its first read, and this code
         * never resets them, so the first-built instances persist.
         */
        private var _apiService: ApiService? = null
        private var _locationgApiService: ApiService? = null
        private var _okHttpClient: OkHttpClient? = null


        val retrofitHttpManage: RetrofitHttpManage by lazy(mode = LazyThreadSafetyMode.NONE) {
            RetrofitHttpManage()
        }


        // A setting, so that runs and tests here can point the app at a server on this machine.
        val rootUrl: String
            get() = System.getProperty("mrcat.api.url", "https://api.service.example")

        /**
         * Retrofit resolves the relative geoip paths against this base, so a replacement value
         * that has a path must keep its trailing slash.
         */
        val geoipUrl: String
            get() = System.getProperty("mrcat.geoip.url", "https://api.ip.sb/")


        /**
         * In seconds, and applied to connect, read and write alike, so each phase may take up to
         * 60 s.
         */
        val timeout: Long = 60

        val okhttpClient: OkHttpClient
            get() {

                if (_okHttpClient == null) {
                    val builder: OkHttpClient.Builder = OkHttpClient.Builder()
                    // Added as an application interceptor, so requests from both services carry
                    // its headers.
                    builder.addInterceptor(HeaderInterceptor())
                    // retryOnConnectionFailure lets OkHttp retry some failed connections without
                    // the caller seeing the failure.
                    _okHttpClient = builder
                        .connectTimeout(timeout, TimeUnit.SECONDS)
                        .readTimeout(timeout, TimeUnit.SECONDS)
                        .writeTimeout(timeout, TimeUnit.SECONDS)
                        .retryOnConnectionFailure(true)
                        .build()


                }
                return _okHttpClient!!
            }


        fun clearOKhttpData() {
            Log.e("MrCat", "okHttpClient?.connectionPool" + _okHttpClient?.connectionPool())
            Log.e("MrCat", "evictAll" + _okHttpClient?.connectionPool())
            Thread()
            try {
                // Drops idle pooled connections of the shared client, but the client itself stays
                // cached. If the client was never built, the safe calls make this do nothing.
                _okHttpClient?.connectionPool()?.evictAll()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }


        val locationgApiService: ApiService
            get() {

                if (_locationgApiService == null) {
                    // Shares okhttpClient, so its headers and timeouts apply here too; responses
                    // are parsed straight into LocationBean with Gson.
                    _locationgApiService = Retrofit.Builder().baseUrl(geoipUrl)
                        .addConverterFactory(GsonConverterFactory.create(Gson()))
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .client(okhttpClient).build().create(ApiService::class.java)
                }

                return _locationgApiService!!
            }


        val apiService: ApiService
            get() {

                if (_apiService == null) {
                    // Uses the same client as the geoip service, but bodies go through
                    // IntecepterJsonFactory instead of the plain Gson converter.
                    _apiService = Retrofit.Builder().baseUrl(rootUrl)
                        .addConverterFactory(IntecepterJsonFactory(Gson()))
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .client(okhttpClient).build().create(ApiService::class.java)
                }

                return _apiService!!
            }


        /**
         * 基础请求参数
         */
        @SuppressLint("MissingPermission", "HardwareIds")
        fun getBaseParameter(context: Context): HashMap<String, Any> {
            //获取androidID
            val androidId = Settings.System.getString(
                MrCatApplicationForJava.getMrCatApplication().contentResolver,
                Settings.Secure.ANDROID_ID
            )

            val parms: HashMap<String, Any> =
                HashMap()


            //广告标识符
            val adGoogle = MrCatSp.getString("MR_CAT", "AD_GOOGLE", "")!!

            val packageName = context.packageName
            parms.put("packageName", packageName)

            //是否是自然用户

            if (MrCatSp.getBoolean("MR_CAT", "IS_ORGANIC_USER", true)) {
                //自然用户上传固定的version
                parms.put("versionNum", 20000)
            } else {
                // Only a stored false flag reaches this branch and sends the real version code.
                // Because the flag defaults to true, a missing flag also sends the fixed 20000.
                val versionCode = MrCatUtil.getVersionCode(context)
                parms.put("versionNum", versionCode)
            }

            parms.put("phoneCode", androidId)
            // adGoogle falls back to an empty string when no value is stored.
            parms.put("googleId", adGoogle)
            parms.put(
                "kitNumber", Build.VERSION.SDK.toInt()
            )
            // Country of the default locale, not its language; for example, "US" for en_US.
            parms.put("productLang", Locale.getDefault().country)
            parms.put("nationality", "")
            // Epoch milliseconds taken when the map is built.
            parms.put("currentTime", System.currentTimeMillis())
            // A null TelephonyManager yields an empty string, so this key and phoneSim are still
            // present.
            parms.put(
                "mobileNetWork",
                (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?)?.networkOperator
                    ?: ""
            )
            parms.put(
                "phoneSim",
                (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?)?.simCountryIso
                    ?: ""
            )
            // Sends 0 when no open time is stored.
            parms.put("openAppTime", MrCatSp.getLong("MR_CAT", "OPEN_APP_TIME", 0))

            // A new map is built on every call, so callers can add endpoint-specific keys without
            // affecting other requests.
            return parms
        }


    }


}
