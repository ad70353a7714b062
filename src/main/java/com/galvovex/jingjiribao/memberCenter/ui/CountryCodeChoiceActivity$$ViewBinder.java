/*
 * ButterKnife binder that finds the country list, the current-code text view and the side index
 * bar in source, casts each one and assigns it to the activity. unbind sets all three back to
 * null.
 */
package com.galvovex.jingjiribao.memberCenter.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.widget.ZSideBar;

public class CountryCodeChoiceActivity$$ViewBinder<T extends CountryCodeChoiceActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Each lookup is required, so a layout missing any of these ids fails at bind time with
        // the quoted field name.
        target.mRecyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source,R.id.rv_country_code,"field 'mRecyclerView'"),R.id.rv_country_code,"field 'mRecyclerView'");
        target.tvCurrentCountryCode = (TextView) finder.castView((View) finder.findRequiredView(source,R.id.tv_current_country_code,"field 'tvCurrentCountryCode'"),R.id.tv_current_country_code,"field 'tvCurrentCountryCode'");
        target.mZSideBar = (ZSideBar) finder.castView((View) finder.findRequiredView(source,R.id.zsidebar_country_code,"field 'mZSideBar'"),R.id.zsidebar_country_code,"field 'mZSideBar'");
    }

    @Override
    public void unbind(T target) {
        // After unbind, code in the activity must not touch these views.
        target.mRecyclerView = null;
        target.tvCurrentCountryCode = null;
        target.mZSideBar = null;
    }


}
