/*
 * Implements ButterKnife.ViewBinder for TopicDiscussDetailActivity. bind looks up each required
 * view by id in source through the Finder, casts it to the type of the matching activity field and
 * stores it there. unbind clears the same fields so the activity no longer holds its views. The
 * quoted description strings name the field, so the Finder's error on a missing or wrongly typed
 * view says which field failed. bind must run before any of these fields is read, and unbind only
 * after their last use.
 */
package com.galvovex.jingjiribao.topicPlus.ui;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.widget.ListViewOfNews;
import com.wang.avi.AVLoadingIndicatorView;

public class TopicDiscussDetailActivity$$ViewBinder<T extends TopicDiscussDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * T may be any subclass of the activity, so one binder serves them all. Each findRequiredView
   * fails instead of returning null, so once bind returns normally every field below is set.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topic_toolbar, "field 'topicToolbar'");
    target.topicToolbar = finder.castView(view, R.id.topic_toolbar, "field 'topicToolbar'");
    view = finder.findRequiredView(source, R.id.appbar_layout_topic, "field 'appbarLayoutTopic'");
    target.appbarLayoutTopic = finder.castView(view, R.id.appbar_layout_topic, "field 'appbarLayoutTopic'");
    view = finder.findRequiredView(source, R.id.img_topic_discuss_detail_top_img, "field 'imgTopicDiscussDetailTopImg'");
    target.imgTopicDiscussDetailTopImg = finder.castView(view, R.id.img_topic_discuss_detail_top_img, "field 'imgTopicDiscussDetailTopImg'");
    view = finder.findRequiredView(source, R.id.tv_topic_dicuss_detail_title, "field 'tvTopicDicussDetailTitle'");
    target.tvTopicDicussDetailTitle = finder.castView(view, R.id.tv_topic_dicuss_detail_title, "field 'tvTopicDicussDetailTitle'");
    view = finder.findRequiredView(source, R.id.lv_topic_discuss_content, "field 'lvTopicDiscussContent'");
    target.lvTopicDiscussContent = finder.castView(view, R.id.lv_topic_discuss_content, "field 'lvTopicDiscussContent'");
    view = finder.findRequiredView(source, R.id.avloadingprogressbar, "field 'avloadingprogressbar'");
    target.avloadingprogressbar = finder.castView(view, R.id.avloadingprogressbar, "field 'avloadingprogressbar'");
    view = finder.findRequiredView(source, R.id.ll_topic_detail_back, "field 'llTopicDetailBack'");
    target.llTopicDetailBack = finder.castView(view, R.id.ll_topic_detail_back, "field 'llTopicDetailBack'");
    view = finder.findRequiredView(source, R.id.edt_topic_input_topic, "field 'edtTopicInputTopic'");
    target.edtTopicInputTopic = finder.castView(view, R.id.edt_topic_input_topic, "field 'edtTopicInputTopic'");
    view = finder.findRequiredView(source, R.id.edt_topic_discuss_input_comment, "field 'edtTopicDiscussInputComment'");
    target.edtTopicDiscussInputComment = finder.castView(view, R.id.edt_topic_discuss_input_comment, "field 'edtTopicDiscussInputComment'");
    view = finder.findRequiredView(source, R.id.ll_btn_detail_share, "field 'llBtnDetailShare'");
    target.llBtnDetailShare = finder.castView(view, R.id.ll_btn_detail_share, "field 'llBtnDetailShare'");
    // The activity declares imgBtnDetailShare as a plain View, so the found view is stored as is,
    // with no castView step.
    view = finder.findRequiredView(source, R.id.img_btn_detail_share, "field 'imgBtnDetailShare'");
    target.imgBtnDetailShare = view;
  }

  /**
   * Nulls exactly the fields that bind sets; a field added to bind needs a matching line here, or
   * the activity keeps a reference to that view.
   */
  @Override public void unbind(T target) {
    target.topicToolbar = null;
    target.appbarLayoutTopic = null;
    target.imgTopicDiscussDetailTopImg = null;
    target.tvTopicDicussDetailTitle = null;
    target.lvTopicDiscussContent = null;
    target.avloadingprogressbar = null;
    target.llTopicDetailBack = null;
    target.edtTopicInputTopic = null;
    target.edtTopicDiscussInputComment = null;
    target.llBtnDetailShare = null;
    target.imgBtnDetailShare = null;
  }
}
