/*
 * An ImageView that loads its picture from a URL through a Volley ImageLoader, decoded to fit its
 * own size. setImage stores the URL and loader and tries to load; if the view has no size yet the
 * attempt is skipped and onLayout tries again, so loading happens once dimensions are known. The
 * current request is held in imageContainer so that a new URL cancels the old one, a repeated URL
 * is ignored, and detaching from the window cancels it and clears the bitmap. Optional default and
 * error resources and a BitmapProcessor shape what is shown.
 */
package com.youzan.androidsdk.hybrid.internal;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.youzan.androidsdk.hybrid.image.interfaces.BitmapProcessor;

public class RemoteImageView extends ImageView {

    /**
     * 图片url.
     */
    private String imageUrl;

    /**
     * 默认图片id.
     */
    private int defaultImageResId;

    /**
     * 加载失败图片id.
     */
    private int errorImageResId;

    /**
     * 图片加载器.
     */
    private ImageLoader imageLoader;

    /**
     * 图片请求Container.
     */
    private ImageLoader.ImageContainer imageContainer;

    /**
     * Applied to each loaded bitmap before it is set; when null, bitmaps are shown unchanged.
     */
    private BitmapProcessor loaderListener;

    public RemoteImageView(Context context) {
        super(context);
    }

    public RemoteImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置图片URL.
     *
     * @param url         图片url
     * @param imageLoader 图片加载器
     */
    public void setImage(String url, ImageLoader imageLoader) {
        this.imageUrl = url;
        this.imageLoader = imageLoader;
        // When the view has no size yet this returns early and onLayout performs the load.
        loadImage(false);
    }

    @SuppressWarnings("unused")
    public void setDefaultImageResId(int defaultImage) {
        this.defaultImageResId = defaultImage;
    }

    @SuppressWarnings("unused")
    public void setErrorImageResId(int errorImage) {
        this.errorImageResId = errorImage;
    }

    void loadImage(boolean isInLayoutPass) {
        int width = getWidth();
        int height = getHeight();
        ScaleType scaleType = getScaleType();

        boolean wrapWidth = false;
        boolean wrapHeight = false;
        // Params are null before the view has a parent; then neither dimension counts as
        // wrap_content.
        if (getLayoutParams() != null) {
            wrapWidth = getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT;
            wrapHeight = getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        boolean isFullyWrapContent = wrapWidth && wrapHeight;
        // A 0x0 size before layout leaves the decode size unknown, so only a view wrapping content
        // in both directions loads anyway; e.g. 0x0 with MATCH_PARENT waits for onLayout.
        if (width == 0 && height == 0 && !isFullyWrapContent) {
            return;
        }

        // An empty URL cancels any pending request and shows the default image, or clears the
        // bitmap when there is none.
        if (TextUtils.isEmpty(imageUrl)) {
            if (imageContainer != null) {
                imageContainer.cancelRequest();
                imageContainer = null;
            }
            showDefaultImage();
            return;
        }

        // A URL equal to the current request's is left alone, which keeps each layout pass from
        // reloading; a different URL cancels the old request and shows the placeholder meanwhile.
        if (imageContainer != null && imageContainer.getRequestUrl() != null) {
            if (imageContainer.getRequestUrl().equals(imageUrl)) {
                return;
            } else {
                imageContainer.cancelRequest();
                showDefaultImage();
            }
        }

        // A wrap_content dimension passes 0, which Volley treats as no limit, so the bitmap is
        // decoded at full size on that axis.
        int maxWidth = wrapWidth ? 0 : width;
        int maxHeight = wrapHeight ? 0 : height;

        // The listener can fire synchronously from cache (isImmediate true) before get returns, so
        // imageContainer is assigned after a possible first response.
        imageContainer = imageLoader.get(imageUrl, new ImageLoader.ImageListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (errorImageResId != 0) {
                    setImageResource(errorImageResId);
                }
            }

            @Override
            public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                if (response.getBitmap() != null) {
                    Bitmap bitmap = response.getBitmap();
                    if (loaderListener != null) {
                        bitmap = loaderListener.process(bitmap);
                    }
                    setImageBitmap(bitmap);
                } else if (defaultImageResId != 0) {
                    setImageResource(defaultImageResId);
                }
            }
        }, maxWidth, maxHeight, scaleType);
    }

    private void showDefaultImage() {
        if (defaultImageResId != 0) {
            setImageResource(defaultImageResId);
        } else {
            // Without a default resource the view is emptied rather than keeping the previous
            // URL's picture.
            setImageBitmap(null);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Layout is the retry point for loads skipped because the size was 0; the URL check above
        // stops repeats.
        loadImage(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (imageContainer != null) {
            // Cancelling on detach keeps a late response from setting a bitmap on a view no longer
            // shown; nulling imageContainer makes a later reattach start a new load from onLayout.
            imageContainer.cancelRequest();
            setImageBitmap(null);
            imageContainer = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        invalidate();
    }

    public void setLoaderListener(BitmapProcessor loaderListener) {
        this.loaderListener = loaderListener;
    }
}
