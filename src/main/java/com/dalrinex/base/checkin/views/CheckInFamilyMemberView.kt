package com.dalrinex.base.checkin.views

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import com.dalrinex.base.R
import com.dalrinex.base.checkin.interfaces.OnCheckinChangedListener
import com.dalrinex.base.checkin.objects.CheckInFamilyMember
import com.dalrinex.base.checkin.objects.CheckInOrganization
import com.dalrinex.base.core.views.CircularImageView

/*
    View for an individual family member on the "Family Groups" page.
*/
class CheckInFamilyMemberView : FrameLayout {

    /**
     * Variables
     */
    private lateinit var changeListener: OnCheckinChangedListener
    private var person = CheckInFamilyMember()
    private val views = ArrayList<CheckInFamilyMemberOrgView>()

    // Views
    private var civPicture: CircularImageView? = null
    private var tvName: TextView? = null
    private var tvAge: TextView? = null
    private var llGroupsHolder: LinearLayout? = null

    /**
     * Constructor
     */
    constructor(context: Context, parent: ViewGroup) : super(context) {

        // Create Views
        createView(context, parent)

    }

    /**
     * Creates the views to use
     */
    private fun createView(context: Context, parent: ViewGroup) {

        // Inflate the view
        val inflater = LayoutInflater.from(context)
        // Inflated without attaching. The parent is used only to resolve the layout params, and
        // the result is added to this FrameLayout below.
        val view: View =
            inflater.inflate(R.layout.view_checkin_family_member, parent, false)

        // Set layout params
        this.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)

        // Get views
        this.civPicture = view.findViewById(R.id.civPicture)
        civPicture?.setDefaultImageResource(R.drawable.vector_no_picture_home)
        civPicture?.setBackgroundColor(Color.WHITE)
        this.tvName = view.findViewById(R.id.tvName)
        this.tvAge = view.findViewById(R.id.tvAge)
        this.llGroupsHolder = view.findViewById(R.id.llGroupsHolder)

        // Add view
        addView(view)
    }

    /**
     * Populates Family Member view
     */
    fun populate(person: CheckInFamilyMember) {

        // Set object
        this.person = person

        // Set picture
        this.civPicture?.setBorderSize(2.0f)
        val imageArray = person.pictureBytes
        if(imageArray != null && civPicture != null) {
            civPicture?.setPictureOffsets(person.pictureX , person.pictureY)
            civPicture?.setPicture(BitmapFactory.decodeByteArray(imageArray, 0, imageArray.size))
        }else {
            civPicture?.setNoPicture()
        }

        // Name
        this.tvName?.text = person.name

        // Get if we have items to show
        for (i in views.size until person.groups.size) {
            // Grows the cached org views so there is one per group. Views are reused across
            // populate calls and never shrunk, so a person with fewer groups leaves extra views
            // unused.
            views.add(
                CheckInFamilyMemberOrgView(
                    context,
                    llGroupsHolder as ViewGroup
                )
            )
        }
        // Reused org views are still children of the holder from the last populate. They must be
        // detached before being added again, or addView throws because the child already has a
        // parent.
        llGroupsHolder?.removeAllViews()

        // Check if we have groups
        if(person.groups.isEmpty()){

            // Add a label that there are no meetings to check into
            val orgView = CheckInFamilyMemberOrgView(
                context,
                llGroupsHolder as ViewGroup)
            // Placeholder organization with id 0, shown as the only and last row, with person id
            // 0.
            val org = CheckInOrganization(0, context.getString(R.string.CheckIn_NoCheckInMeetingAvail))
            orgView.populate(org, true, 0)

            // Add
            this.llGroupsHolder?.addView(orgView)

        }else{

            // Add all group
            for ((i, item) in person.groups.withIndex()) {

                // Get View
                val orgView = views[i]
                // changeListener is lateinit, so setOnChangeListener must be called before
                // populating a person with groups. Otherwise reading it throws
                // UninitializedPropertyAccessException.
                orgView.setOnChangeListener(changeListener)
                this.llGroupsHolder?.addView(
                    orgView.populate(
                        item,
                        (item == person.groups.last()),
                        person.id)
                )

            }

        }

    }

    /**
     * Sets the on-change listener for the "checkbox" to send messages back to the parent
     * view to update it if it changes the checked status of a person so it can uncheck other
     * organizations if a person changes
     */
    fun setOnChangeListener(changeListener: OnCheckinChangedListener) {
        this.changeListener = changeListener
    }

}
