/*
 * Moves a title TextView as a Toolbar in the same CoordinatorLayout moves. On each change it
 * scales the toolbar's Y against a threshold to place the title. Once the title passes half that
 * threshold, it switches to one ellipsized line. The toolbar's first position and height are
 * captured on the first change and reused after that.
 */
package com.galvovex.jingjiribao.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.galvovex.jingjiribao.util.Logger;

public class TitleBehavior extends CoordinatorLayout.Behavior {

	private final Context context;
	/**
	 * Zero means not yet captured for these three fields, so a real value of 0 is captured again
	 * on every change.
	 */
	private int initialY;
	private int halfHeight;
	private float collapseThreshold;

	public TitleBehavior(Context context, AttributeSet attrs)
	{
		this.context = context;
	}

	@Override
	public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency)
	{
		// The child is cast to TextView, so this behavior may only be attached to a TextView.
		return isToolbarDependency(parent, (TextView)child, dependency);
	}

	@Override
	public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency)
	{
		return updateTitleLayout(parent, (TextView)child, dependency);
	}

	public boolean isToolbarDependency(CoordinatorLayout parent, TextView titleView, View dependency)
	{
		return dependency instanceof Toolbar;
	}

	public boolean updateTitleLayout(CoordinatorLayout parent, TextView titleView, View dependency)
	{
		captureInitialLayout(titleView, dependency);
		// Example: a toolbar at y 300 with height 200 and a 50 px status bar gives initialY 300,
		// halfHeight 100, threshold 400 and i 350. An 80 px title with the toolbar at y 0 gets
		// offset 200 + 20 = 220 and Y 80, which is below 200, so it becomes a single line.
		int i = (int)(this.collapseThreshold - getStatusBarHeight());
		float offset = (1.0F - dependency.getY() / i) * (this.initialY - this.halfHeight) + titleView.getHeight() / 4;
		titleView.setY(this.initialY - offset);
		if (this.initialY - offset < this.collapseThreshold / 2.0F) {
			titleView.setSingleLine(true);
			titleView.setEllipsize(TextUtils.TruncateAt.END);
			titleView.invalidate();
			Logger.verbose("", "onDependentViewChanged---Y---0:");
		}
		else {
			titleView.setMaxLines(3);
			titleView.setSingleLine(false);
			titleView.setEllipsize(null);
			titleView.invalidate();
			Logger.verbose("", "onDependentViewChanged---Y---1:");
		}

		// Setting the same layout params back requests a new layout. Returning true tells
		// CoordinatorLayout that the child changed.
		CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams)titleView.getLayoutParams();
		titleView.setLayoutParams(layoutParams);
		return true;
	}

	@SuppressLint("PrivateResource")
	private void captureInitialLayout(TextView titleView, View dependency)
	{
		if (this.initialY == 0) {
			this.initialY = ((int)dependency.getY());
		}
		if (this.halfHeight == 0) {
			this.halfHeight = (dependency.getHeight() / 2);
		}
		if (this.collapseThreshold == 0.0F) {
			this.collapseThreshold = (dependency.getY() + dependency.getHeight() / 2);
		}
	}

	public int getStatusBarHeight()
	{
		// Looks up the platform's status_bar_height dimension by name, and returns 0 when it is
		// not found.
		int i = this.context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (i > 0) {
			return this.context.getResources().getDimensionPixelSize(i);
		}
		return 0;
	}
}
