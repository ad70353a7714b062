/*
 * Button that applies the application-wide typeface from ReaderApplication in all three
 * constructors.
 */
package com.galvovex.jingjiribao.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.galvovex.jingjiribao.ReaderApplication;

public class TypefaceButton extends AppCompatButton {
	
	public TypefaceButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// isInEditMode is true in the layout editor's preview, where the application singleton is
		// not set up, so the typeface lookup is skipped there.
		if (!this.isInEditMode()) {
			this.setTypeface(ReaderApplication.getInstace().getTypeface());
		}
		
	}

	public TypefaceButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (!this.isInEditMode()) {
			this.setTypeface(ReaderApplication.getInstace().getTypeface());
		}
	}

	public TypefaceButton(Context context) {
		super(context);
		if (!this.isInEditMode()) {
			this.setTypeface(ReaderApplication.getInstace().getTypeface());
		}
	}
}
