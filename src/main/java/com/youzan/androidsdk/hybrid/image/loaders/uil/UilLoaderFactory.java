/*
 * Plugs UniversalImageLoaderProvider into the ImageLoaderFactory contract: each createProvider
 * call returns a new instance with nothing cached, and toString gives the fixed label "uil".
 */
package com.youzan.androidsdk.hybrid.image.loaders.uil;

import com.youzan.androidsdk.hybrid.image.interfaces.ImageLoaderFactory;
import com.youzan.androidsdk.hybrid.image.interfaces.ImageLoaderProvider;
import com.youzan.androidsdk.hybrid.internal.UniversalImageLoaderProvider;

public class UilLoaderFactory implements ImageLoaderFactory {

    @Override
    public ImageLoaderProvider createProvider() {
        return new UniversalImageLoaderProvider();
    }

    @Override
    public String toString() {
        return "uil";
    }
}
