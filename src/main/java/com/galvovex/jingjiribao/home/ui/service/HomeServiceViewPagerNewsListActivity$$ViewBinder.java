/*
 * Connects the layout views of HomeServiceViewPagerNewsListActivity to its annotated fields. bind
 * looks up each view by resource ID in the given source and stores it, and unbind clears the same
 * eight fields. bind must run before the activity touches any of these fields, and after unbind
 * they are null again.
 */
package com.galvovex.jingjiribao.home.ui.service;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.jingjiribao.R;

public class HomeServiceViewPagerNewsListActivity$$ViewBinder<T extends HomeServiceViewPagerNewsListActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description when the ID is absent from the
        // source, so every one of these views must exist in the layout. castView then converts the
        // view to the field's declared type.
        view = finder.findRequiredView(source, R.id.img_left_navagation_back, "field 'imgLeftNavagationBack'");
        target.imgLeftNavagationBack = finder.castView(view, R.id.img_left_navagation_back, "field 'imgLeftNavagationBack'");
        view = finder.findRequiredView(source, R.id.tv_home_title, "field 'tvHomeTitle'");
        target.tvHomeTitle = finder.castView(view, R.id.tv_home_title, "field 'tvHomeTitle'");
        view = finder.findRequiredView(source, R.id.view_toolbar_bottom_line, "field 'viewToolbarBottomLine'");
        // No cast here, because viewToolbarBottomLine is declared as a plain View.
        target.viewToolbarBottomLine = view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.fl_news_nice_tab_contaner, "field 'flNewsNiceTabContaner'");
        target.flNewsNiceTabContaner = finder.castView(view, R.id.fl_news_nice_tab_contaner, "field 'flNewsNiceTabContaner'");
        view = finder.findRequiredView(source, R.id.content_init_progressbar, "field 'contentInitProgressbar'");
        target.contentInitProgressbar = finder.castView(view, R.id.content_init_progressbar, "field 'contentInitProgressbar'");
        view = finder.findRequiredView(source, R.id.vp_service_news, "field 'vpServiceNews'");
        target.vpServiceNews = finder.castView(view, R.id.vp_service_news, "field 'vpServiceNews'");
        view = finder.findRequiredView(source, R.id.main_slide_layout, "field 'mainSlideLayout'");
        target.mainSlideLayout = finder.castView(view, R.id.main_slide_layout, "field 'mainSlideLayout'");
    }

    /**
     * Nulls exactly the fields that bind set, so the activity keeps no view references after
     * unbinding.
     */
    @Override public void unbind(T target) {
        target.imgLeftNavagationBack = null;
        target.tvHomeTitle = null;
        target.viewToolbarBottomLine = null;
        target.toolbar = null;
        target.flNewsNiceTabContaner = null;
        target.contentInitProgressbar = null;
        target.vpServiceNews = null;
        target.mainSlideLayout = null;
    }
}
