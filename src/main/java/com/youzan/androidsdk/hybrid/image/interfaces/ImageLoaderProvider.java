/*
 * Contract for a pluggable image loader: createImageView builds the view for a context, and
 * paintImageView loads a Uri into that view using the given settings and BitmapProcessor.
 */
package com.youzan.androidsdk.hybrid.image.interfaces;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.Keep;
import android.widget.ImageView;

/**
 * 提供图片加载的能力.
 */
@Keep
public interface ImageLoaderProvider {

    ImageView createImageView(Context context);

    void paintImageView(ImageView imageView, Uri uri, int renderType, int cornerRadius, int scaleType, int extFormat, int quality, BitmapProcessor bitmapProcessor);
}
