// Small stand-in for the androidx SwipeRefreshLayout library, written for this app: a FrameLayout
// that reports a downward pull (past a threshold) as a refresh; no spinner is drawn.
package androidx.swiperefreshlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class SwipeRefreshLayout extends FrameLayout {
    public interface OnRefreshListener { void onRefresh(); }

    private OnRefreshListener listener;
    private boolean refreshing, tracking;
    private float downY;

    public SwipeRefreshLayout(Context c) { super(c); }
    public SwipeRefreshLayout(Context c, AttributeSet a) { super(c, a); }
    public SwipeRefreshLayout(Context c, AttributeSet a, int style) { super(c, a, style); }

    public void setOnRefreshListener(OnRefreshListener l) { listener = l; }
    public void setRefreshing(boolean r) { refreshing = r; }
    public boolean isRefreshing() { return refreshing; }

    /** Follows one gesture; returns true once the pull has gone far enough and the refresh was started. */
    private boolean track(MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = e.getY();
                tracking = true;
                return false;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // Fires as soon as a move passes 64dp and ignores whether the child can still
                // scroll up; the real class starts the refresh only on release.
                if (tracking && e.getY() - downY > 64 * getResources().getDisplayMetrics().density) {
                    tracking = false;
                    if (!refreshing) {
                        refreshing = true;
                        if (listener != null) listener.onRefresh();
                    }
                    return true;
                }
                if (e.getActionMasked() == MotionEvent.ACTION_UP) tracking = false;
                return false;
            case MotionEvent.ACTION_CANCEL:
                tracking = false;
        }
        return false;
    }

    @Override public boolean onInterceptTouchEvent(MotionEvent e) { return track(e); }

    @Override public boolean onTouchEvent(MotionEvent e) {
        track(e);
        return true;
    }
}
