/*
 * Copies views from an inflated layout into the detail activity's package-visible fields, and
 * clears those fields again. bind looks up each id through the supplied Finder, casts the result
 * to the field's type, and assigns it to the target. unbind sets the same fifteen fields back to
 * null. The fields that bind writes and the fields that unbind clears must be kept in step
 * whenever a view is added or removed.
 */
package com.galvovex.jingjiribao.askbarPlus.ui;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.view.CircleImageView;
import com.galvovex.jingjiribao.view.SelfadaptionImageView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class AskBarPlusDetailActivity$$ViewBinder<T extends com.galvovex.jingjiribao.askbarPlus.ui.AskBarPlusDetailActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.askbarPlusToolbar =
                (Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.askbar_plus_toolbar, "field 'askbarPlusToolbar'"), R.id.askbar_plus_toolbar, "field 'askbarPlusToolbar'");
        target.appbarLayoutAskbarPlus =
                (AppBarLayout) finder.castView((View) finder.findRequiredView(source, R.id.appbar_layout_askbar_plus, "field 'appbarLayoutAskbarPlus'"), R.id.appbar_layout_askbar_plus, "field 'appbarLayoutAskbarPlus'");
        target.collapsingAskbarPlus =
                (CollapsingToolbarLayout) finder.castView((View) finder.findRequiredView(source, R.id.collapsing_askbar_plus, "field 'collapsingAskbarPlus'"), R.id.collapsing_askbar_plus, "field 'collapsingAskbarPlus'");
        target.rlAskBarPlusTopInfo =
                (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_ask_bar_plus_top_info, "field 'rlAskBarPlusTopInfo'"), R.id.rl_ask_bar_plus_top_info, "field 'rlAskBarPlusTopInfo'");
        target.imgAskbarPlusDetailTopImg =
                (SelfadaptionImageView) finder.castView((View) finder.findRequiredView(source, R.id.img_askbar_plus_detail_top_img, "field 'imgAskbarPlusDetailTopImg'"), R.id.img_askbar_plus_detail_top_img, "field 'imgAskbarPlusDetailTopImg'");
        target.tvAskBarPlusTitle =
                (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_askbar_plus_title, "field 'tvAskBarPlusTitle'"), R.id.tv_askbar_plus_title, "field 'tvAskBarPlusTitle'");
        target.tvAskbarPlusToolbarTitle =
                (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_askbar_plus_toolbar_title, "field 'tvAskbarPlusToolbarTitle'"), R.id.tv_askbar_plus_toolbar_title, "field 'tvAskbarPlusToolbarTitle'");
        target.roungImgAskbarPlusPhoto =
                (CircleImageView) finder.castView((View) finder.findRequiredView(source, R.id.roung_img_askbar_plus_photo, "field 'roungImgAskbarPlusPhoto'"), R.id.roung_img_askbar_plus_photo, "field 'roungImgAskbarPlusPhoto'");
        target.imgAskbarPlusDetailToobarTopImg = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id
                .img_askbar_plus_detail_toobar_top_img, "field 'imgAskbarPlusDetailToobarTopImg'"), R.id
                .img_askbar_plus_detail_toobar_top_img, "field 'imgAskbarPlusDetailToobarTopImg'");
        // The field keeps its own spelling, lvAskbarPlus1uestionList, while the id is
        // lv_askbar_plus_question_list. Renaming the field means changing it here, in unbind and
        // in the activity.
        target.lvAskbarPlus1uestionList = (XRecyclerView) finder.castView((View) finder.findRequiredView(source, R.id
                .lv_askbar_plus_question_list, "field 'lvAskbarPlus1uestionList'"), R.id.lv_askbar_plus_question_list, "field 'lvAskbarPlus1uestionList'");
        target.tvAskbarPlusFollowNum = (TextView) finder.castView((View) finder.findRequiredView(source, R.id
                .tv_askbar_plus_follow_num, "field 'tvAskbarPlusFollowNum'"), R.id.tv_askbar_plus_follow_num, "field 'tvAskbarPlusFollowNum'");
        target.tvAskbarPlusIsFollow = (TextView) finder.castView((View) finder.findRequiredView(source, R.id
                .tv_askbar_plus_is_follow, "field 'tvAskbarPlusIsFollow'"), R.id.tv_askbar_plus_is_follow, "field 'tvAskbarPlusIsFollow'");
        // The concatenated description evaluates to the same "field 'edtAskbarPlusInputAsk'" text
        // as the other calls. The view is bound as a plain TextView.
        target.edtAskbarPlusInputAsk = (TextView) finder.castView((View) finder.findRequiredView(source, R.id
                .edt_askbar_plus_input_ask, "field" + " " + "'edtAskbarPlusInputAsk'"), R.id.edt_askbar_plus_input_ask, "field 'edtAskbarPlusInputAsk'");
        // The back area and the share button are stored as plain View, so they need no castView
        // step. Only their click listeners are used.
        target.llDetailBack = ((View) finder.findRequiredView(source, R.id.lldetail_back, "field" + " 'llDetailBack'"));
        target.imgBtnDetailShare = ((View) finder.findRequiredView(source, R.id.img_btn_detail_share, "field 'imgBtnDetailShare'"));
    }

    @Override
    public void unbind(T target) {
        target.askbarPlusToolbar = null;
        target.appbarLayoutAskbarPlus = null;
        target.collapsingAskbarPlus = null;
        target.rlAskBarPlusTopInfo = null;
        target.imgAskbarPlusDetailTopImg = null;
        target.tvAskBarPlusTitle = null;
        target.tvAskbarPlusToolbarTitle = null;
        target.roungImgAskbarPlusPhoto = null;
        target.imgAskbarPlusDetailToobarTopImg = null;
        target.lvAskbarPlus1uestionList = null;
        target.tvAskbarPlusFollowNum = null;
        target.tvAskbarPlusIsFollow = null;
        target.edtAskbarPlusInputAsk = null;
        target.llDetailBack = null;
        target.imgBtnDetailShare = null;
    }
}
