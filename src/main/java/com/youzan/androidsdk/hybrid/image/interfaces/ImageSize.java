/*
 * Holds a width and height read once from a Bitmap. A null bitmap leaves both at 0, and no method
 * changes them afterwards.
 */
package com.youzan.androidsdk.hybrid.image.interfaces;

import android.graphics.Bitmap;

/**
 * 图片尺寸
 */

public class ImageSize {

    private int width;
    private int height;

    public ImageSize(Bitmap bitmap) {
        if (bitmap != null) {
            width = bitmap.getWidth();
            height = bitmap.getHeight();
        }
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
