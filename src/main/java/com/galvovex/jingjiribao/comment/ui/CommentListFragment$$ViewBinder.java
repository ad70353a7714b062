/*
 * Connects CommentListFragment's four view fields to views looked up by id in the given source,
 * and clears them again on unbind. Each field takes two steps: findRequiredView locates the view,
 * then castView converts it to the field's type. The quoted field name is what a lookup or cast
 * failure reports.
 */
package com.galvovex.jingjiribao.comment.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.jingjiribao.R;

public class CommentListFragment$$ViewBinder<T extends CommentListFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The order of these pairs does not matter, because each lookup is independent. All four views
   * are required, so one missing id stops the bind.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.comment_list, "field 'lvCommentList'");
    target.lvCommentList = finder.castView(view, R.id.comment_list, "field 'lvCommentList'");
    view = finder.findRequiredView(source, R.id.content_init_progressbar, "field 'contentInitProgressbar'");
    target.contentInitProgressbar = finder.castView(view, R.id.content_init_progressbar, "field 'contentInitProgressbar'");
    view = finder.findRequiredView(source, R.id.tv_no_data, "field 'tvNoData'");
    target.tvNoData = finder.castView(view, R.id.tv_no_data, "field 'tvNoData'");
    view = finder.findRequiredView(source, R.id.listview_top, "field 'listview_top'");
    target.listview_top = finder.castView(view, R.id.listview_top, "field 'listview_top'");
  }

  /**
   * Nulls every field set in bind so that the fragment holds no views after unbind.
   */
  @Override public void unbind(T target) {
    target.lvCommentList = null;
    target.contentInitProgressbar = null;
    target.tvNoData = null;
    target.listview_top = null;
  }
}
