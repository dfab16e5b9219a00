package com.dalrinex.base.options.stores

import android.os.Bundle
import com.dalrinex.base.core.queue.QueueItem
import com.dalrinex.base.dgroups.DGLandingFragment
import com.dalrinex.base.options.objects.Option
import com.dalrinex.base.options.objects.OptionAction
import com.dalrinex.base.options.objects.OptionList

/**
 * The app's option lists by ID; 0 is the main menu. Built on each call, so every opened screen
 * gets its own arguments.
 */
object OptionsStore {
    @JvmStatic
    fun getList(id: Int): OptionList = listOf(
        OptionList("Main Menu", true, listOf(
            Option("D-Groups", OptionAction(listOf(QueueItem(DGLandingFragment::class.java, Bundle()))))
        ))
    )[id]
}
