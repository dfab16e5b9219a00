/*
 * Shows one organization member as a row with a name and a circular picture, and can tint its
 * background while it is touched. The two-argument constructor inflates the row layout and keeps
 * references to its child views. populate then fills those views from an OrganizationMember. If
 * the one-argument constructor is used, nothing is inflated and populate changes nothing visible.
 */
package com.dalrinex.base.profile.views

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

class ProfileInvolvementAttendeeView : FrameLayout {

	private var civPicture: CircularImageView? = null
	private var tvAttendeeName: TextView? = null
	private var tvAttendeeStatus: TextView? = null


	constructor(context: Context) : super(context)

	/**
	 * The parent is used only to resolve the layout's params. Because attachToRoot is false, the
	 * row is added to this FrameLayout rather than to the parent, and the caller still has to add
	 * this view to a container.
	 */
	constructor(context: Context, parent: ViewGroup) : super(context) {
		layoutParams = LayoutParams(
			ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
		)

		val inflater = LayoutInflater.from(context)
		val view = inflater.inflate(R.layout.view_profile_involvement_attendee, parent, false)

		civPicture = view.findViewById(R.id.civPicture)
		tvAttendeeName = view.findViewById(R.id.tvAttendeeName)
		tvAttendeeStatus = view.findViewById(R.id.tvAttendeeStatus)

		addView(view)
	}

	fun populate(member: OrganizationMember) {
		tvAttendeeName?.text = member.name

		// set pictures
		if (member.hasPicture()) {
			val pictureBytes: ByteArray? = member.getPictureBytes()
			if (pictureBytes != null) {
				// The offsets are set before the bitmap, so the new picture is drawn with this
				// member's offsets.
				civPicture?.setPictureOffsets(member.pictureX, member.pictureY)
				civPicture?.setPictureNoBorder(
					BitmapFactory.decodeByteArray(
						pictureBytes,
						0,
						pictureBytes.size
					)
				)
			} else {
				civPicture?.setBorderSize(0f)
				civPicture?.setNoPicture()
			}
		} else {
			civPicture?.setBorderSize(0f)
			civPicture?.setNoPicture()
		}
	}

	/**
	 * Call this together with touchUp, since only touchUp clears the highlight color.
	 */
	fun touchDown() {
		setBackgroundColor(Common.colorHighlight)
	}

	fun touchUp() {
		setBackgroundColor(Color.TRANSPARENT)
	}
}
