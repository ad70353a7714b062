/*
 * Wraps the bitmap from decoder.getNextFrame in a resource backed by the pool a, so the bitmap can
 * go back to the pool when released; the requested width and height are ignored.
 */
package com.bumptech.glide.load.resource.c;

import android.graphics.Bitmap;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

/**
 * Decodes the decoder's current frame (f advances it before each request) into a pooled bitmap.
 */
class h implements ResourceDecoder<GifDecoder, Bitmap> {
    private final BitmapPool a;

    public h(BitmapPool bitmapPool) {
        this.a = bitmapPool;
    }

    @Override
    public Resource<Bitmap> decode(GifDecoder decoder, int width, int height) {
        return BitmapResource.obtain(decoder.getNextFrame(), this.a);
    }

    @Override
    public String getId() {
        // A fixed id, shared by every frame decoded here.
        return "GifFrameDecoder";
    }
}
