/*
 * Sizes the output from the image's aspect ratio. It picks a target box capped at 1280 or 720
 * pixels, decodes the image sampled toward that box, and compresses toward a kilobyte limit that
 * starts at one third of the byte count. Portrait and landscape images follow mirrored branches.
 */
package com.obrevo.taishan;

import android.graphics.Bitmap;
import android.util.Log;

/**
 * 第一个压缩策略
 **/
public class FirstCompressor extends BaseCompressor implements Compressor {

    @Override
    public byte[] compress(ImageInfo imageInfo) {
        long photoDefaultKB = 60;
        long phoneDefaultHeight = 1280;
        long phoneDefaultWidth = 720;
        // The near-square branches replace this with 60; the narrow branches keep it. Example:
        // 4,000,000 bytes gives 4000000 / 3 / 1024 = 1302 KB.
        long maxSize = imageInfo.getByteCount() / 3 / 1024; //初始最大值取原值的1/3

        Log.i("FirstCompress", "FirstCompress-maxSize:" + maxSize + ",imageInfo.getSize():" + imageInfo.getByteCount());
        // The type value becomes the rotation in degrees; the local named degrees holds the image
        // width.
        int rotate = imageInfo.getType();
        int degrees = imageInfo.getWidth();//照片定义的宽
        int imageHeight = imageInfo.getHeight();//照片定义的高

        //计算压缩的比例：分为三个区间进行处理
        int thisWidth = 0;
        int thisHeight = 0;
        if (degrees <= imageHeight) {//宽小于等于高，照片压缩后的宽高
            double scale = degrees / (double) imageHeight;
            // Ratio above 0.5625 and up to 1: width is capped at 1280 and height follows. Example:
            // 1080x1440 has ratio 0.75, giving 1080x1440 and a 60 KB limit.
            if (scale <= 1.0 && scale > 0.5625) {//宽高比例大于9比16，小于等于1
                thisWidth = degrees > phoneDefaultHeight ? (int) phoneDefaultHeight : degrees;
                thisHeight = imageHeight * thisWidth / degrees;
                maxSize = photoDefaultKB;
            } else if (scale <= 0.5625) {//宽高比例小于等于9比16
                thisHeight = imageHeight > phoneDefaultWidth ? (int) phoneDefaultWidth : imageHeight;
                thisWidth = degrees * thisHeight / imageHeight;
            } else {
                // Reached when the ratio is NaN, as for a 0x0 image; the box and the limit become
                // 0.
                thisWidth = thisHeight = 0;
                maxSize = 0;
            }
        } else {//高小于宽，照片压缩后的宽高
            // Landscape mirror: the ratio is height over width.
            double scale = imageHeight / (double) degrees;
            if (scale <= 1.0 && scale > 0.5625) {//宽高比例大于9比16，小于等于1
                // phoneDefaultHeight is reused for the capped height. Example: 1920x1440 has ratio
                // 0.75, so the height stays 1280 and the width is 1920 * 1280 / 1440 = 1706.
                phoneDefaultHeight = imageHeight > phoneDefaultHeight ? (int) phoneDefaultHeight : imageHeight;
                thisWidth = degrees * (int) phoneDefaultHeight / imageHeight;
                thisHeight = (int) phoneDefaultHeight;
                maxSize = photoDefaultKB;
            } else if (scale <= 0.5625) {//宽高比例小于等于9比16
                // Wide images cap the width at 720, so 2000x720 (ratio 0.36) gives 720x259.
                phoneDefaultWidth = degrees > phoneDefaultWidth ? (int) phoneDefaultWidth : degrees;
                thisWidth = (int) phoneDefaultWidth;
                thisHeight = thisWidth * imageHeight / degrees;
            } else {
                thisWidth = thisHeight = 0;
                maxSize = 0;
            }
        }

        Bitmap bitmap = decodeSampled(imageInfo, thisWidth, thisHeight);

        // 进行压缩
        return compressToLimit(bitmap, rotate, maxSize);
    }
}
