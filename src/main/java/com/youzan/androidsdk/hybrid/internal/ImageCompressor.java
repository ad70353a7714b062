/*
 * Shrinks an image behind a URI into a JPEG in the app cache. The content is first copied to a
 * temp file named after the URI's display name. It is then decoded with a sample size and redrawn
 * at no more than 612 by 816 pixels with its aspect ratio kept, rotated by its EXIF orientation,
 * and written at quality 80 to a compressor folder in the cache directory. compressAsync does this
 * on an AsyncTask and reports the file or the caught exception to a listener, while compress2
 * works synchronously on a file. One instance holding the application context is shared through
 * getInstance.
 */
package com.youzan.androidsdk.hybrid.internal;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

final class ImageCompressor {
    /**
     * Receives either the output file with a null error, or a null file with the exception that
     * stopped the work.
     */
    public interface OnCompressListener {
        void onResult(File file, Exception error);
    }

    /**
     * An inner rather than static class, so it reaches the singleton's settings through
     * ImageCompressor.this.
     */
    class CompressTask extends AsyncTask<Uri, Void, File> {
        /**
         * Written in compressUri on the background thread and read in onPostExecute on the main
         * thread; AsyncTask makes the write visible to that later read.
         */
        private Exception error;

        private final OnCompressListener listener;

        private Context context;

        public CompressTask(OnCompressListener listener,Context context) {
            this.listener = listener;
            this.context = context;
        }

        @Override
        protected File doInBackground(Uri... uris) {
            // Runs on AsyncTask's worker thread; onPostExecute then delivers the result on the
            // main thread.
            return compressUri(uris);
        }
        @Override
        protected void onPostExecute(File file) {
            notifyListener(file);
        }
        protected File compressUri(Uri... uris) {
            // Only the first URI is used, and any extra ones are ignored.
            Uri uri = (uris == null || uris.length <= 0) ? null : uris[0];
            try {
                File file = UriFileUtil.getFileFromUri(context, uri);
                // The copied temp file is compressed with the singleton's current settings.
                return ImageCompressor.this.compress2(file);
            } catch (Exception ex) {
                // Any exception, not only IOException, is kept for the listener, so the task still
                // reaches onPostExecute with a null file.
                error = ex;
            }
            return null;
        }

        protected void notifyListener(File file) {
            if (listener != null) {
                // With a null listener the result goes unreported, but the output file has still
                // been written.
                listener.onResult(file, error);
            }
        }
    }

    //default compression params
    private float maxWidth = 612.0f;
    private float maxHeight = 816.0f;
    private Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
    private Bitmap.Config config = Bitmap.Config.ARGB_8888;
    /**
     * Passed to Bitmap.compress, where 0 to 100 is the range.
     */
    private int quality = 80;
    private String cacheDir;
    /**
     * No code in this class assigns these two, so they stay null and outputs are named after the
     * source's display name.
     */
    private String namePrefix;
    private String fileName;

    /**
     * The volatile field is what lets the double-checked locking in getInstance publish a fully
     * built instance to other threads.
     */
    private static volatile ImageCompressor instance;


    private final Context appContext;

    private ImageCompressor(Context context) {
        // Only the application context is kept, so the singleton does not hold on to an activity
        // passed in.
        appContext = context.getApplicationContext();
        cacheDir = appContext.getCacheDir().getAbsolutePath() + File.separator + "compressor";
    }

    /**
     * Returns singleton class instance
     */
    public static ImageCompressor getInstance(Context context) {
        // The first check skips locking once the instance exists; the second, made under the lock,
        // stops two threads that both saw null from building two instances. On later calls the
        // context argument is ignored.
        if (instance == null) {
            synchronized (ImageCompressor.class) {
                if (instance == null) {
                    instance = new ImageCompressor(context);
                }
            }
        }
        return instance;
    }

    /**
     * Blocks the calling thread and lets I/O errors propagate.
     */
    public File compress2(File imageFile) throws IOException {
        return CompressHelper.compressToFile(appContext, Uri.fromFile(imageFile), maxWidth,
                maxHeight, format, config, quality, cacheDir, namePrefix,fileName);
    }

    public void compressAsync(Uri uri, OnCompressListener listener){
        // A fresh task is needed per call because an AsyncTask runs only once, and execute must be
        // called on the main thread.
        new CompressTask(listener,appContext).execute(uri);
    }


    static class CompressHelper {
        /**
         * Returns the bitmap at the target size, or null when the output bitmap cannot be
         * allocated.
         */
        static Bitmap decodeSampled(Context context, Uri imageUri, float maxWidth, float maxHeight,Bitmap.Config config) {
            String filePath = UriFileUtil.getRealPath(context, imageUri);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // In this mode decoding only fills outWidth and outHeight in options and returns no
            // pixels.
            options.inJustDecodeBounds = true;
            Bitmap scaledBitmap = BitmapFactory.decodeFile(filePath, options);
            if (scaledBitmap == null) {
                try {
                    InputStream inputStream = new FileInputStream(filePath);
                    BitmapFactory.decodeStream(inputStream,null,options);
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            int actualHeight = options.outHeight;
            int actualWidth = options.outWidth;
            // A negative size means the bounds pass could not read the header, so the whole image
            // is decoded just to learn its size.
            if (actualWidth < 0 || actualHeight < 0) {
                Bitmap fullBitmap = BitmapFactory.decodeFile(filePath);
                actualWidth = fullBitmap.getWidth();
                actualHeight = fullBitmap.getHeight();
            }
            float imgRatio = (float) actualWidth / (float) actualHeight;
            float maxRatio = maxWidth / maxHeight;
            int desiredWidth,desiredHeight;
            // With limits of 612 by 816 (ratio 0.75), a 1000×2000 image (ratio 0.5) is fixed at
            // height 816 and its width is scaled by 816/2000 to 408. A 2000×1000 image becomes
            // 612×306, and a 3000×4000 image matches the ratio and becomes 612×816. Images within
            // both limits keep their size.
            if (actualHeight > maxHeight || actualWidth > maxWidth) {
                if (imgRatio < maxRatio) {
                    imgRatio = maxHeight / (float) actualHeight;
                    actualWidth = (int) (imgRatio * actualWidth);
                    actualHeight = (int) maxHeight;
                    desiredWidth = actualWidth;
                    desiredHeight = actualHeight;
                } else if (imgRatio > maxRatio) {
                    imgRatio = maxWidth / (float) actualWidth;
                    actualHeight = (int) (imgRatio * actualHeight);
                    actualWidth = (int) maxWidth;
                    desiredWidth = actualWidth;
                    desiredHeight = actualHeight;
                } else {
                    actualHeight = (int) maxHeight;
                    actualWidth = (int) maxWidth;
                    desiredHeight = actualHeight;
                    desiredWidth = actualWidth;
                }
            } else {
                desiredWidth = actualWidth;
                desiredHeight = actualHeight;
            }

            // From here on, actualWidth and actualHeight hold the target size rather than the
            // source size.
            options.inSampleSize = calculateSampleSize(options, actualWidth, actualHeight);
            options.inJustDecodeBounds = false;
            options.inPurgeable = true;
            options.inInputShareable = true;
            options.inTempStorage = new byte[16 * 1024];

            try {
                // A real decode also overwrites options.outWidth and outHeight with the sampled
                // bitmap's size, which the scale ratios below rely on.
                scaledBitmap = BitmapFactory.decodeFile(filePath, options);
                if (scaledBitmap == null) {
                    try {
                        InputStream inputStream = new FileInputStream(filePath);
                        scaledBitmap = BitmapFactory.decodeStream(inputStream,null,options);
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } catch (OutOfMemoryError exception) {
                exception.printStackTrace();

            }
            Bitmap outputBitmap;
            try {
                // Created at exactly the target size in the configured pixel format.
                outputBitmap = Bitmap.createBitmap(desiredWidth, desiredHeight, config);
            } catch (OutOfMemoryError exception) {
                exception.printStackTrace();
                outputBitmap = null;
            }
            if (outputBitmap == null) {
                return null;
            }
            // Stretches the sampled bitmap onto the target: if the decoder returned 750×1000,
            // scales of 612/750 and 816/1000 fill a 612×816 output.
            float ratioX = actualWidth / (float) options.outWidth;
            float ratioY = actualHeight / (float) options.outHeight;
            Matrix scaleMatrix = new Matrix();
            scaleMatrix.setScale(ratioX, ratioY, 0, 0);

            Canvas canvas = new Canvas(outputBitmap);
            canvas.setMatrix(scaleMatrix);
            // FILTER_BITMAP_FLAG turns on bilinear filtering, which smooths the scaled pixels.
            canvas.drawBitmap(scaledBitmap, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));
            ExifInterface exif;
            try {
                exif = new ExifInterface(filePath);
                // The EXIF orientation is read from the source file, with 0 as the fallback when
                // the tag is missing.
                int orientation = exif.getAttributeInt("Orientation", 0);
                Matrix matrix = new Matrix();
                // Each of these three orientation codes maps to a clockwise rotation; any other
                // value leaves the matrix as identity.
                if (orientation == 6) {
                    matrix.postRotate(90);
                } else if (orientation == 3) {
                    matrix.postRotate(180);
                } else if (orientation == 8) {
                    matrix.postRotate(270);
                }

                // A 90 or 270 degree rotation swaps the sides, so a 612×816 output becomes
                // 816×612.
                outputBitmap = Bitmap.createBitmap(outputBitmap, 0, 0,
                        outputBitmap.getWidth(), outputBitmap.getHeight(), matrix, true);

            } catch (IOException e) {
                // If the EXIF data cannot be read, the unrotated bitmap is returned.
                e.printStackTrace();
            }
            return outputBitmap;
        }

        static File compressToFile(Context context, Uri imageUri, float maxWidth, float maxHeight,
                                   Bitmap.CompressFormat compressFormat, Bitmap.Config config, int quality,
                                   String cacheDir, String namePrefix,String fileName) throws IOException {
            // The extension comes from the format name, so a source shown as photo.png with JPEG
            // output becomes photo.jpeg in the cache folder.
            String filename = buildOutputPath(context, cacheDir, imageUri, compressFormat.name().toLowerCase(), namePrefix, fileName);
            // Opening the stream creates or truncates the target before decoding starts, so an
            // existing file with the same name is overwritten.
            FileOutputStream out = new FileOutputStream(filename);
            Bitmap bmp = decodeSampled(context, imageUri, maxWidth, maxHeight, config);
            bmp.compress(compressFormat, quality, out);
            out.close();
            return new File(filename);
        }

        private static String buildOutputPath(Context context, String cacheDir, Uri imageUri,
                                              String extension, String namePrefix, String fileName) {
            File file = new File(cacheDir);
            if (!file.exists()) {
                // Creates the compressor folder and any missing parents on first use.
                file.mkdirs();
            }
            String prefix = TextUtils.isEmpty(namePrefix) ? "" : namePrefix;
            // An explicit fileName wins outright and ignores the prefix. Otherwise the prefix is
            // put before the display name with its last extension removed.
            String name = TextUtils.isEmpty(fileName)
                    ? prefix + UriFileUtil.splitExtension(UriFileUtil.getDisplayName(context, imageUri))[0]
                    : fileName;
            return file.getAbsolutePath() + File.separator + name + "." + extension;
        }

        /**
         * Picks a sample size from the size ratios, then raises it until the sampled pixel
         * count is at most twice the requested one.
         */
        private static int calculateSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
            final int height = options.outHeight;
            final int width = options.outWidth;
            int inSampleSize = 1;

            // Math.round turns 2.4 into 2 and 2.5 into 3. Example: a 3000-wide, 4000-high source
            // with a 612×816 target rounds both ratios to 5. Then 12,000,000/25 = 480,000 is
            // within the cap of 998,784, so 5 is kept.
            if (height > reqHeight || width > reqWidth) {
                final int halfHeight = Math.round((float) height / (float) reqHeight);
                final int halfWidth = Math.round((float) width / (float) reqWidth);
                inSampleSize = Math.min(halfHeight, halfWidth);
            }
            final float totalPixels = width * height;
            final float totalReqPixelsCap = reqWidth * reqHeight * 2;

            while (totalPixels / (inSampleSize *inSampleSize) > totalReqPixelsCap) {
                inSampleSize++;
            }

            return inSampleSize;
        }
    }

    static class UriFileUtil {

        /**
         * Copies the URI's content into a local temp file so later steps can read a real path. It
         * returns null only when context is null.
         */
        public static File getFileFromUri(Context context, Uri uri) throws IOException {
            if (context == null) {
                return null;
            }
            InputStream inputStream = context.getContentResolver().openInputStream(uri);
            String fileName = getDisplayName(context, uri);
            String[] splitName = splitExtension(fileName);
            // File.createTempFile needs a prefix of at least three characters, so short names get
            // _temp_ appended: a.jpg gives the prefix a_temp_ and the suffix .jpg.
            File tempFile = File.createTempFile(splitName[0].length() < 3 ? splitName[0] + "_temp_" : splitName[0], splitName[1]);
            // The temp file then takes the exact display name in the same temp folder, and any
            // file already there under that name is deleted first.
            tempFile = renameFile(tempFile, fileName);
            tempFile.deleteOnExit();
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(tempFile);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            if (inputStream != null) {
                // The copied byte count is not used here.
                copyStreamToInt(inputStream, out);
                inputStream.close();
            }

            if (out != null) {
                out.close();
            }
            return tempFile;
        }


        static int copyStreamToInt(InputStream input, OutputStream output)
                throws IOException {
            long count = copyStreamLong(input, output);
            // Counts above Integer.MAX_VALUE come back as -1 instead of wrapping; the copy itself
            // has still completed.
            if (count > 2147483647L) {
                return -1;
            }
            return (int) count;
        }

        static long copyStreamLong(InputStream input, OutputStream output)
                throws IOException {
            int BUFFER_SIZE = 4096;
            byte[] buffer = new byte[BUFFER_SIZE];
            return copyStreamBuffered(input, output, buffer);
        }

        static long copyStreamBuffered(InputStream input, OutputStream output, byte[] buffer)
                throws IOException {
            long count = 0L;
            int n = 0;
            // Loops until read returns -1 at end of stream. Each read may fill less than the
            // buffer, so only n bytes are written each time.
            while (-1 != (n = input.read(buffer))) {
                output.write(buffer, 0, n);
                count += n;
            }
            return count;
        }

        static String[] splitExtension(String fileName) {
            String name = fileName;
            String extension = "";
            // Splits at the last dot and keeps the dot with the extension: photo.jpg gives photo
            // and .jpg, archive.tar.gz gives archive.tar and .gz, and a name with no dot gives the
            // whole name and an empty extension.
            int dotIndex = fileName.lastIndexOf(".");
            if (dotIndex != -1) {
                name = fileName.substring(0, dotIndex);
                extension = fileName.substring(dotIndex);
            }
            return new String[]{name, extension};
        }

        static File renameFile(File from, String toName) {
            // Only the last path segment of toName is used, so the file stays in from's folder.
            String name = new File(toName).getName();
            // An empty name, ., or .. does not name a file, so the original is returned unchanged.
            if (name.isEmpty() || name.equals(".") || name.equals("..")) {
                return from;
            }
            File to = new File(from.getParent(), name);
            if (!to.equals(from)) {
                if (to.exists() && to.delete()) {
                    Log.d("FileUtil", "Delete old " + toName + " file");
                }
                if (from.renameTo(to)) {
                    Log.d("FileUtil", "Rename file to " + toName);
                }
            }
            return to;
        }

        /**
         * get display name from uri , if failed , return the end segment of this uri
         */
        static String getDisplayName(Context context, Uri uri) {
            String result = null;
            // Content URIs are asked for the display name in the first row; a failure there falls
            // through to the path-based name.
            if (uri.getScheme().equals("content")) {
                Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
                try {
                    if (cursor != null && cursor.moveToFirst()) {
                        result = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
            // For other schemes or a missing name, the text after the last separator is used:
            // /a/b/y.jpg gives y.jpg.
            if (result == null) {
                result = uri.getPath();
                int cut = result.lastIndexOf(File.separator);
                if (cut != -1) {
                    result = result.substring(cut + 1);
                }
            }
            return result;
        }

        /**
         * get file path from uri
         */
        static String getRealPath(Context context, Uri uri) {
            ContentResolver cr = context.getContentResolver();
            Cursor cursor = cr.query(uri, null, null, null, null);
            String path;
            // Without a cursor the URI's own path is used; otherwise the DATA column of the first
            // row is read.
            if (cursor == null) {
                path = uri.getPath();
            } else {
                cursor.moveToFirst();
                int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                path = cursor.getString(index);
                cursor.close();
            }
            return path;
        }
    }
}
