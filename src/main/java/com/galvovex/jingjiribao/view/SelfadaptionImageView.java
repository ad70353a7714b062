/*
 * An image view sized to its full width spec and a height of width divided by an aspect ratio. The
 * ratio is read from a string resource and an XML attribute at construction, and setRatio can
 * replace it later. Measuring skips ImageView's own logic, so the drawable does not affect the
 * size.
 */
package com.galvovex.jingjiribao.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.util.Logger;

public class SelfadaptionImageView extends AppCompatImageView {
    private float aspectRatio = 1.0f;
    public SelfadaptionImageView(Context context, AttributeSet attrs) {
        super(context , attrs);
        readAspectRatio(context, attrs);
    }

    /**
     * The ratio argument only survives if the resource string fails to parse and the XML attribute
     * is absent. Otherwise readAspectRatio replaces it.
     */
    public SelfadaptionImageView(Context context, AttributeSet attrs, float ratio) {
        super(context , attrs);
        aspectRatio = ratio;
        readAspectRatio(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

       MeasureSpec.toString(widthMeasureSpec);
       MeasureSpec.toString(heightMeasureSpec);

        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Example: width 600 with ratio 1.5 gives height 400. A ratio of 0 makes the float
        // division infinite, and the cast then gives Integer.MAX_VALUE.
        int height = (int) (width / aspectRatio);

        MeasureSpec.getMode(heightMeasureSpec);
        MeasureSpec.toString(MeasureSpec.getMode(widthMeasureSpec));

        MeasureSpec.toString(height);

        setMeasuredDimension(width, height);

    }

    /**
     * 读取宽高比：先取配置的默认值，再由xml属性覆盖
     */
    private void readAspectRatio(Context context, AttributeSet attrs){
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SelfAdaptImageview);
        String s = getResources().getString(R.string.thumbnailAspectRatio);
        try{
            // On a parse failure, the current field value is kept: 1.0 or the constructor's ratio.
            aspectRatio  = Float.valueOf(s);//宽高比
        }catch (Exception e){
            Logger.verbose("SelfadaptionImageView", "当前配置的默认宽高比不正确，无法转换为浮点数");
        }
        // getFloat falls back to the current value when the attribute at index 0 is absent.
        aspectRatio = typedArray.getFloat(0,aspectRatio);
    }

    /**
     * 重置宽高比
     */
    public void setRatio(float ratio){
        aspectRatio = ratio;
        // Asks for a new layout, so the height on screen follows the new ratio, and a redraw.
        requestLayout();
        invalidate();
    }

}
