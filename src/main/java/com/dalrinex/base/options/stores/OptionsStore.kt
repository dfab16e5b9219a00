/*
 * getList builds the lists afresh and indexes them, so an id is a position and anything but 0
 * throws IndexOutOfBoundsException. Each option's action queue holds a single QueueItem for its
 * fragment.
 */
package com.dalrinex.base.options.stores

import android.app.Fragment
import android.os.Bundle
import com.dalrinex.base.attend.AttendMeetingsFragment
import com.dalrinex.base.core.queue.QueueItem
import com.dalrinex.base.dgroups.DGLandingFragment
import com.dalrinex.base.options.objects.Option
import com.dalrinex.base.options.objects.OptionAction
import com.dalrinex.base.options.objects.OptionList
import com.dalrinex.base.registrations.RegistrationsFragment

/**
 * The app's option lists by ID; 0 is the main menu. Built on each call, so every opened screen
 * gets its own arguments.
 */
object OptionsStore {
    @JvmStatic
    fun getList(id: Int): OptionList = listOf(
        OptionList("Main Menu", true, listOf(
            open("D-Groups", DGLandingFragment::class.java),
            open("Registrations", RegistrationsFragment::class.java),
            open("Attendance", AttendMeetingsFragment::class.java)
        ))
    )[id]

    /**
     * Wraps a fragment class into a one-step action with an empty argument Bundle.
     */
    private fun open(text: String, fragment: Class<out Fragment>) = Option(text, OptionAction(listOf(QueueItem(fragment, Bundle()))))
}
