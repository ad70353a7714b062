/*
 * Fills the five view fields of a user-question row holder from the inflated row and clears them
 * again. bind finds each view as a required view by resource id and casts it to the field's type.
 * unbind sets the same five fields back to null.
 */
package com.galvovex.jingjiribao.askbarPlus.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.widget.TypefaceTextViewInCircle;

/**
 * Binder for the question-list holder, typed to work with that holder and any subclass of it.
 */
public class MyAskBarQuestionListAdatper$ViewHolder$$ViewBinder<T extends MyAskBarQuestionListAdatper.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.tvMyAskbarQuestionTag = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_my_askbar_question_tag, "field 'tvMyAskbarQuestionTag'"), R.id.tv_my_askbar_question_tag, "field 'tvMyAskbarQuestionTag'");
        target.tvMyAskbarQuestionTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_my_askbar_question_time, "field 'tvMyAskbarQuestionTime'"), R.id.tv_my_askbar_question_time, "field 'tvMyAskbarQuestionTime'");
        // The content field is a TypefaceTextViewInCircle, so a layout that puts a plain TextView
        // under this id fails the cast with this field's description.
        target.tvMyAskbarQuestionContent = (TypefaceTextViewInCircle) finder.castView((View) finder.findRequiredView(source, R.id.tv_my_askbar_question_content, "field 'tvMyAskbarQuestionContent'"), R.id.tv_my_askbar_question_content, "field 'tvMyAskbarQuestionContent'");
        target.tvMyAskbarQuestionStatus = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_my_askbar_question_status, "field 'tvMyAskbarQuestionStatus'"), R.id.tv_my_askbar_question_status, "field 'tvMyAskbarQuestionStatus'");
        target.imgMyAskbarQuestionRepled = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.img_my_askbar_question_repled, "field 'imgMyAskbarQuestionRepled'"), R.id.img_my_askbar_question_repled, "field 'imgMyAskbarQuestionRepled'");
    }

    @Override
    public void unbind(T target) {
        // After unbind, the holder holds no row views and must be bound again before use.
        target.tvMyAskbarQuestionTag = null;
        target.tvMyAskbarQuestionTime = null;
        target.tvMyAskbarQuestionContent = null;
        target.tvMyAskbarQuestionStatus = null;
        target.imgMyAskbarQuestionRepled = null;
    }
}
