/*
 * Draws one check-in organization as a name, a details line and a check box inside this
 * FrameLayout. populate fills the row and rewires the box. When the user changes the box, the new
 * state is written into the organization object, then the listener is told the person and
 * organization ids. The listener field is read at the moment of the change, so setOnChangeListener
 * may be called before or after populate.
 */
package com.dalrinex.base.checkin.views

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.TextView

import com.dalrinex.base.R
import com.dalrinex.base.checkin.interfaces.OnCheckinChangedListener
import com.dalrinex.base.checkin.objects.CheckInOrganization

/*
    One organization row of a family member on the "Family Groups" page.
*/
class CheckInFamilyMemberOrgView(context: Context, parent: ViewGroup) : FrameLayout(context) {

    private var listener: OnCheckinChangedListener? = null
    /**
     * Inflated against parent to get its layout params but not attached there; init adds it to
     * this frame instead.
     */
    private val view = LayoutInflater.from(context).inflate(R.layout.view_checkin_family_member_org, parent, false)
    private val tvOrgName: TextView = view.findViewById(R.id.tvOrgName)
    private val tvOrgDetails: TextView = view.findViewById(R.id.tvOrgDetails)
    private val cbCheckIn: CheckBox = view.findViewById(R.id.cbCheckIn)
    private val vDivider: View = view.findViewById(R.id.vDivider)

    /**
     * Kotlin runs property initializers and init blocks in order, so this block must stay after
     * them for view to exist when it is added.
     */
    init {
        addView(view)
    }

    fun setOnChangeListener(listener: OnCheckinChangedListener) {
        this.listener = listener
    }

    /**
     * Shows the organization; the placeholder (id 0) shows only its name. Returns this view.
     */
    fun populate(org: CheckInOrganization, isLast: Boolean, personID: Int): View {
        tvOrgName.text = org.name
        // Empty parts are dropped before joining. For example, leader "A" and location "B" give "A
        // · B", leader "A" alone gives "A", and both empty hide the line.
        val details = listOf(org.leader, org.location).filter { it.isNotEmpty() }.joinToString(" · ")
        tvOrgDetails.text = details
        tvOrgDetails.visibility = if (details.isEmpty()) GONE else VISIBLE
        vDivider.visibility = if (isLast) GONE else VISIBLE

        // Cleared first so setting the box for a reused row calls no listener.
        cbCheckIn.setOnCheckedChangeListener(null)
        cbCheckIn.isChecked = org.checkedIn
        cbCheckIn.visibility = if (org.id == 0) GONE else VISIBLE
        if (org.id != 0) {
            cbCheckIn.setOnCheckedChangeListener { _, checked ->
                org.checkedIn = checked
                listener?.onCheckinChanged(personID, org.id, checked)
            }
        }
        return this
    }
}
