/*
 * Adds the same two fixed headers to every outgoing request, then passes it on down the OkHttp
 * chain.
 */
package com.network.mrcat.network

import okhttp3.Interceptor
import okhttp3.Response

class HeaderInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {


        val requestBuilder = chain.request().newBuilder()

        requestBuilder.addHeader("ContentType", "application/json")
        requestBuilder.addHeader("domain", "com.network.mrcat")
        return chain.proceed(requestBuilder.build())
    }

}
