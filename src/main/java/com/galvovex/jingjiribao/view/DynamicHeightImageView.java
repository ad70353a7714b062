/*
 * An image view that can derive its height from its width through a ratio. A ratio above zero
 * overrides normal image measuring, and any other value uses it.
 */
package com.galvovex.jingjiribao.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class DynamicHeightImageView extends ImageView {
    private double heightRatio;

    public DynamicHeightImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DynamicHeightImageView(Context context) {
        super(context);
    }

    public void setHeightRatio(double ratio)
    {
        // Skips the relayout when the value is unchanged.
        if(ratio!=heightRatio)
        {
            this.heightRatio = ratio;
            requestLayout();
        }
    }

    public double getHeightRatio()
    {
        return heightRatio;
    }

    @Override
    protected void onMeasure( int widthMeasureSpec, int heightMeasureSpec)
    {
        if(heightRatio>0.0)
        {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // Example: width 400 with ratio 0.75 gives height 300. The height spec is ignored, and
            // the cast truncates.
            int height = (int) (width*heightRatio);
            setMeasuredDimension(width, height);
        }
        else
        {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

    }
}
