/*
 * Binds HomeYouZanWebViewActivity's container frame and loading spinner fields, and sends clicks
 * on the back area to the activity's onClick. The back view serves only as a click source, so it
 * is not stored on the target, and unbind clears just the two fields.
 */
package com.galvovex.jingjiribao.home.ui;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.jingjiribao.R;
import com.wang.avi.AVLoadingIndicatorView;

public class HomeYouZanWebViewActivity$$ViewBinder<T extends HomeYouZanWebViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.flLeftYouzan = finder.castView(finder.findRequiredView(source, R.id.fl_left_youzan, "field 'flLeftYouzan'"), R.id.fl_left_youzan, "field 'flLeftYouzan'");
    // The layout id content_init_progressbar is stored under the field name avloadingprogressbar.
    target.avloadingprogressbar = finder.castView(finder.findRequiredView(source, R.id.content_init_progressbar, "field 'avloadingprogressbar'"), R.id.content_init_progressbar, "field 'avloadingprogressbar'");
    view = finder.findRequiredView(source, R.id.rl_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override public void unbind(T target) {
    target.flLeftYouzan = null;
    target.avloadingprogressbar = null;
  }
}
