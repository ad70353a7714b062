/*
 * Wires HomePoliticalFragment's five annotated view fields to views found in its layout, and
 * releases them again. bind looks up each id under source and casts the view to the field's
 * declared type, and unbind sets the same five fields back to null. The fragment calls
 * ButterKnife.bind in onCreateView and ButterKnife.unbind in onDestroyView, so the fields are
 * non-null only between those two calls.
 */
package com.galvovex.jingjiribao.home.ui.political;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.widget.ListViewOfNews;
import com.wang.avi.AVLoadingIndicatorView;

public class HomePoliticalFragment$$ViewBinder<T extends HomePoliticalFragment>
        implements ButterKnife.ViewBinder<T>
{

    /**
     * Every lookup is required: a missing id, or a view of the wrong type, fails with the quoted
     * field description.
     */
    public void bind(final ButterKnife.Finder finder, T target, Object source)
    {
        target.lvHomePoliticalNewlist = ((ListViewOfNews)finder.castView((View)finder.findRequiredView(source, R.id.lv_home_political_newlist, "field 'lvHomePoliticalNewlist'"), R.id.lv_home_political_newlist, "field 'lvHomePoliticalNewlist'"));
        target.tvAreaPolitical = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_area_political, "field 'tvAreaPolitical'"), R.id.tv_area_political, "field 'tvAreaPolitical'"));
        target.btnRefresh = ((Button)finder.castView((View)finder.findRequiredView(source, R.id.btn_refresh, "field 'btnRefresh'"), R.id.btn_refresh, "field 'btnRefresh'"));
        target.layoutError = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.layout_error, "field 'layoutError'"), R.id.layout_error, "field 'layoutError'"));
        target.contentInitProgressbar = ((AVLoadingIndicatorView)finder.castView((View)finder.findRequiredView(source, R.id.content_init_progressbar, "field 'contentInitProgressbar'"), R.id.content_init_progressbar, "field 'contentInitProgressbar'"));
    }

    /**
     * Once these are null, the fragment's network callbacks see lvHomePoliticalNewlist as null and
     * return without touching any view.
     */
    public void unbind(T target)
    {
        target.lvHomePoliticalNewlist = null;
        target.tvAreaPolitical = null;
        target.btnRefresh = null;
        target.layoutError = null;
        target.contentInitProgressbar = null;
    }
}
