/*
 * Binds the fragment's annotated view fields to views found in the inflated layout, and removes
 * those bindings again. bind() finds each required view by id in source, casts it to the field's
 * type and stores it on target. The back button and the error layout also get click listeners that
 * pass clicks to target.onClick. unbind() nulls the same five fields.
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

public class HomeWebViewFragment$$ViewBinder<T extends HomeWebViewFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, and the quoted description names
    // the field in that failure, so a layout missing any of these ids stops binding here.
    view = (View) finder.findRequiredView(source, R.id.swiperefresh_webview, "field 'swipeRefreshWebview'");
    target.swipeRefreshWebview = (SwipeRefreshLayout) finder.castView(view, R.id.swiperefresh_webview, "field 'swipeRefreshWebview'");
    view = (View) finder.findRequiredView(source, R.id.fl_home_webview, "field 'flHomeWebview'");
    target.flHomeWebview = (FrameLayout) finder.castView(view, R.id.fl_home_webview, "field 'flHomeWebview'");
    view = (View) finder.findRequiredView(source, R.id.pro_newslist, "field 'proNewslist'");
    target.proNewslist = (AVLoadingIndicatorView) finder.castView(view, R.id.pro_newslist, "field 'proNewslist'");
    view = (View) finder.findRequiredView(source, R.id.imgbtn_webview_back, "field 'imgbtnWebviewBack' and method 'onClick'");
    target.imgbtnWebviewBack = (ImageButton) finder.castView(view, R.id.imgbtn_webview_back, "field 'imgbtnWebviewBack'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession before doClick runs;
    // both clickable views share the single target.onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.layout_error, "field 'layoutError' and method 'onClick'");
    target.layoutError = (LinearLayout) finder.castView(view, R.id.layout_error, "field 'layoutError'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears exactly the fields bind() set, so the fragment keeps no views once its view is torn
   * down; none of them may be touched after this.
   */
  @Override public void unbind(T target) {
    target.swipeRefreshWebview = null;
    target.flHomeWebview = null;
    target.proNewslist = null;
    target.imgbtnWebviewBack = null;
    target.layoutError = null;
  }
}
