/*
 * Binds a grid cell's image and title views into its view holder, failing with the quoted field
 * name when either view is missing from the cell layout; unbind nulls both fields.
 */
package com.galvovex.jingjiribao.home.ui.service;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.jingjiribao.R;

public class HomeServiceFragment$MyRecylerViewAdapter$MyViewHolder$$ViewBinder<T extends HomeServiceFragment.MyRecylerViewAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // castView converts the found view to the field's declared type, reporting the same field name
    // if the types don't match.
    view = finder.findRequiredView(source, R.id.home_service_griditem_image, "field 'homeServiceGriditemImage'");
    target.homeServiceGriditemImage = finder.castView(view, R.id.home_service_griditem_image, "field 'homeServiceGriditemImage'");
    view = finder.findRequiredView(source, R.id.home_service_griditem_title, "field 'homeServiceGriditemTitle'");
    target.homeServiceGriditemTitle = finder.castView(view, R.id.home_service_griditem_title, "field 'homeServiceGriditemTitle'");
  }

  @Override
  public void unbind(T target) {
    target.homeServiceGriditemImage = null;
    target.homeServiceGriditemTitle = null;
  }
}
