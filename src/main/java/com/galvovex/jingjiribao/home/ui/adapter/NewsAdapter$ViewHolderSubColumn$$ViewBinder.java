/*
 * Binds the sub-column item holder's single field, layoutGallery, from the ll_gallery view and
 * clears it on unbind. bind fails with an error naming that field if the id is missing or the
 * view's type does not match.
 */
package com.galvovex.jingjiribao.home.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.jingjiribao.R;

public class NewsAdapter$ViewHolderSubColumn$$ViewBinder<T extends NewsAdapter.ViewHolderSubColumn> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_gallery, "field 'layoutGallery'");
    target.layoutGallery = finder.castView(view, R.id.ll_gallery, "field 'layoutGallery'");
  }

  @Override
  public void unbind(T target) {
    target.layoutGallery = null;
  }
}
