/*
 * Connects a comment row's ViewHolder to the views inside it. bind looks up each id in source
 * through the Finder and stores the cast view in the matching field, and unbind clears those same
 * fields. A holder must be bound before its fields are read, and unbinding it drops its references
 * to the views.
 */
package com.galvovex.jingjiribao.topicPlus.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.view.CircleImageView;
import com.galvovex.jingjiribao.widget.TypefaceTextViewInCircle;

/**
 * Binds every ViewHolder field to its view in detail_topic_discuss_comment_list_item; each lookup
 * is required, so a missing id throws during binding and names the field.
 */
public class DetailTopicDiscussCommentListAdapter$ViewHolder$$ViewBinder<T extends DetailTopicDiscussCommentListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // view is reused for every lookup. Each step finds the required view, then castView
        // converts it to the field's type and uses the field name to report a view of the wrong
        // type.
        View view;
        // The dividers are plain View fields, so they are assigned without castView.
        view = (View) finder.findRequiredView(source,R.id.comment_head_divider,"field 'commentHeadDivider'");
        target.commentHeadDivider = (View) view;
        view = (View) finder.findRequiredView(source,R.id.comment_list_header,"field 'commentListHeader'");
        // castView takes the id and field name again, which it uses to describe a failed cast of
        // the view found just above.
        target.commentListHeader = (TextView) finder.castView(view,R.id.comment_list_header,"field 'commentListHeader'");
        view = (View) finder.findRequiredView(source,R.id.fl_comment_head,"field 'flCommentHead'");
        target.flCommentHead = (LinearLayout) finder.castView(view,R.id.fl_comment_head,"field 'flCommentHead'");
        // The TypefaceTextViewInCircle fields are cast to that class, so the layout must declare
        // these ids with that exact class or a subclass.
        view = (View) finder.findRequiredView(source,R.id.text_newcomment_author,"field 'textNewcommentAuthor'");
        target.textNewcommentAuthor = (TypefaceTextViewInCircle) finder.castView(view,R.id.text_newcomment_author,"field 'textNewcommentAuthor'");
        view = (View) finder.findRequiredView(source,R.id.text_newcomment_time,"field 'textNewcommentTime'");
        target.textNewcommentTime = (TypefaceTextViewInCircle) finder.castView(view,R.id.text_newcomment_time,"field 'textNewcommentTime'");
        view = (View) finder.findRequiredView(source,R.id.text_newcomment_content,"field 'textNewcommentContent'");
        target.textNewcommentContent = (TypefaceTextViewInCircle) finder.castView(view,R.id.text_newcomment_content,"field 'textNewcommentContent'");
        view = (View) finder.findRequiredView(source,R.id.text_newcomment_parentUserName,"field 'textNewcommentParentUserName'");
        target.textNewcommentParentUserName = (TypefaceTextViewInCircle) finder.castView(view,R.id.text_newcomment_parentUserName,"field 'textNewcommentParentUserName'");
        view = (View) finder.findRequiredView(source,R.id.text_newcomment_parentContent,"field 'textNewcommentParentContent'");
        target.textNewcommentParentContent = (TypefaceTextViewInCircle) finder.castView(view,R.id.text_newcomment_parentContent,"field 'textNewcommentParentContent'");
        // comment_head_left_icon must be a CircleImageView in the layout, not a plain ImageView,
        // or the cast fails.
        view = (View) finder.findRequiredView(source,R.id.comment_head_left_icon,"field 'commentHeadLeftIcon'");
        target.commentHeadLeftIcon = (CircleImageView) finder.castView(view,R.id.comment_head_left_icon,"field 'commentHeadLeftIcon'");
        // ll_parent_comment and ll_comment_content are bound as LinearLayout, so changing their
        // type in the layout means changing both the cast here and the field type.
        view = (View) finder.findRequiredView(source,R.id.ll_parent_comment,"field 'llParentComment'");
        target.llParentComment = (LinearLayout) finder.castView(view,R.id.ll_parent_comment,"field 'llParentComment'");
        view = (View) finder.findRequiredView(source,R.id.ll_comment_content,"field 'llCommentContent'");
        target.llCommentContent = (LinearLayout) finder.castView(view,R.id.ll_comment_content,"field 'llCommentContent'");
        view = (View) finder.findRequiredView(source,R.id.comment_bottom_divider,"field 'commentBottomDivider'");
        target.commentBottomDivider = (View) view;
        // The like area: container, label, the two state images and the count. All five must exist
        // in the item layout even when one of them stays hidden.
        view = (View) finder.findRequiredView(source,R.id.comment_prise_ll,"field 'commentPriseLl'");
        target.commentPriseLl = (LinearLayout) finder.castView(view,R.id.comment_prise_ll,"field 'commentPriseLl'");
        view = (View) finder.findRequiredView(source,R.id.dianzan_tv,"field 'dianzanTv'");
        target.dianzanTv = (TypefaceTextViewInCircle) finder.castView(view,R.id.dianzan_tv,"field 'dianzanTv'");
        view = (View) finder.findRequiredView(source,R.id.newcomment_great_image,"field 'newcommentGreatImage'");
        target.newcommentGreatImage = (ImageView) finder.castView(view,R.id.newcomment_great_image,"field 'newcommentGreatImage'");
        view = (View) finder.findRequiredView(source,R.id.newcomment_great_cancle_image,"field 'newcommentGreatCancleImage'");
        target.newcommentGreatCancleImage = (ImageView) finder.castView(view,R.id.newcomment_great_cancle_image,"field 'newcommentGreatCancleImage'");
        view = (View) finder.findRequiredView(source,R.id.newcomment_great_count,"field 'newcommentGreatCount'");
        target.newcommentGreatCount = (TypefaceTextViewInCircle) finder.castView(view,R.id.newcomment_great_count,"field 'newcommentGreatCount'");
        // Last lookup. A new ViewHolder field needs its pair of lines here and a null line in
        // unbind; otherwise it stays unset or keeps holding its view.
        view = (View) finder.findRequiredView(source,R.id.img_discuss_comment_guanfang,"field 'imgDiscussCommentGuanFang'");
        target.imgDiscussCommentGuanFang = (ImageView) finder.castView(view,R.id.img_discuss_comment_guanfang,"field 'imgDiscussCommentGuanFang'");
    }

    @Override
    public void unbind(T target) {
        // Nulls every field set in bind, in the same order, so the holder drops its views; fields
        // read after unbind are null.
        target.commentHeadDivider = null;
        target.commentListHeader = null;
        target.flCommentHead = null;
        target.textNewcommentAuthor = null;
        target.textNewcommentTime = null;
        target.textNewcommentContent = null;
        target.textNewcommentParentUserName = null;
        target.textNewcommentParentContent = null;
        target.commentHeadLeftIcon = null;
        target.llParentComment = null;
        target.llCommentContent = null;
        target.commentBottomDivider = null;
        target.commentPriseLl = null;
        target.dianzanTv = null;
        target.newcommentGreatImage = null;
        target.newcommentGreatCancleImage = null;
        target.newcommentGreatCount = null;
        target.imgDiscussCommentGuanFang = null;
    }
}
