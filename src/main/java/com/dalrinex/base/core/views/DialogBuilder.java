/*
 * A subclass of AlertDialog.Builder that adds nothing and only passes the context through.
 */
package com.dalrinex.base.core.views;

import android.app.AlertDialog;
import android.content.Context;

public class DialogBuilder extends AlertDialog.Builder {

    public DialogBuilder(Context context) {
        super(context);
    }
}
