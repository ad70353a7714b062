/*
 * Holds the drawing options for one image request: no offset, rotation or padding by default, a
 * corner radius of 6 and an opacity of 85.
 */
package com.youzan.androidsdk.hybrid.internal;

final class ImageOptions {
    /**
     * 中心位置偏移
     */
    int offsetX, offsetY;

    /**
     * 圆角弧度
     */
    int cornerRadius;

    /**
     * 旋转角度
     */
    int rotation;

    /**
     * 内边界
     */
    int padding;

    /**
     * 透明度
     */
    private final int defaultOpacity = 85;
    int opacity;

    ImageOptions() {
        offsetX = 0;
        offsetY = 0;
        cornerRadius = 6;
        rotation = 0;
        padding = 0;
        opacity = defaultOpacity;
    }

}
