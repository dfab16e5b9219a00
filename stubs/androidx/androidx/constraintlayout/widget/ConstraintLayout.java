// Small stand-in for the androidx ConstraintLayout library, written for this app: no constraint
// solving, children are simply placed side by side (a horizontal LinearLayout).
package androidx.constraintlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Unlike the real class, which extends ViewGroup, this is a LinearLayout, so weights apply.
 */
public class ConstraintLayout extends LinearLayout {
    public ConstraintLayout(Context c) { this(c, null); }
    public ConstraintLayout(Context c, AttributeSet a) { this(c, a, 0); }
    public ConstraintLayout(Context c, AttributeSet a, int style) {
        super(c, a, style);
        setOrientation(HORIZONTAL);
    }

    /** A "0dp" (match-constraint) width shares the free space, as weight 1. */
    @Override public LayoutParams generateLayoutParams(AttributeSet attrs) {
        LayoutParams lp = super.generateLayoutParams(attrs);
        if (lp.width == 0 && lp.weight == 0) lp.weight = 1;
        return lp;
    }
}
