/*
 * Plugs FrescoImageLoaderProvider into the ImageLoaderFactory contract: each createProvider call
 * returns a new instance with nothing cached, and toString gives the fixed label "fresco".
 */
package com.youzan.androidsdk.hybrid.image.loaders.fresco;

import com.youzan.androidsdk.hybrid.image.interfaces.ImageLoaderFactory;
import com.youzan.androidsdk.hybrid.image.interfaces.ImageLoaderProvider;
import com.youzan.androidsdk.hybrid.internal.FrescoImageLoaderProvider;

public class FrescoLoaderFactory implements ImageLoaderFactory {

    @Override
    public ImageLoaderProvider createProvider() {
        return new FrescoImageLoaderProvider();
    }

    @Override
    public String toString() {
        return "fresco";
    }
}
