// Small stand-in for the androidx AppCompat library's AlertDialog, written for this app:
// the Builder is the platform android.app.AlertDialog.Builder, which does the real work.
package androidx.appcompat.app;

import android.content.Context;

public class AlertDialog {
    private AlertDialog() {}

    /**
     * Unlike AppCompat's, create() here returns the platform dialog.
     */
    public static class Builder extends android.app.AlertDialog.Builder {
        public Builder(Context context) { super(context); }
    }
}
