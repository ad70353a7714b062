/*
 * Wires the three views of the password-reset screen into its activity and sends the submit
 * button's clicks to the activity's onClick, while unbind clears the same three fields.
 */
package com.galvovex.jingjiribao.memberCenter.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.jingjiribao.R;

public class DealForgetPWActivity$$ViewBinder<T extends DealForgetPWActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description in its message when the inflated
        // layout has no view with this id, so every bound id must be present in the layout.
        view = finder.findRequiredView(source, R.id.forgetpw_password, "field 'forgetpwPassword'");
        target.forgetpwPassword = finder.castView(view, R.id.forgetpw_password, "field 'forgetpwPassword'");
        view = finder.findRequiredView(source, R.id.forgetpw_two_password, "field 'forgetpwTwoPassword'");
        target.forgetpwTwoPassword = finder.castView(view, R.id.forgetpw_two_password, "field 'forgetpwTwoPassword'");
        view = finder.findRequiredView(source, R.id.forgetpwBtn, "field 'forgetpwBtn' and method 'onClick'");
        target.forgetpwBtn = finder.castView(view, R.id.forgetpwBtn, "field 'forgetpwBtn'");
        // The debouncing listener ignores a further click until the pending one has been handled,
        // so a quick double tap leads to one onClick call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.forgetpwPassword = null;
        target.forgetpwTwoPassword = null;
        target.forgetpwBtn = null;
    }
}
