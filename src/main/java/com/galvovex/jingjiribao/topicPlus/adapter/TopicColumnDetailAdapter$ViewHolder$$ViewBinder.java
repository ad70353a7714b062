/*
 * Connects every view field of the adapter's ViewHolder to its child view inside an inflated
 * discussion row, and later drops those references. bind looks up each id through
 * findRequiredView, then casts the view to the field's declared type with castView. unbind sets
 * the same 22 fields back to null. The binder runs from ButterKnife.bind in the ViewHolder
 * constructor, so the row layout must contain every id listed here.
 */
package com.galvovex.jingjiribao.topicPlus.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.jingjiribao.R;

/**
 * The type bound lets one binder serve the ViewHolder or any subclass of it, since only the fields
 * declared on ViewHolder are written.
 */
public class TopicColumnDetailAdapter$ViewHolder$$ViewBinder<T extends TopicColumnDetailAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // A single scratch variable is reused for each lookup before its result is stored in the
    // matching field.
    View view;
    // The quoted text is only used to describe the field if the id cannot be found, which makes
    // binding fail rather than leave the field null.
    view = finder.findRequiredView(source, R.id.img_topic_discuss_face, "field 'imgTopicDiscussFace'");
    target.imgTopicDiscussFace = finder.castView(view, R.id.img_topic_discuss_face, "field 'imgTopicDiscussFace'");
    view = finder.findRequiredView(source, R.id.tv_topic_discuss_name, "field 'tvTopicDicussName'");
    target.tvTopicDicussName = finder.castView(view, R.id.tv_topic_discuss_name, "field 'tvTopicDicussName'");
    view = finder.findRequiredView(source, R.id.tv_topic_discuss_date, "field 'tvTopicDiscussDate'");
    target.tvTopicDiscussDate = finder.castView(view, R.id.tv_topic_discuss_date, "field 'tvTopicDiscussDate'");
    view = finder.findRequiredView(source, R.id.tv_topic_discuss_content, "field 'tvTopicDiscussContent'");
    target.tvTopicDiscussContent = finder.castView(view, R.id.tv_topic_discuss_content, "field 'tvTopicDiscussContent'");
    // This is the only field stored without castView, because its declared type is plain View and
    // no cast is needed.
    view = finder.findRequiredView(source, R.id.view_topic_discuss_bottom_line, "field 'viewAskbarPlusLine'");
    target.viewAskbarPlusLine = view;
    view = finder.findRequiredView(source, R.id.ll_topic_discuss_great, "field 'llTopicDiscussGreat'");
    target.llTopicDiscussGreat = finder.castView(view, R.id.ll_topic_discuss_great, "field 'llTopicDiscussGreat'");
    view = finder.findRequiredView(source, R.id.tv_topic_discuss_great_count, "field 'tvTopicDiscussGreatCount'");
    target.tvTopicDiscussGreatCount = finder.castView(view, R.id.tv_topic_discuss_great_count, "field 'tvTopicDiscussGreatCount'");
    // This label is shown and hidden by the praise animation in the adapter, so it has to be bound
    // even though the row starts with it hidden.
    view = finder.findRequiredView(source, R.id.tv_topic_discuss_dianzan_1, "field 'tvTopicDiscussDianzan1'");
    target.tvTopicDiscussDianzan1 = finder.castView(view, R.id.tv_topic_discuss_dianzan_1, "field 'tvTopicDiscussDianzan1'");
    view = finder.findRequiredView(source, R.id.img_topic_discuss_great_image, "field 'imgTopicDiscussGreatImage'");
    target.imgTopicDiscussGreatImage = finder.castView(view, R.id.img_topic_discuss_great_image, "field 'imgTopicDiscussGreatImage'");
    view = finder.findRequiredView(source, R.id.img_topic_discuss_cancel_image, "field 'imgTopicDiscussCancelImage'");
    target.imgTopicDiscussCancelImage = finder.castView(view, R.id.img_topic_discuss_cancel_image, "field 'imgTopicDiscussCancelImage'");
    view = finder.findRequiredView(source, R.id.tv_topic_discuss_comment_count, "field 'tvTopicDiscussCommentCount'");
    target.tvTopicDiscussCommentCount = finder.castView(view, R.id.tv_topic_discuss_comment_count, "field 'tvTopicDiscussCommentCount'");
    view = finder.findRequiredView(source, R.id.img_topic_discuss_comment_image, "field 'imgTopicDiscussCommentImage'");
    target.imgTopicDiscussCommentImage = finder.castView(view, R.id.img_topic_discuss_comment_image, "field 'imgTopicDiscussCommentImage'");
    // The picture container and its three layouts are bound together so the adapter can switch
    // between the one-, two- and three-picture arrangements.
    view = finder.findRequiredView(source, R.id.ll_topic_discuss_images, "field 'llTopicDiscussImages'");
    target.llTopicDiscussImages = finder.castView(view, R.id.ll_topic_discuss_images, "field 'llTopicDiscussImages'");
    view = finder.findRequiredView(source, R.id.img_topic_discuss_one_pic, "field 'imgTopicDiscussOnePic'");
    target.imgTopicDiscussOnePic = finder.castView(view, R.id.img_topic_discuss_one_pic, "field 'imgTopicDiscussOnePic'");
    view = finder.findRequiredView(source, R.id.ll_topic_discuss_two, "field 'llTopicDiscussTwo'");
    target.llTopicDiscussTwo = finder.castView(view, R.id.ll_topic_discuss_two, "field 'llTopicDiscussTwo'");
    view = finder.findRequiredView(source, R.id.img_topic_discuss_tow_1_pic, "field 'imgTopicDiscussTow1Pic'");
    target.imgTopicDiscussTow1Pic = finder.castView(view, R.id.img_topic_discuss_tow_1_pic, "field 'imgTopicDiscussTow1Pic'");
    view = finder.findRequiredView(source, R.id.img_topic_discuss_tow_2_pic, "field 'imgTopicDiscussTow2Pic'");
    target.imgTopicDiscussTow2Pic = finder.castView(view, R.id.img_topic_discuss_tow_2_pic, "field 'imgTopicDiscussTow2Pic'");
    view = finder.findRequiredView(source, R.id.ll_topic_discuss_three, "field 'llTopicDiscussThree'");
    target.llTopicDiscussThree = finder.castView(view, R.id.ll_topic_discuss_three, "field 'llTopicDiscussThree'");
    // These three fields are PhotoView instances in the holder, so castView must produce that
    // type; the layout views under these ids have to match it.
    view = finder.findRequiredView(source, R.id.img_topic_discuss_three_1_pic, "field 'imgTopicDiscussThree1Pic'");
    target.imgTopicDiscussThree1Pic = finder.castView(view, R.id.img_topic_discuss_three_1_pic, "field 'imgTopicDiscussThree1Pic'");
    view = finder.findRequiredView(source, R.id.img_topic_discuss_three_2_pic, "field 'imgTopicDiscussThree2Pic'");
    target.imgTopicDiscussThree2Pic = finder.castView(view, R.id.img_topic_discuss_three_2_pic, "field 'imgTopicDiscussThree2Pic'");
    view = finder.findRequiredView(source, R.id.img_topic_discuss_three_3_pic, "field 'imgTopicDiscussThree3Pic'");
    target.imgTopicDiscussThree3Pic = finder.castView(view, R.id.img_topic_discuss_three_3_pic, "field 'imgTopicDiscussThree3Pic'");
    view = finder.findRequiredView(source, R.id.tv_topic_content_more, "field 'tvTopicContentMore'");
    target.tvTopicContentMore = finder.castView(view, R.id.tv_topic_content_more, "field 'tvTopicContentMore'");
  }

  @Override 
  public void unbind(T target) {
    target.imgTopicDiscussFace = null;
    target.tvTopicDicussName = null;
    target.tvTopicDiscussDate = null;
    target.tvTopicDiscussContent = null;
    target.viewAskbarPlusLine = null;
    target.llTopicDiscussGreat = null;
    target.tvTopicDiscussGreatCount = null;
    target.tvTopicDiscussDianzan1 = null;
    target.imgTopicDiscussGreatImage = null;
    target.imgTopicDiscussCancelImage = null;
    target.tvTopicDiscussCommentCount = null;
    target.imgTopicDiscussCommentImage = null;
    target.llTopicDiscussImages = null;
    target.imgTopicDiscussOnePic = null;
    target.llTopicDiscussTwo = null;
    target.imgTopicDiscussTow1Pic = null;
    target.imgTopicDiscussTow2Pic = null;
    target.llTopicDiscussThree = null;
    target.imgTopicDiscussThree1Pic = null;
    target.imgTopicDiscussThree2Pic = null;
    target.imgTopicDiscussThree3Pic = null;
    target.tvTopicContentMore = null;
  }
}
