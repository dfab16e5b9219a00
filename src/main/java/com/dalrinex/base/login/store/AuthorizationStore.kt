/*
 * Reads the sign-in state from private shared preferences: the header is read again on each
 * access, while the user is parsed from JSON once and kept in memory until clear or signOut.
 */
package com.dalrinex.base.login.store

import android.content.Context
import android.content.SharedPreferences
import com.dalrinex.base.core.application.BaseApplication
import com.google.gson.Gson

class AuthorizedUser {
    var peopleID: Int = 0
    var name: String = ""
}

/**
 * The signed-in user as the sign-in service saved it in the "Preference" shared preferences: the
 * Authorization header value and the user, as JSON.
 */
object AuthorizationStore {

    private const val HEADER_KEY = "AuthorizationHeader"
    private const val USER_KEY = "AuthorizedUser"

    private var user: AuthorizedUser? = null

    private val preferences: SharedPreferences
        get() = BaseApplication.getContext().getSharedPreferences("Preference", Context.MODE_PRIVATE)

    val header: String
        get() = preferences.getString(HEADER_KEY, "") ?: ""

    fun hasUser(): Boolean {
        // A user parsed from an empty object keeps peopleID 0, so only a positive id counts as
        // signed in.
        return getAuthorizedUser().peopleID > 0
    }

    fun getAuthorizedUser(): AuthorizedUser {
        // A missing key reads as "{}", which Gson turns into a user with default fields; the
        // result is kept in memory either way.
        return user ?: (Gson().fromJson(preferences.getString(USER_KEY, "{}"), AuthorizedUser::class.java)
            ?: AuthorizedUser()).also { user = it }
    }

    /**
     * Forgets the user held in memory.
     */
    fun clear() {
        user = null
    }

    /**
     * Signs out of the service: the saved user and header are removed.
     */
    fun signOut(full: Boolean) {
        preferences.edit().remove(HEADER_KEY).remove(USER_KEY).commit()
        user = null
    }
}
