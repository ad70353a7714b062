/*
 * Binds the seventeen views of a comment list row to the matching fields of a
 * CommentAdapter.ViewHolder and releases them again. bind looks up each view by resource id in
 * source through the ButterKnife Finder, casts it to the field's declared type and stores it on
 * the target. unbind sets the same seventeen fields back to null. The two calls are meant to be
 * paired: bind when the holder is built, and unbind when its views should no longer be held.
 */
package com.galvovex.jingjiribao.comment.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.view.CircleImageView;

/**
 * T may be any ViewHolder subtype, so the binder works on the holder declared inside
 * CommentAdapter and on classes that extend it. The fields it writes have no access modifier
 * there, so this class has to sit in the same package.
 */
public class CommentAdapter$ViewHolder$$ViewBinder<T extends CommentAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is a required one. If the inflated row lacks any of these ids, findRequiredView
   * fails and names the field from the quoted description, so a layout change must keep every id
   * or remove the field here and in the holder together.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.comment_head_left_icon, "field 'commentHeadLeftIcon'");
    target.commentHeadLeftIcon = finder.castView(view, R.id.comment_head_left_icon, "field 'commentHeadLeftIcon'");
    view = finder.findRequiredView(source, R.id.comment_list_header, "field 'commentListHeader'");
    target.commentListHeader = finder.castView(view, R.id.comment_list_header, "field 'commentListHeader'");
    view = finder.findRequiredView(source, R.id.comment_head_divider, "field 'commentHeadDivider'");
    // The two divider fields are declared as plain View, so the found view is assigned directly
    // without castView.
    target.commentHeadDivider = view;
    view = finder.findRequiredView(source, R.id.fl_comment_head, "field 'flCommentHead'");
    target.flCommentHead = finder.castView(view, R.id.fl_comment_head, "field 'flCommentHead'");
    view = finder.findRequiredView(source, R.id.text_newcomment_author, "field 'textNewcommentAuthor'");
    target.textNewcommentAuthor = finder.castView(view, R.id.text_newcomment_author, "field 'textNewcommentAuthor'");
    view = finder.findRequiredView(source, R.id.text_newcomment_content, "field 'textNewcommentContent'");
    target.textNewcommentContent = finder.castView(view, R.id.text_newcomment_content, "field 'textNewcommentContent'");
    view = finder.findRequiredView(source, R.id.ll_parent_comment, "field 'llParentComment'");
    target.llParentComment = finder.castView(view, R.id.ll_parent_comment, "field 'llParentComment'");
    view = finder.findRequiredView(source, R.id.text_newcomment_parentUserName, "field 'textNewcommentParentUserName'");
    target.textNewcommentParentUserName = finder.castView(view, R.id.text_newcomment_parentUserName, "field 'textNewcommentParentUserName'");
    view = finder.findRequiredView(source, R.id.text_newcomment_parentContent, "field 'textNewcommentParentContent'");
    target.textNewcommentParentContent = finder.castView(view, R.id.text_newcomment_parentContent, "field 'textNewcommentParentContent'");
    view = finder.findRequiredView(source, R.id.ll_comment_content, "field 'llCommentContent'");
    target.llCommentContent = finder.castView(view, R.id.ll_comment_content, "field 'llCommentContent'");
    view = finder.findRequiredView(source, R.id.text_newcomment_time, "field 'textNewcommentTime'");
    target.textNewcommentTime = finder.castView(view, R.id.text_newcomment_time, "field 'textNewcommentTime'");
    view = finder.findRequiredView(source, R.id.newcomment_great_image, "field 'newcommentGreatImage'");
    target.newcommentGreatImage = finder.castView(view, R.id.newcomment_great_image, "field 'newcommentGreatImage'");
    view = finder.findRequiredView(source, R.id.newcomment_great_cancle_image, "field 'newcommentGreatCancleImage'");
    target.newcommentGreatCancleImage = finder.castView(view, R.id.newcomment_great_cancle_image, "field 'newcommentGreatCancleImage'");
    // The field is named commentPriseFl while the id is comment_prise_ll, so searching by one name
    // will not find the other.
    view = finder.findRequiredView(source, R.id.comment_prise_ll, "field 'commentPriseFl'");
    target.commentPriseFl = finder.castView(view, R.id.comment_prise_ll, "field 'commentPriseFl'");
    view = finder.findRequiredView(source, R.id.newcomment_great_count, "field 'newcommentGreatCount'");
    target.newcommentGreatCount = finder.castView(view, R.id.newcomment_great_count, "field 'newcommentGreatCount'");
    view = finder.findRequiredView(source, R.id.dianzan_tv, "field 'dianzanTv'");
    target.dianzanTv = finder.castView(view, R.id.dianzan_tv, "field 'dianzanTv'");
    view = finder.findRequiredView(source, R.id.comment_bottom_divider, "field 'commentBottomDivider'");
    target.commentBottomDivider = view;
  }

  /**
   * Every field set in bind is cleared here. A field added to bind needs a matching null here, or
   * the holder keeps a reference to that view after unbinding.
   */
  @Override public void unbind(T target) {
    target.commentHeadLeftIcon = null;
    target.commentListHeader = null;
    target.commentHeadDivider = null;
    target.flCommentHead = null;
    target.textNewcommentAuthor = null;
    target.textNewcommentContent = null;
    target.llParentComment = null;
    target.textNewcommentParentUserName = null;
    target.textNewcommentParentContent = null;
    target.llCommentContent = null;
    target.textNewcommentTime = null;
    target.newcommentGreatImage = null;
    target.newcommentGreatCancleImage = null;
    target.commentPriseFl = null;
    target.newcommentGreatCount = null;
    target.dianzanTv = null;
    target.commentBottomDivider = null;
  }
}
