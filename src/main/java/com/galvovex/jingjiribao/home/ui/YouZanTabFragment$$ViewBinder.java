/*
 * Binds the YouZanTabFragment's toolbar container, YouzanHybrid page and SwipeRefreshLayout by
 * resource id in bind, and clears the same three fields in unbind. Each lookup is required, so the
 * fragment's layout must contain toorbar_back_lay, view and swipe.
 */
package com.galvovex.jingjiribao.home.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.galvovex.jingjiribao.R;
import com.youzan.androidsdk.hybrid.YouzanHybrid;

public class YouZanTabFragment$$ViewBinder<T extends YouZanTabFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toorbar_back_lay, "field 'mToolbarlay'");
    target.mToolbarlay = finder.castView(view, R.id.toorbar_back_lay, "field 'mToolbarlay'");
    view = finder.findRequiredView(source, R.id.view, "field 'mView'");
    target.mView = finder.castView(view, R.id.view, "field 'mView'");
    view = finder.findRequiredView(source, R.id.swipe, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.swipe, "field 'refreshLayout'");
  }

  @Override public void unbind(T target) {
    target.mToolbarlay = null;
    target.mView = null;
    target.refreshLayout = null;
  }
}
