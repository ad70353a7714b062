/*
 * A fallback provider that creates plain ImageViews but never loads anything into them. Views stay
 * empty, and each paint request only writes an info log line.
 */
package com.youzan.androidsdk.hybrid.internal;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.widget.ImageView;

import com.youzan.androidsdk.hybrid.image.interfaces.BitmapProcessor;
import com.youzan.androidsdk.hybrid.image.interfaces.ImageLoaderProvider;

final class NullImageLoaderProvider implements ImageLoaderProvider {
    @Override
    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }

    @Override
    public void paintImageView(ImageView imageView, Uri imageUrl,
                               int width, int height,
                               int scaleType,
                               int placeHolder, int error,
                               BitmapProcessor postprocessor) {
        // All arguments, including the processor, are ignored; this log line is the only sign that
        // an image was requested.
        Log.i("YZSDK", "LOST IMAGE LOADER");
    }

}
