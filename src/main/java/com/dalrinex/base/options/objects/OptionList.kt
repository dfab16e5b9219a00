/*
 * A holder for a title, a divider flag and options read by index.
 */
package com.dalrinex.base.options.objects

/**
 * A titled list of options, shown with or without dividers between rows.
 */
class OptionList(val title: String, private val divider: Boolean, private val items: List<Option>) {
    fun useDivider(): Boolean = divider

    fun count(): Int = items.size

    fun getItem(index: Int): Option = items[index]
}
