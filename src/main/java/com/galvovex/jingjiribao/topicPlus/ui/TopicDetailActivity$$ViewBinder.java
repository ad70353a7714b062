/*
 * Connects TopicDetailActivity's view fields to the views of its layout and later releases them.
 * bind looks up each layout ID in the given source through the ButterKnife Finder, casts the view
 * to the field's declared type and stores it on the target. unbind sets the same seventeen fields
 * back to null. The list here has to match the @Bind fields in the activity, so adding, renaming
 * or retyping one of them means changing both bind and unbind.
 */
package com.galvovex.jingjiribao.topicPlus.ui;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.view.SelfadaptionImageView;
import com.galvovex.jingjiribao.widget.TypefaceTextViewInCircle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

/**
 * The type parameter lets the same binder serve TopicDetailActivity or any subclass of it, since
 * every assignment goes through the target's package-visible fields.
 */
public class TopicDetailActivity$$ViewBinder<T extends TopicDetailActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * The views must already exist in source when this runs, or findRequiredView fails at the
     * first missing ID.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // The quoted field description is used only to name the field in the error thrown when the
        // ID is absent or the view has another type. A wrong ID or widget class in the layout
        // therefore fails here rather than later as a null field.
        target.imgTopicDetailTopImg = (SelfadaptionImageView) finder.castView((View) finder.findRequiredView(source, R.id.img_topic_detail_top_img, "field 'imgTopicDetailTopImg'"), R.id.img_topic_detail_top_img, "field 'imgTopicDetailTopImg'");
        target.llTopicDiscussTopInfo = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_topic_discuss_top_info, "field 'llTopicDiscussTopInfo'"), R.id.ll_topic_discuss_top_info, "field 'llTopicDiscussTopInfo'");
        target.tvTopicDetailTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_topic_detail_title, "field 'tvTopicDetailTitle'"), R.id.tv_topic_detail_title, "field 'tvTopicDetailTitle'");
        target.tvTopicDetailTitleDes = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_topic_detail_title_des, "field 'tvTopicDetailTitleDes'"), R.id.tv_topic_detail_title_des, "field 'tvTopicDetailTitleDes'");
        target.tvTopicIsFollow = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_topic_is_follow, "field 'tvTopicIsFollow'"), R.id.tv_topic_is_follow, "field 'tvTopicIsFollow'");
        target.tvTopicFollowCount = (TypefaceTextViewInCircle) finder.castView((View) finder.findRequiredView(source, R.id.tv_topic_follow_count, "field 'tvTopicFollowCount'"), R.id.tv_topic_follow_count, "field 'tvTopicFollowCount'");
        target.tvTopicStartEndTime = (TypefaceTextViewInCircle) finder.castView((View) finder.findRequiredView(source, R.id.tv_topic_start_end_time, "field 'tvTopicStartEndTime'"), R.id.tv_topic_start_end_time, "field 'tvTopicStartEndTime'");
        target.imgTopicDetailToobarTopImg = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.img_topic_detail_toobar_top_img, "field 'imgTopicDetailToobarTopImg'"), R.id.img_topic_detail_toobar_top_img, "field 'imgTopicDetailToobarTopImg'");
        target.tvTopicToolbarTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_topic_toolbar_title, "field 'tvTopicToolbarTitle'"), R.id.tv_topic_toolbar_title, "field 'tvTopicToolbarTitle'");
        target.topicToolbar = (Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.topic_toolbar, "field 'topicToolbar'"), R.id.topic_toolbar, "field 'topicToolbar'");
        target.collapsingTopic = (CollapsingToolbarLayout) finder.castView((View) finder.findRequiredView(source, R.id.collapsing_topic, "field 'collapsingTopic'"), R.id.collapsing_topic, "field 'collapsingTopic'");
        target.appbarLayoutTopic = (AppBarLayout) finder.castView((View) finder.findRequiredView(source, R.id.appbar_layout_topic, "field 'appbarLayoutTopic'"), R.id.appbar_layout_topic, "field 'appbarLayoutTopic'");
        target.lvTopicDiscussList = (XRecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.lv_topic_discuss_list, "field 'lvTopicDiscussList'"), R.id.lv_topic_discuss_list, "field 'lvTopicDiscussList'");
        target.ll_topic_detail_back = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_topic_detail_back, "field 'll_topic_detail_back'"), R.id.ll_topic_detail_back, "field 'll_topic_detail_back'");
        target.edtTopicInputTopic = (TypefaceTextViewInCircle) finder.castView((View) finder.findRequiredView(source, R.id.edt_topic_input_topic, "field 'edtTopicInputTopic'"), R.id.edt_topic_input_topic, "field 'edtTopicInputTopic'");
        target.edtTopicDiscussInputComment = (TypefaceTextViewInCircle) finder.castView((View) finder.findRequiredView(source, R.id.edt_topic_discuss_input_comment, "field 'edtTopicDiscussInputComment'"), R.id.edt_topic_discuss_input_comment, "field 'edtTopicDiscussInputComment'");
        // The share button is stored as a plain View, so there is no castView step and any widget
        // with this ID is accepted.
        target.imgBtnDetailShare = (View) finder.findRequiredView(source, R.id.img_btn_detail_share, "field 'imgBtnDetailShare'");
    }

    /**
     * Clears every reference set in bind so the activity no longer holds the views; code running
     * after unbind reads these fields as null and must not use them.
     */
    @Override
    public void unbind(T target) {
        target.imgTopicDetailTopImg = null;
        target.llTopicDiscussTopInfo = null;
        target.tvTopicDetailTitle = null;
        target.tvTopicDetailTitleDes = null;
        target.tvTopicIsFollow = null;
        target.tvTopicFollowCount = null;
        target.tvTopicStartEndTime = null;
        target.imgTopicDetailToobarTopImg = null;
        target.tvTopicToolbarTitle = null;
        target.topicToolbar = null;
        target.collapsingTopic = null;
        target.appbarLayoutTopic = null;
        target.lvTopicDiscussList = null;
        target.ll_topic_detail_back = null;
        target.edtTopicInputTopic = null;
        target.edtTopicDiscussInputComment = null;
        target.imgBtnDetailShare = null;
    }
}
