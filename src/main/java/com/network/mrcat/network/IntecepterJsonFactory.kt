/*
 * Retrofit converter factory that turns request bodies into JSON and JSON answers back into
 * objects with the given Gson. It logs each JSON text under the "MrCat" tag. It hands back a
 * converter for every type asked for.
 */
package com.network.mrcat.network

import android.util.Log

import com.google.gson.Gson

import java.lang.reflect.Type

import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Converter
import retrofit2.Retrofit

/**
 * Converts bodies to and from JSON with the given Gson and logs the raw JSON.
 */
class IntecepterJsonFactory(private val gson: Gson) : Converter.Factory() {

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<out Annotation>,
        methodAnnotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<*, RequestBody> = Converter<Any, RequestBody> { value ->
        val json = gson.toJson(value, type)
        Log.d("MrCat", "request: $json")
        RequestBody.create(MediaType.parse("application/json; charset=UTF-8"), json)
    }

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *> = Converter<ResponseBody, Any> { body ->
        body.use {
            // Reads the whole body into memory. use closes it even when parsing throws.
            val json = it.string()
            Log.d("MrCat", "response: $json")
            // Malformed JSON throws from here, and Retrofit passes that to the call's onFailure.
            gson.fromJson<Any>(json, type)
        }
    }
}
