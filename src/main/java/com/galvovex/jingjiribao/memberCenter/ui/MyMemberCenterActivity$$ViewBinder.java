/*
 * Binds the title TextView of the member-center screen to tvHomeTitle and clears it again on
 * unbind, with no click handling.
 */
package com.galvovex.jingjiribao.memberCenter.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.jingjiribao.R;

public class MyMemberCenterActivity$$ViewBinder<T extends MyMemberCenterActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_home_title, "field 'tvHomeTitle'");
        target.tvHomeTitle = finder.castView(view, R.id.tv_home_title, "field 'tvHomeTitle'");
    }

    @Override
    public void unbind(T target) {
        target.tvHomeTitle = null;
    }
}
