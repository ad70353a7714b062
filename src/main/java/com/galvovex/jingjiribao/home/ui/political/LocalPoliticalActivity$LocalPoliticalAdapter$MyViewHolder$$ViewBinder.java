/*
 * Fills the grid cell holder's image and title fields from one inflated cell view and clears them
 * again. The holder constructor calls ButterKnife.bind, which reaches this bind with the cell view
 * as the source, and unbind drops both references.
 */
package com.galvovex.jingjiribao.home.ui.political;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.widget.TypefaceTextViewInCircle;

public class LocalPoliticalActivity$LocalPoliticalAdapter$MyViewHolder$$ViewBinder<T extends LocalPoliticalActivity.LocalPoliticalAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.home_political_griditem_image, "field 'homePoliticalGriditemImage'");
    target.homePoliticalGriditemImage = finder.castView(view, R.id.home_political_griditem_image, "field 'homePoliticalGriditemImage'");
    view = finder.findRequiredView(source, R.id.home_political_griditem_title, "field 'homePoliticalGriditemTitle'");
    // The title is cast to the custom circle text view type, so the layout must declare that view
    // class under this id.
    target.homePoliticalGriditemTitle = finder.castView(view, R.id.home_political_griditem_title, "field 'homePoliticalGriditemTitle'");
  }

  @Override public void unbind(T target) {
    target.homePoliticalGriditemImage = null;
    target.homePoliticalGriditemTitle = null;
  }
}
