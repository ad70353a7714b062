/*
 * Binds the news list activity's list view and progress bar from the source view, each lookup
 * failing with the quoted field name when the view is missing, and nulls both fields on unbind; no
 * click handlers are wired.
 */
package com.galvovex.jingjiribao.home.ui.service;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.jingjiribao.R;

public class HomeServiceNewsListActivity$$ViewBinder<T extends HomeServiceNewsListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_home_service_newlist, "field 'lvHomeServiceNewlist'");
    target.lvHomeServiceNewlist = finder.castView(view, R.id.lv_home_service_newlist, "field 'lvHomeServiceNewlist'");
    // Uses the same id and field name as the fragment's progress bar binding.
    view = finder.findRequiredView(source, 2131755877, "field 'contentInitProgressbar'");
    target.contentInitProgressbar = finder.castView(view, 2131755877, "field 'contentInitProgressbar'");
  }

  @Override
  public void unbind(T target) {
    target.lvHomeServiceNewlist = null;
    target.contentInitProgressbar = null;
  }
}
