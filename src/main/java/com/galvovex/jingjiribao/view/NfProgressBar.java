/*
 * An image view that shows an animated ProgressDrawable at 30 px, starting the animation when
 * shown and stopping it otherwise.
 */
package com.galvovex.jingjiribao.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class NfProgressBar extends ImageView{
	
	ProgressDrawable progressDrawable;

	/**
	 * The theme argument is not used.
	 */
	public NfProgressBar(Context context, AttributeSet attr,int theme){
		this(context,attr);
	}
	public NfProgressBar(Context context, AttributeSet attr) {
		super(context, attr);
		
		progressDrawable=new ProgressDrawable(context,this);
		progressDrawable.setAlpha(0xFF);		
		setImageDrawable(progressDrawable);
		setMaxHeight(30);
		setMaxWidth(30);
		setMinimumHeight(30);
		setMinimumWidth(30);
	}
	
	@Override
	public void setVisibility(int visibility) {
		// Any state other than VISIBLE, whether INVISIBLE or GONE, stops the animation.
		if (visibility==View.VISIBLE) {
			progressDrawable.start();
		}else {
			progressDrawable.stop();
		}
		super.setVisibility(visibility);
	}

}
