/*
 * Every message is shown as a toast on the view's context, and warnings are always long. The
 * resource overload silently skips a null view, as happens when a loader finishes after the
 * fragment's view is gone. The string overloads need a non-null view.
 */
package com.dalrinex.base.core.helpers;

import android.view.View;
import android.widget.Toast;

/**
 * Shows short messages to the user. The material Snackbar cannot be had here, so they show as toasts.
 */
public class SnackBarHelper {

    public static void showNotification(View view, String message, boolean shortLength) {
        Toast.makeText(view.getContext(), message, shortLength ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG).show();
    }

    public static void showWarning(View view, int resId) {
        if (view != null) {
            showWarning(view, view.getContext().getString(resId), false);
        }
    }

    public static void showWarning(View view, String message, boolean shortLength) {
        showNotification(view, message, shortLength);
    }
}
