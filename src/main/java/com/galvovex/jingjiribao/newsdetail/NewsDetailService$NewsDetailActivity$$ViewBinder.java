/*
 * Connects the views of a news detail screen to the fields of a
 * NewsDetailService.NewsDetailActivity. These include the web content container, progress bar and
 * error layout, the bottom bar with share, collect, comment and praise controls, and the
 * text-to-speech and audio player area. bind finds each required view by id, stores most of them,
 * sends clicks to target.onClick and sends touches on the voice layout to target.onTouchEvent. Two
 * controller views get a click listener but no field. unbind clears the stored fields and leaves
 * the listeners in place.
 */
package com.galvovex.jingjiribao.newsdetail;

import android.view.MotionEvent;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.jingjiribao.R;

public class NewsDetailService$NewsDetailActivity$$ViewBinder<T extends NewsDetailService.NewsDetailActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup is required. A missing id, or a view that does not cast to the field's type,
     * throws IllegalStateException with the quoted field or method text in the message, so a
     * layout without one of these ids fails at bind time.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        target.mLayoutNewDetal = finder.castView(finder.findRequiredView(source, R.id.layout_newdetail, "field 'mLayoutNewDetal'"), R.id.layout_newdetail, "field 'mLayoutNewDetal'");
        target.flNewsDetailWebViewContaner = finder.castView(finder.findRequiredView(source, R.id.fl_newsdetail_webview_contaner, "field 'flNewsDetailWebViewContaner'"), R.id.fl_newsdetail_webview_contaner, "field 'flNewsDetailWebViewContaner'");
        target.nfProgressBar = finder.castView(finder.findRequiredView(source, R.id.content_init_progressbar, "field 'nfProgressBar'"), R.id.content_init_progressbar, "field 'nfProgressBar'");
        // Each DebouncingOnClickListener here drops repeat clicks until the next main-thread
        // frame. Each one forwards to the single onClick, passing the clicked view so its id can
        // identify the control.
        view = finder.findRequiredView(source, R.id.layout_error, "field 'layoutError' and method 'onClick'");
        target.layoutError = finder.castView(view, R.id.layout_error, "field 'layoutError'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.lldetail_back, "field 'backBtn' and method 'onClick'");
        target.backBtn = finder.castView(view, R.id.lldetail_back, "field 'backBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.img_btn_detail_share, "field 'shareBtn' and method 'onClick'");
        target.shareBtn = finder.castView(view, R.id.img_btn_detail_share, "field 'shareBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Collect and cancel-collect, like praise and cancel-praise below, are separate views with
        // their own ids, each bound and clickable on its own.
        view = finder.findRequiredView(source, R.id.img_btn_detail_collect, "field 'collectBtn' and method 'onClick'");
        target.collectBtn = finder.castView(view, R.id.img_btn_detail_collect, "field 'collectBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.img_btn_detail_collect_cancle, "field 'collectCancleBtn' and method 'onClick'");
        target.collectCancleBtn = finder.castView(view, R.id.img_btn_detail_collect_cancle, "field 'collectCancleBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.img_btn_comment_publish, "field 'commontBtn' and method 'onClick'");
        target.commontBtn = finder.castView(view, R.id.img_btn_comment_publish, "field 'commontBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.img_btn_commont_viewer, "field 'imgBtnCommontViewer' and method 'onClick'");
        target.imgBtnCommontViewer = finder.castView(view, R.id.img_btn_commont_viewer, "field 'imgBtnCommontViewer'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.img_detail_praise, "field 'praiseBtn' and method 'onClick'");
        target.praiseBtn = finder.castView(view, R.id.img_detail_praise, "field 'praiseBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.img_detail_praise_cancle, "field 'praiseCancleBtn' and method 'onClick'");
        target.praiseCancleBtn = finder.castView(view, R.id.img_detail_praise_cancle, "field 'praiseCancleBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The two count labels are bound without listeners.
        target.praiseNumTV = finder.castView(finder.findRequiredView(source, R.id.tv_detail_praise_num, "field 'praiseNumTV'"), R.id.tv_detail_praise_num, "field 'praiseNumTV'");
        target.commentNumTV = finder.castView(finder.findRequiredView(source, R.id.tv_detail_comment_num, "field 'commentNumTV'"), R.id.tv_detail_comment_num, "field 'commentNumTV'");
        view = finder.findRequiredView(source, R.id.voice_tv_acticletitle, "field 'voiceArticleTitle' and method 'onClick'");
        target.voiceArticleTitle = finder.castView(view, R.id.voice_tv_acticletitle, "field 'voiceArticleTitle'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.layoutBottom = finder.castView(finder.findRequiredView(source, R.id.layout_detail_bottom, "field 'layoutBottom'"), R.id.layout_detail_bottom, "field 'layoutBottom'");
        target.firtshowTipsLayout = finder.castView(finder.findRequiredView(source, R.id.layout_firstshow, "field 'firtshowTipsLayout'"), R.id.layout_firstshow, "field 'firtshowTipsLayout'");
        // llDetailTTS and layoutVoice are stored with no click listener. layoutVoice gets a touch
        // listener at the end of bind.
        target.llDetailTTS = finder.castView(finder.findRequiredView(source, R.id.ll_detail_tts, "field 'llDetailTTS'"), R.id.ll_detail_tts, "field 'llDetailTTS'");
        target.layoutVoice = finder.castView(finder.findRequiredView(source, R.id.layout_voice, "field 'layoutVoice'"), R.id.layout_voice, "field 'layoutVoice'");
        view = finder.findRequiredView(source, R.id.icon_iv_voice, "field 'iconVoice' and method 'onClick'");
        target.iconVoice = finder.castView(view, R.id.icon_iv_voice, "field 'iconVoice'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_detail_tts_play_pause_resume, "field 'tvDetailTTSPlayPauseResume' and method 'onClick'");
        target.tvDetailTTSPlayPauseResume = finder.castView(view, R.id.tv_detail_tts_play_pause_resume, "field 'tvDetailTTSPlayPauseResume'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        // voiceBtnPlayPause and audioProgressBar are stored only, with no listener of their own.
        target.voiceBtnPlayPause = finder.castView(finder.findRequiredView(source, R.id.voice_btn_play_pause, "field 'voiceBtnPlayPause'"), R.id.voice_btn_play_pause, "field 'voiceBtnPlayPause'");
        target.audioProgressBar = finder.castView(finder.findRequiredView(source, R.id.audioProgressBar, "field 'audioProgressBar'"), R.id.audioProgressBar, "field 'audioProgressBar'");
        // These two controller layouts have no field, so their description names only the method.
        // They are looked up only to route their clicks to onClick.
        view = finder.findRequiredView(source, R.id.voice_layout_controller, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.voice_layout_controller_play_pause, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        // layout_voice is looked up again here; it is the same view stored in layoutVoice above.
        // The listener returns what target.onTouchEvent returns for the view, and the MotionEvent
        // is not passed on. Returning true consumes the event, so the view's own touch handling is
        // skipped.
        view = finder.findRequiredView(source, R.id.layout_voice, "method 'onTouchEvent'");
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override public boolean onTouch(View v, MotionEvent event) {
                return target.onTouchEvent(v);
            }
        });
    }

    /**
     * Nulls every field set in bind. The two controller views have no field, so nothing is cleared
     * for them.
     */
    @Override public void unbind(T target) {
        target.mLayoutNewDetal = null;
        target.flNewsDetailWebViewContaner = null;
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
        target.commentNumTV = null;
        target.voiceArticleTitle = null;
        target.layoutBottom = null;
        target.firtshowTipsLayout = null;
        target.llDetailTTS = null;
        target.layoutVoice = null;
        target.iconVoice = null;
        target.tvDetailTTSPlayPauseResume = null;
        target.voiceBtnPlayPause = null;
        target.audioProgressBar = null;
    }
}
