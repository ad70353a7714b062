/*
 * Connects TopicDiscussImageShowFragment's four view fields to views found by id in the source,
 * and clears them again. bind must run before the fragment uses those fields, and unbind sets each
 * field to null so the fragment no longer holds the views.
 */
package com.galvovex.jingjiribao.topicPlus.ui;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.galvovex.jingjiribao.R;
import com.wang.avi.AVLoadingIndicatorView;

import uk.co.senab.photoview.PhotoView;

public class TopicDiscussImageShowFragment$$ViewBinder<T extends TopicDiscussImageShowFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // findRequiredView throws an exception naming the field when the id is absent. castView does
    // the same when the view is not of the field's type, so the layout and the field types must
    // agree.
    View view;
    view = finder.findRequiredView(source, R.id.fl_topic_discuss_image_show, "field 'flTopicDiscussImageShow'");
    target.flTopicDiscussImageShow = finder.castView(view, R.id.fl_topic_discuss_image_show, "field 'flTopicDiscussImageShow'");
    view = finder.findRequiredView(source, R.id.img_topic_discuss_image_show, "field 'imgTopicDiscussImageShow'");
    target.imgTopicDiscussImageShow = finder.castView(view, R.id.img_topic_discuss_image_show, "field 'imgTopicDiscussImageShow'");
    view = finder.findRequiredView(source, R.id.img_topic_discuss_image_show_big, "field 'imgTopicDiscussImageShowBig'");
    target.imgTopicDiscussImageShowBig = finder.castView(view, R.id.img_topic_discuss_image_show_big, "field 'imgTopicDiscussImageShowBig'");
    view = finder.findRequiredView(source, R.id.avloadingprogressbar, "field 'avloadingprogressbar'");
    target.avloadingprogressbar = finder.castView(view, R.id.avloadingprogressbar, "field 'avloadingprogressbar'");
  }

  @Override
  public void unbind(T target) {
    target.flTopicDiscussImageShow = null;
    target.imgTopicDiscussImageShow = null;
    target.imgTopicDiscussImageShowBig = null;
    target.avloadingprogressbar = null;
  }
}
