/*
 * Fills the fragment's three view fields from the source view and sends clicks on the error layout
 * to the fragment's onClick. Each lookup fails with the quoted field name when the view is
 * missing. unbind clears the same three fields so the fragment stops holding the views.
 */
package com.galvovex.jingjiribao.home.ui.service;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class HomeServiceFragment$$ViewBinder<T extends HomeServiceFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131755755, "field 'wwHomeService'");
    target.wwHomeService = finder.castView(view, 2131755755, "field 'wwHomeService'");
    view = finder.findRequiredView(source, 2131755877, "field 'contentInitProgressbar'");
    target.contentInitProgressbar = finder.castView(view, 2131755877, "field 'contentInitProgressbar'");
    view = finder.findRequiredView(source, 2131756136, "field 'layoutError' and method 'onClick'");
    target.layoutError = finder.castView(view, 2131756136, "field 'layoutError'");
    // The debouncing listener ignores a click that arrives right after another, on top of the
    // fragment's own fast-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.wwHomeService = null;
    target.contentInitProgressbar = null;
    target.layoutError = null;
  }
}
