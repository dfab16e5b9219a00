/*
 * Lazily creates one OkHttp client and one Gson converter, then returns those same instances on
 * later calls. Every Retrofit service built from them therefore shares the same timeouts, headers
 * and JSON parsing.
 */
package com.dalrinex.base.core.apiv2

import com.google.gson.GsonBuilder
import com.dalrinex.base.core.apiv2.util.DateDeserializer
import com.dalrinex.base.core.apiv2.util.HeaderInterceptor
import java.security.KeyManagementException
import java.security.NoSuchAlgorithmException
import java.util.Date
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.converter.gson.GsonConverterFactory

object  ApiObjects {
    private var mClient : OkHttpClient? = null
    private var mGsonConverter : GsonConverterFactory? = null

    @Throws(NoSuchAlgorithmException::class, KeyManagementException::class)
    fun getClient() : OkHttpClient {
        // Only the first call builds the client, so changing the settings below does not affect a
        // client already handed out.
        if(mClient == null) {
            val logging = HttpLoggingInterceptor()
            logging.level = HttpLoggingInterceptor.Level.BODY

            // Connecting may take up to 15 seconds and waiting for data up to 20 seconds before
            // the call fails; each request passes through HeaderInterceptor.
            mClient = OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .addInterceptor(HeaderInterceptor())
                .build()
        }
        return mClient!!
    }


    fun getGsonConverter() : GsonConverterFactory {
        if(mGsonConverter == null) {
            // Lenient parsing accepts loosely formed JSON, HTML escaping is off so characters such
            // as < are written as they are, and Date fields go through DateDeserializer.
            mGsonConverter = GsonConverterFactory.create(
                GsonBuilder().setLenient().disableHtmlEscaping().registerTypeAdapter(Date::class.java, DateDeserializer()).create()
            )
        }
        return mGsonConverter!!
    }
}
