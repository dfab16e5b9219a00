/*
 * Custom View that paints a round avatar: each setter only stores a bitmap, drawable, size or
 * offset and calls invalidate, and onDraw reads them all on the next frame. The outer radius is
 * half the view's smaller side; a light grey disc of that radius forms the ring, and the picture
 * or default image is clipped to the inner circle. The icon is drawn after the clip is undone, so
 * it can overlap the ring and the corner outside the circle.
 */
package com.dalrinex.base.core.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.dalrinex.base.R;

/**
 * Draws a picture filling a circle, shifted by the picture offsets, inside an optional border ring.
 * Without a picture the default image fills the circle. A status icon may sit over the lower right.
 */
public class CircularImageView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Path circle = new Path();
    private final Matrix matrix = new Matrix();
    private Bitmap picture;
    private Drawable defaultImage, icon;
    /**
     * Starts true; setPicture turns it on, setPictureNoBorder turns it off, and a ring is drawn
     * only when borderSize is also above zero.
     */
    private boolean border = true;
    /**
     * Ring width in pixels, 0 until setBorderSize is called; it is taken off the outer radius to
     * give the picture's radius.
     */
    private float borderSize;
    private int offsetX, offsetY;

    public CircularImageView(Context context) {
        this(context, null, 0);
    }

    public CircularImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Set here so onDraw always has an image to fall back on when no picture is set.
        setDefaultImageResource(R.drawable.vector_no_picture_home);
    }

    /** Shows the bitmap inside a border ring; null shows the default image. */
    public void setPicture(Bitmap bitmap) {
        picture = bitmap;
        border = true;
        invalidate();
    }

    public void setPictureNoBorder(Bitmap bitmap) {
        picture = bitmap;
        border = false;
        invalidate();
    }

    public void setNoPicture() {
        setPicture(null);
    }

    /** Shift in pixels of the picture inside the circle. */
    public void setPictureOffsets(int x, int y) {
        offsetX = x;
        offsetY = y;
        invalidate();
    }

    public void setBorderSize(float size) {
        borderSize = size;
        invalidate();
    }

    public void setDefaultImageResource(int resId) {
        defaultImage = getContext().getDrawable(resId);
        invalidate();
    }

    public void setIcon(int resId) {
        icon = getContext().getDrawable(resId);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Example: a 200x100 view gives cx 100, cy 50 and r 50; with borderSize 4 and the border
        // on, the picture area has radius 46.
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy), inner = r;
        if (border && borderSize > 0) {
            paint.setColor(Color.LTGRAY);
            canvas.drawCircle(cx, cy, r, paint);
            inner = r - borderSize;
        }
        // Saved so the clip covers only the picture and is undone before the icon is drawn.
        canvas.save();
        circle.reset();
        circle.addCircle(cx, cy, inner, Path.Direction.CW);
        canvas.clipPath(circle);
        if (picture != null) {
            // Scaled to cover the circle, centred, then shifted.
            float s = 2 * inner / Math.min(picture.getWidth(), picture.getHeight());
            // Example: a 300x200 bitmap with inner 46 gives s = 92 / 200 = 0.46, so it draws at
            // 138x92 and its short side spans the circle exactly.
            matrix.setScale(s, s);
            matrix.postTranslate(cx - picture.getWidth() * s / 2 + offsetX, cy - picture.getHeight() * s / 2 + offsetY);
            canvas.drawBitmap(picture, matrix, paint);
        } else {
            defaultImage.setBounds(Math.round(cx - inner), Math.round(cy - inner), Math.round(cx + inner), Math.round(cy + inner));
            defaultImage.draw(canvas);
        }
        canvas.restore();
        if (icon != null) {
            // The icon is a square of 2r/3 anchored at the lower right of the bounding square; r
            // 50 gives round(33.3) = 33 pixels.
            int size = Math.round(r * 2 / 3), right = Math.round(cx + r), bottom = Math.round(cy + r);
            icon.setBounds(right - size, bottom - size, right, bottom);
            icon.draw(canvas);
        }
    }
}
