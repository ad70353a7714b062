/*
 * Page indicator that draws one dot per ViewPager page, centered horizontally, and fills the dot
 * of the selected page. setViewPager attaches it as a page-change listener; the callbacks record
 * the scroll state and the selected position and trigger a redraw. With a BannerPagerAdapter, the
 * page count and positions both go through the adapter's getRealCount and getRealPosition, so
 * drawing and selection use the same count.
 */
package com.youzan.androidsdk.hybrid.internal;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

class PageDotsView extends View implements ViewPager.OnPageChangeListener {

    private final Paint inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Never changed in this class, so onPageSelected updates on every callback and onDraw uses
     * settledPage.
     */
    private boolean instantMode = true;
    private ViewPager viewPager;
    private int scrollState;
    private int selectedPage;
    private int settledPage;
    /**
     * Radius in pixels; each dot takes a slot four radii wide, one dot diameter plus an equal gap.
     */
    private float dotRadius;

    public PageDotsView(Context context) {
        this(context, null);
    }

    public PageDotsView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // In edit mode the paints keep their defaults and dotRadius stays 0.
        if (isInEditMode()) {
            // Skip paint setup in the layout editor.
            return;
        }

        inactivePaint.setStyle(Paint.Style.FILL);
        inactivePaint.setColor(0xffcccccc);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(0xffeeeeee);
        activePaint.setStyle(Paint.Style.FILL);
        activePaint.setColor(0xfff03000);
        dotRadius = UiHelper.Dimens.dpToPx(4.0F);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewPager == null) {
            return;
        }

        final int N = getPageCount();
        // Nothing is drawn when there are no pages or when the stored selection lies past the last
        // page.
        if (N == 0 || selectedPage >= N) {
            return;
        }

        final int width = getWidth();
        final int paddingLeft = getPaddingLeft();
        final int paddingRight = getPaddingRight();
        final int paddingTop = getPaddingTop();
        final float total = 4f * dotRadius;
        // Centers the N slots in the padded width. With dotRadius 8, width 200, no padding and 3
        // pages: total is 32, leftOffset is 100 - 48 = 52, and the dot centers fall at 60, 92 and
        // 124.
        final float leftOffset = (width - paddingLeft - paddingRight) / 2f - (N * total / 2f);
        final float firstCenterX = paddingLeft + dotRadius + leftOffset;
        final float centerY = paddingTop + dotRadius;

        // inactive dots
        float radius = dotRadius;
        // The fill shrinks by half the stroke width, so the outline drawn at dotRadius lines up
        // with the dot's edge. The default stroke width is 0, so no outline is drawn unless a
        // width is set.
        if (strokePaint.getStrokeWidth() > 0) {
            radius -= strokePaint.getStrokeWidth() / 2.0f;
        }
        for (int i = 0; i < N; i++) {
            final float centerX = firstCenterX + (i * total);
            if (inactivePaint.getAlpha() > 0) {
                canvas.drawCircle(centerX, centerY, radius, inactivePaint);
            }
            // Only paint stroke if a stroke width was non-zero
            if (radius != dotRadius) {
                canvas.drawCircle(centerX, centerY, dotRadius, strokePaint);
            }
        }

        // draw the selected dot
        float cx = (instantMode ? settledPage : selectedPage) * total;
        if (!instantMode) {
            cx += 0;
        }
        canvas.drawCircle(firstCenterX + cx, centerY, dotRadius, activePaint);
    }

    public void setViewPager(ViewPager viewPager) {
        // Passing the same pager again does nothing, and a new pager takes over from the old one's
        // listener. The argument must be non-null and must already have an adapter.
        if (this.viewPager != viewPager) {
            if (this.viewPager != null) {
                this.viewPager.removeOnPageChangeListener(this);
            }

            PagerAdapter adapter = viewPager.getAdapter();
            if (adapter == null) {
                throw new IllegalStateException("ViewPager does not have adapter instance.");
            }

            this.viewPager = viewPager;
            this.viewPager.addOnPageChangeListener(this);
            invalidate();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Stored so onPageSelected can tell a settled selection from one made mid-swipe.
        scrollState = state;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        position = toPageIndex(position);
        // selectedPage and settledPage always change together here. selectedPage starts at 0 and
        // is not read from the pager's current item on attach.
        if (instantMode || scrollState == ViewPager.SCROLL_STATE_IDLE) {
            selectedPage = position;
            settledPage = position;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = measureWidth(widthMeasureSpec);
        int height = measureHeight(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    private int measureWidth(int widthMeasureSpec) {
        int width;
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // Without a pager there is no page count to size by, so the given size is used.
        if (widthMode == MeasureSpec.EXACTLY || viewPager == null) {
            // Must be this size
            width = widthSize;
        } else {
            // Be whatever you want
            final int N = getPageCount();
            // With dotRadius 8 and 3 pages this is 96 plus padding; the +1 keeps a pixel from
            // being lost when the float is truncated.
            float pageWidth = 4f * N * dotRadius + getPaddingLeft() + getPaddingRight();
            width = (int) (pageWidth + 1);
            if (widthMode == MeasureSpec.AT_MOST) {
                if (width > widthSize) {
                    width = widthSize;
                }
            }
        }

        return width;
    }

    private int measureHeight(int heightMeasureSpec) {
        int height;
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        if (heightMode == MeasureSpec.EXACTLY) {
            //Must be this size
            height = heightSize;
        } else {
            // Be whatever you want
            float pageHeight = 2f * dotRadius + getPaddingTop() + getPaddingBottom() + 1;
            height = (int) pageHeight;
            if (heightMode == MeasureSpec.AT_MOST) {
                if (height > heightSize) {
                    height = heightSize;
                }
            }
        }

        return height;
    }

    private int getPageCount() {
        // Requires a pager; onDraw and measureWidth check for one before calling this.
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter instanceof BannerPagerAdapter) {
            BannerPagerAdapter adapter1 = (BannerPagerAdapter) adapter;
            return adapter1.getRealCount();
        }
        return adapter.getCount();
    }

    private int toPageIndex(int position) {
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter instanceof BannerPagerAdapter) {
            BannerPagerAdapter adapter1 = (BannerPagerAdapter) adapter;
            return adapter1.getRealPosition(position);
        }
        return position;
    }

}
