/*
 * Plugs VolleyImageLoaderProvider into the ImageLoaderFactory contract: each createProvider call
 * returns a new instance with nothing cached, and toString gives the fixed label "volley".
 */
package com.youzan.androidsdk.hybrid.image.loaders.volley;

import com.youzan.androidsdk.hybrid.image.interfaces.ImageLoaderFactory;
import com.youzan.androidsdk.hybrid.image.interfaces.ImageLoaderProvider;
import com.youzan.androidsdk.hybrid.internal.VolleyImageLoaderProvider;

public class VolleyLoaderFactory implements ImageLoaderFactory {

    @Override
    public ImageLoaderProvider createProvider() {
        return new VolleyImageLoaderProvider();
    }

    @Override
    public String toString() {
        return "volley";
    }
}
