package com.dalrinex.base.core

import android.content.Context
import com.dalrinex.base.core.application.BaseApplication
import com.dalrinex.base.events.stores.EventStore
import com.dalrinex.base.login.store.AuthorizationStore
import com.dalrinex.base.profile.stores.ProfileStore
import com.dalrinex.base.registrations.stores.RegistrationsStore
import com.dalrinex.base.sermon.store.SermonStore
import com.dalrinex.base.settings.enums.BoolSetting
import com.dalrinex.base.settings.stores.SettingsStore
import com.dalrinex.base.tasks.stores.TaskStore

object Program{

    /**
     * Clears all cached data from the stores
     */
    fun clearAllCaches(){

        EventStore.clearAll()
        RegistrationsStore.clear()
        TaskStore.clear()
        ProfileStore.clear()

        // Sermons Clear
        SermonStore.clear()

    }

    /**
     * Clears user info
     */
    @Suppress("UNCHECKED_CAST")
    fun clearUserInfo(){

        // Reset login
        (SettingsStore.booleanMap as MutableMap<String, Boolean>)[BoolSetting.USE_PIN.key] = false
        // Each flag is written both to the in-memory map and to the app's private "Preference"
        // file. apply() persists asynchronously. The cast assumes booleanMap is mutable at
        // runtime, else ClassCastException.
        BaseApplication.getContext().getSharedPreferences("Preference", Context.MODE_PRIVATE).edit()
            .putBoolean(BoolSetting.USE_PIN.key, false).apply()

        // Reset fingerprint
        (SettingsStore.booleanMap as MutableMap<String, Boolean>)[BoolSetting.USE_FINGERPRINT.key] = false
        BaseApplication.getContext().getSharedPreferences("Preference", Context.MODE_PRIVATE).edit()
            .putBoolean(BoolSetting.USE_FINGERPRINT.key, false).apply()

        // New Login
        (SettingsStore.booleanMap as MutableMap<String, Boolean>)[BoolSetting.FIRST_LOGIN.key] = true
        BaseApplication.getContext().getSharedPreferences("Preference", Context.MODE_PRIVATE).edit()
            .putBoolean(BoolSetting.FIRST_LOGIN.key, true).apply()

        // Clear authorization data
        AuthorizationStore.clear()

        // Clear Saved Setting Values
        SettingsStore.signOut(App.useFullSignOut())

        // Sign out of authorization
        AuthorizationStore.signOut(App.useFullSignOut())

    }

}
