/*
 * Measures to exactly the size the parent offers and ignores the video's aspect ratio, so the
 * picture stretches; getDefaultSize gives the spec size for EXACTLY and AT_MOST and 0 when
 * UNSPECIFIED.
 */
package com.galvovex.jingjiribao.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 启动页视频: 铺满给出的区域, 不按视频比例留边
 */
public class VideoView extends android.widget.VideoView {

    public VideoView(Context context) {
        super(context);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
    }
}
