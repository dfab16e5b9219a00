/*
 * Holds the last group list with its load time. update sets both and clear resets both. expired is
 * true until the first update and again once ten minutes have passed.
 */
package com.dalrinex.base.registrations.stores

import com.dalrinex.base.registrations.objects.Registration
import com.dalrinex.base.registrations.objects.RegistrationGroup

/**
 * The registration groups in server order, kept for CACHE_TIME after loading.
 */
object RegistrationsStore {
    private const val CACHE_TIME = 10 * 60 * 1000L

    private var groups: List<RegistrationGroup> = listOf()
    private var loaded = 0L

    @JvmStatic
    fun update(list: List<RegistrationGroup>) {
        groups = list
        loaded = System.currentTimeMillis()
    }

    @JvmStatic
    fun expired(): Boolean = loaded == 0L || System.currentTimeMillis() - loaded > CACHE_TIME

    @JvmStatic
    fun clear() {
        groups = listOf()
        loaded = 0L
    }

    /**
     * An empty Registration (orgID 0) when the ID is unknown.
     */
    @JvmStatic
    fun getRegistrationForID(id: Int): Registration =
        groups.flatMap { it.registrations }.firstOrNull { it.orgID == id } ?: Registration()

    @JvmStatic
    fun getGroup(type: Int, position: Int): RegistrationGroup = groups.filter { it.type == type }[position]

    @JvmStatic
    fun groupCount(type: Int): Int = groups.count { it.type == type }
}
