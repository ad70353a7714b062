/*
 * Process-wide holder for the image loader factory; the nested holder class creates the single
 * instance on the first getInstance call. setImageLoader must run before any request builder calls
 * build, because build uses the factory.
 */
package com.youzan.androidsdk.hybrid.internal;

import com.youzan.androidsdk.hybrid.image.interfaces.ImageLoaderFactory;

public final class ImageManager {

    private ImageLoaderFactory imageLoader;

    static class InstanceHolder {
        private static final ImageManager INSTANCE = new ImageManager();
    }

    public static ImageManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void setImageLoader(ImageLoaderFactory imageLoader) {
        this.imageLoader = imageLoader;
    }

    public ImageLoaderFactory getImageLoader() {
        return imageLoader;
    }

    public ImageRequestBuilder2 newRequestBuilder() {
        return new ImageRequestBuilder2(imageLoader);
    }

}
