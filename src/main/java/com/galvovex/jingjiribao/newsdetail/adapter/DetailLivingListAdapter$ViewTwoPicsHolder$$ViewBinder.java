/*
 * Fills the eight view fields of the two-picture row holder from an inflated row and clears them
 * again. bind walks the ids in a fixed order, finding each in source and casting it into its
 * field. unbind nulls the same eight fields.
 */
package com.galvovex.jingjiribao.newsdetail.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.jingjiribao.R;

public class DetailLivingListAdapter$ViewTwoPicsHolder$$ViewBinder<T extends DetailLivingListAdapter.ViewTwoPicsHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Lookups run in order, so the first missing id stops the bind with an error and the fields
    // after it stay unset.
    View view;
    view = finder.findRequiredView(source, R.id.living_list_item_head, "field 'livingListItemHead'");
    target.livingListItemHead = finder.castView(view, R.id.living_list_item_head, "field 'livingListItemHead'");
    view = finder.findRequiredView(source, R.id.living_list_item_name, "field 'livingListItemName'");
    target.livingListItemName = finder.castView(view, R.id.living_list_item_name, "field 'livingListItemName'");
    view = finder.findRequiredView(source, R.id.living_list_item_time, "field 'livingListItemTime'");
    target.livingListItemTime = finder.castView(view, R.id.living_list_item_time, "field 'livingListItemTime'");
    view = finder.findRequiredView(source, R.id.living_list_item_content, "field 'livingListItemContent'");
    target.livingListItemContent = finder.castView(view, R.id.living_list_item_content, "field 'livingListItemContent'");
    view = finder.findRequiredView(source, R.id.living_list_item_video, "field 'livingListItemVideo'");
    target.livingListItemVideo = finder.castView(view, R.id.living_list_item_video, "field 'livingListItemVideo'");
    view = finder.findRequiredView(source, R.id.fl_living_list_item_video, "field 'flLivingListItemVideo'");
    target.flLivingListItemVideo = finder.castView(view, R.id.fl_living_list_item_video, "field 'flLivingListItemVideo'");
    // The two picture ids are what set this holder apart from the one-picture holder, which binds
    // only pic1.
    view = finder.findRequiredView(source, R.id.living_list_item_pic1, "field 'livingListItemPic1'");
    target.livingListItemPic1 = finder.castView(view, R.id.living_list_item_pic1, "field 'livingListItemPic1'");
    view = finder.findRequiredView(source, R.id.living_list_item_pic2, "field 'livingListItemPic2'");
    target.livingListItemPic2 = finder.castView(view, R.id.living_list_item_pic2, "field 'livingListItemPic2'");
  }

  @Override
  public void unbind(T target) {
    target.livingListItemHead = null;
    target.livingListItemName = null;
    target.livingListItemTime = null;
    target.livingListItemContent = null;
    target.livingListItemVideo = null;
    target.flLivingListItemVideo = null;
    target.livingListItemPic1 = null;
    target.livingListItemPic2 = null;
  }
}
