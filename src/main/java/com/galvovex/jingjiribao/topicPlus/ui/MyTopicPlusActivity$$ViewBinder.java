/*
 * Binds the activity's view fields and click handlers to a layout through a ButterKnife Finder,
 * and clears those fields again on unbind. bind looks up each view by resource id, casts it to the
 * field's declared type and stores it on the target. The two tab text views also get a debouncing
 * click listener that forwards to the target's onClick. unbind sets to null each of the seven
 * fields that bind assigned, so the activity stops holding the views, but it leaves the click
 * listeners in place.
 */
package com.galvovex.jingjiribao.topicPlus.ui;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.jingjiribao.R;

public class MyTopicPlusActivity$$ViewBinder<T extends com.galvovex.jingjiribao.topicPlus.ui.MyTopicPlusActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup goes through findRequiredView, whose description string names the field in
        // ButterKnife's error, so a layout lacking any of these ids fails during bind instead of
        // leaving a null field.
        view = finder.findRequiredView(source, R.id.my_topic_plus_recommend_list, "field 'myTopicPlusRecommendList'");
        target.myTopicPlusRecommendList = finder.castView(view, R.id.my_topic_plus_recommend_list, "field 'myTopicPlusRecommendList'");
        view = finder.findRequiredView(source, R.id.my_topic_data_list, "field 'myTopicDataList'");
        target.myTopicDataList = finder.castView(view, R.id.my_topic_data_list, "field 'myTopicDataList'");
        view = finder.findRequiredView(source, R.id.ll_my_topic_plus_loading, "field 'llMyTopicPlusLoading'");
        // The loading field is declared as a plain View, so the found view is stored without a
        // cast.
        target.llMyTopicPlusLoading = view;
        view = finder.findRequiredView(source, R.id.tv_my_topic_plus_discuss, "field 'tvMyTopicPlusDiscuss' and method 'onClick'");
        target.tvMyTopicPlusDiscuss = finder.castView(view, R.id.tv_my_topic_plus_discuss, "field 'tvMyTopicPlusDiscuss'");
        // DebouncingOnClickListener ignores a second click that arrives before the first has been
        // handled, so a rapid double tap reaches onClick once.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View clickedView
                    ) {
                        // Both tabs call the same target.onClick, which tells them apart by view
                        // id.
                        target.onClick(clickedView);
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.tv_my_topic_plus_follow, "field 'tvMyTopicPlusFollow' and method 'onClick'");
        target.tvMyTopicPlusFollow = finder.castView(view, R.id.tv_my_topic_plus_follow, "field 'tvMyTopicPlusFollow'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View clickedView
                    ) {
                        target.onClick(clickedView);
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.my_topic_plus_question_follow, "field 'myTopicPlusQuestionFollow'");
        target.myTopicPlusQuestionFollow = finder.castView(view, R.id.my_topic_plus_question_follow, "field 'myTopicPlusQuestionFollow'");
        view = finder.findRequiredView(source, R.id.vp_my_topic_plus, "field 'vpMyTopicPlus'");
        target.vpMyTopicPlus = finder.castView(view, R.id.vp_my_topic_plus, "field 'vpMyTopicPlus'");
    }

    /**
     * Nulling these fields matters because the activity outlives its views only if it keeps no
     * references to them.
     */
    @Override
    public void unbind(T target) {
        target.myTopicPlusRecommendList = null;
        target.myTopicDataList = null;
        target.llMyTopicPlusLoading = null;
        target.tvMyTopicPlusDiscuss = null;
        target.tvMyTopicPlusFollow = null;
        target.myTopicPlusQuestionFollow = null;
        target.vpMyTopicPlus = null;
    }
}
