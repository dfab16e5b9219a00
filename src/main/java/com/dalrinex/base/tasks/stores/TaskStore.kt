/*
 * Maps each type to the list last set for it, which setTasks replaces whole. A type never set
 * counts 0 and yields null for any index, and so does an index of -1 or the list size.
 */
package com.dalrinex.base.tasks.stores

import com.dalrinex.base.tasks.objects.Task

/**
 * Tasks by type: 0 pending, 1 active, 2 delegated, 3 completed.
 */
object TaskStore {
    private val tasks = HashMap<Int, List<Task>>()

    @JvmStatic
    fun setTasks(type: Int, list: List<Task>) {
        tasks[type] = list
    }

    @JvmStatic
    fun count(type: Int): Int = tasks[type]?.size ?: 0

    /**
     * Null when the index is out of range.
     */
    @JvmStatic
    fun getTaskForTypeAtIndex(type: Int, index: Int): Task? = tasks[type]?.getOrNull(index)

    @JvmStatic
    fun clear() = tasks.clear()
}
