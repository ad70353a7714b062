/*
 * A grid view whose measured height can be capped by a pixel value from a layout attribute. The
 * cap is read once at construction, and onMeasure applies it to every measure pass.
 */
package com.galvovex.jingjiribao.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.GridView;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.util.Logger;

public class CustomGridView extends GridView {

	/**
	 * A value of 0 means no cap. The one-argument constructor leaves it at 0, and so does a null
	 * AttributeSet.
	 */
	private int maxHeight=0;
	public CustomGridView(Context context) {
		super(context);
	}
	  public CustomGridView(Context context, AttributeSet attrs){
	        super(context, attrs, 0);
	        if (attrs != null) {
	            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.customGridView);
	            // Index 0 of the customGridView styleable is read in pixels. If the attribute is
	            // absent, Integer.MAX_VALUE comes back, which is never below a spec size, so no
	            // cap applies.
	            maxHeight = typedArray.getDimensionPixelSize(0, Integer.MAX_VALUE);
	            typedArray.recycle();
	        }else {
	            maxHeight = 0;
	        }
			Logger.verbose("AAA","CustomGridView-0");
	    }
	    public CustomGridView(Context context, AttributeSet attrs, int defStyle) {
	        super(context, attrs, defStyle);

	        if (attrs != null) {
	            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.customGridView);
	            maxHeight = typedArray.getDimensionPixelSize(0, Integer.MAX_VALUE);
	            typedArray.recycle();
	        }else {
	            maxHeight = 0;
	        }
			Logger.verbose("AAA","CustomGridView-1:"+maxHeight);
	    }
	    @Override
	    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
	        int height = MeasureSpec.getSize(heightMeasureSpec);
	        // The cap only shrinks the size and keeps the parent's mode. For example, AT_MOST 800
	        // with a cap of 500 becomes AT_MOST 500, while a cap of 900 leaves the spec unchanged.
	        if (maxHeight>0&&maxHeight<height){
	            int size = maxHeight;
	            int mode =  MeasureSpec.getMode(heightMeasureSpec);
	            heightMeasureSpec = MeasureSpec.makeMeasureSpec(size, mode);
	        }
	        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	    }
}
