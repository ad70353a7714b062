/*
 * An app bar layout whose height is always its width divided by an aspect ratio. The default ratio
 * comes from a string resource, and an XML attribute overrides it. onMeasure stores the specs it
 * receives so setRatioCusCode can measure again with them, and every child is measured at exactly
 * the computed size.
 */
package com.galvovex.jingjiribao.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.design.widget.AppBarLayout;
import android.util.AttributeSet;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.util.Logger;

public class RatioAppBarLayout extends AppBarLayout {

    /**
     * These hold the most recent specs from onMeasure and are 0 until the first pass.
     */
    int widthSpec ;
    int heightSpec ;

    private float aspectRatio = 1.33f;//宽高比
    public RatioAppBarLayout(Context context, AttributeSet attrs) {
        super(context , attrs);
        readAspectRatio(context, attrs);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        widthSpec = widthMeasureSpec;
        heightSpec = heightMeasureSpec;

        MeasureSpec.toString(widthMeasureSpec);
        MeasureSpec.toString(heightMeasureSpec);

        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Example: width 1080 with ratio 1.33 gives 812 after truncation. The parent's height spec
        // is never used.
        int height = (int) (width / aspectRatio);

        MeasureSpec.getMode(heightMeasureSpec);
        MeasureSpec.toString(MeasureSpec.getMode(widthMeasureSpec));

        MeasureSpec.toString(height);

        setMeasuredDimension(width, height);
        // Children are forced to exactly the layout's computed width and height.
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
            // A string that is not a number leaves the 1.33 default and logs it.
            aspectRatio  = Float.valueOf(s);//宽高比
        }catch (Exception e){
            Logger.verbose("RatioFrameLayout", "当前配置的默认宽高比不正确，无法转换为浮点数");
        }
        // Index 0 of the SelfAdaptImageview styleable wins when present.
        aspectRatio = typedArray.getFloat(0,aspectRatio);
    }

    /**
     * 设置宽高比并重新测量
     * @param ratio 宽高比
     */
    public void setRatioCusCode(float ratio){
//        还需要重新调整高度
        customRatio = ratio;
        this.aspectRatio = customRatio;
        // Before the first onMeasure both specs are 0, so this measures at width 0; the layout
        // it requests applies the new height.
        measure(widthSpec, heightSpec);
        requestLayout();
    }

    private float customRatio;


}
