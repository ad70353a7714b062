/*
 * Connects each field of the list row holder to its view in an inflated row layout, and later
 * releases those references. bind looks up each of the twenty-one ids under the source view
 * through the Butter Knife finder, casts the view to the field's type and stores it on the target
 * holder. unbind sets every one of those fields back to null. The holder's constructor calls
 * ButterKnife.bind, which routes here, so bind runs once for each newly inflated row before
 * getView reads any field.
 */
package com.galvovex.jingjiribao.topicPlus.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.jingjiribao.R;

public class MyTopicDiscussListAdatper$ViewHolder$$ViewBinder<T extends MyTopicDiscussListAdatper.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required: Butter Knife's findRequiredView throws when the id is absent under
   * the source view and names the field from the description string. A layout that lacks any of
   * these ids therefore fails here, at bind time, rather than later on a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // discussView is declared as a plain View, so it is stored without castView. Every other field
    // goes through castView, which casts to the field's declared widget type and reports the field
    // by name on a mismatch.
    view = finder.findRequiredView(source, R.id.topic_discuss_view, "field 'discussView'");
    target.discussView = view;
    view = finder.findRequiredView(source, R.id.topic_discuss_state_iv, "field 'discussStateIv'");
    target.discussStateIv = finder.castView(view, R.id.topic_discuss_state_iv, "field 'discussStateIv'");
    view = finder.findRequiredView(source, R.id.topic_discuss_state_tv, "field 'discussStateTv'");
    target.discussStateTv = finder.castView(view, R.id.topic_discuss_state_tv, "field 'discussStateTv'");
    view = finder.findRequiredView(source, R.id.topic_discuss_title_tv, "field 'discussTitleTv'");
    target.discussTitleTv = finder.castView(view, R.id.topic_discuss_title_tv, "field 'discussTitleTv'");
    view = finder.findRequiredView(source, R.id.topic_discuss_content_tv, "field 'discussContentTv'");
    target.discussContentTv = finder.castView(view, R.id.topic_discuss_content_tv, "field 'discussContentTv'");
    view = finder.findRequiredView(source, R.id.topic_discuss_time_tv, "field 'discussTimeTv'");
    target.discussTimeTv = finder.castView(view, R.id.topic_discuss_time_tv, "field 'discussTimeTv'");
    // The one, two and three picture groups are all looked up regardless of the entry, even though
    // getView hides whichever ones a row's picture count does not use. All of them must therefore
    // exist in the row layout.
    view = finder.findRequiredView(source, R.id.topic_discuss_one_lay, "field 'discussOneLay'");
    target.discussOneLay = finder.castView(view, R.id.topic_discuss_one_lay, "field 'discussOneLay'");
    view = finder.findRequiredView(source, R.id.topic_discuss_one_pic_iv, "field 'discussOneUrlIv'");
    target.discussOneUrlIv = finder.castView(view, R.id.topic_discuss_one_pic_iv, "field 'discussOneUrlIv'");
    view = finder.findRequiredView(source, R.id.topic_discuss_two_lay, "field 'discussTwoLay'");
    target.discussTwoLay = finder.castView(view, R.id.topic_discuss_two_lay, "field 'discussTwoLay'");
    view = finder.findRequiredView(source, R.id.topic_discuss_tow_pic_iv1, "field 'discussTwoUrlIv1'");
    target.discussTwoUrlIv1 = finder.castView(view, R.id.topic_discuss_tow_pic_iv1, "field 'discussTwoUrlIv1'");
    view = finder.findRequiredView(source, R.id.topic_discuss_tow_pic_iv2, "field 'discussTwoUrlIv2'");
    target.discussTwoUrlIv2 = finder.castView(view, R.id.topic_discuss_tow_pic_iv2, "field 'discussTwoUrlIv2'");
    view = finder.findRequiredView(source, R.id.topic_discuss_three_lay, "field 'discussThreeLay'");
    target.discussThreeLay = finder.castView(view, R.id.topic_discuss_three_lay, "field 'discussThreeLay'");
    view = finder.findRequiredView(source, R.id.topic_discuss_three_pic_iv1, "field 'discussThreeUrlIv1'");
    target.discussThreeUrlIv1 = finder.castView(view, R.id.topic_discuss_three_pic_iv1, "field 'discussThreeUrlIv1'");
    view = finder.findRequiredView(source, R.id.topic_discuss_three_pic_iv2, "field 'discussThreeUrlIv2'");
    target.discussThreeUrlIv2 = finder.castView(view, R.id.topic_discuss_three_pic_iv2, "field 'discussThreeUrlIv2'");
    view = finder.findRequiredView(source, R.id.topic_discuss_three_pic_iv3, "field 'discussThreeUrlIv3'");
    target.discussThreeUrlIv3 = finder.castView(view, R.id.topic_discuss_three_pic_iv3, "field 'discussThreeUrlIv3'");
    view = finder.findRequiredView(source, R.id.topic_discuss_great_iv, "field 'discussGreatIv'");
    target.discussGreatIv = finder.castView(view, R.id.topic_discuss_great_iv, "field 'discussGreatIv'");
    view = finder.findRequiredView(source, R.id.topic_discuss_great_tv, "field 'discussGreatTv'");
    target.discussGreatTv = finder.castView(view, R.id.topic_discuss_great_tv, "field 'discussGreatTv'");
    view = finder.findRequiredView(source, R.id.topic_discuss_comment_iv, "field 'discussCommentIv'");
    target.discussCommentIv = finder.castView(view, R.id.topic_discuss_comment_iv, "field 'discussCommentIv'");
    view = finder.findRequiredView(source, R.id.topic_discuss_comment_tv, "field 'discussCommentTv'");
    target.discussCommentTv = finder.castView(view, R.id.topic_discuss_comment_tv, "field 'discussCommentTv'");
    view = finder.findRequiredView(source, R.id.topic_discuss_reason_tv, "field 'discussReasonTv'");
    target.discussReasonTv = finder.castView(view, R.id.topic_discuss_reason_tv, "field 'discussReasonTv'");
    // discussMoreTv is bound like the rest, so its id must be present in the layout too, even
    // though the row code never reads it.
    view = finder.findRequiredView(source, R.id.topic_discuss_more_tv, "field 'discussMoreTv'");
    target.discussMoreTv = finder.castView(view, R.id.topic_discuss_more_tv, "field 'discussMoreTv'");
  }

  /**
   * Clearing the fields drops the holder's references to the row's views. After this the holder
   * has to be bound again before use, because getView reads these fields without null checks.
   */
  @Override public void unbind(T target) {
    target.discussView = null;
    target.discussStateIv = null;
    target.discussStateTv = null;
    target.discussTitleTv = null;
    target.discussContentTv = null;
    target.discussTimeTv = null;
    target.discussOneLay = null;
    target.discussOneUrlIv = null;
    target.discussTwoLay = null;
    target.discussTwoUrlIv1 = null;
    target.discussTwoUrlIv2 = null;
    target.discussThreeLay = null;
    target.discussThreeUrlIv1 = null;
    target.discussThreeUrlIv2 = null;
    target.discussThreeUrlIv3 = null;
    target.discussGreatIv = null;
    target.discussGreatTv = null;
    target.discussCommentIv = null;
    target.discussCommentTv = null;
    target.discussReasonTv = null;
    target.discussMoreTv = null;
  }
}
