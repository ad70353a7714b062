/*
 * Supplies the image loader provider. Each createProvider call returns a new
 * NullImageLoaderProvider, whose painting only logs and never shows an image.
 */
package com.youzan.androidsdk.hybrid.internal;

import com.youzan.androidsdk.hybrid.image.interfaces.ImageLoaderFactory;
import com.youzan.androidsdk.hybrid.image.interfaces.ImageLoaderProvider;

public class ImageLoaderProviderFactory implements ImageLoaderFactory {
    @Override
    public ImageLoaderProvider createProvider() {
        return new NullImageLoaderProvider();
    }

    @Override
    public String toString() {
        return "";
    }
}
