/*
 * Connects HomeServiceWebViewActivity's close icon, web container, progress indicator and error
 * layout to its fields. It also routes clicks on the close icon and on the error layout to the
 * activity's onClick. findRequiredView is used for all four, so each view must be present in the
 * source.
 */
package com.galvovex.jingjiribao.home.ui.service;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.jingjiribao.R;

public class HomeServiceWebViewActivity$$ViewBinder<T extends HomeServiceWebViewActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.img_right_submit, "field 'imgRightSubmit' and method 'onClick'");
        target.imgRightSubmit = finder.castView(view, R.id.img_right_submit, "field 'imgRightSubmit'");
        // DebouncingOnClickListener forwards only through doClick, and a click that arrives while
        // an earlier one is still being debounced is dropped before it reaches onClick.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View v
                    ) {
                        target.onClick(v);
                    }
                });
        view = finder.findRequiredView(source, R.id.fl_home_webview_activity, "field 'flHomeWebviewActivity'");
        target.flHomeWebviewActivity = finder.castView(view, R.id.fl_home_webview_activity, "field 'flHomeWebviewActivity'");
        view = finder.findRequiredView(source, R.id.content_init_progressbar, "field 'contentInitProgressbar'");
        target.contentInitProgressbar = finder.castView(view, R.id.content_init_progressbar, "field 'contentInitProgressbar'");
        view = finder.findRequiredView(source, R.id.layout_error, "field 'layoutError' and method 'onClick'");
        target.layoutError = finder.castView(view, R.id.layout_error, "field 'layoutError'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View v
                    ) {
                        target.onClick(v);
                    }
                });
    }

    /**
     * Only the four fields are cleared; the click listeners set in bind stay on the views.
     */
    @Override public void unbind(T target) {
        target.imgRightSubmit = null;
        target.flHomeWebviewActivity = null;
        target.contentInitProgressbar = null;
        target.layoutError = null;
    }
}
