/*
 * Connects the fragment's view fields to views in its layout. bind looks up each id in the source,
 * requires that view to exist, casts it to the field's type and assigns it; unbind clears the same
 * eight fields. The quoted description names the field in the error raised when an id is missing
 * or the view has the wrong type. bind therefore needs the layout to be inflated first, and after
 * unbind the fragment no longer holds references to those views.
 */
package com.galvovex.jingjiribao.subscribe.ui;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.widget.ListViewOfNews;

public class SubListFragment$$ViewBinder<T extends SubListFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local reused for every lookup, because each view is assigned to its field straight
        // after the cast.
        View view;
        // findRequiredView fails instead of returning null, so every id listed here must be
        // present in the inflated layout.
        view = finder.findRequiredView(source, R.id.none_data_lay, "field 'mNoDataLay'");
        target.mNoDataLay = finder.castView(view, R.id.none_data_lay, "field 'mNoDataLay'");
        view = finder.findRequiredView(source, R.id.sub_recommend_explore_lay, "field 'mExploreLay'");
        target.mExploreLay = finder.castView(view, R.id.sub_recommend_explore_lay, "field 'mExploreLay'");
        view = finder.findRequiredView(source, R.id.sub_recommend_main_lay, "field 'mMainLay'");
        target.mMainLay = finder.castView(view, R.id.sub_recommend_main_lay, "field 'mMainLay'");
        view = finder.findRequiredView(source, R.id.sub_recommend_gv, "field 'mRecomGv'");
        target.mRecomGv = finder.castView(view, R.id.sub_recommend_gv, "field 'mRecomGv'");
        view = finder.findRequiredView(source, R.id.sub_recommend_tv, "field 'mExploreTv'");
        target.mExploreTv = finder.castView(view, R.id.sub_recommend_tv, "field 'mExploreTv'");
        view = finder.findRequiredView(source, R.id.sub_main_lay1, "field 'mMainMyLay'");
        target.mMainMyLay = finder.castView(view, R.id.sub_main_lay1, "field 'mMainMyLay'");
        view = finder.findRequiredView(source, R.id.sub_main_lay2, "field 'mMainMoreLay'");
        target.mMainMoreLay = finder.castView(view, R.id.sub_main_lay2, "field 'mMainMoreLay'");
        view = finder.findRequiredView(source, R.id.sub_main_lv, "field 'mMainLv'");
        target.mMainLv = finder.castView(view, R.id.sub_main_lv, "field 'mMainLv'");
    }

    @Override
    public void unbind(T target) {
        // Nulls the same fields bind assigned, so the fragment releases the views when it is
        // unbound.
        target.mNoDataLay = null;
        target.mExploreLay = null;
        target.mMainLay = null;
        target.mRecomGv = null;
        target.mExploreTv = null;
        target.mMainMyLay = null;
        target.mMainMoreLay = null;
        target.mMainLv = null;
    }
}
