/*
 * Builds a shopping-cart footer bar in code and switches it between a pay layout and a delete
 * layout. init creates the child views, then adds them with RelativeLayout rules that refer to the
 * ids given at creation, then starts in pay mode. The pay and delete buttons share one 110dp slot
 * at the right edge, so the two mode methods swap which one is visible. setSummary fills the pay
 * label and the total line. Callers attach a select-all listener and pay and delete click
 * handlers, and can enable or disable both buttons together.
 */
package com.youzan.androidsdk.hybrid.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.youzan.androidsdk.hybrid.R;

public class CartBottomBar extends RelativeLayout {

	private PickToggleView pickButton;

	private TextView payButton;
	private TextView deleteButton;
	private TextView totalView;
	private TextView payHintView;
	private View divider;

	public CartBottomBar(Context context) {
		super(context);
		init(context);
	}

	public CartBottomBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public CartBottomBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * The order matters: layoutViews reads the ids that createViews assigns, and initState changes
	 * the visibility of views that must already exist.
	 */
	private void init(Context context) {
		createViews(context);
		layoutViews(context);
		initState(context);
	}

	private void createViews(Context context) {
		final int dp2px10 = UiHelper.Dimens.dpToPx(10);
		pickButton = new PickToggleView(context);
		// Each view that a layout rule points to gets a generated id; the divider has none because
		// no rule refers to it.
		pickButton.setId(UiHelper.ViewUtils.generateId());
		pickButton.setButtonPadding(dp2px10);
		pickButton.setButtonDrawable(UiHelper.Drawables.createCheckedIcon(context));
		pickButton.setTextColor(0xFF333333);
		pickButton.setTextSize(14);
		pickButton.setText(R.string.yzappsdk_cart_select_all);
		totalView = new TextView(context);
		totalView.setId(UiHelper.ViewUtils.generateId());
		totalView.setGravity(Gravity.RIGHT);
		totalView.setTextColor(0xFFFF4444);
		totalView.setTextSize(12);
		
		payHintView = new TextView(context);
		payHintView.setId(UiHelper.ViewUtils.generateId());
		payHintView.setGravity(Gravity.RIGHT);
		payHintView.setTextColor(0xFF999999);
		payHintView.setTextSize(10);
		payHintView.setText(R.string.yzappsdk_cart_pay_hint);

		payButton = new TextView(context);
		payButton.setId(UiHelper.ViewUtils.generateId());
		payButton.setClickable(true);
		payButton.setGravity(Gravity.CENTER);
		payButton.setTextSize(14);
		payButton.setBackgroundDrawable(UiHelper.Drawables.createRedShapeButton());
		payButton.setText(R.string.yzappsdk_cart_pay);
		deleteButton = new TextView(context);
		deleteButton.setId(UiHelper.ViewUtils.generateId());
		deleteButton.setClickable(true);
		deleteButton.setGravity(Gravity.CENTER);
		deleteButton.setTextSize(14);
		deleteButton.setBackgroundDrawable(UiHelper.Drawables.createRedShapeButton());
		deleteButton.setText(R.string.yzappsdk_cart_delete);
		divider = new View(context);
		divider.setBackgroundColor(0xFFCDCDCD);
	}

	private void layoutViews(Context context) {
		final int dp2px110 = UiHelper.Dimens.dpToPx(110);
		final int dp2px05 = UiHelper.Dimens.dpToPx(0.5f);
		final int dp2px10 = UiHelper.Dimens.dpToPx(10);

		// A height of -1 is the value of LayoutParams.MATCH_PARENT, so the toggle spans the bar's
		// full height.
		LayoutParams lpr = new LayoutParams(LayoutParams.WRAP_CONTENT,
				-1);
		lpr.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		addView(pickButton, lpr);

		lpr = new LayoutParams(dp2px110,
				LayoutParams.MATCH_PARENT);
		lpr.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		addView(deleteButton, lpr);

		// Same width and rule as the delete button, so the two overlap; pay is added later and
		// draws on top if both are visible.
		lpr = new LayoutParams(dp2px110,
				LayoutParams.MATCH_PARENT);
		lpr.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		addView(payButton, lpr);

		lpr = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// The total text sits 12dp from the top and 10dp left of the pay button; the hint below it
		// uses ALIGN_RIGHT on the total, so both lines end at the same x.
		lpr.addRule(RelativeLayout.LEFT_OF, payButton.getId());
		lpr.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lpr.setMargins(0, UiHelper.Dimens.dpToPx(12), dp2px10, 0);
		addView(totalView, lpr);
		
		lpr = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		lpr.addRule(RelativeLayout.LEFT_OF, payButton.getId());
		lpr.addRule(RelativeLayout.BELOW, totalView.getId());
		lpr.addRule(RelativeLayout.ALIGN_RIGHT, totalView.getId());
		addView(payHintView, lpr);

		lpr = new LayoutParams(LayoutParams.MATCH_PARENT,
				dp2px05);
		lpr.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		addView(divider, lpr);
	}

	private void initState(Context context) {
		showPayMode();
	}

	public void setPick(boolean picked) {
		pickButton.applyPick(picked, false);
	}

	public void setOnPickedListener(CompoundButton.OnCheckedChangeListener listener) {
		pickButton.setOnPickedListener(listener);
	}

	public View getPickButton() {
		return pickButton;
	}

	/**
	 * INVISIBLE rather than GONE keeps the pay button laid out, so the total and hint, which are
	 * anchored to its left edge, keep their place when pay mode returns.
	 */
	public void showDeleteMode() {
		totalView.setVisibility(INVISIBLE);
		payHintView.setVisibility(INVISIBLE);
		payButton.setVisibility(INVISIBLE);
		deleteButton.setVisibility(VISIBLE);
	}

	public void showPayMode() {
		totalView.setVisibility(VISIBLE);
		payHintView.setVisibility(VISIBLE);
		payButton.setVisibility(VISIBLE);
		deleteButton.setVisibility(INVISIBLE);
	}

	public void setActive(boolean active) {
		payButton.setEnabled(active);
		deleteButton.setEnabled(active);
	}

	/**
	 * A total of exactly 0 picks the plain pay label and ignores num; otherwise num goes into the
	 * label, e.g. setSummary(3, 59.9) shows the counted label for 3. The total line is formatted
	 * with total in both cases.
	 */
	public void setSummary(int num, double total) {
		String buttonText = total == 0 ? getResources().getString(R.string.yzappsdk_cart_pay) : getResources().getString(R.string.yzappsdk_cart_pay_with_num, num);
		payButton.setText(buttonText);
		totalView.setText(getResources().getString(R.string.yzappsdk_cart_pay_summary, total));
	}

	public void setOnDeleteListener(OnClickListener listener) {
		deleteButton.setOnClickListener(listener);
	}

	public void setOnPayListener(OnClickListener listener) {
		payButton.setOnClickListener(listener);
	}

}
