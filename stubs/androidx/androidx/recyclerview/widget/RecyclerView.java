// Small stand-in for the androidx RecyclerView library (androidx.recyclerview), written for this app:
// one holder per item, vertical stacking, item decorations; no recycling, no scrolling.
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends ViewGroup {
    public static final int NO_POSITION = -1;

    private Adapter<?> adapter;
    private LayoutManager layoutManager;
    private ItemAnimator itemAnimator;
    private final List<ItemDecoration> decorations = new ArrayList<>();
    private final List<ViewHolder> holders = new ArrayList<>();
    private final State state = new State();

    public RecyclerView(Context c) { super(c); }
    public RecyclerView(Context c, AttributeSet a) { super(c, a); }
    public RecyclerView(Context c, AttributeSet a, int style) { super(c, a, style); }

    public void setAdapter(Adapter<?> a) {
        if (adapter != null) adapter.attached.remove(this);
        adapter = a;
        if (a != null) a.attached.add(this);
        rebuild();
    }
    public Adapter<?> getAdapter() { return adapter; }
    /**
     * The manager is only stored; children are always stacked vertically, unlike the real class,
     * where the layout manager positions the items.
     */
    public void setLayoutManager(LayoutManager lm) { layoutManager = lm; requestLayout(); }
    public LayoutManager getLayoutManager() { return layoutManager; }
    public void setItemAnimator(ItemAnimator ia) { itemAnimator = ia; }
    public ItemAnimator getItemAnimator() { return itemAnimator; }
    public void addItemDecoration(ItemDecoration d) { decorations.add(d); requestLayout(); invalidate(); }

    /** Adapter position of the given child view, or NO_POSITION. */
    public int getChildAdapterPosition(View child) {
        for (ViewHolder h : holders) if (h.itemView == child) return h.position;
        return NO_POSITION;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void rebuild() {
        for (ViewHolder h : holders) h.position = NO_POSITION;
        holders.clear();
        removeAllViews();
        Adapter a = adapter;
        if (a != null) {
            for (int i = 0, n = a.getItemCount(); i < n; i++) {
                ViewHolder h = a.onCreateViewHolder(this, a.getItemViewType(i));
                h.position = i;
                a.onBindViewHolder(h, i);
                holders.add(h);
                if (h.itemView.getParent() instanceof ViewGroup) ((ViewGroup) h.itemView.getParent()).removeView(h.itemView);
                addView(h.itemView);
            }
        }
        requestLayout();
        invalidate();
    }

    private Rect offsets(View child) {
        Rect sum = new Rect(), r = new Rect();
        for (ItemDecoration d : decorations) {
            r.setEmpty();
            d.getItemOffsets(r, child, this, state);
            sum.left += r.left; sum.top += r.top; sum.right += r.right; sum.bottom += r.bottom;
        }
        return sum;
    }

    @Override protected void onMeasure(int wSpec, int hSpec) {
        int padH = getPaddingLeft() + getPaddingRight(), total = getPaddingTop() + getPaddingBottom(), maxW = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            if (c.getVisibility() == GONE) continue;
            Rect o = offsets(c);
            MarginLayoutParams lp = (MarginLayoutParams) c.getLayoutParams();
            int used = padH + o.left + o.right + lp.leftMargin + lp.rightMargin;
            int cw = getChildMeasureSpec(wSpec, used, lp.width);
            int ch = lp.height >= 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            c.measure(cw, ch);
            maxW = Math.max(maxW, c.getMeasuredWidth() + used);
            total += c.getMeasuredHeight() + o.top + o.bottom + lp.topMargin + lp.bottomMargin;
        }
        int w = MeasureSpec.getMode(wSpec) == MeasureSpec.UNSPECIFIED ? Math.max(maxW, getSuggestedMinimumWidth())
                : MeasureSpec.getSize(wSpec);
        setMeasuredDimension(w, resolveSize(Math.max(total, getSuggestedMinimumHeight()), hSpec));
    }

    @Override protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int y = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            if (c.getVisibility() == GONE) continue;
            Rect o = offsets(c);
            MarginLayoutParams lp = (MarginLayoutParams) c.getLayoutParams();
            int x = getPaddingLeft() + o.left + lp.leftMargin;
            y += o.top + lp.topMargin;
            c.layout(x, y, x + c.getMeasuredWidth(), y + c.getMeasuredHeight());
            y += c.getMeasuredHeight() + lp.bottomMargin + o.bottom;
        }
    }

    @Override protected void dispatchDraw(Canvas canvas) {
        for (ItemDecoration d : decorations) d.onDraw(canvas, this, state);
        super.dispatchDraw(canvas);
        for (ItemDecoration d : decorations) d.onDrawOver(canvas, this, state);
    }

    @Override protected boolean checkLayoutParams(ViewGroup.LayoutParams p) { return p instanceof MarginLayoutParams; }
    /**
     * This always returns margin params; with no layout manager set, the real class throws here
     * instead.
     */
    @Override protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }
    @Override protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }
    @Override public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        final List<RecyclerView> attached = new ArrayList<>();
        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);
        public abstract void onBindViewHolder(VH holder, int position);
        public abstract int getItemCount();
        public int getItemViewType(int position) { return 0; }
        /**
         * Rebuilds every attached view at once; the real class only marks the data as changed and
         * rebinds on the next layout pass.
         */
        public final void notifyDataSetChanged() {
            for (RecyclerView rv : new ArrayList<>(attached)) rv.rebuild();
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int position = NO_POSITION;
        public ViewHolder(View itemView) {
            if (itemView == null) throw new IllegalArgumentException("itemView may not be null");
            this.itemView = itemView;
        }
        public final int getAdapterPosition() { return position; }
        /**
         * Returns the same stored index as getAdapterPosition; in the real class the two differ
         * when adapters are concatenated.
         */
        public final int getBindingAdapterPosition() { return position; }
    }

    public abstract static class LayoutManager {}

    public abstract static class ItemAnimator {}

    public static class State {}

    public abstract static class ItemDecoration {
        public void onDraw(Canvas c, RecyclerView parent, State state) {}
        public void onDrawOver(Canvas c, RecyclerView parent, State state) {}
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) { outRect.set(0, 0, 0, 0); }
    }
}
