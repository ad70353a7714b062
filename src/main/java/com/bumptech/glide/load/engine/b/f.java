/*
 * Builds a disk LRU cache factory over a folder inside the app cache directory, found lazily;
 * shorter constructors supply the default folder name and size.
 */
package com.bumptech.glide.load.engine.b;

import android.content.Context;

import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;

import java.io.File;

public final class f extends DiskLruCacheFactory {
    public f(Context context) {
        this(context, "image_manager_disk_cache", 262144000);
    }

    public f(Context context, int i) {
        this(context, "image_manager_disk_cache", i);
    }

    public f(final Context context, final String str, int i) {
        super(new CacheDirectoryGetter() {
            @Override
            public File getCacheDirectory() {
                File cacheDir = context.getCacheDir();
                if (cacheDir == null) {
                    return null;
                }
                // A null name uses the cache directory itself; a null cache directory gives null.
                return str != null ? new File(cacheDir, str) : cacheDir;
            }
        }, i);
    }
}
