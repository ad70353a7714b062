/*
 * Binds the detail screen's views into an activity using ButterKnife. bind looks up nine required
 * views by id in the source, casts each into its matching target field, and gives two of them a
 * click listener that forwards to target.onClick. unbind sets the same nine fields back to null.
 */
package com.galvovex.jingjiribao.topicPlus.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.jingjiribao.R;

public class TopicDiscussDetailVerifyActivity$$ViewBinder<T extends com.galvovex.jingjiribao.topicPlus.ui.TopicDiscussDetailVerifyActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source, and the description string
    // names the field and method in that failure message.
    view = finder.findRequiredView(source, R.id.topic_discuss_detail_change_tv, "field 'detailChangeTv' and method 'onClick'");
    target.detailChangeTv = finder.castView(view, R.id.topic_discuss_detail_change_tv, "field 'detailChangeTv'");
    // DebouncingOnClickListener drops clicks that arrive too close together, so doClick runs once
    // per tap burst before forwarding to the activity's single onClick, which switches on the view
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.topic_discuss_detail_state_iv, "field 'detailStateIv'");
    target.detailStateIv = finder.castView(view, R.id.topic_discuss_detail_state_iv, "field 'detailStateIv'");
    view = finder.findRequiredView(source, R.id.topic_discuss_detail_state_tv, "field 'detailStateTv'");
    target.detailStateTv = finder.castView(view, R.id.topic_discuss_detail_state_tv, "field 'detailStateTv'");
    view = finder.findRequiredView(source, R.id.topic_discuss_detail_title_tv, "field 'detailTitleTv'");
    target.detailTitleTv = finder.castView(view, R.id.topic_discuss_detail_title_tv, "field 'detailTitleTv'");
    view = finder.findRequiredView(source, R.id.topic_discuss_detail_content_tv, "field 'detailContentTv'");
    target.detailContentTv = finder.castView(view, R.id.topic_discuss_detail_content_tv, "field 'detailContentTv'");
    view = finder.findRequiredView(source, R.id.topic_discuss_detail_url_iv, "field 'detailUrlIv' and method 'onClick'");
    target.detailUrlIv = finder.castView(view, R.id.topic_discuss_detail_url_iv, "field 'detailUrlIv'");
    // This is the same forwarding as for the change view, so onClick must handle both ids.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.topic_discuss_detail_url_gv, "field 'detailUrlGv'");
    target.detailUrlGv = finder.castView(view, R.id.topic_discuss_detail_url_gv, "field 'detailUrlGv'");
    view = finder.findRequiredView(source, R.id.topic_discuss_detail_time_tv, "field 'detailTimeTv'");
    target.detailTimeTv = finder.castView(view, R.id.topic_discuss_detail_time_tv, "field 'detailTimeTv'");
    view = finder.findRequiredView(source, R.id.topic_discuss_detail_reason_tv, "field 'detailReasonTv'");
    target.detailReasonTv = finder.castView(view, R.id.topic_discuss_detail_reason_tv, "field 'detailReasonTv'");
  }

  @Override
  public void unbind(T target) {
    target.detailChangeTv = null;
    target.detailStateIv = null;
    target.detailStateTv = null;
    target.detailTitleTv = null;
    target.detailContentTv = null;
    target.detailUrlIv = null;
    target.detailUrlGv = null;
    target.detailTimeTv = null;
    target.detailReasonTv = null;
  }
}
