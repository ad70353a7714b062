/*
 * Fills the three view fields of a NewsSpecialAdapter row holder from an inflated row, and clears
 * them again. bind looks up each required view by id in the source and casts it to the field's
 * type. When an id is absent, ButterKnife raises an error labelled with the quoted field name.
 */
package com.galvovex.jingjiribao.newsdetail.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.view.NonScrollListView;

public class NewsSpecialAdapter$ViewHolder$$ViewBinder<T extends NewsSpecialAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_special_sub_column_name, "field 'tvSpecialSubColumnName'");
    target.tvSpecialSubColumnName = finder.castView(view, R.id.tv_special_sub_column_name, "field 'tvSpecialSubColumnName'");
    view = finder.findRequiredView(source, R.id.tv_special_sub_more, "field 'tvSpecialSubMore'");
    target.tvSpecialSubMore = finder.castView(view, R.id.tv_special_sub_more, "field 'tvSpecialSubMore'");
    view = finder.findRequiredView(source, R.id.mlv_sub_column_list, "field 'mlvSubColumnList'");
    target.mlvSubColumnList = finder.castView(view, R.id.mlv_sub_column_list, "field 'mlvSubColumnList'");
  }

  /**
   * Nulling the fields drops the holder's references to the row's views.
   */
  @Override public void unbind(T target) {
    target.tvSpecialSubColumnName = null;
    target.tvSpecialSubMore = null;
    target.mlvSubColumnList = null;
  }
}
