/*
 * Binds and releases the views of the question detail screen: bind finds each of twelve views by
 * resource id in source, casts it to the field's declared type and stores it on the target
 * activity, and unbind sets the same twelve fields back to null.
 */
package com.galvovex.jingjiribao.askbarPlus.ui;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.widget.ListViewOfNews;
import com.galvovex.jingjiribao.widget.TypefaceTextViewInCircle;
import com.wang.avi.AVLoadingIndicatorView;

public class AskBarPlusQuestionDetailActivity$$ViewBinder<T extends AskBarPlusQuestionDetailActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each findRequiredView call throws if the id is missing from source, and the quoted field
     * name goes into that error. castView throws if the view is not of the field's type, so a
     * changed layout tag fails here instead of later. This must run after the activity's content
     * view is set, because the activity's setContentView override reads imgAskbarPlusDetailTopImg
     * immediately after the super call.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.imgAskbarPlusDetailTopImg = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.img_askbar_plus_detail_top_img, "field 'imgAskbarPlusDetailTopImg'"), R.id.img_askbar_plus_detail_top_img, "field 'imgAskbarPlusDetailTopImg'");
        target.tvAskbarPlusTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_askbar_plus_title, "field 'tvAskbarPlusTitle'"), R.id.tv_askbar_plus_title, "field 'tvAskbarPlusTitle'");
        target.imgBack = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.img_back, "field 'imgBack'"), R.id.img_back, "field 'imgBack'");
        target.lldetailBack = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.lldetail_back, "field 'lldetailBack'"), R.id.lldetail_back, "field 'lldetailBack'");
        // The comment entry is bound as a plain TextView. The activity uses it only as a click
        // target that opens the comment sheet.
        target.edtAskbarPlusInputComment = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.edt_askbar_plus_input_comment, "field 'edtAskbarPlusInputComment'"), R.id.edt_askbar_plus_input_comment, "field 'edtAskbarPlusInputComment'");
        target.imgBtnDetailShare = (ImageButton) finder.castView((View) finder.findRequiredView(source, R.id.img_btn_detail_share, "field 'imgBtnDetailShare'"), R.id.img_btn_detail_share, "field 'imgBtnDetailShare'");
        target.llBtnDetailShare = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_btn_detail_share, "field 'llBtnDetailShare'"), R.id.ll_btn_detail_share, "field 'llBtnDetailShare'");
        target.avLoadingIndicatorView = (AVLoadingIndicatorView) finder.castView((View) finder.findRequiredView(source, R.id.av_loading_indicator_view, "field 'avLoadingIndicatorView'"), R.id.av_loading_indicator_view, "field 'avLoadingIndicatorView'");
        target.lvAskbarQuestionComment = (ListViewOfNews) finder.castView((View) finder.findRequiredView(source, R.id.lv_askbar_question_comment, "field 'lvAskbarQuestionComment'"), R.id.lv_askbar_question_comment, "field 'lvAskbarQuestionComment'");
        target.edtAskbarPlusInputAsk = (TypefaceTextViewInCircle) finder.castView((View) finder.findRequiredView(source, R.id.edt_askbar_plus_input_ask, "field 'edtAskbarPlusInputAsk'"), R.id.edt_askbar_plus_input_ask, "field 'edtAskbarPlusInputAsk'");
        target.llAskbarPlusDetailBottom = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_askbar_plus_detail_bottom, "field 'llAskbarPlusDetailBottom'"), R.id.ll_askbar_plus_detail_bottom, "field 'llAskbarPlusDetailBottom'");
        target.contentBotom = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.content_botom, "field 'contentBotom'"), R.id.content_botom, "field 'contentBotom'");
    }

    /**
     * After unbind, any callback that still reaches these fields gets null. Code that runs late,
     * such as network or EventBus callbacks, would then throw NullPointerException on them.
     */
    @Override
    public void unbind(T target) {
        target.imgAskbarPlusDetailTopImg = null;
        target.tvAskbarPlusTitle = null;
        target.imgBack = null;
        target.lldetailBack = null;
        target.edtAskbarPlusInputComment = null;
        target.imgBtnDetailShare = null;
        target.llBtnDetailShare = null;
        target.avLoadingIndicatorView = null;
        target.lvAskbarQuestionComment = null;
        target.edtAskbarPlusInputAsk = null;
        target.llAskbarPlusDetailBottom = null;
        target.contentBotom = null;
    }
}
