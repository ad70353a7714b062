package com.youzan.androidsdk.hybrid.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Places children in lines along the orientation and wraps to a new line when the available length
 * runs out or a child forces a new line. Child positions are worked out in onMeasure and only
 * applied in onLayout.
 */
class FlowLayout extends ViewGroup {

    protected int horizontalSpacing = 0;

    protected int verticalSpacing = 0;

    // 0: horizontal, otherwise vertical
    protected int orientation = 0;

    protected boolean newLine = false;

    private int lastLineGap;

    public FlowLayout(Context context, AttributeSet attr) {
        super(context, attr);
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return createDefaultLayoutParams();
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return createLayoutParams(attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        return createLayoutParams(lp);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int selfWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingRight() - getPaddingLeft();
        int selfHeight = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();

        int selfWidthMode = MeasureSpec.getMode(widthMeasureSpec);
        int selfHeightMode = MeasureSpec.getMode(heightMeasureSpec);

        int maxLineLength = 0;
        int lineLength = 0;
        int maxLineThickness = 0;
        int lineThickness = 0;

        int usedWidth = 0;
        int usedHeight = 0;

        int selfMode;
        int selfLength;

        if (orientation == 0) {
            selfMode = selfWidthMode;
            selfLength = selfWidth;
        } else {
            selfMode = selfHeightMode;
            selfLength = selfHeight;
        }

        final int numChild = getChildCount();
        for (int index = 0; index < numChild; index++) {
            View child = getChildAt(index);

            if (child.getVisibility() != GONE) {
                // The cast requires that every child carries FlowLayoutParams; checkLayoutParams
                // and the generate methods make sure of that.
                FlowLayoutParams params = (FlowLayoutParams) child.getLayoutParams();

                child.measure(
                        getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight(), params.width),
                        getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(), params.height));

                // Horizontal gap for this child
                int gapWidth = getHorizontalSpacingFor(params);

                // Vertical gap for this child
                int gapHeight = getVerticalSpacingFor(params);

                int childWidth = child.getMeasuredWidth();
                int childHeight = child.getMeasuredHeight();

                int childLength = 0;
                int childThickness = 0;

                int gapLengthFor = 0;
                int gapThicknessFor = 0;

                if (orientation == 0) {
                    childLength = childWidth;
                    childThickness = childHeight;
                    gapLengthFor = gapWidth;
                    gapThicknessFor = gapHeight;
                } else {
                    childLength = childHeight;
                    childThickness = childWidth;
                    gapLengthFor = gapHeight;
                    gapThicknessFor = gapWidth;
                }

                // End of this child along the line, without its trailing gap
                int lineEnd = lineLength + childLength;
                // The trailing gap counts toward where the next child starts, but not toward
                // whether this child fits.
                lineLength = lineEnd + gapLengthFor;

                // Move the child to a new line when its params force it
                // or when it runs past the available length
                if (params.newLine ||
                        (selfMode != MeasureSpec.UNSPECIFIED && lineEnd > selfLength)) {
                    lineThickness = childThickness;
                    // The wrapped child starts the new line. Example: childLength 50 and gap 10
                    // give a lineLength of 60.
                    lineLength = gapLengthFor + childLength;
                    // The finished line's thickness, including its gap, moves the next line down.
                    usedHeight += maxLineThickness;
                    maxLineThickness = childThickness + gapThicknessFor;
                    lineEnd = childLength;
                }

                maxLineThickness = Math.max(maxLineThickness, gapThicknessFor + childThickness);

                lineThickness = Math.max(lineThickness, childThickness);

                if (index != numChild - 1)
                    lastLineGap = lineThickness;

                int x = 0;
                int y = 0;

                if (orientation == 0) {
                    // lineEnd is the child's trailing edge, so the leading edge is found by
                    // subtracting the width.
                    x = getPaddingLeft() + lineEnd - childWidth;
                    y = getPaddingTop() + usedHeight;
                } else {
                    x = getPaddingLeft() + usedHeight;
                    y = getPaddingTop() + lineEnd - childHeight;
                }

                params.setPosition(x, y);

                maxLineLength = Math.max(maxLineLength, lineEnd);

                // Total thickness up to the end of the current line
                usedWidth = usedHeight + lineThickness;

            }
        }

        if (orientation == 0) {
            final int width = maxLineLength + getPaddingLeft() + getPaddingRight();
            final int height = usedWidth + getPaddingBottom() + getPaddingTop();
            setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
        } else {
            final int width = maxLineLength + getPaddingBottom() + getPaddingTop();
            final int height = usedWidth + getPaddingLeft() + getPaddingRight();
            // In vertical orientation the line length runs along the height and the total
            // thickness along the width, so the two values are swapped when resolved. The padding
            // pairs are swapped as well.
            setMeasuredDimension(resolveSize(height, widthMeasureSpec), resolveSize(width, heightMeasureSpec));
        }
    }

    private int getVerticalSpacingFor(FlowLayoutParams params) {
        return params.hasVerticalGap() ? params.verticalGap : verticalSpacing;
    }

    private int getHorizontalSpacingFor(FlowLayoutParams params) {
        return params.hasHorizontalGap() ? params.horizontalGap : horizontalSpacing;
    }

    public void setHorizontalSpacing(int horizontalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
    }

    public void setVerticalSpacing(int verticalSpacing) {
        this.verticalSpacing = verticalSpacing;
    }

    public void setNewLine(boolean newLine) {
        this.newLine = newLine;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int numChild = getChildCount();

        for (int index = 0; index < numChild; index++) {
            View child = getChildAt(index);

            FlowLayoutParams params = (FlowLayoutParams) child.getLayoutParams();
            // Uses the positions stored by the latest onMeasure, so onLayout depends on measuring
            // having run first.
            child.layout(params.left, params.top,
                    params.left + child.getMeasuredWidth(), params.top + child.getMeasuredHeight());
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof FlowLayoutParams;
    }

    protected FlowLayoutParams createDefaultLayoutParams() {
        return new FlowLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public FlowLayoutParams createLayoutParams(AttributeSet attrs) {
        FlowLayoutParams params = new FlowLayoutParams(getContext(), attrs);
        // Layout params created here copy the container's current spacing and newLine. Later
        // setter calls do not change children that already exist.
        params.horizontalGap = horizontalSpacing;
        params.verticalGap = verticalSpacing;
        params.newLine = newLine;
        return params;
    }

    protected FlowLayoutParams createLayoutParams(ViewGroup.LayoutParams lp) {
        FlowLayoutParams params = new FlowLayoutParams(lp);
        params.horizontalGap = horizontalSpacing;
        params.verticalGap = verticalSpacing;
        params.newLine = newLine;
        return params;
    }

    public int getLastLineGap() {
        return lastLineGap;
    }


    /**
     * Per-child layout information: optional horizontal and vertical gaps,
     * a forced new line and the position computed during measuring.
     */
    public static class FlowLayoutParams extends ViewGroup.LayoutParams {
        /**
         * -1 marks a gap as unset; a gap of exactly -1 cannot be stored as a value.
         */
        private static int UNSET_SPACING = -1;
        /**
         * The horizontal gap for this view
         */
        private int horizontalGap = UNSET_SPACING;
        /**
         * The vertical gap for this view
         */
        private int verticalGap = UNSET_SPACING;
        /**
         * Shall this view be flowed into a new line?
         */
        private boolean newLine = false;

        private int left;
        private int top;

        /**
         * Creates a new set of layout parameters with the specified values.
         *
         * @param width  Width of this view (may be an exact size or a special constant
         *               such as {@link android.view.ViewGroup.LayoutParams#MATCH_PARENT} or {@link android.view.ViewGroup.LayoutParams#WRAP_CONTENT}).
         * @param height Height of this view (may be an exact size or a special constant
         *               such as {@link android.view.ViewGroup.LayoutParams#MATCH_PARENT} or {@link android.view.ViewGroup.LayoutParams#WRAP_CONTENT}).
         */
        public FlowLayoutParams(int width, int height) {
            super(width, height);
        }

        /**
         * Creates a new set of layout parameters from attributes.
         *
         * @param c     the application environment
         * @param attrs the set of attributes used to retrieve the layout parameter
         *              values
         */
        public FlowLayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        /**
         * Creates a new set of layout parameters with the specified values.
         *
         * @param source Existing layout parameters
         */
        public FlowLayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        /**
         * Tells whether <code>horizontalGap</code> is set.
         *
         * @return true if <code>horizontalGap</code> is set
         */
        public boolean hasHorizontalGap() {
            return horizontalGap != UNSET_SPACING;
        }

        /**
         * Tells whether <code>verticalGap</code> is set.
         *
         * @return true if <code>verticalGap</code> is set
         */
        public boolean hasVerticalGap() {
            return verticalGap != UNSET_SPACING;
        }

        public void setPosition(int left, int top) {
            this.left = left;
            this.top = top;
        }
    }
}
