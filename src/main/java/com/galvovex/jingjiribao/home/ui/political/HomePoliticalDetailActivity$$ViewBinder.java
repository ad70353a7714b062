/*
 * Binds the political detail screen's twelve views by ID from the source into the activity's
 * fields. It also sets debounced click listeners on the two tab labels and the back image, and
 * each listener forwards to the activity's single onClick, which switches on the view ID.
 * findRequiredView fails when an ID is missing, so the layout must contain every one of them.
 * unbind nulls each field but leaves the listeners on the views.
 */
package com.galvovex.jingjiribao.home.ui.political;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.widget.JustifyTextView;
import com.galvovex.jingjiribao.widget.ListViewOfNews;
import com.tencent.smtt.sdk.WebView;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class HomePoliticalDetailActivity$$ViewBinder<T extends HomePoliticalDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local view is reused for every lookup, so each listener must be attached right after
        // its own lookup, before view is reassigned.
        View view;
        view = finder.findRequiredView(source, R.id.ll_political_view, "field 'llPoliticalView'");
        target.llPoliticalView = finder.castView(view, R.id.ll_political_view, "field 'llPoliticalView'");
        view = finder.findRequiredView(source, R.id.img_home_political_item_head, "field 'imgHomePoliticalItemHead'");
        target.imgHomePoliticalItemHead = finder.castView(view, R.id.img_home_political_item_head, "field 'imgHomePoliticalItemHead'");
        view = finder.findRequiredView(source, R.id.tv_political_detail_name, "field 'tvPoliticalDetailName'");
        target.tvPoliticalDetailName = finder.castView(view, R.id.tv_political_detail_name, "field 'tvPoliticalDetailName'");
        view = finder.findRequiredView(source, R.id.tv_political_detail_des_top, "field 'tvPoliticalDetailDesTop'");
        target.tvPoliticalDetailDesTop = finder.castView(view, R.id.tv_political_detail_des_top, "field 'tvPoliticalDetailDesTop'");
        view = finder.findRequiredView(source, R.id.tv_political_detail_jop, "field 'tvPoliticalDetailJop'");
        target.tvPoliticalDetailJop = finder.castView(view, R.id.tv_political_detail_jop, "field 'tvPoliticalDetailJop'");
        view = finder.findRequiredView(source, R.id.tv_show_political_about_newslit, "field 'tvShowPoliticalAboutNewslit' and method 'onClick'");
        target.tvShowPoliticalAboutNewslit = finder.castView(view, R.id.tv_show_political_about_newslit, "field 'tvShowPoliticalAboutNewslit'");
        // DebouncingOnClickListener ignores a click that arrives right after another, so a quick
        // double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // The detail tab shares the same onClick as the related-news tab; the view ID tells them
        // apart.
        view = finder.findRequiredView(source, R.id.tv_show_political_detail_des, "field 'tvShowPoliticalDetailDes' and method 'onClick'");
        target.tvShowPoliticalDetailDes = finder.castView(view, R.id.tv_show_political_detail_des, "field 'tvShowPoliticalDetailDes'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.lv_home_political_detail_newlist, "field 'lvHomePoliticalDetailNewlist'");
        target.lvHomePoliticalDetailNewlist = finder.castView(view, R.id.lv_home_political_detail_newlist, "field 'lvHomePoliticalDetailNewlist'");
        view = finder.findRequiredView(source, R.id.webview_political_detail_des_bottom, "field 'webviewPoliticalDetailDesBottom'");
        target.webviewPoliticalDetailDesBottom = finder.castView(view, R.id.webview_political_detail_des_bottom, "field 'webviewPoliticalDetailDesBottom'");
        // The back image forwards to onClick as well, where its ID leads to finish.
        view = finder.findRequiredView(source, R.id.img_special_back, "field 'imgSpecialBack' and method 'onClick'");
        target.imgSpecialBack = finder.castView(view, R.id.img_special_back, "field 'imgSpecialBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // The share image gets only a field here and no click listener.
        view = finder.findRequiredView(source, R.id.img_special_share, "field 'imgSpecialShare'");
        target.imgSpecialShare = finder.castView(view, R.id.img_special_share, "field 'imgSpecialShare'");
        view = finder.findRequiredView(source, R.id.content_init_progressbar, "field 'contentInitProgressbar'");
        target.contentInitProgressbar = finder.castView(view, R.id.content_init_progressbar, "field 'contentInitProgressbar'");
    }

    @Override
    public void unbind(T target) {
        // After this the activity holds no view references through these fields; anything that
        // runs later must check them for null.
        target.llPoliticalView = null;
        target.imgHomePoliticalItemHead = null;
        target.tvPoliticalDetailName = null;
        target.tvPoliticalDetailDesTop = null;
        target.tvPoliticalDetailJop = null;
        target.tvShowPoliticalAboutNewslit = null;
        target.tvShowPoliticalDetailDes = null;
        target.lvHomePoliticalDetailNewlist = null;
        target.webviewPoliticalDetailDesBottom = null;
        target.imgSpecialBack = null;
        target.imgSpecialShare = null;
        target.contentInitProgressbar = null;
    }
}
