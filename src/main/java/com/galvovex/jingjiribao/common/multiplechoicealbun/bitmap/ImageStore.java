/*
 * Saves a Bitmap as a JPEG under an app-specific images folder on external storage and returns its
 * absolute path, or an empty string for a null or recycled bitmap.
 */
package com.galvovex.jingjiribao.common.multiplechoicealbun.bitmap;

import android.graphics.Bitmap;
import android.os.Environment;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.ReaderApplication;

import java.io.File;

public class ImageStore {

    public static String saveImage(Bitmap bmp, String fileName) {
        String imagePath = "";
        if (bmp != null && !bmp.isRecycled()) {
            File appDir = new File(Environment.getExternalStorageDirectory(), File.separator + "Northwind" + File.separator + ReaderApplication.getInstace().getResources().getString(R.string.app_name_en)+ File.separator + "images");
            File realFile = new File(appDir.getAbsolutePath());
            if (!realFile.exists()) realFile.mkdirs();
            File currentFile = new File(realFile, fileName);
            // An existing file with the same name is reused as is, so a new bitmap under an old
            // name is not written.
            if (currentFile.exists()) {
                return currentFile.getAbsolutePath();
            }
            BitmapUtil.compressToFile(bmp, currentFile.getAbsolutePath());
            imagePath = currentFile.getAbsolutePath();
        }
        return imagePath;
    }



}
