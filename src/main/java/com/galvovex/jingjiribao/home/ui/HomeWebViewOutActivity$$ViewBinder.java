/*
 * Wires HomeWebViewOutActivity's view fields to the views in its layout, and sends clicks on the
 * close icon and on the error layout to the activity's single onClick. bind runs against an
 * inflated layout: findRequiredView throws instead of leaving a field null when an id is missing.
 * unbind clears the four fields so the activity no longer holds its views.
 */
package com.galvovex.jingjiribao.home.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.jingjiribao.R;
import com.wang.avi.AVLoadingIndicatorView;

public class HomeWebViewOutActivity$$ViewBinder<T extends HomeWebViewOutActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // This view is both a bound field and a click source, so it is kept in view to attach the
    // listener after the cast.
    view = finder.findRequiredView(source, R.id.img_right_submit, "field 'imgRightSubmit' and method 'onClick'");
    target.imgRightSubmit = finder.castView(view, R.id.img_right_submit, "field 'imgRightSubmit'");
    // DebouncingOnClickListener ignores clicks that follow too quickly, so rapid taps reach
    // onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.flHomeWebviewActivity = finder.castView(finder.findRequiredView(source, R.id.fl_home_webview_activity, "field 'flHomeWebviewActivity'"), R.id.fl_home_webview_activity, "field 'flHomeWebviewActivity'");
    target.contentInitProgressbar = finder.castView(finder.findRequiredView(source, R.id.content_init_progressbar, "field 'contentInitProgressbar'"), R.id.content_init_progressbar, "field 'contentInitProgressbar'");
    view = finder.findRequiredView(source, R.id.layout_error, "field 'layoutError' and method 'onClick'");
    target.layoutError = finder.castView(view, R.id.layout_error, "field 'layoutError'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * Only the fields are cleared; the listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.imgRightSubmit = null;
    target.flHomeWebviewActivity = null;
    target.contentInitProgressbar = null;
    target.layoutError = null;
  }
}
