/*
 * Generated ButterKnife binder that looks up the three required text views of a reply-comment row
 * and stores them in the ViewHolder fields. The finder reports an error naming the field if one of
 * these ids is missing from the row layout.
 */
package com.galvovex.jingjiribao.comment.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.widget.TypefaceTextView;

public class ReplyCommentAdapter$ViewHolder$$ViewBinder<T extends ReplyCommentAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.textNewcommentAuthor = finder.castView((View) finder.findRequiredView(source, R.id.text_newcomment_author, "field 'textNewcommentAuthor'"), R.id.text_newcomment_author, "field 'textNewcommentAuthor'");
        target.textNewcommentContent = finder.castView((View) finder.findRequiredView(source, R.id.text_newcomment_content, "field 'textNewcommentContent'"), R.id.text_newcomment_content, "field 'textNewcommentContent'");
        target.textNewcommentTime = finder.castView((View) finder.findRequiredView(source, R.id.text_newcomment_time, "field 'textNewcommentTime'"), R.id.text_newcomment_time, "field 'textNewcommentTime'");
    }

    /**
     * Clears the same three fields, so the holder no longer references the row's views after
     * unbinding.
     */
    @Override public void unbind(T target) {
        target.textNewcommentAuthor = null;
        target.textNewcommentContent = null;
        target.textNewcommentTime = null;
    }
}
