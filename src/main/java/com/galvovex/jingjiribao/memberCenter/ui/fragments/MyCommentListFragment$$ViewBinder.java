/*
 * Binds the fragment's three view fields by finding each resource id in the given source and
 * casting it to the field's type; unbind sets the same three fields back to null.
 */
package com.galvovex.jingjiribao.memberCenter.ui.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.widget.ListViewOfNews;
import com.wang.avi.AVLoadingIndicatorView;

public class MyCommentListFragment$$ViewBinder<T extends MyCommentListFragment> implements ButterKnife.ViewBinder<T> {

  /**
   * ButterKnife's findRequiredView throws if an id is missing, and the quoted field name appears
   * in that error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_member_center_mycomment, "field 'lvMemberCenterMycomment'");
    target.lvMemberCenterMycomment = finder.castView(view, R.id.lv_member_center_mycomment, "field 'lvMemberCenterMycomment'");
    view = finder.findRequiredView(source, R.id.content_init_progressbar, "field 'contentInitProgressbar'");
    target.contentInitProgressbar = finder.castView(view, R.id.content_init_progressbar, "field 'contentInitProgressbar'");
    view = finder.findRequiredView(source, R.id.tv_no_data, "field 'tvNoData'");
    target.tvNoData = finder.castView(view, R.id.tv_no_data, "field 'tvNoData'");
  }

  @Override public void unbind(T target) {
    target.lvMemberCenterMycomment = null;
    target.contentInitProgressbar = null;
    target.tvNoData = null;
  }
}
