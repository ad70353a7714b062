/*
 * ButterKnife binder for AboutActivity. bind looks up the about-us container and the loading
 * indicator in source, casts each one and stores it on the activity; unbind clears both fields
 * again.
 */
package com.galvovex.jingjiribao.memberCenter.ui;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.galvovex.jingjiribao.R;
import com.wang.avi.AVLoadingIndicatorView;

public class AboutActivity$$ViewBinder<T extends AboutActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with the quoted field description when the id is missing from the
        // layout, so the layout and these lookups must change together.
        target.flAboutUs = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.fl_about_us, "field 'flAboutUs'"), R.id.fl_about_us, "field 'flAboutUs'");
        target.avLoadingIndicatorView =(AVLoadingIndicatorView) finder.castView((View) finder.findRequiredView(source,R.id.av_loading_indicator,"field 'avLoadingIndicatorView'"),R.id.av_loading_indicator,"field 'avLoadingIndicatorView'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields drops the activity's references to the views.
        target.flAboutUs = null;
        target.avLoadingIndicatorView = null;
    }


}
