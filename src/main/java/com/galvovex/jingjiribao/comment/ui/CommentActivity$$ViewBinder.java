/*
 * Generated ButterKnife binder for CommentActivity: it binds the loading progress bar, then binds
 * the back and comment buttons and routes their clicks to the activity's onClick.
 */
package com.galvovex.jingjiribao.comment.ui;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.jingjiribao.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class CommentActivity$$ViewBinder<T extends CommentActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.contentInitProgressbar = finder.castView((View) finder.findRequiredView(source, R.id.content_init_progressbar, "field 'contentInitProgressbar'"), R.id.content_init_progressbar, "field 'contentInitProgressbar'");
        // One local view is reused for each button, so the listener is attached to the same view
        // that was cast into the field.
        View view;
        view = (View) finder.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onClick'");
        target.imgBack = finder.castView(view, R.id.img_back, "field 'imgBack'");
        // ButterKnife's debouncing listener drops rapid repeat clicks before calling doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.img_btn_comment, "field 'imgBtnComment' and method 'onClick'");
        target.imgBtnComment = finder.castView(view, R.id.img_btn_comment, "field 'imgBtnComment'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Only the fields are cleared; the click listeners stay on the views.
     */
    @Override public void unbind(T target) {
        target.contentInitProgressbar = null;
        target.imgBack = null;
        target.imgBtnComment = null;
    }
}
