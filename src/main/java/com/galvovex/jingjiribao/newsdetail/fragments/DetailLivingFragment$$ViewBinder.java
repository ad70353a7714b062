/*
 * Puts the five views that DetailLivingFragment needs into its fields, and clears them again
 * later. bind looks up each id in the given source, casts the view to the field's type and stores
 * it. unbind nulls the same five fields, so the fragment keeps no references to the views once
 * they are gone.
 */
package com.galvovex.jingjiribao.newsdetail.fragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.widget.ListViewOfNews;
import com.wang.avi.AVLoadingIndicatorView;

public class DetailLivingFragment$$ViewBinder<T extends DetailLivingFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a layout that lacks one of these ids makes bind fail with the
    // field name in the message, instead of leaving the field null.
    view = finder.findRequiredView(source, R.id.see_detail_living_list, "field 'seeDetailLivingList'");
    target.seeDetailLivingList = finder.castView(view, R.id.see_detail_living_list, "field 'seeDetailLivingList'");
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = finder.castView(view, R.id.empty, "field 'empty'");
    view = finder.findRequiredView(source, R.id.listview_top, "field 'listview_top'");
    target.listview_top = finder.castView(view, R.id.listview_top, "field 'listview_top'");
    view = finder.findRequiredView(source, R.id.md_pro_living_progressbar, "field 'mdProLivingProgressbar'");
    target.mdProLivingProgressbar = finder.castView(view, R.id.md_pro_living_progressbar, "field 'mdProLivingProgressbar'");
    view = finder.findRequiredView(source, R.id.layout_living_list, "field 'layoutContent'");
    target.layoutContent = finder.castView(view, R.id.layout_living_list, "field 'layoutContent'");
  }

  @Override
  public void unbind(T target) {
    // unbind nulls the same five fields that bind set.
    target.seeDetailLivingList = null;
    target.empty = null;
    target.listview_top = null;
    target.mdProLivingProgressbar = null;
    target.layoutContent = null;
  }
}
