/*
 * Holds at most one wait dialog per fragment. Each waitShow closes the current dialog before
 * opening a new one. waitHide closes the dialog and forgets it, so calling it when no dialog is
 * open does nothing. The screens pair a waitShow in onResume with a waitHide in both the success
 * and failure callbacks.
 */
package com.dalrinex.base.core.fragment.base;

import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.dalrinex.base.core.activity.BaseActivity;

/**
 * Base of the app's screens: reaches the activity and shows a modal wait dialog.
 */
public class BaseFragment extends Fragment {
    private ProgressDialog waitDialog;

    public BaseActivity getBaseActivity() {
        Activity activity = getActivity();
        // Returns null when the fragment is detached or hosted by another activity, so callers
        // reach the activity through null checks.
        return activity instanceof BaseActivity ? (BaseActivity) activity : null;
    }

    public void setTitleAndHome(String title, boolean home) {
        BaseActivity activity = getBaseActivity();
        if (activity != null) {
            activity.setTitleAndHome(title, home);
        }
    }

    public void waitShow(int resId) {
        waitShow(getString(resId));
    }

    public void waitShow(String message) {
        waitShow(message, null);
    }

    /**
     * With a cancel listener the dialog can be cancelled, and cancelling calls it.
     */
    public void waitShow(String message, DialogInterface.OnCancelListener cancelListener) {
        waitHide();
        waitDialog = new ProgressDialog(getActivity());
        waitDialog.setMessage(message);
        // With no listener, the back key cannot close the dialog; it stays until waitHide is
        // called.
        waitDialog.setCancelable(cancelListener != null);
        waitDialog.setOnCancelListener(cancelListener);
        waitDialog.show();
    }

    public void waitHide() {
        if (waitDialog != null) {
            waitDialog.dismiss();
            waitDialog = null;
        }
    }
}
