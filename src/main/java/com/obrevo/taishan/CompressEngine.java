/*
 * Picks a compression strategy from the mode and runs it on the source image, and also offers
 * static helpers that encode a bitmap under a kilobyte limit and write bytes to a file. A source
 * must be set before compress, which hands it to the chosen Compressor unchanged.
 */
package com.obrevo.taishan;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩引擎
 * 专门负责选择出合适的算法，并且直接对外产出结果
 */
public class CompressEngine {

    private int mode;
    private ImageInfo source;
    /**
     * Created in the constructor and used for any mode other than 1 and 3.
     */
    private Compressor strategy;

    public CompressEngine() {
        strategy = new FirstCompressor();
    }

    public CompressEngine setSource(ImageInfo source) {
        this.source = source;
        return this;
    }

    public CompressEngine setMode(int mode) {
        this.mode = mode;
        return this;
    }

    private Compressor chooseCompressor() {
        Compressor targetCompressor;
        // Modes 1 and 3 each build a new compressor on every call; any other value, including the
        // default 0, uses the stored FirstCompressor.
        if (1 == mode) {
            targetCompressor = new FirstCompressor();
        } else if (3 == mode){
            targetCompressor = new SecondCompressor();
        } else {
            targetCompressor = strategy != null ? strategy : new SecondCompressor();
        }

        return targetCompressor;
    }

    /**
     * 对外压缩
     */
    public byte[] compress() {
        return chooseCompressor().compress(source);
    }

    private static Bitmap rotateBitmap(int degrees, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }


    /**
     * Same loop as BaseCompressor.compressToLimit but it continues while quality is above 20, so
     * the last step runs from 22 to 16. Limits are kilobytes by integer division, and a
     * Long.MAX_VALUE limit skips the loop.
     */
    public static byte[] compressBitmap(Bitmap bitmap, int degrees, long limit) {
        bitmap = rotateBitmap(degrees, bitmap);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        //首先进行一次大范围压缩
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        //根据需求调整质量系数
        while (baos.toByteArray().length / 1024 > limit && quality > 20) {
            baos.reset();
            quality = quality - 6;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }

        //通过质量压缩完成以后得到的压缩后数据
        return baos.toByteArray();
    }

    public static File saveImage(String imgSuffixPath, byte[] data) {
        // The path must contain a '/', otherwise lastIndexOf returns -1 and substring throws. The
        // part before the last slash is created as a directory when absent.
        String filePath = imgSuffixPath.substring(0, imgSuffixPath.lastIndexOf("/"));
        File path = new File(filePath);
        // Returns null when the directory neither exists nor can be created. An IOException
        // while writing is printed and null is returned.
        if (path.exists() || path.mkdirs()){
            try {
                FileOutputStream fos = new FileOutputStream(imgSuffixPath);
                fos.write(data);
                fos.flush();
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }

            // withImageSuffix only builds text for this log line; the file keeps, and is returned
            // under, the path given.
            Log.i("image type -> ", "image type -imgSuffixPath-> " + withImageSuffix(imgSuffixPath));

            return new File(imgSuffixPath);
        } else {
            return null;
        }
    }

    private static String withImageSuffix(String imgSuffixPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // A bounds-only decode of the saved file reads its MIME type without loading pixels.
        BitmapFactory.decodeFile(new File(imgSuffixPath).getPath(), options);
        String type = options.outMimeType; // image/jpeg
        // When the file cannot be decoded as an image, the path comes back unchanged.
        if (type == null) {
            return imgSuffixPath;
        }
        // Takes the text after "image/" and maps jpeg to jpg, so "/a/b.tmp" saved as image/jpeg
        // gives "/a/b.tmp.jpg".
        type = type.substring(type.indexOf("image/") + "image/".length(), type.length());
        if (type.equals("jpeg")) {
            type = "jpg";
        }
        type = "." + type;
        Log.i("image type -> ", "image type -> " + type);

        return imgSuffixPath + type;
    }
}
