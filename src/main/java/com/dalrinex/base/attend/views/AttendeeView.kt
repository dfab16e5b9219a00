/*
 * Shows one OrganizationMember as a row. The two-argument constructor inflates view_attendee and
 * keeps its picture and two text views. populate fills them from a member. The other methods
 * switch the icon to a transfer state or toggle a highlight background on touch. A view built with
 * the one-argument constructor has no children, so its picture and text updates do nothing through
 * the null-safe fields.
 */
package com.dalrinex.base.attend.views

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.dalrinex.base.R
import com.dalrinex.base.attend.objects.OrganizationMember
import com.dalrinex.base.core.Common
import com.dalrinex.base.core.views.CircularImageView

class AttendeeView : FrameLayout {

    private var civPicture: CircularImageView? = null
    private var tvAttendeeName: TextView? = null
    private var tvAttendeeStatus: TextView? = null
    constructor(context: Context) : super(context)
    constructor(context: Context, parent: ViewGroup): super(context) {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)

        val inflater = LayoutInflater.from(context)
        // attachToRoot is false, so parent only supplies layout params, and the inflated view is
        // added to this frame by addView below.
        val v = inflater.inflate(R.layout.view_attendee, parent, false)

        civPicture = v.findViewById(R.id.civPicture)
        tvAttendeeName = v.findViewById(R.id.tvAttendeeName)
        tvAttendeeStatus = v.findViewById(R.id.tvAttendeeStatus)
        addView(v)
    }

    fun populate(member: OrganizationMember) {
        if (member.attended)
            civPicture?.setIcon(R.drawable.vector_icon_green_check)
        else
            civPicture?.setIcon(R.drawable.vector_icon_red_x)
        tvAttendeeName?.text = member.name
        tvAttendeeStatus?.text = member.memberType

        // Both the missing-picture and the undecodable-picture cases clear the border. A decoded
        // picture is placed using the member's x/y offsets.
        if (member.hasPicture()) {
            val bytes = member.getPictureBytes()
            if (bytes != null) {
                civPicture?.setPictureOffsets(member.pictureX, member.pictureY)
                civPicture?.setPictureNoBorder(BitmapFactory.decodeByteArray(bytes, 0, bytes.size))
            }
            else {
                civPicture?.setBorderSize(0f)
                civPicture?.setNoPicture()
            }
        }
        else {
            civPicture?.setBorderSize(0f)
            civPicture?.setNoPicture()
        }
    }

    fun setTransferring() {
        civPicture?.setIcon(R.drawable.vector_icon_grey_transfer)
        civPicture?.invalidate()
    }

    fun touchDown() {
        setBackgroundColor(Common.colorHighlight)
    }

    fun touchUp() {
        setBackgroundColor(Color.TRANSPARENT)
    }

}
