/*
 * Binds one image loader provider to fixed display options and an optional bitmap processor.
 * createImageView lets the provider choose the view class, and displayImage rewrites the URL and
 * then asks the same provider to paint it. The Fresco provider, for example, paints only views
 * that it created itself.
 */
package com.youzan.androidsdk.hybrid.internal;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.youzan.androidsdk.hybrid.image.interfaces.BitmapProcessor;
import com.youzan.androidsdk.hybrid.image.interfaces.ImageLoaderProvider;

public class ImageViewLoader {
    private final ImageOptions options;
    private final ImageLoaderProvider provider;
    private final BitmapProcessor postprocessor;

    ImageViewLoader(ImageLoaderProvider provider,
                    ImageOptions options,
                    BitmapProcessor postprocessor) {
        this.provider = provider;
        this.options = options;
        this.postprocessor = postprocessor;
    }

    public ImageView createImageView(Context context) {
        return provider.createImageView(context);
    }

    public void displayImage(ImageView imageView, Uri imageUrl) {
        // The URL is rebuilt by ImageUrlResizer from the options' corner radius, offsets and
        // opacity, together with the fixed arguments 1 and true. The rebuilt URI replaces the
        // caller's argument.
        imageUrl = ImageUrlResizer.resizeImageUrl(imageUrl,
                options.cornerRadius,
                options.offsetX,
                options.offsetY,
                1,
                true,
                options.opacity);
        // Fields of the same options object fill the provider's width, height, scale type,
        // placeholder and error slots, in the order listed here.
        provider.paintImageView(imageView,
                imageUrl,
                options.offsetX,
                options.offsetY,
                options.cornerRadius,
                options.rotation,
                options.padding,
                postprocessor);
    }
}
