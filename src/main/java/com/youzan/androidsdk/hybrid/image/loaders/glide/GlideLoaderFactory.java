/*
 * Plugs GlideImageLoaderProvider into the ImageLoaderFactory contract: each createProvider call
 * returns a new instance with nothing cached, and toString gives the fixed label "glide".
 */
package com.youzan.androidsdk.hybrid.image.loaders.glide;

import com.youzan.androidsdk.hybrid.image.interfaces.ImageLoaderFactory;
import com.youzan.androidsdk.hybrid.image.interfaces.ImageLoaderProvider;
import com.youzan.androidsdk.hybrid.internal.GlideImageLoaderProvider;

public class GlideLoaderFactory implements ImageLoaderFactory {

    @Override
    public ImageLoaderProvider createProvider() {
        return new GlideImageLoaderProvider();
    }

    @Override
    public String toString() {
        return "glide";
    }
}
