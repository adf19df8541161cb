/*
 * Declares the Retrofit endpoints for the app's two servers. Four POST calls each send a
 * caller-built map as the JSON body and get back a BaseBean wrapping a typed payload. Two GET
 * geoip lookups return a LocationBean directly.
 */
package com.network.mrcat.network

import com.network.mrcat.javabean.BaseBean
import com.network.mrcat.javabean.ConfigBean
import com.network.mrcat.javabean.LocationBean
import com.network.mrcat.javabean.NoneBean
import com.network.mrcat.javabean.VPNSBean

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface ApiService {

    @POST("aDfg5r/SbvrDiUis/ogv")
    fun getConfig(@Body parms: HashMap<String, Any>): Call<BaseBean<ConfigBean>>


    @POST("lN/i/XVLrDiUis")
    fun upServerInfo(@Body parms: HashMap<String, Any>): Call<BaseBean<NoneBean>>


    @POST("kHItNi/9xGrDiUis")
    fun getVpnList(@Body parms: HashMap<String, Any>): Call<BaseBean<VPNSBean>>


    @POST("m/q/8ok/uV7rDiUis/6aqm")
    fun getAdjustData(@Body parms: HashMap<String, Any>): Call<BaseBean<NoneBean>>

    /**
     * Relative to locationgApiService's base URL (the mrcat.geoip.url setting, api.ip.sb by default).
     */
    @GET("geoip")
    fun getIpapiJson(): Call<LocationBean>


    /**
     * Same lookup as getIpapiJson, but for a given address; Retrofit URL-encodes the ip value into
     * the path segment.
     */
    @GET("geoip/{ip}")
    fun getIpapiJsonForIp(@Path("ip") ip: String): Call<LocationBean>


}
