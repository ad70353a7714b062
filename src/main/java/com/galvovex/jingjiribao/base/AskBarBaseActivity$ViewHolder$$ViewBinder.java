/*
 * Wires the views of the ask-bar question sheet into an AskBarBaseActivity.ViewHolder and clears
 * them again. bind looks up each required view by id in the given source, casts it to the field's
 * declared type and stores it on the holder. Three of those views also get a click listener that
 * forwards to the holder's onClick, which switches on the view id. unbind sets every bound field
 * back to null, so call it only once the holder's views are no longer in use.
 */
package com.galvovex.jingjiribao.base;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.widget.TypefaceEditText;
import com.galvovex.jingjiribao.widget.TypefaceTextView;

public class AskBarBaseActivity$ViewHolder$$ViewBinder<T extends AskBarBaseActivity.ViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * If a view is missing from source, or its type differs from the field's, findRequiredView or
     * castView throws, and the quoted description names the field. Binding stops there, and later
     * fields stay unset.
     */
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.bottomSheetDialogLayoutAskbarQuestion = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.bottom_sheet_dialog_layout_askbar_question, "field 'bottomSheetDialogLayoutAskbarQuestion'"), R.id.bottom_sheet_dialog_layout_askbar_question, "field 'bottomSheetDialogLayoutAskbarQuestion'");
        target.tvAskbarTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_askbar_title, "field 'tvAskbarTitle'"), R.id.tv_askbar_title, "field 'tvAskbarTitle'");
        // One looked-up view serves both the field and the click listener, so its description
        // mentions both.
        View view = (View) finder.findRequiredView(source, R.id.comment_btn_left, "field 'commentBtnLeft' and method 'onClick'");
        target.commentBtnLeft = (TypefaceTextView) finder.castView(view, R.id.comment_btn_left, "field 'commentBtnLeft'");
        // The debouncing listener drops a click that arrives while an earlier one is still
        // pending, so a fast double tap on cancel or send reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.comment_title_text, "field 'commentTitleText' and method 'onClick'");
        target.commentTitleText = (TypefaceTextView) finder.castView(view, R.id.comment_title_text, "field 'commentTitleText'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.comment_btn_right, "field 'commentBtnRight' and method 'onClick'");
        target.commentBtnRight = (TypefaceTextView) finder.castView(view, R.id.comment_btn_right, "field 'commentBtnRight'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The remaining fields are found the same way but get no listener, so taps on them never
        // reach onClick.
        target.CommentHeader = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.CommentHeader, "field 'CommentHeader'"), R.id.CommentHeader, "field 'CommentHeader'");
        target.setCommentTextview = (TypefaceTextView) finder.castView((View) finder.findRequiredView(source, R.id.set_comment_textview, "field 'setCommentTextview'"), R.id.set_comment_textview, "field 'setCommentTextview'");
        target.setCommentEdittext = (TypefaceEditText) finder.castView((View) finder.findRequiredView(source, R.id.set_comment_edittext, "field 'setCommentEdittext'"), R.id.set_comment_edittext, "field 'setCommentEdittext'");
        target.linearCommentTextview = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.linear_comment_textview, "field 'linearCommentTextview'"), R.id.linear_comment_textview, "field 'linearCommentTextview'");
        target.commentBottom = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.comment_bottom, "field 'commentBottom'"), R.id.comment_bottom, "field 'commentBottom'");
        target.editAskbarQuestionContent = (TypefaceEditText) finder.castView((View) finder.findRequiredView(source, R.id.edit_askbar_question_content, "field 'editAskbarQuestionContent'"), R.id.edit_askbar_question_content, "field 'editAskbarQuestionContent'");
    }

    /**
     * Only the field references are cleared; the click listeners set in bind stay attached to the
     * views.
     */
    public void unbind(T holder) {
        holder.bottomSheetDialogLayoutAskbarQuestion = null;
        holder.tvAskbarTitle = null;
        holder.commentBtnLeft = null;
        holder.commentTitleText = null;
        holder.commentBtnRight = null;
        holder.CommentHeader = null;
        holder.setCommentTextview = null;
        holder.setCommentEdittext = null;
        holder.linearCommentTextview = null;
        holder.commentBottom = null;
        holder.editAskbarQuestionContent = null;
    }
}
