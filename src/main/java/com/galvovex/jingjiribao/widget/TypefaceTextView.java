/*
 * Text view with the application-wide typeface and 1.5 times line spacing; below SDK 21 it also
 * sets a bottom padding of minus one third of a line, in all three constructors.
 */
package com.galvovex.jingjiribao.widget;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.galvovex.jingjiribao.ReaderApplication;

public class TypefaceTextView extends AppCompatTextView {
	
	public TypefaceTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		if (!this.isInEditMode()) {
			this.setTypeface(ReaderApplication.getInstace().getTypeface());
		}
		// No added spacing and a 1.5 multiplier, so a 40 px font line becomes 60 px.
		this.setLineSpacing(0,1.5f);
        if (getSDKVersionNumber()<21){//解决5.0之前行距问题
            // getLineHeight already includes the multiplier, so a 60 px line gives a bottom
            // padding of -20 px.
            this.setPadding(0, 0, 0, -this.getLineHeight() / 3);
        }


		
	}

	public TypefaceTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (!this.isInEditMode()) {
			this.setTypeface(ReaderApplication.getInstace().getTypeface());
		}
		this.setLineSpacing(0,1.5f);
        if (getSDKVersionNumber()<21){
            this.setPadding(0, 0, 0, -this.getLineHeight() / 3);//internal padding 紧贴所有字体底部
        }
	}

	public TypefaceTextView(Context context) {
		super(context);
		if (!this.isInEditMode()) {
			this.setTypeface(ReaderApplication.getInstace().getTypeface());
           
		}
		this.setLineSpacing(0,1.5f);
        if (getSDKVersionNumber()<21){
            this.setPadding(0, 0, 0, -this.getLineHeight() / 3);//internal padding 紧贴所有字体底部
        }

	}

    public int getSDKVersionNumber() {
        int sdkVersion;
        try {
            // Build.VERSION.SDK holds the version as a string; if it does not parse, 0 is
            // returned, which is below 21, so the padding change applies.
            sdkVersion = Integer.valueOf(Build.VERSION.SDK);
        } catch (NumberFormatException e) {
            sdkVersion = 0;
        }
        return sdkVersion;
    }


}
