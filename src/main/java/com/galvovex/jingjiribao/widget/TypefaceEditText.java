/*
 * Edit field that applies the application-wide typeface from ReaderApplication whichever
 * constructor is used.
 */
package com.galvovex.jingjiribao.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

import com.galvovex.jingjiribao.ReaderApplication;

public class TypefaceEditText extends AppCompatEditText {
	
	public TypefaceEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Skipped in the layout editor's preview, where the application singleton is not
		// available; the default typeface shows there.
		if (!this.isInEditMode()) {
			this.setTypeface(ReaderApplication.getInstace().getTypeface());
		}
	}

	public TypefaceEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (!this.isInEditMode()) {
			this.setTypeface(ReaderApplication.getInstace().getTypeface());
		}
	}

	public TypefaceEditText(Context context) {
		super(context);
		if (!this.isInEditMode()) {
			this.setTypeface(ReaderApplication.getInstace().getTypeface());
		}
	}

}
