/*
 * Connects MyTopicDiscussFragment's two @Bind fields to views found by id in source, and sets both
 * fields back to null in unbind.
 */
package com.galvovex.jingjiribao.topicPlus.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.jingjiribao.R;

public class MyTopicDiscussFragment$$ViewBinder<T extends MyTopicDiscussFragment> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source; the quoted text names the field in
    // that error.
    view = finder.findRequiredView(source, R.id.lv_my_topic_discuss, "field 'lvMyTopicDiscuss'");
    target.lvMyTopicDiscuss = finder.castView(view, R.id.lv_my_topic_discuss, "field 'lvMyTopicDiscuss'");
    view = finder.findRequiredView(source, R.id.ll_my_topic_discuss_no_data, "field 'llMyTopicDiscussNoData'");
    // The empty-state field is a plain View, so no cast is needed.
    target.llMyTopicDiscussNoData = view;
  }

  @Override public void unbind(T target) {
    target.lvMyTopicDiscuss = null;
    target.llMyTopicDiscussNoData = null;
  }
}
