/*
 * Fills and clears the three view fields of a SpecialItemView: the item's layout container, its
 * column-name text and its nested article list. bind finds each required view by id in the source
 * and casts it to the field type. A missing id raises an error naming the field.
 */
package com.galvovex.jingjiribao.newsdetail.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.view.NonScrollListView;

public class SpecialItemView$$ViewBinder<T extends SpecialItemView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_news_specail_item, "field 'rlNewsSpecailItem'");
    target.rlNewsSpecailItem = finder.castView(view, R.id.rl_news_specail_item, "field 'rlNewsSpecailItem'");
    view = finder.findRequiredView(source, R.id.tv_special_sub_column_name, "field 'tvSpecialSubColumnName'");
    target.tvSpecialSubColumnName = finder.castView(view, R.id.tv_special_sub_column_name, "field 'tvSpecialSubColumnName'");
    view = finder.findRequiredView(source, R.id.mlv_sub_column_list, "field 'mlvSubColumnList'");
    target.mlvSubColumnList = finder.castView(view, R.id.mlv_sub_column_list, "field 'mlvSubColumnList'");
  }

  /**
   * Nulling the fields releases the view references held by the target.
   */
  @Override public void unbind(T target) {
    target.rlNewsSpecailItem = null;
    target.tvSpecialSubColumnName = null;
    target.mlvSubColumnList = null;
  }
}
