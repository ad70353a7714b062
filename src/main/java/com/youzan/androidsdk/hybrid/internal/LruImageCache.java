/*
 * A Volley image cache that keeps decoded bitmaps keyed by URL in an in-memory LRU, evicting the
 * least recently used entries once the budget is exceeded.
 */
package com.youzan.androidsdk.hybrid.internal;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

final class LruImageCache implements ImageLoader.ImageCache {
    /**
     * The budget is 10,485,760 bytes, and each bitmap counts as row bytes times height. A 100 x
     * 100 ARGB_8888 bitmap therefore uses 40,000 bytes.
     */
    private LruCache<String, Bitmap> cache =
            new LruCache<String, Bitmap>(10 * 1024 * 1024) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return sizeOfBitmap(key, value);
                }

                protected int sizeOfBitmap(String key, Bitmap value) {
                    return value.getRowBytes() * value.getHeight();
                }
            };

    public LruImageCache() {}

    @Override
    public Bitmap getBitmap(String url) {
        return cache.get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        cache.put(url, bitmap);
    }
}
