/*
 * Stacks two children so that a vertical drag switches between them: the first child starts at top
 * 0 and the second sits one drag range below it. Touch interception decides when a vertical move
 * belongs to the layout rather than to scrollable content inside the shown child. A ViewDragHelper
 * moves the captured child, and onViewPositionChanged keeps the other child exactly one drag range
 * away. On release the child either slides back or completes the switch, the listener is told the
 * direction, and computeScroll drives the slide frame by frame.
 */
package com.youzan.androidsdk.hybrid.internal;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * 两个布局实现上拉下拉切换布局
 */

public class DragSwitchLayout extends ViewGroup {

    private ViewDragHelper dragHelper;
    private View topView;
    private View bottomView;


    /**
     * Distance between the two children's tops, taken from the first child's measured height when
     * it is laid out at top 0.
     */
    private int dragRange;
    /**
     * Top of the first child at ACTION_DOWN: 0 while the first child is shown, -dragRange while
     * the second is; settleView only switches from these two states.
     */
    private int startTop;
    /**
     * This layout's bounds from the last onLayout, tested against children's global visible rects
     * during the scroll search.
     */
    private Rect parentRect = new Rect();
    private Rect viewRect = new Rect();
    /**
     * Down position in this view's coordinates, used for the move direction; the raw pair below is
     * in screen coordinates for isTouchInside.
     */
    private int downY;
    private int downX;
    private int downRawX;
    private int downRawY;
    private OnSwitchListener switchListener;

    public DragSwitchLayout(Context context) {
        this(context, null);
        initDragHelper(context);
    }

    public DragSwitchLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initDragHelper(context);
    }

    public DragSwitchLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDragHelper(context);
    }

    /**
     * EXACTLY returns the spec size, UNSPECIFIED returns the default, and AT_MOST returns the
     * default unless the spec is smaller, when the spec size is flagged MEASURED_STATE_TOO_SMALL.
     * The child state bits are then merged in; since onMeasure passes the spec size as the
     * default, AT_MOST 500 yields 500.
     */
    public static int resolveMeasureSize(int defaultSize, int measureSpec, int childMeasuredState) {
        int result = defaultSize;

        final int specMode = View.MeasureSpec.getMode(measureSpec);
        final int specSize = View.MeasureSpec.getSize(measureSpec);
        switch (specMode) {
            case View.MeasureSpec.EXACTLY:
                result = specSize;
                break;
            case View.MeasureSpec.AT_MOST:
                if (specSize < defaultSize) {
                    result = specSize | View.MEASURED_STATE_TOO_SMALL;
                } else {
                    result = defaultSize;
                }
                break;
            case View.MeasureSpec.UNSPECIFIED:
                result = defaultSize;
        }

        return result | (childMeasuredState & View.MEASURED_STATE_MASK);
    }

    private void initDragHelper(Context context) {

        this.setOverScrollMode(OVER_SCROLL_NEVER);

        // A sensitivity of 10 divides the helper's touch slop by ten, so small vertical moves
        // already start a drag.
        dragHelper = ViewDragHelper.create(this, 10.0f, new DragCallback());

        dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_BOTTOM);
    }

    @Override
    protected void onFinishInflate() {
        // Children are taken by index: the first is shown initially and the second below it;
        // updateBounds repeats this if either is still null at layout.
        topView = getChildAt(0);
        bottomView = getChildAt(1);

        super.onFinishInflate();
    }

    @Override
    public void computeScroll() {
        // Keeps posting animation frames while a slide started by smoothSlideViewTo is still
        // settling.
        if (dragHelper.continueSettling(true))
            ViewCompat.postInvalidateOnAnimation(this);
    }

    /**
     * Moves the child that was not dragged so the pair stays dragRange apart: state 1 sets the
     * second child's top to the first's top plus dragRange, state 2 sets the first's top to the
     * second's minus dragRange. With dragRange 1000 and the first child at -300, the second moves
     * to 700.
     */
    private void moveByState(int stateY, int top) {

        if (stateY == 1) {
            int offTop = topView.getTop() + dragRange - bottomView.getTop();
            bottomView.offsetTopAndBottom(offTop);
        } else if (stateY == 2) {
            int offTop = bottomView.getTop() - dragRange - topView.getTop();
            topView.offsetTopAndBottom(offTop);
        }

        invalidate();

    }

    /**
     * The first child switches only if the gesture began with it shown and it was dragged above
     * -100; it slides to -dragRange and the listener gets true. The second switches back only if
     * the gesture began with it shown and it was dragged below 100; it slides to dragRange with
     * false. Anything else returns the child to 0.
     */
    private void settleView(View releasedChild, float yvel) {
        int top = 0;

        if (releasedChild == topView) {
            if (startTop == 0 && topView.getTop() < -100) {
                top = -dragRange;
                if (switchListener != null) switchListener.onSwitch(true);
            } else {
                top = 0;
            }
        } else if (releasedChild == bottomView) {
            if (startTop == -dragRange && bottomView.getTop() > 100) {
                top = dragRange;
                if (switchListener != null) switchListener.onSwitch(false);
            } else {
                top = 0;
            }
        }

        // smoothSlideViewTo returns true while movement remains; computeScroll carries the slide
        // on.
        if (dragHelper.smoothSlideViewTo(releasedChild, 0, top)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean doIntercept = false;

        if (topView.getBottom() > 0 && topView.getTop() < 0) {
            //top view is partly dragged out, do not intercept touch
            return false;
        }
        int action = MotionEventCompat.getActionMasked(ev);
        boolean intercept = false;
        boolean intercepted = false;

        //没有滑动到底部时进行滑动
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // The helper must see DOWN to record the pointer before shouldInterceptTouchEvent
                // can detect a drag on later moves.
                dragHelper.processTouchEvent(ev);
                startTop = topView.getTop();
                downY = (int) ev.getY();
                downX = (int) ev.getX();
                downRawX = (int) ev.getRawX();
                downRawY = (int) ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                int deltaY = (int) (ev.getY() - downY);
                int deltaX = (int) (ev.getX() - downX);
                // A move is vertical when |dy| exceeds |dx|, e.g. dy 30 and dx 10.
                boolean sellingVertical = Math.abs(deltaY) > Math.abs(deltaX);
                // 如果是网页滑动过程中，不拦截事件
                boolean scrollVertical = canChildScrollVertically(getDisplayView(), deltaY);
                if (scrollVertical) {
                    intercept = false;
                    break;
                }
                try {
                    // The helper reports true once the move passes its slop and a child is
                    // captured.
                    intercept = dragHelper.shouldInterceptTouchEvent(ev);
                } catch (Exception e) {
                }
                intercepted = intercept && sellingVertical;
                break;

            default:
                break;

        }

        // Only a vertical move the helper accepts, with the shown content unable to scroll that
        // way, is taken from the children; DOWN is never intercepted.
        doIntercept = intercept && intercepted;

        return doIntercept;
    }

    /**
     * Returns whichever child has top 0, or null mid-drag when neither does.
     */
    private View getDisplayView() {
        if (topView == null || bottomView == null) return null;
        int topTop = topView.getTop();
        int bottomTop = bottomView.getTop();

        View view = null;
        if (topTop == 0) view = topView;
        else if (bottomTop == 0) view = bottomView;

        return view;
    }

    /**
     * deltaY is the finger movement, positive downward. On the second child an upward move always
     * counts as scrollable, so the layout never takes it; otherwise content scrolls opposite to
     * the finger, hence -deltaY. Any view other than the two children gives false.
     */
    protected boolean canChildScrollVertically(View childView, int deltaY) {

        if (childView == null) return false;

        if (childView == bottomView) {
            if (deltaY < 0) return true;
        } else if (childView != topView) {
            return false;
        }

        return canViewScrollRecursively(childView, -deltaY);
    }

    /**
     * Tests the screen point from ACTION_DOWN against the child's on-screen rectangle, reusing
     * viewRect on each call.
     */
    private boolean isTouchInside(View childView) {
        int[] loc = new int[2];
        childView.getLocationOnScreen(loc);

        int viewX = loc[0];
        int viewY = loc[1];

        int left = viewX;
        int top = viewY;
        int right = viewX + childView.getWidth();
        int bottom = viewY + childView.getHeight();

        viewRect.set(left, top, right, bottom);

        return viewRect.contains(downRawX, downRawY);
    }

    //是否在父容器可见范围内
    private boolean isVisibleInParent(View childView) {
        if (null == parentRect) return true;
        Rect rect = new Rect();
        childView.getGlobalVisibleRect(rect);
        if (Rect.intersects(parentRect, rect)) {   // 很快为true, 还不是很准确
            return true;
        } else {
            return false;
        }
    }

    /**
     * Depth-first search: nested ViewGroups are entered only if they intersect this layout's
     * bounds and contain the down point, while leaf views are checked directly. Returns true at
     * the first scrollable descendant, else asks v itself.
     */
    private boolean canViewScrollRecursively(View v, int direction) {
        if (v instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) v;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View childView = viewGroup.getChildAt(i);
                boolean canScroll;
                if (childView instanceof ViewGroup) {
                    if (!isVisibleInParent(childView)) {
                        continue;
                    }
                    if (!isTouchInside(childView)) {
                        continue;
                    }
                    canScroll = canViewScrollRecursively(childView, direction);
                } else {
                    canScroll = ViewCompat.canScrollVertically(childView, direction);
                }
                if (canScroll) {
                    return true;
                }
            }
        }
        return v != null && ViewCompat.canScrollVertically(v, direction);
    }

    /**
     * Answers outer containers from the shown child's scrollY; range is computeVerticalScrollRange
     * minus getVerticalScrollExtent, and zero range answers false. Upward is true when the offset
     * is positive or the shown child is not the first one, otherwise it defers to the first
     * child's content. Downward is true while offset < range - 1.
     */
    @Override
    public boolean canScrollVertically(int direction) {
        View contentView = getDisplayView();

        int offset = getViewScrollOffset(contentView);
        int range = (computeVerticalScrollRange() - getVerticalScrollExtent());
        if (range == 0) return false;
        if (direction < 0) {
            if (offset > 0) return true;
            else {
                //如果有topView 判断是否支持上拉
                if (contentView != null && contentView == topView) {
                    return canChildScrollVertically(contentView, -direction);

                } else return true;
            }
        } else {
            return offset < range - 1;
        }
    }


    protected int getVerticalScrollExtent() {
        if (topView != null && bottomView != null) {
            return topView.getHeight() + topView.getHeight();
        } else
            return super.computeVerticalScrollExtent();
    }

    /**
     * Uses the shown child's scrollY, or this layout's own offset when no child is at top 0.
     */
    protected int getViewScrollOffset(View view) {
        if (view == null) {
            return super.computeVerticalScrollOffset();
        } else return view.getScrollY();
    }

    /**
     * Feeds each event to the drag helper once intercepted and returns true to keep receiving the
     * gesture; exceptions from the helper are caught and dropped.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            dragHelper.processTouchEvent(ev);
        } catch (Exception e) {
        }
        return true;
    }

    /**
     * When the first child sits at 0, both children fill the layout and the second is pushed down
     * by dragRange. Otherwise children keep their current tops, so showing the second child they
     * stay at -dragRange and 0 rather than snapping back.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        updateBounds(l, t, r, b);

        if (topView.getTop() == 0) {

            topView.layout(0, 0, r - l, b - t);
            bottomView.layout(0, 0, r - l, b - t);

            dragRange = topView.getMeasuredHeight();

            bottomView.offsetTopAndBottom(dragRange);

        } else {
            topView.layout(0, topView.getTop(), r - l, topView.getBottom());
            bottomView.layout(0, bottomView.getTop(), r - l, bottomView.getBottom());
        }

    }

    /**
     * Records bounds for isVisibleInParent and picks up the children if onFinishInflate left them
     * null.
     */
    private void updateBounds(int l, int t, int r, int b) {
        if (null == parentRect) {
            parentRect = new Rect(l, t, r, b);
        } else {
            parentRect.set(l, t, r, b);
        }

        if (null == topView || null == bottomView) {
            topView = getChildAt(0);
            bottomView = getChildAt(1);
        }
    }

    /**
     * Children are measured with this layout's own specs, and the layout takes the spec sizes.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);

        int maxWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        int maxHeight = View.MeasureSpec.getSize(heightMeasureSpec);

        setMeasuredDimension(resolveMeasureSize(maxWidth, widthMeasureSpec, 0), resolveMeasureSize(maxHeight, heightMeasureSpec, 0));
    }

    public void setOnSwitchListener(OnSwitchListener switchListener) {
        this.switchListener = switchListener;
    }

    /**
     * Called with true after switching to the second child, false after switching back to the
     * first.
     */
    public interface OnSwitchListener {
        void onSwitch(boolean on);
    }

    class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Any child may be captured; the touch point decides which one is dragged.
            return true;
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            // A positive vertical range is what lets the helper start vertical drags past the
            // slop.
            return 1;
        }


        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            settleView(releasedChild, yvel);
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {

            if (child == topView) {
                if (top > 0)
                    top = 0;
            } else if (child == bottomView) {
                if (top < 0)
                    top = 0;
            }

            //slowly
            top = child.getTop() + (top - child.getTop()) / 2;

            return top;
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            // Whichever child moved, the other is repositioned to keep the pair joined.
            int stateY = changedView == bottomView ? 2 : 1;
            moveByState(stateY, top);

        }
    }

}
