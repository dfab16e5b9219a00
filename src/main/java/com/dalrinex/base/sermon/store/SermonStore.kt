/*
 * Exposes its map for callers to fill and read; clear() empties it.
 */
package com.dalrinex.base.sermon.store

/**
 * Cached sermons by ID.
 */
object SermonStore {
    val sermons = HashMap<Int, Any>()

    fun clear() = sermons.clear()
}
