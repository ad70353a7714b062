/*
 * Binds the views of a HomeActivity's layout to its fields, wires two views to its onClick method,
 * and clears the fields again on unbind. bind looks up each id in the source through the
 * ButterKnife Finder. A required view that is missing fails with the quoted description, and each
 * found view is cast to its field's type. unbind nulls exactly the nine fields bind assigned, so
 * the activity stops holding its views.
 */
package com.galvovex.jingjiribao.home.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.view.CustomGridView;
import com.galvovex.jingjiribao.view.DragGridView;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

/**
 * The type bound T keeps target's fields and onClick reachable; the target is final so the click
 * listeners below can call back into it.
 */
public class HomeActivity$$ViewBinder<T extends HomeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.content_init_progressbar, "field 'contentInitProgressbar'");
    target.contentInitProgressbar = finder.castView(view, R.id.content_init_progressbar, "field 'contentInitProgressbar'");
    view = finder.findRequiredView(source, R.id.ll_home_bottom_navigation_bottom, "field 'llHomeBottomNavigationBottom'");
    target.llHomeBottomNavigationBottom = finder.castView(view, R.id.ll_home_bottom_navigation_bottom, "field 'llHomeBottomNavigationBottom'");
    view = finder.findRequiredView(source, R.id.layout_error, "field 'layoutError' and method 'onClick'");
    target.layoutError = finder.castView(view, R.id.layout_error, "field 'layoutError'");
    // The debouncing listener filters out repeated clicks arriving in quick succession, so a burst
    // of taps on the error layout reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_toolbar_container, "field 'layout_toolbar_container'");
    target.layout_toolbar_container = finder.castView(view, R.id.layout_toolbar_container, "field 'layout_toolbar_container'");
    view = finder.findRequiredView(source, R.id.container, "field 'layoutContainer'");
    target.layoutContainer = finder.castView(view, R.id.container, "field 'layoutContainer'");
    view = finder.findRequiredView(source, R.id.ll_column_custmer, "field 'popViewSubScribe'");
    // The view is assigned as found, without castView, so this field receives the plain View for
    // that id.
    target.popViewSubScribe = view;
    view = finder.findRequiredView(source, R.id.tv_column_complete, "field 'tvColumnComplete'");
    target.tvColumnComplete = finder.castView(view, R.id.tv_column_complete, "field 'tvColumnComplete'");
    view = finder.findRequiredView(source, R.id.custom_gridview_above, "field 'customGridviewAbove'");
    target.customGridviewAbove = finder.castView(view, R.id.custom_gridview_above, "field 'customGridviewAbove'");
    view = finder.findRequiredView(source, R.id.custom_gridview_under, "field 'customGridviewUnder'");
    target.customGridviewUnder = finder.castView(view, R.id.custom_gridview_under, "field 'customGridviewUnder'");
    // This view is wired only to onClick and kept in no field, so it is looked up by id inside
    // onClick and unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.img_score_rank, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only fields are nulled; the click listeners stay attached to their views, which still
   * reference the target.
   */
  @Override public void unbind(T target) {
    target.contentInitProgressbar = null;
    target.llHomeBottomNavigationBottom = null;
    target.layoutError = null;
    target.layout_toolbar_container = null;
    target.layoutContainer = null;
    target.popViewSubScribe = null;
    target.tvColumnComplete = null;
    target.customGridviewAbove = null;
    target.customGridviewUnder = null;
  }
}
