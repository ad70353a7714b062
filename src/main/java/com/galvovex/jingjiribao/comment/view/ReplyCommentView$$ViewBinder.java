/*
 * Binds ReplyCommentView's reply list field to the view with id reply_comment_list in the source
 * and nulls it on unbind. A missing view fails with the field name in the message.
 */
package com.galvovex.jingjiribao.comment.view;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.jingjiribao.R;

public class ReplyCommentView$$ViewBinder<T extends ReplyCommentView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.reply_comment_list, "field 'replyCommentList'");
    target.replyCommentList = finder.castView(view, R.id.reply_comment_list, "field 'replyCommentList'");
  }

  @Override public void unbind(T target) {
    target.replyCommentList = null;
  }
}
