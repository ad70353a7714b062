/*
 * Binds a MyCollectFragment's collection list and its empty-state text. bind finds each required
 * view by id and casts it into the fragment's field, and unbind clears both fields.
 */
package com.galvovex.jingjiribao.memberCenter.ui.fragments;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.jingjiribao.R;

public class MyCollectFragment$$ViewBinder<T extends com.galvovex.jingjiribao.memberCenter.ui.fragments.MyCollectFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Fails with this description if the layout has no such id.
    view = finder.findRequiredView(source, R.id.lv_my_collect, "field 'lvMyCollect'");
    target.lvMyCollect = finder.castView(view, R.id.lv_my_collect, "field 'lvMyCollect'");
    view = finder.findRequiredView(source, R.id.tv_no_data, "field 'tvNoData'");
    target.tvNoData = finder.castView(view, R.id.tv_no_data, "field 'tvNoData'");
  }

  @Override public void unbind(T target) {
    target.lvMyCollect = null;
    target.tvNoData = null;
  }
}
