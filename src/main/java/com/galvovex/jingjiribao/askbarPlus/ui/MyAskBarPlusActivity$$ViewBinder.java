/*
 * Attaches the views of the MyAskBarPlusActivity layout to that activity's fields and releases
 * them again. bind looks up seven views by id in source through the finder, casts each one to its
 * field's type and stores it on target. The two tab TextViews also get a debouncing click listener
 * that forwards to target.onClick. unbind sets the same seven fields back to null, so the fields
 * are only usable between bind and unbind.
 */
package com.galvovex.jingjiribao.askbarPlus.ui;

import android.view.View;

import com.galvovex.jingjiribao.R;

public class MyAskBarPlusActivity$$ViewBinder<T extends com.galvovex.jingjiribao.askbarPlus.ui.MyAskBarPlusActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error naming the quoted field when the id is absent from
        // source, so every id bound here must exist in the inflated layout.
        view = finder.findRequiredView(source, R.id.my_askbar_plus_recommend_list, "field 'myAskbarPlusRecommendList'");
        target.myAskbarPlusRecommendList = finder.castView(view, R.id.my_askbar_plus_recommend_list, "field 'myAskbarPlusRecommendList'");
        
        view = finder.findRequiredView(source, R.id.my_askbar_data_list, "field 'myAskbarDataList'");
        target.myAskbarDataList = finder.castView(view, R.id.my_askbar_data_list, "field 'myAskbarDataList'");
        
        view = finder.findRequiredView(source, R.id.ll_my_askbar_plus_loading, "field 'llMyAskbarPlusLoading'");
        // No cast is needed here because the target field is declared as a plain View.
        target.llMyAskbarPlusLoading = view;
        
        view = finder.findRequiredView(source, R.id.tv_my_askbar_plus_question, "field 'tvMyAskbarPlusQuestion' and method 'onClick'");
        target.tvMyAskbarPlusQuestion = finder.castView(view, R.id.tv_my_askbar_plus_question, "field 'tvMyAskbarPlusQuestion'");
        // Both tab listeners call the same onClick, which tells the two tabs apart by view id. The
        // debouncing base class filters out repeated rapid clicks.
        view.setOnClickListener(
            new butterknife.internal.DebouncingOnClickListener() {
              @Override public void doClick(
                android.view.View p0
              ) {
                target.onClick(p0);
              }
            });
        
        view = finder.findRequiredView(source, R.id.tv_my_askbar_plus_follow, "field 'tvMyAskbarPlusFollow' and method 'onClick'");
        target.tvMyAskbarPlusFollow = finder.castView(view, R.id.tv_my_askbar_plus_follow, "field 'tvMyAskbarPlusFollow'");
        view.setOnClickListener(
            new butterknife.internal.DebouncingOnClickListener() {
              @Override public void doClick(
                android.view.View p0
              ) {
                target.onClick(p0);
              }
            });
        
        view = finder.findRequiredView(source, R.id.my_askbar_plus_question_follow, "field 'myAskbarPlusQuestionFollow'");
        target.myAskbarPlusQuestionFollow = finder.castView(view, R.id.my_askbar_plus_question_follow, "field 'myAskbarPlusQuestionFollow'");
        
        view = finder.findRequiredView(source, R.id.vp_my_askbar_plus, "field 'vpMyAskbarPlus'");
        target.vpMyAskbarPlus = finder.castView(view, R.id.vp_my_askbar_plus, "field 'vpMyAskbarPlus'");
    }

    @Override
    public void unbind(T target) { 
        target.myAskbarPlusRecommendList = null;
        target.myAskbarDataList = null;
        target.llMyAskbarPlusLoading = null;
        target.tvMyAskbarPlusQuestion = null;
        target.tvMyAskbarPlusFollow = null;
        target.myAskbarPlusQuestionFollow = null;
        target.vpMyAskbarPlus = null;
    }
}
