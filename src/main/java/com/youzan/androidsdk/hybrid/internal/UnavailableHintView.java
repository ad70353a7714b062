/*
 * Builds a vertical strip that separates unavailable cart items. The full form shows a centered
 * 56dp hint line over a 1dp gray divider, and the compact form shows just a 1dp gray divider.
 * Every constructor creates the views through init, but only the (Context, boolean) constructor
 * calls setupLayouts, which is the step that adds children.
 */
package com.youzan.androidsdk.hybrid.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youzan.androidsdk.hybrid.R;

public class UnavailableHintView extends LinearLayout {

	/**
	 * Read only by setupLayouts, so it must be assigned before that call.
	 */
	private boolean compact = false;
	
	private TextView hintView;
	private View whiteSpacerTop;
	private View grayDividerTop;
	private View grayDividerBottom;
	private View whiteSpacer;

	public UnavailableHintView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

    public UnavailableHintView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

	public UnavailableHintView(Context context, boolean compact) {
		super(context);
		init(context);
		// Assigned after init, which does not read it, and before setupLayouts, which does.
		this.compact = compact;
		setupLayouts(context);
	}

	private void init(Context context) {
		// Vertical orientation stacks the hint above its divider.
		setOrientation(LinearLayout.VERTICAL);

		createViews(context);
	}

	private void createViews(Context context) {
		hintView = new TextView(context);
		hintView.setId(UiHelper.ViewUtils.generateId());
		hintView.setTextColor(0xFF999999);
		hintView.setTextSize(12);
		hintView.setGravity(Gravity.CENTER);
		
	    hintView.setText(R.string.yzappsdk_cart_unavailable_hint);

		whiteSpacerTop = new View(context);
		whiteSpacerTop.setBackgroundColor(0xFFFFFFFF);

		whiteSpacer = new View(context);
		whiteSpacer.setBackgroundColor(0xFFFFFFFF);

		grayDividerTop = new View(context);
		grayDividerTop.setBackgroundColor(0xFFE5E5E5);
		
		grayDividerBottom = new View(context);
		grayDividerBottom.setBackgroundColor(0xFFE5E5E5);
	}
	
	private void setupLayouts(Context context) {
		final int dp2px56 = UiHelper.Dimens.dpToPx(56); 
		final int dp2px10 = UiHelper.Dimens.dpToPx(10);
		final int dp2px1 = UiHelper.Dimens.dpToPx(1);
		
		LayoutParams lpr = new LayoutParams(LayoutParams.MATCH_PARENT, dp2px10);
		lpr = new LayoutParams(LayoutParams.MATCH_PARENT, dp2px1);
		lpr = new LayoutParams(LayoutParams.MATCH_PARENT, dp2px10);
		lpr = new LayoutParams(LayoutParams.MATCH_PARENT, dp2px1);
		
		// This 56dp height is the one given to the hint text below.
		lpr = new LayoutParams(LayoutParams.MATCH_PARENT, dp2px56);
		if (compact) {
			addView(grayDividerTop, new LayoutParams(LayoutParams.MATCH_PARENT, dp2px1));
		} else {
			addView(hintView, lpr);
			addView(grayDividerBottom, new LayoutParams(LayoutParams.MATCH_PARENT, dp2px1));
		}
	}
	

}
