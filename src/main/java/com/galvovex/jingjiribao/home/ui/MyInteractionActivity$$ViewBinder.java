/*
 * Binds the activity's RecyclerView field to the view with id rc_view_my_interaction. The finder
 * lookup is required, so a layout without that id fails at bind time. unbind clears the field
 * again.
 */
package com.galvovex.jingjiribao.home.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.jingjiribao.R;

public class MyInteractionActivity$$ViewBinder<T extends MyInteractionActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.rc_view_my_interaction, "field 'rcViewMyInteraction'");
    target.rcViewMyInteraction = (RecyclerView) finder.castView(view, R.id.rc_view_my_interaction, "field 'rcViewMyInteraction'");
  }

  @Override
  public void unbind(T target) {
    target.rcViewMyInteraction = null;
  }
}
