/*
 * Binds the fields of one comment row's ViewHolder from the inflated row view. The adapter's
 * getView runs this for each newly inflated row, through ButterKnife.bind in the ViewHolder
 * constructor. Five of the views are cast to the field types declared in the holder: a circular
 * photo, an author label and three plain text views. unbind nulls all six fields. If any id is
 * missing from the row layout, the lookup throws and the message names the field.
 */
package com.galvovex.jingjiribao.memberCenter.ui.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.view.CircleImageView;
import com.galvovex.jingjiribao.widget.TypefaceTextViewInCircle;

public class MyCommentListFragment$MyCommentAdapter$ViewHolder$$ViewBinder<T extends MyCommentListFragment.MyCommentAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mycomment_user_photo, "field 'mycommentUserPhoto'");
    target.mycommentUserPhoto = finder.castView(view, R.id.mycomment_user_photo, "field 'mycommentUserPhoto'");
    view = finder.findRequiredView(source, R.id.text_newcomment_author, "field 'textNewcommentAuthor'");
    target.textNewcommentAuthor = finder.castView(view, R.id.text_newcomment_author, "field 'textNewcommentAuthor'");
    view = finder.findRequiredView(source, R.id.mycomment_time, "field 'mycommentTime'");
    target.mycommentTime = finder.castView(view, R.id.mycomment_time, "field 'mycommentTime'");
    view = finder.findRequiredView(source, R.id.mycomment_content, "field 'mycommentContent'");
    target.mycommentContent = finder.castView(view, R.id.mycomment_content, "field 'mycommentContent'");
    view = finder.findRequiredView(source, R.id.mycomment_relate_article, "field 'mycommentRelateArticle'");
    target.mycommentRelateArticle = finder.castView(view, R.id.mycomment_relate_article, "field 'mycommentRelateArticle'");
    // The divider field is declared as a plain View, so the found view is assigned without a cast.
    view = finder.findRequiredView(source, R.id.comment_bottom_divider, "field 'commentBottomDivider'");
    target.commentBottomDivider = view;
  }

  @Override public void unbind(T target) {
    target.mycommentUserPhoto = null;
    target.textNewcommentAuthor = null;
    target.mycommentTime = null;
    target.mycommentContent = null;
    target.mycommentRelateArticle = null;
    target.commentBottomDivider = null;
  }
}
