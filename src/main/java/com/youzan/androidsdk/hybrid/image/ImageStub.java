/*
 * Builds one ImageViewLoader and one ImageView per stub, lazily, and swaps the view into the
 * stub's parent on the first call that finds a parent. After the swap the stub is detached, so
 * later calls skip the swap and only load. If there was no parent, the view stays unattached.
 */
package com.youzan.androidsdk.hybrid.image;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

import com.youzan.androidsdk.hybrid.internal.ImageManager;
import com.youzan.androidsdk.hybrid.internal.ImageViewLoader;

/**
 * Stands in the layout for an image until the first setImageURI: then the image loader's own
 * ImageView is made and takes the stub's place (same parent, position, id and layout params), and
 * the image is loaded into it. Later calls load into the same ImageView.
 */
public class ImageStub extends View {

    private ImageViewLoader loader;
    private ImageView imageView;

    public ImageStub(Context context) {
        super(context);
    }

    public ImageStub(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The image view, or null before the first setImageURI. */
    public ImageView getImageView() {
        return imageView;
    }

    public void setImageURI(String url) {
        if (loader == null) {
            loader = ImageManager.getInstance().newRequestBuilder().build();
        }
        if (imageView == null) {
            imageView = loader.createImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        ViewParent parent = getParent();
        if (parent instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) parent;
            int index = group.indexOfChild(this);
            // removeViewInLayout skips the layout request; the addView that follows requests
            // layout anyway.
            group.removeViewInLayout(this);
            // addView throws if the child still has a parent, so the image view is first detached
            // from any earlier one.
            if (imageView.getParent() instanceof ViewGroup) {
                ((ViewGroup) imageView.getParent()).removeView(imageView);
            }
            imageView.setId(getId());
            // The stub keeps its layout params after removal, so the image view gets the same size
            // rules; without them it takes the group's defaults.
            ViewGroup.LayoutParams params = getLayoutParams();
            if (params != null) {
                group.addView(imageView, index, params);
            } else {
                group.addView(imageView, index);
            }
        }
        // A null or empty url still performs the swap but loads nothing.
        if (!TextUtils.isEmpty(url)) {
            loader.displayImage(imageView, Uri.parse(url));
        }
    }
}
