/*
 * Fluent builder that writes image settings into one ImageOptions object and hands that object,
 * with a provider from the loader factory, to a new ImageViewLoader.
 */
package com.youzan.androidsdk.hybrid.internal;

import com.youzan.androidsdk.hybrid.image.interfaces.BitmapProcessor;
import com.youzan.androidsdk.hybrid.image.interfaces.ImageLoaderFactory;

public class ImageRequestBuilder2 {

    private final ImageLoaderFactory imageLoader;
    /**
     * Every build call passes this same instance on.
     */
    private final ImageOptions options;

    ImageRequestBuilder2(ImageLoaderFactory imageLoader) {
        options = new ImageOptions();
        this.imageLoader = imageLoader;
    }

    public ImageRequestBuilder2 setOffset(int x, int y) {
        options.offsetX = x;
        options.offsetY = y;
        return this;
    }

    public ImageRequestBuilder2 setCornerRadius(int radius) {
        options.cornerRadius = radius;
        return this;
    }

    public ImageRequestBuilder2 setRotation(int angle) {
        options.rotation = angle;
        return this;
    }

    public ImageRequestBuilder2 setPadding(int padding) {
        options.padding = padding;
        return this;
    }

    public ImageViewLoader build() {
        return build(null);
    }

    public ImageViewLoader build(BitmapProcessor bitmapProcessor) {
        // The factory given to the constructor must be non-null here, because build calls
        // createProvider on it.
        return new ImageViewLoader(imageLoader.createProvider(), options, bitmapProcessor);
    }

}
