/*
 * Creates image views and loads images into them through Volley. createImageView returns a
 * RemoteImageView, and paintImageView sets its listener, placeholder and error resources and scale
 * type, then starts loading the URI through one shared ImageLoader. paintImageView leaves views of
 * any other type untouched.
 */
package com.youzan.androidsdk.hybrid.internal;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.youzan.androidsdk.hybrid.image.format.ScaleTypeUtils;
import com.youzan.androidsdk.hybrid.image.interfaces.BitmapProcessor;
import com.youzan.androidsdk.hybrid.image.interfaces.ImageLoaderProvider;

public final class VolleyImageLoaderProvider implements ImageLoaderProvider {
    /**
     * Static and created lazily on the first paint from the application context, so the queue
     * outlives any single view.
     */
    private static ImageLoader mImageLoader;
    @Override
    public ImageView createImageView(Context context) {
        return new RemoteImageView(context);
    }

    @Override
    public void paintImageView(ImageView imageView, Uri uri, int width, int height, int fittingConstraint, int defaultResId, int errorResId, BitmapProcessor processor) {
        if(imageView instanceof RemoteImageView) {
            RemoteImageView remoteImageView = (RemoteImageView) imageView;
            ImageLoader loader;
            remoteImageView.setLoaderListener(processor);
            //default image
            if (0 != defaultResId) {
                // Zero means no resource, leaving the view's current default in place.
                remoteImageView.setDefaultImageResId(defaultResId);
            }
            //error image
            if (0 != errorResId) {
                remoteImageView.setErrorImageResId(errorResId);
            }
            //scale type
            remoteImageView.setScaleType(ScaleTypeUtils.toScaleType(fittingConstraint));
            // The request queue and image cache are created once and reused.
            if (mImageLoader == null) {
                mImageLoader = new ImageLoader(Volley.newRequestQueue(imageView.getContext().getApplicationContext()), new LruImageCache());
            }
            loader = mImageLoader;
            // set image
            remoteImageView.setImage(uri.toString(), loader);
        }
    }
}
