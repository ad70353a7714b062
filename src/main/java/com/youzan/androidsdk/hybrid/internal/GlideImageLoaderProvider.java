/*
 * Loads images with Glide into plain ImageViews. paintImageView configures one request with a
 * placeholder, an error image, an optional fixed size and a scaling mode picked from the scaleType
 * code. When a BitmapProcessor is given, it switches to a bitmap request and passes each loaded
 * bitmap through the processor before the view shows it.
 */
package com.youzan.androidsdk.hybrid.internal;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.youzan.androidsdk.hybrid.image.interfaces.BitmapProcessor;
import com.youzan.androidsdk.hybrid.image.interfaces.ImageLoaderProvider;

public final class GlideImageLoaderProvider implements ImageLoaderProvider {

    @Override
    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }

    @Override
    public void paintImageView(final ImageView imageView, final Uri imageUrl,
                               int width, int height,
                               int scaleType, int placeHolder, int error,
                               final BitmapProcessor postprocessor) {
        DrawableTypeRequest<Uri> requestBuilder =
                Glide.with(imageView.getContext()).load(imageUrl);
        // A zero id means no placeholder; the error image below follows the same rule.
        if (placeHolder != 0) {
            requestBuilder.placeholder(placeHolder);
        }

        if (error != 0) {
            requestBuilder.error(error);
        }

        // Glide takes only positive sizes; without one the image keeps the view's size.
        if (width > 0 && height > 0) {
            requestBuilder.override(width, height);
        }

        // Codes 0 to 2 fit the whole image inside the target size, and codes 3 to 6 crop it to
        // fill. Any other code leaves Glide's default scaling.
        switch (scaleType) {
            case 0:
            case 1:
            case 2:
                requestBuilder.fitCenter();
                break;
            case 3:
            case 4:
            case 5:
            case 6:
                requestBuilder.centerCrop();
                break;
            default:
                break;
        }
        if (postprocessor != null) {
            // Placeholder, error, size and scaling are set again on the bitmap builder, so the
            // processed path follows the same rules as the plain one.
            com.bumptech.glide.BitmapRequestBuilder<Uri, Bitmap> bitmapBuilder = requestBuilder.asBitmap();
            if (placeHolder != 0) {
                bitmapBuilder.placeholder(placeHolder);
            }
            if (error != 0) {
                bitmapBuilder.error(error);
            }
            if (width > 0 && height > 0) {
                bitmapBuilder.override(width, height);
            }
            if (scaleType >= 0 && scaleType <= 2) {
                bitmapBuilder.fitCenter();
            } else if (scaleType >= 3 && scaleType <= 6) {
                bitmapBuilder.centerCrop();
            }
            bitmapBuilder
                    .into(new com.bumptech.glide.request.target.BitmapImageViewTarget(imageView) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            // The loaded bitmap goes through the processor first, and the view
                            // shows whatever bitmap the processor returns.
                            imageView.setImageBitmap(postprocessor.process(resource));
                        }
                    });
        } else {
            // Without a processor, Glide targets the view directly and handles the display itself.
            requestBuilder.into(imageView);
        }
    }
}
