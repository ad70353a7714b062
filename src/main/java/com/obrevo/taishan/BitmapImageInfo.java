/*
 * Wraps an in-memory Bitmap as an ImageInfo. Size queries read the bitmap directly, decode
 * re-encodes it as a quality-100 JPEG and decodes that stream with the given options, and toBytes
 * encodes it with no size limit. The type is fixed at 0, and the compressors use the type as the
 * rotation angle, so no rotation is applied.
 */
package com.obrevo.taishan;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * ImageInfo Implementation
 **/
public class BitmapImageInfo implements ImageInfo {

    private Bitmap bitmap;

    public BitmapImageInfo(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public int getWidth() {
        return bitmap.getWidth();
    }

    @Override
    public int getHeight() {
        return bitmap.getHeight();
    }

    @Override
    public int getByteCount() {
        return bitmap.getByteCount();
    }

    @Override
    public Bitmap decode(BitmapFactory.Options options) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        ByteArrayInputStream is = new ByteArrayInputStream(stream.toByteArray());

        // The JPEG round trip lets BitmapFactory apply inJustDecodeBounds and inSampleSize, since
        // it decodes only from encoded sources.
        return BitmapFactory.decodeStream(is, null, options);
    }

    @Override
    public byte[] toBytes() {
        // With a Long.MAX_VALUE limit the quality loop never runs, so the result is one
        // quality-100 JPEG of the unrotated bitmap.
        return CompressEngine.compressBitmap(bitmap, 0, Long.MAX_VALUE);
    }
}
