/*
 * Adds the same six headers as HeaderInterceptor, read from the same stores, to each request and
 * then passes it on down the OkHttp chain.
 */
package com.dalrinex.base.core.apiv2.util

import com.dalrinex.base.login.store.AuthorizationStore
import com.dalrinex.base.settings.enums.StringSetting
import com.dalrinex.base.settings.stores.SettingsStore
import okhttp3.Interceptor
import okhttp3.Response

class HeaderInterceptorNoPeopleID : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // String settings fall back to an empty value when missing
        val newRequest = request.newBuilder()
            .addHeader("Authorization", AuthorizationStore.header)
            .addHeader("Content-Type", "application/json")
            .addHeader("InstanceId", SettingsStore.stringMap[StringSetting.INSTANCE_ID.key] as? String ?: "")
            .addHeader("build","2021.3.2")
            .addHeader("deviceType","2")
            .addHeader("notificationId", SettingsStore.stringMap[StringSetting.PUSH_NOTIFICATION_ID.key] as? String ?: "")
            .build()
        return chain.proceed(newRequest)
    }
}
