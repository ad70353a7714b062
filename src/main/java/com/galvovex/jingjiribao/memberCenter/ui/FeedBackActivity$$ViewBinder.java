/*
 * Binds the back image, feedback text field, character-count label and submit button of the
 * feedback screen to their fields. Clicks on the back image and on the submit button both go to
 * the activity's single onClick, and unbind clears all four fields.
 */
package com.galvovex.jingjiribao.memberCenter.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.jingjiribao.R;

public class FeedBackActivity$$ViewBinder<T extends FeedBackActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.img_left_navagation_back, "field 'imgLeftNavagationBack' and method 'onClick'");
        target.imgLeftNavagationBack = finder.castView(view, R.id.img_left_navagation_back, "field 'imgLeftNavagationBack'");
        // Both listeners call the same onClick, which tells the back image and the submit button
        // apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The text field and the count label only get a field assignment with no click handling,
        // but a missing id still makes the bind fail.
        view = finder.findRequiredView(source, R.id.edt_feedback_content, "field 'edtFeedbackContent'");
        target.edtFeedbackContent = finder.castView(view, R.id.edt_feedback_content, "field 'edtFeedbackContent'");
        view = finder.findRequiredView(source, R.id.tv_feedback_wordnum, "field 'tvFeedbackWordnum'");
        target.tvFeedbackWordnum = finder.castView(view, R.id.tv_feedback_wordnum, "field 'tvFeedbackWordnum'");
        view = finder.findRequiredView(source, R.id.btn_feedback_commit, "field 'btnFeedbackCommit' and method 'onClick'");
        target.btnFeedbackCommit = finder.castView(view, R.id.btn_feedback_commit, "field 'btnFeedbackCommit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // After unbind all four fields are null, so activity code that runs later cannot reach
        // these views.
        target.imgLeftNavagationBack = null;
        target.edtFeedbackContent = null;
        target.tvFeedbackWordnum = null;
        target.btnFeedbackCommit = null;
    }
}
