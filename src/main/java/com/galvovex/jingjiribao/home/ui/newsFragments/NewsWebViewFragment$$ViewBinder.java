/*
 * Looks up the fragment's web-view container and loading bar in the source by resource ID, casts
 * them and stores them in the fragment's fields. unbind clears both fields so the fragment no
 * longer holds these views.
 */
package com.galvovex.jingjiribao.home.ui.newsFragments;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.galvovex.jingjiribao.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class NewsWebViewFragment$$ViewBinder<T extends NewsWebViewFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.fl_news_webview, "field 'flNewsWebview'");
        target.flNewsWebview = finder.castView(view, R.id.fl_news_webview, "field 'flNewsWebview'");
        view = finder.findRequiredView(source, R.id.pro_newslist, "field 'proNewslist'");
        target.proNewslist = finder.castView(view, R.id.pro_newslist, "field 'proNewslist'");
    }

    /**
     * After this runs, code that touches either field has to allow for null, as the progress
     * callback does.
     */
    @Override
    public void unbind(T target) {
        target.flNewsWebview = null;
        target.proNewslist = null;
    }
}
