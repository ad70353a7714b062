/*
 * Binds NewsListActivity's fragment container field to layout_newslist_content and clears it on
 * unbind; the cast requires that id to be a FrameLayout in the layout.
 */
package com.galvovex.jingjiribao.home.ui;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.galvovex.jingjiribao.R;

public class NewsListActivity$$ViewBinder<T extends NewsListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.layout_newslist_content = (FrameLayout) finder.castView(finder.findRequiredView(source, R.id.layout_newslist_content, "field 'layout_newslist_content'"), R.id.layout_newslist_content, "field 'layout_newslist_content'");
  }

  @Override
  public void unbind(T target) {
    target.layout_newslist_content = null;
  }
}
