/*
 * Binds the views of an AskBarPlusColumnListFragment into its fields through the
 * ButterKnife.ViewBinder contract. bind looks up each required view by id, casts it to the field's
 * type and assigns it. unbind clears the same four fields. The error layout also gets a
 * DebouncingOnClickListener that forwards taps to the fragment's onClick, where they start a
 * retry.
 */
package com.galvovex.jingjiribao.askbarPlus.ui;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.widget.ListViewOfNews;
import com.wang.avi.AVLoadingIndicatorView;

public class AskBarPlusColumnListFragment$$ViewBinder<T extends com.galvovex.jingjiribao.askbarPlus.ui.AskBarPlusColumnListFragment>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails if the id is absent from source, and the description string names
        // the field so that failure points at the member being bound.
        view = (View) finder.findRequiredView(source, R.id.askbar_list_fragment, "field 'askbarListFragment'");
        target.askbarListFragment = (ListViewOfNews) finder.castView(view, R.id.askbar_list_fragment, "field 'askbarListFragment'");
        view = (View) finder.findRequiredView(source, R.id.btn_refresh, "field 'btnRefresh'");
        target.btnRefresh = (Button) finder.castView(view, R.id.btn_refresh, "field 'btnRefresh'");
        view = (View) finder.findRequiredView(source, R.id.layout_error, "field 'layoutError' and method 'onClick'");
        target.layoutError = (LinearLayout) finder.castView(view, R.id.layout_error, "field 'layoutError'");
        // The listener goes on the same view that was just stored in layoutError, so the whole
        // error panel is the tap target for onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.pro_newslist, "field 'proNewslist'");
        target.proNewslist = (AVLoadingIndicatorView) finder.castView(view, R.id.pro_newslist, "field 'proNewslist'");
    }

    @Override
    public void unbind(T target) {
        // Only the field references are cleared; the click listener set in bind stays on the view
        // itself.
        target.askbarListFragment = null;
        target.btnRefresh = null;
        target.layoutError = null;
        target.proNewslist = null;
    }
}
