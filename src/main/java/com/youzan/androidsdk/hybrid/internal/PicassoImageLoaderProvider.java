/*
 * Loads images with Picasso into plain ImageViews. paintImageView sets the size, placeholder,
 * error image and a scaling mode taken from the scaleType code. It then loads either straight into
 * the view or, when a BitmapProcessor is given, into a Target that processes the bitmap before
 * showing it.
 */
package com.youzan.androidsdk.hybrid.internal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;
import com.youzan.androidsdk.hybrid.image.interfaces.BitmapProcessor;
import com.youzan.androidsdk.hybrid.image.interfaces.ImageLoaderProvider;

public final class PicassoImageLoaderProvider implements ImageLoaderProvider {

    @Override
    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }

    @Override
    public void paintImageView(final ImageView imageView, Uri imageUrl,
                               final int width, final int height,
                               final int scaleType,
                               final int placeHolder, final int error,
                               final BitmapProcessor postprocessor) {
        RequestCreator requestCreator
                = Picasso.with(imageView.getContext())
                .load(imageUrl);

        // Resize is applied only when both sides are positive.
        if (width > 0 && height > 0) {
            requestCreator.resize(width, height);
        }

        if (placeHolder != 0) {
            requestCreator.placeholder(placeHolder);
        }

        if (error != 0) {
            requestCreator.error(error);
        }

        // Codes 0 to 5 scale the image to fit inside the resize box, and code 6 crops it to fill
        // the box. Other codes add no scaling.
        switch (scaleType) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                requestCreator.centerInside();
                break;
            case 6:
                requestCreator.centerCrop();
                break;
            default:
                break;
        }

        if (postprocessor != null) {
            Target target = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    imageView.setImageBitmap(postprocessor.process(bitmap));
                }

                // On the processor path, failure and the loading phase leave the view unchanged
                // because both callbacks do nothing, so the placeholder and error images are not
                // shown there.
                @Override
                public void onBitmapFailed(Drawable errorDrawable) {}

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {}
            };
            // Picasso holds Targets only weakly, so tagging the view with the target keeps a
            // strong reference to it while the load runs. This replaces any earlier tag on the
            // view.
            imageView.setTag(target);
            requestCreator.into(target);
        } else {
            requestCreator.into(imageView);
        }
    }
}
