/*
 * Wires the detail screen's views to the activity's fields through ButterKnife. bind looks up each
 * required view by resource id in the given source, casts it to the field's widget type and stores
 * it on the target. It then attaches click listeners that all forward to the target's single
 * onClick, which picks the action by view id. unbind clears the stored references once the screen
 * is done. bind must run after the layout has been inflated, because every lookup is by id within
 * that hierarchy.
 */
package com.galvovex.jingjiribao.digital.epaper.ui;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.widget.TypefaceTextView;
import com.tencent.smtt.sdk.WebView;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * Generic over the activity type so the same binder serves the detail activity or any subclass of
 * it; fields are written directly, which works because they are package-visible or public on the
 * target.
 */
public class EpaperNewsDetailService$EpapaerNewsDetailActivity$$ViewBinder<T extends EpaperNewsDetailService.EpapaerNewsDetailActivity> implements ButterKnife.ViewBinder<T> {


    /**
     * Every lookup goes through findRequiredView, so a layout that lacks one of these ids fails
     * here at bind time, naming the quoted description (for example "field 'backBtn'"), instead of
     * leaving a null field that crashes later.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        // The content container is toggled by showContentLayout, hidden while loading and shown
        // when the page finishes.
        target.mLayoutNewDetal=(FrameLayout)finder
                .castView(
                        (View)finder.findRequiredView(source,
                                R.id.layout_newdetail, "field 'mLayoutNewDetal'"),
                        R.id.layout_newdetail, "field 'mLayoutNewDetal'");

        target.nfProgressBar=(AVLoadingIndicatorView)finder.
                castView((View)finder.findRequiredView(source,
                        R.id.nf_progress_bar, "field 'nfProgressBar'"),
                        R.id.nf_progress_bar, "field 'nfProgressBar'");

        // For a view that is both a field and a click target, the view is fetched once into the
        // reused local and then cast, so the field and the listener share one instance; the
        // description names both uses so an error message covers either.
        View view = (View)finder.findRequiredView(source,
                R.id.btn_error, "field 'layoutError' and method 'onClick'");

        target.layoutError = (LinearLayout)finder.castView(view, R.id.btn_error,
                "field 'layoutError'");

       // DebouncingOnClickListener drops repeat taps that arrive before the previous click has
       // been handled, and doClick passes the view on to onClick, where its id selects the action.
       // Every clickable view below follows this same pattern.
       view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        view = (View)finder.findRequiredView(source,
                R.id.lldetail_back, "field 'backBtn' and method 'onClick'");

        target.backBtn = (LinearLayout)finder.castView(view, R.id.lldetail_back,
                "field 'backBtn'");

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        view = (View)finder.findRequiredView(source,
                R.id.img_btn_detail_share, "field 'shareBtn' and method 'onClick'");

        target.shareBtn = (ImageButton)finder.castView(view, R.id.img_btn_detail_share,
                "field 'shareBtn'");

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        view = (View)finder.findRequiredView(source,
                R.id.img_btn_detail_collect, "field 'collectBtn' and method 'onClick'");

        target.collectBtn = (ImageButton)finder.castView(view, R.id.img_btn_detail_collect,
                "field 'collectBtn'");

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        view = (View)finder.findRequiredView(source,
                R.id.img_btn_detail_collect_cancle, "field 'collectCancleBtn' and method 'onClick'");

        target.collectCancleBtn = (ImageButton)finder.castView(view, R.id.img_btn_detail_collect_cancle,
                "field 'collectCancleBtn'");

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        view = (View)finder.findRequiredView(source,
                R.id.img_btn_comment_publish, "field 'commontBtn' and method 'onClick'");

        target.commontBtn = (ImageButton)finder.castView(view, R.id.img_btn_comment_publish,
                "field 'commontBtn'");

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        view = (View)finder.findRequiredView(source,
                R.id.img_btn_commont_viewer, "field 'imgBtnCommontViewer' and method 'onClick'");

        target.imgBtnCommontViewer = (ImageButton)finder.castView(view, R.id.img_btn_commont_viewer,
                "field 'imgBtnCommontViewer'");

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        view = (View)finder.findRequiredView(source,
                R.id.img_detail_praise, "field 'praiseBtn' and method 'onClick'");

        target.praiseBtn = (ImageButton)finder.castView(view, R.id.img_detail_praise,
                "field 'praiseBtn'");

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        view = (View)finder.findRequiredView(source,
                R.id.img_detail_praise_cancle, "field 'praiseCancleBtn' and method 'onClick'");

        target.praiseCancleBtn = (ImageButton)finder.castView(view, R.id.img_detail_praise_cancle,
                "field 'praiseCancleBtn'");

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        target.praiseNumTV=(TypefaceTextView)finder.castView((View)finder
                .findRequiredView(source, R.id.tv_detail_praise_num, "field 'praiseNumTV'"),
                R.id.tv_detail_praise_num, "field 'praiseNumTV'");

        target.layoutBottom=(RelativeLayout)finder.castView((View)finder
                .findRequiredView(source, R.id.layout_detail_bottom, "field 'layoutBottom'"),
                R.id.layout_detail_bottom, "field 'layoutBottom'");

        // Stored as the ViewStub itself, not the inflated layout; the activity inflates it later
        // only when the first-run tip still has to be shown.
        target.firtshowTipsLayout=(ViewStub)
                finder.castView((View)finder.findRequiredView(source,
                        R.id.layout_firstshow, "field 'firtshowTipsLayout'"),
                        R.id.layout_firstshow, "field 'firtshowTipsLayout'");

        // The cast must match the X5 WebView class declared in the layout, or castView fails at
        // bind time.
        target.mWebView=(WebView)finder.castView((View)finder
                .findRequiredView(source, R.id.webview_detail, "field 'mWebView'"),
                R.id.webview_detail, "field 'mWebView'");

        target.llDetailTTS=(LinearLayout)finder
                .castView((View)finder.findRequiredView(source, R.id.ll_detail_tts,
                        "field 'llDetailTTS'"), R.id.ll_detail_tts, "field 'llDetailTTS'");

        view = (View)finder.findRequiredView(source,
                R.id.tv_detail_tts_play_pause_resume,
                "field 'tvDetailTTSPlayPauseResume' and method 'onClick'");

        target.tvDetailTTSPlayPauseResume = (TextView)finder
                .castView(view, R.id.tv_detail_tts_play_pause_resume, "field 'tvDetailTTSPlayPauseResume'");

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.layoutVoice=(LinearLayout)finder
                .castView((View)finder.findRequiredView(source, R.id.layout_voice, "field 'layoutVoice'")
                        , R.id.layout_voice, "field 'layoutVoice'");

        view = (View)finder.findRequiredView(source, R.id.icon_iv_voice,
                "field 'iconVoice' and method 'onClick'");

        target.iconVoice = (ImageView)finder.castView(view,
                R.id.icon_iv_voice, "field 'iconVoice'");

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });


        target.voiceArticleTitle=(TypefaceTextView)finder
                .castView((View)finder.findRequiredView(source, R.id.voice_tv_acticletitle,
                        "field 'voiceArticleTitle'"), R.id.voice_tv_acticletitle, "field 'voiceArticleTitle'");

        target.commentNumTV=(TypefaceTextView)finder.castView((View)finder
                        .findRequiredView(source, R.id.tv_detail_comment_num, "field 'commentNumTV'")
                , R.id.tv_detail_comment_num, "field 'commentNumTV'");

        // This controller gets a listener but no field, because the activity only needs its
        // clicks, which hide the voice bar and stop speech.
        view = (View)finder.findRequiredView(source,
                R.id.voice_layout_controller, "method 'onClick'");

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    /**
     * Nulls every bound field so the activity no longer holds its views; listeners added in bind
     * stay on the views, and the voice controller has no field to clear.
     */
    @Override
    public void unbind(T target) {
        target.mLayoutNewDetal = null;
        target.nfProgressBar = null;
        target.layoutError = null;
        target.backBtn = null;
        target.shareBtn = null;
        target.collectBtn = null;
        target.collectCancleBtn = null;
        target.commontBtn = null;
        target.imgBtnCommontViewer = null;
        target.praiseBtn = null;
        target.praiseCancleBtn = null;
        target.praiseNumTV = null;
        target.layoutBottom = null;
        target.firtshowTipsLayout = null;
        target.mWebView = null;
        target.llDetailTTS = null;
        target.tvDetailTTSPlayPauseResume = null;
        target.layoutVoice = null;
        target.iconVoice = null;
        target.voiceArticleTitle = null;
        target.commentNumTV = null;
    }
}
