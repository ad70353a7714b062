/*
 * Fills the five view fields of a list row holder from that row's view. The holder's constructor
 * triggers this through ButterKnife.bind(this, view), and unbind sets the same fields back to
 * null.
 */
package com.galvovex.jingjiribao.home.ui.political;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.jingjiribao.R;

public class HomePoliticalListActivity$HomePoliticalAdapter$ViewHolder$$ViewBinder<T extends HomePoliticalListActivity.HomePoliticalAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required, so each inflated row layout must contain all five ids, even the
    // views a row later hides.
    view = finder.findRequiredView(source, R.id.img_home_political_item_head, "field 'imgHomePoliticalItemHead'");
    target.imgHomePoliticalItemHead = finder.castView(view, R.id.img_home_political_item_head, "field 'imgHomePoliticalItemHead'");
    view = finder.findRequiredView(source, R.id.tv_home_poli_name, "field 'tvHomePoliName'");
    target.tvHomePoliName = finder.castView(view, R.id.tv_home_poli_name, "field 'tvHomePoliName'");
    view = finder.findRequiredView(source, R.id.tv_home_poli_job, "field 'tvHomePoliJob'");
    target.tvHomePoliJob = finder.castView(view, R.id.tv_home_poli_job, "field 'tvHomePoliJob'");
    // The large image and the head icon are separate views; the adapter decides per row which of
    // them is visible.
    view = finder.findRequiredView(source, R.id.img_political_image, "field 'imgPoliticalImage'");
    target.imgPoliticalImage = finder.castView(view, R.id.img_political_image, "field 'imgPoliticalImage'");
    view = finder.findRequiredView(source, R.id.tv_political_show_more_tag, "field 'tvPoliticalShowMoreTag'");
    target.tvPoliticalShowMoreTag = finder.castView(view, R.id.tv_political_show_more_tag, "field 'tvPoliticalShowMoreTag'");
  }

  /**
   * Clears the holder's view references in the same order they were bound.
   */
  @Override public void unbind(T target) {
    target.imgHomePoliticalItemHead = null;
    target.tvHomePoliName = null;
    target.tvHomePoliJob = null;
    target.imgPoliticalImage = null;
    target.tvPoliticalShowMoreTag = null;
  }
}
