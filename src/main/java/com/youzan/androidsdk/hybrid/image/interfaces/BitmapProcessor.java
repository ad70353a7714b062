/*
 * Base class for bitmap post-processing: process runs scaleBitmap, passes the result to the
 * subclass's onProcessed, and returns it. scaleBitmap asks the overridable resolveSize for a
 * target size based on the bitmap's own dimensions. A different size yields a filtered, scaled
 * copy. The same size keeps the bitmap, but copies it first if it is immutable.
 */
package com.youzan.androidsdk.hybrid.image.interfaces;

import android.graphics.Bitmap;

/**
 * 图片 Bitmap 的预处理器.
 */
public abstract class BitmapProcessor {

    /**
     * 生成可用的图片尺寸
     * @param size 原始尺寸
     * @return 可用的图片尺寸
     */
    public ImageSize resolveSize(ImageSize size) {
        // The default keeps the size unchanged, so process then only makes sure the bitmap is
        // mutable.
        return size;
    }

    /**
     * 处理加载完成后的图片数据.
     * @param bitmap 图片已经缩放完毕后的 Bitmap 对象
     */
    public abstract void onProcessed(Bitmap bitmap);

    private Bitmap scaleBitmap(Bitmap bitmap) {
        int oldWidth = bitmap.getWidth();
        int oldHeight = bitmap.getHeight();
        ImageSize imageSize = resolveSize(new ImageSize(bitmap));
        int newWidth = imageSize.getWidth();
        int newHeight = imageSize.getHeight();
        if (oldWidth != newWidth || oldHeight != newHeight) {
            bitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
        } else {
            if (!bitmap.isMutable()) {
                Bitmap.Config config = bitmap.getConfig();
                bitmap = bitmap.copy(config, true);
            }
        }
        return bitmap;
    }

    /**
     * Final, so the scale-then-callback order cannot be overridden; callers must use the returned
     * bitmap, which may be a new object.
     */
    public final Bitmap process(Bitmap bitmap) {
        bitmap = scaleBitmap(bitmap);
        onProcessed(bitmap);
        return bitmap;
    }

}
