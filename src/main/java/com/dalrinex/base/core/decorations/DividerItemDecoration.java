/*
 * Works in two steps that must agree. In vertical mode, getItemOffsets reserves one extra pixel
 * below each item, and onDraw fills that one-pixel band between the list's side paddings with a
 * fixed colour.
 */
package com.dalrinex.base.core.decorations;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws a one-pixel line below each row of a vertical list.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    private final int orientation;

    public DividerItemDecoration(Context context, int orientation) {
        this.orientation = orientation;
        paint.setColor(0xFFDDDDDD);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // onDraw paints beneath the item views, so without this reserved gap the next item would
        // cover the line.
        outRect.set(0, 0, 0, orientation == LinearLayoutManager.VERTICAL ? 1 : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // In any other orientation the loop ends at once, so nothing is drawn.
        for (int i = 0; orientation == LinearLayoutManager.VERTICAL && i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            c.drawRect(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(),
                    child.getBottom() + 1, paint);
        }
    }
}
