/*
 * Looks up the fragment's four required views in the given source, casts each into the matching
 * field on the target, and sends clicks on the error layout to the fragment's onClick. unbind
 * clears the same four fields so the fragment keeps no view references once its views are gone.
 */
package com.galvovex.jingjiribao.topicPlus.ui;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.widget.ListViewOfNews;
import com.wang.avi.AVLoadingIndicatorView;

public class TopicPlusColumnListFragment$$ViewBinder<T extends TopicPlusColumnListFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.topicListFragment = (ListViewOfNews) finder.castView((View) finder.findRequiredView(source, R.id.topic_list_fragment, "field 'topicListFragment'"), R.id.topic_list_fragment, "field 'topicListFragment'");
        target.btnRefresh = (Button) finder.castView((View) finder.findRequiredView(source, R.id.btn_refresh, "field 'btnRefresh'"), R.id.btn_refresh, "field 'btnRefresh'");
        // The error layout is kept in a local because it is used twice: once as the layoutError
        // field and once as the view that gets the click listener.
        View view = (View) finder.findRequiredView(source, R.id.layout_error, "field 'layoutError' and method 'onClick'");
        target.layoutError = (LinearLayout) finder.castView(view, R.id.layout_error, "field 'layoutError'");
        // DebouncingOnClickListener routes each accepted click through doClick, which passes the
        // tapped view on to the target's onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.proNewslist = (AVLoadingIndicatorView) finder.castView((View) finder.findRequiredView(source, R.id.pro_newslist, "field 'proNewslist'"), R.id.pro_newslist, "field 'proNewslist'");
    }

    @Override
    public void unbind(T target) {
        target.topicListFragment = null;
        target.btnRefresh = null;
        target.layoutError = null;
        target.proNewslist = null;
    }

}
