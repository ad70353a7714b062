/*
 * Binds the views of HomeScoreMallFragment's web layout to its fields, and routes its back button
 * and error layout to the fragment's onClick. Each view is found as required and cast to its field
 * type. unbind nulls the same five fields so the fragment no longer holds them.
 */
package com.galvovex.jingjiribao.home.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.jingjiribao.R;
import com.wang.avi.AVLoadingIndicatorView;

public class HomeScoreMallFragment$$ViewBinder<T extends HomeScoreMallFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swiperefresh_webview, "field 'swipeRefreshWebview'");
    target.swipeRefreshWebview = finder.castView(view, R.id.swiperefresh_webview, "field 'swipeRefreshWebview'");
    view = finder.findRequiredView(source, R.id.fl_home_webview, "field 'flHomeWebview'");
    target.flHomeWebview = finder.castView(view, R.id.fl_home_webview, "field 'flHomeWebview'");
    view = finder.findRequiredView(source, R.id.pro_newslist, "field 'proNewslist'");
    target.proNewslist = finder.castView(view, R.id.pro_newslist, "field 'proNewslist'");
    // This id serves as both a field and a click source, so the view is cast for the field and
    // also gets a debounced listener that calls onClick.
    view = finder.findRequiredView(source, R.id.imgbtn_webview_back, "field 'imgbtnWebviewBack' and method 'onClick'");
    target.imgbtnWebviewBack = finder.castView(view, R.id.imgbtn_webview_back, "field 'imgbtnWebviewBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Tapping the error layout reaches onClick, which uses this id to retry loading the mall page.
    view = finder.findRequiredView(source, R.id.layout_error, "field 'layoutError' and method 'onClick'");
    target.layoutError = finder.castView(view, R.id.layout_error, "field 'layoutError'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Listeners set in bind are not removed here; only the field references are dropped.
   */
  @Override public void unbind(T target) {
    target.swipeRefreshWebview = null;
    target.flHomeWebview = null;
    target.proNewslist = null;
    target.imgbtnWebviewBack = null;
    target.layoutError = null;
  }
}
