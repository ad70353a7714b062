/*
 * Copies fifteen views from the inflated layout into the matching fields of a HomeBaoliaoFragment,
 * looking each one up by resource id, and clears the same fields again on unbind. The ButterKnife
 * finder does both the lookup and the cast. findRequiredView fails when an id is absent, castView
 * fails when the view is not of the field's type, and the quoted field name is carried into that
 * failure message. bind has to run after the fragment's view exists and before anything reads
 * these fields. After unbind every one of them is null again, which is why the fragment
 * null-checks progressBar and layoutError.
 */
package com.galvovex.jingjiribao.home.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.widget.MarQueeTextView;
import com.galvovex.jingjiribao.common.multiplechoicealbun.ui.NoScrollGridView;
import com.galvovex.jingjiribao.widget.TypefaceButton;
import com.galvovex.jingjiribao.widget.TypefaceEditText;
import com.galvovex.jingjiribao.widget.TypefaceTextView;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

/**
 * The unchecked suppression covers the generic target T, so one binder serves HomeBaoliaoFragment
 * and any subclass. The binder sits in the fragment's package because the bound fields have
 * package access, not private access.
 */
@SuppressWarnings("unchecked")
public class HomeBaoliaoFragment$$ViewBinder<T extends HomeBaoliaoFragment>
        implements ButterKnife.ViewBinder<T> {
    /**
     * source is the root that ButterKnife hands in, and every lookup searches it. Statements run
     * in order, so the first missing or mistyped view throws and leaves all later fields unset.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        target.radioBtn01Bl = (RadioButton) finder.castView((View) finder.findRequiredView(source, R.id
                .radio_btn01_bl, "field 'radioBtn01Bl'"), R.id.radio_btn01_bl, "field " +
                "'radioBtn01Bl'");
        target.radioBtn02Bl = (RadioButton) finder.castView((View) finder.findRequiredView(source, R.id
                .radio_btn02_bl, "field 'radioBtn02Bl'"), R.id.radio_btn02_bl, "field " +
                "'radioBtn02Bl'");
        target.radioBtn03Bl = (RadioButton) finder.castView((View) finder.findRequiredView(source, R.id
                .radio_btn03_bl, "field 'radioBtn03Bl'"), R.id.radio_btn03_bl, "field " +
                "'radioBtn03Bl'");
        target.rgTopTypeBl = (RadioGroup) finder.castView((View) finder.findRequiredView(source, R.id
                .rg_top_type_bl, "field 'rgTopTypeBl'"), R.id.rg_top_type_bl, "field 'rgTopTypeBl'");
        target.etBaoliaoContent = (TypefaceEditText) finder.castView((View) finder.findRequiredView
                (source, R.id.et_baoliao_content, "field 'etBaoliaoContent'"), R.id
                .et_baoliao_content, "field 'etBaoliaoContent'");
        target.grideviewImagesBl = (NoScrollGridView) finder.castView((View) finder.findRequiredView(source,
                R.id.grideview_images_bl, "field 'grideviewImagesBl'"), R.id.grideview_images_bl,
                "field 'grideviewImagesBl'");
        target.etBaoliaoName = (TypefaceEditText) finder.castView((View) finder.findRequiredView(source,
                R.id.et_baoliao_name, "field 'etBaoliaoName'"), R.id.et_baoliao_name, "field " +
                "'etBaoliaoName'");
        target.etBaoliaoPhone = (TypefaceEditText) finder.castView((View) finder.findRequiredView
                (source, R.id.et_baoliao_phone, "field 'etBaoliaoPhone'"), R.id.et_baoliao_phone,
                "field 'etBaoliaoPhone'");
        target.cbAgreement = (CheckBox) finder.castView((View) finder.findRequiredView(source, R.id
                .cb_agreement, "field 'cbAgreement'"), R.id.cb_agreement, "field 'cbAgreement'");
        target.tvAgreement = (TypefaceTextView) finder.castView((View) finder.findRequiredView
                (source, R.id.tv_agreement, "field 'tvAgreement'"), R.id.tv_agreement, "field " +
                "'tvAgreement'");
        target.btnCommitBl = (TypefaceButton) finder.castView((View) finder.findRequiredView(source, R
                .id.btn_commit_bl, "field 'btnCommitBl'"), R.id.btn_commit_bl, "field " +
                "'btnCommitBl'");
        // The field name progressBar does not follow its id pro_newslist, so renaming the id in
        // the layout means changing both this lookup and the @Bind on the field.
        target.progressBar = (MaterialProgressBar) finder.castView((View) finder.findRequiredView
                (source, R.id.pro_newslist, "field 'progressBar'"), R.id.pro_newslist, "field " +
                "'progressBar'");
        target.layoutError = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id
                .layout_error, "field 'layoutError'"), R.id.layout_error, "field 'layoutError'");
        target.llBaoLiaoMarquee = (LinearLayout) finder.castView((View) finder.findRequiredView(source,
                R.id.ll_baoliao_marquee, "field 'llBaoLiaoMarquee'"), R.id.ll_baoliao_marquee,
                "field 'llBaoLiaoMarquee'");
        target.tvBaoLiaoMarquee = (MarQueeTextView) finder.castView((View) finder.findRequiredView
                (source, R.id.tv_baoliao_marquee, "field 'tvBaoLiaoMarquee'"), R.id
                .tv_baoliao_marquee, "field 'tvBaoLiaoMarquee'");
    }

    /**
     * Nulls exactly the fifteen fields that bind assigns, so the fragment keeps no view references
     * once its view is torn down. It reads nothing and has no failure path.
     */
    @Override
    public void unbind(T target) {
        target.radioBtn01Bl = null;
        target.radioBtn02Bl = null;
        target.radioBtn03Bl = null;
        target.rgTopTypeBl = null;
        target.etBaoliaoContent = null;
        target.grideviewImagesBl = null;
        target.etBaoliaoName = null;
        target.etBaoliaoPhone = null;
        target.cbAgreement = null;
        target.tvAgreement = null;
        target.btnCommitBl = null;
        target.progressBar = null;
        target.layoutError = null;
        target.llBaoLiaoMarquee = null;
        target.tvBaoLiaoMarquee = null;
    }
}
