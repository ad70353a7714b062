/*
 * Shows one gallery image, loaded with Glide from a URL passed in the fragment arguments.
 * initArguments stores the URL, initView makes a tap on the photo hide the host activity's button
 * bar, and each onResume starts the load. URLs ending in ".gif" or "GIF" go to a plain ImageView
 * as an animated GIF; any other URL gets "@!lg" appended and is loaded as a bitmap into the
 * zoomable PhotoView. Both branches hide the progress bar once the image is ready.
 */
package com.galvovex.jingjiribao.newsdetail.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.base.BaseFragment;
import com.galvovex.jingjiribao.newsdetail.ImageGalleryActivity;
import com.galvovex.jingjiribao.util.Logger;
import com.galvovex.jingjiribao.util.StringUtils;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ImageGalleryFragment extends BaseFragment {
    @Bind(R.id.img_detail_imageview)
    PhotoView imgDetailImageview;
    @Bind(R.id.img_detail_imageview_gif)
    ImageView imgDetailImageviewGif;
    @Bind(R.id.content_init_progressbar)
    MaterialProgressBar contentInitProgressbar;
    /**
     * Set only from the "imgGalleryUrl" argument; stays null when the fragment is created without
     * arguments.
     */
    private String galleryUrl;
    @Override
    public void showLoading() {
        contentInitProgressbar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void showNetError() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.image_gallery_fragment;
    }
    @Override
    protected void initArguments(Bundle arguments) {
        if (arguments != null) {
            galleryUrl = arguments.getString("imgGalleryUrl");
        }
    }

    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }


    @Override
    protected void initView() {
        // The cast requires the host activity to be an ImageGalleryActivity; any other host fails
        // with ClassCastException on the first tap.
        imgDetailImageview.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                ((ImageGalleryActivity) activity).setButtonBarInvisible();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to the fragment starts the load again; an empty URL
        // loads nothing and leaves the views as they are.
        final String url = galleryUrl;

        Logger.verbose(TAG, TAG + "-0-url-" + url);
        if (!StringUtils.isEmpty(url)) {
            // The test is case-sensitive: "a.gif" and "a.GIF" take this branch, while "a.Gif"
            // falls to the bitmap branch and is requested as "a.Gif@!lg".
            if (url.endsWith(".gif") || url.endsWith("GIF")) {
                Logger.verbose(TAG, TAG + "-1-url-" + url);
                imgDetailImageviewGif.setVisibility(View.VISIBLE);
                imgDetailImageview.setVisibility(View.GONE);
                imgDetailImageview.setVisibility(View.VISIBLE);
                Glide.with(this).load(url).asGif().listener(new RequestListener<String, GifDrawable>() {
                    // Returning false from either callback leaves Glide's default handling in
                    // place, so the target still receives the drawable or the failure after the
                    // progress bar is hidden.
                    @Override
                    public boolean onException(Exception e, String model, Target<GifDrawable> target, boolean isFirstResource) {
                        contentInitProgressbar.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GifDrawable resource, String model, Target<GifDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        contentInitProgressbar.setVisibility(View.GONE);
                        return false;
                    }
                }).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imgDetailImageviewGif);

                // The GIF view is a plain ImageView with no PhotoView tap listener, so this click
                // listener gives it the same button-bar behaviour.
                imgDetailImageviewGif.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((ImageGalleryActivity) activity).setButtonBarInvisible();
                    }
                });
            } else {
                imgDetailImageviewGif.setVisibility(View.GONE);
                imgDetailImageview.setVisibility(View.VISIBLE);
                // DiskCacheStrategy.SOURCE keeps the downloaded data on disk rather than the
                // resized result, so a later load of the same URL decodes it without downloading
                // again.
                Glide.with(this).load(url + "@!lg").asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(new BitmapImageViewTarget(imgDetailImageview) {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> anim) {
                        super.onResourceReady(bitmap, anim);
                        imgDetailImageview.setImageBitmap(bitmap);
                        contentInitProgressbar.setVisibility(View.GONE);
                    }
                });
            }
        }
    }
}
