/*
 * Binds the image viewer's three required views into an activity using ButterKnife: the container,
 * the pager and the counter text. bind looks each up by id and casts it into the target field,
 * with no listeners attached. unbind sets all three fields back to null.
 */
package com.galvovex.jingjiribao.topicPlus.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.jingjiribao.R;

public class TopicDiscussImageShowActivity$$ViewBinder<T extends com.galvovex.jingjiribao.topicPlus.ui.TopicDiscussImageShowActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // A missing id fails here, and the description string names the field in the failure message.
    view = finder.findRequiredView(source, R.id.fl_topic_discuss_imageshow_container, "field 'flTopicDiscussImageshowContainer'");
    target.flTopicDiscussImageshowContainer = finder.castView(view, R.id.fl_topic_discuss_imageshow_container, "field 'flTopicDiscussImageshowContainer'");
    view = finder.findRequiredView(source, R.id.vp_topic_discuss_imageshow, "field 'vpTopicDiscussImageshow'");
    target.vpTopicDiscussImageshow = finder.castView(view, R.id.vp_topic_discuss_imageshow, "field 'vpTopicDiscussImageshow'");
    view = finder.findRequiredView(source, R.id.tv_topic_discuss_image_show_current, "field 'tvTopicDiscussImageShowCurrent'");
    target.tvTopicDiscussImageShowCurrent = finder.castView(view, R.id.tv_topic_discuss_image_show_current, "field 'tvTopicDiscussImageShowCurrent'");
  }

  @Override
  public void unbind(T target) {
    target.flTopicDiscussImageshowContainer = null;
    target.vpTopicDiscussImageshow = null;
    target.tvTopicDiscussImageShowCurrent = null;
  }
}
