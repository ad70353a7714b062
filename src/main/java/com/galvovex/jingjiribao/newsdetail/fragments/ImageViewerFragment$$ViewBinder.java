/*
 * Connects ImageViewerFragment's four view fields, including the progress text, to its inflated
 * layout: bind looks up and casts each id, and unbind sets them back to null.
 */
package com.galvovex.jingjiribao.newsdetail.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.jingjiribao.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import uk.co.senab.photoview.PhotoView;

public class ImageViewerFragment$$ViewBinder<T extends ImageViewerFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each findRequiredView fails, naming the quoted field, when its id is missing from
        // source, so the layout must hold all four ids; castView converts the found view to the
        // field's type.
        view = finder.findRequiredView(source, R.id.img_detail_imageview, "field 'imgDetailImageview'");
        target.imgDetailImageview = finder.castView(view, R.id.img_detail_imageview, "field 'imgDetailImageview'");
        view = finder.findRequiredView(source, R.id.img_detail_imageview_gif, "field 'imgDetailImageviewGif'");
        target.imgDetailImageviewGif = finder.castView(view, R.id.img_detail_imageview_gif, "field 'imgDetailImageviewGif'");
        view = finder.findRequiredView(source, R.id.content_init_progressbar, "field 'contentInitProgressbar'");
        target.contentInitProgressbar = finder.castView(view, R.id.content_init_progressbar, "field 'contentInitProgressbar'");
        view = finder.findRequiredView(source, R.id.tv_detail_progress, "field 'tvDetailProgress'");
        target.tvDetailProgress = finder.castView(view, R.id.tv_detail_progress, "field 'tvDetailProgress'");
    }

    @Override
    public void unbind(T target) {
        // Nulling tvDetailProgress here is what the fragment's progress callbacks test for before
        // they touch the text view.
        target.imgDetailImageview = null;
        target.imgDetailImageviewGif = null;
        target.contentInitProgressbar = null;
        target.tvDetailProgress = null;
    }
}
