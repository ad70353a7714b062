/*
 * Loads images with Universal Image Loader into plain ImageViews. It builds display options on
 * each call, sets the view's scale type from the scaleType code and starts the load through the
 * shared ImageLoader instance. When a BitmapProcessor is given, it adds a listener that processes
 * the bitmap. The width and height arguments are not read.
 */
package com.youzan.androidsdk.hybrid.internal;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.youzan.androidsdk.hybrid.image.format.ScaleTypeUtils;
import com.youzan.androidsdk.hybrid.image.interfaces.BitmapProcessor;
import com.youzan.androidsdk.hybrid.image.interfaces.ImageLoaderProvider;

public final class UniversalImageLoaderProvider implements ImageLoaderProvider {
    @Override
    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }

    @Override
    public void paintImageView(final ImageView imageView, Uri imageUrl,
                               int width, int height,
                               int scaleType,
                               int placeHolder, int error,
                               final BitmapProcessor postprocessor) {
        // Each load waits 1000 ms before starting and is cached neither in memory nor on disk. The
        // placeholder id is shown only for an empty URI, and the error id only when loading fails.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(placeHolder)
                .showImageOnFail(error)
                .resetViewBeforeLoading(false)
                .delayBeforeLoading(1000)
                .cacheInMemory(false)
                .cacheOnDisk(false)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .build();
        imageView.setScaleType(ScaleTypeUtils.toScaleType(scaleType));
        if (postprocessor != null) {
            // After the load completes, the listener sets the processed bitmap on the view,
            // replacing the bitmap the loader displayed.
            ImageLoader.getInstance().displayImage(imageUrl.toString(), imageView, options, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    imageView.setImageBitmap(postprocessor.process(loadedImage));
                }
            });
        } else {
            ImageLoader.getInstance().displayImage(imageUrl.toString(), imageView, options);
        }
    }

}
