/*
 * Plugs PicassoImageLoaderProvider into the ImageLoaderFactory contract: each createProvider call
 * returns a new instance with nothing cached, and toString gives the fixed label "picasso".
 */
package com.youzan.androidsdk.hybrid.image.loaders.picasso;

import com.youzan.androidsdk.hybrid.image.interfaces.ImageLoaderFactory;
import com.youzan.androidsdk.hybrid.image.interfaces.ImageLoaderProvider;
import com.youzan.androidsdk.hybrid.internal.PicassoImageLoaderProvider;

public class PicassoLoaderFactory implements ImageLoaderFactory {

    @Override
    public ImageLoaderProvider createProvider() {
        return new PicassoImageLoaderProvider();
    }

    @Override
    public String toString() {
        return "picasso";
    }
}
