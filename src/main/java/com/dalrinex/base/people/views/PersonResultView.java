/*
 * A search result row that shows one person's picture, full name, primary address and short
 * gender/age, with a light pink background for a deceased person. The (context, parent)
 * constructor inflates the layout and caches the child views. populate fills those views and
 * records the deceased flag. touchUp uses that flag to restore the same background after
 * touchDown's highlight. The one-argument constructor sets no child views, so populate needs an
 * instance built with the parent.
 */
package com.dalrinex.base.people.views;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalrinex.base.R;
import com.dalrinex.base.core.Common;
import com.dalrinex.base.core.views.CircularImageView;
import com.dalrinex.base.people.objects.Person;

public class PersonResultView extends FrameLayout {

    /**
     * Kept from the last populate so touchUp can restore the right background without needing the
     * Person again.
     */
    private boolean deceased;
    private CircularImageView civPicture;
    private TextView tvName;
    private TextView tvAddress;
    private TextView tvGenderAge;

    public PersonResultView(Context context) {
        super(context);
    }

    public PersonResultView(Context context, ViewGroup parent){
        super(context);

        // Set layout params
        this.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));

        // Inflate this view
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without attaching; the parent only supplies layout params, and the result is
        // added to this frame below.
        View view = inflater.inflate(R.layout.view_people_search_person, parent , false);

        // Get layout parts
        civPicture = view.findViewById(R.id.ivPicture);
        tvName = view.findViewById(R.id.tvName);
        tvAddress = view.findViewById(R.id.tvAddress);
        tvGenderAge = view.findViewById(R.id.tvGenderAge);

        this.addView(view);
    }

    public void populate(Person p) {
        // Set image
        if (p.hasPicture()) {
            byte[] picBytes = p.getPictureBytes();
            // Offsets are set before the bitmap is handed over.
            civPicture.setPictureOffsets(p.getPictureX(), p.getPictureY());
            civPicture.setPictureNoBorder(BitmapFactory.decodeByteArray(picBytes, 0, picBytes.length));
        } else {
            civPicture.setNoPicture();
        }

        // Set text
        deceased = p.isDeceased();
        tvName.setText(p.getFullName());
        tvAddress.setText(p.getPrimaryAddress());
        tvGenderAge.setText(p.getGenderAgeShort());
        if (deceased) {
            this.setBackgroundColor(Common.colorLightPink);
        } else {
            this.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * Overrides whichever background populate set, until touchUp.
     */
    public void touchDown() {
        this.setBackgroundColor(Common.colorHighlight);
    }

    public void touchUp() {
        if (deceased) {
            this.setBackgroundColor(Common.colorLightPink);
        } else {
            this.setBackgroundColor(Color.TRANSPARENT);
        }
    }
}
