/*
 * Binds the single list view of MyAskBarFollowsListFragment through the ButterKnife.ViewBinder
 * contract. bind finds the required view by id, casts it to ListViewOfNews and stores it in
 * lvMyAskbarFollows, and unbind sets that field back to null.
 */
package com.galvovex.jingjiribao.askbarPlus.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.widget.ListViewOfNews;

public class MyAskBarFollowsListFragment$$ViewBinder<T extends com.galvovex.jingjiribao.askbarPlus.ui.MyAskBarFollowsListFragment>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.lv_my_askbar_follows, "field 'lvMyAskbarFollows'");
        target.lvMyAskbarFollows = (ListViewOfNews) finder.castView(view, R.id.lv_my_askbar_follows, "field 'lvMyAskbarFollows'");
    }

    @Override
    public void unbind(T target) {
        target.lvMyAskbarFollows = null;
    }
}
