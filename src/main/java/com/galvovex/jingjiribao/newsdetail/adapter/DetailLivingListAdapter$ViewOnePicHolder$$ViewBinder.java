/*
 * Fills the seven view fields of the one-picture row holder from an inflated row and clears them
 * again. bind finds, casts and assigns each id in turn; unbind nulls the same seven.
 */
package com.galvovex.jingjiribao.newsdetail.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.jingjiribao.R;

public class DetailLivingListAdapter$ViewOnePicHolder$$ViewBinder<T extends DetailLivingListAdapter.ViewOnePicHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView throws if an id is missing from source, and castView throws if the view has
    // the wrong type; either error quotes the field text given here. A layout without
    // living_list_item_pic1 therefore fails at bind time rather than when the field is first used.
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
    // This is the only lookup this holder adds beyond the six that the no-picture holder binds.
    view = finder.findRequiredView(source, R.id.living_list_item_pic1, "field 'livingListItemPic1'");
    target.livingListItemPic1 = finder.castView(view, R.id.living_list_item_pic1, "field 'livingListItemPic1'");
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
  }
}
