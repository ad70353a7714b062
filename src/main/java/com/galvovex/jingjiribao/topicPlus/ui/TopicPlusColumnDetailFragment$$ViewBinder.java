/*
 * Connects TopicPlusColumnDetailFragment's five view fields to views found by id in the source,
 * and clears them again in unbind. The fragment's onDestroyView calls ButterKnife.unbind, which
 * ends up here, so after that all five fields are null.
 */
package com.galvovex.jingjiribao.topicPlus.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.widget.ListViewOfNews;
import com.galvovex.jingjiribao.widget.TypefaceButton;
import com.wang.avi.AVLoadingIndicatorView;

public class TopicPlusColumnDetailFragment$$ViewBinder<T extends TopicPlusColumnDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // Each id must exist in the layout with a view of the field's type, or binding stops with an
    // exception naming the field.
    View view;
    view = finder.findRequiredView(source, R.id.topic_detail_fragment, "field 'topicDetailFragment'");
    target.topicDetailFragment = finder.castView(view, R.id.topic_detail_fragment, "field 'topicDetailFragment'");
    view = finder.findRequiredView(source, R.id.btn_refresh, "field 'btnRefresh'");
    target.btnRefresh = finder.castView(view, R.id.btn_refresh, "field 'btnRefresh'");
    view = finder.findRequiredView(source, R.id.layout_error, "field 'layoutError'");
    target.layoutError = finder.castView(view, R.id.layout_error, "field 'layoutError'");
    view = finder.findRequiredView(source, R.id.avloadingprogressbar, "field 'avloadingprogressbar'");
    target.avloadingprogressbar = finder.castView(view, R.id.avloadingprogressbar, "field 'avloadingprogressbar'");
    view = finder.findRequiredView(source, R.id.tv_topic_detail_i_take, "field 'tvTopicDetailITake'");
    target.tvTopicDetailITake = finder.castView(view, R.id.tv_topic_detail_i_take, "field 'tvTopicDetailITake'");
  }

  @Override
  public void unbind(T target) {
    target.topicDetailFragment = null;
    target.btnRefresh = null;
    target.layoutError = null;
    target.avloadingprogressbar = null;
    target.tvTopicDetailITake = null;
  }
}
