/*
 * Connects ImageGalleryFragment's three view fields to its inflated layout: bind looks up each id
 * in source and casts it, and unbind sets the same fields back to null.
 */
package com.galvovex.jingjiribao.newsdetail.fragments;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.galvovex.jingjiribao.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import uk.co.senab.photoview.PhotoView;

public class ImageGalleryFragment$$ViewBinder<T extends ImageGalleryFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails, naming the quoted field, if the id is absent from source, so the
        // fragment's layout must contain all three ids; castView then converts the found view to
        // the field's declared type.
        view = finder.findRequiredView(source, R.id.img_detail_imageview, "field 'imgDetailImageview'");
        target.imgDetailImageview = finder.castView(view, R.id.img_detail_imageview, "field 'imgDetailImageview'");
        view = finder.findRequiredView(source, R.id.img_detail_imageview_gif, "field 'imgDetailImageviewGif'");
        target.imgDetailImageviewGif = finder.castView(view, R.id.img_detail_imageview_gif, "field 'imgDetailImageviewGif'");
        view = finder.findRequiredView(source, R.id.content_init_progressbar, "field 'contentInitProgressbar'");
        target.contentInitProgressbar = finder.castView(view, R.id.content_init_progressbar, "field 'contentInitProgressbar'");
    }

    @Override
    public void unbind(T target) {
        target.imgDetailImageview = null;
        target.imgDetailImageviewGif = null;
        target.contentInitProgressbar = null;
    }
}
