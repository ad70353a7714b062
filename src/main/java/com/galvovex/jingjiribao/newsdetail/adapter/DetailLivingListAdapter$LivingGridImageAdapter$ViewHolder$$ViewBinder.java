/*
 * Fills the grid cell holder's two image views from an inflated cell, casting each found view to
 * its field type, and unbind sets both fields back to null.
 */
package com.galvovex.jingjiribao.newsdetail.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.jingjiribao.R;

public class DetailLivingListAdapter$LivingGridImageAdapter$ViewHolder$$ViewBinder<T extends DetailLivingListAdapter.LivingGridImageAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent, and the quoted text names this field in the
    // error.
    view = finder.findRequiredView(source, R.id.row_gridview_imageview, "field 'rowGridviewImageview'");
    target.rowGridviewImageview = finder.castView(view, R.id.row_gridview_imageview, "field 'rowGridviewImageview'");
    view = finder.findRequiredView(source, R.id.row_video, "field 'rowVideo'");
    target.rowVideo = finder.castView(view, R.id.row_video, "field 'rowVideo'");
  }

  @Override
  public void unbind(T target) {
    target.rowGridviewImageview = null;
    target.rowVideo = null;
  }
}
