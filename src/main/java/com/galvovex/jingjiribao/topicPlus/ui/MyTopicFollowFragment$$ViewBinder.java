/*
 * Looks up the follow list by id in source, puts it into MyTopicFollowFragment's field, and sets
 * that field to null in unbind.
 */
package com.galvovex.jingjiribao.topicPlus.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.jingjiribao.R;

public class MyTopicFollowFragment$$ViewBinder<T extends MyTopicFollowFragment> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_my_topic_follow, "field 'lvMyTopicFollow'");
    target.lvMyTopicFollow = finder.castView(view, R.id.lv_my_topic_follow, "field 'lvMyTopicFollow'");
  }

  @Override public void unbind(T target) {
    // After unbind the field stays null until bind runs again.
    target.lvMyTopicFollow = null;
  }
}
