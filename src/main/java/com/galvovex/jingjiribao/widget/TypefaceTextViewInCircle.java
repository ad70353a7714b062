/*
 * Text view that uses the shared typeface from ReaderApplication, like TypefaceTextView but
 * without its line spacing or padding changes.
 */
package com.galvovex.jingjiribao.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.galvovex.jingjiribao.ReaderApplication;

public class TypefaceTextViewInCircle extends AppCompatTextView {
	
	public TypefaceTextViewInCircle(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Guarded by isInEditMode so layout previews, where the application singleton is not
		// available, render with the default typeface.
		if (!this.isInEditMode()) {
			this.setTypeface(ReaderApplication.getInstace().getTypeface());
		}
		
	}

	public TypefaceTextViewInCircle(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (!this.isInEditMode()) {
			this.setTypeface(ReaderApplication.getInstace().getTypeface());
		}
	}

	public TypefaceTextViewInCircle(Context context) {
		super(context);
		if (!this.isInEditMode()) {
			this.setTypeface(ReaderApplication.getInstace().getTypeface());
		}
	}
}
