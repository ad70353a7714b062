/*
 * Shows one news image full screen from an ImagesEntity passed in the arguments, with a percentage
 * text while it downloads. initArguments stores the entity, initView makes a tap on the photo hide
 * the host's button bar, and each onResume loads the entity's URL with Glide. URLs ending in
 * ".gif" or "GIF" go to a plain ImageView as an animated GIF; others load as a bitmap into the
 * zoomable PhotoView. progressListener writes download progress into tvDetailProgress, and
 * onDestroy removes it from ProgressManager.
 */
package com.galvovex.jingjiribao.newsdetail.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.galvovex.jingjiribao.core.glide.ProgressListener;
import com.galvovex.jingjiribao.core.glide.ProgressManager;
import com.galvovex.jingjiribao.newsdetail.ImageViewActivity;
import com.galvovex.jingjiribao.newsdetail.bean.ImageViewDetailResponse;
import com.galvovex.jingjiribao.util.Logger;
import com.galvovex.jingjiribao.util.StringUtils;

import java.text.NumberFormat;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 单张图片大图展示页面
 */

public class ImageViewerFragment extends BaseFragment {
    /**
     * Unused here; the logging calls use the inherited TAG.
     */
    private static final String TAG = ImageViewerFragment.class.getName();
    @Bind(R.id.img_detail_imageview)
    PhotoView imgDetailImageview;
    @Bind(R.id.img_detail_imageview_gif)
    ImageView imgDetailImageviewGif;
    @Bind(R.id.content_init_progressbar)
    MaterialProgressBar contentInitProgressbar;
    @Bind(R.id.tv_detail_progress)
    TextView tvDetailProgress;

    /**
     * Read from the serializable "imgEntity" argument; onResume dereferences it without a check,
     * so the fragment must be created with that argument.
     */
    private ImageViewDetailResponse.ImagesEntity imageEntity;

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
        return R.layout.image_view_fragment;
    }

    @Override
    protected void initArguments(Bundle arguments) {
        if (arguments != null) {
            imageEntity = (ImageViewDetailResponse.ImagesEntity) arguments.getSerializable("imgEntity");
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
        // The cast requires an ImageViewActivity host; any other host fails with
        // ClassCastException on the first tap.
        imgDetailImageview.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                ((ImageViewActivity) activity).setButtonBarInvisible();
            }
        });
    }

    /**
     * Called with the bytes read so far and the total; it formats the ratio as a whole percentage,
     * e.g. 512 of 2048 bytes gives 0.25 and the text "25%", and 1 of 3 rounds to "33%".
     */
    ProgressListener progressListener = new ProgressListener() {
        @Override
        public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {
            NumberFormat percentInstance = NumberFormat.getPercentInstance();
            percentInstance.setMinimumFractionDigits(0);
            // The division is done in doubles, so a contentLength of 0 yields NaN or infinity
            // rather than an exception.
            final String progress = "" + percentInstance.format((double) bytesRead / (double) contentLength);

            if (tvDetailProgress != null) {
                // The update is posted to the view's thread, and the field is checked again inside
                // the Runnable because unbind may have nulled it before the Runnable runs.
                tvDetailProgress.post(new Runnable() {
                    @Override
                    public void run() {
                        if (tvDetailProgress != null) {
                            tvDetailProgress.setText(progress);
                        }
                    }
                });
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to the fragment reloads the image; an empty URL loads
        // nothing.
        String url = imageEntity.getImageUrl();
        Logger.verbose(TAG, TAG + "-0-url-" + url);
        if (!StringUtils.isEmpty(url)) {
            // Case-sensitive: "a.gif" and "a.GIF" are treated as GIFs, while "a.Gif" is loaded as
            // a bitmap.
            if (url.endsWith(".gif") || url.endsWith("GIF")) {
                Logger.verbose(TAG, TAG + "-1-url-" + url);
                imgDetailImageviewGif.setVisibility(View.VISIBLE);
                imgDetailImageview.setVisibility(View.GONE);
                imgDetailImageview.setVisibility(View.VISIBLE);
                // Both callbacks hide the progress bar and text; returning false leaves Glide's
                // default handling of the result or failure in place.
                Glide.with(this).load(url).asGif().listener(new RequestListener<String, GifDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GifDrawable> target, boolean isFirstResource) {
                        contentInitProgressbar.setVisibility(View.GONE);
                        tvDetailProgress.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GifDrawable resource, String model, Target<GifDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        contentInitProgressbar.setVisibility(View.GONE);
                        tvDetailProgress.setVisibility(View.GONE);
                        return false;
                    }
                }).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imgDetailImageviewGif);

                // The plain GIF ImageView gets no PhotoView tap listener, so this click listener
                // gives it the same button-bar behaviour.
                imgDetailImageviewGif.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((ImageViewActivity) activity).setButtonBarInvisible();
                    }
                });
            } else {
                imgDetailImageviewGif.setVisibility(View.GONE);
                imgDetailImageview.setVisibility(View.VISIBLE);
                // images from the news site are requested with the large-size suffix
                if (url.contains("newsportal.example")) {
                    // URLs on any other host are loaded unchanged.
                    url += "@!lg";
                }
                Logger.verbose(TAG, TAG + "-1-url-" + url);
                // DiskCacheStrategy.SOURCE keeps the downloaded data on disk, so a later load of
                // the same URL decodes it without downloading again.
                Glide.with(this).load(url).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(new BitmapImageViewTarget(imgDetailImageview) {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> anim) {
                        super.onResourceReady(bitmap, anim);
                        imgDetailImageview.setImageBitmap(bitmap);
                        contentInitProgressbar.setVisibility(View.GONE);
                        tvDetailProgress.setVisibility(View.GONE);
                    }
                });
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches progressListener from ProgressManager so it receives no further updates once
        // the fragment is destroyed.
        ProgressManager.removeListener(progressListener);
    }
}
