/*
 * Shared steps for the compression strategies: decode an image downsampled toward a target box,
 * then rotate it and lower JPEG quality until the output fits a kilobyte limit. Subclasses work
 * out the width, height and limit, then call decodeSampled followed by compressToLimit.
 */
package com.obrevo.taishan;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.ByteArrayOutputStream;

/**
 * 压缩策略的抽象基类
 **/
public abstract class BaseCompressor {

    /**
     * 对原始图片信息进行初次采样
     */
    Bitmap decodeSampled(ImageInfo imageInfo, int maxWidth, int maxHeight) {
        // First decode with inJustDecodeBounds=true to check dimensions
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The bounds-only pass fills outWidth and outHeight without allocating pixels; both
        // sample-size steps below read them.
        options.inJustDecodeBounds = true;
        imageInfo.decode(options);

        // Calculate inSampleSize
        options.inSampleSize = BaseCompressor.calculateInSampleSize(options.outWidth, options.outHeight, maxWidth, maxHeight);
        options.inJustDecodeBounds = false;

        // Whenever either ceiling ratio exceeds 1, the larger one replaces the power-of-two value.
        // Example: a 4000x3000 source with a 1000x1280 box gives ceil(3000 / 1280) = 3 and
        // ceil(4000 / 1000) = 4, so inSampleSize becomes 4.
        int sampleSize = (int) Math.ceil(options.outHeight / (float) maxHeight);
        int width = (int) Math.ceil(options.outWidth / (float) maxWidth);

        if (sampleSize > 1 || width > 1) {
            if (sampleSize > width) {
                options.inSampleSize = sampleSize;
            } else {
                options.inSampleSize = width;
            }
        }
        options.inJustDecodeBounds = false;

        return imageInfo.decode(options);
    }

    /**
     * 将bitmap压缩至指定尺寸
     */
    byte[] compressToLimit(Bitmap bitmap, int degrees, long limit) {
        // Rotation builds a new bitmap before encoding; callers pass the image's type value as the
        // degrees.
        bitmap = rotate(degrees, bitmap);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        //首先进行一次大范围压缩
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        //根据需求调整质量系数
        while (baos.toByteArray().length / 1024 > limit && quality > 40) {
            // Quality falls by 6 from 100 while the output is over limit kilobytes (integer
            // division) and quality is above 40, so the last pass runs at 40 and the result can
            // still exceed the limit. The reset keeps only the latest encoding in the stream.
            baos.reset();
            quality = quality - 6;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        //通过质量压缩完成以后得到的压缩后数据
        return baos.toByteArray();
    }

    /**
     * 取最大的缩放比例值
     *
     * @param maxWidth  最大允许的宽
     * @param maxHeight 最大允许的高
     */
    private static int calculateInSampleSize(int srcWidth, int srcHeight, int maxWidth, int maxHeight) {
        // Doubles while both halved sides divided by scale still exceed the box. Example:
        // 4000x3000 with a 1000x1280 box has halves 2000 and 1500; at scale 1 both exceed, so
        // scale becomes 2; then 750 is not above 1280, so 2 is returned.
        int scale = 1;
        //如果原始尺寸大于要求的压缩目标尺寸
        if (srcHeight > maxHeight || srcWidth > maxWidth) {
            final int halfHeight = srcHeight / 2;
            final int halfWidth = srcWidth / 2;

            while ((halfHeight / scale) > maxHeight
                    && (halfWidth / scale) > maxWidth) {
                scale = scale * 2;
            }
        }

        return scale;
    }

    /**
     * 旋转位图
     */
    Bitmap rotate(int degrees, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // With filtering on, the rotated pixels are smoothed into a new bitmap sized to the
        // rotated bounds.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
