/*
 * A shared map that callers read and write directly; clear() empties it.
 */
package com.dalrinex.base.profile.stores

/**
 * Cached profile data by people ID.
 */
object ProfileStore {
    val profiles = HashMap<Int, Any>()

    fun clear() = profiles.clear()
}
