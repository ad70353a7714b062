/*
 * Reserves space to the right of and below every grid cell and paints a divider drawable into that
 * space, taken either from the theme's list divider or from the caller.
 */
package com.galvovex.jingjiribao.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格分割线: 每格右边和下边各画一条分割线, 不传分割线时用系统分割线
 */
public class GridDividerDecoration extends RecyclerView.ItemDecoration {

    /**
     * May be null, as when the theme defines no list divider; then offsets are zero and nothing is
     * drawn.
     */
    private final Drawable divider;

    public GridDividerDecoration(Context context) {
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        this.divider = a.getDrawable(0);
        a.recycle();
    }

    public GridDividerDecoration(Context context, Drawable divider) {
        this.divider = divider;
    }

    private int width() {
        // At least 1 pixel when a divider exists, since drawables such as colour fills report an
        // intrinsic size of -1.
        return divider == null ? 0 : Math.max(divider.getIntrinsicWidth(), 1);
    }

    private int height() {
        return divider == null ? 0 : Math.max(divider.getIntrinsicHeight(), 1);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, width(), height());
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The bottom strip runs one divider width past the cell's right edge so it meets the
            // right-hand strip and fills the corner.
            divider.setBounds(child.getLeft(), child.getBottom(), child.getRight() + width(), child.getBottom() + height());
            divider.draw(canvas);
            divider.setBounds(child.getRight(), child.getTop(), child.getRight() + width(), child.getBottom());
            divider.draw(canvas);
        }
    }
}
