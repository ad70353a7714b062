/*
 * Fills an ad list item holder's image, title and ratio-layout fields from its item view, and
 * clears them again on unbind.
 */
package com.galvovex.jingjiribao.home.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.jingjiribao.R;

public class NewsAdapter$ViewHolderAd$$ViewBinder<T extends NewsAdapter.ViewHolderAd> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each id must be present in the item view, or findRequiredView fails with the quoted field
    // description. castView fails when the view is not of the field's declared type.
    view = finder.findRequiredView(source, R.id.img_news_item_image, "field 'imgNewsItemImage'");
    target.imgNewsItemImage = finder.castView(view, R.id.img_news_item_image, "field 'imgNewsItemImage'");
    view = finder.findRequiredView(source, R.id.tv_news_item_title, "field 'tvNewsItemTitle'");
    target.tvNewsItemTitle = finder.castView(view, R.id.tv_news_item_title, "field 'tvNewsItemTitle'");
    view = finder.findRequiredView(source, R.id.layoutAdRatio, "field 'layoutAdRatio'");
    target.layoutAdRatio = finder.castView(view, R.id.layoutAdRatio, "field 'layoutAdRatio'");
  }

  @Override
  public void unbind(T target) {
    // Dropping the references lets the holder stop pointing at the item's views.
    target.imgNewsItemImage = null;
    target.tvNewsItemTitle = null;
    target.layoutAdRatio = null;
  }
}
