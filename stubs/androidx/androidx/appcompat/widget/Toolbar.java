// Small stand-in for the androidx AppCompat library's Toolbar, written for this app:
// the platform android.widget.Toolbar plus the app:menu XML attribute and its own listener type.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;

/**
 * Extends the platform Toolbar, whereas AppCompat's Toolbar is its own ViewGroup.
 */
public class Toolbar extends android.widget.Toolbar {
    /** Extends the platform listener, so it can be passed straight through (and wins overload resolution). */
    public interface OnMenuItemClickListener extends android.widget.Toolbar.OnMenuItemClickListener {
        @Override boolean onMenuItemClick(MenuItem item);
    }

    public Toolbar(Context c) { super(c); }
    public Toolbar(Context c, AttributeSet a) { this(c, a, android.R.attr.toolbarStyle); }
    public Toolbar(Context c, AttributeSet a, int style) {
        super(c, a, style);
        int menu = a == null ? 0 : a.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "menu", 0);
        if (menu != 0) inflateMenu(menu);
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        super.setOnMenuItemClickListener(listener);
    }
}
