/*
 * Wires each view field of the question-row holder to its view in the inflated row, and later
 * clears those fields again. ButterKnife.bind(this, itemView) in the holder's constructor runs
 * bind with the row view as the source, and each field is looked up by its resource id. unbind
 * sets the same fields to null. The ids here must stay in step with the @Bind fields on the holder
 * and with the row layout, or binding fails while the holder is being built.
 */
package com.galvovex.jingjiribao.askbarPlus.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.view.CircleImageView;
import com.galvovex.jingjiribao.widget.ExpandableTextView;

/**
 * T is bounded by the adapter's holder so that bind and unbind can write its package-visible
 * fields directly; a subclass of that holder is bound through the same fields.
 */
public class DetailAskBarPlusQuestionRVListAdapter$ViewHolder$$ViewBinder<T extends DetailAskBarPlusQuestionRVListAdapter.ViewHolder>
        implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup uses findRequiredView, so a row layout missing any of these ids throws while
     * the holder is built, and the quoted field name appears in the error message. castView then
     * checks the found view against the field's type, so an id that points at the wrong widget
     * type fails here rather than later in onBindViewHolder.
     */
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.imgAskbarPlusAskFace = (CircleImageView) finder.castView((View) finder.findRequiredView(source, R.id.img_askbar_plus_ask_face, "field 'imgAskbarPlusAskFace'"), R.id.img_askbar_plus_ask_face, "field 'imgAskbarPlusAskFace'");
        target.tvAskbarPlusAskName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_askbar_plus_ask_name, "field 'tvAskbarPlusAskName'"), R.id.tv_askbar_plus_ask_name, "field 'tvAskbarPlusAskName'");
        target.tvAskbarPlusAskDate = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_askbar_plus_ask_date, "field 'tvAskbarPlusAskDate'"), R.id.tv_askbar_plus_ask_date, "field 'tvAskbarPlusAskDate'");
        // Both content fields are the custom ExpandableTextView, whose setText with a
        // collapse-state array and a position is what the adapter calls, so the layout must use
        // that widget for these ids.
        target.tvAskbarPlusAskContent = (ExpandableTextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_askbar_plus_ask_content, "field 'tvAskbarPlusAskContent'"), R.id.tv_askbar_plus_ask_content, "field 'tvAskbarPlusAskContent'");
        target.imgAskbarPlusAnswerFace = (CircleImageView) finder.castView((View) finder.findRequiredView(source, R.id.img_askbar_plus_answer_face, "field 'imgAskbarPlusAnswerFace'"), R.id.img_askbar_plus_answer_face, "field 'imgAskbarPlusAnswerFace'");
        target.tvAskbarPlusAnswerName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_askbar_plus_answer_name, "field 'tvAskbarPlusAnswerName'"), R.id.tv_askbar_plus_answer_name, "field 'tvAskbarPlusAnswerName'");
        target.tvAskbarPlusAnswerDate = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_askbar_plus_answer_date, "field 'tvAskbarPlusAnswerDate'"), R.id.tv_askbar_plus_answer_date, "field 'tvAskbarPlusAnswerDate'");
        target.tvAskbarPlusAnswerContent = (ExpandableTextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_askbar_plus_answer_content, "field 'tvAskbarPlusAnswerContent'"), R.id.tv_askbar_plus_answer_content, "field 'tvAskbarPlusAnswerContent'");
        // The answer container and the divider are declared as plain View, so no castView check is
        // needed and any widget type in the layout is accepted for them.
        target.llAskbarPlusAnswer = (View) finder.findRequiredView(source, R.id.ll_askbar_plus_answer, "field 'llAskbarPlusAnswer'");
        target.viewAskbarPlusLine = (View) finder.findRequiredView(source, R.id.view_askbar_plus_line, "field 'viewAskbarPlusLine'");
        target.llAskbarPlusAnswerGreat = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_askbar_plus_answer_great, "field 'llAskbarPlusAnswerGreat'"), R.id.ll_askbar_plus_answer_great, "field 'llAskbarPlusAnswerGreat'");
        target.tvAskbarPlusAnswerGreatCount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_askbar_plus_answer_great_count, "field 'tvAskbarPlusAnswerGreatCount'"), R.id.tv_askbar_plus_answer_great_count, "field 'tvAskbarPlusAnswerGreatCount'");
        target.tvAskbarAnwserDianzan1 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_askbar_anwser_dianzan_1, "field 'tvAskbarAnwserDianzan1'"), R.id.tv_askbar_anwser_dianzan_1, "field 'tvAskbarAnwserDianzan1'");
        target.imgAskbarAnwserGreatImage = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.img_askbar_anwser_great_image, "field 'imgAskbarAnwserGreatImage'"), R.id.img_askbar_anwser_great_image, "field 'imgAskbarAnwserGreatImage'");
        target.imgAskbarAnwserCancelImage = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.img_askbar_anwser_cancel_image, "field 'imgAskbarAnwserCancelImage'"), R.id.img_askbar_anwser_cancel_image, "field 'imgAskbarAnwserCancelImage'");
    }

    /**
     * Sets the same fields to null, one line per binding above, so the holder keeps no references
     * to the row's views. The adapter's praise click handler checks the count view for null before
     * it animates.
     */
    @Override public void unbind(T target) {
        target.imgAskbarPlusAskFace = null;
        target.tvAskbarPlusAskName = null;
        target.tvAskbarPlusAskDate = null;
        target.tvAskbarPlusAskContent = null;
        target.imgAskbarPlusAnswerFace = null;
        target.tvAskbarPlusAnswerName = null;
        target.tvAskbarPlusAnswerDate = null;
        target.tvAskbarPlusAnswerContent = null;
        target.llAskbarPlusAnswer = null;
        target.viewAskbarPlusLine = null;
        target.llAskbarPlusAnswerGreat = null;
        target.tvAskbarPlusAnswerGreatCount = null;
        target.tvAskbarAnwserDianzan1 = null;
        target.imgAskbarAnwserGreatImage = null;
        target.imgAskbarAnwserCancelImage = null;
    }
}
