// Small stand-in for the androidx RecyclerView library's LinearLayoutManager, written for this app
// (the stand-in RecyclerView always lays out vertically).
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    public LinearLayoutManager(Context context) {}

    /**
     * Fixed here; the real class returns its set orientation.
     */
    public int getOrientation() { return VERTICAL; }
}
