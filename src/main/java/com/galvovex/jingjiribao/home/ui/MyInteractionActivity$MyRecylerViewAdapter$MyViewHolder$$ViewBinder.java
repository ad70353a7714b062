/*
 * Attaches the three views of one grid cell to a view holder: the icon ImageView, the new-data
 * marker and the name TextView. Each lookup is required, so a cell layout without one of these ids
 * fails at bind time. The marker needs no cast because its field is a plain View. unbind nulls all
 * three fields.
 */
package com.galvovex.jingjiribao.home.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.jingjiribao.R;

public class MyInteractionActivity$MyRecylerViewAdapter$MyViewHolder$$ViewBinder<T extends MyInteractionActivity.MyRecylerViewAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.img_my_interaction_icon, "field 'imgMyInteractionIcon'");
    target.imgMyInteractionIcon = (ImageView) finder.castView(view, R.id.img_my_interaction_icon, "field 'imgMyInteractionIcon'");
    view = (View) finder.findRequiredView(source, R.id.view_new_data, "field 'viewNewData'");
    target.viewNewData = view;
    view = (View) finder.findRequiredView(source, R.id.tv_my_interaction_name, "field 'tvMyInteractionName'");
    target.tvMyInteractionName = (TextView) finder.castView(view, R.id.tv_my_interaction_name, "field 'tvMyInteractionName'");
  }

  @Override
  public void unbind(T target) {
    target.imgMyInteractionIcon = null;
    target.viewNewData = null;
    target.tvMyInteractionName = null;
  }
}
