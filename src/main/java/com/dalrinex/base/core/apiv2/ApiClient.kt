/*
 * Builds a Retrofit service for InvolvementInterface whose calls return RxJava 2 types, built on
 * the shared HTTP client and JSON converter from ApiObjects.
 */
package com.dalrinex.base.core.apiv2

import com.dalrinex.base.profile.api.InvolvementInterface
import com.dalrinex.base.settings.stores.SettingsStore
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

object ApiClient {


    fun involvementClient(): InvolvementInterface {
        // A new Retrofit instance is built per call, so the current SettingsStore url applies each
        // time.
        return Retrofit.Builder()
            .baseUrl(SettingsStore.url)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(ApiObjects.getGsonConverter())
            .client(ApiObjects.getClient())
            .build()
            .create(InvolvementInterface::class.java)
    }
}
