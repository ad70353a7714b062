/*
 * A list view measured tall enough to hold all its rows.
 */
package com.galvovex.jingjiribao.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class NonScrollListView extends ListView {

	public NonScrollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can carry. With AT_MOST, the
		// list measures the full height of its rows instead of scrolling.
		int mExpandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		System.out.println("mExpandSpec   " + mExpandSpec);
		super.onMeasure(widthMeasureSpec, mExpandSpec);
	}
}
