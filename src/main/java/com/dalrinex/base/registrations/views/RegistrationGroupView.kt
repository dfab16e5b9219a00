/*
 * Inflates the group layout into this frame once; populate then fills it for a given group, with
 * one row per registration. Each row's click passes the group id and the registration's orgID to
 * the listener, so orgID serves as the registration id.
 */
package com.dalrinex.base.registrations.views

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.dalrinex.base.R
import com.dalrinex.base.registrations.objects.RegistrationGroup

/**
 * A registration group: its name, then one tappable row (name and time) per registration.
 */
class RegistrationGroupView(context: Context, parent: ViewGroup) : FrameLayout(context) {

    private val tvGroupName: TextView?
    private val llRegistrations: LinearLayout?

    init {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        // Inflated against parent only for its layout params, and not attached there; it is added
        // to this frame below.
        val v = LayoutInflater.from(context).inflate(R.layout.view_registration_group, parent, false)
        tvGroupName = v.findViewById(R.id.tvGroupName)
        llRegistrations = v.findViewById(R.id.llRegistrations)
        addView(v)
    }

    /**
     * The position in the adapter is not needed to draw the group.
     */
    @Suppress("UNUSED_PARAMETER")
    fun populate(context: Context, listener: RegistrationGroupViewListener, group: RegistrationGroup, position: Int) {
        tvGroupName?.text = group.name
        // Rows from an earlier populate are removed first, so calling it again on the same view
        // replaces them instead of adding more.
        llRegistrations?.removeAllViews()
        val inflater = LayoutInflater.from(context)
        for (reg in group.registrations) {
            val row = inflater.inflate(R.layout.view_registration_item, llRegistrations, false)
            row.findViewById<TextView>(R.id.tvRegistrationName)?.text = reg.name
            row.findViewById<TextView>(R.id.tvRegistrationTime)?.text = reg.timeExplanation
            // The lambda captures this row's group and reg, so each row reports its own ids.
            row.setOnClickListener { listener.onRegistrationClick(group.id, reg.orgID) }
            llRegistrations?.addView(row)
        }
    }

    interface RegistrationGroupViewListener {
        fun onRegistrationClick(groupID: Int, regID: Int)
    }
}
