/*
 * Buckets images by the short-to-long side ratio and by the length of the long side. Small images
 * are returned through toBytes without resizing; otherwise the size is divided by a bucket factor
 * and a kilobyte limit is derived from the resulting pixel area. The width, height and limit then
 * go through decodeSampled and compressToLimit as in the base class.
 */
package com.obrevo.taishan;

import android.graphics.Bitmap;

/**
 * 第二个压缩策略
 **/
public class SecondCompressor extends BaseCompressor implements Compressor {

    @Override
    public byte[] compress(ImageInfo imageInfo) {
        long maxSize;
        int thisWidth, thisHeight;

        int rotate = imageInfo.getType();
        int fileImageWidth = imageInfo.getWidth();//照片【竖向】的宽
        int fileImageHeight = imageInfo.getHeight();//照片【竖向】的高

        //保证宽高均为偶数
        thisWidth = fileImageWidth % 2 == 1 ? fileImageWidth + 1 : fileImageWidth;
        // Odd sides are rounded up by one, but only the near-square branch under 1664 keeps these
        // values; every other branch reassigns them.
        thisHeight = fileImageHeight % 2 == 1 ? fileImageHeight + 1 : fileImageHeight;

        int longSide = Math.max(fileImageWidth, fileImageHeight);//长边
        int shortSide = Math.min(fileImageWidth, fileImageHeight);//短边

        // For positive sizes the ratio lies in (0, 1]; above 0.5625 means 9:16 or squarer.
        double scale = ((double) shortSide / longSide);

        if (scale <= 1.0 && scale > 0.5625) {
            if (longSide < 1664) {
                // Under 150 KB by byte count the image is encoded once by toBytes, without
                // resizing.
                if (imageInfo.getByteCount() / 1024 < 150) {
                    return imageInfo.toBytes();
                }

                // The limit scales with pixel area: 1200x1600 gives 1920000 / 2768896 * 720 ≈ 499
                // KB.
                double size = (fileImageWidth * fileImageHeight) / Math.pow(1664, 2) * 720;
                maxSize = size < 60 ? 60 : (long) size;

            } else if (longSide >= 1664 && longSide < 4990) {
                thisWidth = fileImageWidth / 2;
                thisHeight = fileImageHeight / 2;
                // Sides are halved: 3000x4000 becomes 1500x2000, giving 3000000 / 6225025 * 1000 ≈
                // 481 KB.
                double size = (thisWidth * thisHeight) / Math.pow(2495, 2) * 1000;
                maxSize = size < 60 ? 60 : (long) size;

            } else if (longSide >= 4990 && longSide < 10240) {
                thisWidth = fileImageWidth / 4;
                thisHeight = fileImageHeight / 4;
                // Sides are quartered: 6000x8000 becomes 1500x2000, giving 3000000 / 6553600 *
                // 1000 ≈ 457 KB.
                double size = (thisWidth * thisHeight) / Math.pow(2560, 2) * 1000;
                maxSize = size < 100 ? 100 : (long) size;

                // 底部，处理图片过大的情况
            } else {
                // The divisor is the long side over 1280, so a 12000 long side divides by 9; with
                // longSide at least 10240 it is never 0.
                int s = longSide / 1280 == 0 ? 1 : longSide / 1280;
                thisWidth = fileImageWidth / s;
                thisHeight = fileImageHeight / s;
                double size = (thisWidth * thisHeight) / (Math.pow(2560, 2)) * 1000;
                maxSize = size < 100 ? 100 : (long) size;
            }

        } else if (scale <= 0.5625 && scale > 0.5) {
            if (longSide < 1280 && imageInfo.getByteCount() / 1024 < 200) {
                return imageInfo.toBytes();
            }

            // The divisor is at least 1. Example: 1280x2400 has ratio 0.533, s = 1, and the limit
            // is 3072000 / 3686400 * 1200 = 1000 KB.
            int s = longSide / 1280 == 0 ? 1 : longSide / 1280;
            thisWidth = fileImageWidth / s;
            thisHeight = fileImageHeight / s;
            double size = (thisWidth * thisHeight) / 3686400.0 * 1200;
            maxSize = size < 100 ? 100 : (long) size;

            // 底部，处理图片过大的情况
        } else {
            // 1280 / scale is the long side allowed for this shape, and multiple is how many times
            // that fits, rounded up. Example: 1000x4000 has scale 0.25 and allowance 5120, so
            // multiple is 1 and the limit is 4000000 / 6553600 * 2400 ≈ 1464 KB.
            int multiple = (int) Math.ceil(longSide / (1280.0 / scale));
            thisWidth = fileImageWidth / multiple;
            thisHeight = fileImageHeight / multiple;
            double size = ((thisWidth * thisHeight) / ((1280.0 / scale) * 1280)) * 2400;
            maxSize = size < 100 ? 100 : (long) size;
        }

        Bitmap bitmap = decodeSampled(imageInfo, thisWidth, thisHeight);

        // 进行压缩
        return compressToLimit(bitmap, rotate, maxSize);
    }
}
