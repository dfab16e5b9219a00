/*
 * A process-wide map of events by id; clearAll empties it.
 */
package com.dalrinex.base.events.stores

/**
 * Cached events by ID.
 */
object EventStore {
    val events = HashMap<Int, Any>()

    fun clearAll() = events.clear()
}
