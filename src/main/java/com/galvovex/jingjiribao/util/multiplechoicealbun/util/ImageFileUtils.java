/*
 * Prepares local pictures for upload: decodeBitmap reads the size first and then decodes with a
 * power-of-two sample, and compressImage uses it with a 1280 limit and writes the result as a new
 * JPEG. When anything fails, the original path is returned.
 */
package com.galvovex.jingjiribao.util.multiplechoicealbun.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.galvovex.jingjiribao.common.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 上传前的图片处理：按尺寸取样解码，压缩成较小的 JPEG（质量 80）
 */
public class ImageFileUtils {
    /** 压缩后的长边上限（像素） */
    private static final int MAX_SIDE = 1280;

    /**
     * 把图片缩到长边不超过 1280 存成缓存目录里的 JPEG（每张一个新文件名，以当前毫秒结尾，毫秒同 PhotoPublisher），返回新路径；解不出图时返回原路径
     */
    public static String compressImage(String path) {
        Bitmap bitmap = decodeBitmap(null, path, MAX_SIDE, MAX_SIDE);
        if (bitmap == null) {
            return path;
        }
        File dir = new File(FileUtils.getCacheDir(), "compress");
        // If the folder cannot be made, createTempFile throws IOException and the catch returns
        // the original path.
        dir.mkdirs();
        String target;
        try (FileOutputStream out = new FileOutputStream(target = File.createTempFile("IMG_", "_" + System.currentTimeMillis(), dir).getPath())) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            return path;
        } finally {
            // Runs on success and on failure alike, so the decoded bitmap is always released
            // before returning.
            bitmap.recycle();
        }
        return target;
    }

    /**
     * 按要求的宽高取样解码本地图片：宽、高都不超过要求（只缩小、不放大）
     */
    public static Bitmap decodeBitmap(Activity activity, String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        // Doubles while either side is over the limit: 4000x3000 with a limit of 1280 needs 4 and
        // gives 1000x750. Because the steps are powers of two, a width of 1300 gives 650, well
        // under the limit.
        while (options.outWidth / options.inSampleSize > reqWidth || options.outHeight / options.inSampleSize > reqHeight) {
            options.inSampleSize *= 2;
        }
        return BitmapFactory.decodeFile(path, options);
    }
}
