/*
 * Fills the activity's five annotated view fields from the source view and clears them on unbind.
 * bind looks up each id, casts the view to the field's type and assigns it; unbind sets the same
 * five fields back to null.
 */
package com.galvovex.jingjiribao.home.ui.political;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.jingjiribao.R;

public class HomePoliticalListActivity$$ViewBinder<T extends HomePoliticalListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup fails with an error naming the field if the id is missing, so the activity
    // layout must contain every one of these ids.
    view = finder.findRequiredView(source, R.id.lv_home_political_newlist, "field 'lvHomePoliticalNewlist'");
    target.lvHomePoliticalNewlist = finder.castView(view, R.id.lv_home_political_newlist, "field 'lvHomePoliticalNewlist'");
    view = finder.findRequiredView(source, R.id.tv_area_political, "field 'tvAreaPolitical'");
    target.tvAreaPolitical = finder.castView(view, R.id.tv_area_political, "field 'tvAreaPolitical'");
    view = finder.findRequiredView(source, R.id.btn_refresh, "field 'btnRefresh'");
    target.btnRefresh = finder.castView(view, R.id.btn_refresh, "field 'btnRefresh'");
    view = finder.findRequiredView(source, R.id.layout_error, "field 'layoutError'");
    target.layoutError = finder.castView(view, R.id.layout_error, "field 'layoutError'");
    view = finder.findRequiredView(source, R.id.content_init_progressbar, "field 'contentInitProgressbar'");
    target.contentInitProgressbar = finder.castView(view, R.id.content_init_progressbar, "field 'contentInitProgressbar'");
  }

  /**
   * Nulling the fields drops the activity's references to its views once they are unbound.
   */
  @Override public void unbind(T target) {
    target.lvHomePoliticalNewlist = null;
    target.tvAreaPolitical = null;
    target.btnRefresh = null;
    target.layoutError = null;
    target.contentInitProgressbar = null;
  }
}
