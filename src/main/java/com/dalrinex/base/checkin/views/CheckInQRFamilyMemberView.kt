package com.dalrinex.base.checkin.views

import android.content.Context
import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import com.dalrinex.base.R
import com.dalrinex.base.checkin.objects.CheckInFamilyMember
import com.dalrinex.base.core.views.CircularImageView

/*
    View for an individual family member on the "Family QR Groups" page.
*/
class CheckInQRFamilyMemberView : FrameLayout {

    /**
     * Variables
     */
    private var person = CheckInFamilyMember()

    // Views
    private var civPicture: CircularImageView? = null
    private var tvName: TextView? = null

    /**
     * Constructor
     */
    constructor(context: Context, parent: ViewGroup) : super(context) {

        // Creates the View
        createView(context, parent)
    }

    /**
     * Creates the views to use
     */
    private fun createView(context: Context, parent: ViewGroup) {

        // Inflate the view
        val inflater = LayoutInflater.from(context)
        val view: View =
            inflater.inflate(R.layout.view_checkin_qr_family_member, parent, false)

        // Get views
        this.civPicture = view.findViewById(R.id.civPicture)
        civPicture?.setDefaultImageResource(R.drawable.vector_no_picture_home)
        this.tvName = view.findViewById(R.id.tvName)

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
            // civPicture is a mutable property, so the null check above gives no smart cast, hence
            // the !! here.
            civPicture!!.setPictureOffsets(person.pictureX , person.pictureY)
            civPicture!!.setPicture(BitmapFactory.decodeByteArray(imageArray, 0, imageArray.size))
        }else {
            civPicture?.setNoPicture()
        }

        // Name
        this.tvName?.text = person.name.replaceFirst(" ", "\n")

    }

}
