/*
 * A row that shows one family member's picture, name, position/member status and gender/age. The
 * (context, parent) constructor inflates the layout and caches the child views. The other
 * constructors chain to the three-argument one, which inflates nothing, so updateDisplay needs an
 * instance built with the parent. updateDisplay fills the views from a FamilyMember, showing a
 * placeholder when there is no picture. touchDown and touchUp switch between the highlight colour
 * and transparent.
 */
package com.dalrinex.base.profile.views;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalrinex.base.R;
import com.dalrinex.base.core.Common;
import com.dalrinex.base.core.views.CircularImageView;
import com.dalrinex.base.people.objects.FamilyMember;

public class ProfileFamilyItemView extends FrameLayout {

    private CircularImageView civPicture;
    private TextView tvName, tvPositionMemberStatus, tvGenderAge;

    public ProfileFamilyItemView(Context context) {
        this(context, null, 0);
    }

    public ProfileFamilyItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Only calls the FrameLayout constructor, so the child view fields stay null.
     */
    public ProfileFamilyItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ProfileFamilyItemView(Context context, ViewGroup parent){
        super(context);

        // Set layout params
        this.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));

        // Inflate this view
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without attaching; the parent only supplies layout params, and the result is
        // added to this frame below.
        View view = inflater.inflate(R.layout.view_profile_family, parent , false);

        // Get layout parts
        civPicture = view.findViewById(R.id.civPicture);
        tvName = view.findViewById(R.id.tvName);
        tvPositionMemberStatus = view.findViewById(R.id.tvPositionMemberStatus);
        tvGenderAge = view.findViewById(R.id.tvGenderAge);

        this.addView(view);
    }

    public void touchDown() {
        this.setBackgroundColor(Common.colorHighlight);
    }

    public void touchUp() {
        // Always transparent, since this row keeps no state that calls for another background.
        this.setBackgroundColor(Color.TRANSPARENT);
    }

    public void updateDisplay(FamilyMember fm) {
        tvName.setText(fm.getName());
        tvPositionMemberStatus.setText(fm.getPositionMemberStatus());
        tvGenderAge.setText(fm.getGenderAge());

        if (fm.hasPicture()) {
            byte[] photoBytes = fm.getPictureBytes();
            // Offsets are set before the bitmap, and the bytes are decoded again on every
            // updateDisplay call.
            civPicture.setPictureOffsets(fm.getPictureX(), fm.getPictureY());
            civPicture.setPictureNoBorder(BitmapFactory.decodeByteArray(photoBytes, 0, photoBytes.length));
        } else {
            civPicture.setNoPicture();
        }
    }

}
