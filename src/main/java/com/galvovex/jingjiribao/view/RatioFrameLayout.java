/*
 * A frame layout whose height is always its width divided by an aspect ratio, read from a string
 * resource and overridable by an XML attribute. onMeasure stores its incoming specs, which the two
 * setters reuse to measure again before requesting layout. Children are measured at exactly the
 * computed size.
 */
package com.galvovex.jingjiribao.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.util.Logger;

public class RatioFrameLayout extends FrameLayout {
    /**
     * These are the latest specs from onMeasure, or the width spec passed to setRatioWithSpec.
     */
    int widthSpec ;
    int heightSpec ;

    private float aspectRatio = 1.33f;//宽高比
    public RatioFrameLayout(Context context, AttributeSet attrs) {
        super(context , attrs);
//        用于XML的宽高比
        readAspectRatio(context, attrs);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        widthSpec = widthMeasureSpec;
        heightSpec = heightMeasureSpec;

        MeasureSpec.toString(widthMeasureSpec);
        MeasureSpec.toString(heightMeasureSpec);

        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Example: width 720 with ratio 1.6 gives 450. A ratio of 2.0 on width 721 gives 360,
        // because the cast truncates.
        int height = (int) (width / aspectRatio);

        Logger.info("onMeasure ",width + " " +height);

        MeasureSpec.getMode(heightMeasureSpec);
        MeasureSpec.toString(MeasureSpec.getMode(widthMeasureSpec));

        MeasureSpec.toString(height);

        setMeasuredDimension(width, height);
        // Every child is forced to the computed box, whatever its own layout parameters say.
        measureChildren(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    /**
     * 读取宽高比：先取配置的默认值，再由xml属性覆盖
     */
    private void readAspectRatio(Context context, AttributeSet attrs){
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SelfAdaptImageview);
        String s = getResources().getString(R.string.thumbnailAspectRatio);
        try{
            // An unparsable resource keeps the 1.33 field default.
            aspectRatio  = Float.valueOf(s);//宽高比
        }catch (Exception e){
            Logger.verbose("RatioFrameLayout", "当前配置的默认宽高比不正确，无法转换为浮点数");
        }
        // A ratio from the XML attribute at index 0 replaces the resource value.
        aspectRatio = typedArray.getFloat(0,aspectRatio);
    }

    /**
     * 设置RatioFrameLayout宽高比
     * 然后重新测量
     * @param ratio 传入的宽高比
     */
    public void setRatioCusCode(float ratio){
//        还需要重新调整高度
        customRatio = ratio;
        this.aspectRatio = customRatio;
        // Measures with the last stored specs, then asks the parent to lay it out at the new
        // height.
        measure(widthSpec, heightSpec);
        requestLayout();
    }

    /**
     * 设置RatioFrameLayout宽高比 以及宽度的MeasureSpec
     * 然后重新测量
     * @param ratio 传入的宽高比
     */
    public void setRatioWithSpec(float ratio,int spec){
//        还需要重新调整高度
        customRatio = ratio;
        this.aspectRatio = customRatio;
        // The caller's spec replaces the stored one, so the remeasure uses that width even before
        // any layout pass. The height spec is still the last stored one.
        widthSpec = spec;
        measure(widthSpec, heightSpec);
        requestLayout();
    }

    private float customRatio;


}
