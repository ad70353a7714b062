package com.galvovex.jingjiribao.common;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ScrollingView;
import android.util.AttributeSet;
import android.view.View;

/**
 * An app bar behavior that overrides the consumed flag passed to super.onNestedFling when the target is a
 * ScrollingView.
 */
public final class FlingBehavior
  extends AppBarLayout.Behavior
{
  public FlingBehavior() {}
  
  public FlingBehavior(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }
  
  @Override
  public boolean onNestedFling(CoordinatorLayout coordinatorLayout, AppBarLayout appBarLayout, View target, float velocityX, float velocityY, boolean consumed)
  {
    if (target instanceof ScrollingView)
    {
      // A scrolling child counts the fling as consumed when flinging down or when it is not at its top
      ScrollingView scrollingView = (ScrollingView) target;
      // For example, velocityY -500 with a scroll offset of 0 gives false. velocityY 500, or any
      // offset above 0, gives true.
      consumed = velocityY > 0.0F || scrollingView.computeVerticalScrollOffset() > 0;
    }
    return super.onNestedFling(coordinatorLayout, appBarLayout, target, velocityX, velocityY, consumed);
  }
}
