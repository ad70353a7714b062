/*
 * Helpers that write a Bitmap to a file as JPEG and decode a scaled-down Bitmap from a content
 * Uri. decodeSampledBitmap calls decodeUri twice: first to read only the image bounds, then, with
 * a sample size from calculateInSampleSize, to decode the pixels. Failures are printed and not
 * rethrown, so callers see null or a file that was not written.
 */
package com.galvovex.jingjiribao.common.multiplechoicealbun.bitmap;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitmapUtil {

    public static void compressToFile(Bitmap bitmap, String path) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // Quality 100 is the highest JPEG quality, and the whole encoded image is held in memory
        // before the file is opened.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(path);
            fos.write(bos.toByteArray());
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Calculate the Bitmap Sample size.
     *
     * @param options Bitmap factory options.
     * @param reqWidth The requested width.
     * @param reqHeight The requested height.
     * @return The bitmap sample size.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // Images already within both limits keep a sample size of 1. Example: 4000x3000 with an
        // 800x600 request is landscape, so round(3000/600) = 5; 1080x1920 with 540x960 gives
        // round(1080/540) = 2.
        if (height > reqHeight || width > reqWidth) {
            // Landscape images are scaled by their height, others by their width
            if (width > height) {
                inSampleSize = Math.round((float)height / (float)reqHeight);
            } else {
                inSampleSize = Math.round((float)width / (float)reqWidth);
            }
        }
        return inSampleSize;
    }

    /**
     * 根据给定的uri从图片中解析出缩略图
     *
     * @return 返回缩略图bitmap
     */
    public static Bitmap decodeSampledBitmap(Context context, Uri photoUri, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        // With inJustDecodeBounds set, the decode fills outWidth and outHeight and returns no
        // pixels; the stream is opened again below because the first one is consumed.
        decodeUri(context, photoUri, options);

        options.inJustDecodeBounds = false;
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        return decodeUri(context, photoUri, options);
    }

    public static Bitmap decodeUri(Context context, Uri selectedImage, BitmapFactory.Options options) {
        try {
            if (selectedImage == null) return null;
            ContentResolver resolver = context.getContentResolver();
            final InputStream stream = resolver.openInputStream(selectedImage);
            Bitmap b = BitmapFactory.decodeStream(stream, null, options);
            stream.close();
            return b;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

}
