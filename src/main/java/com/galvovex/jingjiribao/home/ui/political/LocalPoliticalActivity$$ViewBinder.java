/*
 * Fills the two view fields of the column grid screen from its content and clears them again: bind
 * looks each view up by id and casts it to the field type, and unbind nulls both fields.
 */
package com.galvovex.jingjiribao.home.ui.political;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.galvovex.jingjiribao.R;
import com.wang.avi.AVLoadingIndicatorView;

public class LocalPoliticalActivity$$ViewBinder<T extends LocalPoliticalActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView throw, with the quoted field name in the message.
    view = finder.findRequiredView(source, R.id.gv_home_local_political, "field 'gvHomeLocalPolitical'");
    target.gvHomeLocalPolitical = finder.castView(view, R.id.gv_home_local_political, "field 'gvHomeLocalPolitical'");
    view = finder.findRequiredView(source, R.id.av_loadingprogressbar, "field 'avloadingprogressbar'");
    target.avloadingprogressbar = finder.castView(view, R.id.av_loadingprogressbar, "field 'avloadingprogressbar'");
  }

  @Override public void unbind(T target) {
    target.gvHomeLocalPolitical = null;
    target.avloadingprogressbar = null;
  }
}
