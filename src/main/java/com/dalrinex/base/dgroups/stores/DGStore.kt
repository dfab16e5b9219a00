/*
 * Process-wide cache of the D-Groups list with a load time per area taken from elapsedRealtime,
 * which keeps counting through sleep and ignores wall-clock changes. setGroupList stamps GROUPS,
 * expire drops the stamp, and expired compares the stamp with now.
 */
package com.dalrinex.base.dgroups.stores

import android.os.SystemClock
import com.dalrinex.base.dgroups.objects.Group

/**
 * The D-Groups cache: the signed-in user's groups, kept for CACHE_TIME after they were loaded.
 */
object DGStore {
    enum class Area { GROUPS }

    /**
     * Five minutes in milliseconds: 5 × 60 × 1000 = 300000.
     */
    private const val CACHE_TIME = 5 * 60 * 1000L
    private val loadedAt = HashMap<Area, Long>()

    var groups: List<Group> = listOf()
        private set

    /** Stores the groups just loaded; GROUPS is fresh from now. */
    fun setGroupList(list: List<Group>) {
        groups = list
        loadedAt[Area.GROUPS] = SystemClock.elapsedRealtime()
    }

    /** Makes the area load again next time (after a change on the server). */
    fun expire(area: Area) {
        loadedAt.remove(area)
    }

    /** True when the area was never loaded, expired, or loaded longer ago than CACHE_TIME. */
    fun expired(area: Area): Boolean {
        val at = loadedAt[area] ?: return true
        return SystemClock.elapsedRealtime() - at > CACHE_TIME
    }

    /** The group with that id, or an empty Group when unknown. */
    fun getGroupForID(id: Int): Group = groups.firstOrNull { it.id == id } ?: Group()
}
