/*
 * Full-area placeholder that shows either a loading spinner or an error message with an icon and a
 * retry hint. Both constructors set the background and error text, then build four children that
 * all start invisible. setState decides which children are visible and whether the view takes
 * clicks, and setMessage switches to the error state with the given or default text.
 */
package com.youzan.androidsdk.hybrid.internal;

import android.content.Context;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.youzan.androidsdk.hybrid.R;

public class ErrorView extends RelativeLayout {
	private String errorText;
	private TextView messageView;
	private ImageView iconView;
	private TextView retryView;
	private ProgressBar loadingView;
	
	public ErrorView(Context context) {
		super(context);
		initResources(context);
		initViews(context);
	}
	
	public ErrorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initResources(context);
		initViews(context);
	}
	
	private void initResources(Context context) {
		setBackgroundColor(0xFFF8F8F8);
		errorText = getResources()
				.getString(R.string.yzappsdk_error_in_authorization);
	}
	
	private void initViews(Context context) {
		// Sizes are converted from dp so the layout scales with screen density.
		int iconWidth = UiHelper.Dimens.dpToPx(56);
		int progressSize =  UiHelper.Dimens.dpToPx(48);
		int margin = UiHelper.Dimens.dpToPx(12);
		
		loadingView = new ProgressBar(context);
		LayoutParams lp = new LayoutParams(progressSize, progressSize);
		lp.addRule(CENTER_IN_PARENT);
		loadingView.setLayoutParams(lp);
		loadingView.setVisibility(View.INVISIBLE);
		addView(loadingView);
		
		messageView = new TextView(context);
		messageView.setEllipsize(TruncateAt.END);
		messageView.setMaxLines(1);
		// The generated id must be set before the icon and retry rules read it, because those
		// views are placed ABOVE and BELOW the message by that id.
		messageView.setId(UiHelper.ViewUtils.generateId());
		messageView.setTextColor(0xFF666666);
		messageView.setTextSize(16);
		lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, 
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(CENTER_IN_PARENT);
		messageView.setLayoutParams(lp);
		messageView.setVisibility(View.INVISIBLE);
		addView(messageView);
		
		iconView = new ImageView(context);
		iconView.setImageDrawable(getResources().getDrawable(R.drawable.yzappsdk_icon_page_error));
		lp = new LayoutParams(iconWidth, iconWidth);
		// The icon sits directly above the centred message, horizontally centred, with a 12dp
		// margin at top and bottom.
		lp.addRule(ABOVE, messageView.getId());
		lp.addRule(CENTER_HORIZONTAL);
		lp.setMargins(0, margin, 0, margin);
		iconView.setLayoutParams(lp);
		iconView.setVisibility(View.INVISIBLE);
		addView(iconView);
		
		retryView = new TextView(context);
		retryView.setEllipsize(TruncateAt.END);
		retryView.setMaxLines(1);
		retryView.setTextColor(0xFF999999);
		retryView.setTextSize(14);
		retryView.setText(getResources().getString(R.string.yzappsdk_error_try_again));
		lp = new LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, 
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(BELOW, messageView.getId());
		lp.addRule(CENTER_HORIZONTAL);
		retryView.setLayoutParams(lp);
		retryView.setVisibility(View.INVISIBLE);
		addView(retryView);
	}
	
	/**
	 * Moves to state 1 first, so the message, icon and retry hint become visible. Empty or null
	 * text falls back to the retry string and then hides the retry hint, since the message already
	 * shows that same string.
	 */
	public void setMessage(String text) {
		setState(1);
		
		if (TextUtils.isEmpty(text)) {
			messageView.setText(R.string.yzappsdk_error_try_again);
			retryView.setVisibility(View.INVISIBLE);
		} else {
			messageView.setText(text);
		}
	}
	
	/**
	 * State 0 shows only the spinner and ignores clicks. State 1 shows the message, icon and retry
	 * hint and accepts clicks. State 2 shows only the message and accepts clicks. Any other value
	 * only turns clicks off and leaves visibility as it was.
	 */
	public void setState(int state) {
		switch (state) {
		case 0:
			messageView.setVisibility(View.INVISIBLE);
			iconView.setVisibility(View.INVISIBLE);
			loadingView.setVisibility(View.VISIBLE);
			retryView.setVisibility(View.INVISIBLE);
			setClickable(false);
			break;
			
		case 1:
			messageView.setVisibility(View.VISIBLE);
			retryView.setVisibility(View.VISIBLE);
			iconView.setVisibility(View.VISIBLE);
			loadingView.setVisibility(View.INVISIBLE);
			setClickable(true);
			break;
			
		case 2:
			messageView.setVisibility(View.VISIBLE);
			retryView.setVisibility(View.INVISIBLE);
			iconView.setVisibility(View.INVISIBLE);
			loadingView.setVisibility(View.INVISIBLE);
			setClickable(true);
			break;
			
		default:
			setClickable(false);
			break;
		}
	}
}
