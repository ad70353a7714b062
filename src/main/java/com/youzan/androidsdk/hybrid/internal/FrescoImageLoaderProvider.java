/*
 * Loads an image into a Fresco drawee view. createImageView hands out a SimpleDraweeView, and
 * paintImageView builds an image request and a drawee hierarchy, then attaches both to that view.
 * Painting needs a view made by createImageView and a positive width and height; otherwise it
 * returns without loading anything.
 */
package com.youzan.androidsdk.hybrid.internal;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.BasePostprocessor;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.youzan.androidsdk.hybrid.image.interfaces.BitmapProcessor;
import com.youzan.androidsdk.hybrid.image.interfaces.ImageLoaderProvider;

public final class FrescoImageLoaderProvider implements ImageLoaderProvider {

    @Override
    public ImageView createImageView(Context context) {
        return new SimpleDraweeView(context);
    }

    @Override
    public void paintImageView(ImageView imageView, Uri imageUrl,
                               int width, int height,
                               int scaleType,
                               int placeHolder, int error,
                               BitmapProcessor postprocessor) {

        // Other view types can't take a drawee controller, so the call is dropped silently and the
        // view keeps whatever it already showed.
        if (!(imageView instanceof SimpleDraweeView)) {
            return;
        }

        // ResizeOptions needs a real target size, so a zero or negative width or height means no
        // request is made at all.
        if (width <= 0 || height <= 0) {
            return;
        }

        final SimpleDraweeView frescoImageView = (SimpleDraweeView) imageView;
        // set fresco options
        ImageRequestBuilder imageRequestBuilder
                = ImageRequestBuilder.newBuilderWithSource(imageUrl);
        // Decoding is scaled toward the given size, for example 200 x 200, instead of the full
        // source size, which keeps the decoded bitmap small.
        imageRequestBuilder.setResizeOptions(new ResizeOptions(width, height));
        imageRequestBuilder.setProgressiveRenderingEnabled(true);
        if (postprocessor != null) {
            imageRequestBuilder.setPostprocessor(new BasePostprocessor() {
            });
        }

        // set resource options
        GenericDraweeHierarchyBuilder draweeHierarchyBuilder
                = new GenericDraweeHierarchyBuilder(frescoImageView.getContext().getResources());

        // Zero means "no resource" here and for the failure image below; any other id is used as a
        // drawable resource.
        if (placeHolder != 0) {
            draweeHierarchyBuilder.setPlaceholderImage(placeHolder);
        }

        if (error != 0) {
            draweeHierarchyBuilder.setFailureImage(error);
        }

        PipelineDraweeControllerBuilder frescoDraweeControllerBuilder
                = Fresco.newDraweeControllerBuilder();

        frescoDraweeControllerBuilder.setImageRequest(imageRequestBuilder.build());

        // A new hierarchy is built on every call, so placeholder and failure images from an
        // earlier call on the same view don't carry over.
        frescoImageView.setHierarchy(draweeHierarchyBuilder.build());
        frescoImageView.setController(frescoDraweeControllerBuilder.build());

    }
}
