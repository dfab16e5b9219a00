/*
 * Reads and writes the app's preferences, fetching them again on every access. The boolean and
 * string maps are copies taken on first use. url falls back to the server_url resource until a
 * value is stored.
 */
package com.dalrinex.base.settings.stores

import android.content.Context
import android.content.SharedPreferences
import com.dalrinex.base.R
import com.dalrinex.base.core.application.BaseApplication

/**
 * The app's settings, kept in the "Preference" shared preferences.
 */
object SettingsStore {

    private const val URL_KEY = "ServerURL"

    private val preferences: SharedPreferences
        get() = BaseApplication.getContext().getSharedPreferences("Preference", Context.MODE_PRIVATE)

    val booleanMap: Map<String, Boolean> by lazy {
        // Later preference writes do not reach this copy, and values of other types are left out.
        HashMap(preferences.all.filterValues { it is Boolean }.mapValues { it.value as Boolean })
    }

    val stringMap: Map<String, Any?> by lazy {
        HashMap(preferences.all.filterValues { it is String })
    }

    /**
     * The server's base URL, ending in "/". The setting overrides the built-in address.
     */
    var url: String
        get() = preferences.getString(URL_KEY, null)
            ?: BaseApplication.getContext().getString(R.string.server_url)
        set(value) = preferences.edit().putString(URL_KEY, value).apply()

    fun getURL(path: String): String {
        // Only one leading slash is dropped, so "a/b" and "/a/b" give the same result, while "//a"
        // keeps one slash.
        return url + path.removePrefix("/")
    }

    /**
     * A full sign-out also forgets the server URL setting.
     */
    fun signOut(full: Boolean) {
        if (full) {
            preferences.edit().remove(URL_KEY).apply()
        }
    }
}
