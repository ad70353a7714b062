/*
 * Binds the detail screen's fragment container field to the view with its id when the activity is
 * bound, throwing if the id is missing, and nulls the field on unbind so the view is released.
 */
package com.galvovex.jingjiribao.home.ui.political;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.galvovex.jingjiribao.R;

public class LocalPoliticalDetailActivity$$ViewBinder<T extends LocalPoliticalDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fl_local_political_detail_contaner, "field 'flLocalPoliticalDetailContaner'");
    target.flLocalPoliticalDetailContaner = finder.castView(view, R.id.fl_local_political_detail_contaner, "field 'flLocalPoliticalDetailContaner'");
  }

  @Override public void unbind(T target) {
    target.flLocalPoliticalDetailContaner = null;
  }
}
