/*
 * Binds the question fragment's list view and no-data view from source onto the target's fields,
 * failing with the quoted field name if either id is missing. unbind clears both fields back to
 * null.
 */
package com.galvovex.jingjiribao.askbarPlus.ui;

import android.view.View;

import com.galvovex.jingjiribao.R;

public class MyAskBarQuestionListFragment$$ViewBinder<T extends com.galvovex.jingjiribao.askbarPlus.ui.MyAskBarQuestionListFragment> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.lv_my_askbar_questions, "field 'lvMyAskbarQuestions'");
        target.lvMyAskbarQuestions = finder.castView(view, R.id.lv_my_askbar_questions, "field 'lvMyAskbarQuestions'");
        
        view = finder.findRequiredView(source, R.id.ll_my_askbar_plus_no_data, "field 'llMyAskbarPlusNoData'");
        // Stored without a cast because the field is declared as a plain View.
        target.llMyAskbarPlusNoData = view;
    }

    @Override
    public void unbind(T target) { 
        target.lvMyAskbarQuestions = null;
        target.llMyAskbarPlusNoData = null;
    }
}
