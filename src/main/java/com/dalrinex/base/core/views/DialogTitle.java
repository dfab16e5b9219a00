/*
 * A TextView styled as a dialog title: 20sp text with 16dp padding, halved at the bottom.
 */
package com.dalrinex.base.core.views;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A dialog's title line.
 */
public class DialogTitle extends TextView {

    public DialogTitle(Context context, int resId) {
        this(context, context.getString(resId));
    }

    public DialogTitle(Context context, String title) {
        super(context);
        // 16dp turned into pixels by the screen density, e.g. 32 pixels at density 2.0.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding / 2);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        setText(title);
    }
}
