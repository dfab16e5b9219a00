/*
 * Keeps one PersonExtended per id. A lookup always returns the same object for an id, and on a
 * miss it creates a stale one. Invalidation marks a held profile stale and does not remove it.
 */
package com.dalrinex.base.people.stores

import com.dalrinex.base.people.objects.PersonExtended

/**
 * Full profiles by people id. Runnables use it off the main thread, so access is synchronized.
 */
object PeopleStore {
    private val people = HashMap<Int, PersonExtended>()

    /** The cached profile; on a miss an empty one, cached invalid so it is not taken for a fetched one. */
    @Synchronized
    fun getPersonExtended(id: Int): PersonExtended =
        people.getOrPut(id) { PersonExtended().apply { invalidate() } }

    @Synchronized
    fun invalidatePersonExtended(id: Int) {
        people[id]?.invalidate()
    }
}
