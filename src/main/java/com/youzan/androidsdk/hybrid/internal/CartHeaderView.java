/*
 * Builds a cart shop header row in code: a pick toggle on the left, an edit text button on the
 * right, and the shop name with a shop icon filling the space between them. init loads label
 * strings, creates the views, adds them with rules that refer to the generated ids, and starts in
 * the edit state. The editing flag follows the button label: showFinishState sets it true,
 * showEditState sets it false, and isEditing reports it. Callers set the click and pick listeners.
 */
package com.youzan.androidsdk.hybrid.internal;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.youzan.androidsdk.hybrid.R;

public class CartHeaderView extends RelativeLayout {

    /**
     * Changed only by the two show methods, so it always matches the text on editButton.
     */
    private boolean editing = false;

	private TextView shopNameView;
	private TextView editButton;
	private PickToggleView pickButton;

	private String editText;
	private String finishText;

	public CartHeaderView(Context context) {
		super(context);
		init(context);
	}

	public CartHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public CartHeaderView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		loadTexts(context);
		createViews(context);
		layoutViews(context);
		initState(context);
	}

	private void loadTexts(Context context) {
	    editText = getResources().getString(R.string.yzappsdk_cart_edit);
	    finishText = getResources().getString(R.string.yzappsdk_cart_finish);
	}

	private void createViews(Context context) {
		final int dp2px10 = UiHelper.Dimens.dpToPx(10);
		pickButton = new PickToggleView(context);
		pickButton.setId(UiHelper.ViewUtils.generateId());
		pickButton.setButtonPadding(dp2px10);
		pickButton.setButtonDrawable(UiHelper.Drawables.createCheckedIcon(context));
		pickButton.setText(0);

		shopNameView = new TextView(context);
		shopNameView.setId(UiHelper.ViewUtils.generateId());
		shopNameView.setGravity(Gravity.CENTER_VERTICAL);
		shopNameView.setMaxLines(1);
		shopNameView.setTextSize(14);
		shopNameView.setTextColor(0xFF333333);

		setShopIcon(shopNameView, getResources().getDrawable(R.drawable.yzappsdk_icon_shop));

		editButton = new TextView(context);
		editButton.setId(UiHelper.ViewUtils.generateId());
		editButton.setClickable(true);
		editButton.setTextSize(12);
		editButton.setGravity(Gravity.CENTER);
		editButton.setMaxLines(1);
		editButton.setTextColor(0xFF3183FB);
	}

	private void layoutViews(Context context) {
		final int dp2px42 = UiHelper.Dimens.dpToPx(42);
		final int dp2px48 = UiHelper.Dimens.dpToPx(48);
		UiHelper.Dimens.dpToPx(5);
		final int dp2px10 = UiHelper.Dimens.dpToPx(10);
		LayoutParams lpr = new LayoutParams(dp2px42,
				LayoutParams.MATCH_PARENT);
		lpr.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		addView(pickButton, lpr);
		lpr = new LayoutParams(dp2px48,
				LayoutParams.MATCH_PARENT);
		lpr.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		addView(editButton, lpr);

		// The MATCH_PARENT width is bounded by RIGHT_OF the toggle and LEFT_OF the edit button, so
		// after a 10dp left margin the name fills exactly the gap between them; maxLines 1 keeps
		// it on one line.
		lpr = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		lpr.setMargins(dp2px10, 0, 0, 0);
		lpr.addRule(RelativeLayout.RIGHT_OF, pickButton.getId());
		lpr.addRule(RelativeLayout.LEFT_OF, editButton.getId());
		addView(shopNameView, lpr);
	}

	private void initState(Context context) {
		showEditState();
	}

	/**
	 * setCompoundDrawables uses the drawable's own bounds, so they are set to an 18dp square
	 * first; a null drawable leaves the text without an icon.
	 */
	private void setShopIcon(TextView shopNameView, Drawable drawable) {
		if (drawable != null) {
			final int dp2px18 = UiHelper.Dimens.dpToPx(18);
			final int dp2px8 = UiHelper.Dimens.dpToPx(8);
			drawable.setBounds(0, 0, dp2px18, dp2px18);
			shopNameView.setCompoundDrawables(drawable, null, null, null);
			shopNameView.setCompoundDrawablePadding(dp2px8);
		}
	}

	public void setShopName(String text) {
		shopNameView.setText(text);
	}

	public void showFinishState() {
	    editing = true;
	    editButton.setText(R.string.yzappsdk_cart_finish);
	}

	public void showEditState() {
	    editing = false;
	    editButton.setText(R.string.yzappsdk_cart_edit);
	}

	public void setOnEditListener(OnClickListener listener) {
		editButton.setOnClickListener(listener);
	}

	public void setOnPickedListener(CompoundButton.OnCheckedChangeListener listener) {
		pickButton.setOnPickedListener(listener);
	}
	public View getPickButton() {
		return pickButton;
	}

	public void setPick(boolean picked) {
	    pickButton.applyPick(picked, false);
	}

	public boolean isEditing() {
	    return editing;
	}

}
